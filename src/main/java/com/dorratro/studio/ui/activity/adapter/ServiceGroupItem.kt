/*
 * Holds one service group row: type, title, enabled flag, group type, and an action label with a
 * default text.
 */
package com.dorratro.studio.ui.activity.adapter

import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType

data class ServiceGroupItem(var type : String, var title : String, var isEnabled : Boolean, var serviceGroupType : ServiceGroupType, var settingText : String = "设置")
