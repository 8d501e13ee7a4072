/*
 * Lets the user pick an article, grouped by service package, and returns the choice to the calling
 * screen through an activity result. start packs the preselected article and package ids and the
 * workroom ids as extras, and the lazy properties read them back with fallbacks. onCreate binds
 * the layout, wires the cancel button, then asks the network for the team or the personal package
 * list. The response goes to a subscriber that holds this activity. The titles and fragmentList it
 * shares with TabAdapter must stay index-aligned.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivitySelectArticleBinding
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ext.singleClick

class SelectArticleActivity : BaseActivity() {

    companion object {

        const val intent_workroomId_key = "workroomId"
        const val intent_team_workroomId_key = "teamWorkroomId"
        const val intent_key_selected_article_id = "selected_article_id"
        const val intent_key_selected_service_package_id = "selected_service_package_id"

        /**
         * Launches for a result, with requestCode defaulting to 520; workroom ids default to 0,
         * which onCreate treats as no team workroom.
         */
        fun start(
            activity: Activity,
            selectedServicePackageId: String,
            selectedArticleId: String = "",
            requestCode: Int = 520,
            workroomId: Int = 0,
            teamWorkroomId: Int = 0
        ) {
            val intent = Intent(activity, SelectArticleActivity::class.java)
            intent.putExtra(intent_key_selected_article_id, selectedArticleId)
            intent.putExtra(intent_key_selected_service_package_id, selectedServicePackageId)
            intent.putExtra(intent_workroomId_key, workroomId)
            intent.putExtra(intent_team_workroomId_key, teamWorkroomId)
            JumpHelper.jumpForResult(activity, intent, requestCode)
        }
    }


    internal lateinit var mDataBind: ActivitySelectArticleBinding

    /**
     * An absent extra or null intent yields an empty string, so callers never handle null ids.
     */
    internal val selectedArticleId by lazy { intent?.getStringExtra(intent_key_selected_article_id) ?: "" }
    internal val selectedServicePackageId by lazy { intent?.getStringExtra(intent_key_selected_service_package_id) ?: "" }

    /**
     * TabAdapter reads these by position, and getCount comes from titles alone, so fragmentList
     * needs an entry for every title or getItem throws.
     */
    internal val titles = mutableListOf<String>()
    internal val fragmentList = ArrayList<Fragment>()

    private val workroomId by lazy { intent.getIntExtra(intent_workroomId_key,0) }
    private val teamWorkroomId by lazy { intent.getIntExtra(intent_team_workroomId_key,0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_select_article)
        initListener()
        // A nonzero team id, such as 7, loads that team's packages; 0 loads the user's own list.
        if(teamWorkroomId != 0){
            initTab(teamWorkroomId)
        }else{
            initTab()
        }
    }

    private fun initTab(workroom_id:Int) {
        // ioMain takes this activity and false, and the subscriber also receives this activity for
        // the tab setup.
        fromNetwork.teamServicePackageMyList(workroom_id)
            .compose(RxActivityHelper<ServicePackageListResponse?>().ioMain(this, false))
            .subscribe(TeamServicePackageTabsSubscriber(this))
    }

    private fun initTab() {
        fromNetwork.servicePackageMyList()
                .compose(RxActivityHelper<ServicePackageListResponse?>().ioMain(this, false))
                .subscribe(ServicePackageTabsSubscriber(this))
    }

    private fun initListener() {
        mDataBind.tvCancel.singleClick { finish() }
    }

    /**
     * Back goes through finish so the same exit animation applies.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish; 0 means no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.exit_bottom)
    }

    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

    }

}
