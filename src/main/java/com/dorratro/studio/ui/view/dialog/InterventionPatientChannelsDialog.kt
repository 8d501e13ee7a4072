/*
 * Shows a bottom sheet offering four ways to reach a chosen set of patients. Picking one opens
 * InterventionPatientNoticeReleaseActivity with that choice and every selection value the dialog
 * was built with. The constructor copies the caller's selection state into mutable fields, and
 * jumpToAct reads those fields only at click time. onCreate sets the layout and wires the close
 * row and the four channel rows. Each channel row calls jumpToAct with its MessageSendType label
 * and then dismisses, while show() pins the window to the bottom at full width.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.layout.ShapeConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity
import com.dorratro.studio.ext.lastClickTime

class InterventionPatientChannelsDialog(context: Activity, isAllSelected:Boolean, totalCountPerson:Int, mapRequest:MutableMap<String,Any>,
                                        selectAdapterData: List<ItemsBean>, exculedAdapterData: List<ItemsBean>,
                                        workroom_id:Int, workroom_type:Int,groupKey:String,scene:String ) : Dialog(context, R.style.MyDialog) {

    /**
     * Kept as an Activity rather than a plain Context, so startActivity in jumpToAct runs in the
     * caller's task without needing a new-task flag.
     */
    val context:Activity
    /**
     * Holds the list passed as selectAdapterData, which jumpToAct sends under the
     * "commonAdapterList" extra.
     */
    var commonData: List<ItemsBean>
   var exculedAdapterData:List<ItemsBean>

    var workroom_id = 0
    var workroom_type = 0
    var isAllSelected = false
    var totalCountPerson = 0
    /**
     * Stored by reference, so changes the caller makes to this map before a click show up in the
     * JSON built by jumpToAct.
     */
    var mapRequest:MutableMap<String,Any>
    var groupKey=""
    var scene=""
   init {
       this.context = context
       commonData = selectAdapterData
       this.exculedAdapterData = exculedAdapterData
       this.workroom_id = workroom_id
       this.workroom_type = workroom_type

       this.isAllSelected = isAllSelected
       this.totalCountPerson = totalCountPerson
       this.mapRequest = mapRequest
       this.groupKey=groupKey
       this.scene=scene
   }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Sets only the enter and exit animation; the bottom placement and width are applied in
        // show().
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_intervention_patient_channels)
        // Listeners are wired after setContentView because findViewById can only find views from
        // the layout already set.
        initListener()

        initNetWork()
    }

    // Each listener ignores repeated clicks within 800 ms
    private fun initListener() {
        val sclClsCancelDialog = findViewById<ShapeConstraintLayout>(R.id.cls_cancel_dialog)
        sclClsCancelDialog.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                // Once a click is accepted at 1000 ms, one at 1500 ms is dropped (500 ≤ 800) and
                // one at 1900 ms passes (900 > 800). The stored time moves only on accepted
                // clicks, and a Checkable view skips the window entirely.
                if (currentTimeMillis - sclClsCancelDialog.lastClickTime > 800 || sclClsCancelDialog is Checkable) {
                    sclClsCancelDialog.lastClickTime=currentTimeMillis
                    dismiss()
                }
            }
        })
        val sclInterventionPatientChannelsNotice = findViewById<ShapeConstraintLayout>(R.id.scl_intervention_patient_channels_notice)
        sclInterventionPatientChannelsNotice.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - sclInterventionPatientChannelsNotice.lastClickTime > 800 || sclInterventionPatientChannelsNotice is Checkable) {
                    sclInterventionPatientChannelsNotice.lastClickTime=currentTimeMillis
                    // toString returns the enum's label string, not the constant name, so the
                    // "type" extra carries that label.
                    jumpToAct(MessageSendType.PUBLISH_NOTIFICATION.toString())
                    dismiss()
                }
            }
        })
        // The same debounce, open and dismiss pattern repeats for each channel row, and only the
        // MessageSendType passed to jumpToAct differs.
        val sclInterventionPatientChannelsMsg = findViewById<ShapeConstraintLayout>(R.id.scl_intervention_patient_channels_msg)
        sclInterventionPatientChannelsMsg.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - sclInterventionPatientChannelsMsg.lastClickTime > 800 || sclInterventionPatientChannelsMsg is Checkable) {
                    sclInterventionPatientChannelsMsg.lastClickTime=currentTimeMillis
                    jumpToAct(MessageSendType.SEND_MESSAGE.toString())
                    dismiss()
                }
            }
        })

        val sclInterventionPatientChannelsPd = findViewById<ShapeConstraintLayout>(R.id.scl_intervention_patient_channels_pd)
        sclInterventionPatientChannelsPd.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - sclInterventionPatientChannelsPd.lastClickTime > 800 || sclInterventionPatientChannelsPd is Checkable) {
                    sclInterventionPatientChannelsPd.lastClickTime=currentTimeMillis
                    jumpToAct(MessageSendType.PUSH_NOTIFICATION.toString())
                    dismiss()
                }
            }
        })

        val sclInterventionPatientChannelsPg = findViewById<ShapeConstraintLayout>(R.id.scl_intervention_patient_channels_pg)
        sclInterventionPatientChannelsPg.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - sclInterventionPatientChannelsPg.lastClickTime > 800 || sclInterventionPatientChannelsPg is Checkable) {
                    sclInterventionPatientChannelsPg.lastClickTime=currentTimeMillis
                    jumpToAct(MessageSendType.PUSH_SERVICE_PACKAGE.toString())
                    dismiss()
                }
            }
        })
    }

    fun jumpToAct(type: String?) {
        val intent = Intent(context, InterventionPatientNoticeReleaseActivity::class.java)
        intent.putExtra("type", type)
        // The map is flattened to a JSON string, so the receiving activity gets a string rather
        // than a map and has to parse it back.
        intent.putExtra("mapRequest", Gson().toJson(mapRequest))
        // toMutableList builds a new list, and the cast to ArrayList makes the call use putExtra's
        // Serializable overload. The intent therefore carries a copy, not this dialog's list.
        intent.putExtra("commonAdapterList", commonData.toMutableList() as ArrayList<ItemsBean>)
        intent.putExtra("exculedAdapterData", exculedAdapterData.toMutableList() as ArrayList<ItemsBean>)
        intent.putExtra("workroom_id", workroom_id)
        intent.putExtra("workroom_type", workroom_type)
        intent.putExtra("isAllSelected", isAllSelected)
        intent.putExtra("totalCountPerson", totalCountPerson)
        intent.putExtra("groupKey", groupKey)
        intent.putExtra("scene", scene)
        context.startActivity(intent)
    }

    override fun show() {
        // Window attributes are changed after super.show() so they apply to the window that is now
        // on screen.
        super.show()
        VdsAgent.showDialog(this)
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen
            // edges.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = lp
        }
    }

    private fun initNetWork() {}
}
