/*
 * Declares an empty ViewModel that holds no state and adds no methods.
 */
package com.dorratro.studio.event

import androidx.lifecycle.ViewModel

class EventViewModel : ViewModel()
