/*
 * Lets the user upload license photos and fill in hospital, department and title for
 * certification, then submits the data to one of several server endpoints. The AuthRequest either
 * comes in the intent or is rebuilt in getData from the fetched user profile; after that,
 * initData, initViews and refreshUI set up the photo grid. dataList is the state the grid shares
 * with the rest of the code: uploaded image URLs followed by the literal marker "add", which
 * stands for the add tile. refreshUI rebuilds license_img, the comma-joined URL string that gets
 * submitted, from dataList. New photos arrive through onActivityResult or the TakePhoto callbacks
 * and go to sendPhotoToServer, which inserts each returned URL before the marker. After a
 * successful submission, getDoctorPermission loads the workroom status and decides whether to open
 * password setup or the studio main screen, or just to close.
 */
package com.dorratro.studio.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.SetPasswordNewActivity;
import com.dorratro.doctor.adapter.PerfectInfomationAdapter;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.databinding.ActivityLicenseUploadBinding;
import com.dorratro.doctor.entity.StaffTitleResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DownLoadImageService;
import com.dorratro.doctor.utils.ImageDownLoadCallBack;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogOutUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.studio.model.AuthRequest;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.ui.activity.StudioMainActivity;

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
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Implements TakeResultListener so that TakePhoto reports picked gallery images to takeSuccess,
 * and InvokeListener so that the library's permission check for each TakePhoto call goes through
 * invoke.
 */
