/*
 * Shows one patient question in full (patient profile, question text and images, and any doctor
 * reply) and lets the doctor write a reply made of text, voice and image blocks in a popup at the
 * bottom of the screen. onCreate reads the question id, user id, answered flag and search origin
 * from the intent and restores any saved draft from Session. It then asks for permissions, and a
 * grant sets up the recorder; it also starts two network loads whose callbacks fill the views. The
 * field list of GraphicReply is the reply draft shared by every step: the popup adapter renders
 * it, voice and image uploads insert blocks after the focused block, and saveData copies typed
 * text back and drops blank blocks. Sending posts the list as JSON and reloads the page; onDestroy
 * stores the list back into Session unless the question has been answered.
 */
package com.dorratro.doctor.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.prinozo.libcommon.network.GlobalUrl;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.QuestionDetailAdapter;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.GraphicReply;
import com.dorratro.doctor.entity.answer.AnswerPatientInfo;
import com.dorratro.doctor.entity.answer.QuestionDetailReturn;
import com.dorratro.doctor.entity.answer.UploadRecordReturn;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.doctor.utils.MediaHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.doctor.view.ZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

/**
 * Implements the adapter's change listener so that a reply row asking to remove its block reaches
 * onChange with that block's list position.
 */
public class QuestionDetailActivity extends BaseActivity implements QuestionDetailAdapter.OnChangeListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_diabetes_type)
    TextView tv_diabetes_type;
    @BindView(R.id.tv_labor_intensity)
    TextView tv_labor_intensity;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_join_time)
    TextView tv_join_time;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_question_num)
    TextView tv_question_num;
    @BindView(R.id.tv_newest_bg)
    TextView tv_newest_bg;
    @BindView(R.id.tv_cell)
    TextView tv_cell;
    @BindView(R.id.tv_smoke)
    TextView tv_smoke;
    @BindView(R.id.tv_drink)
    TextView tv_drink;
    @BindView(R.id.ll_report)
    LinearLayout ll_report;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_other_diseases)
    TextView tv_other_diseases;
    @BindView(R.id.tv_medication)
    TextView tv_medication;
    @BindView(R.id.tv_recent_bg)
    TextView tv_recent_bg;
    @BindView(R.id.tv_bg_measure_at)
    TextView tv_bg_measure_at;
    @BindView(R.id.tv_recent_gh)
    TextView tv_recent_gh;
    @BindView(R.id.tv_gh_measure_at)
    TextView tv_gh_measure_at;
    @BindView(R.id.tv_recent_hypoglycemia_num)
    TextView tv_recent_hypoglycemia_num;
    @BindView(R.id.tv_question_time)
    TextView tv_question_time;
    @BindView(R.id.csl_question)
    CommonShapeLinearLayout csl_question;
    @BindView(R.id.tv_question_content)
    TextView tv_question_content;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_more_desc)
    TextView tv_more_desc;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.rv_reply)
    RecyclerView rv_reply;
    @BindView(R.id.tv_reply_time)
    TextView tv_reply_time;
    @BindView(R.id.tv_reply_name)
    TextView tv_reply_name;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    private ImageView iv;
    @BindView(R.id.csl_reply)
    CommonShapeLinearLayout csl_reply;
    CommonAdapter adapter;

    /**
     * Reply editor inside the popup; assigned in initAction, so it stays null until the reply
     * popup has been opened once, which is why saveData and the close handler check it first.
     */
    RecyclerView recyclerView;
    /**
     * Defaults to -1 when the intent carries no user id; it is sent as-is to the profile request
     * and to the three statistics screens.
     */
    private int user_id;
    /**
     * Filled by the profile request in initData and read only by initInfoViews and the report
     * click handler that follow it.
     */
    private AnswerPatientInfo.DataBean patientInfoData;
    /**
     * Handle of the 60-second recording countdown started in showTipView; stopRecord cancels it so
     * that a manual stop does not also run the countdown's completion later.
     */
    private Subscription subscribe;
    /**
     * Reply popup, created once on first use and reused; its content view is replaced with a
     * freshly inflated layout on each alertReplyWindow call.
     */
    PopupWindow window;
    private PopupWindow tipWindow;
    private boolean isFirst = true;
    private QuestionDetailAdapter recyclerAdapter;
    /**
     * Content view of the reply popup; the close button fades it to alpha 0 without dismissing the
     * popup, and the reply button fades it back in.
     */
    private View windowView;
    /**
     * Shared recorder singleton; it is configured only in initRecord, which runs after the
     * permission grant.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Wall-clock milliseconds at the press on the record button; together with endTime it gives
     * the recording length checked against the one-second and sixty-second limits.
     */
    private long startTime;
    /**
     * Set on release of the record button or when the countdown completes, before stopRecord is
     * called, so the result listener sees the final length.
     */
    private long endTime;
    private int questionId;
    private QuestionDetailReturn.DataBean data;
    /**
     * Set by any shown profile field from sex onward; if it stays false the "more" toggle row is
     * hidden.
     */
    private boolean isShowMore;
    /**
     * Set by the collapsible question fields; if none is present the extra-description view is
     * hidden.
     */
    private boolean isShowMoreDes;
    /**
     * Display height in pixels taken in onCreate; the keyboard button compares the popup bottom
     * against 7/8 of it.
     */
    private int height;
    /**
     * Reply draft shared by the editor adapter, the upload callbacks, saveData and Session. Each
     * block has a type ("text", "audio" or "image") and content text or a URL.
     */
    private List<GraphicReply> list;
    /**
     * Static and not final, so when loadBitmap lowers these targets to 360 the lower values stay
     * in place for every later instance in the same process.
     */
    private static int IMG_UPLOAD_W = 640;
    private static int IMG_UPLOAD_H = 640;
    private static final int IMG_MIN_W = 360;
    private static final int IMG_MIN_H = 360;

    private View csl_record;
    private boolean isAnswered;
    private View rootview;
    /**
     * Declared here, but this class never assigns it; audio cleanup on exit goes through
     * MediaHelper.release in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private Button csb_send;
    /**
     * Default "1", but onCreate replaces it with the intent extra, which is null when the intent
     * lacks it; the value is passed to both the detail request and the reply body.
     */
    private String search_origin="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        // -1 marks a missing extra; the id keys both the draft stored in Session and the detail
        // and reply requests.
        questionId = getIntent().getIntExtra("questionId", -1);
        user_id = getIntent().getIntExtra("user_id", -1);
        isAnswered = getIntent().getBooleanExtra("isAnswered", false);
        search_origin = getIntent().getStringExtra("search_origin");

        // Restores the unsent draft saved by onDestroy for this question. A non-empty draft
        // changes the reply button label to one whose last four characters (index 4 to the end,
        // the bracketed marker) are tinted with a span.
        list = Session.getInstance().getReplySession(questionId);
        if (list.size()>0){

            SpannableString spannableString = new SpannableString("展开回复【草稿】");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFE7A0"));
            spannableString.setSpan(foregroundColorSpan, 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_reply.setText(spannableString);
        }
        // Only the height is kept; it is read before the popup and keyboard exist, so it gives the
        // full-screen baseline for the keyboard check.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getWidth();
        height =  display.getHeight();

        // Views are set up first, then permissions are requested (the recorder is built only on
        // grant), then data is loaded; the network callbacks need the bound views that ButterKnife
        // set up above.
        initViews();

        checkVoicePermission();
        initData();
    }

    /**
     * Called by the adapter to remove one block. First copies the text of every visible EditText
     * row into the list entry at the same child index, so text typed in other rows survives the
     * full rebind that notifyDataSetChanged triggers.
     */
    @Override
    public void onChange(int pos) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof EditText) {
                String text = ((EditText) view).getText().toString();
                if (i <= list.size()) {
                    list.get(i).content = text;
                }


            }
        }
        list.remove(pos);
        recyclerAdapter.notifyDataSetChanged();
    }

    private void checkVoicePermission() {

        PermissionGen.with(this).addRequestCode(100)
                .permissions(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Hands the system result to PermissionGen, which calls the method annotated with the matching
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The recorder is set up only here, so with a denied permission recordManager is never
     * configured and its listeners are never attached.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initRecord();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(this, " permission is not granted", Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        title.setText("控糖营问答管理");
        right.setVisibility(View.INVISIBLE);
    }

    /**
     * Configures the recorder to write MP3 files into a Record folder under external storage at 16
     * kHz with 16-bit PCM samples, then attaches the result and volume listeners.
     */
    private void initRecord() {

        recordManager.init(BaseApplication.inventoryApp, false);
        String dir = String.format(Locale.getDefault(), "%s/Record/com.zlw.main/",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(dir);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // 录音参数配置
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));// 设置采样率
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));// 设置采样精度
        initRecordEvent();
    }

    /**
     * Attaches two listeners: the result listener uploads each finished recording, and the volume
     * listener drives the bar display in the tip popup.
     */
    private void initRecordEvent() {
        //录音结束回调
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Integer division truncates: a 900 ms press gives 0 and the file is dropped; 1500
                // ms gives 1 and is uploaded. The tip popup shows the "too short" view for the
                // same cut-off.
                if ((endTime - startTime) / 1000 < 1) {
                    return;
                }
                // The duration part is the truncated whole seconds, so Math.round has no fraction
                // left to round: 2999 ms is sent as "2".
                MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", result.getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), result))
                        .addFormDataPart("duration",String.valueOf(Math.round((endTime - startTime) / 1000)))
                        .build();
                fromNetwork.uploadAudio(requestBody)
                        .compose((new RxActivityHelper<UploadRecordReturn>()).ioMain(QuestionDetailActivity.this, true))
                        .subscribe(new MySubscribe<UploadRecordReturn>(QuestionDetailActivity.this, true) {
                            @Override
                            protected void success(UploadRecordReturn urr) {
                                // Only a 200 code inserts the uploaded audio into the draft; any
                                // other code leaves the list unchanged with no message from this
                                // class.
                                if (urr.getCode() == 200) {
                                    addRecordImage(urr);

                                }
                            }
                        });
            }
        });
        //录音音量回调
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                initSoundView(soundSize);
            }
        });
    }

    /**
     * rootview is null until showTipView inflates the tip layout, so volume callbacks that arrive
     * earlier are ignored.
     */
    private void initSoundView(int soundSize) {
        if (rootview == null) {
            return;
        }
        ImageView voice1 = rootview.findViewById(R.id.voice1);
        // Seven bars, bar n lit white when soundSize reaches 20·n. For example, 75 lights bars 1–3
        // (thresholds 20, 40, 60) and leaves bars 4–7 dark; 140 or more lights all seven.
        if (soundSize >= 20) {
            voice1.setImageResource(R.mipmap.white1);
        } else {
            voice1.setImageResource(R.mipmap.black1);
        }
        ImageView voice2 = rootview.findViewById(R.id.voice2);
        if (soundSize >= 40) {
            voice2.setImageResource(R.mipmap.white2);
        } else {
            voice2.setImageResource(R.mipmap.black2);
        }
        ImageView voice3 = rootview.findViewById(R.id.voice3);
        if (soundSize >= 60) {
            voice3.setImageResource(R.mipmap.white3);
        } else {
            voice3.setImageResource(R.mipmap.black3);
        }
        ImageView voice4 = rootview.findViewById(R.id.voice4);
        if (soundSize >= 80) {
            voice4.setImageResource(R.mipmap.white4);
        } else {
            voice4.setImageResource(R.mipmap.black4);
        }
        ImageView voice5 = rootview.findViewById(R.id.voice5);
        if (soundSize >= 100) {
            voice5.setImageResource(R.mipmap.white5);
        } else {
            voice5.setImageResource(R.mipmap.black5);
        }
        ImageView voice6 = rootview.findViewById(R.id.voice6);
        if (soundSize >= 120) {
            voice6.setImageResource(R.mipmap.white6);
        } else {
            voice6.setImageResource(R.mipmap.black6);
        }
        ImageView voice7 = rootview.findViewById(R.id.voice7);
        if (soundSize >= 140) {
            voice7.setImageResource(R.mipmap.white7);
        } else {
            voice7.setImageResource(R.mipmap.black7);
        }
    }

    /**
     * Starts two independent requests whose completion order is not fixed; each callback fills
     * only its own views, so neither depends on the other having finished.
     */
    private void initData() {
        // The reply card is shown only for answered questions; sendAskQuestion sets isAnswered and
        // calls this again so the new reply appears.
        if (isAnswered) {
            csl_reply.setVisibility(View.VISIBLE);
        } else {
            csl_reply.setVisibility(View.GONE);
        }
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class)
                .diabetesUserInfo(Session.getInstance().getCurrentUser().hosp_id, Session.getInstance().getCurrentUser().docinfo.hosp_member_id, user_id)
                .compose((new RxActivityHelper<AnswerPatientInfo>()).ioMain(this, true))
                .subscribe(new MySubscribe<AnswerPatientInfo>(this, true) {
                    @Override
                    protected void success(AnswerPatientInfo aq) {
                        patientInfoData = aq.getData();
                        initInfoViews();
                    }
                });
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class)
                .diabetesQuestionDetail(questionId, Session.getInstance().getCurrentUser().hosp_id, Session.getInstance().getCurrentUser().docinfo.hosp_member_id,search_origin)
                .compose((new RxActivityHelper<QuestionDetailReturn>()).ioMain(this, true))
                .subscribe(new MySubscribe<QuestionDetailReturn>(this, true) {
                    @Override
                    protected void success(QuestionDetailReturn qdr) {
                        data = qdr.getData();
                        initQuestionViews();
                        // The reply button appears only when the status text equals the
                        // pending-reply label and the server also allows a reply; otherwise the
                        // doctor cannot open the editor.
                        if (data.getQuestion().getStatus_str().equals("待回复") && data.getQuestion().isCan_reply()) {
                            tv_reply.setVisibility(View.VISIBLE);
                        } else {
                            tv_reply.setVisibility(View.GONE);
                        }
                        // With a reply card below, the question card keeps 0 dp bottom margin;
                        // without one it gets 60 dp at the bottom. Both keep 14 dp sides and 10 dp
                        // top.
                        if (isAnswered) {
                            initAnswerViews();
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) csl_question.getLayoutParams();
                            layoutParams.setMargins(Utils.dp2px(QuestionDetailActivity.this, 14), Utils.dp2px(QuestionDetailActivity.this, 10), Utils.dp2px(QuestionDetailActivity.this, 14), Utils.dp2px(QuestionDetailActivity.this, 0));
                            csl_question.setLayoutParams(layoutParams);

                        } else {

                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) csl_question.getLayoutParams();
                            layoutParams.setMargins(Utils.dp2px(QuestionDetailActivity.this, 14), Utils.dp2px(QuestionDetailActivity.this, 10), Utils.dp2px(QuestionDetailActivity.this, 14), Utils.dp2px(QuestionDetailActivity.this, 60));
                            csl_question.setLayoutParams(layoutParams);
                        }
                    }
                });
    }

    /**
     * Builds a read-only reply list from the server reply; the local list shadows the draft field,
     * so the draft is not touched.
     */
    private void initAnswerViews() {
        QuestionDetailReturn.DataBean.ReplyBean reply = data.getReply();
        // transformTime returns "" when the timestamp cannot be parsed, and then the time row is
        // hidden.
        String transformTime = transformTime(reply.getCreated_at());
        if (!TextUtils.isEmpty(transformTime)) {
        tv_reply_time.setText("回复时间：" + transformTime);
        }else {
            tv_reply_time.setVisibility(View.GONE);
            
        }
        String doc_name = reply.getDoc_name();
        if (!TextUtils.isEmpty(doc_name)) {
        tv_reply_name.setText("回复医生：" + doc_name);
        }else {
            tv_reply_name.setVisibility(View.GONE);
        }
        List<QuestionDetailReturn.DataBean.ReplyBean.ReplyContentBean> reply_content = reply.getReply_content();
        List<GraphicReply> list = new ArrayList<>();
        for (int i = 0; i < reply_content.size(); i++) {
            // Entries missing a type or content are skipped; duration is copied only when
            // non-empty, so text and image blocks keep the GraphicReply default.
            if (reply_content.get(i).getType() != null && reply_content.get(i).getContent() != null) {
                GraphicReply g = new GraphicReply(reply_content.get(i).getType(), reply_content.get(i).getContent());
                if (reply_content.get(i).getDuration() != null && !TextUtils.isEmpty(reply_content.get(i).getDuration()))
                    g.duration = reply_content.get(i).getDuration();
                list.add(g);
            }
        }
        // Passes true for the flag that initAction passes as false for the editable draft.
        QuestionDetailAdapter adapter = new QuestionDetailAdapter(QuestionDetailActivity.this, list, true,rv_reply);
        rv_reply.setNestedScrollingEnabled(false);
        rv_reply.setLayoutManager(new LinearLayoutManager(this));
        rv_reply.setAdapter(adapter);
    }

    /**
     * Each profile field follows the same rule: non-empty shows a labelled row, empty hides it.
     * Name, nickname and phone do not set isShowMore; the later fields, which sit in the
     * expandable block, do.
     */
    private void initInfoViews() {
        if (!TextUtils.isEmpty(patientInfoData.getName())) {
        tv_name.setText("患者姓名：" + patientInfoData.getName());
        } else {
            tv_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getWechat_nickname())) {
        tv_nickname.setText("微信昵称：" + patientInfoData.getWechat_nickname());
        } else {
            tv_nickname.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getCell())) {
        tv_cell.setText("手机号码：" + patientInfoData.getCell());
        } else {
            tv_cell.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(patientInfoData.getSex())) {
            isShowMore = true;
        tv_sex.setText("性别：" + patientInfoData.getSex());
        }else {
            tv_sex.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getAge())) {
            isShowMore = true;
        tv_age.setText("年龄：" + patientInfoData.getAge() + "岁");
        }else {
            tv_age.setVisibility(View.GONE);
        } if (!TextUtils.isEmpty(patientInfoData.getDiabetes_type())) {
            isShowMore = true;
        tv_diabetes_type.setText("糖尿病类型：" + patientInfoData.getDiabetes_type());
        }else {
            tv_diabetes_type.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getLabor_intensity())) {
            isShowMore = true;
        tv_labor_intensity.setText("劳动强度：" + patientInfoData.getLabor_intensity());
        }else {
            tv_labor_intensity.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getBMI())) {
            isShowMore = true;
        tv_bmi.setText("BMI：" + patientInfoData.getBMI() + "kg/m²");
        }else {
            tv_bmi.setVisibility(View.GONE);
        } if (!TextUtils.isEmpty(patientInfoData.getWeight())) {
            isShowMore = true;
        tv_weight.setText("体重：" + patientInfoData.getWeight() + "kg");
        }else {
            tv_weight.setVisibility(View.GONE);
        } if (!TextUtils.isEmpty(patientInfoData.getHeight())) {
            isShowMore = true;
        tv_height.setText("身高：" + patientInfoData.getHeight() + "cm");
        }else {
            tv_height.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getCumulative_problem()+"")) {
            isShowMore = true;
            tv_question_num.setText("累计提问：" + patientInfoData.getCumulative_problem() + "个问题");
        }else {
            tv_question_num.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getAdd_camp_time())) {
            isShowMore = true;
            tv_join_time.setText("加入控糖营时间：" + patientInfoData.getAdd_camp_time());
        }else {
            tv_join_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getNewest_bg())) {
            isShowMore = true;
            tv_newest_bg.setText("最新血糖：" + patientInfoData.getNewest_bg());
        }else {
            tv_newest_bg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(patientInfoData.getIs_smoke())) {
            isShowMore = true;
        tv_smoke.setText("是否抽烟：" + patientInfoData.getIs_smoke());
        }else {
            tv_smoke.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patientInfoData.getDrinking_degree())) {
            isShowMore = true;
        tv_drink.setText("喝酒程度：" + patientInfoData.getDrinking_degree());
        }else {
            tv_drink.setVisibility(View.GONE);
        }

        if (!isShowMore){
            ll_click_more.setVisibility(View.GONE);
        }
        
        // The report entry is shown only when the flag string equals "true" exactly. The tap
        // builds a URL carrying the patient id, hospital id and stored token, and opens it in
        // JsWebActivity.
        if (patientInfoData.getIs_show_report().equals("true")) {
            ll_report.setVisibility(View.VISIBLE);
            ll_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = GlobalUrl.SERVICE_URL + "/api/medical/history?user_id=" + patientInfoData.getUser_id() + "&hosp_id=" + Session.getInstance().getCurrentUser().hosp_id + "&token=" + SharePreUtils.getToken(QuestionDetailActivity.this);
                    Intent intent = new Intent(QuestionDetailActivity.this, JsWebActivity.class);
                    intent.putExtra("url", url);
                    JumpHelper.jump(QuestionDetailActivity.this, intent, false);
                }
            });
        } else {
            ll_report.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and reformats it with only the date part. On
     * ParseException it logs and returns "", which callers treat as "no time".
     */
    private String transformTime(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatSec = new SimpleDateFormat("yyyy-MM-dd");

        String transform = "";
        try {
            transform = formatSec.format(format.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return transform;
    }

    /**
     * Unlike the other rows, the question time row has no else branch, so it keeps its layout text
     * when the date is unparseable.
     */
    private void initQuestionViews() {
        String transformTime = transformTime(data.getQuestion().getCreated_at());
        if (!TextUtils.isEmpty(transformTime)) {
            tv_question_time.setText("提问时间：" + transformTime);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getContent())) {
            tv_question_content.setText(data.getQuestion().getContent());
        }else {
            tv_question_content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getIllness_years_str())) {
            isShowMoreDes = true;
            tv_year.setText("患病年限：" + data.getQuestion().getIllness_years_str());
        }else {
            tv_year.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getOther_diseases_str())) {
            isShowMoreDes = true;
            tv_other_diseases.setText("其他疾病：" + data.getQuestion().getOther_diseases_str());
        }else {
            tv_other_diseases.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getMedication())) {
            isShowMoreDes = true;
            tv_medication.setText("用药情况：" + data.getQuestion().getMedication());
        }else {
            tv_medication.setVisibility(View.GONE);
        }
        // The fasting blood glucose value and its measure time do not set isShowMoreDes; only the
        // other optional question fields count toward showing the description toggle.
        if (!TextUtils.isEmpty(data.getQuestion().getRecent_bg())) {
            tv_recent_bg.setText("最近一次空腹血糖值：" + data.getQuestion().getRecent_bg() + "mmol/L");
        }else {
            tv_recent_bg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getBg_measure_at())) {
            tv_bg_measure_at.setText("测量空腹血糖时间：" + data.getQuestion().getBg_measure_at());
        }else {
            tv_bg_measure_at.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getRecent_gh())) {
            isShowMoreDes = true;
            tv_recent_gh.setText("最近一次糖化血红蛋白：" + data.getQuestion().getRecent_gh() + "%");
        }else {
            tv_recent_gh.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getGh_measure_at()+"")) {
            isShowMoreDes = true;
            tv_gh_measure_at.setText("检测糖化血红蛋白时间：" + data.getQuestion().getGh_measure_at());
        }else {
            tv_gh_measure_at.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuestion().getRecent_hypoglycemia_num_str())) {
            isShowMoreDes = true;
            tv_recent_hypoglycemia_num.setText("最近30天低血糖次数：" + data.getQuestion().getRecent_hypoglycemia_num_str());
        }else {
            tv_recent_hypoglycemia_num.setVisibility(View.GONE);
        }

        if (!isShowMoreDes){
            tv_more_desc.setVisibility(View.GONE);
        }
        // ll_image is cleared first so a reload after sending does not duplicate thumbnails.
        List<String> images = data.getQuestion().getImages();
        ll_image.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_listview, null);
            ImageView imageView = view.findViewById(R.id.iv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each thumbnail is 40% of the window width: on a 1080 px wide decor view that is 432
            // px, with 15 dp margins on three sides and 5 dp below.
            layoutParams.width = (int) (0.4 * getWindow().getDecorView().getWidth());
            layoutParams.setMargins(Utils.dp2px(this, 15), Utils.dp2px(this, 15), Utils.dp2px(this, 15), Utils.dp2px(this, 5));
            imageView.setLayoutParams(layoutParams);
            // The loop index is copied to an effectively final local so the click lambda can open
            // the matching image in the zoom popup.
            int finalI = i;
            view.setOnClickListener(v -> {
                showImageWindow(images.get(finalI));
            });
            Glide.with(this).load(images.get(i)).into(imageView);
            ll_image.addView(view);
        }
    }

    /**
     * One ButterKnife handler for the back button, the three statistics screens, the reply button
     * and the profile expander.
     */
    @OnClick({R.id.back, R.id.ll_sugar_action, R.id.ll_bg_log, R.id.ll_bp_log, R.id.tv_reply, R.id.ll_click_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;

            case R.id.ll_click_more:
                // The label text is the only toggle state: showing the "view more" text means
                // collapsed, so a tap expands, and any other label collapses.
                if (tv_more.getText().toString().equals("点击查看更多信息")) {
                    tv_more.setText("点击收起");
                    ll_more.setVisibility(View.VISIBLE);
                    iv_more.setImageResource(R.mipmap.ask_up);
                } else {
                    tv_more.setText("点击查看更多信息");
                    ll_more.setVisibility(View.GONE);
                    iv_more.setImageResource(R.mipmap.ask_down);
                }
                break;
            case R.id.ll_sugar_action:
                Intent intent = new Intent(this, SugarControlStatisticsActivity.class);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            case R.id.ll_bg_log:
                Intent intent1 = new Intent(this, BloodGlucoseRecordActivity.class);
                intent1.putExtra("user_id", user_id);
                startActivity(intent1);
                break;
            case R.id.ll_bp_log:
                Intent intent2 = new Intent(this, BloodPressureStatisticsActivity.class);
                intent2.putExtra("user_id", user_id);
                startActivity(intent2);
                break;
            // Fades the reply button out. If the popup is still showing (the close button only
            // fades it to alpha 0), it is faded back in; otherwise a fresh popup is built.
            case R.id.tv_reply: {
                setAnim(1, 0, tv_reply);
                if (window != null && window.isShowing()) {
                    setAnim(0, 1, windowView);
                } else {
                    alertReplyWindow();
                }
            }
            break;
        }
    }

    /**
     * Tweens the target's alpha from v to v2 over 300 ms and returns the running animator so
     * callers can add listeners.
     */
    private ValueAnimator setAnim(float v, float v2, View target) {
        ValueAnimator va = ValueAnimator.ofFloat(v, v2);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                target.setAlpha(curValue);
            }
        });
        va.start();
        return va;
    }

    /**
     * Builds or rebuilds the reply editor popup over the page. The PopupWindow is kept across
     * calls, but its view, handlers and adapter are recreated on each call, all bound to the same
     * draft list.
     */
    private void alertReplyWindow() {
        if (window == null)
            window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        windowView = LayoutInflater.from(this).inflate(R.layout.layout_sugar_answer_reply, null);
        // Close fades the popup out without dismissing it, closes the keyboard, and copies typed
        // text into the draft by child index.
        windowView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            ValueAnimator animator = setAnim(1, 0, windowView);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            if (recyclerAdapter != null && recyclerAdapter.editText != null)
                KeyBoardUtils.closeKeybord(recyclerAdapter.editText, QuestionDetailActivity.this);

            if (recyclerView != null && list != null) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View view = recyclerView.getChildAt(i);
                    if (view instanceof EditText) {
                        String text = ((EditText) view).getText().toString();
                        if (i <= list.size()) {
                            list.get(i).content = text;
                        }


                    }
                }

            }
            // The label is reset to the plain text, then switched to the tinted draft label if any
            // block still has content; each block with content sets the same label again.
            tv_reply.setText("展开回复");
            for (int j = 0; j < list.size(); j++) {
                if (!list.get(j).content.equals("")){
                    SpannableString spannableString = new SpannableString("展开回复【草稿】");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFE7A0"));
                    spannableString.setSpan(foregroundColorSpan, 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_reply.setText(spannableString);
                }

            }
        });
        // Runs when the popup is really dismissed, for example by an outside tap (it is
        // outside-touchable and focusable) or after a successful send: undims the page and fades
        // the reply button back in.
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            setAnim(0, 1, tv_reply);
        });
        View iv_keyboard_open = windowView.findViewById(R.id.iv_keyboard_open);
        View iv_keyboard_close = windowView.findViewById(R.id.iv_keyboard_close);
        // Infers the keyboard state from where the popup's bottom edge sits: with a 1920 px
        // display the cut-off is 1680. A bottom at 1100 counts as keyboard open, so it is closed;
        // a bottom at 1920 counts as closed, so it is opened. The two icons are swapped to match.
        windowView.findViewById(R.id.rl_keyboard).setOnClickListener(v -> {
            View decorView = windowView;

            // 弹窗底部高于屏幕高度的7/8时视为键盘已弹出
            int realHeight = decorView.getBottom();
            if ( height* 7 / 8 > realHeight) {
                KeyBoardUtils.closeKeybord(recyclerAdapter.editText, QuestionDetailActivity.this);
                iv_keyboard_open.setVisibility(View.VISIBLE);
                iv_keyboard_close.setVisibility(View.GONE);
            } else {
                KeyBoardUtils.openKeybord(recyclerAdapter.editText, QuestionDetailActivity.this);
                iv_keyboard_open.setVisibility(View.GONE);
                iv_keyboard_close.setVisibility(View.VISIBLE);
            }
        });
        // initAction must run before setContentView so the editor and its adapter are ready when
        // the popup first lays out.
        initAction(windowView);

        window.setContentView(windowView);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Slides the content up from one parent height below its place to its final place over 200
        // ms, while the page behind is dimmed to half alpha.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        window.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        windowView.startAnimation(animation);
    }

    /**
     * Binds the editor controls in a newly inflated popup view: send, hold-to-record, pick image,
     * and the list adapter over the shared draft.
     */
    private void initAction(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        csb_send = view.findViewById(R.id.csb_send);
        view.findViewById(R.id.csb_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData runs first, so blank text blocks are already gone and a text block
                // counts only if it has text. A reply made only of images is rejected.
                saveData();
                boolean isSend =false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).type.equals("text")||list.get(i).type.equals("audio")){
                         isSend =true;
                    }
                }
                if (isSend){

                    sendAskQuestion();
                }else {
                    Toast toast = Toast.makeText(getApplicationContext(), "至少需要输入一段语音或文字", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
               // After rejection a blank text block is added back so the editor still has a row to
               // type into.
               list.add(new GraphicReply("text",""));}

            }
        });
        csl_record = view.findViewById(R.id.csl_record);
        csl_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning true consumes every touch, so the button also receives ACTION_UP.
                // Below 1 s the recording is stopped and the "too short" popup is shown. From 1 s
                // up to 60 s it is stopped normally. At 60 s or more this branch does nothing,
                // because the countdown's completion has already stopped it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordManager.start();
                        showTipView();
                        startTime = System.currentTimeMillis();
                        csl_record.setBackgroundColor(Color.parseColor("#e8e8e8"));

                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        csl_record.setBackgroundColor(Color.parseColor("#ffffff"));
                        long l = (endTime - startTime) / 1000;
                        if (l < 1) {
                            stopRecord();
                            closeTipview();
                            showRecordToSmallView();
                        } else if (l < 60) {
                            stopRecord();
                            closeTipview();
                        }
                        break;

                }
                return true;
            }
        });
        // On Android 6.0 (API 23) and above without storage write permission, a dialog tells the
        // user to grant it in system settings; otherwise the system content picker opens.
        view.findViewById(R.id.image).setOnClickListener(v -> {
            KeyBoardUtils.closeKeybord(recyclerAdapter.editText, QuestionDetailActivity.this);
            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(QuestionDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(QuestionDetailActivity.this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                commonQueDingDialog.show();
                return;
            } else {
                takePhoto();
            }
        });
        // Adds a blank text block at the end only when the draft has none, so a restored draft is
        // not given a second empty row.
        boolean isHasType = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type.equals("text") && list.get(i).content.equals(""))
                isHasType = true;
        }
        if (!isHasType)
            list.add(new GraphicReply("text", ""));


        // Turning off change animations stops the cross-fade each time an upload or removal calls
        // notifyDataSetChanged; the cast needs the default item animator, which is a
        // SimpleItemAnimator.
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new QuestionDetailAdapter(this, list, false, recyclerView);
        recyclerAdapter.setOnChangeListener(this);
        recyclerView.setAdapter(recyclerAdapter);

    }


    /**
     * Request code 101 is the one onActivityResult checks for before decoding the chosen image.
     */
    private void takePhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "图片选择"), 101);
    }

    /**
     * Shows a 173 dp square "recording too short" popup that cannot take focus, so touches stay
     * with the page. It is dismissed after 500 ms if it is still showing.
     */
    private void showRecordToSmallView() {

        PopupWindow window = new PopupWindow(Utils.dp2px(this, 173), Utils.dp2px(this, 173));
        View view = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_record_error, null);
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL, 0, -500);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window == null || !window.isShowing()) return;
                window.dismiss();
            }
        }, 500);

    }

    /**
     * Sends the draft as JSON: hospital id, doctor id, search origin, and content as an array of
     * GraphicReply, serialized by Gson.
     */
    private void sendAskQuestion() {

        Map<String, Object> map = new HashMap<>();
        map.put("hosp_id", Session.getInstance().getCurrentUser().hosp_id);
        map.put("doc_id", Session.getInstance().getCurrentUser().docinfo.hosp_member_id);
        map.put("search_origin", search_origin);
        GraphicReply reply[] = new GraphicReply[list.size()];
        map.put("content", list.toArray(reply));
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        fromNetwork.diabetesReply(questionId, body)
                .compose((new RxActivityHelper<CommonReturn>()).ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        // On success, other screens listening on the refresh tag are notified, and
                        // isAnswered is set so onDestroy no longer saves the draft. The keyboard
                        // and popup are closed, and the page reloads with the reply card. The
                        // scroll to the bottom is posted so it runs after the new layout.
                        EventBus.getDefault().post(true,"ManageSugarQuestion.refresh");
                        isAnswered = true;
                        if (recyclerAdapter!=null&&recyclerAdapter.editText!=null){
                            KeyBoardUtils.closeKeybord(recyclerAdapter.editText,QuestionDetailActivity.this);
                        }
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                        }
                        initData();
                        scrollView.post(new Runnable() {

                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                });
    }

    /**
     * Guarded so it can be called both on release and on countdown completion without dismissing a
     * popup that is already gone.
     */
    private void closeTipview() {
        if (tipWindow == null || !tipWindow.isShowing()) return;
        tipWindow.dismiss();
    }

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_click_more)
    LinearLayout ll_click_more;
    /**
     * Creates a new tip popup for each press and repoints rootview at it, so volume callbacks
     * update the popup currently shown.
     */
    private void showTipView() {
        tipWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootview = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_record_tip, null);
        tipWindow.setContentView(rootview);
        tipWindow.setBackgroundDrawable(new ColorDrawable());
        tipWindow.setOutsideTouchable(false);
        tipWindow.setFocusable(false);
        View rootView = getWindow().getDecorView();
        tipWindow.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL, 0, -500);
        TextView tv_time = rootview.findViewById(R.id.tv_time);

        // Counts down from 60, writing the remaining seconds into the tip. On completion it
        // records endTime, stops recording, closes the tip and restores the button colour, so an
        // unreleased press ends at the limit.
        subscribe = Utils.countDown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                endTime = System.currentTimeMillis();
                stopRecord();
                closeTipview();
                csl_record.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                tv_time.setText("（时长倒数" + integer + "s）");
            }
        });
    }


    /**
     * The countdown is cancelled before the recorder stops; without that, a manual stop would
     * leave the countdown to call stopRecord again when it completes.
     */
    private void stopRecord() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        recordManager.stop();
    }


    private void addRecordImage(UploadRecordReturn urr) {
        if (urr.getData() == null) {
            return;
        }
        String url = urr.getData().getUrl();
        // The tag of the focused child is read as the reply list position the new audio item is
        // inserted after, so the recording is placed right behind the block the user was editing.
        // With no focused child it is appended.
        View focusView = recyclerView.findFocus();
        // The focused view's tag must be an Integer list position; without focus, focusPos is the
        // last index and the audio goes to the end.
        int focusPos = focusView != null ? (int) focusView.getTag() : list.size() - 1;
        Log.d("aaaaaa", "focus" + focusPos);
        String text = recyclerAdapter.editText.getText().toString();
        // The adapter is told which block had focus before the list is rebuilt.
        recyclerAdapter.foucsPos = focusPos;

        // Typed text is copied in first, because the blank-block pruning below looks at content
        // and would otherwise drop rows whose text had not been saved yet.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);

            if (view instanceof EditText) {
                String editext = ((EditText) view).getText().toString();
                if (i <= list.size()) {
                    list.get(i).content = editext;
                }
            }
        }

        // Worked example: draft [text "a", image, text ""] with focus on position 0. The audio
        // goes to index 1, giving [a, audio, image, ""]. The prune removes the empty text, and one
        // blank is appended, ending as [a, audio, image, ""].
        if (focusPos == list.size() - 1) {
            GraphicReply reply = new GraphicReply("audio", url);
            reply.duration = "" + urr.getData().getDuration();
            list.add(reply);

        } else {
            GraphicReply reply = new GraphicReply("audio", url);
            reply.duration = "" + urr.getData().getDuration();
            list.add(focusPos + 1, reply);
        }
        // After this prune and the add below, the draft holds exactly one blank text block, and it
        // is last.
        Iterator<GraphicReply> iterator = list.iterator();
        while (iterator.hasNext()) {
            GraphicReply reply = iterator.next();
            if (reply.type.equals("text") && reply.content.equals("")) {
                iterator.remove();
            }
        }
        list.add(new GraphicReply("text", ""));
        recyclerAdapter.notifyDataSetChanged();

    }


    /**
     * Runs on the worker thread started in onActivityResult, so the failure toast is posted to the
     * UI thread. A null or empty path, such as a failed bitmapToFile, ends here.
     */
    private void sendPhotoToServer(String str) {

        if (TextUtils.isEmpty(str)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(QuestionDetailActivity.this, "图片选择失败", Toast.LENGTH_SHORT).show();
                }
            });

            return;
        }
        // The upload file name is the last path segment, for example "123.jpg" from
        // ".../MMCApp/123.jpg".
        String[] split = str.split("/");
        String fileName = split[split.length - 1];

        //文件处理
        File file = new File(str);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The map key carries the filename into the part header, so the multipart part is sent as
        // name "file" with the chosen file name.
        map.put("file\"; filename=\"" + fileName, fileBody);
        fromNetwork.upload(map)
                .compose((new RxActivityHelper<UploadResourceReturn>()).ioMain(this, true))
                .subscribe(new MySubscribe<UploadResourceReturn>(this, true) {
                    @Override
                    protected void success(UploadResourceReturn uhfr) {
                        // The stored image URL is the returned url with "https:" put in front.
                        // Insertion after the focused block and the blank-block cleanup work the
                        // same way as in addRecordImage.
                        if (uhfr.data != null) {
                            String url = uhfr.data.url;
                            String text = recyclerAdapter.editText.getText().toString();
                            View focusView = recyclerView.findFocus();
                            int focusPos = focusView != null ? (int) focusView.getTag() : list.size() - 1;
                            Log.d("aaaaaa", "focus" + focusPos);

                            recyclerAdapter.foucsPos = focusPos;
                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                View view = recyclerView.getChildAt(i);
                                if (view instanceof EditText) {
                                    String editext = ((EditText) view).getText().toString();
                                    if (i <= list.size()) {
                                        list.get(i).content = editext;
                                    }
                                }
                            }

                            if (focusPos == list.size() - 1) {

                                list.add(new GraphicReply("image", "https:" + url));
                            } else {
                                list.add(focusPos + 1, new GraphicReply("image", "https:" + url));
                            }
                            Iterator<GraphicReply> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                GraphicReply reply = iterator.next();
                                if (reply.type.equals("text") && reply.content.equals("")) {
                                    iterator.remove();
                                }
                            }
                            list.add(new GraphicReply("text", ""));
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with request code 101 is handled. Decoding happens on the UI
        // thread, while JPEG compression and upload run on a new thread.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                if (data.getData() != null) {
                    String path = Utils.getPath(this, data.getData());
                    if (path == null || "".equals(path)) {
                        showToast("获取照片失败");
                        return;
                    }

                    Bitmap bitmap = loadBitmap(path);
                    if (bitmap == null) {
                        showToast("内存不足，请重试");
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast toast = Toast.makeText(getApplicationContext(), "内存不足，请重试", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                });
                                return;
                            }
                            // Quality 80 JPEG; bitmapToFile recycles the bitmap after writing, so
                            // it must not be used after this call.
                            String str = bitmapToFile(getApplicationContext(), bitmap, 80);
                            Log.d("aaaaaa", "str" + str);
                            sendPhotoToServer(str);
                        }
                    }).start();
                } else {
                    showToast("获取照片失败");
                }
            }
        }
    }

    /**
     * Decodes the image at reduced size, retrying with more subsampling on OutOfMemoryError, then
     * rotates it upright using the EXIF orientation. Returns null when decoding never succeeds.
     */
    private Bitmap loadBitmap(String path) {
        // If EXIF cannot be read, exifInterface stays null and no rotation is applied.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;   // 先设置成true，不占用内存，只获取图片大小
        try {
            BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e1) {
            return null;
        }
        // If either dimension falls in [360, 640), the static upload targets drop to 360×360 for
        // this and later loads.
        if ((opts.outWidth >= IMG_MIN_W && opts.outWidth < IMG_UPLOAD_W) || (opts.outHeight >= IMG_MIN_H && opts.outHeight < IMG_UPLOAD_H)) {
            IMG_UPLOAD_W = IMG_MIN_W;
            IMG_UPLOAD_H = IMG_MIN_H;
        }
        // Both sides at least 900 px halves each side: 4000×3000 decodes as 2000×1500.
        if (opts.outWidth >= 900f && opts.outHeight >= 900f) {
            opts.inSampleSize = 2;
        }
        Bitmap bmp = null;
        opts.inJustDecodeBounds = false;
        boolean isOK = false;
        // Up to 10 attempts, each OutOfMemoryError raising inSampleSize by one (2, then 3, then
        // 4…). If every attempt fails, bmp stays null and null is returned.
        for (int i = 0; isOK == false && i < 10; i++) {
            try {
                bmp = BitmapFactory.decodeFile(path, opts);
                isOK = true;
            } catch (OutOfMemoryError e1) {
                opts.inSampleSize = opts.inSampleSize + 1;
                if (bmp != null) {
                    bmp.recycle();
                    bmp = null;
                }
                System.gc();
                isOK = false;
            }
        }
        // Only the 90, 180 and 270 degree orientation tags cause rotation; other values, including
        // mirrored ones, leave degree at 0.
        int degree = 0;
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        if (bmp == null) {
            return null;
        }
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            isOK = false;
            // Up to 5 tries at building the rotated copy; if all fail, the unrotated bitmap is
            // returned.
            for (int k = 0; isOK == false && k < 5; k++) {
                try {
                    Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, m, true);
                    bmp.recycle();
                    bmp = bmp2;
                    bmp2 = null;
                    isOK = true;
                } catch (OutOfMemoryError e1) {
                    isOK = false;
                    System.gc();
                }
            }
        }
        return bmp;
    }

    /**
     * Writes the bitmap as JPEG into an MMCApp folder on external storage, naming the file by
     * current milliseconds. It replaces a file with the same name and returns its absolute path,
     * or null on an I/O error.
     */
    private String bitmapToFile(Context context, Bitmap bitmap, int quality) {

        String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
        String root = Environment.getExternalStorageDirectory() + "/MMCApp/";

        File dir = new File(root);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir.getAbsolutePath() + "/" + filename);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bitmap2Bytes = baos.toByteArray();
        try {
            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(bitmap2Bytes);
            fos.close();
            // Recycling frees the caller's bitmap; setting the local to null does not affect the
            // caller's reference.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            return dest.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Full-screen zoomable viewer loaded by Glide; tapping the image or outside it dismisses the
     * popup.
     */
    private void showImageWindow(String url) {
        PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_zoom_image, null);
        ZoomImageView imageView = view.findViewById(R.id.iv_zoom);
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(v -> {
            if (window == null || !window.isShowing()) return;
            window.dismiss();
        });
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * On exit an unanswered question's draft is cleaned by saveData and stored in Session under
     * questionId, which onCreate reads back on the next visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerAdapter!=null&&recyclerAdapter.editText!=null){
            KeyBoardUtils.closeKeybord(recyclerAdapter.editText,QuestionDetailActivity.this);
        }
        MediaHelper.release();
        if (isAnswered)return;
        saveData();
        Session.getInstance().setReplySession(questionId, list);

    }

    /**
     * Copies each visible EditText's text into the block at the same child index, then removes any
     * block whose content or type is empty. This covers empty text rows and any other block with
     * empty content, and can leave the list empty. When the popup was never opened, recyclerView
     * is null and the list is left unchanged.
     */
    private void saveData() {
        if (recyclerView != null && list != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if (view instanceof EditText) {
                    String text = ((EditText) view).getText().toString();
                    if (i <= list.size()) {
                        list.get(i).content = text;
                    }
                }
            }
            Iterator<GraphicReply> iterator = list.iterator();
            while (iterator.hasNext()) {
                GraphicReply reply = iterator.next();
                if (reply.content.equals("")||reply.type.equals("")) {
                    iterator.remove();
                }
            }
        }
    }
}
