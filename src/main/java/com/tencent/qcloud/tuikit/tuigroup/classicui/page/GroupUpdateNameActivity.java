/*
 * Edits a group's name. A static start helper launches the screen with the group id. The screen
 * then focuses the input and shows the keyboard, and Save sends the trimmed name to the server. On
 * success it posts a refresh event on EventBus, shows a toast and closes; Cancel closes without
 * sending anything.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.view.CustomEditText;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;

import org.simple.eventbus.EventBus;

public class GroupUpdateNameActivity extends BaseLightActivity {
    private TitleBarLayout titleBarLayout;
    private CustomEditText etName;
    private CommonNetUtil.FromNetwork fromNetwork;
    private String group_id;



    /**
     * Puts group_id and name into the intent extras and starts the activity from the given
     * context.
     */
    public static void start(Context context, String group_id,String name){
        Intent intent = new Intent();
        intent.putExtra("group_id", group_id);
        intent.putExtra("name", name);
        intent.setClass(context, GroupUpdateNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_name_update_activity);
        group_id = getIntent().getStringExtra("group_id");
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);

        initView();
    }

    private void initView() {
        titleBarLayout =findViewById(R.id.titleBar);
        etName = findViewById(R.id.et_name);
        // Both title-bar icons are hidden below, and the layout's save and cancel views take their
        // place.
        titleBarLayout.setTitle("修改群聊名称", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.getLeftIcon().setVisibility(View.GONE);

        findViewById(R.id.tv_save).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            updateName();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        // Posted on the view with a 500 ms delay, so focus and showSoftInput run after the view is
        // attached rather than during onCreate.
        etName.postDelayed(() -> {
            etName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT);
        }, 500);
    }

    private void updateName(){
        // The name is trimmed first, so input made only of spaces counts as empty and is rejected.
        String name = etName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtil.toastShortMessage("请输入群名称");
            return;
        }
        fromNetwork.updateGropuName(group_id, name).compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        // The tag string selects which EventBus subscribers receive true. The
                        // event is posted before finish.
                        EventBus.getDefault().post(true, "GroupPeopleInfoActivity.refresh");
                        ToastUtil.toastShortMessage("修改成功");
                        finish();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
