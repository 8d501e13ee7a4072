/*
 * Lets a doctor fill in a diagnosis for the current chat's patient (chief complaint, a list of
 * chosen diagnoses and advice), then preview it, submit it or keep it as a draft. onCreate reads
 * the chat user id from shared preferences and the sign photo from the intent. initData then loads
 * the diagnosis in progress and chains into getTmpDetail, which restores a saved draft or records
 * a snapshot that hasEdited later compares against on back. The add button opens a bottom popup
 * whose common, search and history lists all feed taps into showList, the shared list shown on the
 * main screen, joined for preview and sent as codes on submit. Every request goes through the
 * FromNetwork Retrofit interface with RxActivityHelper.ioMain, and a response counts as success
 * only for codes 200, 1 or 420.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Context;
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
import android.view.animation.Animation;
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
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DiagnosisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Retrofit service created in onCreate before initViews and initData, so every later request
     * in this screen can use it.
     */
    private CommonNetUtil.FromNetwork fromNetwork;
    private TextView tv_name, tv_sex, tv_age, tv_edit_size, tv_history_diagnosis;
    private EditText et_complaint, et_advice;
    private LinearLayout ll_nodata, ll_main;
    private RecyclerView rv;
    /**
     * Diagnoses the doctor has chosen. It backs the main list adapter, is checked by
     * judgeMustOption, is joined into the preview text and the submitted codes, is serialized into
     * drafts, and is compared against the baseline by hasEdited.
     */
    private final List<DiagnosisType.DataBean> showList = new ArrayList<>();
    /**
     * Popup entries: common diagnoses when the search text is empty, otherwise search results.
     * Each successful response clears it and refills it.
     */
    private final List<DiagnosisType.DataBean> searchList = new ArrayList<>();
    /**
     * Past diagnoses of this patient, requested only after the common-diagnosis request completes.
     */
    private final List<DiagnosisType.DataBean> historyList = new ArrayList<>();
    /**
     * Overwritten in onCreate by the intent extra, then forwarded to the preview screen and sent
     * with the submission.
     */
    private String sign_photo = "";
    private CommonAdapter<DiagnosisType.DataBean> adapter;
    private CommonAdapter<DiagnosisType.DataBean> historyAdapter;
    /**
     * Diagnosis record loaded by initData; it stays null until that request succeeds, which is why
     * submitDiagnosis, getHistoryList and the keep-draft button check it first.
     */
    private DiagnosisDetail.DataBean data;
    /**
     * The popup and its inflated content are created on the first open and reused on later opens.
     */
    private PopupWindow window;
    private View view;
    private CommonAdapter<DiagnosisType.DataBean> searchAdapter;
    private RecyclerView rv_history_diagnosis;
    private String chatUserId;
    private DiagnosisDetail.DataBean.PatientInfoBean patient_info;
    /**
     * Common-phrase entries; the dialog is built from whatever list the latest successful response
     * supplied.
     */
    private List<CommonlanguageDialog.CommonLanguageInfo.DataBean> commonLanguageData = new ArrayList<>();
    /**
     * Baseline for hasEdited: the saved draft if one exists, otherwise a snapshot of the loaded
     * complaint with empty advice and no diagnoses. While it is still null, hasEdited reports no
     * edits.
     */
    private TmpDetailBean.DataBean tmpDetailData;
    private String chatId;
    /**
     * Set only once the draft response arrives, so the 1000-character toast does not fire while
     * draft text is being filled in by code.
     */
    private Boolean isEditFirst = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar colours and light-bar icon flags are applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.navigation_bar_color));
            View decorView = getWindow().getDecorView();
            // Dark icons on the light status and navigation bars
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_diagnosis);
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        // The chat user id defaults to empty when the preference is missing; initData sends it to
        // look up the diagnosis in progress.
        chatUserId = AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud",
                MODE_PRIVATE).getString("chatUserId", "");
        sign_photo = getIntent().getStringExtra("sign_photo");
        chatId = getIntent().getStringExtra("chatId");
        // initViews must run before initData, because the response handlers write into the views
        // it looks up.
        initViews();
        initData();
    }

    private void initData() {
        // onError is empty, so a failed request leaves the patient fields blank and data null, and
        // no draft lookup happens.
        fromNetwork.diagnosisDoingDetail(chatUserId)
                .compose(new RxActivityHelper<DiagnosisDetail>().ioMain(this))
                .subscribe(new Subscriber<DiagnosisDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DiagnosisDetail diagnosisDetail) {
                        if (diagnosisDetail.code == 200 || diagnosisDetail.code == 1 || diagnosisDetail.code == 420) {
                            data = diagnosisDetail.data;
                            patient_info = data.patient_info;
                            tv_name.setText(patient_info.name);
                            tv_sex.setText(patient_info.sex);
                            // Concatenating with an empty string turns the age into a String,
                            // whatever its field type.
                            tv_age.setText(patient_info.age + "");
                            et_complaint.setText(data.chief_complaint);
                            // The draft lookup needs data.id, so it starts only from here, after
                            // data has been set.
                            getTmpDetail();

                        } else {
                            ToastUtil.toastShortMessage(diagnosisDetail.msg);
                        }
                    }
                });
    }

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
        rv = findViewById(R.id.rv);
        CommonShapeButton csb_preview = findViewById(R.id.csb_preview);
        csb_preview.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Main list of chosen diagnoses, bound to showList; the popup's item clicks refresh it
        // through this adapter.
        if (adapter == null) {
            adapter = new CommonAdapter<DiagnosisType.DataBean>(this, R.layout.layout_diagnosis_text_selected, showList) {
                @Override
                protected void convert(ViewHolder viewHolder, DiagnosisType.DataBean dataBean, int i) {
                    viewHolder.setText(R.id.tv_disease, dataBean.detail);
                    viewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the entry at the bound position i and redraws the whole
                            // list.
                            showList.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            };
            rv.setAdapter(adapter);
        }
        CommonShapeButton csb_diagnosis = findViewById(R.id.csb_diagnosis);
        csb_diagnosis.setOnClickListener(this);
        et_advice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length out of 1000; for example, 250 typed characters
                // display as 250/1000.
                tv_edit_size.setText(s.length() + "/1000");
                // The warning fires only at 1000 characters or more, and only after the draft
                // response has set isEditFirst.
                if (s.length() >= 1000 && isEditFirst){
                    ToastUtil.toastShortMessage("最多只能输入1000个字哦");
                }
            }
        });
    }

    private void showCommonLanguageDialog() {
        // A new dialog is built on each call from the current commonLanguageData; clicks on the
        // two listed ids are routed to OnCenterItemClick.
        CommonlanguageDialog dialog = new CommonlanguageDialog
                (DiagnosisActivity.this, R.layout.layout_popwindow_choose_commonlanguage,
                        new int[]{R.id.iv_back, R.id.tv_manager_word}, commonLanguageData);
        dialog.setOnCenterItemClickListener(new CommonlanguageDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CommonlanguageDialog dialog, View view) {
                if (view.getId() == R.id.tv_manager_word) {
                    // The manage button opens the phrase management screen through its ARouter
                    // path.
                    ARouter.getInstance().build("/app/activity/ManageCommonLanageActivity")
                            .navigation();
                }
            }

            @Override
            public void selectLanguage(String word) {
                // The chosen phrase replaces the whole advice text, and the cursor moves to its
                // end.
                et_advice.setText(word);
                et_advice.setSelection(word.length());


            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl) {
            // The back area goes through onBackPressed, so the keep-draft prompt applies to it
            // too.
            onBackPressed();
        } else if (v.getId() == R.id.tv_common_language) {
            // Phrases are fetched fresh on every tap, and the dialog opens only after a successful
            // response.
            fromNetwork.getCommonLanguage().compose(new RxActivityHelper<CommonlanguageDialog.CommonLanguageInfo>().ioMain(this))
                    .subscribe(new Subscriber<CommonlanguageDialog.CommonLanguageInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CommonlanguageDialog.CommonLanguageInfo diagnosisType) {
                            if (diagnosisType.getCode() == 200
                                    || diagnosisType.getCode() == 1
                                    || diagnosisType.getCode() == 420) {
                                commonLanguageData.clear();
                                commonLanguageData = diagnosisType.data;
                                showCommonLanguageDialog();
                            } else {
                                ToastUtil.toastShortMessage(diagnosisType.getMsg());
                            }
                        }
                    });


        } else if (v.getId() == R.id.csb_add) {
            // The popup is opened first, so searchAdapter exists before the request's response
            // calls notifyDataSetChanged on it.
            showDiagnosisWindow();
            requestDiagnosis("");
        } else if (v.getId() == R.id.csb_preview) {
            // Preview needs a non-empty complaint and at least one diagnosis.
            if (judgeMustOption()) {
                Intent intent = new Intent(DiagnosisActivity.this, DiagnosisPreviewActivity.class);
                intent.putExtra("patient_info", patient_info);
                String diagnosis = "";
                for (int i = 0; i < showList.size(); i++) {
                    // Details are joined with a trailing comma, which the next check strips; for
                    // example, details A and B give "A,B," and then "A,B".
                    diagnosis += showList.get(i).detail + ",";
                }
                if (diagnosis.endsWith(",")) {
                    diagnosis = diagnosis.substring(0, diagnosis.length() - 1);
                }
                intent.putExtra("diagnosis", diagnosis);
                intent.putExtra("advice", et_advice.getText().toString());
                intent.putExtra("sign", sign_photo);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.csb_diagnosis) {
            // Submission continues only when FastCheckUtil.isFastClick returns true.
            if (FastCheckUtil.isFastClick()) {
                if (judgeMustOption()) {
                    // The screen closes once the request succeeds. A failure shows a toast and
                    // keeps the screen open.
                    submitDiagnosis();
                }
            }

        }
    }

    private void submitDiagnosis() {
        // Without the loaded record there is no id to submit under, so the user gets the retry
        // toast instead.
        if (data == null) {
            ToastUtil.toastShortMessage("提交失败，请重试");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", data.id + "");
        map.put("chief_complaint", et_complaint.getText().toString());
        map.put("doctor_advise", et_advice.getText().toString());
        String codes = "";
        // Codes are joined the same way as the preview text; for example, codes X1 and X2 become
        // "X1,X2".
        for (int i = 0; i < showList.size(); i++) {
            codes += showList.get(i).code + ",";
        }
        if (codes.endsWith(",")) {
            codes = codes.substring(0, codes.length() - 1);
        }
        map.put("diagnosis_code", codes);
        map.put("sign_photo", sign_photo);
        fromNetwork.diagnosisCreate(map)
                .compose(new RxActivityHelper<MsgStatusEndBean>().ioMain(this))
                .subscribe(new Subscriber<MsgStatusEndBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastShortMessage("提交失败，请重试");
                    }

                    @Override
                    public void onNext(MsgStatusEndBean msgStatusEndBean) {
                        // On success the screen closes without going through the keep-draft
                        // prompt.
                        if (msgStatusEndBean.getCode() == 200 || msgStatusEndBean.getCode() == 1 ||
                                msgStatusEndBean.getCode() == 420) {
                            finish();
                        } else {
                            ToastUtil.toastShortMessage(msgStatusEndBean.getMsg());
                        }
                    }
                });
    }

    private boolean judgeMustOption() {
        // The complaint is checked before the diagnosis list, and both failures show the same
        // required-field toast.
        if (TextUtils.isEmpty(et_complaint.getText().toString())) {
            ToastUtil.toastShortMessage("必填项不能为空");
            return false;
        }
        if (showList.size() == 0) {
            ToastUtil.toastShortMessage("必填项不能为空");
            return false;
        }
        return true;
    }

    private void requestDiagnosis(String s) {
        // An empty query loads the common diagnoses (followed by history), while any other text
        // runs a search.
        if (TextUtils.isEmpty(s)) {
            getdiagnosisOffen();
        } else {

            fromNetwork.diagnosisSearch(s)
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
                                searchList.clear();
                                searchList.addAll(data);
                                searchAdapter.notifyDataSetChanged();
                                // The no-data view tracks only the search results here; the
                                // history heading is hidden, but historyList itself is left as it
                                // was.
                                if (searchList.size() == 0) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                } else {
                                    ll_nodata.setVisibility(View.GONE);
                                }

                                tv_history_diagnosis.setVisibility(View.GONE);
                            } else {
                                ToastUtil.toastShortMessage(diagnosisType.msg);
                            }
                        }
                    });

        }


    }

    private void getdiagnosisOffen() {
        fromNetwork.diagnosisOffen()
                .compose(new RxActivityHelper<DiagnosisType>().ioMain(this))
                .subscribe(new Subscriber<DiagnosisType>() {
                    @Override
                    public void onCompleted() {
                        // RxJava 1 calls onCompleted only after a successful stream, so a failed
                        // common-list request never triggers the history request. On success,
                        // history runs after searchList is refilled, which the no-data check there
                        // relies on.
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

                            // No-data is hidden here even when the list is empty; getHistoryList
                            // decides its final visibility once both lists are known.
                            ll_nodata.setVisibility(View.GONE);

                        } else {
                            ToastUtil.toastShortMessage(diagnosisType.msg);
                        }
                    }
                });

    }

    private void getHistoryList() {
        // History is keyed by the patient id of the loaded record, so nothing is requested before
        // initData succeeds.
        if (data == null) {
            return;
        }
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
                            // The no-data view appears only when both the common or search list
                            // and the history list are empty.
                            if (historyList.size() == 0 &&
                                    searchList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                            }
                            tv_history_diagnosis.setVisibility(historyList.size() > 0 ?
                                    View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.toastShortMessage(diagnosisType.msg);
                        }
                    }
                });
    }

    private void getTmpDetail() {
        // The draft is looked up by the diagnosis record id.
        fromNetwork.getDiagnosisDraft(data.id + "")
                .compose(new RxActivityHelper<TmpDetailBean>().ioMain(this))
                .subscribe(new Subscriber<TmpDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TmpDetailBean tmpDetail) {
                        if (tmpDetail.code == 200 || tmpDetail.code== 1 || tmpDetail.code == 420){
                            tmpDetailData = tmpDetail.data;
                            // A draft counts as present only when its chief complaint is
                            // non-empty; its complaint, advice and diagnoses then replace the
                            // screen's current values.
                            if (!TextUtils.isEmpty(tmpDetailData.chief_complaint)){
                                et_complaint.setText(tmpDetailData.chief_complaint);
                                et_advice.setText(tmpDetailData.doctor_advise);
                                showList.clear();
                                showList.addAll(tmpDetailData.quasi_diagnosis);
                                if (adapter != null){
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                // No saved draft: remember the current state to detect later edits
                                tmpDetailData = new TmpDetailBean.DataBean();
                                // Using the loaded complaint, empty advice and an empty list means
                                // untouched fields compare equal in hasEdited.
                                tmpDetailData.chief_complaint = data.chief_complaint;
                                tmpDetailData.quasi_diagnosis = new ArrayList<>();
                                tmpDetailData.doctor_advise = "";
                            }
                        }else {
                            ToastUtil.toastShortMessage(tmpDetail.msg);
                        }
                        // Reached for both success and error codes, but not when the request
                        // itself fails.
                        isEditFirst = true;
                    }
                });

    }

    /**
     * Saves the current complaint, advice and diagnoses as a draft under the record id, then
     * closes the screen only if the save succeeds. Any other code shows a toast and keeps the
     * screen open.
     */
    private void tmpSave(){
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // Callers must make sure data is set; onBackPressed checks it before calling.
        params.put("performance_id", data.id+"");
        params.put("chief_complaint", et_complaint.getText().toString()+"");
        params.put("doctor_advise", et_advice.getText().toString()+"");
        // The chosen diagnoses are sent as a JSON array serialized by Gson.
        params.put("diagnosis", gson.toJson(showList)+"");
        fromNetwork.saveDiagnosisDraft(params)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new Subscriber<CommonReturn>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonReturn tmpDetail) {
                        if (tmpDetail.code == 200 || tmpDetail.code == 1 || tmpDetail.code == 420){
                            finish();
                        }else {
                            ToastUtil.toastShortMessage(tmpDetail.msg);
                        }
                    }
                });
    }

    private void showDiagnosisWindow() {

        if (window == null) {
            // The popup is 90% of the screen height; for example, a 2000 px screen gives an 1800
            // px popup.
            window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenHeight(this) * 0.9));
        }
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_pop_diagnosis, null, false);
        }
        EditText searchEdit = view.findViewById(R.id.et_search);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        // These two views are kept in fields so the network handlers can toggle them.
        tv_history_diagnosis = view.findViewById(R.id.tv_history_diagnosis);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_title.setText("常用诊断:");
        // The search key runs the query, ends by hiding the keyboard from the popup's window, and
        // sets the title to match whether the text is empty.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestDiagnosis(searchEdit.getText().toString());
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEdit,InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                if (searchEdit.getText().toString().equals("")) {
                    tv_title.setText("常用诊断:");
                } else {
                    tv_title.setText("搜索结果:");
                }
                return true;
            }
            return false;
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // Search cleared: show the common diagnoses again
                    requestDiagnosis("");
                    tv_title.setText("常用诊断:");
                }
            }
        });
        // Closing through the icon also runs the dismiss listener, which restores full window
        // opacity.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            window.dismiss();
        });

        // From here on the rv field points at the popup's list; the main list keeps the adapter
        // attached in initViews.
        rv = view.findViewById(R.id.rv);
        // Both popup adapters are built only on the first open; later opens reuse them over the
        // same searchList and historyList.
        if (searchAdapter == null) {
            rv.setLayoutManager(new LinearLayoutManager(DiagnosisActivity.this));
            searchAdapter = new CommonAdapter<DiagnosisType.DataBean>(DiagnosisActivity.this,
                    R.layout.layout_diagnosis_text, searchList) {
                @Override
                protected void convert(ViewHolder viewHolder, DiagnosisType.DataBean dataBean, int i) {
                    viewHolder.setText(R.id.tv_disease, dataBean.detail)
                            .setText(R.id.tv_type, dataBean.code);
                }
            };
            rv.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A diagnosis may only be added once
                    for (int i = 0; i < showList.size(); i++) {
                        // Diagnoses are compared by code, so the same code cannot appear twice in
                        // showList.
                        if (showList.get(i).code.equals(searchList.get(position).code)) {
                            ToastUtil.toastShortMessage("该诊断不能重复添加");
                            return;
                        }
                    }
                    // The same object from searchList is added, so a later clear of searchList
                    // does not remove it from showList.
                    showList.add(searchList.get(position));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Dismissing after a successful add closes the popup and brings the window
                    // back to full opacity.
                    window.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        rv_history_diagnosis = view.findViewById(R.id.rv_history_diagnosis);
        if (historyAdapter == null) {
            rv_history_diagnosis.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter = new CommonAdapter<DiagnosisType.DataBean>(DiagnosisActivity.this,
                    R.layout.layout_diagnosis_text, historyList) {
                @Override
                protected void convert(ViewHolder viewHolder, DiagnosisType.DataBean dataBean, int i) {
                    viewHolder.setText(R.id.tv_disease, dataBean.detail)
                            .setText(R.id.tv_type, dataBean.code);
                }
            };
            rv_history_diagnosis.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A diagnosis may only be added once
                    for (int i = 0; i < showList.size(); i++) {
                        // Same duplicate check by code as the search list, applied to the history
                        // entries.
                        if (showList.get(i).code.equals(historyList.get(position).code)) {
                            ToastUtil.toastShortMessage("该诊断不能重复添加");
                            return;
                        }
                    }
                    showList.add(historyList.get(position));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    window.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // Content is set again on each open before showing, because the same view is reused.
        window.setContentView(view);

        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it, and focusable lets the search field take keyboard input.
        window.setBackgroundDrawable(new ColorDrawable());

        window.setOutsideTouchable(true);

        window.setFocusable(true);

        window.setTouchable(true);

        // Anchored to the bottom of the main layout.
        window.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);

        // Whichever way the popup closes, full window opacity is restored.
        window.setOnDismissListener(() -> backgroundAlpha(1.0f));

        // The popup slides up from one parent height below into place over 300 ms, speeding up as
        // it goes.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(300);
        // The activity is dimmed to half opacity while the popup is open.
        backgroundAlpha(0.5f);

        view.startAnimation(ta);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha; FLAG_DIM_BEHIND is added on every call, including the
        // restore to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onBackPressed() {
        // Without edits the screen closes at once. Otherwise a non-cancelable prompt either
        // discards the edits and closes, or keeps them.
        if (hasEdited()){
            new CommonTipDialog.Build(this)
                    .isShowTitle(false)
                    .setContent("将此次编辑保留？")
                    .setContentSize(17)
                    .setCancelable(false)
                    .setContentColor(Color.parseColor("#000000"))
                    .setLeftButtonListener("不保留", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setRightButtonListener("保留", (dialog, which) -> {
                        // Without a loaded record there is no id to store a draft under, so
                        // keeping simply closes the screen.
                        if (data == null){
                            finish();
                        }else {
                            // The screen closes only after the draft save succeeds; an error code
                            // keeps it open with a toast.
                            tmpSave();
                        }
                    })
                    .create().show();
        }else {
            finish();
        }
    }

    private boolean hasEdited() {
        // With no baseline, nothing counts as edited, so back closes the screen without a prompt.
        if (tmpDetailData != null){
            // Complaint and advice are compared as exact strings against the baseline.
            if (!tmpDetailData.chief_complaint.equals(et_complaint.getText().toString())){
                return true;
            }
            if (!tmpDetailData.doctor_advise.equals(et_advice.getText().toString())){
                return true;
            }
            // containsAll in both directions ignores order, so [A, B] matches [B, A].
            if (!tmpDetailData.quasi_diagnosis.containsAll(showList) ||
                    !showList.containsAll(tmpDetailData.quasi_diagnosis)){
                return true;
            }
        }
        return false;
    }

}
