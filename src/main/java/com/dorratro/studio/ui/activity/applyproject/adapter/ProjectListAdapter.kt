/*
 * Renders groups of not-yet-applied projects. Each group row shows its name and hosts a nested
 * list backed by a ProjectContentAdapter over that group's projects. Tapping a project starts
 * ProjectUserInfoActivity with that project's bu_id, launched from the activity given to the
 * constructor.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectNotApplyResponse
import com.dorratro.studio.ui.activity.applyproject.ProjectUserInfoActivity
import com.dorratro.studio.ext.singleOnItemClick

class ProjectListAdapter(val activity: Activity) :
    BaseQuickAdapter<ProjectNotApplyResponse.Data, BaseViewHolder>(R.layout.item_project_notapply_outer) {

    override fun convert(holder: BaseViewHolder, item: ProjectNotApplyResponse.Data) {
        holder.setText(R.id.tv_project_tab_name, item.name)

        val rvProjectContent = holder.getView<RecyclerView>(R.id.rv_project_content)
        // A fresh layout manager and inner adapter are built on every bind, so a recycled row
        // never keeps the previous group's projects or click handler.
        rvProjectContent.layoutManager = LinearLayoutManager(context)
        val inAdapter = ProjectContentAdapter(item.projects)
        rvProjectContent.adapter = inAdapter
        // The position refers to the inner adapter, so inAdapter.data[position] is the tapped
        // project within this group.
        inAdapter.singleOnItemClick { _, _, position ->
            ProjectUserInfoActivity.start(activity, inAdapter.data[position].bu_id)
        }
    }
}
