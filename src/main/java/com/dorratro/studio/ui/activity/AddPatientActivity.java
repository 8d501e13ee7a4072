/*
 * Shows the doctor's name and studio QR code, and saves the card holding them as an image in the
 * gallery. onCreate binds the views, asks for storage permission, then fetches the QR data. On
 * success it fills the name and image and keeps the result in doctorQrcode1. The save button
 * snapshots cbMain1 and builds the file name from that kept result. If the permission answer is a
 * denial, a dialog tells the user to grant storage access in system settings.
 */
package com.dorratro.studio.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.ScreenshotUtil;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.DoctorQrcode;

/**
 * 添加患者界面
 */
public class AddPatientActivity extends BaseActivity {

    /**
     * 二维码
     */
    @BindView(R.id.qrImg)
    ImageView qrImg;

    /**
     * 自己的姓名
     */
    @BindView(R.id.nameText)
    TextView nameText;

    /**
     * Set only by the network success callback, so it stays null until the request succeeds; a
     * save before then passes null as the file name.
     */
    DoctorQrcode doctorQrcode1;
    /**
     * 截图区域
     */
    @BindView(R.id.cb_main1)
    CardView cbMain1;

    /**
     * 保存图片按钮
     */
    @BindView(R.id.csb_bc)
    CommonShapeButton csbBc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        // The permission request does not block; the network call and button setup below run
        // whatever the user answers.
        checkStoragePermissions();
        fromNetwork.doctorQrCode().compose(new RxActivityHelper<DoctorQrcode>().ioMain(this, false)).subscribe(new MySubscribe<DoctorQrcode>(this, false) {
            @Override
            protected void success(DoctorQrcode result) {
                doctorQrcode1 = result;
                nameText.setText(result.getData().getName());
                // If the QR image URL fails to load, the bundled qrcode drawable is shown in its
                // place.
                Glide.with(AddPatientActivity.this).load(result.getData().getStudio_qrcode()).error(R.drawable.qrcode).into(qrImg);
            }
        });

        csbBc.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Enabling the drawing cache lets getDrawingCache return a bitmap of the card as
            // currently drawn, including the loaded QR code and name.
            cbMain1.setDrawingCacheEnabled(true);
            Bitmap bitmap = cbMain1.getDrawingCache();//获取截图
            // Province, city and district are joined with no separator, then "_" hospital "_"
            // doctor name, so the values A, B, C, H, N give "ABC_H_N".
            ScreenshotUtil.saveImageToGallery(bitmap, this, doctorQrcode1 != null ? (doctorQrcode1.getData().province + doctorQrcode1.getData().city + doctorQrcode1.getData().district + "_" + doctorQrcode1.getData().hosp_name + "_" + doctorQrcode1.getData().getName()) : null);
        });
    }

    /**
     * Both permissions are requested together, though the check below looks only at the write
     * permission.
     */
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //文件读写权限检测
    private void checkStoragePermissions() {
        // Runtime permission requests apply from API 23 (M) on; on older versions nothing is asked
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 ties this request to the matching branch in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
            }
        }
    }

    //拿到权限检测结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Only the first entry, the read permission by array order, decides the outcome; an
            // empty array from a cancelled request counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.e("可以安全的调用文件读写权限");
            } else {
                LogUtils.e("调用文件读写权限被拒绝");
                CommonQueDingDialog commonQueDingDialog = new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                commonQueDingDialog.show();
                // After the dialog is shown, the tracking agent is told about it, as with the
                // click and visibility hooks elsewhere.
                VdsAgent.showDialog((Dialog) commonQueDingDialog);
            }

        }
    }
}
