/*
 * True only for the Int -99 or an empty string.
 */
package com.dorratro.studio.ui.fragment.patient

internal val SelectDataEmptyValueFilter = {value:Any?-> value == -99 || value=="" }
