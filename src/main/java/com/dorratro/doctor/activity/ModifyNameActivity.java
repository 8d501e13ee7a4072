/*
 * The box starts with the session's name and the cursor at the end. Confirm trims the input,
 * rejects an empty result with a toast and sends only the name. The session's user changes only on
 * success, after which the keyboard is hidden and the screen closes. Back hides the keyboard and
 * leaves without saving.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 修改姓名: sends the new name through userUpdate; the current user keeps it once the server
 * accepts it, so WoDeZiLiaoActivity shows it on resume.
 */
public class ModifyNameActivity extends BaseActivity {
    private EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ((TextView) findViewById(R.id.title)).setText("修改姓名");
        editText = findViewById(R.id.editText);
        String name = Session.getInstance().getUserName();
        editText.setText(name);
        // Puts the cursor after the last character, e.g. at position 3 for a three-character name.
        editText.setSelection(name.length());
        findViewById(R.id.back).setOnClickListener(v -> {
            Utils.hideSoftKeyboard(this, v);
            JumpHelper.finish(this);
        });
        findViewById(R.id.btn_queding).setOnClickListener(v -> userUpdate());
    }

    private void userUpdate() {
        // Trimmed, so a name of only spaces counts as empty and the sent name has no surrounding
        // spaces.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入姓名");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", content);
        // There is no error override: failures are left to MySubscribe, and the screen stays open
        // with the typed text.
        fromNetwork.userUpdate(params).compose(new RxActivityHelper<RegisterReturn>().ioMain(this, true)).subscribe(new MySubscribe<RegisterReturn>(this, true) {
            @Override
            protected void success(RegisterReturn registerReturn) {
                showToast("修改成功");
                // The cached user object is edited in place, then handed back through
                // setCurrentUser so the session holds the new name.
                TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
                currentUser.name = content;
                Session.getInstance().setCurrentUser(currentUser);
                Utils.hideSoftKeyboard(ModifyNameActivity.this, editText);
                finish();
            }
        });
    }
}