public class LicenseUpload2Activity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Bottom sheet with camera, gallery and cancel items; kept in a field so bottomwindow and the
     * item handlers can test isShowing and dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Created only on the first call to showPop and reused after that; its content view is
     * replaced with a new logout image each time it is shown.
     */
    private PopupWindow logoutWindow;
    /**
     * A TakePhoto call held back while permissions are still pending; invoke stores it, and
     * onRequestPermissionsResult hands it to PermissionManager so the call can resume.
     */
    private InvokeParam invokeParam;
    private CommonAdapter<String> commonAdapter;
    /**
     * Backing list of the photo grid: image URLs in display order, usually ending in the literal
     * "add" marker that draws the add tile and opens the picker.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Comma-joined list of every non-marker entry in dataList, rebuilt by refreshUI; it is the
     * value checked and sent as the license image on submit.
     */
    private String license_img;
    /**
     * File URI that the camera app writes a captured photo to; it is null when getOutputMediaFile
     * could not provide a file.
     */
    private Uri tmpUri;
    /**
     * Request code of the camera capture intent, matched in onActivityResult together with
     * resultCode -1.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 11;
    /**
     * Request code for the hospital picker; the same value goes to WriteInfoActivity as the
     * "field" extra, which tells that screen which field is being edited.
     */
    private static final int REQUEST_HOSP = 3;
    private static final int REQUEST_DEPT = 4;
    /**
     * Selects the IMG_TEMP.jpg file in getOutputMediaFile; MEDIA_TYPE_VIDEO selects the .mp4 file,
     * and any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;//拍照
    public static final int MEDIA_TYPE_VIDEO = 2;
    private ActivityLicenseUploadBinding mDataBind;
    /**
     * Initial comma-separated license image list from the intent or the profile; initData splits
     * it into dataList.
     */
    private String license;
    private PerfectInfomationAdapter adapter;
    /**
     * Title or position choices shown by showSelectPopupWindow; for doctors it is taken from
     * Session, for others it is filled by getStaffTitle's response.
     */
    private List<CommonDatasReturn.DataBean.JobRankBean> datas = new ArrayList<>();
    /**
     * Form state that is validated and sent on submit; the hospital, department and title pickers
     * write into it.
     */
    private AuthRequest authRequest;
    /**
     * True when the AuthRequest came in the intent; cleared when the data is loaded from the
     * profile. It controls the submit button text and where getDoctorPermission navigates
     * afterwards.
     */
    private boolean isFirstAuth = true;
    /**
     * Set by any edit: a photo deleted or added, or a hospital, department or title picked. On
     * first registration a doctor can only submit once it or isFirstAuth is true.
     */
    private boolean isChangeAuth = false;
    /**
     * Intent flag that sends submission to the changeRole endpoint with a target member type, and
     * that skips the password setup screen afterwards.
     */
    private boolean changeRole;

    private TakePhoto takePhoto;

    /**
     * Creates the TakePhoto instance on first use and wraps it in a TakePhotoInvocationHandler
     * proxy; the proxy calls invoke before each operation, so a missing permission can suspend the
     * call until the grant result arrives.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * When set from the intent, the more button is hidden, so the logout popup cannot be opened.
     */
    private boolean hideLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_license_upload);
        // A missing "authRequest" extra leaves the field null, which selects the branch below that
        // loads the data from the server.
        authRequest = (AuthRequest) getIntent().getSerializableExtra("authRequest");
        changeRole = getIntent().getBooleanExtra("changeRole", false);
        hideLogOut = getIntent().getBooleanExtra("hideLogOut", false);
        if (hideLogOut) {
            mDataBind.ivMore.setVisibility(View.GONE);
        }
        if (authRequest != null) {
            // The grid is built straight away from the passed-in request; the click handlers set
            // up in initViews read getIsDoctor when clicked, so setting the role flag afterwards
            // does not change them.
            initData();
            initViews();
            refreshUI();
        } else {
            mDataBind.tvIntro.setText("认证资料");
            mDataBind.csbNext.setText("提交");
            isFirstAuth = false;
            // Edit mode: the profile request fills authRequest and license and then runs the same
            // three setup steps in its success callback.
            getData();
        }
        // A missing "role" extra counts as 1, so the screen defaults to the doctor variant; any
        // other value gives the non-doctor one.
        mDataBind.setIsDoctor(getIntent().getIntExtra("role", 1) == 1);
        mDataBind.setFirstAuth(isFirstAuth);
        license = getIntent().getStringExtra("license");
        // Doctors reuse the title list cached in Session; other roles fetch their position names
        // from the network into datas.
        if (mDataBind.getIsDoctor()) {
            datas = Session.getInstance().getJobRankList();
        } else {
            getStaffTitle();
        }
        // Asks for storage and camera permissions up front with request code 100; the camera and
        // gallery handlers check the camera and storage permissions again before use.
        checkPermission();
        // Restores TakePhoto's own saved state, paired with onSaveInstanceState and
        // onActivityResult, which also forward to it.
        getTakePhoto().onCreate(savedInstanceState);
    }

    private void getStaffTitle() {
        RxActivityHelper<StaffTitleResponse> rxActivityHelper = new RxActivityHelper<>();
        fromNetwork.staffTitle().compose(rxActivityHelper.ioMain(this, false))
                .subscribe(new MySubscribe<StaffTitleResponse>(this, false) {
                    @Override
                    protected void success(StaffTitleResponse staffTitleResponse) {
                        for (StaffTitleResponse.DataBean.JobRankBean bean : staffTitleResponse.data.job_rank) {
                            // Turns each response entry into the shared JobRankBean type,
                            // converting the numeric value to a string, so one adapter can show
                            // both lists.
                            CommonDatasReturn.DataBean.JobRankBean jbean = new CommonDatasReturn.DataBean.JobRankBean(bean.name, String.valueOf(bean.value));
                            // Appends to datas; if the title popup is opened before this response
                            // arrives, it shows whatever has been added so far.
                            datas.add(jbean);
                        }
                    }
                });
    }

    /**
     * Shows a loading indicator (the true arguments) while the profile is fetched, then copies the
     * profile fields into a new AuthRequest.
     */
    private void getData() {
        fromNetwork.getUserInfo().compose(new RxActivityHelper<PersonalProfile>().ioMain(this, true))
                .subscribe(new MySubscribe<PersonalProfile>(this, true) {
                    @Override
                    protected void success(PersonalProfile personalProfile) {
                        PersonalProfile.DataBean.InfoBean infoBean = personalProfile.getData().getInfo();
                        authRequest = new AuthRequest();
                        authRequest.setBday(infoBean.getDocinfo().getBday());
                        authRequest.setName(infoBean.getName());
                        authRequest.setPhoto(infoBean.getDocinfo().getPhoto());
                        authRequest.setSex("" + infoBean.getSex());
                        // An empty hospital id string is stored as "0"; the department id below
                        // follows the same rule.
                        authRequest.setHosp_id(TextUtils.isEmpty("" + infoBean.getHosp_id()) ? "0" : "" + infoBean.getHosp_id());
                        authRequest.setDept_id(TextUtils.isEmpty("" + infoBean.getDept_id()) ? "0" : "" + infoBean.getDept_id());
                        authRequest.setJob_rank("" + infoBean.getDocinfo().getJob_rank());
                        // Workroom type "2" is the same type that getDoctorPermission looks for
                        // when it saves the workroom id.
                        authRequest.setWorkroom_type("2");
                        authRequest.setMail(infoBean.getMail());
                        authRequest.setHosp_name(infoBean.getHosp_name());
                        authRequest.setDept_name(infoBean.getDept_name());
                        // license must be set before initData runs below, because initData splits
                        // it into the grid entries.
                        license = personalProfile.getData().getInfo().getDocinfo().getLicense_img();
                        mDataBind.tvHosp.setText(infoBean.getHosp_name());
                        mDataBind.tvDept.setText(infoBean.getDept_name());
                        mDataBind.tvTitle.setText(infoBean.getDocinfo().getJob_rank_name());
                        // Runs only after the response arrives, so the grid and listeners do not
                        // exist in this mode until the profile has loaded.
                        initData();
                        initViews();
                        refreshUI();
                    }
                });
    }


    /**
     * 检查存储和相机权限
     */
    private void checkPermission() {
        // Asks for all three permissions in one PermissionGen request with code 100; the grant
        // result goes through onRequestPermissionsResult below.
        PermissionGen.with(LicenseUpload2Activity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .request();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its pending state first, so the library can continue a pick after the
        // activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto's PermissionManager classify the grant result and resume the call that
        // invoke stored in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the requested TakePhoto method; on WAIT the call is
        // stored, so the grant result handler can run it later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void initData() {
        // The camera target URI is worked out here once; takeMyCamera shows a toast and stops if
        // it is null.
        tmpUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        dataList.clear();
        // "a.jpg,b.jpg" becomes [a.jpg, b.jpg] and a single "a.jpg" becomes [a.jpg]; for null or
        // empty input nothing is added, so only the marker remains.
        if (license != null && license.contains(",")) {
            String[] photos = license.split(",");
            dataList.addAll(Arrays.asList(photos));
        } else if (!TextUtils.isEmpty(license) && !license.contains(",")) {
            dataList.add(license);
        }
        // The add marker always ends the freshly built list; refreshUI later keeps or drops it
        // according to the image count.
        dataList.add("add");
    }

    private static Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null) {
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    private static File getOutputMediaFile(int type) {

        // Returns null when Utils.isSDState() reports no usable external storage; takeMyCamera
        // then shows the insert card message.
        if (!Utils.isSDState()) {
            return null;
        }

        // The temp directory sits in the root of external storage and is created on demand; a
        // failed mkdirs gives null.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "MMCApp");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        File mediaFile;
        // The file name is fixed, so every capture overwrites the same temp image.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_TEMP" + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_TIMP" + ".mp4");
        } else {
            return null;
        }
        if (mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaFile;
    }


    private void initViews() {

        // Each grid cell shows either the add tile or a remote image with a delete button; the
        // position captured in convert is used when delete is clicked.
        commonAdapter = new CommonAdapter<String>(this, dataList, R.layout.item_release) {
            @Override
            public void convert(ViewHolder holder, String s, final int position) {
                ImageView imageView = holder.getConvertView().findViewById(R.id.iv_license);
                // The add tile is drawn only for the last cell, only when that cell holds the
                // marker, and only while the list has fewer than 10 entries; its icon is fixed at
                // 30 dp and its delete button is hidden.
                if (dataList.size() < 10 && position == dataList.size() - 1 && dataList.get(dataList.size() - 1).equals("add")) {
                    RelativeLayout.LayoutParams instance = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    instance.height = Utils.dp2px(LicenseUpload2Activity.this, 30);
                    instance.width = Utils.dp2px(LicenseUpload2Activity.this, 30);
                    imageView.setLayoutParams(instance);
                    imageView.setImageResource(R.mipmap.release_add);
                    View removeView = holder.getConvertView().findViewById(R.id.iv_delete);
                    removeView.setVisibility(View.INVISIBLE);
                } else {
                    // The stored value is a resource path that Session.getResourceBaseUrl turns
                    // into a loadable URL; Glide draws it centre-cropped with rounded corners.
                    String imageUrl = Session.getInstance().getResourceBaseUrl(dataList.get(position));
                    Glide.with(holder.getConvertView().getContext())
                            .load(imageUrl)
                            .transform(new RoundedCornersTransformation(10, 10))
                            .dontAnimate()
                            .centerCrop()
                            .into(imageView);
                    View view = holder.getConvertView().findViewById(R.id.iv_delete);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //已点击了删除按钮
                            isChangeAuth = true;
                            // With the marker at the end, only the image is removed. Otherwise the
                            // grid was full without an add tile, so after the removal the marker
                            // is appended again. Both branches call refreshUI so license_img
                            // matches the grid.
                            if (dataList.get(dataList.size() - 1).equals("add")) {
                                dataList.remove(position);
                                commonAdapter.notifyDataSetChanged();
                                refreshUI();
                            } else {
                                dataList.remove(position);
                                dataList.add("add");
                                commonAdapter.notifyDataSetChanged();
                                refreshUI();
                            }
                        }
                    });
                }
            }
        };

        // Only a tap on the trailing add tile opens the picker sheet and dims the background to
        // 0.5; taps on image cells do nothing here.
        mDataBind.gridImage.setOnItemClickListener((parent, view, position, id) -> {
            if (position == dataList.size() - 1 && dataList.get(dataList.size() - 1).equals("add")) {
                bottomwindow(mDataBind.llMain);
                backgroundAlpha(0.5f);
            }
        });
        mDataBind.gridImage.setAdapter(commonAdapter);

        mDataBind.csbNext.setOnClickListener(v -> {
            // The submit handler proceeds only when FastCheckUtil.isFastClick() returns true;
            // every other handler in initViews uses the same guard.
            if (FastCheckUtil.isFastClick()) {
                // Change-role mode checks fields in a fixed order and stops at the first empty one
                // with a toast: for doctors the license, hospital, department and title; for
                // others the hospital and position.
                if (changeRole) {
                    if (mDataBind.getIsDoctor()) {
                        if (TextUtils.isEmpty(license_img)) {
                            String tip = "请上传执照";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, tip, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(authRequest.getHosp_name())) {
                            String hint = "请填写就职的医院";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(authRequest.getDept_name())) {
                            String hint = "请填写所在的科室";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(authRequest.getJob_rank())) {
                            String hint = "请填写职称";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        // Target member type "3" goes with the doctor form and "10" with the
                        // non-doctor form; both are sent in the JSON body below.
                        authRequest.to_member_type = "3";
                    } else {
                        if (TextUtils.isEmpty(authRequest.getHosp_name())) {
                            String hint = "请填写所在机构";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(authRequest.getJob_rank())) {
                            String hint = "请填写岗位名称";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        authRequest.to_member_type = "10";
                    }
                    // license_img is copied into the request last, so the JSON that Gson
                    // serializes holds the images currently in the grid.
                    authRequest.setLicense_img(license_img);
                    String json = new Gson().toJson(authRequest);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                    RxActivityHelper<CommonReturn> rxActivityHelper = new RxActivityHelper<>();
                    fromNetwork.changeRole(body).compose(rxActivityHelper.ioMain(this, true))
                            .subscribe(new MySubscribe<CommonReturn>(this, false) {
                                @Override
                                protected void success(CommonReturn commonReturn) {
                                    getDoctorPermission();
                                }
                            });

                } else {
                    // First registration: doctors send the whole AuthRequest as JSON to
                    // doctorInfoAdd, and other roles send a form map to staffInfoAdd.
                    if (getIntent().getBooleanExtra("firstRegister", false)) {
                        if (mDataBind.getIsDoctor()) {
                            // A doctor opening this screen from the profile (isFirstAuth false)
                            // must have changed something first; otherwise the "not changed" toast
                            // is shown and nothing is sent.
                            if (isFirstAuth || isChangeAuth) {
                                if (TextUtils.isEmpty(license_img)) {
                                    String tip = "请上传执照";
                                    Toast toast = Toast.makeText(LicenseUpload2Activity.this, tip, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    return;
                                } else if (TextUtils.isEmpty(authRequest.getHosp_name())) {
                                    String tip = "请填写就职的医院";
                                    Toast toast = Toast.makeText(LicenseUpload2Activity.this, tip, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    return;
                                } else if (TextUtils.isEmpty(authRequest.getDept_name())) {
                                    String hint = "请填写所在的科室";
                                    Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    return;
                                } else if (TextUtils.isEmpty(authRequest.getJob_rank())) {
                                    String hint = "请填写职称";
                                    Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    return;
                                }
                                authRequest.setLicense_img(license_img);
                                String json = new Gson().toJson(authRequest);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                                RxActivityHelper<CommonReturn> rxActivityHelper = new RxActivityHelper<>();
                                fromNetwork.doctorInfoAdd(body).compose(rxActivityHelper.ioMain(this, true))
                                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                        @Override
                                        protected void success(CommonReturn commonReturn) {
                                            getDoctorPermission();
                                        }

                                        @Override
                                        protected void onMyError(int code, String errorMsg) {
                                            super.onMyError(code, errorMsg);
                                        }
                                    });
                            } else {
                                String hint = "资料未变更，请确认后提交";
                                Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(authRequest.getHosp_name())) {
                                String hint = "请填写所在机构";
                                Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                return;
                            } else if (TextUtils.isEmpty(authRequest.getJob_rank())) {
                                String hint = "请填写岗位名称";
                                Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                return;
                            }
                            // The staff form leaves out the department fields; license_img is
                            // added only when at least one image was uploaded.
                            Map<String, Object> param = new HashMap<>();
                            param.put("bday", authRequest.getBday());
                            param.put("name", authRequest.getName());
                            param.put("sex", authRequest.getSex());
                            param.put("mail", authRequest.getMail());
                            param.put("photo", authRequest.getPhoto());
                            param.put("hosp_id", authRequest.getHosp_id());
                            param.put("hosp_name", authRequest.getHosp_name());
                            param.put("job_rank", authRequest.getJob_rank());
                            if (!TextUtils.isEmpty(license_img)) {
                                param.put("license_img", license_img);
                            }
                            RxActivityHelper<CommonReturn> rxActivityHelper = new RxActivityHelper<>();
                            fromNetwork.staffInfoAdd(param).compose(rxActivityHelper.ioMain(this, true))
                                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                    @Override
                                    protected void success(CommonReturn commonReturn) {
                                        getDoctorPermission();
                                    }
                                });
                        }
                    } else {
                        // Update mode uses one chain of checks for both roles. The license and
                        // department checks apply only to doctors, and the title check reads the
                        // label on screen rather than authRequest.
                        if (TextUtils.isEmpty(license_img) && mDataBind.getIsDoctor()) {
                            String tip = mDataBind.getIsDoctor() ? "请上传执照" : "请上传身份认证";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, tip, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(authRequest.getHosp_name())) {
                            String hint = mDataBind.getIsDoctor() ? "请填写就职的医院" : "请填写所在机构";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(authRequest.getDept_name()) && mDataBind.getIsDoctor()) {
                            String hint = "请填写所在的科室";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        } else if (TextUtils.isEmpty(mDataBind.tvTitle.getText().toString())) {
                            String hint = mDataBind.getIsDoctor() ? "请填写职称" : "请填写岗位名称";
                            Toast toast = Toast.makeText(LicenseUpload2Activity.this, hint, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        // Unlike the first-registration staff map, this one carries dept_id and
                        // dept_name for both roles; the role then picks the doctor or staff update
                        // endpoint.
                        Map<String, Object> param = new HashMap<>();
                        param.put("bday", authRequest.getBday());
                        param.put("mail", authRequest.getMail());
                        param.put("name", authRequest.getName());
                        param.put("photo", authRequest.getPhoto());
                        param.put("sex", authRequest.getSex());
                        param.put("hosp_id", authRequest.getHosp_id());
                        param.put("hosp_name", authRequest.getHosp_name());
                        param.put("dept_id", authRequest.getDept_id());
                        param.put("dept_name", authRequest.getDept_name());
                        param.put("job_rank", authRequest.getJob_rank());
                        if (!TextUtils.isEmpty(license_img)) {
                            param.put("license_img", license_img);
                        }
                        RxActivityHelper<CommonReturn> rxActivityHelper = new RxActivityHelper<>();
                        if (mDataBind.getIsDoctor()) {
                            fromNetwork.doctorInfoUpdate(param).compose(rxActivityHelper.ioMain(this, true))
                                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                        @Override
                                        protected void success(CommonReturn commonReturn) {
                                            getDoctorPermission();
                                        }
                                    });
                        } else {
                            fromNetwork.staffInfoUpdate(param).compose(rxActivityHelper.ioMain(this, true))
                                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                                        @Override
                                        protected void success(CommonReturn commonReturn) {
                                            getDoctorPermission();
                                        }
                                    });
                        }
                    }
                }
                // The event is tracked as soon as a request has been started, without waiting for
                // its response; a validation failure returns before reaching this line.
                GrowingIO.getInstance().track("drstudio_certify_time");//打点
            }
        });

        //返回
        mDataBind.rlBack.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                finish();
            }
        });
        //所在医院
        mDataBind.llHosp.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                // The hospital screen receives the role and the current name, and returns "info"
                // and "hospId", which onActivityResult reads under REQUEST_HOSP.
                Intent intent = new Intent(LicenseUpload2Activity.this, WriteInfoActivity.class);
                intent.putExtra("field", REQUEST_HOSP);
                intent.putExtra("role", mDataBind.getIsDoctor());
                intent.putExtra("hosp_name", authRequest.getHosp_name());
                startActivityForResult(intent, REQUEST_HOSP);
            }
        });

        //所在科室
        mDataBind.llDept.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                Intent intent = new Intent(LicenseUpload2Activity.this, WriteInfoActivity.class);
                intent.putExtra("field", REQUEST_DEPT);
                // The department picker gets the current hospital id, and returns "info" and
                // "deptId" under REQUEST_DEPT.
                intent.putExtra("hospId", authRequest.getHosp_id());
                intent.putExtra("dept_name", authRequest.getDept_name());
                startActivityForResult(intent, REQUEST_DEPT);
            }
        });

        //职称
        mDataBind.llTitle.setOnClickListener(v -> {
            if (FastCheckUtil.isFastClick()) {
                // Opens the full-screen title list anchored to the title row.
                showSelectPopupWindow(mDataBind.llTitle);
            }
        });

        //more
        mDataBind.ivMore.setOnClickListener(v -> {
            //按钮出现
            if (FastCheckUtil.isFastClick()) {
                // Shows the logout popup under the more icon.
                showPop(mDataBind.ivMore);
            }
        });
    }

    /**
     * Runs after every successful submission. It fetches the workroom status without a loading
     * dialog, caches it, and then navigates.
     */
    final void getDoctorPermission() {
        RxActivityHelper<WorkroomStatus> rxActivityHelper = new RxActivityHelper<>();
        fromNetwork.studioUserChannel().compose(rxActivityHelper.ioMain(this, false))
                .subscribe(new MySubscribe<WorkroomStatus>(this, false) {
                    @Override
                    protected void success(WorkroomStatus workroomStatus) {
                        // The status is kept in GlobalData so other screens can read it, and the
                        // apply status is saved to preferences.
                        GlobalData.workroomStatus = workroomStatus;
                        WorkroomStatus.DataBean.ApplyBean apply = workroomStatus.getData().getApply();
                        SharePreUtils.setDocLoginStatus(LicenseUpload2Activity.this, apply.getWorkroom_apply_status());
                        List<WorkroomStatus.DataBean.OpenedBean> opens = workroomStatus.getData().getOpened();
                        // Each opened workroom of type 2 writes its id to preferences, so if
                        // several match, the last one in the list is the one kept.
                        for (WorkroomStatus.DataBean.OpenedBean ls : opens) {
                            if (ls.getWorkroom_type() == 2) {
                                SharePreUtils.setWorkroomId(LicenseUpload2Activity.this, "" + ls.getId());
                            }
                        }
                        // On first authentication, a user who has not set a password and is not
                        // changing role goes to SetPasswordNewActivity; everyone else goes to
                        // StudioMainActivity.
                        if (isFirstAuth) {
                            if (!getIntent().getBooleanExtra("hasSetPassword", false) && !changeRole) {
                                JumpHelper.jump(LicenseUpload2Activity.this, SetPasswordNewActivity.class, true);
                            } else {
                                Intent intent = new Intent(LicenseUpload2Activity.this,
                                        StudioMainActivity.class);
                                JumpHelper.jump(LicenseUpload2Activity.this, intent, true);
                            }
                        } else {
                            // In edit mode the screen just closes and returns to the caller.
                            finish();
                        }
                    }
                });
    }

    /**
     * 添加图片的popupwindow
     */
    private void bottomwindow(View addImageBtn) {
        // Returns early while the sheet is already showing, so repeated taps on the add tile do
        // not stack sheets.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.person_photo_popuwindows, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置Popuwindow弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // Anchors the sheet with bottom-left gravity, offset upward by the anchor's screen y
        // coordinate.
        addImageBtn.getLocationOnScreen(location);
        VdsAgent.showAtLocation(popupWindow,addImageBtn, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
      popupWindow.showAtLocation(addImageBtn, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

        setListeners(layout);

        // Dismissing by any path restores full background opacity, undoing the 0.5 dim applied by
        // the grid click.
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1));

    }

    /**
     * 添加所有监听事件
     *
     * @param layout
     */
    private void setListeners(LinearLayout layout) {
        TextView xiangjiTextView = (TextView) layout.findViewById(R.id.takePhoto);
        TextView xiangceTextView = (TextView) layout.findViewById(R.id.from_xiangCe);
        TextView saveTextView = (TextView) layout.findViewById(R.id.save_img);

        saveTextView.setVisibility(View.GONE);
        TextView cancelTextView = (TextView) layout.findViewById(R.id.cancle_geRenTouXiang);


        /** 拍照 */
        xiangjiTextView.setOnClickListener(v -> {
            // Picking a photo source counts as a change, even before any image is uploaded.
            isChangeAuth = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                // From API 23 (M) on, a missing camera permission shows a dialog pointing to
                // system settings instead of opening the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    CommonQueDingDialog cpd = new CommonQueDingDialog(LicenseUpload2Activity.this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许相机权限，才能使用该功能。");
                    cpd.show();
                } else {
                    takeMyCamera();
                }
            }
        });

        /** 从相册添加 */
        xiangceTextView.setOnClickListener(v -> {
            //添加图片
            isChangeAuth = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                // The gallery picker needs storage write permission on API 23 and later; otherwise
                // the settings dialog is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonQueDingDialog cpd = new CommonQueDingDialog(LicenseUpload2Activity.this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                    cpd.show();
                } else {
                    takeMyPhoto();
                }
            }
        });

        /** 保存 */
        saveTextView.setOnClickListener(v -> {
            //保存图片
            isChangeAuth = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    CommonQueDingDialog cpd = new CommonQueDingDialog(LicenseUpload2Activity.this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                    cpd.show();
                } else {
                    //执行保存图片操作
                    String url = Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture());
                    // Downloads the user's head picture on a new thread; both callbacks post their
                    // toast back to the UI thread with runOnUiThread.
                    DownLoadImageService service = new DownLoadImageService(this, url,
                            new ImageDownLoadCallBack() {

                                @Override
                                public void onDownLoadSuccess(Bitmap bitmap) {
                                    // 图片保存成功
                                    runOnUiThread(() -> showToast("保存成功"));
                                }

                                @Override
                                public void onDownLoadSuccess(File file) {
                                }

                                @Override
                                public void onDownLoadFailed() {
                                    // 图片保存失败
                                    LicenseUpload2Activity.this.runOnUiThread(()->showToast("保存失败"));
                                }
                            });
                    //启动图片下载线程
                    new Thread(service).start();
                }
            }
        });

        /** 取消 */
        cancelTextView.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
    }

    private void takeMyCamera() {
        // tmpUri is null when no storage file could be prepared, so the camera is not started.
        if (tmpUri == null) {
            showToast("请插入内存卡");
            return;
        }
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full-size image to the temp file; the result
        // comes back to onActivityResult with code 11.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    private void takeMyPhoto() {
        TakePhoto takePhoto = getTakePhoto();

        // Compresses picked images to at most 50 * 1024 = 51200 bytes before takeSuccess receives
        // their compressed paths.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).create();
        // setWithOwnGallery(false) turns off the library's own gallery option for the pick below.
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(false).create());
        takePhoto.onEnableCompress(config, true);

        // Allows enough picks to reach nine images, given that dataList includes the marker: with
        // 3 images plus the marker, 9 - 4 + 1 = 6 more can be picked.
        takePhoto.onPickMultiple(9 - dataList.size() + 1);
    }

    private void refreshUI() {
        // Rebuilt from scratch on each call by joining non-marker entries with commas, so [a, b,
        // add] gives "a,b".
        license_img = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.isEmpty(license_img)) {
                if (!dataList.get(i).equals("add")) {
                    license_img = dataList.get(i);
                }
            } else {
                if (!dataList.get(i).equals("add")) {
                    license_img = license_img + "," + dataList.get(i);
                }
            }
        }
        // Below nine images, a list that does not end in the marker gets one inserted at index
        // size - 1. At nine or more, the last entry (the marker, when present) is dropped, which
        // removes the add tile.
        if (TextUtils.isEmpty(license_img) || license_img.split(",").length < 9) {
            if (!dataList.get(dataList.size() - 1).equals("add")) {
                dataList.add(dataList.size() - 1, "add");
            }
        } else {
            dataList.remove(dataList.size() - 1);
        }

        // Setting the adapter again makes the grid redraw for the changed list.
        mDataBind.gridImage.setAdapter(commonAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first, so its gallery picks reach takeSuccess; the checks
        // below deal with the camera and picker codes of this screen.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK; a cancelled capture is ignored.
        if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == -1) {
            if (tmpUri == null) {
                tmpUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            }
            // Turns the temp URI into a file path and loads the captured bitmap from it; an empty
            // path shows the "failed to get photo" toast.
            final String uriString = Utils.getPath(this, tmpUri);
            if (uriString != null && !"".equals(uriString)) {
                final Bitmap bm = Utils.loadBitmap(uriString, this);
                if (bm != null) {
                    // Writes the bitmap to a file at quality 80 on a background thread before
                    // uploading it, keeping the write off the UI thread.
                    new Thread(() -> {
                        if (bm == null) {
                            runOnUiThread(() -> {
                                Toast mToast = Toast.makeText(getApplicationContext(), "内存不足，请重试", Toast.LENGTH_LONG);
                                mToast.show();
                                VdsAgent.showToast(mToast);
                            });
                        } else {
                            String filePath = Utils.bitmapToFile(getApplicationContext(), bm,
                                    80);
                            sendPhotoToServer(filePath);
                        }
                    }).start();
                } else {
                    finish();
                }
            } else {
                showToast("获取照片失败");
            }
        }
        // The picker results below need RESULT_OK and a data intent; a cancelled picker leaves the
        // form unchanged.
        if (resultCode == -1 && data != null) {
            if (requestCode == REQUEST_HOSP) {
                isChangeAuth = true;
                //所在医院
                String oldHospId = authRequest.getHosp_id();
                // oldHospId is read before the new values are stored; when the new hospital id
                // differs, the department, which depends on the hospital, is cleared in the
                // request and on screen.
                authRequest.setHosp_name(data.getStringExtra("info"));
                authRequest.setHosp_id(data.getStringExtra("hospId"));

                // 医院变更后清空已选科室
                if (!TextUtils.equals(oldHospId, data.getStringExtra("hospId"))) {
                    authRequest.setDept_id("");
                    authRequest.setDept_name("");
                    mDataBind.tvDept.setText("");
                }

                String hosp_name = authRequest.getHosp_name();
                // Names longer than 8 characters are cut to their first 8 plus "...": a
                // 10-character name shows 8 characters and the ellipsis. The full name stays in
                // authRequest.
                if (hosp_name.length() > 8) {
                    mDataBind.tvHosp.setText(hosp_name.substring(0, 8) + "...");
                } else {
                    mDataBind.tvHosp.setText(hosp_name);
                }
            } else if (requestCode == REQUEST_DEPT) {
                isChangeAuth = true;
                //所在科室
                authRequest.setDept_name(data.getStringExtra("info"));
                // The department id returned by the picker is stored together with its name; the
                // label is shortened by the same 8-character rule.
                authRequest.setDept_id(data.getStringExtra("deptId"));
                String dept_name = authRequest.getDept_name();
                if (dept_name.length() > 8) {
                    mDataBind.tvDept.setText(dept_name.substring(0, 8) + "...");
                } else {
                    mDataBind.tvDept.setText(dept_name);
                }
            }
        }
    }

    private void sendPhotoToServer(String filePath) {
        // The upload is named after the current time in milliseconds, so a time of 123456 gives
        // 123456.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The map key is the part name "file" followed by a filename attribute, so the multipart
        // part built from this map carries the generated file name.
        bodyMap.put("file\"; filename=\"" + fileName, body);

        RxActivityHelper<UploadResourceReturn> rxActivityHelper = new RxActivityHelper<>();
        fromNetwork.upload(bodyMap).compose(rxActivityHelper.ioMain(this, true))
                .subscribe(new MySubscribe<UploadResourceReturn>(this, true) {
                    @Override
                    protected void success(UploadResourceReturn uploadReturn) {
                        // An upload response without data is ignored, leaving the grid as it was.
                        if (uploadReturn.data != null) {
                            String url = uploadReturn.data.url;
                            int index = 0;
                            // The loop keeps the last index that holds the marker, and stays at 0
                            // when there is none, so the new URL goes before the add tile or at
                            // the front.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).equals("add")) {
                                    index = i;
                                }
                            }
                            // [a, add] becomes [a, url, add]; refreshUI then rebuilds license_img
                            // as "a,url" and enforces the nine-image limit.
                            dataList.add(index, url);
                            refreshUI();
                        }
                    }
                });


    }


    private void showPop(View view) {
        // The window is created once and reused; its content is replaced on every call.
        if (logoutWindow == null) {
            logoutWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View content;
        //logout
        ImageView textView = new ImageView(this);
        textView.setImageResource(R.mipmap.studio_logout);
        textView.setOnClickListener(v -> logout());
        content = textView;
        logoutWindow.setContentView(content);

        logoutWindow.setBackgroundDrawable(new ColorDrawable());
        logoutWindow.setOutsideTouchable(true);
        logoutWindow.setFocusable(false);
        // The horizontal offset comes from half the popup width minus half the anchor width, and
        // its negation is passed to showAsDropDown to place the popup relative to the anchor.
        int x = logoutWindow.getWidth() / 2 - view.getWidth() / 2;
        VdsAgent.showAsDropDown(logoutWindow,view, -x, 0);
      logoutWindow.showAsDropDown(view, -x, 0);
    }


    private PopupWindow perfectInfoWindow;

    /**
     * 职称选择
     *
     * @param anchorView
     */
    private void showSelectPopupWindow(final View anchorView) {
        // Returns early while the list is showing, so repeated taps do not open a second popup.
        if (perfectInfoWindow != null && perfectInfoWindow.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.studio_popuwindow_listview, null);
        // The popup fills the screen; tapping the layout background outside the list dismisses it
        // (set up below).
        perfectInfoWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 设置Popuwindow弹出窗体可点击
        perfectInfoWindow.setFocusable(true);
        perfectInfoWindow.setOutsideTouchable(false);

        perfectInfoWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        VdsAgent.showAtLocation(perfectInfoWindow,anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
      perfectInfoWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        perfectInfoWindow.setOnDismissListener(() -> backgroundAlpha(1));

        layout.setOnClickListener(v -> perfectInfoWindow.dismiss());

        ListView listView = (ListView) layout.findViewById(R.id.listView);
        // A new adapter is made on every show and bound to the current datas list, so entries that
        // getStaffTitle added since the last show appear.
        adapter = new PerfectInfomationAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Clears every selection flag before marking the chosen row, so only one title appears
            // selected.
            for (CommonDatasReturn.DataBean.JobRankBean bean : datas) {
                bean.isSelected = false;
            }
            datas.get(position).isSelected = true;
            adapter.notifyDataSetChanged();
            mDataBind.tvTitle.setText(datas.get(position).name + "");
            // The chosen value is stored as a string in job_rank for submission, while the label
            // shows its name.
            authRequest.setJob_rank(datas.get(position).value + "");
            perfectInfoWindow.dismiss();
            isChangeAuth = true;
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        // Each compressed image is uploaded separately; the order of completion decides where each
        // URL lands in the grid.
        for (int i = 0; i < images.size(); i++) {
            String imgPath = images.get(i).getCompressPath();
            //此处上传图片到服务器
            sendPhotoToServer(imgPath);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged; the grid stays unchanged.
        Log.d("kkkkkk", msg);
    }

    @Override
    public void takeCancel() {
    }

    private void logout() {
        RxActivityHelper<CommonReturn> rxActivityHelper = new RxActivityHelper<>();
        // Logs out on the server with a loading indicator; success hands the local cleanup to
        // LogOutUtils.
        fromNetwork.loginout().compose(rxActivityHelper.ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        LogOutUtils.logOut(LicenseUpload2Activity.this, true );
                    }

                    @Override
                    protected void onMyError(int code, String errorMsg) {
                        // On error the session ends locally anyway; the first-launch flag is read
                        // before SharePreUtils.clear() and written back after it, so it survives
                        // the wipe.
                        boolean isFisrt = SharePreUtils.getFirstCome(LicenseUpload2Activity.this);
                        Session.getInstance().destroy();
                        SharePreUtils.clear();
                        SharePreUtils.setFirstCome(LicenseUpload2Activity.this, isFisrt);
                        showToast("退出成功");
                        JumpHelper.jump(LicenseUpload2Activity.this, LoginActivity.class, true);
                        // Finishes every activity in mActivities except LoginActivity instances,
                        // leaving the login screen opened by the jump above.
                        for (int i = 0; i < mActivities.size(); i++) {
                            if (!(mActivities.get(i) instanceof LoginActivity)) {
                                mActivities.get(i).finish();
                            }
                        }
                    }
                });
    }
}
