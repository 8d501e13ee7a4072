/*
 * Carries patient statistics in a data-binding-observable, Serializable DataBean whose fields are
 * marked @Bindable so bindings can read them.
 */
package com.dorratro.doctor.entity.patient

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.dorratro.doctor.entity.base.BaseModel

import java.io.Serializable

class PatientStatistics : BaseModel() {
    var data: DataBean = DataBean()

    class DataBean  : BaseObservable(),Serializable {
        /**
         * 高质量随访的人数
         */
        @field:Bindable
        var qualityCount = 0
        // todayAlarm, count and monthAddCount start at -1, unlike qualityCount, which starts at 0.
        @field:Bindable
        var todayAlarm=-1
        @field:Bindable
        var count=-1
        @field:Bindable
        var monthAddCount=-1
        @field:Bindable
        var qualityScale=""

    }
}
