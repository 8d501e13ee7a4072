/*
 * Shows the user's current avatar and lets the user replace it by taking a photo or picking an
 * image, or save the current avatar to the device. Actions are chosen from a bottom popup, and
 * each one is gated by a runtime permission check. A captured or picked image goes to
 * CropImageActivity. The cropped file's path is uploaded as a multipart request, and the returned
 * url is then submitted as the user photo. After that, the activity finishes with RESULT_OK,
 * carrying the url. The temp camera file Uri is made once in initData and read again when the
 * camera returns.
 */
package com.dorratro.studio.ui.activity.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DownLoadImageService;
import com.dorratro.doctor.utils.ImageDownLoadCallBack;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonQueDingDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StudioTouXiangActivity extends BaseActivity {
    /**
     * These four fields are filled by the generated ViewBinder, so they must stay non-private and
     * non-null until unbind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.hjq.shape.R.id.title)
    TextView title;
    @BindView(com.hjq.shape.R.id.right)
    ImageView right;
    @BindView(com.dorratro.doctor.R.id.civ_touxiang)
    ImageView civTouxiang;

    private Context mContext;

    /**
     * Type codes passed to getOutputMediaFile to choose the fixed temp file name and extension.
     */
    public static final  int MEDIA_TYPE_IMAGE = 1;

    public  static final int MEDIA_TYPE_VIDEO = 2;

    private Uri tmpUri; //拍照存放的临时文件
    private String tmpPath; //裁剪好后的图片路径

    /**
     * Set only from a successful upload response, then passed to userPhoto and returned to the
     * caller.
     */
    private String headPicture;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to route the
     * camera, gallery and crop results.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 10;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 11;
    private final int REQUEST_CODE_CROP_IMAGE = 12;



    /**
     * Not final: loadBitmap can lower both upload sizes to the 360 minimums, and the new value
     * then lasts for the whole process.
     */
    private static int IMG_UPLOAD_W = 640;

    private static int IMG_UPLOAD_H = 640;

    private static final int IMG_MIN_W = 360;
    private static final int IMG_MIN_H = 360;

    /**
     * Only one popup is kept; bottomwindow refuses to open another while this one is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Requested with code 2; a denial of that request shows the storage-permission dialog.
     */
    private String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Requested with code 4 at start-up; onRequestPermissionsResult does nothing for that code.
     */
    private String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(com.dorratro.doctor.R.layout.activity_studio_tou_xiang);
        // Views must be bound before initData, which sets text and images on them.
        ButterKnife.bind(this);
        initData();
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks up front for storage and camera together when either is missing, on API 23 and above.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 4);
            }

        }
    }

    private void checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
            }
        }
    }

    /**
     * When camera permission is already held, or on older platforms, this launches the camera at
     * once. Otherwise it requests permission with code 1, and the callback then launches the
     * camera or explains the denial.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED) {
                //请求相机权限
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        1
                );
            } else {
                //执行操作
                makePhoto();
            }
        } else {
            //执行操作
            makePhoto();
        }
    }

    /**
     * Only the first grant result is checked, which matches the single-permission requests made
     * with codes 1 and 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                //统一权限和请求结果进行比较
                {
                    LogUtils.e("可以安全的调用相机权限");
                    makePhoto();
                } else {
                    //没有开启相机权限
                    LogUtils.e("调用相机权限被拒绝");
                    CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(this,"请在系统设置页面，授权管理下找到\"医生工作室\"，允许相机权限，才能使用拍照功能。");
                    commonQueDingDialog.show();
                    VdsAgent.showDialog((Dialog) commonQueDingDialog);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                //统一权限和请求结果进行比较
                {
                    LogUtils.e("可以安全的调用文件读写权限");

                } else {
                    //没有开启文件读写权限
                    LogUtils.e("调用文件读写权限被拒绝");
                    CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(this,"请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                    commonQueDingDialog.show();
                    VdsAgent.showDialog((Dialog) commonQueDingDialog);
                }
                break;
            // The start-up request with code 4 needs no follow-up, because each action checks its
            // permission again when tapped.
            case 4:
                break;
        }
    }


    /**
     * Sets the toolbar, shows the avatar passed in under the "photo" extra, and prepares the temp
     * camera Uri.
     */
    private void initData() {
        title.setText("设置头像");
        right.setImageResource(com.dorratro.doctor.R.mipmap.more);
        right.setVisibility(View.VISIBLE);
        // This local is separate from the headPicture field, which stays null until an upload
        // succeeds.
        String headPicture = getIntent().getStringExtra("photo");
        if (!TextUtils.isEmpty(headPicture)) {
            // The cast requires the avatar view's parent to be a RelativeLayout. When there is a
            // picture, the view is stretched to fill that parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) civTouxiang.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            civTouxiang.setLayoutParams(layoutParams);
        }
        // With no extra, an empty string is loaded, so the placeholder image is what shows.
        Glide.with(mContext).load(headPicture == null?"":Session.getInstance().getResourceBaseUrl(headPicture)).placeholder(com.dorratro.doctor.R.mipmap.ic_wrong_head).dontAnimate().into(civTouxiang);

        // Null when external storage is unavailable; makePhoto checks this and shows a toast
        // instead of starting the camera.
        tmpUri= getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
    }

    /**
     * The avatar and the modify button open the same popup. The toolbar's right icon is bound but
     * does nothing when tapped.
     */
    @OnClick({com.dorratro.doctor.R.id.btn_modify, R.id.back, com.dorratro.doctor.R.id.civ_touxiang, com.hjq.shape.R.id.right,})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.dorratro.doctor.R.id.btn_modify:
                bottomwindow(right);
                // Dims the window while the popup is up; the popup's dismiss listener restores
                // full opacity.
                backgroundAlpha(0.5f);
                break;
            case com.dorratro.doctor.R.id.civ_touxiang:
                bottomwindow(right);
                backgroundAlpha(0.5f);
                break;
            case com.hjq.shape.R.id.right:
                break;
        }
    }

    /**
     * Each call inflates a new popup and wires its buttons, unless one is already showing, in
     * which case the call returns early. The anchor is only used for positioning.
     */
    private void bottomwindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                com.dorratro.doctor.R.layout.person_photo_popuwindows, null);
        popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(com.dorratro.doctor.R.style.Popupwindow);
        // The y offset is the negated on-screen top of the anchor; for example, an anchor at y =
        // 60 gives an offset of -60.
        int heigh[] = new int[2];
        view.getLocationOnScreen(heigh);
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, -heigh[1]);
        // Reports the same show call to the analytics hook, using identical arguments.
        VdsAgent.showAtLocation(popupWindow, view, Gravity.LEFT | Gravity.BOTTOM, 0,-heigh[1]);
        setListeners(layout);
        // Restoring the alpha here covers every way the popup can close, including the cancel
        // button and outside touches.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void setListeners(LinearLayout layout) {
        TextView takePhotoBtn = (TextView) layout.findViewById(com.dorratro.doctor.R.id.takePhoto);
        TextView fromxiangCeBtn = (TextView) layout.findViewById(com.dorratro.doctor.R.id.from_xiangCe);
        TextView saveImgBtn = (TextView) layout.findViewById(com.dorratro.doctor.R.id.save_img);
        TextView cancelBtn = (TextView) layout.findViewById(com.dorratro.doctor.R.id.cancle_geRenTouXiang);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Each button acts only while the popup is still showing, so a late second tap
                // after dismissal does nothing.
                if (popupWindow != null && popupWindow.isShowing()) {

                    popupWindow.dismiss();
                    // Here a missing camera permission only shows the explanation dialog; nothing
                    // is requested. When the permission is held, checkCameraPermission finds it
                    // granted and calls makePhoto. Below API 23 it calls makePhoto directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //检查权限
                        int result = ActivityCompat.checkSelfPermission(StudioTouXiangActivity.this, Manifest.permission.CAMERA);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            //提醒用户权限被拒绝，需要用户手动赋予权限
                            CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(StudioTouXiangActivity.this,"请在系统设置页面，授权管理下找到\"医生工作室\"，允许相机权限，才能使用该功能。");
                            commonQueDingDialog.show();
                            VdsAgent.showDialog((Dialog) commonQueDingDialog);
                        } else {
                            //执行操作
                            checkCameraPermission();
                        }
                    } else {
                        //执行操作
                        checkCameraPermission();
                    }
                }
            }
        });
        // Picking from the gallery needs write-storage permission. Without it, the dialog is
        // shown; with it, takePhoto opens an image chooser.
        fromxiangCeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (popupWindow != null && popupWindow.isShowing()) {

                    popupWindow.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //检查权限
                        int result = ActivityCompat.checkSelfPermission(StudioTouXiangActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            //提醒用户权限被拒绝，需要用户手动赋予权限
                            CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(StudioTouXiangActivity.this,"请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                            commonQueDingDialog.show();
                            VdsAgent.showDialog((Dialog) commonQueDingDialog);
                        } else {
                            //执行操作
                            takePhoto();
                        }
                    } else {
                        //执行操作
                        takePhoto();
                    }
                }
            }
        });
        // Saving downloads the avatar url stored in the session, which need not be the image shown
        // here, and runs the download on a new thread.
        saveImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (popupWindow != null && popupWindow.isShowing()) {

                    popupWindow.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //检查权限
                        int result = ActivityCompat.checkSelfPermission(StudioTouXiangActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            //提醒用户权限被拒绝，需要用户手动赋予权限
                            CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(StudioTouXiangActivity.this,"请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                            commonQueDingDialog.show();
                            VdsAgent.showDialog((Dialog) commonQueDingDialog);
                        } else {
                            //执行操作
                            String headPicture = Session.getInstance().getUserHeadPicture();
                            String headPicture1 = Session.getInstance().getResourceBaseUrl(headPicture);
                            // Both result callbacks post their toast through runOnUiThread rather
                            // than showing it directly. The File overload does nothing.
                            DownLoadImageService downLoadImageService = new DownLoadImageService(mContext, headPicture1,  new ImageDownLoadCallBack() {
                                @Override
                                public void onDownLoadSuccess(File file) {

                                }

                                @Override
                                public void onDownLoadSuccess(final Bitmap bitmap) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("保存成功");
                                        }
                                    });
                                }

                                @Override
                                public void onDownLoadFailed() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("保存失败");
                                        }
                                    });
                                }
                            });
                            // A new plain thread is started for every save tap; there is no
                            // cancellation tied to the activity's lifecycle.
                            Thread thread = new Thread(downLoadImageService);
                            thread.start();
                        }
                    } else {
                        //执行操作
                        String headPicture = Session.getInstance().getUserHeadPicture();
                        String headPicture1 = Session.getInstance().getResourceBaseUrl(headPicture);
                        DownLoadImageService downLoadImageService = new DownLoadImageService(mContext, headPicture1,  new ImageDownLoadCallBack() {
                            @Override
                            public void onDownLoadSuccess(File file) {

                            }

                            @Override
                            public void onDownLoadSuccess(final Bitmap bitmap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("保存成功");
                                    }
                                });


                            }

                            @Override
                            public void onDownLoadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("保存失败");
                                    }
                                });
                            }
                        });
                        Thread thread = new Thread(downLoadImageService);
                        thread.start();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 设置window窗口的背景
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Returns null whenever getOutputMediaFile does, so callers must handle a null Uri.
     */
    private static Uri getOutputMediaFileUri(int type) {
        File photoFile = getOutputMediaFile(type);
        if (photoFile == null) {
            return null;
        }
        return Uri.fromFile(photoFile);
    }

    /**
     * Builds a fixed path under an MMCApp folder on external storage, for example type 1 gives
     * MMCApp/IMG_TEMP.jpg. Because the name never changes, every capture overwrites the last one.
     * It returns null if storage is unavailable, the folder can't be made, or the type is neither
     * image nor video.
     */
    private static File getOutputMediaFile(int type) {

        if(!Utils.isSDState()) {
            return null;
        }

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "MMCApp");

        if(!mediaStorageDir.exists()) {
            if(!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        File mediaFile;
        if(type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_TEMP" + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_TIMP" + ".mp4");
        } else {
            return null;
        }

        if(mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile;
    }


    /**
     * The camera writes the full-size image to tmpUri. The result intent is not read afterwards,
     * and the camera branch of onActivityResult reads the file back from tmpUri.
     */
    private void makePhoto() {
        if(tmpUri == null) {

            showToast("请插入内存卡");
            return;
        }


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * Despite its name, this opens a chooser for any openable image rather than the camera.
     */
    private void takePhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "头像选择"), REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Any result other than RESULT_OK, such as a cancel from the camera, gallery or crop screen,
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {

            switch(requestCode) {
                case REQUEST_CODE_PICK_IMAGE://从相册选择照片进行裁剪
                    // A null intent from the gallery is dropped without a toast; a null Uri inside
                    // it gives the failure toast.
                    if(data != null) {
                        if(data.getData() == null) {

                            showToast("获取照片失败");
                        } else {

                            // Utils.getPath turns the returned content Uri into a file path, which
                            // is what CropImageActivity expects under "uri".
                            String tpPath = Utils.getPath(this, data.getData());
                            if(tpPath == null || "".equals(tpPath)) {

                                showToast("获取照片失败");
                            } else {

                                System.gc();
                                Intent i = new Intent();
                                i.setClass(this, CropImageActivity.class);
                                i.putExtra("uri", tpPath);
                                startActivityForResult(i,
                                        REQUEST_CODE_CROP_IMAGE);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA://拍照进行裁剪
                    // If tmpUri is null it is rebuilt from the same fixed file path, which is
                    // where the camera was told to write.
                    if(this.tmpUri == null) {

                        this.tmpUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                    }
                    String tmPath = Utils.getPath(this, tmpUri);
                    if(tmPath == null || "".equals(tmPath)) {

                        showToast("获取照片失败");
                    } else {

                        System.gc();
                        Intent i1 = new Intent();
                        i1.setClass(this, CropImageActivity.class);
                        i1.putExtra("uri", tmPath);
                        startActivityForResult(i1, REQUEST_CODE_CROP_IMAGE);
                    }
                    break;
                // The crop screen returns the cropped file's path under "backurl"; a null path
                // gives an error toast instead of an upload.
                case REQUEST_CODE_CROP_IMAGE://裁剪完成，上传图片
                    this.tmpPath = data.getStringExtra("backurl");
                    if(tmpPath != null) {

                        LogUtils.e("图片地址："+tmpPath);
                        sendPhotoToServer(tmpPath);
                    } else {
                        showToast("返回裁剪图片出错");
                    }
                    break;
            }
        }
    }



    /**
     * Decodes an image file for upload and turns it upright using its EXIF orientation. It first
     * reads only the bounds, then picks a sample size, then decodes, and on OutOfMemoryError
     * retries up to 10 times with a larger sample size. It returns null if the bounds read or
     * every decode fails.
     */
    private Bitmap loadBitmap(String imageFile) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imageFile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        boolean flag = false;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeFile(imageFile, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }

        // For example, a 500x800 image has a width in [360, 640), so both upload sizes drop to
        // 360. The check uses OR, so one side in range is enough.
        if((opts.outWidth >= IMG_MIN_W && opts.outWidth < IMG_UPLOAD_W) || (opts.outHeight >= IMG_MIN_H && opts.outHeight < IMG_UPLOAD_H)) {

            IMG_UPLOAD_W = IMG_MIN_W;
            IMG_UPLOAD_H = IMG_MIN_H;
        }

        // Halving applies only when both sides are at least 900; for example, 1200x1000 decodes at
        // about 600x500, while 1200x800 decodes at full size.
        if(opts.outWidth >= 900.0f && opts.outHeight >= 900.0f) {
            opts.inSampleSize = 2;
        } else {

            opts.inSampleSize = 1;
        }

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        int tryCount = 0;
        while(!flag && tryCount < 10) {
            try {
                bitmap = BitmapFactory.decodeFile(imageFile, opts);
                flag = true;
            } catch (OutOfMemoryError oomE) {
                // Each failed attempt raises the sample size by one, for example 2, then 3, then
                // 4, shrinking the decoded image each time.
                opts.inSampleSize = opts.inSampleSize + 1;
                flag = false;
                tryCount++;
                if(bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                System.gc();
            }
        }
        int orientation = 0;
        if(exif != null) {

            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        }
        int degrees = 0;
        // Only the four plain rotation tags map to an angle; mirrored or transposed tags fall
        // through with 0 degrees, so no rotation is applied.
        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
                degrees = 0;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
                degrees = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }

        if(bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        if(degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            flag = false;
            tryCount = 0;
            // Rotation is tried up to 5 times. If every attempt runs out of memory, bitmap still
            // refers to the unrotated image, which is returned as is.
            while(!flag && tryCount < 5) {
                try {
                    final Bitmap old = bitmap;
                    bitmap = Bitmap.createBitmap(old, 0, 0, w, h, matrix,true);
                    old.recycle();
                    flag = true;
                } catch (OutOfMemoryError e) {
                    tryCount++;
                    System.gc();
                    flag = false;
                }
            }

        }
        return bitmap;

    }

    /**
     * Uploads the cropped file as a multipart request with three parts: the image, a fixed
     * directory, and its file name. The name is the last path segment, for example /x/y/crop.jpg
     * gives crop.jpg.
     */
    private void sendPhotoToServer(String imgPath) {

        String[] split = imgPath.split("/");
        String fileName=split[split.length-1];
        File file = new File(imgPath);
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The key embeds quote-delimited filename text, for example file"; filename="crop.jpg, so
        // the form part carries the file name as well as its field name.
        String key="file\"; filename=\""+fileName;
        params.put(key, requestBody);
        RequestBody requestDir = RequestBody.create(MediaType.parse("text/plain"),"user/header");
        RequestBody requestfileName = RequestBody.create(MediaType.parse("text/plain"),fileName);
        params.put("dir", requestDir);
        params.put("fileName", requestfileName);


        // On success, a response with null data is ignored. Otherwise the returned url is stored
        // in the field and sent on as the new user photo.
        fromNetwork.upload(params).compose(new RxActivityHelper<UploadResourceReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<UploadResourceReturn>(mContext, true) {
                    @Override
                    protected void success(UploadResourceReturn o) {
                        if (o.data != null) {
                            headPicture = o.data.url;
                            userPhoto(headPicture);


                        }

                    }
                });

    }

    /**
     * Submits the uploaded url as the user's photo. On success it reloads the avatar, returns the
     * url to the caller, and finishes.
     */
    private void userPhoto(String headPicture) {

        fromNetwork.userPhoto(headPicture).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn o) {
                        showToast("设置成功");
                        String url = "";
                        if (headPicture.startsWith("http:")) {
                            url = headPicture;
                        } else {
                            url = "http:" + headPicture;
                        }
                        Glide.with(mContext).load(url).placeholder(com.dorratro.doctor.R.mipmap.ic_wrong_head).dontAnimate().into(civTouxiang);
                        Intent intent = new Intent(StudioTouXiangActivity.this, BaseProfileActivity.class);
                        intent.putExtra("headPicture",headPicture);
                        StudioTouXiangActivity.this.setResult(RESULT_OK,intent);
                        finish();

                    }
                });
    }
}
