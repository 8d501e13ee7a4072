/*
 * Shows a list of group options and lets the user toggle which ones are selected, then hands the
 * result back. The options object arrives as the intent extra "data". The adapter draws each
 * option's marker from whether its id appears in data.selected. Tapping a row adds or removes that
 * option and redraws only that row. The confirm button posts the same data object on EventBus with
 * the tag "NoticeReleaseActivity.Refresh" and closes the screen.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.NoticeScopeInfo
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastClickTime

//通知公告选择分组
class NotifySelectGroupActivity : BaseActivity() {

    /**
     * Cast on first access, which happens in initView. A missing or differently typed extra makes
     * that cast throw.
     */
    val data by lazy { intent.getSerializableExtra("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean }

    /**
     * Assigned in initView; the item-click listener reads it to refresh rows.
     */
    private lateinit var adapter: CommonAdapter<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_select_group)
        initView()
        initListener()
    }

    private fun initListener() {
        val csb_add = findViewById<CommonShapeButton>(R.id.csb_add)

        // 防重复点击：800ms 内只响应一次
        csb_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                val currentTime = System.currentTimeMillis()
                if (currentTime - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTime
                    // Sends the same instance the list has been editing, so the receiver sees the
                    // current selection.
                    EventBus.getDefault().post(data, "NoticeReleaseActivity.Refresh")
                    finish()
                }
            }
        })
    }

    private fun initView() {

        val select_options = data.select_options
        adapter = object :
            CommonAdapter<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>(
                this,
                R.layout.item_select_rule, select_options) {
            override fun convert(holder: ViewHolder, t: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean, position: Int) {
                val selected = data.selected
                // Matches by id rather than by reference, so an equal-id entry created elsewhere
                // still shows as selected.
                var isSelected: Boolean = selected.any { it.id == t.id }

                holder
                    .setText(R.id.tv_rule_name, t.name)
                    .setImageResource(R.id.iv_state,
                        if (isSelected) R.mipmap.mark_selected else R.mipmap.mark_normal)

            }

        }

        findViewById<RecyclerView>(R.id.rv_rules).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_rules).adapter = adapter
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The position indexes select_options, the same list given to the adapter, so the
                // tapped row and the bean line up.
                val bean = data.select_options[position]
                val selected = data.selected

                // For example, with selected ids [3, 5], tapping id 5 leaves [3], and tapping id 7
                // gives [3, 5, 7]. notifyItemChanged reruns convert for that row only.
                if (selected.any { it.id == bean.id }) {
                    data.selected = selected.filter { it.id != bean.id }
                    adapter.notifyItemChanged(position)
                } else {
                    data.selected.add(bean)
                    adapter.notifyItemChanged(position)
                }
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Returning false leaves the long press unconsumed.
                return false
            }

        })
    }

}
