/*
 * True only for the keys page, per_page, workroom_id and tab.
 */
package com.dorratro.studio.ui.fragment.patient

internal val SelectDataKeyFilter = {key:Any?->key == "page" || key=="per_page" || key== "workroom_id" || key=="tab"}
