/*
 * Builds the screen where a doctor writes up a diagnosis for the current chat patient: the
 * patient's details and chief complaint, a list of chosen diagnoses, and free-text advice. On
 * start it loads the in-progress record for the chat user, and then any saved draft for that
 * record, which both fills the fields and sets the baseline used to detect edits. A bottom popup
 * offers common diagnoses, past diagnoses for the same patient, and keyword search; tapping an
 * entry appends it to `showList`, which backs the main list. The screen can preview the result,
 * submit it (finishing on success), or on back offer to save the current state as a draft before
 * leaving.
 */
package com.jalravo.imcommon.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.ui.page.DiagnosisPreviewActivity;
import com.prinozo.libcommon.base.BaseActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.bean.DiagnosisDetail;
import com.prinozo.libcommon.bean.DiagnosisType;
import com.prinozo.libcommon.bean.MsgStatusEndBean;
import com.prinozo.libcommon.bean.TmpDetailBean;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.rx.RxActivityHelper;
import com.prinozo.libcommon.utils.AppGlobal;
import com.prinozo.libcommon.utils.DensityUtil;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.libcommon.view.CommonlanguageDialog;
import com.prinozo.libcommon.view.dialog.CommonTipDialog;
import com.prinozo.libcommon.view.shape.CommonShapeButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.jalravo.imcommon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * All network calls go through `fromNetwork` and are composed with
 * `RxActivityHelper.ioMain(this)`, so each callback runs after the request and updates views
 * directly; for every request, a response code of 200, 1 or 420 is treated as success and any
 * other code shows the server's `msg` as a toast.
 */
