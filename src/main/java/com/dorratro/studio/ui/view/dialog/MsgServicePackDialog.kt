/*
 * Shows a confirmation dialog for a service package inside a chat: it names the recipient (a group
 * name, or a single user's name and avatar), the package name, its price, a struck-through market
 * price and at most three rights entries. The layout is set and filled in onCreate, which is also
 * where the button and detail-area click handlers are attached. Each button dismisses the dialog
 * and then calls its optional DialogInterface listener. show() stretches the window to full width
 * once it exists. Build gathers the recipient data, the package and the listeners, then constructs
 * the dialog.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ImTranslateResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper

import kotlin.ranges.IntRange

import com.dorratro.studio.ext.lastClickTime

/**
 * 消息列表-服务包确认弹框
 */
class MsgServicePackDialog(
    val activity: Activity,
    val imTranslateResponse: ImTranslateResponse,
    val servicePackage: ServicePackageListResponse.ServicePackage,
    val leftButtonListener: DialogInterface.OnClickListener?,
    val rightButtonListener: DialogInterface.OnClickListener?
) :
    Dialog(activity, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tap outside closes the dialog without calling either button listener.
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_msg_service_pack)

        // This call must follow setContentView, because the handlers look up views in the inflated
        // layout.
        initListener(servicePackage)

        // Group chats hide the avatar and show only group_name; single chats show the avatar, the
        // user's name, and load the avatar through GlideUtils.
        if (imTranslateResponse.data.isGraoup) {
            // 群聊
            findViewById<ShapeImageView>(R.id.iv_im_to_user).visibility = View.GONE
            findViewById<TextView>(R.id.tv_im_to_user_name).text = imTranslateResponse.data.group_name
        } else {
            // 单聊
            findViewById<ShapeImageView>(R.id.iv_im_to_user).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_im_to_user_name).text = imTranslateResponse.data.name
            GlideUtils.loadImage(activity,findViewById(R.id.iv_im_to_user),imTranslateResponse.data.avatar,6)
        }
        findViewById<TextView>(R.id.tv_service_pack_name).text = servicePackage.package_name
        // The price is appended to the currency sign as received, so its number format comes from
        // the package data.
        findViewById<TextView>(R.id.tv_service_pack_price).text = "¥ " + servicePackage.price

        findViewById<TextView>(R.id.tv_s_p_market_price).text = "市场价格 ¥ " + servicePackage.market_price
        // Assigning flags replaces the existing paint flags, so anti-aliasing is set again
        // together with the strike-through.
        findViewById<TextView>(R.id.tv_s_p_market_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val rcv = findViewById<RecyclerView>(R.id.rcv_select_service_pack_content)
        rcv.vertical()
        // 处理列表
        var list: MutableList<ServicePackageListResponse.ServicePackage.ProductInfoDTO> = servicePackage.product_info
        // With five items, the slice over indices 0..2 keeps the first three; a list of two or
        // three items is shown whole.
        if(servicePackage.product_info.size > 2){// 只显示三条服务内容，超过三条折叠
            list = servicePackage.product_info?.slice(IntRange(0, 2))!!.toMutableList()
        }
        val adapter = object : CommonAdapter<ServicePackageListResponse.ServicePackage.ProductInfoDTO>(
            activity,
            R.layout.item_my_service_pack_content, list
        ) {
            override fun convert(
                holder: ViewHolder, dataBean: ServicePackageListResponse.ServicePackage.ProductInfoDTO, position: Int
            ) {
                holder.setText(R.id.tv_service_product_name, dataBean.rights_desc)
                // Every row uses the same fixed text color.
                holder.getView<TextView>(R.id.tv_service_product_name).setTextColor( //权益项名
                    Color.parseColor("#65625D"))

            }
            override fun isEnabled(viewType: Int): Boolean {
                return false
            }
        }
        // A touch listener is set after the adapter, and it passes every touch on the list to the
        // detail area. A tap on the rows therefore reaches the detail area's click handler instead
        // of being consumed by the list.
        findViewById<RecyclerView>(R.id.rcv_select_service_pack_content).adapter = adapter
        // 列表的触摸事件交给详情区域处理
        findViewById<RecyclerView>(R.id.rcv_select_service_pack_content).setOnTouchListener { v, event ->
            findViewById<ShapeLinearLayout>(R.id.sly_sp_detail).onTouchEvent(event)
        }
        // This threshold matches the cut above: with four items, three rows appear and the "more"
        // row is shown; with three or fewer, the "more" row is hidden.
        if(servicePackage.product_info.size > 3){
            findViewById<LinearLayout>(R.id.tv_select_service_pack_more_content).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.tv_select_service_pack_more_content).visibility = View.GONE
        }
    }

    private fun initListener(servicePackage: ServicePackageListResponse.ServicePackage) {
        // 详情
        findViewById<ShapeLinearLayout>(R.id.sly_sp_detail).setOnClickListener {
            // Opens the package's purchase page using its doc_package_id and package_name.
            ServicePackageHelper.openServicePackBuyHtml(activity, servicePackage.doc_package_id, servicePackage.package_name)
        }
        // 取消
        if (leftButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_left).setOnClickListener {/* 取消 */
                val currentTimeMillis = System.currentTimeMillis()
                // A click counts only if more than 800 ms have passed since the last accepted one,
                // or if the view is Checkable. Example: a click at 1000 ms after one at 500 ms is
                // ignored, and the stored time is not updated.
                if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    dismiss()
                }
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_left).setOnClickListener {/* 取消 */
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    dismiss()
                    // The dialog is dismissed first, then the listener receives this dialog and
                    // the fixed value 1; the right button passes 2.
                    leftButtonListener.onClick(this, 1)
                }
            }
        }
        // 确定
        if (rightButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_right).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    dismiss()
                }
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_right).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    dismiss()
                    rightButtonListener.onClick(this, 2)
                }
            }
        }
    }

    override fun show() {
        // super.show() runs first, so the window exists and its attributes can be changed.
        super.show()
        //设置窗口大小并且居中
        val window: Window? = window
        if (null != window) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Removing the decor view padding lets the MATCH_PARENT width fill the screen with no
            // inset.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }
    }

    /**
     * A chained builder: each setter stores its value and returns the same Build, so calls can be
     * linked.
     */
    class Build(private val context: Activity,val imTranslateResponse: ImTranslateResponse,val servicePackage: ServicePackageListResponse.ServicePackage) {
        private var leftButtonListener: DialogInterface.OnClickListener? = null
        private var rightButtonListener: DialogInterface.OnClickListener? = null
        private var cancelable = true
        fun setLeftButtonListener(leftButtonListener: DialogInterface.OnClickListener): Build {
            this.leftButtonListener = leftButtonListener
            return this
        }

        fun setRightButtonListener(rightButtonListener: DialogInterface.OnClickListener): Build {
            this.rightButtonListener = rightButtonListener
            return this
        }

        fun setCancelable(cancelable: Boolean): Build {
            this.cancelable = cancelable
            return this
        }

        /**
         * Passes whichever listeners were set so far; any unset listener stays null, and that
         * button then only dismisses the dialog.
         */
        fun create(): MsgServicePackDialog {
            return MsgServicePackDialog(context,imTranslateResponse,servicePackage,leftButtonListener, rightButtonListener)
        }

    }
}
