/*
 * Entry screen with two options that forward the workroom id and tab from its own intent to either
 * SystemGroupActivity or CustomGroupActivity.
 */
package com.dorratro.studio.ui.activity.groupmanager

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityGroupManagerBinding
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.singleClick

class GroupManagerActivity : BaseActivity() {
    private lateinit var contentView: ActivityGroupManagerBinding
    /**
     * Defaults to -1 here, whereas CustomGroupActivity reads the same "workroomId" and "tab" keys
     * with a default of 0.
     */
    private val workroomId: Int by lazy {
        intent.getIntExtra("workroomId", -1)
    }
    private val tab by lazy { intent.getIntExtra("tab", -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding generated from this layout gives typed access to the two option views used
        // below.
        contentView = DataBindingUtil.setContentView(this, R.layout.activity_group_manager)

        contentView.csllSystemGroup.singleClick {
            startActivity<SystemGroupActivity>("workroomId" to workroomId, "tab" to tab)
        }
        contentView.csllCustomGroup.singleClick {
            startActivity<CustomGroupActivity>("workroomId" to workroomId, "tab" to tab)
        }
    }

}
