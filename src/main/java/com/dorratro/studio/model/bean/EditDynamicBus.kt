/*
 * Bundles an id with content, images and links, each passed as a single String.
 */
package com.dorratro.studio.model.bean

data class EditDynamicBus(val id:Int, val  content:String, val images:String, val links:String)
