/*
 * Lets the user edit profile data (name, hospital, department, title, license images and a reason)
 * and submit it as a change request, or, when the workroom apply status is 11, shows the pending
 * audit read-only and offers to withdraw it. onCreate calls getChannelData, which picks one of two
 * paths: getAuditInfo for the audit view, or checkPermission, TakePhoto setup and getData for the
 * editable view. getData loads the profile into info, merges values from the AuthRequest extra and
 * builds the image list. Later edits (WriteInfoActivity results, the title popup, image uploads
 * and deletions) change info, dataList and license_img and set isEdit. The submit button checks
 * these fields and sends them to the doctor or staff update endpoint.
 */
package com.dorratro.studio.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.adapter.PerfectInfomationAdapter;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.databinding.ActivityChangePersonalInfoBinding;
import com.dorratro.doctor.entity.StaffTitleResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DownLoadImageService;
import com.dorratro.doctor.utils.ImageDownLoadCallBack;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.studio.model.AuitInfo;
import com.dorratro.studio.model.AuthRequest;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.ui.activity.login.WriteInfoActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import org.simple.eventbus.EventBus;

/**
 * @描述 修改资料
 */
public class ChangePersonalInfoActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener {

    /**
     * Generated binding for the layout; its isDoc variable decides which fields are required and
     * which messages are shown.
     */
    private ActivityChangePersonalInfoBinding binding;
    private PerfectInfomationAdapter adapter;
    /**
     * Backing list of the image grid: image resource paths, usually followed by the literal "add"
     * as the last entry, which is drawn as the add tile.
     */
    private List<String> dataList = new ArrayList<>();
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final int REQUEST_HOSP = 3;
    private static final int REQUEST_DEPT = 4;
    /**
     * File URI the camera writes to; set in getData and null when external storage cannot be used,
     * in which case takeMyCamera refuses to start.
     */
    private Uri tmpUri;
    private PopupWindow popupWindow;
    /**
     * Comma-joined image paths sent as license_img; set from the profile in getData and rebuilt
     * from dataList by refreshUI after every upload or delete.
     */
    private String license_img;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 11;
    private CommonAdapter commonAdapter;

    /**
     * Profile loaded in getData; the row listeners, onActivityResult and the submit handler read
     * and change it, so they depend on getData having succeeded.
     */
    private PersonalProfile.DataBean.InfoBean info;
    /**
     * Title options for the popup, taken from Session for doctors or filled one by one by
     * getStaffTitle for staff.
     */
    private List<CommonDatasReturn.DataBean.JobRankBean> datas = new ArrayList<>();
    /**
     * Audit data shown in the read-only path; only getAuditInfo sets it.
     */
    private AuitInfo.DataBean data;
    /**
     * Becomes true on any edit; the submit handler refuses to send while it is false.
     */
    boolean isEdit = false;

