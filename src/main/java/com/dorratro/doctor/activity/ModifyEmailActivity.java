/*
 * Lets the signed-in user change the email held in Session. onCreate shows the current address in
 * tv_mail, binds the views and adds a TextWatcher that enables btn_queding and shows or hides the
 * tv_desc hint as the input changes. A tap on btn_queding reaches userUpdate, which checks the
 * input again and sends it under the key "mail" through fromNetwork.userUpdate. On success it
 * writes the address into the session's current user, closes the screen and posts a refresh event
 * tagged for PersonalInfoActivity. The back button hides the keyboard and finishes through
 * JumpHelper.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.login.RegisterReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 修改电子邮箱
 */
public class ModifyEmailActivity extends BaseActivity {
    ImageView back;
    TextView title;
    TextView btn_queding;
    TextView tv_mail;
    EditText editText;
    private Context mContext;
    ImageView right;
    /**
     * Holds the session mail read in onCreate and is only used to fill tv_mail; the watcher and
     * userUpdate read the EditText into locals of the same name.
     */
    private String content = "";
    TextView tv_desc;//提示text
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read before setContentView; a null mail takes the empty branch below, since
        // TextUtils.isEmpty treats null as empty.
        content = Session.getInstance().getUserMail();
        setContentView(R.layout.activity_modify_email);
        // Must follow setContentView because binding looks the views up in the layout just set;
        // every view field used below is null until this runs.
        ButterKnife.bind(this);
        title.setText("修改电子邮箱");
        right.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(content)) {
            tv_mail.setText("");
        } else {
            tv_mail.setText("" + content);
        }
        // onTextChanged and afterTextChanged run the same check, so the state always matches the
        // text after an edit. Empty or blank input disables the button and hides tv_desc. A string
        // that passes Utils.isTrueEmail enables the button and hides tv_desc. Any other string
        // disables the button and shows tv_desc. For example "   " trims to empty, so the hint
        // stays hidden.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {//当文本发生变化执行
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    btn_queding.setEnabled(false);
                    tv_desc.setVisibility(View.GONE);
                    // Each visibility change is repeated to VdsAgent so it sees the same state as
                    // the view.
                    VdsAgent.onSetViewVisibility(tv_desc, View.GONE);

                } else {
                    if (Utils.isTrueEmail(content.trim())) {
                        btn_queding.setEnabled(true);
                        tv_desc.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_desc, View.GONE);

                    } else {
                        btn_queding.setEnabled(false);
                        tv_desc.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_desc, View.VISIBLE);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    btn_queding.setEnabled(false);
                    tv_desc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_desc, View.GONE);

                } else {
                    if (Utils.isTrueEmail(content.trim())) {
                        btn_queding.setEnabled(true);
                        tv_desc.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_desc, View.GONE);

                    } else {
                        btn_queding.setEnabled(false);
                        tv_desc.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_desc, View.VISIBLE);

                    }
                }

            }
        });
    }

    public void onClick(View v) {
        // The click is reported to VdsAgent before the id is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.btn_queding:
                userUpdate();
                break;
        }
    }

    private void userUpdate() {
        // The watcher only runs after an edit, and onCreate never sets the button's enabled state,
        // so the same empty and format checks are repeated here before any request is sent.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入电子邮箱");
            return;
        }
        if (!Utils.isTrueEmail(content.trim())) {
            showToast("请输入正确的电子邮箱");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mail", content);
        // MySubscribe calls success with the server response; the trimmed content captured here is
        // the value stored in the session.
        fromNetwork.userUpdate(params).compose(new RxActivityHelper<RegisterReturn>().ioMain(ModifyEmailActivity.this, true)).subscribe(new MySubscribe<RegisterReturn>(mContext, true) {
            @Override
            protected void success(RegisterReturn registerReturn) {
                showToast("修改成功");
                // The current user object is updated and set back into Session, so the local
                // session holds the new address without a further request.
                TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
                currentUser.mail = content;
                Session.getInstance().setCurrentUser(currentUser);
                Utils.hideSoftKeyboard(ModifyEmailActivity.this, back);
                finish();
                // Posted with the constant true after finish; only the tag tells subscribers that
                // the mail changed.
                EventBus.getDefault().post(true, "PersonalInfoActivity.mail.refresh");
            }
        });
    }
}
