/*
 * Single-field editor screen that either renames a group type or edits a day count, chosen by a
 * boolean extra. The caller opens it through start with a request code, then reads the trimmed
 * text back under RESULT_GROUP_TYPE_NAME when the result is RESULT_OK. initEventAndData sets the
 * title, hint and input type for the mode, fills in the original value and opens the keyboard;
 * onListen wires the cancel, complete and clear buttons. Completing checks the input for the mode
 * and returns a result only if it passes. Every exit closes the keyboard before finishing.
 */
package com.dorratro.studio.ui.activity.servicegroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.activity_modify_group_type_name.*
import com.dorratro.studio.ext.singleClick

/**
 * 服务组管理-修改群类型名称页面
 */
class ModifyGroupTypeNameActivity : BaseNewActivity() {

    // 常量
    companion object {
        /**
         * Days mode also returns its value under this key, as the day count in text form.
         */
        const val RESULT_GROUP_TYPE_NAME = "result_group_type_name"
        private const val EXTRA_GROUP_TYPE_NAME = "group_type_name"
        private const val EXTRA_SERVICE_GROUP_TYPE = "service_group_type"
        private const val EXTRA_IS_MODIFY_DAYS = "is_modify_days"

        /**
         * 启动方法
         */
        fun start(context: Context, groupTypeName: String, serviceGroupType: ServiceGroupType? = null, requestCode: Int, isModifyDays: Boolean = false) {
            val intent = Intent(context, ModifyGroupTypeNameActivity::class.java)
            intent.putExtra(EXTRA_GROUP_TYPE_NAME, groupTypeName)
            intent.putExtra(EXTRA_IS_MODIFY_DAYS, isModifyDays)
            if (serviceGroupType != null) {
                intent.putExtra(EXTRA_SERVICE_GROUP_TYPE, serviceGroupType)
            }
            // Only an Activity can call startActivityForResult, so any other Context launches
            // nothing.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }
    private var hltFromNetwork: HltNetworkUtil.FromNetwork? = null
    // 原始群类型名称
    private val originalGroupTypeName: String by lazy {
        // A missing extra falls back to an empty string, so the prefill and cursor placement below
        // use length 0.
        intent.getStringExtra(EXTRA_GROUP_TYPE_NAME) ?: ""
    }

    // 是否是修改天数（true: 修改天数，false: 修改群类型名称）
    private val isModifyDays: Boolean by lazy {
        // Defaults to false, which means name mode.
        intent.getBooleanExtra(EXTRA_IS_MODIFY_DAYS, false)
    }

    override fun getLayout(): Int = R.layout.activity_modify_group_type_name

    override fun initEventAndData() {
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
        // 初始化标题和提示文字
        if (isModifyDays) {
            tbv.text = "修改天数"
            et_group_type_name.hint = "请输入天数"
            // The number keyboard limits typing, but saveGroupTypeName still parses the value and
            // checks its range.
            et_group_type_name.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            tbv.text = "修改群类型名称"
            et_group_type_name.hint = "请输入群类型名称"
        }
        et_group_type_name.setText(originalGroupTypeName)
        // Puts the cursor after the prefilled text.
        et_group_type_name.setSelection(originalGroupTypeName.length)
        // Focus and the keyboard are requested 200 ms later rather than right away in
        // initEventAndData.
        et_group_type_name.postDelayed({
            et_group_type_name.requestFocus()
            KeyBoardUtils.openKeybord(et_group_type_name, this)
        }, 200)

        // 输入框监听
        et_group_type_name.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                iv_clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
    }

    override fun onListen() {
        // 取消按钮点击事件
        tv_cancel.singleClick {
            KeyBoardUtils.closeKeybord(et_group_type_name, this)
            finish()
        }

        // 完成按钮点击事件
        tv_complete.singleClick {
            saveGroupTypeName()
        }

        // 清除按钮点击事件
        iv_clear.singleClick {
            // Setting empty text fires the watcher, which hides iv_clear again.
            et_group_type_name.setText("")
        }
    }

    /**
     * 保存群类型名称
     */
    private fun saveGroupTypeName() {
        // Trimming makes whitespace-only input count as empty, and the value returned is the
        // trimmed one.
        val inputValue = et_group_type_name.text.toString().trim()
        if (TextUtils.isEmpty(inputValue)) {
            ToastUtil.showCommonToast(if (isModifyDays) "请输入天数" else "请输入群类型名称")
            return
        }
        
        if (isModifyDays) {
            // 验证天数是否在1-365之间
            val days = inputValue.toIntOrNull()
            if (days == null || days <= 0 || days > 365) {
                ToastUtil.showCommonToast("请输入1-365天之间的有效天数")
                return
            }
        } else {
            // 验证群类型名称长度
            if (inputValue.length > 20) {
                ToastUtil.showCommonToast("群类型名称不能超过20个字符")
                return
            }
        }
        
        returnResult(inputValue)
    }

    /**
     * 返回修改结果
     */
    private fun returnResult(groupTypeName: String) {
        val resultIntent = Intent()
        resultIntent.putExtra(RESULT_GROUP_TYPE_NAME, groupTypeName)
        // The result is set before finish, so the caller's onActivityResult receives it.
        setResult(Activity.RESULT_OK, resultIntent)
        KeyBoardUtils.closeKeybord(et_group_type_name, this)
        finish()
    }

    override fun onBackPressed() {
        KeyBoardUtils.closeKeybord(et_group_type_name, this)
        // No result is set on this path, so the caller gets RESULT_CANCELED.
        super.onBackPressed()
    }
}
