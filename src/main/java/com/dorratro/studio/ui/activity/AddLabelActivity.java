/*
 * Screen where the user types a new label name and submits it. Views are bound by ButterKnife in
 * onCreate; a watcher warns about length, the close icon hides the keyboard and finishes, and the
 * release button calls createLabel, which sends the text to the server and, on success, shows a
 * toast, posts an EventBus event under the tag "studio.label.refresh" so listening screens can
 * reload, and finishes.
 */
package com.dorratro.studio.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonShapeButton;

import org.simple.eventbus.EventBus;

public class AddLabelActivity extends BaseActivity {


    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tv_qx)
    ImageView tvQx;
    @BindView(R.id.csb_release)
    CommonShapeButton csbRelease;
    private boolean isRequest = false;
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = String.valueOf(s);
            // Fires on every change while the text is 16 characters or longer, so typing the 16th
            // character shows the toast and each further edit at that length shows it again; it
            // only warns and does not cut the text.
            if (content.length() >= 16) {
                showToast("最大输入只能16个字！");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
        // Binding must follow setContentView, and the watcher must be added after binding, since
        // editText is null until then.
        ButterKnife.bind(this);
        editText.addTextChangedListener(watcher);
    }

    /**
     * The csb_release id here must match the case label below and the id wired in the binder, or the
     * release button does nothing.
     */
    @OnClick({R.id.tv_qx, R.id.csb_release})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_qx:
                Utils.hideSoftKeyboard(this, tvQx);
                this.finish();
                break;
            case R.id.csb_release:
                createLabel();
                break;
        }
    }

    private void createLabel() {
        // Only an exactly empty string is rejected here; text made of spaces passes and is sent as
        // typed.
        if (editText.getText().toString().isEmpty() || isRequest) {
            showToast("请输入标签名称");
            return;
        }
        fromNetwork.createLabel(editText.getText().toString()).
                compose(new RxActivityHelper<CommonReturn>().ioMain(this, true)).
                subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        showToast("新增成功");
                        //刷新队列
                        EventBus.getDefault().post(true, "studio.label.refresh");
                        finish();
                    }
                });
    }
}
