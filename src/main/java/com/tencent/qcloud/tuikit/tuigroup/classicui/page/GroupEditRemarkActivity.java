/*
 * Edits a group's remark. The current remark arrives through the intent and prefills the field, a
 * text watcher updates a length counter, and the action button sends the trimmed text through
 * updateGroupRemark. The screen closes on success and shows the server message on failure. Cancel
 * closes the screen without sending anything.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;

public class GroupEditRemarkActivity extends BaseLightActivity {

    private EditText etRemark;
    private TextView tvTextLength;
    private ShapeTextView tvAction;
    private CommonNetUtil.FromNetwork fromNetwork;
    private String group_id;
    private String group_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_edit_remark_activity);

        group_id = getIntent().getStringExtra("group_id");
        group_remark = getIntent().getStringExtra("group_remark");

        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);

        // Must run before the code below, because etRemark, tvTextLength and tvAction stay null
        // until it has looked them up.
        initView();
        
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        
        // 设置编辑框初始内容
        if (!TextUtils.isEmpty(group_remark)) {
            etRemark.setText(group_remark);
        }
        
        // 设置编辑框焦点
        etRemark.requestFocus();
        
        // 文本长度监听
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshed on each edit. Example: 12 characters shows "12/200".
                tvTextLength.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        // 完成按钮点击事件
        tvAction.setOnClickListener(v -> updateRemark());
    }

    private void initView() {
        etRemark = findViewById(R.id.et_remark);
        tvTextLength = findViewById(R.id.tv_text_length);
        tvAction = findViewById(R.id.tv_action);
    }

    private void updateRemark() {
        // The text is trimmed and no emptiness check follows, so a blank field sends an empty
        // string.
        String newRemark = etRemark.getText().toString().trim();

        fromNetwork.updateGroupRemark(group_id, newRemark)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(GroupEditRemarkActivity.this))
                .subscribe(new MySubscribe<CommonReturn>(GroupEditRemarkActivity.this) {
                    @Override
                    protected void success(CommonReturn data) {
                        ToastUtil.toastShortMessage("修改成功");
                        // Closes only after the server confirms the change. On error the typed
                        // text stays in place so it can be resent.
                        finish();
                    }

                    @Override
                    protected void onMyError(int errCode, String errMsg) {
                        super.onMyError(errCode, errMsg);
                        ToastUtil.toastShortMessage(errMsg);
                    }
                });
    }
}
