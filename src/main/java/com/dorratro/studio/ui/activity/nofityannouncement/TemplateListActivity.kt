/*
 * Shows the user's notice templates and lets them pick one, add one, edit one or delete one. A
 * network call fills wordData, the single list that commonAdapter draws. The template whose id
 * matches selectedTemplateId from the intent is marked as already chosen. Tapping "选择" on any
 * other row returns that template to the caller as JSON and closes the screen. The list reloads
 * after a delete and whenever a "TemplateChange" or "TemplateDel" EventBus event arrives, so the
 * bus is registered in onCreate and unregistered in onDestroy.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.prinozo.util.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityManageTemplateBinding
import com.dorratro.doctor.entity.TemplateListResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper

import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class TemplateListActivity : BaseActivity() {
    lateinit var mDataBind: ActivityManageTemplateBinding

    private var popupWindow: PopupWindow? = null
    /**
     * This is null or empty when the caller passed no id, and then no row is marked as selected.
     */
    val selectedTemplateId by lazy { intent.getStringExtra(intent_key_selected_template_id) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_manage_template)
        // Registering here lets the @Subscriber methods below reload the list after other screens
        // add or edit a template.
        EventBus.getDefault().register(this)
        mDataBind.tvAdd.singleClick {
            when {
                // The cap of 20 is checked against the rows loaded so far. Before the first load
                // finishes, size is 0, so adding is allowed.
                wordData.size >= 20 -> {
                    Toast.makeText(this@TemplateListActivity, "已添加20条通知公告模板，请删除部分模板后添加", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    startActivity<EditOrAddTemplateActivity>()
                }
            }

        }
        mDataBind.rvCommonLanguage.layoutManager = LinearLayoutManager(this)
        // The adapter keeps the same wordData list object it was built with, so reloads must
        // change that list in place.
        mDataBind.rvCommonLanguage.adapter = commonAdapter
        getTemplateList()
    }

    /**
     * 获取列表
     */
    private fun getTemplateList() {
        fromNetwork.templateShow()
            .compose(RxActivityHelper<TemplateListResponse>().ioMain(this@TemplateListActivity, false))
            .subscribe(object : MySubscribe<TemplateListResponse>(this@TemplateListActivity, false) {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(t: TemplateListResponse) {
                    // The list is cleared and refilled rather than replaced, so the adapter still
                    // sees it. The select flags come fresh from the response each time and are set
                    // again below.
                    wordData.clear()
                    wordData.addAll(t.data.list)
                    // Rows are matched by id. For example, if selectedTemplateId is "7", every
                    // item with id "7" is marked selected.
                    if (!TextUtils.isEmpty(selectedTemplateId)) {
                        for (item in wordData) {
                            if(item.id == selectedTemplateId) {
                                item.select = true
                            }
                        }
                    }
                    commonAdapter.notifyDataSetChanged()
                }
            })
    }

    var wordData = mutableListOf<TemplateListResponse.DataBean.NoticeTemplateBean>()
    val commonAdapter by lazy {
        @SuppressLint("NotifyDataSetChanged")
        object : CommonAdapter<TemplateListResponse.DataBean.NoticeTemplateBean>(
            this@TemplateListActivity, R.layout.item_template, wordData
        ) {
            /**
             * Each row shows subject and content, a selection label, a menu button and an optional
             * service-package entry.
             */
            override fun convert(holder: ViewHolder, t: TemplateListResponse.DataBean.NoticeTemplateBean, position: Int) {
                holder.setText(R.id.tv_title, t.subject).setText(R.id.tv_content, t.content)
                    .setText(R.id.tv_select, if (t.select) "已选" else "选择")
                    .setTextColor(R.id.tv_select, Color.parseColor(if (t.select) "#66F7830D" else "#F7830D"))
                    .setOnClickListener(R.id.iv_menu_dot) {
                        showEditPopWindow(holder.getView(R.id.iv_menu_dot), t)
                    }
                    .setOnClickListener(R.id.cl_root) {
                    }.setOnClickListener(R.id.tv_select) {
                        // Tapping an already-selected row does nothing. Otherwise the template
                        // goes back under "noticeTemplate" with RESULT_OK.
                        if (!t.select) {
                            val intent = Intent()
                            intent.putExtra("noticeTemplate", Gson().toJson(t))
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }.setVisible(R.id.cl_service_package, !t.isServicePackageNull())
                    .setOnClickListener(R.id.cl_service_package) {
                        ServicePackageHelper.openServicePackBuyHtml(this@TemplateListActivity,
                            t.service_package.doc_package_id,t.service_package.getPackage_name())
                    }

                if (!t.isServicePackageNull()) {
                    holder.setText(R.id.tv_service_package_title, t.service_package.getPackage_name())
                }
            }
        }
    }

    fun showEditPopWindow(view: ImageView, item: TemplateListResponse.DataBean.NoticeTemplateBean) {
        // One PopupWindow is made once and reused. Its content is inflated again on every call so
        // the delete and edit actions act on the row that was tapped.
        if (popupWindow == null) {
            popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.item_notice_pop_edit, null)

        contentView.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            deleteTemplate(item.id)
            popupWindow?.dismiss()
        }

        contentView.findViewById<View>(R.id.ll_edit).setOnClickListener {
            this@TemplateListActivity.startActivity<EditOrAddTemplateActivity>("data" to item)
            popupWindow?.dismiss()
        }
        popupWindow?.contentView = contentView
        // Setting a background drawable is what lets isOutsideTouchable close the popup on older
        // Android versions.
        popupWindow?.setBackgroundDrawable(ColorDrawable())
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = false
        // The offset is half the popup's width property minus half the anchor's width, and it is
        // negated when shown. For example, a width of 200 and an anchor of 40 give xOffset 80,
        // which shifts the popup 80 px to the left.
        val xOffset = (popupWindow?.width ?: 0) / 2 - view.width / 2
        popupWindow?.showAsDropDown(view, -xOffset, 0)
    }

    // 删除通知公告模板
    private fun deleteTemplate(id: String) {
        // This asks for confirmation first. Only a tap on tv_opt2 sends the delete request, and
        // tv_opt1 just closes the dialog.
        val mDialog = BaseTipDialog(this@TemplateListActivity, R.layout.dialog_refuse, intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true)
        mDialog.setOnCenterItemClickListener { dialog, view ->
            if (view.id == R.id.tv_opt2) {
                fromNetwork.noticeTemplateDelete(id)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this@TemplateListActivity, false))
                    .subscribe(object : MySubscribe<CommonReturn>(this@TemplateListActivity, false) {
                        override fun success(t: CommonReturn) {
                            ToastUtil.showCommonToast("删除成功")
                            // After a successful delete, the list reloads through the same handler
                            // that the "TemplateDel" event uses.
                            delCommon(true)
                        }
                    })
            }
        }
        mDialog.show()
        mDialog.setContent("确认删除此条模板?", "确定")
    }

    /**
     * This runs when another screen posts "TemplateChange". The Boolean payload is ignored.
     */
    @Subscriber(tag = "TemplateChange")
    private fun editCommon(data: Boolean) { //刷新列表
        getTemplateList()
    }

    /**
     * The Boolean payload is ignored here too. Both paths just fetch the whole list again.
     */
    @Subscriber(tag = "TemplateDel")
    fun delCommon(data: Boolean) { //刷新列表
        getTemplateList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    companion object {

        /**
         * This opens the list for a result with request code 520 unless another code is given. The
         * chosen template comes back in the "noticeTemplate" extra.
         */
        fun start(context: Activity,selectedTemplateId:String,requestCode: Int = 520) {
            var intent = Intent(context,TemplateListActivity::class.java)
            intent.putExtra(intent_key_selected_template_id,selectedTemplateId)
            JumpHelper.jumpForResult(context,intent,requestCode)
        }

        private const val intent_key_selected_template_id = "selectedTemplateId"
    }
}
