/*
 * Shows a left-anchored side menu listing workroom categories taken from the launching intent,
 * with customer service and settings entries and the current user's avatar and name.
 * initEventAndData resizes the window to 80% of screen width at full height, and onListen wires
 * the clicks and fills the list. Tapping a category marks it as the only selected item, posts it
 * on the EventBus under a fixed tag, and closes the screen. Every exit goes through the overridden
 * finish, so the slide-out animation plays no matter which entry was tapped.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.layout.ShapeConstraintLayout
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.activity.KeFuFuWuActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.adapter.HomeMenuAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.StudioSettingActivity

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

class HomeMenuDialogActivity : BaseNewActivity() {

    /**
     * Created lazily on first access, which is in onListen when it is attached to the
     * RecyclerView.
     */
    private val homeMenuAdapter: HomeMenuAdapter by lazy { HomeMenuAdapter() }
    override fun getLayout(): Int {
        return R.layout.activity_home_menu_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate runs.
        setOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun initEventAndData() {
        setDisplay()
    }

    override fun onListen() {
        findViewById<ImageView>(R.id.img_home_menu_back).singleClick {
            finish()
        }

        findViewById<ShapeConstraintLayout>(R.id.cl_customer_service).singleClick {
            // finish is called before the jump, so this menu is already closing when the next
            // screen opens.
            finish()
            JumpHelper.jump(this, KeFuFuWuActivity::class.java)
        }

        findViewById<ShapeConstraintLayout>(R.id.cl_system_setting).singleClick {
            finish()
            JumpHelper.jump(this, StudioSettingActivity::class.java)
        }

        findViewById<RecyclerView>(R.id.rcv_home_menu_list).vertical()
        findViewById<RecyclerView>(R.id.rcv_home_menu_list).adapter = homeMenuAdapter
        // The loop clears isSelect on every item except the tapped one. For example, tapping
        // position 2 of 4 leaves only index 2 selected. The cast expects every adapter item to be
        // a DataChildDTO.
        homeMenuAdapter.singleOnItemClick { adapter, view, position ->
            for (i in 0 until homeMenuAdapter.data.size) {
                val homeMenu = homeMenuAdapter.data[i] as WorkroomCategoriesResponse.DataDTO.DataChildDTO
                homeMenu.isSelect = i == position
            }
            homeMenuAdapter.notifyDataSetChanged()
            // The tapped item itself is the event payload, and the tag string must match the
            // subscriber's tag exactly.
            EventBus.getDefault().post(homeMenuAdapter.data[position], "HomeMenuDialog.RefreshConfig")
            finish()
        }

        // The caller must supply this list under INTENT_KEY_DATA_CHILD_LIST.
        val data = intent.getSerializableExtra(INTENT_KEY_DATA_CHILD_LIST) as ArrayList<WorkroomCategoriesResponse.DataDTO.DataChildDTO>
        // filter keeps the input order within each group, so [team A, x, team B] becomes [x, team
        // A, team B].
        val peddingList = data.filter { it.tag != "personal_workroom_team" }
        val regularList = data.filter { it.tag == "personal_workroom_team" }

        // team entries go last; the first of them carries the section title
        val finalList = ArrayList<WorkroomCategoriesResponse.DataDTO.DataChildDTO>()
        finalList.addAll(peddingList)
        finalList.addAll(regularList)
        // isSet stops the flag after the first team entry, which is team A in the example above.
        // When there are no team entries, no item gets isShowTitle.
        var isSet = false
        for (i in finalList.indices) {
            if (!isSet){
                if (finalList[i].tag.equals("personal_workroom_team")){
                    finalList[i].isShowTitle = true
                    isSet = true
                }
            }

        }
        homeMenuAdapter.setNewInstance(finalList)

        val user = Session.getInstance().currentUser
        if (user != null) {
            GlideUtils.loadImage(
                this,
                findViewById(R.id.iv_head),
                "${if (user.docinfo.photo.startsWith("http")) "" else "https:"}${user.docinfo.photo}",
                6,
                R.mipmap.icon_head_default,
                R.mipmap.icon_head_default
            )
            // TextUtils.isEmpty also covers null, so a missing name shows the fixed prompt text.
            findViewById<TextView>(R.id.tv_user_name).text = if (!TextUtils.isEmpty(user.name)) user.name else "请输入姓名"
        }
    }

    private fun setDisplay() {
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.LEFT
            // For example, a 1080 px wide screen gives a menu 864 px wide.
            val width = (ScreenUtil.getScreenWidth(window.context) * 0.8).toInt()
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // Zero padding lets the content fill the whole computed width.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = layoutParams
        }
    }

    override fun finish() {
        super.finish()
        // The 0 means there is no enter animation for the next screen, while this one slides out.
        overridePendingTransition(0, R.anim.left_out_window)
    }

    fun setOrientation(context: Activity) {
        // Only API 26 gets an unspecified orientation; every other version is locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        const val INTENT_KEY_DATA_CHILD_LIST = "datachild"
    }
}