    /**
     * Optional request passed in the "authRequest" extra; when present, getData copies its fields
     * into info.
     */
    private AuthRequest authRequest;
    /**
     * Request code for the name editor; request codes 1, 3, 4 and 11 tell apart the results
     * handled in onActivityResult.
     */
    private final int REQUEST_NAME = 1;
    private PopupWindow perfectInfoWindow;
    private  TakePhoto takePhoto;
   /**
    * TakePhoto call held back while a permission request is pending; onRequestPermissionsResult
    * passes it back to PermissionManager.
    */
   private InvokeParam invokeParam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_personal_info);
        // Read before getChannelData so that getData can merge it once the profile arrives.
        authRequest = (AuthRequest) getIntent().getSerializableExtra("authRequest");
        // savedInstanceState is passed along because TakePhoto's onCreate runs only after the
        // channel response chooses the editable path.
        getChannelData(savedInstanceState);
        initListener();
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 100, e.g. 23 characters give "23/100".
                binding.tvContentTip.setText(charSequence.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The name editor gets field 1 and the current name; onActivityResult reads the new name
        // from the "info" extra under REQUEST_NAME. Proceeds only when FastCheckUtil.isFastClick()
        // returns true.
        binding.llName.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(this, WriteInfoActivity.class);
                intent.putExtra("field", 1);
                intent.putExtra("name", binding.tvName.getText().toString());
                startActivityForResult(intent, REQUEST_NAME);
            }
        });
        // Field 3 opens hospital selection; the result returns "info" (name) and "hospId", which
        // onActivityResult compares with the old id.
        binding.llHosp.setOnClickListener(v -> {
            Intent intent = new Intent(this, WriteInfoActivity.class);
            intent.putExtra("field", 3);
            intent.putExtra("hosp_name", info.getHosp_name());
            startActivityForResult(intent, REQUEST_HOSP);
        });
        // Field 4 passes the current hospital id so the department is chosen for that hospital;
        // the result returns "info" and "deptId".
        binding.llDept.setOnClickListener(v -> {
            Intent intent = new Intent(this, WriteInfoActivity.class);
            intent.putExtra("field", 4);
            intent.putExtra("hospId", "" + info.getHosp_id());
            intent.putExtra("dept_name", info.getDept_name());
            startActivityForResult(intent, REQUEST_DEPT);
        });
        // The title popup is filled from datas, so for staff it stays empty until getStaffTitle
        // has answered.
        binding.llTitle.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                showSelectPopupWindow(binding.llTitle);
            }
        });
        binding.csbNext.setOnClickListener(v -> {
            // Only the status-11 branch of getChannelData sets this button text, so the text tells
            // the two modes apart; in that mode the button sends auditEdit and skips every check
            // below.
            if (binding.csbNext.getText().toString().equals("撤回变更")) {
                fromNetwork.auditEdit()
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(ChangePersonalInfoActivity.this, true))
                        .subscribe(new MySubscribe<CommonReturn>(ChangePersonalInfoActivity.this, true) {
                            @Override
                            protected void success(CommonReturn object) {
                                GrowingIO.getInstance().track("drstudio_certify_time");
                                // Tagged EventBus posts ask other screens to refresh or close once
                                // the withdrawal succeeds.
                                EventBus.getDefault().post(false, "WarningSettingListActivity.refresh");
                                EventBus.getDefault().post(true, "PersonalInfoActivity.finish");
                                Toasty.normal(ChangePersonalInfoActivity.this, "撤回变更成功").show();
                                finish();
                            }
                        });
                return;
            }
            // Checks run in order and stop at the first failure, so the user sees one message at a
            // time.
            if (!isEdit) {
                Toasty.normal(ChangePersonalInfoActivity.this, "资料未变更，请确认后提交").show();
                return;
            }
            // A license image is required only for doctors; staff may submit without images.
            if (TextUtils.isEmpty(license_img) && binding.getIsDoc()) {
                Toast.makeText(this, binding.getIsDoc() ? "请上传执照" : "请上传身份认证", Toast.LENGTH_SHORT).show();
                return;
            }
            // A hospital is required for everyone; only the message depends on isDoc.
            if (TextUtils.isEmpty(info.getHosp_name())) {
                Toast.makeText(this, binding.getIsDoc() ? "请填写就职的医院" : "请填写所在机构", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(info.getDept_name()) && binding.getIsDoc()) {
                Toast.makeText(this, "请填写所在的科室", Toast.LENGTH_SHORT).show();
                return;
            }
            // The title is read from the TextView, which the popup or the audit data fills, not
            // from info.
            if (TextUtils.isEmpty(binding.tvTitle.getText().toString())) {
                Toast.makeText(this, binding.getIsDoc() ? "请填写职称" : "请填写岗位名称", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only doctors must give a reason for the change.
            if (binding.getIsDoc() && TextUtils.isEmpty(binding.etContent.getText().toString())) {
                Toast.makeText(this, "请输入本次变更资料的原因", Toast.LENGTH_SHORT).show();
                return;
            }
            // Parameters come from info after edits, so values merged from authRequest and choices
            // returned by WriteInfoActivity are what gets sent.
            Map<String, Object> parmas = new HashMap();

            parmas.put("bday", info.getDocinfo().getBday());
            parmas.put("mail", info.getMail());
            parmas.put("name", info.getName());

            // The photo is the one getData copied from authRequest, if there was one.
            parmas.put("photo", info.getDocinfo().getPhoto());
            parmas.put("sex", info.getSex());
            parmas.put("hosp_id", info.getHosp_id());
            parmas.put("hosp_name", info.getHosp_name());
            parmas.put("dept_id", info.getDept_id());
            parmas.put("dept_name", info.getDept_name());
            parmas.put("job_rank", info.getDocinfo().getJob_rank());
            // workroom_type is sent only when the launching intent supplied a non-empty
            // "workroomType".
            if (! TextUtils.isEmpty(getIntent().getStringExtra("workroomType"))){
                parmas.put("workroom_type",getIntent().getStringExtra("workroomType"));
            }
            // license_img is left out when no image remains.
            if (!TextUtils.isEmpty(license_img)) {
                parmas.put("license_img", license_img);
            }
            // The reason is always sent, even when empty, which staff submissions allow.
            parmas.put("apply_reason", binding.etContent.getText().toString());

            // Doctors and staff use different update endpoints with the same parameter map.
            if (binding.getIsDoc()) {
                fromNetwork.doctorInfoUpdate(parmas)
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(ChangePersonalInfoActivity.this, true))
                        .subscribe(new MySubscribe<CommonReturn>(ChangePersonalInfoActivity.this, true) {
                            @Override
                            protected void success(CommonReturn object) {
                                GrowingIO.getInstance().track("drstudio_certify_time");
                                Toasty.normal(ChangePersonalInfoActivity.this, "提交成功").show();
                                EventBus.getDefault().post(false, "WarningSettingListActivity.refresh");
                                EventBus.getDefault().post(true, "PersonalInfoActivity.finish");
                                // Unlike the withdrawal, a submit also posts
                                // "projectlist.refresh".
                                EventBus.getDefault().post(true, "projectlist.refresh");
                                finish();

                            }
                        });
            } else {
                fromNetwork.staffInfoUpdate(parmas)
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(ChangePersonalInfoActivity.this, true))
                        .subscribe(new MySubscribe<CommonReturn>(ChangePersonalInfoActivity.this, true) {
                            @Override
                            protected void success(CommonReturn object) {
                                GrowingIO.getInstance().track("drstudio_certify_time");
                                Toasty.normal(ChangePersonalInfoActivity.this, "提交成功").show();
                                EventBus.getDefault().post(false, "WarningSettingListActivity.refresh");
                                EventBus.getDefault().post(true, "PersonalInfoActivity.finish");
                                EventBus.getDefault().post(true, "projectlist.refresh");
                                finish();
                            }
                        });
            }
        });
    }

    private void getChannelData(Bundle savedInstanceState) {
        // The workroom status decides between the read-only audit view and the editable view, so
        // nothing else loads until it answers.
        fromNetwork.studioUserChannel()
                .compose(new RxActivityHelper<WorkroomStatus>().ioMain(this, false))
                .subscribe(new MySubscribe<WorkroomStatus>(this, false) {
                      @Override
                      protected void success(WorkroomStatus object) {
                          // The response is kept in GlobalData.workroomStatus for use elsewhere.
                          GlobalData.workroomStatus = object;

                          // Status 11 switches to read-only: the rows and the reason box are
                          // disabled, isDoc is forced true and the button becomes the withdraw
                          // button. This branch asks for no permissions and never calls
                          // TakePhoto's onCreate or getData.
                          if (object.getData().getApply().getWorkroom_apply_status() == 11) {
                              datas = Session.getInstance().getJobRankList();
                              binding.llTitle.setEnabled(false);
                              binding.llDept.setEnabled(false);
                              binding.llHosp.setEnabled(false);
                              binding.llName.setEnabled(false);
                              binding.etContent.setEnabled(false);
                              binding.csbNext.setText("撤回变更");
                              binding.tvTip1.setText("资料审核");
                              binding.setIsDoc(true);
                              getAuditInfo();
                          } else {
                              // Editable path: permissions are requested, TakePhoto gets the saved
                              // state, then the profile loads.
                              checkPermission();
                              getTakePhoto().onCreate(savedInstanceState);
                              getData();
                          }
                    }
                });
    }

    private void getAuditInfo() {
        fromNetwork.auditInfo()
                .compose(new RxActivityHelper<AuitInfo>().ioMain(ChangePersonalInfoActivity.this, true))
                .subscribe(new MySubscribe<AuitInfo>(ChangePersonalInfoActivity.this, true) {
                               @Override
                               protected void success(AuitInfo object) {
                                   // Views are filled straight from the audit data; info stays
                                   // unset here, and the rows that would read it were disabled by
                                   // getChannelData.
                                   data = object.getData();
                                   binding.tvName.setText(data.getName());
                                   binding.tvHosp.setText(data.getHosp_name());
                                   binding.tvDept.setText(data.getDept_name());
                                   binding.tvTitle.setText(data.getJob_rank_name());
                                   binding.etContent.setText(data.apply_reason);
                                   // The counter is refreshed by hand because the text set above
                                   // may not have reached the watcher's count.
                                   binding.tvContentTip.setText(data.apply_reason.length() + "/100");
                                   // No "add" entry is appended, and setLicense(false) hides the
                                   // delete icons and ignores taps, so the grid only shows the
                                   // images.
                                   dataList.addAll(data.getLicense_images());
                                   setLicense(false);
                               }
                           }
                );
    }

    private void checkPermission() {
        // Request code 100 comes back through onRequestPermissionsResult, which hands it to
        // TakePhoto's PermissionManager.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    public TakePhoto getTakePhoto(){
        // Created once; the invocation handler sends each TakePhoto call through invoke() so
        // permissions are checked first.
        if (takePhoto==null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }

    private static Uri getOutputMediaFileUri(int type) {
        // Returns null when getOutputMediaFile finds no usable storage or gets an unknown type.
        File file = getOutputMediaFile(type);
        if (file == null)
            return null;
        return Uri.fromFile(file);
    }

    /**
     * Fixed file names mean each capture reuses the same file in the MMCApp folder; type 1 gives
     * the image file, 2 the video file, anything else null.
     */
    private static File getOutputMediaFile(int type) {
        // 检测sd卡是否可用
        if (!Utils.isSDState())
            return null;

        // 创建文件所在的目录地址
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "MMCApp");
        // 如果指定文件夹创建失败
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }

        File mediaFile = null;
        if (type == 1) { // 图片
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_TEMP.jpg");
        } else if (type == 2) { // 视频
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_TIMP.mp4");
        } else
            return null;
        if (mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaFile;
    }

    /**
     * 设置PopupWindow弹出窗体
     */
    private void showSelectPopupWindow(View v) {
        // A new popup is built only when none is showing, so repeated taps do not stack windows.
        if (perfectInfoWindow == null || !perfectInfoWindow.isShowing()) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.studio_popuwindow_listview, null);
            // -1 is MATCH_PARENT for both sides, so the popup covers the screen and a tap on its
            // background (the layout listener below) closes it.
            perfectInfoWindow = new PopupWindow(layout, -1, -1);
            perfectInfoWindow.setFocusable(true);
            perfectInfoWindow.setOutsideTouchable(false);
            // A background drawable is set so the popup can be dismissed by touch and the back
            // key.
            perfectInfoWindow.setBackgroundDrawable(new BitmapDrawable());

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Anchored to the bottom-left and moved up by the anchor's screen y, so the window's
            // placement is measured against where the anchor sits.
            perfectInfoWindow.showAtLocation(v, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
            // Dismissing restores full opacity through backgroundAlpha(1f).
            perfectInfoWindow.setOnDismissListener(() -> backgroundAlpha(1f));
            layout.setOnClickListener(v1 -> perfectInfoWindow.dismiss());
            ListView listView = layout.findViewById(R.id.listView);
            adapter = new PerfectInfomationAdapter(this, datas);
            listView.setAdapter(adapter);
            // Selection is exclusive: all flags are cleared and then the tapped one is set, e.g.
            // tapping item 2 leaves only datas[2] marked.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                for (CommonDatasReturn.DataBean.JobRankBean s : datas) {
                    s.isSelected = false;
                }
                this.isEdit = true;
                datas.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
                binding.tvTitle.setText(datas.get(position).name + "");
                // job_rank is stored as a number parsed from the option's string value; a
                // non-numeric value makes Integer.valueOf throw NumberFormatException.
                info.getDocinfo().setJob_rank(Integer.valueOf(datas.get(position).value));
                perfectInfoWindow.dismiss();
            });

        }
    }

    private void getData() {
        fromNetwork.getUserInfo()
                .compose(new RxActivityHelper<PersonalProfile>().ioMain(this, true))
                .subscribe(new MySubscribe<PersonalProfile>(this, true) {
                    @Override
                    protected void success(PersonalProfile object) {
                        // Member type 3 counts as a doctor; every other type takes the staff path.
                        boolean isdoc = object.getData().getInfo().getMember_type() == 3;
                        info = object.getData().getInfo();
                        // Each field of authRequest that differs from the profile replaces it and
                        // sets isEdit, so the user can submit right away.
                        if (authRequest != null) {
                            if (!info.getDocinfo().getBday().equals(authRequest.getBday())) {
                                info.getDocinfo().setBday(authRequest.getBday());
                                isEdit = true;
                            }
                            if (!info.getName().equals(authRequest.getName())) {
                                info.setName(authRequest.getName());
                                isEdit = true;
                            }
                            // The photo is always copied but does not set isEdit on its own.
                            info.getDocinfo().setPhoto(authRequest.getPhoto());
                            // Sex is 0 when authRequest gives "男" and 1 otherwise; e.g. a profile
                            // value of 1 against "男" gives 0, so info is updated and isEdit
                            // becomes true.
                            if (info.getSex() != (!authRequest.getSex().equals("男") ? 1 : 0)) {
                                info.setSex(!authRequest.getSex().equals("男") ? 1 : 0);
                                isEdit = true;
                            }
                            if (!info.getMail().equals(authRequest.getMail())) {
                                info.setMail(authRequest.getMail());
                                isEdit = true;
                            }
                        }


                        // The binding shows info, which already holds the merged authRequest
                        // values.
                        binding.setData(object.getData().getInfo());
                        binding.setIsDoc(isdoc);
                        // The camera output URI is prepared here, so the camera option works only
                        // after the profile has loaded.
                        tmpUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        dataList.clear();
                        // The stored string is split on commas: "a.jpg,b.jpg" gives two entries,
                        // "a.jpg" one, and null or empty none.
                        String licenseImg = object.getData().getInfo().getDocinfo().getLicense_img();
                        if (licenseImg != null && licenseImg.contains(",")) {
                            String[] split = licenseImg.split(",");
                            dataList.addAll(Arrays.asList(split));
                        } else if (!TextUtils.isEmpty(licenseImg) && !licenseImg.contains(",")) {
                            dataList.add(licenseImg);
                        }
                        license_img = licenseImg;
                        // The "add" entry is appended after the images so the grid ends with the
                        // add tile.
                        dataList.add("add");
                        if (isdoc) {
                            // Doctors take the cached rank list; staff titles are fetched and
                            // appended to datas later by getStaffTitle.
                            datas = Session.getInstance().getJobRankList();
                        } else {
                            getStaffTitle();
                        }
                        // true turns on the add tile and the delete icons.
                        setLicense(true);
                    }
                });
    }

    /**
     * mIsDoc here means editing is allowed: the editable path passes true, the audit view false.
     */
    private void setLicense(boolean mIsDoc) {
        commonAdapter = new CommonAdapter<String>(this, dataList, R.layout.item_release) {

            @Override
            public void convert(ViewHolder holder, String s, int position) {

                ImageView iv_license = holder.getConvertView().findViewById(R.id.iv_license);

                // The last cell is drawn as the add tile only if it holds "add" and the list has
                // fewer than 10 entries, i.e. at most 9 images plus the tile.
                if (dataList.size() < 10 && position == dataList.size() - 1 && dataList.get(dataList.size() - 1).equals("add")) {//添加的样式
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_license.getLayoutParams();
                    // The add icon is shrunk to 30dp, while image cells keep the size from the
                    // layout.
                    layoutParams.height = Utils.dp2px(ChangePersonalInfoActivity.this, 30);
                    layoutParams.width = Utils.dp2px(ChangePersonalInfoActivity.this, 30);
                    //这里可以自己设置大小，不过最好要知道dp和px的转换，否则再不同分辨率手机上看起来有区别
                    iv_license.setLayoutParams(layoutParams);
                    iv_license.setImageResource(R.mipmap.release_add);
                    View iv_delete = holder.getConvertView().findViewById(R.id.iv_delete);
                    iv_delete.setVisibility(View.INVISIBLE);
                } else {

                    // When editing is off the delete icon is hidden; an invisible view gets no
                    // clicks, so the listener below cannot fire.
                    if (!mIsDoc) {
                        View iv_delete = holder.getConvertView().findViewById(R.id.iv_delete);
                        iv_delete.setVisibility(View.INVISIBLE);
                    }

                    // Stored entries are relative paths, turned into full URLs by Session before
                    // Glide loads them.
                    String resourceBaseUrl = Session.getInstance().getResourceBaseUrl(dataList.get(position));
                    Glide.with(holder.getConvertView().getContext())
                            .load(resourceBaseUrl)
                            .transform(new RoundedCornersTransformation(10, 10))
                            .dontAnimate()
                            .centerCrop().into(iv_license);

                    // If "add" is last it is kept; otherwise the list was full (9 images, no tile)
                    // and "add" is appended again. E.g. [a,b,add] with delete at 0 becomes
                    // [b,add].
                    holder.getConvertView().findViewById(R.id.iv_delete)
                            .setOnClickListener(v -> {
                                //删除该位置的图片，并保证末尾留有添加按钮
                                if (dataList.get(dataList.size() - 1).equals("add")) {
                                    dataList.remove(position);
                                } else {
                                    dataList.remove(position);
                                    dataList.add("add");
                                }
                                commonAdapter.notifyDataSetChanged();
                                isEdit = true;
                                // refreshUI rebuilds license_img from the list and sets the tile
                                // count again.
                                refreshUI();
                            });

                }


            }
        };
        binding.gridImage.setOnItemClickListener((parent, view, position, id) -> {
            if (FastCheckUtil.isFastClick()) {
                // Only a tap on the last cell opens the source picker, and only when it is the add
                // tile and editing is allowed; the screen is dimmed to half while the picker
                // shows.
                if (position == dataList.size() - 1) {
                    if (dataList.get(dataList.size() - 1).equals("add") && mIsDoc) {//点击添加按钮，弹出选择图片方式
                        bottomwindow(binding.clRoot);
                        backgroundAlpha(0.5f);
                    }
                }
            }
        });
        binding.gridImage.setAdapter(commonAdapter);
    }

    /**
     * Joins every non-"add" entry with commas, e.g. [a,b,add] gives "a,b", then fixes the add
     * tile: with 9 or more images the last entry (the tile) is removed, otherwise "add" is
     * inserted at index size-1 if the last entry is not "add".
     */
    private void refreshUI() {
        //刷新数据
        license_img = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.isEmpty(license_img)) {
                if (!dataList.get(i).equals("add"))
                    license_img = dataList.get(i);
            } else {
                if (!dataList.get(i).equals("add"))
                    license_img = license_img + "," + dataList.get(i);
            }
        }
        if (!TextUtils.isEmpty(license_img)) {
            // E.g. after the ninth upload the list is [9 images, add]; the count is 9, so the tile
            // is removed and no more images can be added.
            if (license_img.split(",").length >= 9) {
                dataList.remove(dataList.size() - 1);
            } else {
                if (!dataList.get(dataList.size() - 1).equals("add")) {
                    dataList.add(dataList.size() - 1, "add");
                }
            }
        } else {
            if (!dataList.get(dataList.size() - 1).equals("add")) {
                dataList.add(dataList.size() - 1, "add");
            }
        }
        // The adapter is set again so the grid redraws with the changed list.
        binding.gridImage.setAdapter(commonAdapter);
    }

    //上传图片功能
    private void bottomwindow(View v) {
        // The picker is built only when it is not already showing; setListeners wires its buttons
        // to this new instance.
        if (popupWindow == null || !popupWindow.isShowing()) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.person_photo_popuwindows, null);
            popupWindow = new PopupWindow(
                    layout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);

            setListeners(layout);
            popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        }
    }


    /**
     * Each handler acts only while popupWindow is showing, closes it first, then either runs the
     * action or shows a dialog that sends the user to system settings.
     */
    private void setListeners(LinearLayout layout) {
        TextView takePhoto = layout
                .findViewById(R.id.takePhoto);
        TextView xiangCe = layout
                .findViewById(R.id.from_xiangCe);
        TextView save_img = layout
                .findViewById(R.id.save_img);
        // The save button is hidden in this screen.
        save_img.setVisibility(View.GONE);
        TextView cancle = layout
                .findViewById(R.id.cancle_geRenTouXiang);

        takePhoto.setOnClickListener(v -> {

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                // On API 23 and above a missing camera permission shows a settings hint instead of
                // asking again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许相机权限，才能使用该功能。").show();
                } else {
                    takeMyCamera();
                }

            }
        });
        xiangCe.setOnClickListener(v -> {

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                // The album needs the storage permission; takeMyPhoto goes through TakePhoto,
                // which runs its own check in invoke().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。").show();
                } else {
                    takeMyPhoto();
                }

            }
        });
        save_img.setOnClickListener(v -> {

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。").show();
                } else {
                    // Downloads the current head picture on a new thread; the toasts are sent
                    // through runOnUiThread so they show on the main thread.
                    String url = Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture());
                    DownLoadImageService service = new DownLoadImageService(this,
                            url,
                            new ImageDownLoadCallBack() {
                                @Override
                                public void onDownLoadSuccess(Bitmap bitmap) {
                                    ChangePersonalInfoActivity.this.isEdit = true;
                                    runOnUiThread(() -> ChangePersonalInfoActivity.this.showToast("保存成功"));

                                }

                                @Override
                                public void onDownLoadSuccess(File file) {

                                }

                                @Override
                                public void onDownLoadFailed() {
                                    // 图片保存失败
                                    runOnUiThread(() -> ChangePersonalInfoActivity.this.showToast("保存失败"));
                                }
                            });
                    //启动图片下载线程
                    new Thread(service).start();
                }

            }
        });
        cancle.setOnClickListener(v -> {

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is passed to PermissionManager with the stored invokeParam so a TakePhoto
        // call that was waiting can go on.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        //处理动态权限
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called by the invocation handler before a TakePhoto method runs; a WAIT result means a
        // permission request is pending, so the call is saved for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        // Each picked image is uploaded on its own from its compressed path, and each is inserted
        // into the grid when its upload finishes.
        ArrayList<TImage> images = result.getImages();
        for (int i = 0;i<images.size();i++) {
            sendPhotoToServer(images.get(i).getCompressPath());
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * @描述 上传图片到本服务器
     */
    private void sendPhotoToServer(String path) {
        String[] s = path.split("/");
        // The server file name is the current time in milliseconds plus ".jpg"; the local name is
        // not used.
        String imgeName = System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        // 创建 RequestBody，用于封装 请求RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        Map<String, RequestBody> map = new HashMap<>();
        // The key is written so that the multipart part gets name "file" and the file name above
        // in its Content-Disposition header.
        map.put("file\"; filename=\"" + imgeName, requestFile);
        fromNetwork.upload(map)
                .compose(new RxActivityHelper<UploadResourceReturn>().ioMain(ChangePersonalInfoActivity.this, true))
                .subscribe(new MySubscribe<UploadResourceReturn>(ChangePersonalInfoActivity.this, true) {
                    @Override
                    protected void success(UploadResourceReturn object) {
                        if (object.data != null) {
                            String url = object.data.url;
                            // The index of the last "add" entry is found, and the URL is inserted
                            // before it; e.g. [a,add] gives index 1 and [a,url,add]. With no "add"
                            // the index stays 0.
                            int index = 0;

                            for (int i = 0; i < dataList.size(); i++
                            ) {
                                if (dataList.get(i).equals("add")) index = i;
                            }
                            dataList.add(index, url);
                            refreshUI();
                        }
                    }
                });
    }
    //拍照
    private void takeMyCamera() {

        // tmpUri is null when storage was unavailable in getData, so the camera is not started.
        if (tmpUri == null) {
            showToast("请插入内存卡");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera save the full image to tmpUri, which onActivityResult
        // reads under request code 11.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
        intent.putExtra("orientation", 0);
        ChangePersonalInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }
    //从相册选择
    private void takeMyPhoto() {
        // Picked images are compressed to at most 50*1024 = 51200 bytes.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).create();
        getTakePhoto().onEnableCompress(config,true);
        // dataList includes the "add" entry, so e.g. [a,b,add] (size 3) allows 9-3+1 = 7 more,
        // which fills up to 9 images.
        getTakePhoto().onPickMultiple(9-dataList.size()+1);
    }
    private  void getStaffTitle() {
        fromNetwork.staffTitle()
                .compose(new RxActivityHelper<StaffTitleResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<StaffTitleResponse>(this, false) {
                    @Override
                    protected void success(StaffTitleResponse object) {
                        // Staff titles are turned into the shared option type, with the numeric
                        // value kept as a string, and appended to datas, which the popup then
                        // shows.
                        for (StaffTitleResponse.DataBean.JobRankBean jobRankBean : object.data.job_rank) {
                            CommonDatasReturn.DataBean.JobRankBean item = new CommonDatasReturn.DataBean.JobRankBean(jobRankBean.name, jobRankBean.value+"");
                            datas.add(item);
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first so it can handle its own album requests.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result marks the form as edited, including cancelled ones.
        isEdit = true;
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMEIA: { // 相机拍照的本地图片
                if (resultCode == RESULT_OK) {
                    if (tmpUri == null) {
                        // tmpUri is rebuilt if it was lost, so the path can still be resolved.
                        tmpUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                    }
                    final String filePath = Utils.getPath(this, tmpUri);
                    if (filePath != null && !"".equals(filePath)) {
                        //发送拍照的图片 现在默认为本地路径
                        final Bitmap bitmap = Utils.loadBitmap(filePath, this);
                        // If the photo cannot be decoded the whole activity is closed.
                        if (bitmap == null) {
                            finish();
                            break;
                        }
                        new Thread(()->{
                            if (bitmap == null) {
                                runOnUiThread(()->{
                                    Toast.makeText(getApplicationContext(),"内存不足，请重试",Toast.LENGTH_LONG).show();
                                });
                            }else{
                                // The bitmap is saved as a JPEG at quality 80 on a background
                                // thread and then uploaded like an album image.
                                sendPhotoToServer(Utils.bitmapToFile(getApplicationContext(),bitmap, 80));
                            }
                        }).start();
                    }else{
                        showToast("获取照片失败");
                    }
                }

                break;
            }

            default:
                break;
        }
        // The row results below need RESULT_OK and a returned intent; a cancelled editor leaves
        // info unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_HOSP) {
                // Choosing a different hospital clears the department, since the old one belongs
                // to the previous hospital; the same hospital keeps it.
                if (!String.valueOf(info.getHosp_id()).equals(data.getStringExtra("hospId"))) {
                    info.setDept_id(0);
                    info.setDept_name("");
                    binding.tvDept.setText("");
                }
                info.setHosp_name(data.getStringExtra("info"));
                // hospId arrives as a string and is parsed; a non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                info.setHosp_id(Integer.valueOf(data.getStringExtra("hospId")));
                String s = info.getHosp_name();
                // Names longer than 8 characters are cut to the first 8 plus "...", e.g. a
                // 10-character name shows 8 characters and the ellipsis.
                if (s.length() > 8) {
                    binding.tvHosp.setText(s.substring(0, 8) + "...");
                } else {
                    binding.tvHosp.setText(s);
                }

            } else if (requestCode == REQUEST_DEPT) {
                info.setDept_name(data.getStringExtra("info"));
                // The department id is parsed from the "deptId" string in the same way as the
                // hospital id.
                info.setDept_id(Integer.valueOf(data.getStringExtra("deptId")));
                String s = info.getDept_name();
                if (s.length() > 8) {
                    binding.tvDept.setText(s.substring(0, 8) + "...");
                } else {
                    binding.tvDept.setText(s);
                }
            } else if (requestCode == REQUEST_NAME) {

                String name = data.getStringExtra("info");
                // The new name goes into info, which the submit handler sends, and into the row
                // label.
                info.setName(name);
                binding.tvName.setText(name);
            }
        }
    }
}
