/*
 * Shows a ConversationFragment in search mode inside the fragment_search container, passing
 * isSearch as true through the fragment's arguments.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.studio.ui.fragment.ConversationFragment

class PatientSearchActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_search)
        // The fragment and its bundle are built on every creation, but after a restore this new
        // instance is never added.
        val conversationFragment = ConversationFragment()
        val bundle = Bundle()
        bundle.putBoolean("isSearch",true)
        conversationFragment.arguments = bundle
        // The fragment is added only on first creation; a recreated activity keeps
        // the restored one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_search, conversationFragment).commit()
    }

}
