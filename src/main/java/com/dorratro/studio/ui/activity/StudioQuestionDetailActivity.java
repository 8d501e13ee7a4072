/*
 * Shows one patient question thread to the doctor and lets the doctor reply with text, voice and
 * image parts, or close the consultation. onCreate reads the question id, restores any unsent
 * draft from Session, asks for recording, storage and camera permissions, and fetches the detail;
 * a successful fetch fills the patient header, labels, services, an embedded report WebView and
 * the list of question/answer rounds. The reply is composed in a full-screen PopupWindow whose
 * RecyclerView edits the shared `list` of GraphicReply parts through QuestionDetailAdapter.
 * Recorded audio and picked photos are uploaded first and then inserted after the focused part.
 * Sending posts every part as JSON under `parent_id` and finishes the screen. If no reply was
 * sent, onDestroy compacts the draft and stores it back in Session under the same question id.
 */
package com.dorratro.studio.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.prinozo.libcommon.network.GlobalUrl;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.adapter.GridAdapter;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.databinding.ItemMyQuestionDetailBinding;
import com.dorratro.doctor.entity.GraphicReply;
import com.dorratro.doctor.entity.answer.AnswerPatientInfo;
import com.dorratro.doctor.entity.answer.QuestionDetailReturn;
import com.dorratro.doctor.entity.answer.UploadRecordReturn;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DensityUtil;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.doctor.utils.MediaHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.doctor.view.ZoomImageView;
import com.dorratro.doctor.view.dialog.ConfirmDialog;
import com.dorratro.studio.adapter.QuestionDetailAdapter;
import com.dorratro.studio.model.StudioQuestionDetailnew;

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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

/**
 * Implements the adapter's change listener so the reply editor can report a removed part back
 * through onChange, which syncs typed text before deleting it.
 */
