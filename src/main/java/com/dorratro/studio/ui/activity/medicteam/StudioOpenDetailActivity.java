/*
 * Shows the current doctor's details and lets the doctor apply to open a team. initEventAndData
 * fetches the studio info and fills in the name, hosp_name and dept_name from it, while the phone
 * number comes from the logged-in session user. onListen wires the confirm button, which sends the
 * team application. On success it shows a toast, posts true under the Invite.refresh tag on
 * EventBus and closes the screen.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.MyInfo;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class StudioOpenDetailActivity extends BaseNewActivity {
    TextView tv_name;
    TextView tv_organization;
    TextView tv_dept;
    TextView tv_cell;
    CommonShapeButton btn_confirm;

    @Override
    protected void initEventAndData() {
        // Studio info is requested with an empty parameter map as soon as the screen sets up its
        // data.
        fromNetwork.getStudio(new HashMap<>()).compose(new RxActivityHelper<MyInfo>().ioMain(this, false))
                .subscribe(new MySubscribe<MyInfo>(this, false) {
                    @Override
                    protected void success(MyInfo myInfo) {
                        tv_name.setText(myInfo.getData().getDoctor().getName());
                        tv_organization.setText(myInfo.getData().getDoctor().getDept().getHosp_name());
                        tv_dept.setText(myInfo.getData().getDoctor().getDept().getDept_name());
                        // The phone number is taken from Session, not from the response.
                        tv_cell.setText(Session.getInstance().getCurrentUser().cell);
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_open_detail;
    }

    @Override
    protected void onListen() {
        btn_confirm.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // The application request is sent only when isFastClick returns true.
            if (FastCheckUtil.isFastClick()) {
                fromNetwork.teamApply()
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                        .subscribe(new MySubscribe<CommonReturn>(this, true) {
                            @Override
                            protected void success(CommonReturn commonReturn) {
                                StudioOpenDetailActivity.this.showToast("申请成功");
                                // Listeners on the Invite.refresh tag receive true before this
                                // screen finishes.
                                EventBus.getDefault().post(true, "Invite.refresh");
                                StudioOpenDetailActivity.this.finish();
                            }
                        });
            }

        });
    }
}
