/*
 * Screen for sending guidance messages to one patient, identified by the id intent extra. onCreate
 * registers with the event bus, binds views and wires the title bar, message list and input box.
 * initData then starts three requests: the patient profile for the header, the earlier messages
 * and the saved phrase list. The send button posts the trimmed input and reloads the messages on
 * success. The csb_word button opens a dialog over wordData, a list that three tagged event
 * handlers also change between onCreate and onDestroy.
 */
package com.dorratro.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.InterveneReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.tools.AndroidBug5497Workaround;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.TimeUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.CommonLanguageInfo;
import com.dorratro.studio.model.PatientDetailReturn;
import com.dorratro.studio.ui.activity.commonlanguage.ManageCommonLanageActivity;
import com.dorratro.studio.ui.view.CommonlanguageDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 干预指导
 */

public class GanYuZhiDaoActivity extends BaseActivity {
    TitlebarView titlebarView;
    CircleImageView ivPhoto;
    TextView tvName;
    TextView tvSexAge;
    TextView tvAttentionWx;
    RecyclerView rvContent;
    EditText etContent;
    TextView tvSend;
    /**
     * id starts empty but is replaced in onCreate by the intent extra, which may be null;
     * patient() checks for that before using it.
     */
    private String id = "";
    private AndroidBug5497Workaround androidBug5497Workaround;

