/*
 * Shows a list of default warning rules received under the intent extra "data" and opens a detail
 * screen for the tapped one. The list is read once in onCreate and is shared by two parts: the
 * adapter, which shows each entry's name, and the click listener, which indexes it by position.
 * Because both use the same list, the row order matches what gets opened. A tapped entry is passed
 * on by itself, under the same "data" key, to DefaultRuleItemActivity.
 */
package com.dorratro.studio.ui.activity.warning

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.WarningListResponse
import kotlinx.android.synthetic.main.activity_default_rule.*
import org.jetbrains.anko.startActivity

class DefaultRuleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_rule)
        common_title.findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        common_title.findViewById<TextView>(R.id.title).text = "默认预警"
        // Null when the intent has no extras or no such key; the click handler's safe call then
        // passes null on under "data".
        val list = intent.extras?.getParcelableArrayList<WarningListResponse.DataBean.DefaultBean>("data")
        rv_project.layoutManager = LinearLayoutManager(this)
        val adapter = object : CommonAdapter<WarningListResponse.DataBean.DefaultBean>(this, R.layout.item_default_rule, list) {
            override fun convert(holder: ViewHolder, t: WarningListResponse.DataBean.DefaultBean, position: Int) {
                holder.setText(R.id.tv_project, t.name)
            }
        }
        rv_project.adapter = adapter
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Long presses are not consumed.
                return false
            }

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                startActivity<DefaultRuleItemActivity>("data" to list?.get(position))
            }
        })
    }
}
