/*
 * Forwards an input change to the fragment's changeMiss, taking no arguments itself.
 */
package com.dorratro.studio.ui.fragment.patient

/**
 * 输入变化时触发 changeMiss
 */
internal class MissChangeHandlerFirst(private val fragment: MmcPatientListFragment) {

    fun handle() {
        fragment.changeMiss()
    }
}
