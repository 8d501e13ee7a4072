/*
 * Shows the account security screen. After the views are bound it sets the title, starts a
 * doctor-status request, and picks the gesture-password row's text from whether the current user
 * already has a gesture_pass. The boolean "from" intent extra can then hide the gesture row
 * entirely. When the status request succeeds, llResult is shown and the returned data is stored.
 * Clicks on the back, change-password and gesture rows, wired by SafeActivity$$ViewBinder, all
 * arrive at onClick.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.DocStatusReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;

public class SafeActivity extends BaseActivity {
    private Context mContext;

    TextView title;
    TextView next;
    TextView divider;
    ImageView right;
    ImageView back;
    LinearLayout llSafeChangePassword;
    TextView tv_setting;
    TextView tv_desc;
    LinearLayout llResult;
    private String data = "";

    boolean from = false;

    LinearLayout llSafeGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_safe);
        // Must come after setContentView so the views exist; every view field stays null until
        // this call.
        ButterKnife.bind(this);
        title.setText("账号安全");

        docStatus();

        // Each link of the chain is checked because the session may have no user or the user no
        // docinfo; either case takes the else branch, as if no gesture password were set.
        if (Session.getInstance().getCurrentUser() != null && Session.getInstance().getCurrentUser().docinfo != null
                && !TextUtils.isEmpty(Session.getInstance().getCurrentUser().docinfo.gesture_pass)) {
            tv_desc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_desc, View.VISIBLE);
            tv_setting.setText("修改手势密码");
        } else {
            // INVISIBLE, unlike GONE, keeps the description's space in the layout.
            tv_desc.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tv_desc, View.INVISIBLE);
            tv_setting.setText("设置手势密码");
        }


       // Read after the gesture check, so when true it overrides the tv_desc visibility chosen
       // above with GONE.
       from = getIntent().getBooleanExtra("from",false);
        /**
         * from为true时，不显示设置手势密码
         */
        if(from){
            tv_desc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_desc, View.GONE);
            llSafeGesture.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llSafeGesture, View.GONE);
        }else {
            llSafeGesture.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llSafeGesture, View.VISIBLE);
        }

    }

    /**
     * 查询医生状态
     */
    private void docStatus() {
        // Only the success callback is overridden here, so llResult is made visible and data is
        // set only when the request succeeds.
        fromNetwork.docStatus().compose(new RxActivityHelper<DocStatusReturn>()
                .ioMain(SafeActivity.this, true))
                .subscribe(new MySubscribe<DocStatusReturn>(SafeActivity.this, true) {
                    @Override
                    protected void success(DocStatusReturn dsr) {
                        llResult.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(llResult, View.VISIBLE);
                        data = dsr.data;
                    }
                });
    }

    /**
     * Public because SafeActivity$$ViewBinder calls it from its click listeners; ids missing from
     * the switch are ignored.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(mContext);
                break;
            //修改密码
            case R.id.ll_safe_change_password:
                JumpHelper.jump(this, ChangePassWordActivity.class, false);
                break;
            //手势密码
            case R.id.ll_safe_gesture:
                startActivity(new Intent(this, GestureCodeActivity.class));
                break;
        }
    }
}
