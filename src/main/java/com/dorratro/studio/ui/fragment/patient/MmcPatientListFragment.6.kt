package com.dorratro.studio.ui.fragment.patient

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("SimpleDateFormat")
class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    private lateinit var request: PatientListRequest
    private var manageDoctorAdapter: TagAdapter<DoctorGroupResponse.DataBean.ListBean>? = null
    private lateinit var config: PatientTabConfig.DataBean

    /**
     * Picks a date for one of the four range fields. The type must be one of treatment_start,
     * treatment_end, manager_start or manager_end. Any other value opens the picker, but the
     * chosen date is not stored.
     */
    @SuppressLint("SimpleDateFormat")
    private fun selectDate(type: String) {
        val dayPicker = DatePicker(
            mActivity
        )
        dayPicker.setResetWhileWheel(false)
        dayPicker.setUseWeight(true)
        dayPicker.setContentPadding(10, 0)
        dayPicker.setCancelText("取消")
        dayPicker.setSubmitText("确定")
        dayPicker.setTopHeight(47)
        dayPicker.setCancelTextColor(Color.parseColor("#999999"))
        dayPicker.setCancelTextSize(17)
        dayPicker.setSubmitTextColor(Color.parseColor("#108EE9"))
        dayPicker.setSubmitTextSize(17)
        dayPicker.setTopLineColor(Color.parseColor("#EEEEEE"))
        dayPicker.setTopLineHeight(1)
        dayPicker.setLineColor(Color.parseColor("#50E5E5E5"))
        dayPicker.setTextColor(Color.parseColor("#333333"))
        dayPicker.setAnimationStyle(R.style.PopupwindowStyle)
        dayPicker.setRange(1900, 2100)
        // Days after today cannot be picked, so the range effectively runs from 1900 to the
        // current date.
        dayPicker.setRangeEnd(
            Integer.valueOf(Utils.getCurrentDateYear()),
            Integer.valueOf(Utils.getCurrentDateMonth()),
            Integer.valueOf(Utils.getCurrentDateDay())
        )
        // Only a non-empty field preselects the wheel. The text must be "year-month-day" with
        // three numeric parts, or Integer.valueOf or the index throws.
        when (type) {
            "treatment_start" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.isNotEmpty()) {
                val ss =
                    requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }

            "treatment_end" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.isNotEmpty()) {
                val ss = requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }

            "manager_start" -> if (requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.isNotEmpty()) {
                val ss = requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }

            "manager_end" -> if (requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.isNotEmpty()) {
                val ss = requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }
        }
        // The end date may be empty: a start date is then stored without any order check, and the
        // same holds for an end date picked with no start date.
        dayPicker.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
            when (type) {
                "treatment_start" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.isNotEmpty()) {
                    // The name reads backwards: it returns true when the first date is later than
                    // the second, so here a picked start after the stored end is rejected and
                    // nothing is written.
                    if (isDate2Bigger(
                            "$year-$month-$day",
                            requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.toString()
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text =
                        (year + "-" + month + "-" + day)
                    // The label and the request field always get the same unpadded string, so the
                    // text shown and the value sent stay in step.
                    request.visit_from = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_from = (year + "-" + month + "-" + day)
                }

                "treatment_end" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.isNotEmpty()) {
                    // The arguments are swapped compared with the start case so that the stored
                    // start is tested as later than the picked end.
                    if (isDate2Bigger(
                            requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.toString(),
                            "$year-$month-$day"
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_to = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_to = (year + "-" + month + "-" + day)
                }

                "manager_start" -> if (requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.isNotEmpty()) {
                    if (isDate2Bigger(
                            "$year-$month-$day",
                            requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.toString()
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_manager_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_from = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_manager_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_from = (year + "-" + month + "-" + day)
                }

                "manager_end" -> if (requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.isNotEmpty()) {
                    if (isDate2Bigger(
                            requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.toString(),
                            "$year-$month-$day"
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_manager_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_to = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_manager_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_to = (year + "-" + month + "-" + day)
                }
            }
        })
        // This repeats the call made at the top and leaves wheel behaviour unchanged.
        dayPicker.setResetWhileWheel(false)
        dayPicker.show()
    }

    /**
     * date1比date2大吗?
     */
    @SuppressLint("SimpleDateFormat")
    private fun isDate2Bigger(date1: String, date2: String): Boolean {
        // The lenient pattern also reads single-digit months and days, so "2024-3-5" parses the
        // same as "2024-03-05". Equal dates return false and are accepted.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // parse with a ParsePosition returns null instead of throwing on text it cannot read, so
        // reading .time on that result throws a NullPointerException.
        val dt1 = sdf.parse(date1, ParsePosition(0)).time
        val dt2 = sdf.parse(date2, ParsePosition(0)).time
        return dt1 > dt2
    }

    /**
     * 就诊级别
     */
    private fun showPickVisit(type: String) {
        val items1 = ArrayList<String>()
        // Both visit_levels and every name are asserted non-null, so a config without them throws
        // before the picker opens.
        for (bean in config.filter_data.visit_levels!!
        ) {
            items1.add(bean.name!!)
        }
        val picker = SinglePicker<String>(mActivity, items1)
        // The picker shows names only, and the listener gets the type so it knows which filter the
        // chosen level belongs to.
        picker.setOnItemPickListener(VisitPickListener(type, this@MmcPatientListFragment))
        picker.setSubmitTextSize(17)
        picker.setCancelTextSize(17)
        picker.setCancelTextColor(Color.parseColor("#999999"))
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setTopHeight(47)
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setContentPadding(0, 5)
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setTextSize(21)
        picker.show()
    }

    @SuppressLint("CutPasteId")
    fun initDoctorTagFilter() {
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_filter)
            .setOnClickListener(SingleClick.singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_filter0).visibility = View.VISIBLE
            })
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
            .setOnClickListener(SingleClick.singleClick {
                for (bean in manageDoctors) {
                    bean.isSelect = false
                }
                // This throws if initManageDoctor has not yet created the adapter.
                manageDoctorAdapter!!.notifyDataChanged()
                // barIds and barNames are shared by the doctor, abnormal and tag filters, so
                // resetting one filter also clears the pending picks of the others.
                barIds =""
                barNames = ""
                manageDoctorTags = ""
                showToast("重置成功")
            })
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)
            .setOnClickListener(SingleClick.singleClick {
                // With nothing selected, the ids and names are set to empty strings and the filter
                // is cleared in effect.
                var id = ""
                var name = ""
                // Only one doctor can be selected at a time, because the tag click clears every
                // other entry. If several were somehow flagged, the last one in the list wins.
                for (bean in manageDoctors) {
                    if (bean.isSelect) {
                        id = bean.id!!
                        name = bean.group_name!!
                    }
                }
                barIds = id
                barNames = name
                manageDoctorTags = name
                requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_filter0).visibility = View.GONE
            })
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no)
            .setOnClickListener(SingleClick.singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_filter0).visibility = View.GONE
            })
        requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0)
            .setOnClickListener(SingleClick.singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.VISIBLE
            })
        requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter)
            .setOnClickListener(SingleClick.singleClick { return@singleClick })
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset)
            .setOnClickListener(SingleClick.singleClick {
                barNames = ""
                barIds = ""
                abnomalTags = ""
                requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.GONE
                showToast("重置成功")
            })
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_sumbit)
            .setOnClickListener(SingleClick.singleClick {
                // Submitting copies whatever barNames holds at that moment, which may have been
                // set by a different filter panel.
                abnomalTags = barNames
                // This refresh reloads the list with the new filter, and it throws if no listener
                // has been set.
                listener!!.onRefresh(mSmartRefreshLayout)
                requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.GONE
                showToast("筛选成功")
            })

        requireView().findViewById<LinearLayout>(R.id.ll_abnomal_no_data)
            .setOnClickListener(SingleClick.singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.GONE
            })

        // 标签筛选
        requireView().findViewById<LinearLayout>(R.id.ll_tag_filter)
            .setOnClickListener(SingleClick.singleClick { return@singleClick })
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset)
            .setOnClickListener(SingleClick.singleClick {
                barNames = ""
                barIds = ""
                tagTags = ""
                // Calling with no arguments clears every tag selection before the flow layout is
                // redrawn.
                tagTagAdapter!!.setSelectedList()
                tagTagAdapter!!.notifyDataChanged()
                requireView().findViewById<LinearLayout>(R.id.ll_tag_filter0).visibility = View.GONE
                showToast("重置成功")
            })
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit)
            .setOnClickListener(SingleClick.singleClick {
                tagTags = barNames
                listener!!.onRefresh(mSmartRefreshLayout)
                requireView().findViewById<LinearLayout>(R.id.ll_tag_filter0).visibility = View.GONE
                showToast("筛选成功")
            })
        requireView().findViewById<LinearLayout>(R.id.ll_tag_no_data)
            .setOnClickListener(SingleClick.singleClick {
                requireView().findViewById<LinearLayout>(R.id.ll_tag_filter0).visibility = View.GONE
            })
    }

    private var manageDoctors = ArrayList<DoctorGroupResponse.DataBean.ListBean>()
    fun initManageDoctor(options: List<DoctorGroupResponse.DataBean.ListBean>) {
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setSingleLine(false)
        // The adapter must exist before the filter buttons are used, because reset dereferences it
        // with !!.
        manageDoctorAdapter = ManageDoctorTagAdapter(options, this)
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setOnTagClickListener { _: View?, position: Int, _ ->
                for (i in options.indices) {
                    // Single choice: the clicked index becomes the only selected entry. It writes
                    // into the options passed in, not into the manageDoctors field, so the reset
                    // and submit handlers only see these flags if both names refer to the same
                    // list.
                    options[i].isSelect = i == position
                }
                manageDoctorAdapter?.notifyDataChanged()
                // Returning false leaves the click for other handlers, while the selection itself
                // is already stored in the data beans.
                false
            }
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setAdapter(manageDoctorAdapter)
    }


}
