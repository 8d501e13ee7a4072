/*
 * Binds OCR upload records to rows whose visible parts depend on the record's status code and, for
 * statuses 2 and 4, on its ocr_res_status. convert shows the processed image and switches the
 * in-progress, error, report-button and submitted views by status. It then hands off to one of
 * three helpers, which either start the loading animation or fill text from ocr_res_status_text.
 * The constructor flag decides whether the delete icon shows. A status outside 0 to 4 leaves the
 * status views as a recycled row last had them.
 */
package com.dorratro.studio.adapter.ocr

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.ocr.OcrRequestRecordListResponse

class OcrReportHisAdapter(private val isDel: Boolean) :
    BaseQuickAdapter<OcrRequestRecordListResponse.DataDTO.RecordListDTO, BaseViewHolder>(R.layout.item_ocr_report_his) {
    override fun convert(
        holder: BaseViewHolder,
        item: OcrRequestRecordListResponse.DataDTO.RecordListDTO
    ) {
        // The row shows processed_image_data, while the parent list's preview and report page use
        // image_data.image_data.
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.iv_ocr_report_his_icon),
            item.image_data.processed_image_data,
            5
        )
        // ll_ocr_res_status is hidden for statuses 0, 1 and 3 but is left untouched here for 2 and
        // 4, where ocrResStatus sets its visibility.
        val ocrLoading = holder.getView<LinearLayout>(R.id.ll_ocr_res_status)
        val ocrLoadingSuccess = holder.getView<LinearLayout>(R.id.ll_ocr_res_status_00_01)
        val ocrLoadingError = holder.getView<LinearLayout>(R.id.ll_ocr_res_status_03)//错误03
        val btnOcrReport = holder.getView<ShapeTextView>(R.id.stv_ocr_report_br)
        val ocrStatusSucess = holder.getView<TextView>(R.id.stv_ocr_report_sumbit_end) //已提交

        // Statuses 0 and 1 take identical branches: both show the in-progress layout and start the
        // loading animation.
        if (item.status == 0) {
            ocrLoading.visibility = View.GONE
            ocrLoadingSuccess.visibility = View.VISIBLE
            ocrLoadingError.visibility = View.GONE
            btnOcrReport.visibility = View.GONE
            ocrStatusSucess.visibility = View.GONE

            ocrResStatusloading(holder)
        } else if (item.status == 1) { //排队中
            ocrLoading.visibility = View.GONE
            ocrLoadingSuccess.visibility = View.VISIBLE
            ocrLoadingError.visibility = View.GONE
            btnOcrReport.visibility = View.GONE
            ocrStatusSucess.visibility = View.GONE

            ocrResStatusloading(holder)
        } else if (item.status == 2) {
            // Status 2 shows the report button, which the parent list opens the report page from,
            // and leaves the result layouts to ocrResStatus.
            ocrLoadingSuccess.visibility = View.GONE
            ocrLoadingError.visibility = View.GONE
            btnOcrReport.visibility = View.VISIBLE
            ocrStatusSucess.visibility = View.GONE

            ocrResStatus(holder, item)
        } else if (item.status == 3) {// 失败 03
            ocrLoading.visibility = View.GONE
            ocrLoadingSuccess.visibility = View.GONE
            ocrLoadingError.visibility = View.VISIBLE
            btnOcrReport.visibility = View.GONE
            ocrStatusSucess.visibility = View.GONE

            ocrResStatusError(holder, item)
        } else if (item.status == 4) { //知知文检测完成，已提交 -> 04
            // Status 4 differs from status 2 only in showing the submitted label instead of the
            // report button.
            ocrLoadingSuccess.visibility = View.GONE
            ocrLoadingError.visibility = View.GONE
            btnOcrReport.visibility = View.GONE
            ocrStatusSucess.visibility = View.VISIBLE

            ocrResStatus(holder, item)
        }

        // isDel is fixed for the whole adapter, so every row shows or hides the delete icon alike.
        if (isDel) {
            holder.getView<ImageView>(R.id.img_del_ocr_his).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.img_del_ocr_his).visibility = View.GONE
        }
    }

    //上传中--识别中||上传成功&&队列中
    fun ocrResStatusloading(holder: BaseViewHolder) {
        //识别中，loading图
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.img_gif_ocr_res_status_loading),
            R.drawable.ocr_res_status_loading
        )

    }

    //1 正常 2 包含异常
    fun ocrResStatus(
        holder: BaseViewHolder,
        item: OcrRequestRecordListResponse.DataDTO.RecordListDTO
    ) {
        // ocr_res_status 1 and 2 are handled the same way. Any value other than 1 to 3 changes
        // nothing, so a recycled row keeps its old layout state.
        if (item.ocr_res_status == 1) {
            val ocRresStatusPlus1 = holder.getView<LinearLayout>(R.id.ll_ocr_res_status)
            val oCRresStatusErrorPlus1 = holder.getView<LinearLayout>(R.id.ll_ocr_res_status_plus)
            ocRresStatusPlus1.visibility = View.GONE
            oCRresStatusErrorPlus1.visibility = View.VISIBLE
            // An empty text list leaves whatever text the view held before.
            if (item.ocr_res_status_text.isNotEmpty() && item.ocr_res_status_text.size >= 1) {
                holder.setText(R.id.tv_indicator_group_content, item.ocr_res_status_text[0])
            }
        } else if (item.ocr_res_status == 2) {
            val ocRresStatusPlus2 = holder.getView<LinearLayout>(R.id.ll_ocr_res_status)
            val oCRresStatusErrorPlus2 = holder.getView<LinearLayout>(R.id.ll_ocr_res_status_plus)
            ocRresStatusPlus2.visibility = View.GONE
            oCRresStatusErrorPlus2.visibility = View.VISIBLE
            if (item.ocr_res_status_text.isNotEmpty() && item.ocr_res_status_text.size >= 1) {
                holder.setText(R.id.tv_indicator_group_content, item.ocr_res_status_text[0])
            }
        } else if (item.ocr_res_status == 3) {
            val ocRresStatus = holder.getView<LinearLayout>(R.id.ll_ocr_res_status)
            val oCRresStatusError = holder.getView<LinearLayout>(R.id.ll_ocr_res_status_plus)
            ocRresStatus.visibility = View.VISIBLE
            oCRresStatusError.visibility = View.GONE

            // This needs at least two entries. With exactly one, neither view is set and both keep
            // their earlier text.
            if (item.ocr_res_status_text.isNotEmpty() && item.ocr_res_status_text.size >= 2) {
                holder.setText(R.id.tv_indicator_group, item.ocr_res_status_text[0])
                holder.setText(R.id.tv_ocr_res_status, item.ocr_res_status_text[1])
            }
        }
    }

    /**
     * 异常
     * 信息
     */
    fun ocrResStatusError(
        holder: BaseViewHolder,
        item: OcrRequestRecordListResponse.DataDTO.RecordListDTO
    ) {
        // For status 3 the first text entry is the error message. An empty list leaves the view's
        // old text.
        if (item.ocr_res_status_text.isNotEmpty() && item.ocr_res_status_text.size >= 1) {
            holder.setText(R.id.tv_ocr_res_status_error, item.ocr_res_status_text[0])
        }
    }
}
