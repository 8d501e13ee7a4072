/*
 * Edits a name passed in the "name" extra and returns the trimmed result to the caller as an
 * activity result, with no network call. The "biao" boolean extra, false by default, picks which
 * title and hint are shown. A TextWatcher shows a toast once the text reaches 16 characters.
 * btn_queding returns RESULT_OK with the new name under "name", while back finishes without
 * setting a result.
 */
package com.dorratro.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

/**
 * 修改分组或标签名称
 */
public class ModifyFenZuActivity extends BaseActivity {

    ImageView back;
    TextView title;
    EditText editText;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read before setContentView; a missing extra leaves content null, which the isEmpty check
        // below handles.
        content = getIntent().getStringExtra("name");
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        if (getIntent().getBooleanExtra("biao",false)) {
            title.setText("修改标签名称");
            editText.setHint("请输入标签名称");
        } else {
            title.setText("修改分组名称");
            editText.setHint("请输入分组名称");
        }
        if (TextUtils.isEmpty(content)) {
            editText.setText("");
        } else {
            editText.setText("" + content);
            try {
                // Places the caret after the preset text so typing adds to its end.
                editText.setSelection(content.length());
            } catch (Exception e) {

            }

        }
        editText.addTextChangedListener(watcher);
    }

    private String content = "";


    /**
     * Only warns and never limits the length. The toast appears on every change while the text is
     * 16 or more characters long, so typing a 17th character or deleting from 17 back to 16 shows
     * it again.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (String.valueOf(s).length() >= 16) {
                showToast("最大输入只能16个字！");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void onClick(View v) {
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
        // An empty or blank name only shows a toast and keeps the screen open.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入分组名称");
            return;
        }
        Intent data = new Intent();
        data.putExtra("name",content);
        // The result is set before finishing so the caller's onActivityResult receives the name.
        setResult(Activity.RESULT_OK,data);
        Utils.hideSoftKeyboard(this, back);
        JumpHelper.finish(mContext);
    }



}
