/*
 * Screen for adding, editing or deleting one saved common phrase. An item passed in the intent
 * under "data" switches it to edit mode, which sets the title, the button label, the delete action
 * and the prefilled text. Saving checks for non-empty text, then calls the add or edit request.
 * Deleting asks for confirmation first. On success each path shows a toast, posts the item on
 * EventBus under a tag for that operation, notifies TUICore to refresh, then closes the screen.
 */
package com.dorratro.studio.ui.activity.commonlanguage

import android.os.Bundle
import android.widget.Toast
import com.tencent.qcloud.tuicore.TUICore
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.CommonLanguageInfo
import com.dorratro.studio.model.TemplateAddModel
import kotlinx.android.synthetic.main.activity_add_edit_language.*
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

/**
 * 添加/编辑常用语
 */
class AddEditLanguageActivity : BaseActivity() {

  /**
   * Read once, on first access; a missing extra gives null, and null means add mode throughout the
   * activity.
   */
  val data: CommonLanguageInfo.DataBean? by lazy {
    intent.getSerializableExtra("data") as CommonLanguageInfo.DataBean?
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_add_edit_language)
    titleView.title = if (data == null) "添加常用语" else "编辑常用语"
    csb_save.text = if (data == null) "保存" else "确认"
    if (data != null) {
      titleView.setRightText("删除")
      et_common.setText(data?.content)
      // Counter shows current length against the 200 limit, e.g. an existing 12-character phrase
      // shows "12/200".
      tv_tip.text = "${data?.content?.length}/200"
      // Registered only when editing: left closes the screen, right opens the delete confirmation.
      titleView.setOnViewClick(object : TitlebarView.onViewClick {
        override fun leftClick() {
          finish()
        }

        override fun rightClick() {
          //删除常用语
          delCommon()
        }
      })
    }
    csb_save.singleClick {
      val content = et_common.text.toString()
      // Only a completely empty field is rejected; whitespace-only text passes because only
      // isEmpty is checked.
      if (content.isEmpty()) {
        Toast.makeText(this@AddEditLanguageActivity, "请输入常用语", Toast.LENGTH_SHORT).show()
        return@singleClick
      }
      if (data == null) {
        // The posted item uses the id from the server response, so listeners receive the newly
        // assigned id together with the typed content.
        fromNetwork.templateAdd(content)
          .compose(RxActivityHelper<TemplateAddModel>().ioMain(this@AddEditLanguageActivity, false))
          .subscribe(object : MySubscribe<TemplateAddModel>(this@AddEditLanguageActivity, false) {
            override fun success(t: TemplateAddModel) {
              Toast.makeText(this@AddEditLanguageActivity, "添加成功", Toast.LENGTH_SHORT).show()
              // Each operation posts the same DataBean type under its own tag (Add, Edit, Del), so
              // subscribers tell operations apart by tag.
              EventBus.getDefault().post(
                CommonLanguageInfo.DataBean(t.data.id, content),
                "CommonLanguageAdd"
              )
              //告知自定义界面刷新数据
              TUICore.notifyEvent("event_custom_notice", "event_common_refresh", mutableMapOf<String, Any>())
              // The screen closes only inside success, so on a failed request the user stays on
              // the screen with their text.
              finish()
            }
          })
      } else {
        // In this branch data was already checked as non-null; the existing id is kept and only
        // the content changes.
        fromNetwork.templateEdit(data!!.id, content)
          .compose(RxActivityHelper<CommonReturn>().ioMain(this@AddEditLanguageActivity, false))
          .subscribe(object : MySubscribe<CommonReturn>(this@AddEditLanguageActivity, false) {
            override fun success(t: CommonReturn) {
              Toast.makeText(this@AddEditLanguageActivity, "编辑成功", Toast.LENGTH_SHORT).show()
              EventBus.getDefault().post(
                CommonLanguageInfo.DataBean(data!!.id, content),
                "CommonLanguageEdit"
              )
              //告知自定义界面刷新数据
              TUICore.notifyEvent("event_custom_notice", "event_common_refresh", mutableMapOf<String, Any>())
              finish()
            }
          })
      }
    }
    // Reads the field itself rather than the callback's text argument, so the count always matches
    // the current contents.
    et_common.textChangedListener {
      onTextChanged { text, _, _, _ ->
        tv_tip.text = "${et_common.text.length}/200"
      }
    }
  }

  /**
   * 删除常用语
   */
  private fun delCommon() {
    val tipDialog = BaseTipDialog(
      this, R.layout.dialog_refuse,
      intArrayOf(R.id.tv_opt1, R.id.tv_opt2),
      true
    )
    // Only the tv_opt2 option starts the delete request; any other click does nothing here.
    tipDialog.setOnCenterItemClickListener { _, view ->
      if (view.id == R.id.tv_opt2) {
        fromNetwork.templateDelete(data!!.id)
          .compose(RxActivityHelper<CommonReturn>().ioMain(this@AddEditLanguageActivity, false))
          .subscribe(object : MySubscribe<CommonReturn>(this@AddEditLanguageActivity, false) {
            override fun success(t: CommonReturn) {
              Toast.makeText(this@AddEditLanguageActivity, "删除成功", Toast.LENGTH_SHORT).show()
              // The delete event carries only the id, since no content is needed to remove the
              // item.
              EventBus.getDefault().post(
                CommonLanguageInfo.DataBean(data!!.id),
                "CommonLanguageDel"
              )
              //告知自定义界面刷新数据
              TUICore.notifyEvent("event_custom_notice", "event_common_refresh", mutableMapOf<String, Any>())
              finish()
            }
          })

      }
    }
    tipDialog.show()
    tipDialog.setContent("确认删除此条常用语?", "确定")
  }
}
