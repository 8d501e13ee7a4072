/*
 * start is the entry point and puts showApplied in the intent. onCreate builds the pager, the tabs
 * and the back button, then reads that flag to choose the first page.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityProjectBinding
import com.dorratro.studio.ui.activity.applyproject.adapter.MyPageAdapter

/**
 * Projects the doctor can apply to and those already applied for, one tab each. showApplied opens
 * on the applied tab (set when a join is in progress, e.g. after submitting an application).
 */
class ProjectActivity : BaseActivity() {

    companion object {
        /**
         * JvmStatic and JvmOverloads let Java call ProjectActivity.start(context) as well as
         * start(context, true).
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, showApplied: Boolean = false) {
            context.startActivity(Intent(context, ProjectActivity::class.java).putExtra("showApplied", showApplied))
        }
    }

    lateinit var mDataBind: ActivityProjectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_project)
        // The fragment order here sets the page indices, 0 for not applied and 1 for applied, and
        // these line up with the titles given to MyPageAdapter.
        val fragments: List<Fragment> = listOf(ProjectNotApplyFragment.newInstance(), ProjectAppliedFragment.newInstance())
        val pager = findViewById<ViewPager>(R.id.vp_project)
        pager.adapter = MyPageAdapter(this, fragments, listOf("申请项目", "已申请"))
        // With a limit equal to the page count, both fragments stay alive while tabs are switched.
        pager.offscreenPageLimit = fragments.size
        // The tab strip is attached after the adapter is set, so it has pages to build its tabs
        // from.
        findViewById<SlidingTabLayout>(R.id.tab_project).setViewPager(pager)
        pager.currentItem = if (intent.getBooleanExtra("showApplied", false)) 1 else 0
        findViewById<ImageView>(R.id.iv_project_back).setOnClickListener { finish() }
    }
}
