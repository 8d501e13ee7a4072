/*
 * Renames a chat group whose id and current name arrive as the "groupId" and "groupName" extras.
 * onCreate shows the name in etModifyContent with the caret at its end, and labels and shows the
 * next view as the save button. A tap on it calls updateChatgroup, which sends the trimmed name to
 * fromNetwork.updateChatgroup. On success the new name is posted on the EventBus and returned as
 * the activity result, and the screen finishes.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import org.simple.eventbus.EventBus;

/**
 *
 * 修改群聊名称
 *
 */
public class ModifyGroupNameActivity extends BaseActivity {


    ImageView back;
    TextView title;
    TextView next;
    EditText etModifyContent;
    private Context mContext;
    private String groupId = "";
    private String groupName = "";
    private String desc = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;

        // Both are read before binding; a missing groupName leaves it null, which the isEmpty
        // check below handles.
        groupId=getIntent().getStringExtra("groupId");
        groupName=getIntent().getStringExtra("groupName");
        setContentView(R.layout.activity_modify_groupname);
        ButterKnife.bind(this);
        title.setText("修改群名称");
        next.setText("保存");
        next.setVisibility(View.VISIBLE);
        // The visibility set just above is repeated to VdsAgent so it sees the same state.
        VdsAgent.onSetViewVisibility(next, View.VISIBLE);

        if (TextUtils.isEmpty(groupName)){
            etModifyContent.setText("");
        }else {
            etModifyContent.setText(""+groupName);
            etModifyContent.setSelection(groupName.length());
        }
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                Utils.hideSoftKeyboard(this,next);
                JumpHelper.finish(mContext);
                break;
            case R.id.next:
                updateChatgroup();
                break;
        }
    }

    private void updateChatgroup() {
        final String groupName=etModifyContent.getText().toString().trim();
        // A blank name closes the screen with no request and no result, so the old name stays
        // unchanged.
        if (TextUtils.isEmpty(groupName)){
            JumpHelper.finish(mContext);
            return;
        }

        // The trimmed name is final so the success callback can put the same value into the
        // intent.
        fromNetwork.updateChatgroup(groupId,groupName).compose(new RxActivityHelper<CommonReturn>().ioMain(ModifyGroupNameActivity.this,true)).subscribe(new MySubscribe<CommonReturn>(mContext,true) {

            @Override
            protected void success(CommonReturn commonReturn) {
                showToast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("groupName", groupName);
                // One Intent serves both as the EventBus payload under the ChatFragment tag and as
                // the activity result, and each carries the new name under "groupName".
                EventBus.getDefault().post(intent,
                        "ChatFragment.groupNameChanged");

                // Result code 1 is the value of Activity.RESULT_FIRST_USER, not RESULT_OK, so the
                // caller must test for 1.
                setResult(1,intent);
                Utils.hideSoftKeyboard(ModifyGroupNameActivity.this,next);
                JumpHelper.finish(mContext);

            }
        });
    }
}
