/*
 * Invites a doctor by phone number to the team given by the intent's team_id. Tapping confirm
 * checks the number and asks the server who the invitee is. The invitee's name, department, rank
 * and hospital then appear in a centered popup that dims the screen. Confirming in the popup sends
 * the invitation and closes the screen on success.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CommonShapeRelativeLayout;
import com.dorratro.studio.model.InviteDoctorInfoReturn;

/**
 * 邀请医生
 */
public class StudioAddMemberActivity extends BaseNewActivity {
    /**
     * Set from the layout by StudioAddMemberActivity$$ViewBinder.
     */
    EditText et_cell;
    CommonShapeRelativeLayout csr_confirm;

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_add_member;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onListen() {
        csr_confirm.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (FastCheckUtil.isFastClick()) {
                String cell = et_cell.getText().toString();
                if (TextUtils.isEmpty(cell)) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the length and the leading 1 are checked: "13800000000" passes, while
                // "23800000000" or a 10-character entry is rejected.
                if (cell.length() != 11 || !cell.startsWith("1")) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Without a team_id extra the default -1 comes back and no request is made.
                if (getIntent().getIntExtra("team_id", -1) != -1) {
                    fromNetwork.teamVerifyInvitee(cell).compose(new RxActivityHelper<InviteDoctorInfoReturn>().ioMain(this, true))
                            .subscribe(new MySubscribe<InviteDoctorInfoReturn>(this, true) {
                                @Override
                                protected void success(InviteDoctorInfoReturn idir) {
                                    // The popup appears only when the response carries invitee
                                    // data.
                                    if (idir.getData() != null) {
                                        showInfoWindow(idir);
                                    }
                                }
                            });
                }
            }
        });
    }

    private void showInfoWindow(InviteDoctorInfoReturn idir) {
        PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_invite_doctor_detail, null);
        window.setContentView(view);
        // 设置窗口背景为透明
        window.setBackgroundDrawable(new ColorDrawable());
        // 设置点击外部可以消失
        window.setOutsideTouchable(true);
        // 设置可以获取焦点
        window.setFocusable(true);
        // The popup is centered over the activity's decor view.
        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(window, rootView, Gravity.CENTER, 0, 0);
        //当弹出Popupwindow时，背景变半透明
        backgroundAlpha(0.5f);
        TextView nameTv = view.findViewById(R.id.tv_name);
        TextView deptTv = view.findViewById(R.id.tv_dept);
        TextView hospTv = view.findViewById(R.id.tv_hosp);
        nameTv.setText(idir.getData().getName());
        // Shows the department name and the job rank joined by a full-width bar.
        deptTv.setText(idir.getData().getDept().getName() + "｜" + idir.getData().getJob_rank());
        hospTv.setText(idir.getData().getHosp().getName());
        // Restores full opacity however the popup closes, including outside touches.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        view.findViewById(R.id.csr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing here triggers the dismiss listener, which restores the background
                // before the invite is sent.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                // Sends the same team_id together with the phone number as it currently stands in
                // et_cell.
                fromNetwork.teamInviteMember(getIntent().getIntExtra("team_id", -1), et_cell.getText().toString()).compose(new RxActivityHelper<CommonReturn>().ioMain(StudioAddMemberActivity.this, true))
                        .subscribe(new MySubscribe<CommonReturn>(StudioAddMemberActivity.this, true) {
                            @Override
                            protected void success(CommonReturn cr) {
                                // Closes the screen after a successful invitation.
                                showToast("邀请成功");
                                finish();
                            }
                        });
            }
        });
    }
}
