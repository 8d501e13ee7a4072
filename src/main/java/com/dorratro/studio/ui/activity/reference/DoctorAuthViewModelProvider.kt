/*
 * Gets the DoctorAuthViewModel from the activity's ViewModelStore, so repeated calls return the
 * same instance while that store lives; NewInstanceFactory needs a no-argument constructor.
 */
package com.dorratro.studio.ui.activity.reference

import androidx.lifecycle.ViewModelProvider
import com.dorratro.studio.viewmodel.DoctorAuthViewModel

class DoctorAuthViewModelProvider(private val activity: DoctorAuthActivity) : (() -> DoctorAuthViewModel) {
    override fun invoke(): DoctorAuthViewModel =
        ViewModelProvider(activity.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            DoctorAuthViewModel::class.java
        )
}
