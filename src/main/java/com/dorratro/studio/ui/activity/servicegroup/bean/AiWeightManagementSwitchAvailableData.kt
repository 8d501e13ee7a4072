/*
 * Carries whether automatic AI weight-management plan generation can be switched on.
 */
package com.dorratro.studio.ui.activity.servicegroup.bean

class AiWeightManagementSwitchAvailableData {
    var can_enable_auto_generate_ai_weight_management_plan: Boolean = false
}
