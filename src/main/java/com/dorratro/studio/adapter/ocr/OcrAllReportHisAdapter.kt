/*
 * Shows report-history groups as rows that can expand. Each row shows a date and a title coloured
 * by biz_data_attribute. When the item's isSelect flag is set, the row also shows a nested
 * vertical list of its record_list, drawn by an OcrReportHisAdapter with delete icons hidden. The
 * nested list reuses whatever adapter its RecyclerView already holds. Tapping a record's image
 * opens an ImageWatcher preview. Tapping its report button opens H5Activity with a URL built from
 * the constructor ids and the stored token. Both taps share one 800 ms debounce through
 * lastItemClickTime.
 */
package com.dorratro.studio.adapter.ocr

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.dorratro.doctor.R
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.ocr.OcrRequestBatchListResponse
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.ext.lastItemClickTime
import android.content.Intent
import android.net.Uri
import java.util.LinkedHashMap

class OcrAllReportHisAdapter(
    val iwHelper: ImageWatcherHelper,
    val workroomId: String,
    val userId: String,
    val mmcRecordId: String
) : BaseQuickAdapter<OcrRequestBatchListResponse.DataDTO.FollowListDTO, BaseViewHolder>(R.layout.item_ocr_all_report_his) {
    /**
     * Not used for binding: each row's child list keeps its own adapter, so binding one row
     * leaves the records shown under any other expanded row as they are.
     */
    private val ocrReportHisChildAdapter by lazy { OcrReportHisAdapter(false) }
    override fun convert(
        holder: BaseViewHolder,
        item: OcrRequestBatchListResponse.DataDTO.FollowListDTO
    ) {
        // The status text is orange when biz_data_attribute is 1 and blue for any other value.
        holder.setText(R.id.tv_ocr_all_report_his_date, item.created_at)
            .setText(R.id.tv_ocr_all_report_status, item.title)
            .setTextColor(
                R.id.tv_ocr_all_report_status, Color.parseColor(
                    if (item.biz_data_attribute == 1) {
                        "#F7830D"
                    } else {
                        "#026CFF"
                    }
                )
            )

        val imgAllData = holder.getView<ImageView>(R.id.img_all_ocr_his_down_top)
        val reportChild: RecyclerView = holder.getView(R.id.rcv_ocr_all_report_his_child)

        // This adapter never changes isSelect, so a row expands or collapses only when its item is
        // bound again.
        if (item.isSelect) {
            imgAllData.setImageResource(R.drawable.icon_ocr_all_his_top)
            reportChild.visibility = View.VISIBLE
            reportChild.vertical()
            // The count check stops a recycled RecyclerView from gaining another divider each time
            // the row is bound.
            if (reportChild.itemDecorationCount == 0) {
                reportChild.divider {
                    setDivider(0, true)
                    setDivider(12,true)
                    setMargin(15,15,true)
                    setIncludeVisible(false)
                    setEndVisible(false)
                }
            }
            // Reuses the adapter already attached to this RecyclerView when it is an
            // OcrReportHisAdapter, and makes a new one otherwise. The local name hides the lazy
            // field, so the handler below reads this row's adapter.
            val ocrReportHisChildAdapter = (reportChild.adapter as? OcrReportHisAdapter) ?: OcrReportHisAdapter(false)
            reportChild.adapter = ocrReportHisChildAdapter
            // Replaces this row's child data with its record_list. The click handlers below
            // index into that data by position.
            ocrReportHisChildAdapter.setNewInstance(item.record_list)
            ocrReportHisChildAdapter.addChildClickViewIds(R.id.iv_ocr_report_his_icon,R.id.stv_ocr_report_br)
            // Setting the listener on every bind replaces the one set earlier, so the lambda
            // always indexes the adapter bound last.
            ocrReportHisChildAdapter.setOnItemChildClickListener { adapter, view, position ->
                val currentTime = System.currentTimeMillis()
                var isClick = false
                // Example: if the last accepted tap was at 10,000 ms, a tap at 10,500 differs by
                // 500 and is ignored, and the stamp stays 10,000. A tap at 10,801 differs by 801,
                // so it is accepted and becomes the new stamp.
                if (currentTime - lastItemClickTime > 800) {
                    isClick = true
                    lastItemClickTime = currentTime
                }
                if (isClick) {
                    when(view.id){
                        // The preview list holds one URI, the record's image_data resolved against
                        // the resource base URL, and it opens at index 0.
                        R.id.iv_ocr_report_his_icon->{
                            //预览图片
                            iwHelper.show(
                                mutableListOf(
                                    Uri.parse(
                                       Session.getInstance().getResourceBaseUrl(
                                            ocrReportHisChildAdapter.data[position].image_data.image_data
                                        )
                                    )
                                ),0
                            )
                        }
                        R.id.stv_ocr_report_br->{
                            //详情
                            val intent = Intent(context, H5Activity::class.java)
                            //设置url
                            val params: MutableMap<String, String> = LinkedHashMap()
                            // The LinkedHashMap keeps insertion order, so the query lists
                            // workroom_id, record_id, user_id, mmc_record_id and authorization in
                            // that order.
                            params["workroom_id"] = workroomId
                            params["record_id"] = ocrReportHisChildAdapter.data[position].record_id.toString()
                            params["user_id"] = userId
                            params["mmc_record_id"] = mmcRecordId
                            // The saved token is sent as a plain query parameter of the page URL.
                            val token = SharePreUtils.getToken(BaseApplication.appContext)
                            params["authorization"] = token;
                            val url = UrlCreator.createUrlFromParams(
                                GlobalUrl.SERVICE2_URL + "/docWorkRoom/reportInfo",
                                params
                            )
                            intent.putExtra("url", url)
                            // The page receives the raw image_data path, which is not resolved
                            // against the resource base URL the way the preview's path is.
                            intent.putExtra("original_img",ocrReportHisChildAdapter.data[position].image_data.image_data)
                            JumpHelper.jump(context, intent, false)
                        }
                    }

                }
            }
        } else {
            // A collapsed row only hides the child list and leaves its child adapter as it
            // is.
            imgAllData.setImageResource(R.drawable.icon_ocr_all_his_down)
            reportChild.visibility = View.GONE
        }
    }
}
