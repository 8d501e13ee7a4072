/*
 * Predicate that is true only for the Int -99 or an empty string.
 */
package com.dorratro.studio.ui.fragment.patient

/**
 * initData 过滤：过滤掉 -99 和空字符串
 */
internal object PatientListUnsetValueFilter : Function1<Any, Boolean> {
    override fun invoke(value: Any): Boolean = value == -99 || value == ""
}
