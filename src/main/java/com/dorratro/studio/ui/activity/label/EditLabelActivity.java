/*
 * Lets the user rename or delete one patient tag passed in the launching intent, and shows how
 * many patients carry that tag. The count is fetched on start and again whenever a
 * ManagePatientInLabelActivity.refresh event arrives. Those events depend on the EventBus
 * registration made in initEventAndData and removed in onDestroy. Deleting a tag that is in use
 * asks for confirmation first, while an unused tag is deleted at once. A successful rename or
 * delete posts the tag's list position under LabelManageActivity.tag.refresh and closes the
 * screen.
 */
package com.dorratro.studio.ui.activity.label;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.BaseTipDialog;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.LabelPatientCount;
import com.dorratro.studio.model.patient.tag.PatientTagList;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EditLabelActivity extends BaseNewActivity {
    EditText et_tag;
    TextView content_num;
    TitlebarView tbv;
    RelativeLayout ll_csb_confirm;
    ShapeTextView csb_confirm;
    ImageView iv_manage;
    TextView tv_count;
    /**
     * The tag being edited, read from the intent; the screen requires it to be non-null.
     */
    private PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO tagsBean;
    /**
     * List position sent back in refresh events; it is -1 when the extra is missing.
     */
    private int position;
    /**
     * 1 when the intent allows editing, otherwise -1.
     */
    private int editable;
    /**
     * Number of patients using the tag; stays 0 until the count request succeeds.
     */
    private int labelCount = 0;
    private int workroom_id;
    private int workroom_type;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_label2;
    }

    @Override
    protected void onListen() {

    }



    @Override
    protected void initEventAndData() {
        // Registered before any request is made, so the refresh subscriber is already active.
        EventBus.getDefault().register(this);

        tagsBean = (PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO) getIntent().getSerializableExtra("tagsBean");
        position = getIntent().getIntExtra("position", -1);
        // Turns the boolean extra into 1 or -1.
        editable = getIntent().getBooleanExtra("editable", false) ? 1 : -1;
        workroom_id = getIntent().getIntExtra("workroom_id", -1);
        workroom_type = getIntent().getIntExtra("workroom_type", -1);

        // The count request starts before the views are wired, and its callback later writes
        // tv_count, so the views must already be bound.
        initData();
        initViews();
    }

    private void initData() {
        fromNetwork.tagUsersCount(workroom_id, String.valueOf(tagsBean.getTag_id())).compose(new RxActivityHelper<LabelPatientCount>().ioMain(EditLabelActivity.this, false)).subscribe(new MySubscribe<LabelPatientCount>(this, false) {
            @Override
            protected void success(LabelPatientCount labelPatientCount) {
                // A response without data leaves labelCount and the text unchanged. For example, a
                // num of 4 sets labelCount to 4 and shows 4 in the text.
                if (labelPatientCount.getData() != null) {
                    labelCount = labelPatientCount.getData().getNum();
                    tv_count.setText("当前标签下共" + labelPatientCount.getData().getNum() + "人");
                }
            }
        });
    }


    private void initViews() {
        //监听EditText
        et_tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter, so 5 characters show "5 /20". It also gives the confirm
                // button one fill color when there is text and another when the field is empty.
                // The button stays clickable either way, and editLabel ignores an empty name.
                int length = s.length();
                content_num.setText(length + " /20");
                if (length > 0) {
                    csb_confirm.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FD9A57")).setRadius(getResources().getDimension(R.dimen.dp_6)).intoBackground();

                } else {
                    csb_confirm.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#EAEAEA")).setRadius(getResources().getDimension(R.dimen.dp_6)).intoBackground();

                }
            }
        });

        tbv.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of zero or less deletes without asking; this includes the initial 0
                // before the count arrives.
                if (labelCount <= 0) {
                    deleteLabel();
                } else {
                    submitDeleteLabel();
                }
            }
        });
        // Set after the watcher is attached, so the counter and button color start from the
        // existing name; the cursor is then moved to the end.
        et_tag.setText(tagsBean.getTag_name());
        et_tag.setSelection(et_tag.getText().toString().length());
        csb_confirm.setOnClickListener(v -> {
            editLabel();
        });
        // Read-only mode hides the confirm and delete controls and locks the text field.
        if (editable != 1) {
            ll_csb_confirm.setVisibility(View.GONE);
            csb_confirm.setVisibility(View.GONE);
            tbv.findViewById(R.id.tv_right).setVisibility(View.GONE);
            et_tag.setEnabled(false);
        }

        iv_manage.setOnClickListener(v -> {
            Intent intent = new Intent(EditLabelActivity.this, ManagePatientInLabelActivity.class);
            intent.putExtra("tagsBean", tagsBean);
            intent.putExtra("workroom_id", workroom_id);
            intent.putExtra("workroom_type", workroom_type);
            startActivity(intent);
        });

        // Workroom types 6 and 2 get no entry to patient management.
        if (workroom_type == 6 || workroom_type == 2) {
            iv_manage.setVisibility(View.GONE);
        }
    }

    private void submitDeleteLabel() {
        // tv_opt1 only dismisses the dialog; tv_opt2 deletes the tag, and the screen closes when
        // the delete succeeds.
        BaseTipDialog dialog = new BaseTipDialog(this, R.layout.dialog_base_submit_tip, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
        dialog.setOnCenterItemClickListener((dialog1, button) -> {
            if (button.getId() == R.id.tv_opt1) {
                dialog1.dismiss();
            } else if (button.getId() == R.id.tv_opt2) {
                deleteLabel();
            }
        });
        dialog.show();
        // The message is filled in after show, using the current count; for example, 3 patients.
        dialog.setContent("有" + labelCount + "位患者正在使用该标签，\n 您确认删除吗？");
    }


    /**
     * Sends tag_id, the new name and tag_type; an empty name sends nothing. Only the success case
     * is handled here.
     */
    private void editLabel() {
        String name = et_tag.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        Map<String, Object> body = new HashMap<>();
        body.put("tag_id", tagsBean.getTag_id());
        body.put("name", name);
        body.put("tag_type", tagsBean.getTag_type());

        fromNetwork.tagEditNew(body).compose(new RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(new MySubscribe<CommonReturn>(this, false) {
            @Override
            protected void success(CommonReturn commonReturn) {
                EventBus.getDefault().post(position, "LabelManageActivity.tag.refresh");
                showToast("修改成功");
                finish();
            }
        });
    }


    private void deleteLabel() {

        // Deleting needs only tag_id and tag_type.
        Map<String, Object> body = new HashMap<>();
        body.put("tag_id", tagsBean.getTag_id());
        body.put("tag_type", tagsBean.getTag_type());

        fromNetwork.tagDelNew(body).compose(new RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(new MySubscribe<CommonReturn>(this, false) {
            @Override
            protected void success(CommonReturn commonReturn) {
                // Posts the same refresh event as a rename, keyed by list position.
                EventBus.getDefault().post(position, "LabelManageActivity.tag.refresh");
                showToast("删除成功");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further refresh events from reaching this closed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The boolean payload is ignored; any such event re-fetches the count.
     */
    @Subscriber(tag = "ManagePatientInLabelActivity.refresh")
    private void answerNumRefresh(boolean bool) {
        initData();
    }


}
