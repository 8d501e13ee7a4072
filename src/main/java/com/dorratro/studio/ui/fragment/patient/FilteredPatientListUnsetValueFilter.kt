package com.dorratro.studio.ui.fragment.patient

/**
 * initDataMoreFilter 过滤：过滤掉 -99 和空字符串
 * 与 PatientListUnsetValueFilter 逻辑完全相同，保留独立类型。
 */
internal object FilteredPatientListUnsetValueFilter : Function1<Any, Boolean> {
    /**
     * Returns true only for the Int -99 or the empty String; a Long -99 or the String "-99" does
     * not match.
     */
    override fun invoke(value: Any): Boolean = value == -99 || value == ""
}
