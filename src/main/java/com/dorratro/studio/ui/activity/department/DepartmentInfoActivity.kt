/*
 * Shows a department's address, phone, description and optional image, and opens an editor for it.
 * The workroom id comes from the launching intent. onResume fetches details with that id each time
 * the screen comes to the foreground, so edits show on return. The success callback stores the
 * response data in workRoomDeptDetailResponse_DataDTO, which the title bar's right button needs
 * before it will launch EditDepartmentInfoActivity.
 */
package com.dorratro.studio.ui.activity.department

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.workroom.WorkRoomDeptDetailResponse
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_department_info.*
import com.dorratro.studio.ext.singleClick

/**
 * 科室信息
 */
class DepartmentInfoActivity: BaseNewActivity() {
    override fun getLayout(): Int  = R.layout.activity_department_info
    override fun initEventAndData() {
        (titleView.findViewById(R.id.tv_right) as View).singleClick {
            // Copied to a local so the null check and smart cast hold even though the property is
            // mutable. Taps before the first response do nothing.
            val detailResponse_DataDTO: WorkRoomDeptDetailResponse.DataDTO? = workRoomDeptDetailResponse_DataDTO
            if (detailResponse_DataDTO != null) {
                val intent = Intent(this@DepartmentInfoActivity, EditDepartmentInfoActivity::class.java)
                // The cast to Serializable selects the Serializable overload of putExtra.
                intent.putExtra("DEPT_INFO", detailResponse_DataDTO as Serializable)
                intent.putExtra("workroomId", workroomId)
                startActivity(intent)
            }
        }
    }

    override fun onListen() {
    }

    private val workroomId: Int by lazy {
        // Read once on first access. It is 0 when the intent has no such extra.
        intent.getIntExtra("workroomId", 0)
    }

    var workRoomDeptDetailResponse_DataDTO: WorkRoomDeptDetailResponse.DataDTO? = null
    /**
     * 获取科室信息详情
     */
    fun deptDetail(dept_id: Int) {
        fromNetwork
                .deptDetail(dept_id)
                .compose(RxActivityHelper<WorkRoomDeptDetailResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<WorkRoomDeptDetailResponse>(this, false) {
                    override fun success(workRoomDeptDetailResponse: WorkRoomDeptDetailResponse) {
                        workRoomDeptDetailResponse_DataDTO = workRoomDeptDetailResponse.data
                        // Joins location_addr with a comma and house_addr when the latter is
                        // non-empty. For example, "A" and "B" give "A,B", while an empty
                        // house_addr gives just "A".
                        tv_department_ads.text = workRoomDeptDetailResponse.data.location_addr + if (!TextUtils.isEmpty(workRoomDeptDetailResponse.data.house_addr)) "," + workRoomDeptDetailResponse.data.house_addr else ""
                        tv_department_cell.text = workRoomDeptDetailResponse.data.tel
                        tv_department_desc.text = workRoomDeptDetailResponse.data.about
                        // The image view is hidden when dept_img is empty, and shown again when a
                        // later response carries an image.
                        if (!TextUtils.isEmpty(workRoomDeptDetailResponse.data.dept_img)) {
                            img_department.visibility = View.VISIBLE
                            GlideUtils.loadImagePlus(this@DepartmentInfoActivity, img_department, workRoomDeptDetailResponse.data.dept_img, 0)
                        } else {
                            img_department.visibility = View.GONE
                        }
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, so it serves as the initial load as well as a reload
        // after the editor closes.
        deptDetail(workroomId)
    }
}
