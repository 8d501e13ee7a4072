/*
 * Shows a report screen where the user picks one or more complaint reasons loaded from the server,
 * may type free text for the reason keyed otherKey, and submits them against a user. onCreate
 * styles the system bars, loads the layout, builds the network service, reads the userId extra and
 * starts two requests. When the reason request ends, the views are built; the patient info request
 * separately replaces userId. The reasons list is shared: it backs the tag adapter, tag clicks
 * flip its isSelect flags, and the submit button reads those flags. Replies with code 200, 1 or
 * 420 count as success.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.prinozo.libcommon.base.BaseActivity;
import com.prinozo.libcommon.bean.ComplaintBean;
import com.dorratro.doctor.entity.ImTranslateResponse;
import com.prinozo.libcommon.bean.ReportBean;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.rx.RxActivityHelper;
import com.prinozo.libcommon.view.shape.CommonShapeRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ReportActivity extends BaseActivity {
    /**
     * Retrofit service created in onCreate before any request starts; all three requests go
     * through it.
     */
    protected CommonNetUtil.FromNetwork fromNetwork;
    private TagFlowLayout tagFlowLayout;
    private CommonShapeRelativeLayout commonShapeButton;
    /**
     * Filled once from the reason reply; each item's isSelect flag is the only record of what is
     * selected, read both when drawing and on submit.
     */
    private List<ReportBean.DataBean> reasons = new ArrayList<>();
    /**
     * Holds the multi-line input and its counter; visible only while the otherKey reason is
     * selected.
     */
    private Group group;
    private int unselectedColor = Color.parseColor("#F5F5F5");
    private int selectedColor = Color.parseColor("#14EE7800");
    private int stokeColor = Color.parseColor("#FFEE7800");
    private TagAdapter<ReportBean.DataBean> tagAdapter;
    /**
     * Starts as the intent extra and may be replaced by getZZId; whatever it holds when submit is
     * pressed is sent as user_id.
     */
    private String userId;
    private  final int otherKey = 5;// 命中的标签key 为5 是多行输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));

            // ORs the light-bar bits into the current flags so bits already set on the decor view
            // are kept; both bits ask for dark bar icons.
            int flag = window.getDecorView().getSystemUiVisibility();
            final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
            flag |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(flag);
        }
        setContentView(com.tencent.qcloud.tuikit.tuichat.R.layout.activity_report);
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        // Null if the extra is absent; passed to patientInfo as is.
        userId = getIntent().getStringExtra("userId");
        // Both requests are asynchronous and independent, so the views may appear before or after
        // userId is replaced.
        getReason();
        getZZId();
    }

    // Replaces userId with the user_id returned by the patient info request
    private void getZZId() {
        Observable<ImTranslateResponse> patientInfo = fromNetwork.patientInfo(userId);
        patientInfo.compose(new RxActivityHelper<ImTranslateResponse>().ioMain(this))
                .subscribe(new Subscriber<ImTranslateResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ImTranslateResponse imTranslateResponse) {
                        // On a failure code the server message is shown and the intent's userId
                        // stays; network errors are dropped silently.
                        if ((imTranslateResponse.code == 200) || (imTranslateResponse.code == 1) || (imTranslateResponse.code == 420)) {
                            userId = imTranslateResponse.data.user_id + "";
                        } else {
                            ToastUtil.toastShortMessage(imTranslateResponse.msg);
                        }
                    }
                });

    }

    private void getReason() {
        Observable<ReportBean> itemObservable = fromNetwork.complaintReason();
        itemObservable.compose(new RxActivityHelper<ReportBean>().ioMain(this))
                .subscribe(new Subscriber<ReportBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the views are still built over an empty list: the
                        // close area works, no tag appears, and submit only prompts for a type.
                        initViews();
                    }

                    @Override
                    public void onNext(ReportBean reportBean) {
                        if ((reportBean.code == 200) || (reportBean.code == 1) || (reportBean.code == 420)) {
                            // Views are only built after this request ends; if the reply carries a
                            // failure code, the tags, text box and submit button never get listeners.
                            reasons.addAll(reportBean.data);
                            initViews();
                        } else {
                            ToastUtil.toastShortMessage(reportBean.msg);
                        }
                    }
                });
    }

    private void initViews() {
        EditText et_common = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.et_common);
        TextView tv_tip = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_tip);
        group = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.group_content);
        commonShapeButton = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.csb_commit);
        // Close area: ends the activity without sending anything.
        findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.rl).setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        tagFlowLayout = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tagFlowLayout);
        // getView draws each tag only from its isSelect flag, so changing flags and calling
        // notifyDataChanged is how selection becomes visible.
        tagAdapter = new TagAdapter<ReportBean.DataBean>(reasons) {
            @Override
            public View getView(FlowLayout parent, int position, ReportBean.DataBean s) {
                CommonShapeRelativeLayout tv = (CommonShapeRelativeLayout) LayoutInflater.from(parent.getContext()).inflate(com.tencent.qcloud.tuikit.tuichat.R.layout.layout_gridview_item_report, parent, false);
                TextView textView = tv.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv);
                textView.setText(s.value);
                tv.setMFillColor(s.isSelect ? selectedColor : unselectedColor);
                tv.setMStrokeColor(s.isSelect ? stokeColor : unselectedColor);
                // Converts 1dp to pixels, rounded to nearest: density 3.0 gives 3.5, cast to 3;
                // density 1.5 gives 2.0, so 2.
                tv.setMStrokeWidth((int) (1 * getResources().getDisplayMetrics().density + 0.5f));

                return tv;
            }
        };
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Toggles first; the branches below then adjust the other items.
            reasons.get(position).isSelect = !reasons.get(position).isSelect;
            if(reasons.get(position).isSelect){
                // Choosing otherKey makes it exclusive, while choosing any other key clears only
                // otherKey, so ordinary reasons can be combined. With keys 1, 2, 5: tap 1 then 2
                // gives {1,2}; tap 5 gives {5} and shows the box; tap 1 gives {1} and hides it.
                if (reasons.get(position).key == otherKey) {
                    group.setVisibility(View.VISIBLE);
                    for (int i = 0; i < reasons.size(); i++) {// 其他选中之后 其他项都变成非选中态
                        reasons.get(i).isSelect = reasons.get(i).key == otherKey;
                    }
                } else {
                    group.setVisibility(View.GONE);
                    for (int i = 0; i < reasons.size(); i++) {// 除了 其他 选中之后 其他的 都变成非选中态
                        if (reasons.get(i).key == otherKey) {
                            reasons.get(i).isSelect = false;
                        }
                    }
                }
            }else{
                // Since otherKey is exclusive, deselecting any tag cannot leave otherKey selected,
                // so the box is hidden here.
                group.setVisibility(View.GONE);
            }


            // Redraws every tag from the updated flags.
            tagAdapter.notifyDataChanged();
            return false;
        });
        tagFlowLayout.setAdapter(tagAdapter);

        et_common.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length while the colour below uses the raw length,
                // so a box of only spaces shows 0/200 with the full colour.
                tv_tip.setText(et_common.getText().toString().trim().length() + "/" + 200);

                // Only the fill changes: faded while empty, full once any character is typed;
                // clicks are handled either way.
                if (s.length() == 0) {
                    commonShapeButton.setMFillColor(Color.parseColor("#66FF8100"));
                } else {

                    commonShapeButton.setMFillColor(Color.parseColor("#FF8100"));
                }
            }
        });

        commonShapeButton.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            StringBuilder keys = new StringBuilder();
            // 其他的 内容
            String remark = null;
            boolean shouldToast = true;
            // Collects selected keys in list order; the box text is read only when otherKey is
            // selected, and an empty box stops the submit with a prompt.
            for (ReportBean.DataBean reason : reasons) {
                if (reason.isSelect) {
                    if (reason.key == otherKey) {
                        if (TextUtils.isEmpty(et_common.getText())) {
                            showToast("请输入您想要纠正的内容");
                            return;
                        } else {
                            remark = et_common.getText().toString();
                        }
                    }
                    // Any selected item means there is something to send.
                    shouldToast = false;
                    keys.append(reason.key).append(",");// 选中的标签
                }
            }
            // With nothing selected, prompts for a report type and sends nothing; this also
            // guarantees keys is non-empty for the deleteCharAt below.
            if (shouldToast) {
                showToast("请选择举报类型");
                return;
            }
            Map<String, String> stringStringMap = new HashMap<>();
            // remark stays null unless otherKey was selected with text, so the field is left out
            // otherwise.
            if (!TextUtils.isEmpty(remark)) {//非空时 才上传
                stringStringMap.put("remark", remark);
            }
            // Drops the trailing comma: selected keys 1 and 3 build "1,3," and become "1,3".
            keys.deleteCharAt(keys.length() - 1);
            stringStringMap.put("reason", keys.toString());
            // Sends userId as it is now: the patient info user_id if that reply has arrived with a
            // success code, otherwise the intent extra.
            stringStringMap.put("user_id", userId);

            Observable<ComplaintBean> complaint = fromNetwork.complaint(stringStringMap);
            complaint.compose(new RxActivityHelper<ComplaintBean>().ioMain(this))
                    .subscribe(new Subscriber<ComplaintBean>() {
                        @Override
                        public void onCompleted() {
                            Log.e("TAG", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("TAG", "onError");
                        }

                        @Override
                        public void onNext(ComplaintBean complaintBean) {
                            Log.e("TAG", complaintBean.code + "");
                            // Success toasts and closes the screen; any other code shows the
                            // server message and stays open so the user can send again. Network
                            // errors are only logged.
                            if ((complaintBean.code == 200) || (complaintBean.code == 1) || (complaintBean.code == 420)) {
                                showToast("举报成功");
                                finish();
                            } else {
                                showToast(complaintBean.msg);
                            }
                        }
                    });

        });
    }

}