public class DiagnosisActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Adapter for the chosen diagnoses on the main page; it is bound to `showList`, so that list
     * must be mutated in place and followed by `notifyDataSetChanged()`.
     */
    private CommonAdapter<DiagnosisType.DataBean> adapter;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_sex;
    private EditText et_complaint;
    private EditText et_advice;
    private RecyclerView rv;
    /**
     * Chosen diagnoses in the order they were added; entries with the same `code` are refused when
     * adding from the popup, and the list is sent as codes on submit, as names on preview and as
     * JSON in a draft.
     */
    private final List<DiagnosisType.DataBean> showList = new ArrayList<>();
    /**
     * Rows of the popup's upper list, holding either the common diagnoses or the latest search
     * results; cleared and refilled in place because `searchAdapter` holds this same list.
     */
    private final List<DiagnosisType.DataBean> searchList = new ArrayList<>();
    /**
     * Past diagnoses for this patient, shown below the common list when the search box is empty.
     */
    private final List<DiagnosisType.DataBean> historyList = new ArrayList<>();
    private RecyclerView rv_history_diagnosis;
    /**
     * Popup content view and the popup itself are created on first open and reused on later opens,
     * so their state, including text typed into the search box, persists between opens.
     */
    private View view;
    private PopupWindow window;
    private LinearLayout ll_main;
    private CommonAdapter<DiagnosisType.DataBean> searchAdapter;
    private CommonAdapter<DiagnosisType.DataBean> historyAdapter;
    private TextView tv_edit_size;
    private CommonNetUtil.FromNetwork fromNetwork;
    private String chatUserId;

    /**
     * Signature image value passed in by the starting screen; forwarded unchanged to the preview
     * and to the submit request.
     */
    private String sign_photo = "";
    /**
     * Record loaded by `initData()`; null until that request succeeds, and every method that needs
     * its `id` or `patient_id` either checks for null or is only reached after it is set.
     */
    private DiagnosisDetail.DataBean data;
    private DiagnosisDetail.DataBean.PatientInfoBean patient_info;
    /**
     * Replaced wholesale by the list from each common-phrase response before the dialog is built
     * from it.
     */
    private List<CommonlanguageDialog.CommonLanguageInfo.DataBean> commonLanguageData = new ArrayList<>();
    private String chatId;

    /**
     * Baseline for `hasEdited()`: the saved draft if one exists, otherwise a draft built from the
     * loaded record; null until the draft request returns.
     */
    private TmpDetailBean.DataBean tmpDetailData;
    /**
     * False until the draft request has answered, so text set by the code while loading does not
     * trigger the length toast.
     */
    private Boolean isEditFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 改变状态栏颜色 和文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));//设置状态栏背景色
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color)); // 设置底部虚拟按钮颜色
            // The light-bar flags are OR-ed into the existing visibility flags so other flags
            // already set on the decor view are kept.
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            //设置状态栏和导航栏字体黑色
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        // The network interface is created before any request below; `initViews()` must run before
        // `initData()` because the response callbacks write straight into the views it looks up.
        setContentView(R.layout.activity_diagnosis);
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);

        // Chat user id comes from shared preferences and defaults to an empty string; the two
        // extras are null when the starting intent did not supply them.
        chatUserId = AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud", 0).getString("chatUserId", "");
        sign_photo = getIntent().getStringExtra("sign_photo");
        chatId = getIntent().getStringExtra("chatId");


        initViews();

        initData();

    }

    /**
     * Loads the in-progress record for `chatUserId`, fills the patient header and chief complaint,
     * and only then asks for a draft, since the draft request needs `data.id`.
     */
    private void initData() {
        fromNetwork.diagnosisDoingDetail(chatUserId)
                .compose(new RxActivityHelper<DiagnosisDetail>().ioMain(this))
                .subscribe(new Subscriber<DiagnosisDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // On a success code the patient fields and chief complaint are shown; errors
                    // are ignored, leaving the header empty and `data` null, so later submit and
                    // history requests do nothing.
                    @Override
                    public void onNext(DiagnosisDetail diagnosisDetail) {
                        if (diagnosisDetail.code == 200 || diagnosisDetail.code == 1 || diagnosisDetail.code == 420) {
                            data = diagnosisDetail.data;
                            patient_info = data.patient_info;
                            tv_name.setText(patient_info.name);
                            tv_sex.setText(patient_info.sex);
                            // Appending an empty string turns the age into text; passing a bare
                            // int to `setText` would be taken as a string resource id.
                            tv_age.setText(patient_info.age + "");
                            et_complaint.setText(data.chief_complaint);

                            // Any draft loaded next overwrites the chief complaint just set when
                            // the draft has a non-empty complaint.
                            getTmpDetail();

                        } else {
                            ToastUtil.toastShortMessage(diagnosisDetail.msg);
                        }
                    }
                });

    }

    /**
     * Looks up the page's views, wires click handling to `onClick`, sets up the chosen-diagnosis
     * list and the advice character counter.
     */
    private void initViews() {
        findViewById(R.id.tv_common_language).setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_age = findViewById(R.id.tv_age);
        tv_sex = findViewById(R.id.tv_sex);
        tv_edit_size = findViewById(R.id.tv_edit_size);
        et_complaint = findViewById(R.id.et_complaint);
        et_advice = findViewById(R.id.et_advice);
        findViewById(R.id.rl).setOnClickListener(this);
        findViewById(R.id.csb_add).setOnClickListener(this);
        ll_main = findViewById(R.id.ll_main);
        // This local list shows chosen diagnoses; the field `rv` is assigned later to the popup's
        // list.
        RecyclerView rv = findViewById(R.id.rv);
        findViewById(R.id.csb_preview).setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        if (adapter == null) {
            rv.setAdapter(adapter = new CommonAdapter<DiagnosisType.DataBean>(this, R.layout.layout_diagnosis_text_selected, showList) {
                @Override
                protected void convert(ViewHolder holder, DiagnosisType.DataBean t, int position) {
                    holder.setText(R.id.tv_disease, t.detail);
                    // The delete button removes the entry at the position it was bound with and
                    // redraws the whole list so remaining rows rebind with their new positions.
                    holder.getView(R.id.iv_delete).setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        showList.remove(position);
                        adapter.notifyDataSetChanged();
                    });
                }
            });
        }
        findViewById(R.id.csb_diagnosis).setOnClickListener(this);

        //输入提示
        et_advice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 1000, for example "12/1000"; the
                // toast appears only once the draft request has returned and the length reaches
                // 1000.
                tv_edit_size.setText(s.length() + "/1000");
                if (s.length() >= 1000 && isEditFirst) {
                    ToastUtil.toastShortMessage("最多只能输入1000个字哦");
                }
            }
        });
    }

    /**
     * 常用语选择框
     */
    private void showCommonLanguageDialog() {
        // Builds the phrase dialog from `commonLanguageData`, treating the back icon and the
        // manage-phrases text as its clickable ids.
        CommonlanguageDialog commonlanguageDialog = new CommonlanguageDialog(this, R.layout.layout_popwindow_choose_commonlanguage, new int[]{R.id.iv_back, R.id.tv_manager_word}, commonLanguageData);
        commonlanguageDialog.setOnCenterItemClickListener(new CommonlanguageDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CommonlanguageDialog dialog, View view) {
                // Only the manage-phrases id opens another screen; the back icon is left to the
                // dialog.
                if (view.getId() == R.id.tv_manager_word) {
                    ARouter.getInstance().build("/app/activity/ManageCommonLanageActivity").navigation();
                }
            }

            @Override
            public void selectLanguage(String content) {
                // Choosing a phrase replaces the whole advice text and puts the cursor at its end,
                // which also updates the character counter through the advice watcher.
                et_advice.setText(content);
                et_advice.setSelection(content.length());
            }
        });
        commonlanguageDialog.show();

    }

    @Override
    public void onClick(View v) {
        // Dispatches the page's clickable views: back area, common phrases, add diagnosis, preview
        // and submit.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_common_language) {
            // 常用语
            fromNetwork.getCommonLanguage()
                    .compose(new RxActivityHelper<CommonlanguageDialog.CommonLanguageInfo>().ioMain(DiagnosisActivity.this))
                    .subscribe(new Subscriber<CommonlanguageDialog.CommonLanguageInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CommonlanguageDialog.CommonLanguageInfo commonLanguageInfo) {
                            if (commonLanguageInfo.getCode() == 200 || commonLanguageInfo.getCode() == 1 || commonLanguageInfo.getCode() == 420) {
                                // The old list is cleared and the field then points at the
                                // response's list, which the dialog built next uses.
                                commonLanguageData.clear();
                                commonLanguageData = commonLanguageInfo.data;
                                showCommonLanguageDialog();
                            } else {
                                ToastUtil.toastShortMessage(commonLanguageInfo.getMsg());
                            }
                        }
                    });
        } else if (v.getId() == R.id.csb_add) {
            // The popup must be shown first because it creates `searchAdapter`, `ll_nodata` and
            // `tv_history_diagnosis`, which the request's callbacks use; the empty query loads
            // common diagnoses and then history.
            showDiagnosisWindow();
            requestDiagnosis("");
        } else if (v.getId() == R.id.csb_preview) {
            // Preview and submit both require a chief complaint and at least one chosen diagnosis.
            if (!judgeMustOption()) return;

            Intent intent = new Intent(this, DiagnosisPreviewActivity.class);
            intent.putExtra("patient_info", patient_info);
            // Joins the chosen diagnosis names with commas and drops the trailing one; for names
            // "A" and "B" the loop builds "A,B," and the result is "A,B".
            String diagnosis = "";
            for (int i = 0; i < showList.size(); i++) {
                diagnosis += showList.get(i).detail + ",";
            }
            diagnosis = diagnosis.endsWith(",") ? diagnosis.substring(0, diagnosis.length() - 1) : diagnosis;
            intent.putExtra("diagnosis", diagnosis);
            intent.putExtra("advice", et_advice.getText().toString());
            intent.putExtra("sign", sign_photo);
            startActivity(intent);
        } else if (v.getId() == R.id.csb_diagnosis) {
            // `isFastClick()` gates the submit so that a repeated tap does not send the diagnosis
            // twice.
            if (!FastCheckUtil.isFastClick()) return;
            if (!judgeMustOption()) return;
            submitDiagnosis();
            // The screen finishes once the server accepts the diagnosis. A failure is toasted and
            // the entered text stays on screen.
        }
    }

    /**
     * 提交诊断
     */
    private void submitDiagnosis() {
        // Sends the record id, complaint, advice, comma-joined diagnosis codes and signature; it
        // returns silently if the record has not loaded yet.
        if (data == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("id", data.id + "");
        map.put("chief_complaint", et_complaint.getText().toString());
        map.put("doctor_advise", et_advice.getText().toString());
        String diagnosis = "";
        for (int i = 0; i < showList.size(); i++) {
            // Unlike the preview, which joins names, the server receives codes; codes "C1" and
            // "C2" become "C1,C2".
            diagnosis += showList.get(i).code + ",";
        }
        diagnosis = diagnosis.endsWith(",") ? diagnosis.substring(0, diagnosis.length() - 1) : diagnosis;
        map.put("diagnosis_code", diagnosis);
        map.put("sign_photo", sign_photo);

        fromNetwork.diagnosisCreate(map).compose(new RxActivityHelper<MsgStatusEndBean>().ioMain(this))
                .subscribe(new Subscriber<MsgStatusEndBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastShortMessage("网络异常，诊断未保存");
                    }

                    @Override
                    public void onNext(MsgStatusEndBean msgStatusEndBean) {
                        if (msgStatusEndBean.getCode() == 200 || msgStatusEndBean.getCode() == 1 || msgStatusEndBean.getCode() == 420) {
                            finish();
                        } else {
                            ToastUtil.toastShortMessage(msgStatusEndBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Returns false, with the same toast for either case, when the chief complaint is empty or no
     * diagnosis is chosen; whitespace-only complaints count as filled.
     */
    private boolean judgeMustOption() {
        if (TextUtils.isEmpty(et_complaint.getText().toString())) {
            ToastUtil.toastShortMessage("必填项不能为空");
            return false;
        } else if (showList.size() == 0) {
            ToastUtil.toastShortMessage("必填项不能为空");
            return false;
        }

        return true;
    }

    /**
     * An empty or null query loads common diagnoses and then history; any other text runs a search
     * that replaces the upper list, shows the no-data view when the search returns nothing, and
     * hides the history header.
     */
    private void requestDiagnosis(String s) {
        if (TextUtils.isEmpty(s)) {
            getdiagnosisOffen();
        } else {
            fromNetwork.diagnosisSearch(s)
                    .compose(new RxActivityHelper<DiagnosisType>().ioMain(DiagnosisActivity.this))
                    .subscribe(new Subscriber<DiagnosisType>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(DiagnosisType diagnosisType) {
                            if (diagnosisType.code == 200 || diagnosisType.code == 1 || diagnosisType.code == 420) {
                                List<DiagnosisType.DataBean> data = diagnosisType.data;
                                searchList.clear();
                                searchList.addAll(data);
                                // Only the header is hidden here; `historyList` keeps its earlier
                                // rows.
                                searchAdapter.notifyDataSetChanged();

                                if (searchList.size() == 0) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_nodata, View.VISIBLE);
                                } else {
                                    ll_nodata.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_nodata, View.GONE);
                                }
                                tv_history_diagnosis.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_history_diagnosis, View.GONE);
                            } else {
                                ToastUtil.toastShortMessage(diagnosisType.msg);
                            }
                        }
                    });
        }
    }


    /**
     * 常用诊断
     */
    private void getdiagnosisOffen() {
        // Loads common diagnoses into the upper list; the history request is only chained from
        // `onCompleted`, so it is skipped when this request fails.
        fromNetwork.diagnosisOffen()
                .compose(new RxActivityHelper<DiagnosisType>().ioMain(DiagnosisActivity.this))
                .subscribe(new Subscriber<DiagnosisType>() {
                    @Override
                    public void onCompleted() {
                        getHistoryList();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DiagnosisType diagnosisType) {
                        if (diagnosisType.code == 200 || diagnosisType.code == 1 || diagnosisType.code == 420) {
                            List<DiagnosisType.DataBean> data = diagnosisType.data;
                            searchList.clear();
                            searchList.addAll(data);
                            searchAdapter.notifyDataSetChanged();
                            // The no-data view is hidden here and decided again by
                            // `getHistoryList()` once both lists are known.
                            ll_nodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_nodata, View.GONE);
                        } else {
                            ToastUtil.toastShortMessage(diagnosisType.msg);
                        }
                    }
                });
    }

    /**
     * Both views live in the popup layout and are assigned each time `showDiagnosisWindow()` runs.
     */
    private TextView tv_history_diagnosis;

    private LinearLayout ll_nodata;

    /**
     * Loads past diagnoses for the patient of the loaded record and does nothing until that record
     * exists.
     */
    private void getHistoryList() {
        if (data == null) return;
        fromNetwork.getHistoryDiagnosis(data.patient_id)
                .compose(new RxActivityHelper<DiagnosisType>().ioMain(this))
                .subscribe(new Subscriber<DiagnosisType>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DiagnosisType diagnosisType) {
                        if (diagnosisType.code == 200 || diagnosisType.code == 1 || diagnosisType.code == 420) {
                            List<DiagnosisType.DataBean> data = diagnosisType.data;
                            historyList.clear();
                            historyList.addAll(data);
                            historyAdapter.notifyDataSetChanged();

                            // The no-data view is shown only when both the common list and the
                            // history list are empty.
                            if (historyList.size() == 0 && searchList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_nodata, View.VISIBLE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_nodata, View.GONE);
                            }

                            // The history header is shown only when there is at least one past
                            // diagnosis.
                            int visibility = historyList.size() > 0 ? View.VISIBLE : View.GONE;
                            tv_history_diagnosis.setVisibility(visibility);
                            VdsAgent.onSetViewVisibility(tv_history_diagnosis, visibility);

                        } else {
                            ToastUtil.toastShortMessage(diagnosisType.msg);
                        }
                    }
                });
    }




    /**
     * 获取临时诊断详情
     */
    private void getTmpDetail() {
        // Fetches the saved draft for the record; a draft counts as present only when its chief
        // complaint is non-empty, and then its complaint, advice and diagnoses replace what is on
        // screen.
        fromNetwork.getDiagnosisDraft(data.id + "")
                .compose(new RxActivityHelper<TmpDetailBean>().ioMain(DiagnosisActivity.this))
                .subscribe(new Subscriber<TmpDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TmpDetailBean tmpDetailBean) {
                        if (tmpDetailBean.code == 200 || tmpDetailBean.code == 1 || tmpDetailBean.code == 420) {
                            tmpDetailData = tmpDetailBean.data;
                            if (!TextUtils.isEmpty(tmpDetailData.chief_complaint)) {
                                et_complaint.setText(tmpDetailData.chief_complaint);
                                et_advice.setText(tmpDetailData.doctor_advise);
                                showList.clear();
                                // The draft's diagnoses become the chosen list, so they can be
                                // removed or added to like any other choice.
                                showList.addAll(tmpDetailData.quasi_diagnosis);
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            } else {
                                // With no usable draft, a baseline is built from the loaded
                                // complaint with empty advice and no diagnoses, so `hasEdited()`
                                // compares against what the screen shows at that point.
                                tmpDetailData = new TmpDetailBean.DataBean();
                                tmpDetailData.chief_complaint = data.chief_complaint;
                                tmpDetailData.quasi_diagnosis = new ArrayList<>();
                                tmpDetailData.doctor_advise = "";
                            }
                        } else {
                            ToastUtil.toastShortMessage(tmpDetailBean.msg);
                        }
                        // Set after any response, success code or not, so the length warning
                        // starts only after the loaded text is in place; it stays false if the
                        // request errors.
                        isEditFirst = true;
                    }
                });
    }


    /**
     * 保存草稿
     */
    private void tmpSave() {
        // Saves the current complaint, advice and the full chosen-diagnosis objects as JSON under
        // the record id; it relies on `data` being non-null, which `onBackPressed` checks first.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("performance_id", data.id + "");
        params.put("chief_complaint", et_complaint.getText().toString() + "");
        params.put("doctor_advise", et_advice.getText().toString() + "");
        params.put("diagnosis", gson.toJson(showList) + "");

        fromNetwork.saveDiagnosisDraft(params).compose(new RxActivityHelper<CommonReturn>().ioMain(DiagnosisActivity.this))
                .subscribe(new Subscriber<CommonReturn>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonReturn cr) {
                        // Only a success code closes the screen; on any other code the user stays
                        // here with the message shown, and an error response does nothing.
                        if (cr.code == 200 || cr.code == 1 || cr.code == 420) {
                            finish();
                        } else {
                            ToastUtil.toastShortMessage(cr.msg);
                        }
                    }
                });
    }

    /**
     * Shows the bottom popup for picking a diagnosis, 90% of the screen height tall, creating the
     * window, its content view and both adapters on first use and reusing them afterwards.
     */
    private void showDiagnosisWindow() {
        if (window == null)
            window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenHeight(this) * 0.9));
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_pop_diagnosis, null);
        }
        // Views and listeners inside the popup are looked up and set on every open, while the
        // adapters below are only created once.
        EditText et_search = view.findViewById(R.id.et_search);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_history_diagnosis = view.findViewById(R.id.tv_history_diagnosis);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_title.setText("常用诊断:");
        // The keyboard's search action runs the query, hides the keyboard and sets the title to
        // match the mode: common diagnoses for an empty query, search results otherwise.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestDiagnosis(et_search.getText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if (et_search.getText().toString().equals("")) {
                    tv_title.setText("常用诊断:");
                } else {
                    tv_title.setText("搜索结果:");
                }
                return true;
            }
            return false;
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box switches back to the common list and history without
                // pressing search.
                if (TextUtils.isEmpty(s.toString())) {
                    requestDiagnosis("");
                    tv_title.setText("常用诊断:");
                }
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            window.dismiss();
        });
        rv = view.findViewById(R.id.rv);
        // A null adapter marks the first open; the adapter is bound to `searchList`, which later
        // requests refill in place.
        if (searchAdapter == null) {
            rv.setLayoutManager(new LinearLayoutManager(this));
            searchAdapter = new CommonAdapter<DiagnosisType.DataBean>(this, R.layout.layout_diagnosis_text, searchList) {
                @Override
                protected void convert(ViewHolder holder, DiagnosisType.DataBean t, int position) {
                    holder.setText(R.id.tv_disease, t.detail)
                            .setText(R.id.tv_type, t.code);

                }
            };
            rv.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A diagnosis is rejected if any chosen entry already has the same `code`;
                    // otherwise the row's object is appended and the popup closes.
                    for (int i = 0; i < showList.size(); i++) {
                        if (showList.get(i).code.equals(searchList.get(position).code)) {
                            ToastUtil.toastShortMessage("该诊断不能重复添加");
                            return;
                        }
                    }
                    showList.add(searchList.get(position));
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    window.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // History rows follow the same rules as the common and search rows: duplicates by `code`
        // are refused and a successful pick closes the popup.
        rv_history_diagnosis = view.findViewById(R.id.rv_history_diagnosis);
        if (historyAdapter == null) {
            rv_history_diagnosis.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter = new CommonAdapter<DiagnosisType.DataBean>(this, R.layout.layout_diagnosis_text, historyList) {
                @Override
                protected void convert(ViewHolder holder, DiagnosisType.DataBean t, int position) {
                    holder.setText(R.id.tv_disease, t.detail)
                            .setText(R.id.tv_type, t.code);

                }
            };
            rv_history_diagnosis.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    for (int i = 0; i < showList.size(); i++) {
                        if (showList.get(i).code.equals(historyList.get(position).code)) {
                            ToastUtil.toastShortMessage("该诊断不能重复添加");
                            return;
                        }
                    }
                    showList.add(historyList.get(position));
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    window.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // The background drawable together with outside-touchable and focusable lets taps outside
        // the popup and the back key dismiss it.
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        window.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(window, ll_main, Gravity.BOTTOM, 0, 0);
        // Dismissing by any route restores full window opacity.
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });

        //自定义动画
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(300);

        //设置窗口透明度
        backgroundAlpha(0.5f);

        //开始动画
        view.startAnimation(ta);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * 当前界面是否编辑过
     */
    private boolean hasEdited() {
        if (tmpDetailData != null) {
            if (!et_complaint.getText().toString().equals(tmpDetailData.chief_complaint == null ? "" : tmpDetailData.chief_complaint)) {//主诉是否修改
                return true;
            } else if (!et_advice.getText().toString().equals(tmpDetailData.doctor_advise == null ? "" : tmpDetailData.doctor_advise)) {//医嘱是否修改
                return true;
            } else {
                //诊断是否修改
                if (!tmpDetailData.quasi_diagnosis.containsAll(showList)
                        || !showList.containsAll(tmpDetailData.quasi_diagnosis)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        if (hasEdited()) {
            new CommonTipDialog.Build(this)
                    .isShowTitle(false)
                    .setContent("将此次编辑保留？")
                    .setContentSize(17)
                    .setCancelable(false)
                    .setContentColor(Color.parseColor("#000000"))
                    .setLeftButtonListener("不保留", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        dialog.dismiss();
                        finish();
                    })
                    .setRightButtonListener("保留", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);

                        // Without a loaded record there is no id to save a draft under, so the
                        // screen just closes.
                        if (data == null) {
                            finish();
                            return;
                        }
                        /**
                         * 草稿保存
                         */
                        tmpSave();
                    })
                    .create().show();

        } else {
            finish();
        }
    }
}
