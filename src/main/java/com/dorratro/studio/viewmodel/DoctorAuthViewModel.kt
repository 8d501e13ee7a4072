/*
 * Holds one observable flag per section, all starting true. Each change function flips its own
 * flag, and setting an ObservableField notifies whatever is bound to it.
 */
package com.dorratro.studio.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * State of the doctor authentication screen: which of its five sections (ID card, practising
 * licence, qualification certificate, title certificate, work photo) are open. A section's header
 * click flips its state; the binding shows or hides the section and turns its arrow.
 */
class DoctorAuthViewModel : ViewModel() {
    val idCardStateLiveData = ObservableField(true)
    val licenseStateLiveData = ObservableField(true)
    val certStateLiveData = ObservableField(true)
    val cert2StateLiveData = ObservableField(true)
    val workStateLiveData = ObservableField(true)

    fun changeIdCardState() = flip(idCardStateLiveData)

    fun changeLicenseState() = flip(licenseStateLiveData)

    fun changeCertState() = flip(certStateLiveData)

    fun changeCert2State() = flip(cert2StateLiveData)

    fun changeWorkState() = flip(workStateLiveData)

    private fun flip(state: ObservableField<Boolean>) {
        // A null value counts as false, so it flips to true; true becomes false and false becomes
        // true.
        state.set(state.get() != true)
    }
}
