/*
 * Shows one team member's details: name, phone, hospital, department, rank, patient count and
 * weekly report range. It uses the team and doctor ids from the launching intent, and it offers to
 * sync that member's personal patients into the team. initEventAndData reads the ids, sets up the
 * title bar and calls getDetail. getDetail fetches the member record and passes it to setInfo,
 * which fills the views and refreshes the need_sync_share_patient flag. When a sync is needed, a
 * confirm dialog opens by itself on the first load only; after that it opens from the title bar's
 * right text. Confirming sends patientSync and then reloads through getDetail.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.BaseTipDialog;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.TeamMemberDetailReturn;
import com.dorratro.studio.ui.activity.ExistPatientActivity;
import com.dorratro.studio.ui.activity.RunWeeklyActivity;

public class StudioDocDetailActivity extends BaseNewActivity {
    TextView tv_name;
    TitlebarView titlebarView;
    TextView tv_cell;
    TextView tv_hosp;
    TextView tv_dept;
    TextView tv_job_rank;
    TextView tv_patient_num;
    TextView tv_weekly;
    LinearLayout ll_run_report;
    LinearLayout ll_exist_patient;
    ImageView iv;
    private int team_id;
    private int doc_id;
    /**
     * Mirrors the last loaded detail. It is set to false as soon as the user confirms a sync, so
     * the title bar action does nothing until a reload reports a pending sync again.
     */
    private boolean need_sync_share_patient;
    /**
     * Stays true until setInfo first sees a pending sync. This makes the automatic dialog appear
     * at most once per activity instance, even though setInfo runs again after each sync.
     */
    private boolean firstOpen = true;

    @Override
    protected void initEventAndData() {
        // Both ids default to -1 when the extra is missing and are passed unchanged to the network
        // requests.
        team_id = getIntent().getIntExtra("team_id", -1);
        doc_id = getIntent().getIntExtra("doc_id", -1);
        titlebarView.setRightTextColor(R.color.color_666666);
        titlebarView.setRightTextSize(16);
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // setInfo blanks the right text when no sync is pending, but a tap can still
                // arrive, and this check makes such a tap do nothing.
                if (need_sync_share_patient) {
                    BaseTipDialog dialog = new BaseTipDialog(StudioDocDetailActivity.this,
                            R.layout.dialog_agreement, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
                    dialog.setOnCenterItemClickListener((dialog1, view) -> {
                        // Only the tv_opt2 item starts the sync. A click on any other item sends
                        // no request.
                        if (view.getId() == R.id.tv_opt2) {
                            //同步请求
                            need_sync_share_patient = false;
                            fromNetwork.patientSync(team_id, doc_id)
                                    .compose(new RxActivityHelper<CommonReturn>().ioMain(StudioDocDetailActivity.this, false))
                                    .subscribe(new MySubscribe<CommonReturn>(StudioDocDetailActivity.this, false) {
                                        @Override
                                        protected void success(CommonReturn cr) {
                                            // Reloading lets the server's new state reset the flag
                                            // and the title bar text.
                                            getDetail();
                                        }
                                    });
                        }
                    });
                    dialog.show();
                    dialog.setContent("您有部分个人患者未同步到团队患者中，是否立即同步？");
                }
            }
        });
        getDetail();

    }

    /**
     * Only the success path is handled. When the request fails, the views keep whatever they last
     * showed.
     */
    private void getDetail() {
        fromNetwork.teamMemberDetail(team_id, doc_id)
                .compose(new RxActivityHelper<TeamMemberDetailReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<TeamMemberDetailReturn>(this, false) {
                    @Override
                    protected void success(TeamMemberDetailReturn tmdr) {
                        TeamMemberDetailReturn.DataBean data = tmdr.getData();
                        setInfo(data);
                    }
                });
    }

    private void setInfo(TeamMemberDetailReturn.DataBean bean) {
        need_sync_share_patient = bean.need_sync_share_patient;
        // The right text appears only while a sync is pending, which is the same condition
        // rightClick checks.
        titlebarView.setRightText(need_sync_share_patient ? "同步患者" : "");
        if (need_sync_share_patient) {
            // Later reloads with a pending sync show only the title bar text and not a new dialog.
            if (firstOpen) {
                firstOpen = false;
                BaseTipDialog dialog = new BaseTipDialog(StudioDocDetailActivity.this,
                        R.layout.dialog_agreement, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
                dialog.setOnCenterItemClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_opt2) {
                        //同步请求
                        need_sync_share_patient = false;
                        fromNetwork.patientSync(team_id, doc_id)
                                .compose(new RxActivityHelper<CommonReturn>().ioMain(StudioDocDetailActivity.this, false))
                                .subscribe(new MySubscribe<CommonReturn>(StudioDocDetailActivity.this, false) {
                                    @Override
                                    protected void success(CommonReturn cr) {
                                        getDetail();
                                    }
                                });
                    }
                });
                dialog.show();
                dialog.setContent("您有部分个人患者未同步到团队患者中，是否立即同步？");
            }

        }
        tv_name.setText(bean.getName());
        tv_cell.setText(bean.getCell());
        tv_hosp.setText(bean.getHosp_name());
        tv_dept.setText(bean.getDept_name());
        tv_job_rank.setText(bean.getJob_rank());
        // Appending an empty string turns the count into text, so it is shown as a number rather
        // than passed to setText as a value of its own.
        tv_patient_num.setText(bean.getPatient_num() + "");
        // A count of 0 disables the row and hides the iv image. A disabled view does not call its
        // click listener, so tapping the row opens nothing.
        if (bean.getPatient_num() == 0) {
            ll_exist_patient.setEnabled(false);
            iv.setVisibility(View.GONE);
        } else {
            ll_exist_patient.setEnabled(true);
            iv.setVisibility(View.VISIBLE);
        }
        // Formats the report period as the start and end dates joined by "~".
        tv_weekly.setText(bean.getOperation_report().getStart_date() + "~" + bean.getOperation_report().getEnd_date());
        TeamMemberDetailReturn.DataBean.PermissionsBean permissions = bean.getPermissions();
        if (!permissions.isHas_check_team_operation_report_permission()) {
            ll_run_report.setVisibility(View.GONE);
        } else {
            ll_run_report.setVisibility(View.VISIBLE);
        }
        // This visibility is separate from the enabled state set above. With the permission and 0
        // patients, the row is shown but does not react to taps.
        if (!permissions.isHas_check_team_patients_permission()) {
            ll_exist_patient.setVisibility(View.GONE);
        } else {
            ll_exist_patient.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onListen() {
        // The listeners are found by the same ids as the bound fields. The report screen gets type
        // "2" and string ids.
        findViewById(R.id.ll_run_report).setOnClickListener(view -> {
            Intent intent = new Intent(this, RunWeeklyActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("team_id", String.valueOf(team_id));
            intent.putExtra("team_doc_id", String.valueOf(doc_id));
            JumpHelper.jump(this, intent, false);
        });
        findViewById(R.id.ll_exist_patient).setOnClickListener(view -> {
            Intent intent = new Intent(this, ExistPatientActivity.class);
            // This screen receives the ids as ints, while the report screen receives them as
            // strings.
            intent.putExtra("team_id", team_id);
            intent.putExtra("team_doc_id", doc_id);
            startActivity(intent);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_doc_detail;
    }
}
