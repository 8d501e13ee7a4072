/*
 * Holds visit statistics (missed follow-ups, plus visits today, this week and this month) in an
 * observable, Serializable DataBean with @Bindable fields.
 */
package com.dorratro.doctor.entity.patient

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.dorratro.doctor.entity.base.BaseModel

import java.io.Serializable

/**
 * 统计
 */
class VisitStatistics : BaseModel() {
    /**
     * data : {"lou_num":20,"today":"4","week":"5","month":"1"}
     */
    var data: DataBean =
        DataBean()

    /**
     * Only month starts at -1; lou_num, today and week start at 0.
     */
    class DataBean  : BaseObservable(),Serializable {
        /**
         * 漏随访数量
         */
        @field:Bindable
        var lou_num = 0

        /**
         * 今日就诊数量
         */
        @field:Bindable
        var today = 0

        /**
         * 本周就诊数量
         */
        @field:Bindable
        var week = 0

        /**
         * 本月就诊数量
         */
        @field:Bindable
        var month = -1
    }
}