    @Override
    protected void onResume() {
        super.onResume();
        // A new instance is built on each resume, and onPause calls the latest one; onResume
        // always precedes onPause in the activity lifecycle, so the field is set by then.
        androidBug5497Workaround = new AndroidBug5497Workaround(this);
        androidBug5497Workaround.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The CommonLanguage* subscriber methods below receive events only after this
        // registration, and onDestroy undoes it.
        org.simple.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ganyuzhidao);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                Utils.hideSoftKeyboard(GanYuZhiDaoActivity.this, titlebarView.layout_left);
                JumpHelper.finish(GanYuZhiDaoActivity.this);
            }

            @Override
            public void rightClick() {

            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // dataList is handed to the adapter here, and intervene_new later clears and refills that
        // same list before calling notifyDataSetChanged.
        commonAdapter = new CommonAdapter<InterveneReturn.DataBean>(this, R.layout.item_intervene, dataList) {
            @Override
            protected void convert(ViewHolder holder, InterveneReturn.DataBean dataBean, int position) {
                // Status 6 gets colour #EE7800 and every other status gets #666666. Appending
                // "000" multiplies create_timestamp by 1000 before Long.valueOf parses it, e.g.
                // 1500000000 becomes 1500000000000.
                holder.setText(R.id.tv_content, dataBean.content)
                        .setText(R.id.tv_state, dataBean.status_desc)
                        .setTextColor(R.id.tv_state, Color.parseColor(dataBean.status == 6 ? "#EE7800" : "#666666"))
                        .setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(dataBean.create_timestamp + "000")));
            }
        };
        rvContent.setAdapter(commonAdapter);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The warning fires only when the length is exactly 200; every other length passes
                // silently.
                if (s.length() == 200) {
                    showToast("输入内容不能超过200字");
                }

            }
        });
        initData();
    }

    /**
     * The three requests start one after another without waiting for each other, so their replies
     * can arrive in any order; each success handler updates only its own part of the screen.
     */
    private void initData() {
        patient();
        intervene_new();
        // Until this request succeeds wordData stays empty, which the dialog and the event handlers
        // below receive as is.
        getCommonLanguage();
    }

    private void getCommonLanguage() {
        fromNetwork.interveneTemplate()
                .compose(new RxActivityHelper<CommonLanguageInfo>().ioMain(this, false))
                .subscribe(new MySubscribe<CommonLanguageInfo>(this, false) {
                    @Override
                    protected void success(CommonLanguageInfo commonLanguageInfo) {
                        // The list is cleared before it is refilled, so a reply with null data
                        // leaves the phrase list empty. The dialog is notified only if it has
                        // already been built.
                        wordData.clear();
                        if (commonLanguageInfo.data != null) {
                            wordData.addAll(commonLanguageInfo.data);
                        }
                        if (commonlanguageDialog != null) {
                            commonlanguageDialog.notifyChange();
                        }
                    }
                });
    }

    private List<CommonLanguageInfo.DataBean> wordData = new ArrayList<>();

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_send:
                // The input is trimmed so that text made only of spaces counts as empty and is not
                // sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                intervenePost_new(content);
                break;
            case R.id.csb_word:
                // The dialog and its listener are built on the first click and reused, so later
                // clicks only show it again over the current wordData.
                if (commonlanguageDialog == null) {
                    commonlanguageDialog = new CommonlanguageDialog(this, R.layout.layout_popwindow_choose_commonlanguage
                            , new int[]{R.id.iv_back, R.id.tv_manager_word}, wordData);
                    commonlanguageDialog.setOnCenterItemClickListener(new CommonlanguageDialog.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CommonlanguageDialog dialog, View v) {
                            if (v.getId() == R.id.tv_manager_word) {
                                JumpHelper.jump(GanYuZhiDaoActivity.this, ManageCommonLanageActivity.class, false);

                            }
                        }

                        @Override
                        public void selectLanguage(String content) {
                            // Picking a phrase replaces the whole input rather than inserting it
                            // at the cursor.
                            etContent.setText(content);
                        }
                    });
                }
                commonlanguageDialog.show();
                break;

        }
    }

    private void patient() {
        if (TextUtils.isEmpty(id)) {
            showToast("用户ID为空");
            return;
        }
        // id must be numeric text because Integer.valueOf parses it; the emptiness check above
        // only covers a missing extra.
        fromNetwork.patientDetail(Integer.valueOf(id), "0")
                .compose(new RxActivityHelper<PatientDetailReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<PatientDetailReturn>(this, false) {
                    @Override
                    protected void success(PatientDetailReturn patientDetailReturn) {
                        refreshView(patientDetailReturn.getData());
                    }
                });
    }

    private CommonAdapter<InterveneReturn.DataBean> commonAdapter;
    private List<InterveneReturn.DataBean> dataList = new ArrayList<>();
    private CommonlanguageDialog commonlanguageDialog;

    private void refreshView(PatientDetailReturn.DataBean data) {
        String name = data.getUser_info().getName();
        String nickname = data.getWechat().getNickname();
        // With a name the header reads name(nickname), e.g. A and B give A(B); with an empty name
        // the placeholder is shown and the nickname is left out.
        tvName.setText(TextUtils.isEmpty(name) ? "未完善信息" : name + "(" + nickname + ")");
        String photo = data.getWechat().getHead_image();
        // Glide uses the same default head as its placeholder, so the header looks the same while
        // loading as when there is no URL.
        if (!TextUtils.isEmpty(photo)) {

            Glide.with(getApplicationContext()).load(photo)
                    .transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head)
                    .dontAnimate().into(ivPhoto);


        } else {
            ivPhoto.setImageResource(R.mipmap.ic_wrong_head);
        }
        tvSexAge.setText(data.getUser_info().getGender() + " | " + data.getUser_info().getAge() + "岁");
        tvAttentionWx.setText(data.getWechat().subscribe ? "已关注微信公众号" : "未关注微信公众号");
    }

    private void intervene_new() {
        fromNetwork.intervene_new(id)
                .compose(new RxActivityHelper<InterveneReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<InterveneReturn>(this, false) {
                    @Override
                    protected void success(InterveneReturn interveneReturn) {
                        // A null or empty reply leaves the earlier messages in place. Only a
                        // non-empty reply replaces them, which also keeps size() - 1 at 0 or more
                        // for the scroll; e.g. 3 messages scroll to index 2.
                        if (interveneReturn.data != null && interveneReturn.data.size() > 0) {
                            dataList.clear();
                            dataList.addAll(interveneReturn.data);
                            commonAdapter.notifyDataSetChanged();
                            rvContent.scrollToPosition(commonAdapter.getDatas().size() - 1);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        androidBug5497Workaround.onPause();
    }

    private void intervenePost_new(String content) {
        fromNetwork.intervenePost_new(id, content)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        try {
                            // JSONObject.put declares JSONException; if it is thrown here it is
                            // only printed, and the success steps below still run.
                            GrowingIO.getInstance().track("drstudio_patientmanage_send_message", new JSONObject().put("patient_id", id + ""));//发送医嘱-发送按钮
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showToast("发送成功");
                        etContent.setText("");
                        Utils.hideSoftKeyboard(GanYuZhiDaoActivity.this, titlebarView.layout_left);

                        // Reloading fetches the updated message list and scrolls it to its last
                        // entry.
                        intervene_new();
                    }
                });
    }

    @Subscriber(tag = "CommonLanguageAdd")
    private void addCommon(CommonLanguageInfo.DataBean bean) {
        // New phrases go in at index 0, so they appear first in the dialog.
        wordData.add(0, bean);
        commonlanguageDialog.notifyChange();
    }

    @Subscriber(tag = "CommonLanguageEdit")
    private void editCommon(CommonLanguageInfo.DataBean bean) {
        for (int i = 0; i < wordData.size(); i++) {
            // Each entry whose id matches is replaced in place and refreshed on its own through
            // notifyItem with its index, e.g. a match at index 2 updates only row 2.
            if (wordData.get(i).id == bean.id) {
                wordData.set(i, bean);
                commonlanguageDialog.notifyItem(i, bean);
            }
        }
    }

    @Subscriber(tag = "CommonLanguageDel")
    private void delCommon(CommonLanguageInfo.DataBean data) {
        for (int i = 0; i < wordData.size(); i++) {
            // A phrase whose id matches is removed, and the whole dialog is refreshed.
            if (wordData.get(i).id == data.id) {
                wordData.remove(i);
                commonlanguageDialog.notifyChange();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the tagged event deliveries that started with the register call
        // in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
