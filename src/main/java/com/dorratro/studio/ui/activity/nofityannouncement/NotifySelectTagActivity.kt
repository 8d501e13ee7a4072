/*
 * Shows the options of one selection item as tappable tags and lets the user toggle them, then
 * sends the edited item back. The item arrives as the serializable "data" extra, and its selected
 * list decides which tags start highlighted. Each tap adds the tapped option to that same list or
 * removes it. The add button posts the whole object on EventBus under the
 * "NoticeReleaseActivity.Refresh" tag and closes the screen.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick

class NotifySelectTagActivity : BaseActivity() {

    /**
     * Read from the intent on first access; the cast throws if the extra is absent or of another
     * type.
     */
    val data: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
            by lazy {
                intent.getSerializableExtra("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
            }

    /**
     * The tap handler compares the text colour against this value to tell whether a tag is
     * selected, so the view colour doubles as selection state.
     */
    private val selectedColor = Color.parseColor("#EE7800")
    private val unSelectedColor = Color.parseColor("#000000")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_select_tag)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<CommonShapeButton>(R.id.csb_add).singleClick {
            // The posted object is the same instance the tap handler mutated, so it carries the
            // updated selected list.
            EventBus.getDefault().post(data,"NoticeReleaseActivity.Refresh")
            finish()
        }
    }

    private fun initView() {

        val tagAdapter =
            object : TagAdapter<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>(data.select_options) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    label: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean
                ): View {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_tag_text, parent, false)
                    // A tag counts as selected when any entry in data.selected has the same id;
                    // other tags keep the colours from layout_tag_text.
                    var isSelected = false
                    data.selected.forEach {
                        if (it.id == label.id) {
                            isSelected = true
                        }
                    }
                    val tvName = view.findViewById<TextView>(R.id.tv_name)
                    val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    tvName.text = label.name
                    if (isSelected) {
                        tvName.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    }
                    return view
                }
            }
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = tagAdapter

        findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view, position, parent ->
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // Selection is read back from the colour set in getView or by an earlier tap, not from
            // data.selected.
            if (tvName.currentTextColor == selectedColor) {
                tvName.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                // Replaces selected with a list that drops every entry whose id matches the tapped
                // option; position indexes select_options, the list the adapter was built from.
                data.selected = data.selected.filter {
                    it.id != data.select_options[position].id
                }
            } else {
                tvName.setTextColor( selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                data.selected.add(data.select_options[position])
            }
            false
        }
    }

}
