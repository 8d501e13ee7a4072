/*
 * Abstract generic base for screen ViewModels, adding no members of its own.
 */
package com.dorratro.studio.ui.base

import androidx.lifecycle.ViewModel

/**
 * Subclasses inherit androidx ViewModel scoping, so instances outlive configuration changes.
 */
abstract class AbsDynamicViewModel<T> : ViewModel()
