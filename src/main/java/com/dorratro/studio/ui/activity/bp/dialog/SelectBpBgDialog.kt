/*
 * Bottom-sheet dialog that starts a blood sugar or blood pressure measurement, passing the user,
 * project, dept and doc ids to the next screen as intent extras. Blood sugar opens the manual
 * screen right away. Blood pressure first requests runtime permissions and checks that Bluetooth
 * is on. It then opens the automatic screen if a device name is stored in DeviceConfig, and the
 * manual screen otherwise. The nested Build class only forwards its arguments to the constructor.
 * The overridden show() pins the window to the bottom at full width.
 */
package com.dorratro.studio.ui.activity.bp.dialog

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.bp.AutoMeasureActivity
import com.dorratro.studio.ui.activity.bp.ManualBloodPressMeasureActivity
import com.dorratro.studio.ui.activity.bp.ManualBloodSugarMeasureActivity
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig
import kotlinx.android.synthetic.main.dialog_bp_bg_select.*
import com.dorratro.studio.ext.singleClick

class SelectBpBgDialog(context: Activity, val user_id: Int, val project_id: Int, val dept_id: Int,  val doc_id: Int) : Dialog(context, R.style.MyDialog) {

    val context: Activity = context
    /**
     * Fetched lazily the first time permissions are fully granted, then reused on later taps.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_bp_bg_select)

        initListener()


        // The bound-device hint is visible only when DeviceConfig holds a non-empty blood pressure
        // device name. The same test picks the automatic or manual screen later on.
        if("" != DeviceConfig.getInstance().bpDeviceName) tv_is_bind_device.visibility=View.VISIBLE
        else tv_is_bind_device.visibility=View.GONE
    }

    private fun initListener() {
        ll_dialog_cancel.singleClick {
            dismiss()
        }

        // The blood sugar path needs no permission or Bluetooth check.
        ll_measure_bg.singleClick {
            val intent = Intent(context, ManualBloodSugarMeasureActivity::class.java)
            // The extra keys differ from the constructor names: project_id goes under
            // "saas_project_id", dept_id under "target_id" and doc_id under "hosp_id". The opened
            // screens read these keys.
            intent.putExtra("saas_project_id", project_id)
            intent.putExtra("target_id", dept_id)
            intent.putExtra("hosp_id", doc_id)
            intent.putExtra("user_id", user_id)

            JumpHelper.jump(context,intent, false)

            dismiss()
        }

        ll_measure_bp.singleClick {
            // On Android 12 (API 31, S) and above, Bluetooth scanning and connecting need their
            // own permissions. Older versions need location permissions for Bluetooth scanning
            // instead. Storage permissions are requested in both cases.
            var permissions: Array<String> =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    arrayOf(
                        Permission.BLUETOOTH_CONNECT,
                        Permission.BLUETOOTH_SCAN,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    arrayOf(
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                }

            XXPermissions.with(context)
                .permission(*permissions)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: List<String>,
                        allGranted: Boolean
                    ) {
                        // If only some permissions are granted, the tap does nothing and the
                        // dialog stays open.
                        if (!allGranted) {
                            return
                        }


                        if (mBluetoothAdapter == null) {
                            val bluetoothManager =
                                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                            mBluetoothAdapter = bluetoothManager.adapter
                        }

                        //测量
                        if (mBluetoothAdapter == null ||
                            !mBluetoothAdapter!!.isEnabled
                        ) {
                            // If there is no adapter or Bluetooth is off, the system is asked to
                            // enable it. The dialog is not dismissed, so the user can tap again
                            // once Bluetooth is on.
                            context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        } else {
                            if("" != DeviceConfig.getInstance().bpDeviceName){
                                val intent = Intent(context, AutoMeasureActivity::class.java)
                                intent.putExtra("saas_project_id", project_id)
                                intent.putExtra("target_id", dept_id)
                                intent.putExtra("hosp_id", doc_id)
                                intent.putExtra("user_id", user_id)

                                JumpHelper.jump(context,intent, false)
                            }else{
                                val intent =
                                    Intent(context, ManualBloodPressMeasureActivity::class.java)
                                intent.putExtra("saas_project_id", project_id)
                                intent.putExtra("target_id", dept_id)
                                intent.putExtra("hosp_id", doc_id)
                                intent.putExtra("user_id", user_id)

                                JumpHelper.jump(context,intent, false)
                            }

                            // The dialog is dismissed only after one of the two blood pressure
                            // screens has been launched.
                            dismiss()
                        }
                    }

                    // A denial leaves the dialog open and does nothing further.
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {

                    }
                })
        }
    }

    /**
     * Window attributes are changed after super.show(), once the dialog's window is shown. Zero
     * decor padding together with MATCH_PARENT width lets the sheet span the full screen width at
     * the bottom.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }
    }

    /**
     * Holds the same five arguments as the dialog and builds a new instance on each create() call.
     */
    class Build(private val context: Activity, val user_id: Int, val project_id: Int, val dept_id: Int,  val doc_id: Int) {

        fun create(): SelectBpBgDialog {
            return SelectBpBgDialog(context, user_id, project_id, dept_id, doc_id)
        }
    }
}
