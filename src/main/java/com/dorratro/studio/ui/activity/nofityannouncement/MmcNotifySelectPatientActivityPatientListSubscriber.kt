/*
 * Receives one page of the patient list and marks each row's selection from the activity's
 * selectData. It then replaces or extends the adapter's rows depending on page. It also ends the
 * load-more animation, flags the last page, toggles the empty view and refreshes the selected
 * count through changeBtnSelectNumber.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.View
import android.widget.RelativeLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

class MmcNotifySelectPatientActivityPatientListSubscriber(private val activity: MmcNotifySelectPatientActivity) : MySubscribe<StudioPatientListReturn>(activity, false) {



    override fun success(studioPatientListReturn: StudioPatientListReturn) {

        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        val items: List<StudioPatientListReturn.DataBean.ItemsBean> = studioPatientListReturn.getData().getItems()
        val pager: StudioPatientListReturn.DataBean.PagerBean = studioPatientListReturn.getData().getPager()
        activity.totalCountPerson = studioPatientListReturn.getData().getPager().getTotal()
        //如果相等说明到底了
        if (pager.getCurrent_page() == pager.getTotal_pages()) {
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        activity.findViewById<RelativeLayout>(R.id.rl_nodata).setVisibility(if (pager.getTotal() == 0) View.VISIBLE else View.GONE)

        // In select-all mode every row starts selected and is unset when its user_id string
        // appears in UnSelected. For example, UnSelected holding 12 leaves user 12 unselected.
        if (items.size > 0 && activity.isAllSelected) {
            for (i in items.indices) {
                items[i].isSelected = true
                if (activity.selectData!!.UnSelected.size > 0) {
                    for (k in activity.selectData!!.UnSelected.indices) {
                        if (items[i].getUser_id().toString() == activity.selectData!!.UnSelected[k]) {
                            items[i].isSelected = false
                        }
                    }
                }
            }
        } else if (items.size > 0 && !activity.isAllSelected) {

            // Otherwise a row is marked selected only if its user_id matches the id of a selected
            // entry. Unmatched rows keep the isSelected value they arrived with.
            for (i in items.indices) {

                //判断如果是已经选择了的人员，默认选中
                if (activity.selectData!!.selected.size > 0) {
                    for (k in activity.selectData!!.selected.indices) {
                        if (items[i].getUser_id().toString() == activity.selectData!!.selected[k].id) {
                            items[i].isSelected = true
                        }
                    }
                }
            }
        }


        // Page 1 replaces all rows, so a filter reset shows fresh results; later pages append.
        if (activity.page == 1) {
            activity.commonChoosePatientListAdapter.setNewInstance(items)
        } else {
            activity.commonChoosePatientListAdapter.addData(items)
        }

        activity.changeBtnSelectNumber()


    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        if (activity.page > 1) {
            activity.page--
        }
    }


}
