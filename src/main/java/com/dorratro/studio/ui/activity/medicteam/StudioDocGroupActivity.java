/*
 * Group hub screen. It reads a GroupListItem from the launching intent and hides the patient and
 * report rows when the group's permissions lack them. The binder sends clicks on the member,
 * patient and report rows to onClick, which picks the destination by view id. The member and
 * patient screens receive the whole item. The report screen receives type "3" and the group id as
 * a string.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.ui.activity.RunWeeklyActivity;

public class StudioDocGroupActivity extends BaseNewActivity {

    TitlebarView tbv;
    LinearLayout ll_group_patient;
    LinearLayout ll_run_report;

    private GroupListItem groupListItem;

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        // This extra must be present, because its permissions are read on the very next line.
        groupListItem = (GroupListItem) intent.getSerializableExtra("groupListItem");
        GroupListItem.PermissionsBean permissions = groupListItem.getPermissions();
        // Rows are only hidden here and never set visible. A permitted row keeps whatever
        // visibility the layout gives it.
        if (!permissions.isHas_check_team_patients_permission()) {
            ll_group_patient.setVisibility(View.GONE);
        }
        if (!permissions.isHas_check_team_operation_report_permission()) {
            ll_run_report.setVisibility(View.GONE);
        }
    }

    /**
     * This is left empty because the binder already attaches all click listeners.
     */
    @Override
    protected void onListen() {

    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_group_member:
                intent = new Intent(this, StudioGroupMemberActivity.class);
                intent.putExtra("groupListItem", groupListItem);
                startActivity(intent);
                break;
            case R.id.ll_group_patient:
                intent = new Intent(this, StudioGroupPatientActivity.class);
                intent.putExtra("groupListItem", groupListItem);
                startActivity(intent);
                break;
            case R.id.ll_run_report:
                intent = new Intent(this, RunWeeklyActivity.class);
                // Type "3" with only a team_id marks a group-level report. The member detail
                // screen instead sends type "2" with a team_doc_id.
                intent.putExtra("type", "3");
                intent.putExtra("team_id", String.valueOf(groupListItem.getId()));
                JumpHelper.jump(this, intent, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_doc_group;
    }
}