public class StudioQuestionDetailActivity extends BaseActivity implements QuestionDetailAdapter.OnChangeListener {
    @BindView(com.flyco.tablayout.R.id.back)
    ImageView back;
    @BindView(com.hjq.shape.R.id.title)
    TextView title;
    @BindView(R.id.tv_studio_name)
    TextView tv_studio_name;
    private QuestionDetailReturn.DataBean data;
    @BindView(com.hjq.shape.R.id.right)
    ImageView right;
    @BindView(R.id.tv_studio_time)TextView tv_studio_time;
    @BindView(R.id.tv_studio_content)
    TextView tv_studio_content;
    @BindView(com.hjq.shape.R.id.scrollView)NestedScrollView scrollView;
    /**
     * Draft reply parts, in display order, shared by reference with QuestionDetailAdapter;
     * restored from Session in onCreate and written back in onDestroy, so every insert or removal
     * here is what the adapter shows and what gets sent.
     */
    private List<GraphicReply> list;
    @BindView(R.id.rv_reply)RecyclerView rv_reply;//患者医生回复
    @BindView(R.id.ll_service)LinearLayout ll_service;//服务模块
    @BindView(R.id.csl_service)CommonShapeLinearLayout csl_service;//服务模块
    @BindView(R.id.lv_service)ListView lv_service;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.iv_head)ImageView iv_head;//头像
    @BindView(R.id.tv_line2)TextView tvLine2;
    @BindView(R.id.tv_line)TextView tvLine;
    @BindView(R.id.ll_group)LinearLayout ll_group;//标签
    /**
     * Reply popup, created once and reused; only its content view is replaced on each
     * alertReplyWindow call.
     */
    PopupWindow window;
    @BindView(R.id.ll_main)LinearLayout ll_main;
    /**
     * Content of the reply popup as last inflated; rebuilt every time the popup is opened, so
     * listeners always target the current views.
     */
    private View windowView;
    @BindView(R.id.csl_reply)CommonShapeLinearLayout csl_reply;//回复按钮
    @BindView(R.id.ll_reply)LinearLayout ll_reply;
    @BindView(R.id.ll_remark)LinearLayout ll_remark;
    @BindView(R.id.tv_remark)TextView tv_remark;
    @BindView(R.id.tv_reply_time)TextView tv_reply_time;
    @BindView(R.id.ll_ignore)LinearLayout ll_ignore;
    @BindView(R.id.csb_ignore)CommonShapeButton csb_ignore;
    private ImageWatcherHelper iwHelper;
    @BindView(R.id.tv_info)TextView tv_info;
    @BindView(R.id.ll_image)LinearLayout ll_image;
    @BindView(R.id.ll_user)LinearLayout llUser;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.tagFlowLayout)TagFlowLayout tagFlowLayout;
    @BindView(R.id.webview)WebView webView;
    public CommonAdapter adapter;
    private MediaPlayer mediaPlayer;
    private boolean isFirst = true;
    /**
     * Recorder singleton; it is configured only in initRecord, which runs after the permission
     * request succeeds.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Press-and-hold record button inside the reply popup; its background turns grey while held
     * and white again on release or when the countdown ends.
     */
    private View csl_record;
    /**
     * Tip popup shown while recording; a new one is created on every press, and its content view
     * is kept in rootview for the volume meter.
     */
    private PopupWindow tipWindow;
    /**
     * Wall-clock milliseconds at press and at release or countdown end; their difference decides
     * whether a recording is uploaded (at least 1000 ms) and gives the duration sent with it.
     */
    private long startTime;
    private long endTime;
    /**
     * Content of the latest recording tip popup; stays non-null once set, so volume updates keep
     * drawing into the last inflated tip.
     */
    private View rootview;
    /**
     * Countdown subscription started with each recording and cancelled in stopRecord.
     */
    private Subscription subscribe;
    /**
     * Last successfully fetched detail; null until the first initData success, and read by the
     * patient-file click and the post-send tracking.
     */
    private StudioQuestionDetailnew studioQuestionDetail;
    @BindView(R.id.rv_huifu)RecyclerView rvHuifu;
    /**
     * Question/answer rounds shown in rvHuifu; cleared and refilled on every fetch.
     */
    public List<StudioQuestionDetailnew.DataBean.ItemsBean> lists = new ArrayList<>();
    /**
     * Outer round position and inner answer position of the last tapped voice reply; both stay -1
     * until the first tap and are used to stop that item's animation when another is tapped.
     */
    private int audioIndex = -1;
    private int audioPos = -1;
    /**
     * question_id of the last round in the fetched items, sent as the reply's "id"; stays 0 if the
     * fetch returns no items.
     */
    int parent_id = 0;
    /**
     * Both flags are overwritten on each fetch; before the first fetch they are 0, so the end and
     * reply buttons only show their refusal toasts.
     */
    public int can_close;//是否可以解决 0：否1：是
    public int can_answer;//是不是可以回复 0：否1：是
    /**
     * Display height in pixels captured at creation; the keyboard toggle in the reply popup
     * compares the popup's bottom edge against 7/8 of it.
     */
    private int height;
    /**
     * Starts from the intent extra and becomes true after a successful send; when true, onDestroy
     * skips saving the draft.
     */
    private boolean isAnswered;
    private boolean isShowMore;
    private boolean isShowMoreDes;
    private int questionId;
    private AnswerPatientInfo.DataBean patientInfoData;
    /**
     * Size thresholds used by loadBitmap; the upload pair is static and not final, and loadBitmap
     * lowers it to the minimum of 360 when a picture falls in the 360 to 639 band, which then
     * holds for later loads in the same process.
     */
    private static final  int IMG_MIN_W = 360;
    private static final  int IMG_MIN_H = 360;
    private static  int IMG_UPLOAD_W = 640;
    private static  int IMG_UPLOAD_H = 640;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_studio_question_detail);
        ButterKnife.bind(this);
        // Defaults to -1 when the extra is missing; the same id keys the Session draft and every
        // request for this question.
        questionId = getIntent().getIntExtra("questionId", -1);
        isAnswered = getIntent().getBooleanExtra("isAnswered", false);
        // Draft saved by an earlier instance for this question; this same list object is later
        // handed to the reply adapter.
        list = Session.getInstance().getReplySession(questionId);
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
         // Only the height is kept for the keyboard check in alertReplyWindow.
         height = wm.getDefaultDisplay().getHeight();
        boolean isLollipopOrLater = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isLollipopOrLater = true;
        }
        // Below Lollipop the viewer is offset by the status bar height; on Lollipop and later the
        // offset is 0.
        iwHelper = ImageWatcherHelper.with(this, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(!isLollipopOrLater ? StatusBarUtil.getStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.error_picture);
        // Views are set up before the permission request and the fetch; recording listeners are
        // attached only when the permission callback succeeds, so with permission denied, pressing
        // the record button drives an unconfigured recorder.
        initViews();
        checkVoicePermission();
        initData();
    }

    @Override
    public void onChange(int position) {
        // Copies the text of each visible EditText child into the list entry with the same index
        // before removing, so typed text survives the full rebind that notifyDataSetChanged
        // triggers.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof EditText) {
                String s = ((EditText) view).getText().toString();
                if (i <= list.size()) {
                    list.get(i).content = s;
                }
            }
        }
        // position comes from the adapter and refers to an index in list; the removal shifts all
        // later parts down by one.
        list.remove(position);
        recyclerAdapter.notifyDataSetChanged();
    }
    private void checkVoicePermission() {
        // Request code 100 ties this request to the two annotated callbacks below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionGen matches the request code and calls the method annotated for success or for
        // failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs when all four permissions of request 100 are granted; only then is the recorder
     * configured and its listeners attached.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initRecord();
    }

    /**
     * Runs when any permission of request 100 is refused; the recorder stays unconfigured.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(this, " permission is not granted",
                Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        title.setText("问答详情");
        right.setVisibility(View.INVISIBLE);
        rvHuifu.setLayoutManager(new LinearLayoutManager(this));
        rvHuifu.setNestedScrollingEnabled(false);
        // Posted so the scroll happens after the first layout pass, when the content height is
        // known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
        // Only can_close == 1 opens the confirmation; choosing its positive button calls getEnd,
        // otherwise a toast says no reply has been made yet.
        csb_ignore.setOnClickListener(v -> {
            if (can_close == 1) {
                ConfirmDialog dialog = new ConfirmDialog(this, "确定完成本次咨询内容解答?", "是", "否");
                dialog.setClicklistener(this::getEnd);
                dialog.show();
            } else {
                showToast("您还未回复，不可结束咨询");
            }
        });
    }

    public void getEnd() {
        // On success it broadcasts the refresh tag on EventBus so list screens reload, closes the
        // keyboard and the reply popup, refetches this question and scrolls to the bottom after
        // layout.
        fromNetwork.studioIgnorenew(questionId)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        EventBus.getDefault().post(true, "ManageSugarQuestion.studio.refresh");
                        if (recyclerAdapter != null && recyclerAdapter.editText != null) {
                            KeyBoardUtils.closeKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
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

    private void initRecord() {
        // Recordings go to a fixed folder under the external storage root.
        String dirPath = String.format(Locale.getDefault(), "%s/Record/com.zlw.main/", Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.init(BaseApplication.inventoryApp, false);
        recordManager.changeRecordDir(dirPath);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Each change reads the current config, changes one value and applies it, so the 16000 Hz
        // rate and the 16-bit PCM encoding both end up in the final config.
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        initRecordEvent();
    }


    private void initRecordEvent() {
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // A release under one second also triggers the too-short popup in the touch
                // handler; such a file is dropped here and never uploaded.
                if (endTime - startTime < 1000) {
                    return;
                }
                // Duration is sent in whole seconds; the long division truncates before rounding,
                // so 2999 ms becomes "2".
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", result.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), result))
                        .addFormDataPart("duration", String.valueOf(Math.round((endTime-startTime)/1000)))
                        .build();

                fromNetwork.uploadAudio(requestBody)
                        .compose(new RxActivityHelper<UploadRecordReturn>().ioMain(StudioQuestionDetailActivity.this, true))
                        .subscribe(new MySubscribe<UploadRecordReturn>(StudioQuestionDetailActivity.this, true) {
                            @Override
                            protected void success(UploadRecordReturn urr) {
                                // Only a 200 result code inserts the uploaded clip into the draft.
                                if (urr.getCode() == 200) {
                                    addRecordImage(urr);
                                }
                            }
                        });
            }
        });
        // Volume reports from the recorder drive the seven-bar meter in the tip popup.
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                initSoundView(soundSize);
            }
        });
    }

    private void initSoundView(int soundSize) {
        // Before the first tip popup has been shown there is no meter to update.
        if (rootview == null) return;
        ImageView imageView = (ImageView) rootview.findViewById(R.id.voice1);
        // Bars light from left to right in steps of 20; a sound size of 65 turns bars 1 to 3 white
        // and leaves bars 4 to 7 black.
        if (soundSize >= 20) imageView.setImageResource(R.mipmap.white1);
        else imageView.setImageResource(R.mipmap.black1);
        ImageView imageView2 = (ImageView) rootview.findViewById(R.id.voice2);
        if (soundSize >= 40) imageView2.setImageResource(R.mipmap.white2);
        else imageView2.setImageResource(R.mipmap.black2);
        ImageView imageView3 = (ImageView) rootview.findViewById(R.id.voice3);
        if (soundSize >= 60) imageView3.setImageResource(R.mipmap.white3);
        else imageView3.setImageResource(R.mipmap.black3);
        ImageView imageView4 = (ImageView) rootview.findViewById(R.id.voice4);
        if (soundSize >= 80) imageView4.setImageResource(R.mipmap.white4);
        else imageView4.setImageResource(R.mipmap.black4);
        ImageView imageView5 = (ImageView) rootview.findViewById(R.id.voice5);
        if (soundSize >= 100) imageView5.setImageResource(R.mipmap.white5);
        else imageView5.setImageResource(R.mipmap.black5);
        ImageView imageView6 = (ImageView) rootview.findViewById(R.id.voice6);
        if (soundSize >= 120) imageView6.setImageResource(R.mipmap.white6);
        else imageView6.setImageResource(R.mipmap.black6);
        ImageView imageView7 = (ImageView) rootview.findViewById(R.id.voice7);
        if (soundSize >= 140) imageView7.setImageResource(R.mipmap.white7);
        else imageView7.setImageResource(R.mipmap.black7);
    }

    private void initData() {
        // On success it replaces the displayed rounds, rebuilds their adapter, refreshes both
        // permission flags and parent_id, and hides the reply bar only when neither replying nor
        // closing is allowed.
        fromNetwork.newstudioQuestionDetail(questionId).compose(new RxActivityHelper<StudioQuestionDetailnew>().ioMain(this, true)).subscribe(new MySubscribe<StudioQuestionDetailnew>(this, true) {
            @Override
            protected void success(StudioQuestionDetailnew questionDetailnew) {
                studioQuestionDetail = questionDetailnew;
                initUserInfo();
                lists.clear();
                lists.addAll(questionDetailnew.getData().getItems());
                initrecylerView();
                can_close =questionDetailnew.getData().can_close;
                can_answer =questionDetailnew.getData().can_answer;
                if (questionDetailnew.getData().getItems().size() > 0) {
                    // The last round is the newest question, so the reply is attached to it; with
                    // rounds of ids 11, 12 and 15, parent_id becomes 15.
                    parent_id = questionDetailnew.getData().getItems().get(questionDetailnew.getData().getItems().size() - 1).getQuestion_id();
                }
                if (can_close == 0 && can_answer == 0) {
                    ll_reply.setVisibility(View.GONE);
                } else {
                    ll_reply.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initrecylerView() {
        // A fresh adapter is built on each fetch and bound to the current lists.
        adapter = new CommonAdapter<StudioQuestionDetailnew.DataBean.ItemsBean>(this, R.layout.item_my_question_detail, lists) {
            @Override
            public void convert(ViewHolder holder, StudioQuestionDetailnew.DataBean.ItemsBean data, int position) {
                /*
                 * 提问时间、提问内容、已回复的回复内容、回复时间
                 * */
                ItemMyQuestionDetailBinding binding = (ItemMyQuestionDetailBinding) DataBindingUtil.getBinding(holder.itemView);
                // getBinding works only because onCreateViewHolder below inflates each row through
                // DataBindingUtil; a plainly inflated row would give no binding here.
                binding.setQuestionListBean(data);
                binding.executePendingBindings();
                // The first round is the original question; later rounds are follow-ups.
                if (position == 0) {
                    binding.tvZwshijian.setText("提问时间：" + data.getQuestion_at());
                } else {
                    binding.tvZwshijian.setText("追问时间：" + data.getQuestion_at());
                }
                binding.tvHfshijian.setText("回复时间：" + data.getAnswered_at());
                if (position == 0) {
                    binding.tvW.setText("问");
                } else {
                    // Follow-ups are numbered by position, so the third round shows the label
                    // followed by 2.
                    binding.tvW.setText("追问" + position);
                }
                if (data.getQuestion_images().size() > 0) {
                    //item里配图
                    binding.gridView1.setVisibility(View.VISIBLE);
                    binding.gridView1.setAdapter(new GridAdapter<String>((ArrayList) data.getQuestion_images(), R.layout.item_fb_list_image) {
                        @Override
                        public void bindView(GridAdapter.ViewHolder viewHolder, String obj) {
                            ImageView faImg = (ImageView) viewHolder.getView(R.id.img1);
                            viewHolder.setImageResource(R.id.img1, obj);
                            faImg.setOnClickListener(v -> {
                                // Maps the index of every image whose URL matches the tapped one
                                // to this view, and passes all URLs, so the viewer opens on the
                                // tapped image and can page through the round's pictures; a URL
                                // that appears twice maps both indexes to the same view.
                                final SparseArray<ImageView> imgs = new SparseArray<>();
                                List<Uri> urls = new ArrayList<>();
                                for (int i = 0; i < data.getQuestion_images().size(); i++) {
                                    urls.add(Uri.parse(data.getQuestion_images().get(i)));
                                    if (obj.equals(data.getQuestion_images().get(i))) {
                                        imgs.put(i, faImg);
                                    }
                                }
                                iwHelper.show(faImg, imgs, urls);
                            });
                        }
                    });
                } else {
                    binding.gridView1.setVisibility(View.GONE);
                }

                // A round without answer parts hides the answer header and the nested list.
                if (data.getAnswer_content().size() == 0) {
                    binding.rlHf.setVisibility(View.GONE);
                    binding.recyclerView2.setVisibility(View.GONE);
                } else {
                    binding.rlHf.setVisibility(View.VISIBLE);
                    binding.recyclerView2.setVisibility(View.VISIBLE);
                    binding.recyclerView2.setNestedScrollingEnabled(false);
                    binding.recyclerView2.setLayoutManager(new LinearLayoutManager(StudioQuestionDetailActivity.this));
                    // Nested adapter for one round's answer parts; each part shows only the view
                    // that matches its type: text, audio or image.
                    final CommonAdapter adapter = new CommonAdapter<StudioQuestionDetailnew.DataBean.ItemsBean.AnswerContentBean>(StudioQuestionDetailActivity.this, R.layout.item_reply, data.getAnswer_content()) {
                        @Override
                        protected void convert(ViewHolder holder, StudioQuestionDetailnew.DataBean.ItemsBean.AnswerContentBean answerContentBean, int pos) {
                            LinearLayout audioLL = (LinearLayout) holder.getView(R.id.audioLL);
                            TextView textView = (TextView) holder.getView(R.id.text1);
                            ImageView imageView = (ImageView) holder.getView(com.hjq.shape.R.id.image);
                            ImageView voiceImg = (ImageView) holder.getView(R.id.voiceImg);
                            View audioShape = holder.getView(R.id.audioShape);
                            textView.setVisibility("text".equals(answerContentBean.type) ? View.VISIBLE : View.GONE);
                            audioLL.setVisibility("audio".equals(answerContentBean.type) ? View.VISIBLE : View.GONE);
                            imageView.setVisibility("image".equals(answerContentBean.type) ? View.VISIBLE : View.GONE);
                            if ("text".equals(answerContentBean.type)) {
                                textView.setText(answerContentBean.content);
                            } else if ("audio".equals(answerContentBean.type)) {
                                holder.setVisible(R.id.redBtn, false);
                                // Duration must be an integer string in seconds; a non-numeric
                                // value throws NumberFormatException. The bubble width is 80 dp
                                // plus 2 dp per second, so a 10-second clip is 100 dp wide.
                                int duration = Integer.parseInt(answerContentBean.duration);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioShape.getLayoutParams();
                                params.width = DensityUtil.dip2px(getApplicationContext(), 80 + duration * 2);
                                audioShape.setLayoutParams(params);

                                holder.setText(com.hjq.shape.R.id.time, duration + "″");
                                holder.setOnClickListener(R.id.audioShape, v -> {
                                    // Stops and rewinds the icon animation of the previously
                                    // tapped clip, found by its outer row position and inner child
                                    // index; this needs that row to still be laid out.
                                    if (audioIndex != -1) {
                                        RecyclerView recyclerView = (RecyclerView) rvHuifu.getLayoutManager().findViewByPosition(audioIndex).findViewById(R.id.recyclerView2);
                                        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) recyclerView.getChildAt(audioPos).findViewById(R.id.voiceImg)).getBackground();
                                        drawable.stop();
                                        drawable.selectDrawable(0);


                                    }
                                    holder.setVisible(R.id.redBtn, false);
                                    // Loops the voice icon animation while the clip plays; the
                                    // completion callback stops it and shows the first frame
                                    // again.
                                    AnimationDrawable drawable = (AnimationDrawable) voiceImg.getBackground();
                                    drawable.setOneShot(false);
                                    drawable.start();
                                    MediaHelper.playSound(answerContentBean.content, player -> {
                                        drawable.stop();
                                        drawable.selectDrawable(0);
                                    });
                                    // Remembered so the next tap can reset this clip's animation.
                                    audioIndex = position;
                                    audioPos = pos;
                                });
                            }else if ("image".equals(answerContentBean.type)){
                                // Image answers load through Glide, and a tap opens the viewer on
                                // that single image at index 0.
                                Glide.with(StudioQuestionDetailActivity.this).load(answerContentBean.content).into(imageView);
                                imageView.setOnClickListener(v->{
                                    final SparseArray<ImageView> imgs = new SparseArray<>();
                                    List<Uri> urls = new ArrayList<>();
                                    urls.add(Uri.parse(answerContentBean.content));
                                    imgs.put(0, imageView);
                                    iwHelper.show(imageView, imgs, urls);
                                });
                            }
                        }
                    };
                    binding.recyclerView2.setAdapter(adapter);
                }
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating through DataBindingUtil attaches the binding to the root view so
                // convert can fetch it; the next two calls repeat the wiring the base class
                // performs for its own holders.
                ItemMyQuestionDetailBinding binding = DataBindingUtil.inflate(mInflater, mLayoutId, parent, false);
                ViewHolder holder = new ViewHolder(mContext, binding.getRoot());
                onViewHolderCreated(holder, holder.getConvertView());
                setListener(parent, holder, viewType);
                return holder;
            }
        };
        rvHuifu.setAdapter(adapter);
    }

    private void initIgnoreView() {
        ll_ignore.setVisibility(View.VISIBLE);
    }
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initUserInfo() {
        // Fills the patient header from the last fetched detail.
        StudioQuestionDetailnew.DataBean data = studioQuestionDetail.getData();
        String avatar = data.getUser().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(iv_head);
        }
        if (!TextUtils.isEmpty(data.getUser().getName())) {
            String name = data.getUser().getName();
            // Names longer than four characters are cut to four plus "...", so a six-character
            // name shows its first four characters and the ellipsis.
            if (name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            tv_studio_name.setText(name);
        }
        if (!TextUtils.isEmpty(data.getUser().getNickname())) {
            // The nickname is appended in full-width parentheses, even when the name above was
            // empty and not set.
            tv_studio_name.append("（" + data.getUser().getNickname() + "）");
        }

        List<StudioQuestionDetailnew.DataBean.UserBean.ServicesBean> service = data.getUser().getServices();
        // A null or empty service list hides the service block; otherwise each row shows a service
        // name and its remaining days.
        if (service == null || service.size() == 0) {
            csl_service.setVisibility(View.INVISIBLE);
            ll_service.setVisibility(View.GONE);
        } else {
            csl_service.setVisibility(View.VISIBLE);
            ll_service.setVisibility(View.VISIBLE);
            lv_service.setAdapter(new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<StudioQuestionDetailnew.DataBean.UserBean.ServicesBean>(this, service, R.layout.item_services) {
                @Override
                public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, StudioQuestionDetailnew.DataBean.UserBean.ServicesBean servicesBean, int i) {
                    holder.setText(R.id.tv, servicesBean.getName() + ":服务剩余" + servicesBean.getRemain() + "天");

                }
            });
        }


        List<String> labels = data.getUser().labels;
        // labels is read without a null check, so the server must always send a list, possibly
        // empty.
        if (labels.size() == 0) {
            ll_group.setVisibility(View.GONE);
        } else {
            ll_group.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<String>(labels) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
                    TextView tv_label = view.findViewById(com.flyco.tablayout.R.id.tv_name);
                    tv_label.setText(s);
                    return view;
                }
            });
        }
        // Sex and age are shown together only when sex is non-empty.
        if (!TextUtils.isEmpty(data.getUser().getSex())) {
            tv_info.setText(data.getUser().getSex() + "|" + data.getUser().getAge() + "岁");
        }
        if (!TextUtils.isEmpty(data.getUser().getRemark())) {
            tv_remark.setText("备注：" + data.getUser().getRemark());
        } else {
            ll_remark.setVisibility(View.GONE);
        }

        // The report page URL carries the workroom id, the patient's user id and the stored token
        // as query parameters.
        String reportUrl = GlobalUrl.SERVICE2_URL + "/common/report/patient?workroom_id="
                + SharePreUtils.getWorkroomId(this) + "&user_id="
                + data.getUser().getUser_id() + "&authorization="
                + SharePreUtils.getToken(this);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);//打开javascript支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//便签支持页面打开的新窗口
        settings.setBuiltInZoomControls(false);//是否支持放大缩小
        settings.setUseWideViewPort(true);//调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//设置加载进来的页面自适应手机屏幕
        settings.setDomStorageEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用或禁用WebView 实现DOM storage API
        settings.setDomStorageEnabled(true);
        //启用或禁用WebView 访问文件
        settings.setAllowFileAccess(true);
        //启用或禁用WebView 对HTML5 应用缓存API 的支持
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //设置混合内容模式：兼容模式，Https页面中仅允许加载图片等Http被动内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Transparent background so the page blends with the layout behind it.
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Returning the default result lets the WebView load navigations itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest
                    webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "android"; in this class that is jumpToReport.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(reportUrl);
    }
    /**
     * 跳转到报告
     */
    @JavascriptInterface
    public void jumpToReport(String reportUrl) {
        // Called from page script with a path relative to SERVICE2_URL; a null path is ignored,
        // and the joined address opens in JsWebActivity only when isServiceUrl accepts it.
        if (reportUrl == null) {
            return;
        }
        String url = GlobalUrl.SERVICE2_URL+reportUrl;
        // The check parses the joined string, so the host that would actually be loaded is
        // compared, not merely the text prefix.
        if (!isServiceUrl(url)) {
            return;
        }
        Intent intent = new Intent(StudioQuestionDetailActivity.this, JsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "患者报告");
        startActivity(intent);
    }

    private boolean isServiceUrl(String url) {
        Uri base = Uri.parse(GlobalUrl.SERVICE2_URL);
        Uri target = Uri.parse(url);
        // Host is compared case-insensitively; scheme and port must match exactly, and since a
        // missing port reads as -1, an explicit default port such as ":443" does not match a base
        // URL without one.
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && TextUtils.equals(target.getScheme(), base.getScheme())
                && target.getPort() == base.getPort();
    }
    /**
     * 格式化普通时间
     */
    private String transformTime(String str) {
        //创建一个格式化日期对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";
        try {
            time = sdf2.format(sdf.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    @OnClick({com.flyco.tablayout.R.id.back, R.id.csb_reply, R.id.ll_user})
    public void onClick(View v) {
        // ButterKnife routes the back arrow, the reply button and the patient row here.
        int id = v.getId();
        if (id == com.flyco.tablayout.R.id.back) {
            JumpHelper.finish(this);
        } else if (id == R.id.csb_reply) {
            // The reply bar fades out; an open popup fades its content back in, otherwise a new
            // popup is built.
            if (can_answer == 1) {
                //回复
                setAnim(1f, 0, ll_reply);
                if (window != null && window.isShowing()) {
                    setAnim(0f, 1f, windowView);
                } else {
                    //弹出回复框
                    alertReplyWindow();

                }
            } else {
                showToast("您已回复了，暂不可回复");
            }
        } else if (id == R.id.ll_user) {
            //患者档案
            Intent intent = new Intent(this, PatientFileActivity.class);
            // Patient id comes from the last fetched detail.
            intent.putExtra("id", studioQuestionDetail.getData().getUser().getUser_id());
            startActivity(intent);
        }
    }

    private ValueAnimator setAnim(float start, float end, View view) {

        // A 300 ms alpha tween on the given view; it is returned so a caller can wait for its end,
        // as the close button does before dismissing.
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                view.setAlpha(currentValue);
            }
        });
        anim.start();
        return anim;
    }

    private void alertReplyWindow() {
        if (window == null) {
            // -1 for both sizes is MATCH_PARENT, so the reply popup covers the whole screen.
            window = new PopupWindow(-1, -1);
        }
        // Inflated fresh on every open, so the close, keyboard and send listeners below bind to
        // the views actually shown.
        windowView = LayoutInflater.from(this).inflate(R.layout.layout_sugar_answer_reply, null);
        windowView.findViewById(com.tencent.qcloud.tim.uikit.R.id.iv_close).setOnClickListener(v -> {
            // The popup is dismissed only when the fade-out ends, 300 ms after the tap.
            ValueAnimator anim1 = setAnim(1f, 0, windowView);
            anim1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    window.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The keyboard closes first; then the typed text is copied into the draft so it
            // survives the dismiss.
            if (recyclerAdapter != null && recyclerAdapter.editText != null) {
                KeyBoardUtils.closeKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
            }
            if (recyclerView != null && list != null) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View view = recyclerView.getChildAt(i);
                    if (view instanceof EditText) {
                        String s = ((EditText) view).getText().toString();
                        if (i <= list.size()) {
                            list.get(i).content = s;
                        }
                    }
                }
            }
        });
        // On any dismiss, including outside touches, the background is restored and the reply bar
        // fades back in.
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            setAnim(0, 1f, ll_reply);
        });
        View openView = windowView.findViewById(R.id.iv_keyboard_open);
        View closeVirw = windowView.findViewById(R.id.iv_keyboard_close);
        windowView.findViewById(R.id.rl_keyboard).setOnClickListener(v -> {
            // Treats the keyboard as open when the popup's bottom edge is above 7/8 of the screen
            // height; with a height of 1920 the limit is 1680, so a bottom edge at 1100 closes the
            // keyboard.
            int top = windowView.getBottom();
            if ((height * 7) / 8 > top) {
                //关闭键盘
                KeyBoardUtils.closeKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
                openView.setVisibility(View.VISIBLE);
                closeVirw.setVisibility(View.GONE);
            } else {
                //弹出键盘
                KeyBoardUtils.openKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
                openView.setVisibility(View.GONE);
                closeVirw.setVisibility(View.VISIBLE);
            }
        });

        initAction(windowView);
        window.setContentView(windowView);
        // A background drawable is set so that outside touches can dismiss the popup.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Slides the content up from one parent height below into place over 200 ms, speeding up
        // as it goes.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        //动画时间
        translateAnimation.setDuration(200);
        window.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        windowView.startAnimation(translateAnimation);
    }

    private void initAction(View windowView) {
        // Binds the reply editor inside the given popup content and points the shared recyclerView
        // and recyclerAdapter fields at it.
        recyclerView = windowView.findViewById(R.id.recyclerview);
        csb_send = windowView.findViewById(R.id.csb_send);
        csb_send.setOnClickListener(v -> {
            // saveData first writes the typed text into the draft and drops empty parts, so the
            // check below sees only real content.
            saveData();
            boolean flag = false;
            // At least one text or audio part is required; images alone are refused.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type.equals("text") || list.get(i).type.equals("audio")) {
                    flag = true;
                }
            }
            if (flag) {
                sendAskQuestion();
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "至少需要输入一段语音或文字", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // saveData has just removed the empty text slot, so one is added back for further
                // typing.
                list.add(new GraphicReply("text", ""));
            }
        });
        csl_record = windowView.findViewById(R.id.csl_record);
        csl_record.setOnTouchListener((v, event) -> {
            // Press starts the recorder, the tip popup and the timer; release measures whole
            // seconds, so 800 ms gives 0 and shows the too-short popup, while 5300 ms gives 5.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordManager.start();
                    showTipView();
                    startTime = System.currentTimeMillis();
                    csl_record.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    break;
                case MotionEvent.ACTION_UP:
                    endTime = System.currentTimeMillis();
                    csl_record.setBackgroundColor(Color.parseColor("#ffffff"));
                    long time = (endTime - startTime) / 1000;
                    // Under one second and under 60 seconds both stop here; at 60 or more nothing
                    // happens on release, because the countdown's completion has already stopped
                    // the recording.
                    if (time < 1) {
                        stopRecord();
                        closeTipview();
                        showRecordToSmallView();
                    } else if (time < 60) {
                        stopRecord();
                        closeTipview();
                    }
                    break;
            }
            // Consuming the event makes sure the matching ACTION_UP reaches this listener.
            return true;
        });
        windowView.findViewById(com.hjq.shape.R.id.image).setOnClickListener(v -> {
            KeyBoardUtils.closeKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
            // From API 23 on, without the storage write permission, a dialog explains how to grant
            // it instead of opening the picker.
            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                CommonQueDingDialog dialog = new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                dialog.show();

            } else {
                takePhoto();
            }
        });
        // Adds an empty text part only if none exists yet, so reopening the popup does not stack
        // several blank input rows.
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type.equals("text") && list.get(i).content.equals("")) {
                flag = true;
            }
        }
        if (!flag) {
            list.add(new GraphicReply("text", ""));
        }
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares list with this activity, so both sides read and change the same
        // parts.
        recyclerAdapter = new QuestionDetailAdapter(this, list, false, recyclerView);
        recyclerAdapter.setOnChangeListener(this);
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void takePhoto() {
        // The chooser result comes back through onActivityResult under request code 101.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 101为选择图片的请求码
        startActivityForResult(Intent.createChooser(intent, "图片选择"), 101);
    }

    /*
     *显示录音小窗体
     * */
    private void showRecordToSmallView() {
        // A 173 dp square notice for recordings under one second; it dismisses itself after 500
        // ms.
        PopupWindow window = new PopupWindow(Utils.dp2px(this, 173), Utils.dp2px(this, 173));
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_question_detail_record_error, null));
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        //获得根部局
        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL, 0, -500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        }, 500);
    }

    private void sendAskQuestion() {
        // Body is a JSON object with "id" set to parent_id and "content" set to the array of
        // parts, each serialized by Gson from its GraphicReply fields.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", parent_id);
        GraphicReply[] contents = new GraphicReply[list.size()];
        map.put("content", list.toArray(contents));
        Gson gson = new Gson();
        String s = gson.toJson(map);
        Log.e("uuu", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        fromNetwork.studioReplynew(body).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        try {
                            // Records an analytics event with the question and patient ids; a JSON
                            // error only skips the event.
                            GrowingIO instance = GrowingIO.getInstance();
                            JSONObject variable = new JSONObject();
                            variable.put("question_id",""+questionId);
                            variable.put("patient_id",""+studioQuestionDetail.getData().getUser().getUser_id());
                            instance.track("drstudio_QandA",variable);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After success the list screens are told to refresh and isAnswered is
                        // set, so onDestroy does not save this sent draft back to Session before
                        // the screen finishes.
                        EventBus.getDefault().post(true, "ManageSugarQuestion.studio.refresh");
                        isAnswered = true;
                        if (recyclerAdapter != null && recyclerAdapter.editText != null) {
                            KeyBoardUtils.closeKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
                        }
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                        }
                        Toast.makeText(StudioQuestionDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void closeTipview() {
        // Safe to call when no tip has been shown yet or when it is already closed.
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        }
    }

    /*
     *录音提示窗
     * */
    private void showTipView() {
        // -2 for both sizes is WRAP_CONTENT.
        tipWindow = new PopupWindow(-2, -2);
        rootview = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_record_tip, null);
        tipWindow.setContentView(rootview);
        tipWindow.setBackgroundDrawable(new ColorDrawable());
        tipWindow.setOutsideTouchable(false);
        tipWindow.setFocusable(false);
        //获得根部局

        //然后通过控件去show对话框
        View rootView = getWindow().getDecorView();
        tipWindow.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL, 0, -500);

        TextView tv_time = (TextView) rootview.findViewById(com.tencent.qcloud.tim.uikit.R.id.tv_time);
        // Each value from the 60-step countdown is shown as the remaining seconds; when the
        // sequence completes it stamps endTime, stops the recording, closes the tip and resets the
        // button, which caps a recording at the countdown length.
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

    private void stopRecord() {
        // The countdown is cancelled before the recorder stops, so its completion handler does not
        // run again after a manual stop.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        recordManager.stop();
    }

    private void addRecordImage(UploadRecordReturn result) {
        if (result.getData() == null) return;
        String url = result.getData().getUrl();
        // The focused view's tag is read as an int position in list. The new item is inserted
        // right after it, so a view without an Integer tag would throw here. With no focused view
        // the item is appended.
        View focusView = recyclerView.findFocus();
        int focusIndex = focusView != null ? (int) focusView.getTag() : list.size() - 1;
        Log.d("aaaaaa", "focus" + focusIndex);
        recyclerAdapter.editText.getText().toString();
        // Tells the adapter which part held focus when the clip was inserted.
        recyclerAdapter.foucsPos = focusIndex;
        // Text typed into visible rows is written back before the list is reshaped, so it is not
        // lost in the rebind.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof EditText) {
                String s = ((EditText) view).getText().toString();
                if (i <= list.size()) {
                    list.get(i).content = s;
                }
            }
        }
        // The clip goes after the focused part, or at the end when the last part is focused; with
        // [text "a", text ""] and focus 0 the list becomes [a, audio, ""].
        if (focusIndex == list.size() - 1) {
            GraphicReply graphicReply = new GraphicReply("audio", url);
            graphicReply.duration = result.getData().getDuration() + "";
            list.add(graphicReply);
        } else {
            GraphicReply graphicReply = new GraphicReply("audio", url);
            graphicReply.duration = result.getData().getDuration() + "";
            list.add(focusIndex + 1, graphicReply);
        }

        // Every empty text part is dropped and one is appended, so the draft always ends with
        // exactly one blank input row; the example above becomes [a, audio, ""].
        Iterator<GraphicReply> iterator = list.iterator();
        while (iterator.hasNext()) {
            GraphicReply next = iterator.next();
            if (next.type.equals("text") && next.content.equals("")) {
                iterator.remove();
            }
        }
        list.add(new GraphicReply("text", ""));

        recyclerAdapter.notifyDataSetChanged();
    }

    private void sendPhotoToServer(String path) {
        // Runs on the worker thread started in onActivityResult, so the toast is posted to the UI
        // thread; a null path from bitmapToFile also lands here.
        if (TextUtils.isEmpty(path)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(StudioQuestionDetailActivity.this, "图片选择失败", Toast.LENGTH_SHORT).show();
                }
            });

            return;
        }
        // The last path segment becomes the file name sent with the upload.
        String[] split = path.split("/");
        String name = split[split.length - 1];
        /*
        创建一个file类文件对象，从手机存储卡里得到
         */
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // The map key embeds the file name after the field name so that the upload part carries
        // it.
        params.put("file\"; filename=\"" + name, requestFile);
        fromNetwork.upload(params).compose(new RxActivityHelper<UploadResourceReturn>().ioMain(StudioQuestionDetailActivity.this, true)).subscribe(new MySubscribe<UploadResourceReturn>(StudioQuestionDetailActivity.this, true) {
            @Override
            protected void success(UploadResourceReturn uploadResourceReturn) {
                if (uploadResourceReturn.data != null) {
                    String url = uploadResourceReturn.data.url;
                    recyclerAdapter.editText.getText().toString();
                    View focusView = recyclerView.findFocus();
                    int focusIndex = focusView != null ? (int) focusView.getTag() : list.size() - 1;
                    Log.d("aaaaaa", "focus" + focusIndex);
                    recyclerAdapter.foucsPos = focusIndex;
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View view = recyclerView.getChildAt(i);
                        if (view instanceof EditText) {
                            String s = ((EditText) view).getText().toString();
                            if (i <= list.size()) {
                                list.get(i).content = s;
                            }
                        }
                    }
                    if (focusIndex == list.size() - 1) {
                        list.add(new GraphicReply("image", "https:" + url));
                    } else {
                        list.add(focusIndex + 1, new GraphicReply("image", "https:" + url));
                    }

                    Iterator<GraphicReply> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        GraphicReply next = iterator.next();
                        if (next.type.equals("text") && next.content.equals("")) {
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
        // Only a successful result from the image chooser, request code 101, is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    Uri dataUri = data.getData();
                    if (dataUri != null) {
                        // The picked content Uri is resolved to a file path; a null or empty path
                        // shows a toast and stops.
                        final String path = Utils.getPath(StudioQuestionDetailActivity.this, dataUri);
                        if (path == null || "".equals(path)) {
                            showToast("获取照片失败");
                            return;
                        }
                        // Decoding runs on the main thread; if it fails entirely, the whole screen
                        // is finished.
                        final Bitmap bitmap = loadBitmap(path);
                        if (bitmap == null) {
                            finish();
                            return;
                        }
                        // JPEG compression at quality 80 and the upload start run off the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(getApplicationContext(),
                                                    "内存不足，请重试", Toast.LENGTH_LONG);
                                            toast.show();
                                        }
                                    });
                                    return;
                                }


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
    }

    private void showImageWindow(String url) {
        PopupWindow window = new PopupWindow(-1, -1);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_question_detail_zoom_image, null);
        ZoomImageView zoomImageView = view.findViewById(R.id.iv_zoom);
        Glide.with(this).load(url).into(zoomImageView);
        zoomImageView.setOnClickListener(v -> {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        });
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //获得根部局
        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reply editor adapter, created when the popup is first opened; until then it is null, and the
     * keyboard toggle, image button and upload handlers use it without a check.
     */
    private QuestionDetailAdapter recyclerAdapter;
    private ImageView iv;
    /**
     * RecyclerView inside the reply popup, reassigned on every open; null until the first open.
     */
    RecyclerView recyclerView;
    private Button csb_send;

    /*
     *保存Activity数据
     * */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is closed and shared playback released before the draft is handled.
        if (recyclerAdapter != null && recyclerAdapter.editText != null) {
            KeyBoardUtils.closeKeybord(recyclerAdapter.editText, StudioQuestionDetailActivity.this);
        }
        MediaHelper.release();
        // A sent reply is not saved; otherwise the compacted draft is stored under questionId so
        // the next open of this question restores it.
        if(isAnswered) return;
        saveData();
        Session.getInstance().setReplySession(questionId, list);
    }

    private void saveData() {
        // When the popup was never opened, the list is left unchanged. Otherwise visible text is
        // copied in by child index, then every part with empty content or empty type is removed,
        // so no blank rows remain afterwards.
        if (recyclerView != null && list != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if (view instanceof EditText) {
                    String s = ((EditText) view).getText().toString();
                    if (i <= list.size()) {
                        list.get(i).content = s;
                    }
                }
            }
            Iterator<GraphicReply> iterator = list.iterator();
            while (iterator.hasNext()) {
                GraphicReply next = iterator.next();
                if (next.content.equals("") || next.type.equals("")) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * 加载bitmap图片，宽高均不小于900时按2倍采样，并按EXIF方向旋转
     */
    private Bitmap loadBitmap(String filePath) {
        // If EXIF cannot be read, exif stays null and the picture is returned without rotation.
        ExifInterface exif = null;
        try {

            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // First pass decodes only the size into options, without allocating pixels; running out of
        // memory here returns null.
        options.inJustDecodeBounds = true;
        try {//检测当前内存是否够用


            BitmapFactory.decodeFile(filePath, options);

        } catch (OutOfMemoryError err) {


            return null;


        }
        float picWidth = options.outWidth;
        float picHeight = options.outHeight;
        if (picWidth >= IMG_MIN_W && picWidth < IMG_UPLOAD_W || picHeight >= IMG_MIN_H && picHeight < IMG_UPLOAD_H) {
            IMG_UPLOAD_W = IMG_MIN_W;
            IMG_UPLOAD_H = IMG_MIN_H;
        }
        // Pictures at least 900 px on both sides are decoded at half size, so 4000 x 3000 becomes
        // about 2000 x 1500.
        if (picWidth >= 900 && picHeight >= 900) {
            options.inSampleSize = 2;
        }

        //获取压缩图
        Bitmap sourceBitmap = null;

        options.inJustDecodeBounds = false;// 不再只是解析图片边缘信息，这次decodeFile()会返回实际的Bitmap对象。
        boolean success = false;
        int count = 0;
        // Each OutOfMemoryError raises the sample size by one, 2 then 3 then 4, for up to 10
        // attempts; if all fail, sourceBitmap stays null and null is returned below.
        while (!success && count < 10) {
            try {
                sourceBitmap = BitmapFactory.decodeFile(filePath, options);
                success = true;
            } catch (OutOfMemoryError e) {
                options.inSampleSize += 1;
                count += 1;
                if (sourceBitmap != null) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                System.gc();
                success = false;
            }
        }
        //********获取图片的方向********
        int rotate = 0;
        if (null != exif) {
            // Only the three pure rotation tags rotate the picture; mirrored and other
            // orientations leave rotate at 0.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            rotate = 0;
            switch (ori) { // 通过对图片方向的判断来决定是否以及需要旋转多少度
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        }

        if (sourceBitmap == null) {
            return null;
        }

        //原图宽高
        int srcWidth = sourceBitmap.getWidth();
        int srcHeight = sourceBitmap.getHeight();

        //************旋转*********
        if (rotate != 0) {
            Matrix mtx = new Matrix();
            mtx.postRotate(rotate);
            // 旋转图片
            boolean success2 = false;
            int count2 = 0;
            // Rotation is tried up to 5 times; the source is recycled only after a rotated copy
            // exists, so if every attempt fails the unrotated picture is returned.
            while (!success2 && count2 < 5) {
                try {
                    Bitmap tmp = Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, mtx, true);
                    sourceBitmap.recycle();
                    sourceBitmap = tmp;
                    success2 = true;
                } catch (OutOfMemoryError e) {
                    count2 += 1;
                    System.gc();
                    success2 = false;
                }
            }
        }
        return sourceBitmap;
    }

    private String bitmapToFile(Context context, Bitmap bitmap, int quality) {
        // The file is named after the current time in milliseconds and stored in a fixed folder
        // under the external storage root.
        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        String fileDir = Environment.getExternalStorageDirectory() + "/MMCApp/";
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir.getAbsolutePath() + "/" + fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses into memory first, then writes the bytes; an existing file with the same name
        // is replaced.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();

        FileOutputStream fos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            // The bitmap is recycled only after a successful write, and must not be used after
            // this call.
            if (bitmap != null) {
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after an I/O failure; the null path makes sendPhotoToServer show its failure
        // toast.
        return null;
    }
}
