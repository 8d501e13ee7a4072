/*
 * Binds each abnormal inspection record to a list row. The row shows the record's name, with the
 * measure type in parentheses when there is one, its time, a red dot until it has been read, and
 * its measured values. A record with exactly one result fills the single-value section. A record
 * with exactly two results fills the blood pressure section, where the systolic and diastolic
 * entries are found by code through getResultByCode and getDeflectionByCode. Each value's
 * deflection code sets the text colour, decides whether a warning icon shows, and picks the arrow
 * drawable.
 */
package com.dorratro.studio.ui.activity.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientInspectAbnormalResponse.DataDTO.ListDTO

/**
 * Uses one row layout that holds both the single-value section and the blood pressure section;
 * convert makes one visible and hides the other.
 */
class AbnormalRecordsAllAdapter :
    BaseQuickAdapter<ListDTO, BaseViewHolder>(R.layout.item_patient_file_abnormal_records_b_p) {

    /**
     * Called by BaseQuickAdapter each time a position is bound. The holder may still carry views
     * configured for a previous item, so each visible or hidden state is set explicitly in the
     * branch that handles it.
     */
    override fun convert(holder: BaseViewHolder, item: ListDTO) {
        // When measure_type is non-empty the text is name plus "(measure_type)", otherwise the
        // bare name; the name text is set again below, with styling.
        holder.setText(R.id.tv_abnormal_records_type_name_measure_type,item.name + if (!TextUtils.isEmpty(item.measure_type)) "(${item.measure_type})" else "")
            .setText(R.id.tv_abnormal_records_time, item.measure_at)
        if(!TextUtils.isEmpty(item.measure_type)){
            // Worked example: name "Glucose" and measure_type "fasting" give "Glucose(fasting)",
            // length 16, so the span below runs from index 7 to 16 and covers exactly "(fasting)".
            val typeName = item.name + "(${item.measure_type})"
            val mSpannableStringBuilder = SpannableStringBuilder(typeName)
            // Only the parenthesised part gets this colour; the name keeps the view's own text
            // colour.
            val colors = ForegroundColorSpan(Color.parseColor("#878F99"))
            // 需要设置的文字
            mSpannableStringBuilder.setSpan(colors, item.name.length,typeName.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // Assigning the spannable replaces the plain string set by the first setText on this
            // view.
            holder.getView<TextView>(R.id.tv_abnormal_records_type_name_measure_type).text = mSpannableStringBuilder
        }else{
            // Without a measure type the bare name is shown and no span is applied.
            holder.getView<TextView>(R.id.tv_abnormal_records_type_name_measure_type).text = item.name
        }
        // Any value other than 1, including 0, counts as unread and shows the dot.
        if (item.is_read != 1) {
            //未看过
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_abnormal_records_red_dot)
            // ContextCompat.getDrawable returns a nullable drawable, so the dot is only attached
            // when the resource loads.
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so it
                // is sized to its minimum width and height first.
                drawable.setBounds(0,0,drawable.minimumWidth, drawable.minimumHeight)
                // The dot goes in the right-hand slot, after the name text.
                holder.getView<TextView>(R.id.tv_abnormal_records_type_name_measure_type).setCompoundDrawables(null,null,drawable,null)
            }
        } else {
            //已经看过
            holder.getView<TextView>(R.id.tv_abnormal_records_type_name_measure_type).setCompoundDrawables(null,null,null,null)
        }

        // Exactly one result selects the single-value section and hides the blood pressure
        // section.
        if (item.list.size == 1) {
            holder.getView<LinearLayout>(R.id.ll_abnormal_records_b_p).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.ll_other_abnormal_record_data).visibility = View.VISIBLE
            // Only the first result is shown; the unit comes from the record's unit_name, not from
            // the result entry.
            holder.setText(
                R.id.tv_other_abnormal_record_data,
                item.list[0].result
            ).setText(R.id.tv_other_abnormal_record_unit, item.unit_name)
            // For text-type results colour follows abnormal_status alone; the status and arrow
            // icons are hidden.
            if(item.is_text_type == 1){
                holder.getView<ImageView>(R.id.img_other_abnormal_record_status).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down).visibility =
                    View.GONE
                // abnormal_status 1 marks a positive text result; any other value uses the same
                // colour as a normal numeric result.
                if (item.list[0].abnormal_status == 1) {//阳性
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#F5222D"))
                } else {
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#0A0A0A"))
                }
            }else{
                // Deflection mapping used in every chain here: 0 normal, 1 slightly low, 2
                // slightly high, 3 low, 4 high. Slight deviations show only the arrow; 3 and 4
                // also show the status icon. Low values use the down arrow and the blue warning;
                // high values use the up arrow and the red warning.
                if (item.list[0].deflection == 0) {//正常
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#0A0A0A"))
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status).visibility =
                        View.GONE
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down).visibility =
                        View.GONE
                } else if (item.list[0].deflection == 1) {//轻度偏低
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#3388FF"))
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status).visibility =
                        View.GONE
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down)
                        .setImageResource(R.drawable.icon_abnormal_records_down)
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down).visibility =
                        View.VISIBLE
                } else if (item.list[0].deflection == 2) {//轻度偏高
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#F53F3F"))
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status).visibility =
                        View.GONE
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down)
                        .setImageResource(R.drawable.icon_abnormal_records_up)
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down).visibility =
                        View.VISIBLE
                } else if (item.list[0].deflection == 3) {//偏低
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#3388FF"))
                    // The status icon becomes visible only for full deviations, 3 and 4, and gets
                    // the blue or red warning drawable depending on direction.
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status).visibility =
                        View.VISIBLE
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status)
                        .setImageResource(R.drawable.icon_abnormal_records_blue_warning)
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down)
                        .setImageResource(R.drawable.icon_abnormal_records_down)
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down).visibility =
                        View.VISIBLE
                } else if (item.list[0].deflection == 4) {//偏高
                    holder.getView<TextView>(R.id.tv_other_abnormal_record_data)
                        .setTextColor(Color.parseColor("#F53F3F"))
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status).visibility =
                        View.VISIBLE
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_status)
                        .setImageResource(R.drawable.icon_abnormal_records_red_warning)
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down)
                        .setImageResource(R.drawable.icon_abnormal_records_up)
                    holder.getView<ImageView>(R.id.img_other_abnormal_record_up_down).visibility =
                        View.VISIBLE
                }
            }
        } else if (item.list.size == 2) {
            //血压
            holder.getView<LinearLayout>(R.id.ll_abnormal_records_b_p).visibility = View.VISIBLE
            // Two results are read as a blood pressure pair. Each value is looked up by its code,
            // so the order of the two entries in the list does not matter.
            holder.getView<LinearLayout>(R.id.ll_other_abnormal_record_data).visibility = View.GONE
            // A missing code gives an empty string and a blank value. The diastolic value goes
            // into the view with id img_abnormal_records_diastolic_pressure, which is also read as
            // a TextView below.
            holder.setText(R.id.tv_abnormal_records_systolic_pressure, getResultByCode(item.list,"sbp"))
                .setText(R.id.img_abnormal_records_diastolic_pressure, getResultByCode(item.list,"dbp"))
                .setText(R.id.tv_abnormal_records_data_unit, item.unit_name)
            // Each comparison in this chain calls getDeflectionByCode again and scans the list
            // once more. A missing "sbp" entry returns -1, which matches none of the branches.
            if (getDeflectionByCode(item.list,"sbp") == 0) {//正常
                holder.getView<TextView>(R.id.tv_abnormal_records_systolic_pressure)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).visibility =
                    View.GONE
            } else if (getDeflectionByCode(item.list,"sbp") == 1) {//轻度偏低
                holder.getView<TextView>(R.id.tv_abnormal_records_systolic_pressure)
                    .setTextColor(Color.parseColor("#3388FF"))
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_down
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).visibility =
                    View.VISIBLE
            } else if (getDeflectionByCode(item.list,"sbp") == 2) {//轻度偏高
                holder.getView<TextView>(R.id.tv_abnormal_records_systolic_pressure)
                    .setTextColor(Color.parseColor("#F53F3F"))
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_up
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).visibility =
                    View.VISIBLE
            } else if (getDeflectionByCode(item.list,"sbp") == 3) {//偏低
                holder.getView<TextView>(R.id.tv_abnormal_records_systolic_pressure)
                    .setTextColor(Color.parseColor("#3388FF"))
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).visibility =
                    View.VISIBLE
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).setImageResource(
                    R.drawable.icon_abnormal_records_blue_warning
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_down
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).visibility =
                    View.VISIBLE
            } else if (getDeflectionByCode(item.list,"sbp") == 4) {//偏高
                holder.getView<TextView>(R.id.tv_abnormal_records_systolic_pressure)
                    .setTextColor(Color.parseColor("#F53F3F"))
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).visibility =
                    View.VISIBLE
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_warning).setImageResource(
                    R.drawable.icon_abnormal_records_red_warning
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_up
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_systolic_pressure_up_down).visibility =
                    View.VISIBLE
            }

            // The diastolic value uses the same mapping as the systolic value, applied to its own
            // text, warning and arrow views.
            if (getDeflectionByCode(item.list,"dbp") == 0) {//正常
                holder.getView<TextView>(R.id.img_abnormal_records_diastolic_pressure)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).visibility =
                    View.GONE
            } else if (getDeflectionByCode(item.list,"dbp") == 1) {//轻度偏低
                holder.getView<TextView>(R.id.img_abnormal_records_diastolic_pressure)
                    .setTextColor(Color.parseColor("#3388FF"))
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_down
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).visibility =
                    View.VISIBLE
            } else if (getDeflectionByCode(item.list,"dbp") == 2) {//轻度偏高
                holder.getView<TextView>(R.id.img_abnormal_records_diastolic_pressure)
                    .setTextColor(Color.parseColor("#F53F3F"))
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).visibility =
                    View.GONE
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_up
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).visibility =
                    View.VISIBLE
            } else if (getDeflectionByCode(item.list,"dbp") == 3) {//偏低
                holder.getView<TextView>(R.id.img_abnormal_records_diastolic_pressure)
                    .setTextColor(Color.parseColor("#3388FF"))
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).visibility =
                    View.VISIBLE
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).setImageResource(
                    R.drawable.icon_abnormal_records_blue_warning
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_down
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).visibility =
                    View.VISIBLE
            } else if (getDeflectionByCode(item.list,"dbp") == 4) {//偏高
                holder.getView<TextView>(R.id.img_abnormal_records_diastolic_pressure)
                    .setTextColor(Color.parseColor("#F53F3F"))
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).visibility =
                    View.VISIBLE
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_warning).setImageResource(
                    R.drawable.icon_abnormal_records_red_warning
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).setImageResource(
                    R.drawable.icon_abnormal_records_up
                )
                holder.getView<ImageView>(R.id.img_abnormal_records_diastolic_pressure_up_down).visibility =
                    View.VISIBLE
            }

        }
    }

    /**
     * Returns the deflection of the first entry whose codeX equals code, or -1 when no entry
     * matches or the list is empty. The return inside forEach exits the whole function, because
     * run and forEach are inline. Example: entries [sbp → 4, dbp → 0] with code "dbp" give 0.
     */
    fun getDeflectionByCode(dataList: List<ListDTO.ListDTOItem>,code: String):Int{
        dataList.run breaking@{
            forEach{item->
                if(code == item.codeX){
                    return item.deflection
                }
            }
        }
        return -1
    }

    /**
     * Same lookup as getDeflectionByCode, but returns the entry's result, or an empty string when
     * no codeX matches; with duplicate codes the first entry wins.
     */
    fun getResultByCode(dataList: List<ListDTO.ListDTOItem>,code: String):String{
        dataList.run breaking@{
            forEach{item->
                if(code == item.codeX){
                    return item.result
                }
            }
        }
        return ""
    }
}
