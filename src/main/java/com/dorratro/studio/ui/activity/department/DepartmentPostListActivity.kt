/*
 * Shows a paged, pull-to-refresh list of department notices and lets the user hide, show or delete
 * each notice from a popup anchored on its setting icon. Loading runs through workroomNoticeList,
 * which reads the shared page counter, replaces or appends adapter data and drives the refresh
 * layout's finish and no-more-data states. A setting tap stores the row index in postion before
 * the popup opens. Hide and show go straight to workroomNoticeUpdate, delete goes through a
 * confirmation dialog first, and all three then patch that row in place. A publish event from the
 * event bus reloads from the first page.
 */
package com.dorratro.studio.ui.activity.department

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.prinozo.libcommon.utils.FastCheckUtil
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.department.WorkroomNoticeListResponse
import com.dorratro.doctor.entity.department.WorkroomNoticeUpdateResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.studio.adapter.DepartmentPostListAdapter
import com.dorratro.studio.ext.vertical

import kotlinx.android.synthetic.main.activity_department_post_list.*

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DepartmentPostListActivity: BaseNewActivity() {

    /**
     * Page to request next, starting at 1. Load-more increments it before the request, and a
     * failed or empty later page steps it back so the next pull asks for the same page again.
     */
    private var page: Int=1

    /**
     * Adapter index of the row whose setting icon was last tapped, -1 before any tap.
     * workroomNoticeUpdate reads it both when sending and in its success callback, so both must
     * refer to the same row.
     */
    private var postion: Int =-1

    /**
     * Built on the first delete and reused afterwards.
     */
    private var baseTipDialog: BaseTipDialog?=null


    /**
     * Lazy so that the adapter receives iwHelper, which needs the activity as its context.
     */
    private val departmentPostListAdapter: DepartmentPostListAdapter by lazy {
        DepartmentPostListAdapter(iwHelper)
    }

    override fun getLayout(): Int {
        return R.layout.activity_department_post_list
    }

    override fun initEventAndData() {
        // Paired with the unregister in onDestroy, so getRefreshData only receives events while
        // this activity exists.
        EventBus.getDefault().register(this)
        rv_department_post_list.vertical()
        rv_department_post_list.adapter=departmentPostListAdapter
        departmentPostListAdapter.addChildClickViewIds(R.id.iv_item_department_post_list_setting)
        // Only the setting icon is registered as a child click view. The row index is saved before
        // the popup opens because the popup's actions read it later.
        departmentPostListAdapter.singleOnChildItemClick { adapter, view, position->
            if (view.id == R.id.iv_item_department_post_list_setting){
               this.postion=position
                showPopWindow(view, (departmentPostListAdapter.data[position] as WorkroomNoticeListResponse.DataDTO.ItemsDTO).isIs_show)
            }
        }

        iv_department_post_list.singleClick {
            startActivity(Intent(this,PublishDepartmentPostActivity::class.java))
        }

        // With auto load-more off, the next page loads only when the user pulls up the footer, not
        // when the list is simply scrolled to the end.
        smartRefreshLayout.setEnableAutoLoadMore(false)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                workroomNoticeList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                workroomNoticeList()
            }

        })
    }

    /**
     * First load. page is still 1 here, so the response replaces the adapter data.
     */
    override fun onListen() {
        workroomNoticeList()
    }

    private var popupWindow: PopupWindow? = null

    private fun showPopWindow(
        view: View,
        isShow: Boolean
    ) {

        // One PopupWindow is reused, but its content is inflated again on each call so the icon
        // and label match the tapped row's current state.
        if (null == popupWindow)
            popupWindow = PopupWindow(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
            )
        val content = LayoutInflater.from(this).inflate(R.layout.item_pop_department_post_detail_setting, null)
        // A visible notice (isShow true) offers hide, and a hidden notice offers show.
        if (isShow){
            content.findViewById<ImageView>(R.id.img_hide_and_show).setImageResource(
                R.drawable.icon_department_post_detail_setting_hide
            )
            content.findViewById<TextView>(R.id.img_hide_and_show_content).setText(
               "隐藏"
            )
        }else{
            content.findViewById<ImageView>(R.id.img_hide_and_show).setImageResource(
                R.drawable.icon_department_post_detail_setting_show
            )
            content.findViewById<TextView>(R.id.img_hide_and_show_content).setText(
                "展现"
            )
        }
        content.findViewById<LinearLayout>(R.id.ll_department_post_detail_setting_hide).setOnClickListener {
            // The action runs only when FastCheckUtil.isFastClick() returns true.
            if (FastCheckUtil.isFastClick()) {
                popupWindow?.dismiss()
                if (isShow){
                    checkWorkRoomNoticeUpdate("hide")
                }else{
                    checkWorkRoomNoticeUpdate("show")
                }
            }
        }
        content.findViewById<View>(R.id.ll_department_post_detail_setting_del).setOnClickListener {
            if (FastCheckUtil.isFastClick()) {
                popupWindow?.dismiss()
                checkWorkRoomNoticeUpdate("delete")
            }
        }

        popupWindow?.contentView = content
        // A background together with outside touch lets a touch outside the popup dismiss it. The
        // popup is not focusable.
        popupWindow?.setBackgroundDrawable(ColorDrawable())
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable =false
        // Measuring with unspecified specs gives the content's natural width. For example, a width
        // of 200 gives an x offset of -(100+15) = -115, which shifts the popup left of the icon.
        // The y offset of -30 lifts it over the icon's bottom edge.
        content.measure(0,0)
        var popWidth = content.measuredWidth
        val isF= (-(popWidth/2+15))
        popupWindow?.showAsDropDown(view,isF,-30)
    }

    /**
     * 消息列表
     */
    private fun workroomNoticeList() {
        // Requests 10 items per page, the same size the no-more-data check compares against.
        fromNetwork.workroomNoticeList(page,10).compose(RxActivityHelper<WorkroomNoticeListResponse>().ioMain(this, false)).subscribe(object :
            MySubscribe<WorkroomNoticeListResponse>(this, false) {
            override fun success(workroomNoticeListResponse: WorkroomNoticeListResponse) {
                // Ends the pull gesture first, whatever the response contains.
                finishRefreshOrLoadMore()
                // A null body on a later page rolls the counter back, for example from 3 to 2, so
                // the next pull retries page 3.
                if (workroomNoticeListResponse.data == null && page > 1) page--
                workroomNoticeListResponse.data?.let { data ->
                    if (page==1&&data.items.size<1){
                        empty_view.visibility=View.VISIBLE
                        rv_department_post_list.visibility=View.GONE
                    }else{
                        empty_view.visibility=View.GONE
                        rv_department_post_list.visibility=View.VISIBLE
                    }

                    // The server's current_page decides between replacing and appending, not the
                    // local counter.
                    if (data.pager.current_page==1){
                        departmentPostListAdapter.setNewInstance(data.items)
                    }else{
                        departmentPostListAdapter.addData(data.items)
                    }

                    // A short page is treated as the last one. For example, 7 items out of 10
                    // switches the footer to its no-more-data state.
                    if (data.items!=null&&data.items.size<10){
                        smartRefreshLayout.setNoMoreData(true)
                    }
                }

            }

            override fun onMyError(code: Int, msg: String) {
                super.onMyError(code, msg)
                // Rolls back the increment made by onLoadMore, so a failed page is requested
                // again.
                if (page > 1) page--
                finishRefreshOrLoadMore()
            }
        })
    }


    /**
     * Finishes whichever gesture is open. During the initial load from onListen, neither header
     * nor footer is open, so nothing is called.
     */
    private fun finishRefreshOrLoadMore() {
        val state = smartRefreshLayout.state
        if (state.isOpening && state.isHeader) {
            smartRefreshLayout.finishRefresh()
        } else if (state.isOpening && state.isFooter) {
            smartRefreshLayout.finishLoadMore()
        }
    }

    private fun checkWorkRoomNoticeUpdate(fuction: String) {
        // Hide and show run immediately. Any other value, which in the popup is only "delete",
        // needs confirmation first.
        when (fuction) {
            "hide","show" -> {
                workroomNoticeUpdate(fuction)
            }
            else -> {
                showOpenDelDialog(fuction)
            }
        }
    }

    /**
     * 公告设置
     */
    private fun workroomNoticeUpdate(fuction: String) {
        // Sends the id of the row at postion, with the action string passed unchanged as the
        // operation.
        fromNetwork.workroomNoticeUpdate((departmentPostListAdapter.data[postion] as WorkroomNoticeListResponse.DataDTO.ItemsDTO).id.toString(),fuction).compose(RxActivityHelper<WorkroomNoticeUpdateResponse>().ioMain(this, false)).subscribe(object :
            MySubscribe<WorkroomNoticeUpdateResponse>(this, false) {
            override fun success(workroomNoticeListResponse: WorkroomNoticeUpdateResponse) {
                // The row is patched only when the response carries data. Otherwise the list stays
                // as it was.
                workroomNoticeListResponse.data?.let {
                    when (fuction) {
                        "hide" -> {
                            (departmentPostListAdapter.data[postion] as WorkroomNoticeListResponse.DataDTO.ItemsDTO).isIs_show=false
                            departmentPostListAdapter.notifyItemChanged(postion)
                        }
                        "show" -> {
                            (departmentPostListAdapter.data[postion]as WorkroomNoticeListResponse.DataDTO.ItemsDTO).isIs_show=true
                            departmentPostListAdapter.notifyItemChanged(postion)
                        }
                        "delete" -> {
                            // Removing the row shifts the later rows up by one index.
                            departmentPostListAdapter.removeAt(postion)
                            departmentPostListAdapter.notifyItemChanged(postion)
                            // The empty view returns only if page 1 is now empty. With more pages
                            // loaded, the list stays visible even when no rows remain.
                            if (page==1&&departmentPostListAdapter.data.size<1){
                                empty_view.visibility=View.VISIBLE
                                rv_department_post_list.visibility=View.GONE
                            }else{
                                empty_view.visibility=View.GONE
                                rv_department_post_list.visibility=View.VISIBLE
                            }

                        }
                    }
                }

            }
        })
    }


    /**
     * 图片预览
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        // Below SDK 21 the status bar height is passed as the translucent-status offset; from 21
        // on, 0 is passed.
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(
                if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(
                    this
                ) else 0
            )
            .setErrorImageRes(R.mipmap.error_picture)
    }


    /**
     * Tag of the event posted from the publish screen. Resetting to page 1 makes the reload
     * replace the adapter data.
     */
    @Subscriber(tag = "PublishDepartmentPostActivity.publish")
    fun getRefreshData(refresh: Boolean) {
        page=1
        workroomNoticeList()
    }



    private fun showOpenDelDialog(fuction: String) {
        if (baseTipDialog == null) {
            // The dialog is built once, so its listener keeps the action string from the first
            // call. In the shown flow that string is always "delete".
            baseTipDialog = BaseTipDialog(this, R.layout.dialog_base_submit_tip, intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true).apply {
                setOnCenterItemClickListener { dialog, v ->
                    when (v.id) {
                        R.id.tv_opt2 -> {
                            // Only tv_opt2 confirms. tv_opt1 does nothing here.
                            workroomNoticeUpdate(fuction)
                        }
                    }
                }
            }
        }
        baseTipDialog?.show()
        // The text is set each time the dialog is shown.
        baseTipDialog?.setContent("是否确定删除此条通知公告")

    }

    override fun onDestroy() {
        // Unregisters before teardown so no further publish event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // Dismisses a popup that is still open so it does not outlive the activity.
        if (popupWindow != null && popupWindow!!.isShowing)
            popupWindow?.dismiss()
    }
}
