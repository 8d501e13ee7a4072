/*
 * Lets the user look up a doctor by phone number and open that person's info page. Wiring happens
 * in onListen. A query starts when the trimmed input reaches 11 characters, or when the keyboard
 * sends a search or unspecified action. workroomTeamInfo sends the lookup and, on success, stores
 * the response in workroomTeamFindDocResponse and switches between the result row and the no-data
 * row. Tapping the result row reads that stored response to open CooperationTeamPersonInfoActivity
 * with the found doc_id, so it does nothing until a search has succeeded.
 */
package com.dorratro.studio.ui.activity.myteam

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.myteam.WorkroomTeamFindDocResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

/**
 *搜索合作团队的人获取页面
 */
class SearchTeamPersonActivity : BaseNewActivity() {

    /**
     * Last successful search result, written in workroomTeamInfo's success callback and read by
     * the result-row click handler; null until a match arrives.
     */
    var workroomTeamFindDocResponse: WorkroomTeamFindDocResponse? = null

    override fun initEventAndData() {
        KeyBoardUtils.openKeybord(findViewById(R.id.et_search), this)

    }

    override fun onListen() {

        val view = findViewById<ImageView>(R.id.img_back)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a click within 800 ms of the last accepted one on this view is ignored
                // (taps at 0 and 500 ms give one action, at 0 and 900 ms give two); Checkable
                // views always pass.
                if (currentTimeMillis - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTimeMillis
                    // The keyboard is closed before finishing so it does not stay open over the
                    // previous screen.
                    KeyBoardUtils.closeKeybord(findViewById(R.id.et_search), this@SearchTeamPersonActivity)
                    finish()
                }
            }
        })

        val view1 = findViewById<LinearLayout>(R.id.ll_cooperation_team_personinfo)
                view1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        VdsAgent.onClick(this, v)
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - v.lastClickTime > 800 || v is Checkable) {
                            v.lastClickTime = currentTimeMillis
                            // The name text is filled in workroomTeamInfo's success branch, so an
                            // empty name means no result is shown yet and the tap is ignored.
                            if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_user_name).text.toString())) {
                                if (workroomTeamFindDocResponse != null) {
                                    if (workroomTeamFindDocResponse!!.data != null) {
                                        KeyBoardUtils.closeKeybord(findViewById(R.id.et_search), this@SearchTeamPersonActivity)
                                        CooperationTeamPersonInfoActivity.start(this@SearchTeamPersonActivity, workroomTeamFindDocResponse!!.data!!.doc_id.toString())
                                    }
                                }
                            }
                        }
                    }
                })

        // Returning true for the search or unspecified action consumes it; any other action
        // returns false and keeps the keyboard's default handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_search).text.toString())) {
                    workroomTeamInfo(findViewById<EditText>(R.id.et_search).text.toString())
                } else {
                    // Empty input gets a toast asking for a phone number instead of a request.
                    ToastUtil.showCommonToast("请输入手机号")
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                var strPhone = findViewById<EditText>(R.id.et_search).text.toString()
                // The trim predicate drops spaces and control characters from both ends before the
                // length test.
                strPhone = strPhone.trim { it <= ' ' }
                // Only an 11-character trimmed value triggers a lookup; at 10 or 12 characters
                // nothing is sent, and each edit that lands on exactly 11 sends another request.
                if (!TextUtils.isEmpty(strPhone) && strPhone.length == 11) {
                    workroomTeamInfo(findViewById<EditText>(R.id.et_search).text.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * 获取合作团队用户信息
     */
    fun workroomTeamInfo(search_value: String) {
        // Queries with search type "phone"; only success is overridden, so failures are left to
        // MySubscribe's own handling.
        fromNetwork
                .workroomTeamFindDoc("phone", search_value)
                .compose(
                        RxActivityHelper<WorkroomTeamFindDocResponse>()
                                .ioMain(this, false)
                )
                .subscribe(object : MySubscribe<WorkroomTeamFindDocResponse>(this@SearchTeamPersonActivity, false) {
                    override fun success(workroomTeamFindDocResponse: WorkroomTeamFindDocResponse) {
                        // A non-null phone in the response counts as a match; otherwise the
                        // no-data row replaces the result row.
                        if (workroomTeamFindDocResponse.data.phone != null) {
                            // Stored so the result-row click handler can read doc_id later.
                            this@SearchTeamPersonActivity.workroomTeamFindDocResponse = workroomTeamFindDocResponse
                            val personInfo = findViewById<LinearLayout>(R.id.ll_cooperation_team_personinfo)
                            personInfo.setVisibility(View.VISIBLE)
                            // Each visibility change is also reported to VdsAgent with the same
                            // value, keeping the tracking SDK in step with the view.
                            VdsAgent.onSetViewVisibility(personInfo, View.VISIBLE)
                            val noData = findViewById<LinearLayout>(R.id.ll_nodata)
                            noData.setVisibility(View.GONE)
                            VdsAgent.onSetViewVisibility(noData, View.GONE)
                            // Setting this text also makes the click guard on the result row pass.
                            findViewById<TextView>(R.id.tv_user_name).setText("搜索" + workroomTeamFindDocResponse.data.phone)
                        } else {
                            val personInfo = findViewById<LinearLayout>(R.id.ll_cooperation_team_personinfo)
                            personInfo.setVisibility(View.GONE)
                            VdsAgent.onSetViewVisibility(personInfo, View.GONE)
                            val noData = findViewById<LinearLayout>(R.id.ll_nodata)
                            noData.setVisibility(View.VISIBLE)
                            VdsAgent.onSetViewVisibility(noData, View.VISIBLE)
                        }
                    }
                })
    }

    override fun getLayout(): Int {
        return R.layout.activity_search_team_person
    }
}
