/*
 * Shows a bottom-sheet dialog of sharing actions for one service package, built from the package
 * passed in. onCreate inflates the layout, wires the click handlers in initListener, and then asks
 * the server whether the package appears on the home page, setting the switch to match. Each
 * action card dismisses the sheet and then opens a publishing screen, a QR code dialog, a sample
 * image or the conversation tab. Flipping the switch posts its new state to the server. show
 * places the window at the bottom once it is displayed.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.layout.ShapeLinearLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.entity.servicepack.ServicePackageDocSwitchHomePageResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageDocSwitchResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageSampleGraphResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.StudioMainActivity
import com.dorratro.studio.ui.activity.dynamic.PublishDynamicNewActivity
import com.dorratro.studio.ui.activity.nofityannouncement.NoticeReleaseActivity
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

class RServicePackDialog(val activity: BaseActivity, val servicePackage: ServicePackageListResponse.ServicePackage) : Dialog(activity, R.style.MyDialog) {
	/**
	 * Kept so the server callback in servicePackageDocSwitch can set the switch; it stays null
	 * until onCreate finds the view.
	 */
	var switchCenterShow: Switch? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window?.let {
			it.setWindowAnimations(R.style.BottomDialogAnimation)
		}
		setCanceledOnTouchOutside(true)
		setContentView(R.layout.dialog_recommend_service_pack)
		switchCenterShow = findViewById(R.id.switch_center_show)

		initListener()
		// Runs after initListener, so the checked-change listener is already attached when the
		// fetched state is applied.
		initNetWork()
	}

	private fun initNetWork() {
		servicePackageDocSwitch()
	}

	private fun initListener() {
		//显示下载二维码布局
		if(servicePackage.isIs_show_mp_qrcode || servicePackage.isIs_show_qrcode){
			findViewById<ShapeLinearLayout>(R.id.sll_sp_down_show_mp_qr_code).visibility = View.VISIBLE
			if(servicePackage.isIs_show_qrcode){//显示C端下载二维码
				findViewById<ShapeConstraintLayout>(R.id.cls_sp_down_qr_code).visibility = View.VISIBLE
			}else{
				findViewById<ShapeConstraintLayout>(R.id.cls_sp_down_qr_code).visibility = View.GONE
			}
			if(servicePackage.isIs_show_mp_qrcode){//显示内购小程序下载二维码
				findViewById<ShapeConstraintLayout>(R.id.cls_sp_down_mp_qr_code).visibility = View.VISIBLE
			}else{
				findViewById<ShapeConstraintLayout>(R.id.cls_sp_down_mp_qr_code).visibility = View.GONE
			}
		}else{
			findViewById<ShapeLinearLayout>(R.id.sll_sp_down_show_mp_qr_code).visibility = View.GONE
		}

		findViewById<ImageView>(R.id.img_close_dialog).singleClick {
			//关闭弹框
			dismiss()
		}
		findViewById<ShapeConstraintLayout>(R.id.scl_sp_doctor_release).singleClick {
			PublishDynamicNewActivity.start(activity, servicePackage = servicePackage)
			dismiss()
		}
		findViewById<ShapeConstraintLayout>(R.id.scl_sp_group_post).singleClick {
			NoticeReleaseActivity.start(activity, servicePackage = servicePackage)
			dismiss()
		}
		findViewById<ShapeConstraintLayout>(R.id.scl_sp_chat_recommend).singleClick {
			// Posts a jump event carrying the conversation title, then closes the dialog, finishes
			// the host activity and opens StudioMainActivity.
			EventBus.getDefault().post(MessageJumpEvent(activity.getString(R.string.title_conversation), true, ""))
			dismiss()
			activity.finish()
			val intent = Intent(activity, StudioMainActivity::class.java)
			JumpHelper.jump(activity, intent, true)
		}
		// Sends 1 when checked and 0 otherwise, keyed by doc_package_id rather than package_id;
		// the success callback does nothing with the response.
		findViewById<Switch>(R.id.switch_center_show).setOnCheckedChangeListener { buttonView, isChecked ->
			activity.fromNetwork.servicePackageDocSwitchHomePage(servicePackage.doc_package_id, if (isChecked) 1 else 0)
				.compose(RxActivityHelper<ServicePackageDocSwitchHomePageResponse>().ioMain(activity, false)).subscribe(object :
					MySubscribe<ServicePackageDocSwitchHomePageResponse>(activity, false) {
					override fun success(t: ServicePackageDocSwitchHomePageResponse) {

					}
				})
		}
		findViewById<TextView>(R.id.tv_user_center_result).singleClick {
			activity.fromNetwork.servicePackageSampleGraph(servicePackage.package_id.toString())
				.compose(RxActivityHelper<ServicePackageSampleGraphResponse>().ioMain(activity, false)).subscribe(object :
					MySubscribe<ServicePackageSampleGraphResponse>(activity, false) {
					override fun success(t: ServicePackageSampleGraphResponse) {
						t.data?.let {
							CommonScrollViewImgDialog(activity, "", it.picture_url).show()
						}

					}
				})
			// The dialog closes at once, before the request returns; the image dialog is later
			// opened on the activity only if the request succeeds and data is present.
			dismiss()
		}
		//点击C端下载二维码
		findViewById<ShapeConstraintLayout>(R.id.cls_sp_down_qr_code).singleClick {
			dismiss()
			// Mode 0 matches the C-side card; the mini program card below passes 1.
			ServicePackageQRcodeDialog(activity,servicePackage,0).show()
		}
		//点击内购小程序下载二维码
		findViewById<ShapeConstraintLayout>(R.id.cls_sp_down_mp_qr_code).singleClick {
			dismiss()
			ServicePackageQRcodeDialog(activity,servicePackage,1).show()
		}
	}

	private fun servicePackageDocSwitch() {
		activity.fromNetwork.servicePackageDocSwitch(servicePackage.package_id.toString())
			.compose(RxActivityHelper<ServicePackageDocSwitchResponse>().ioMain(activity, false)).subscribe(object :
				MySubscribe<ServicePackageDocSwitchResponse>(activity, false) {
				override fun success(t: ServicePackageDocSwitchResponse) {
					t.data?.let {
						// Changing isChecked here fires the listener from initListener when the
						// value differs, which posts the same state back to the server.
						switchCenterShow?.isChecked = it.isIs_homepage_show
					}
				}
			})
	}

	override fun show() {
		super.show()
		window?.let {
			val attributes = it.attributes
			// These attributes are set after super.show(), when the window is shown; clearing the
			// decor padding lets the MATCH_PARENT width reach the screen edges.
			attributes.gravity = Gravity.BOTTOM
			attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
			attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
			it.decorView.setPadding(0, 0, 0, 0)
			it.attributes = attributes
		}
	}
}
