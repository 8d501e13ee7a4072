/*
 * Shows the doctor's add-patient QR card. It fetches the doctor's QR data on start and again
 * whenever the refresh event arrives. It binds that data to the layout and picks the card
 * background from the template type. The docData field holds the latest response and gates both
 * template choosing and saving. Saving starts from a bottom popup, goes through a
 * storage-permission check that uses request code 2, and renders binding.cardview to the gallery.
 * The saved file is named from the hospital and doctor name.
 */
package com.dorratro.studio.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.databinding.ActivityStudioAddPatientBinding;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.ScreenshotUtil;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.studio.model.DoctorQrcode;

import es.dmoral.toasty.Toasty;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加患者
 */
public class StudioAddPatientActivity extends BaseActivity {

    /**
     * Both storage permissions are requested together, but only the write permission is checked
     * before requesting.
     */
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ActivityStudioAddPatientBinding binding;

    /**
     * Null until the first QR response arrives; the template and save actions check it first.
     */
    private DoctorQrcode docData;
    private PopupWindow saveWindow;
    private TranslateAnimation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist so the refresh event can trigger a new fetch; paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        binding = (ActivityStudioAddPatientBinding) DataBindingUtil.setContentView(this, R.layout.activity_studio_add_patient);

        initViews();

    }

    private void initViews() {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.viewNeedOffset);

        getData();

        binding.ivChooseTemplate.setOnClickListener(v -> {
            // The template image only opens the chooser after data has loaded and while no QR is
            // set; the settings text opens it unconditionally.
            if (docData == null || !TextUtils.isEmpty(docData.data.studio_qrcode)) {
                return;
            }
            startActivity(new Intent(this, StudioChooseQrcodeTemplateActivity.class));
        });

        binding.rlBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvSetting.setOnClickListener(v -> {
            startActivity(new Intent(this, StudioChooseQrcodeTemplateActivity.class));
        });

        binding.ivMore.setOnClickListener(v -> {
            backgroundAlpha(0.5f);
            showWindow();
        });
    }

    private void showWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_save_qrcode, null);
        if (saveWindow == null) {
            saveWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        saveWindow.setBackgroundDrawable(new BitmapDrawable());
        saveWindow.setFocusable(true);
        saveWindow.setOutsideTouchable(true);

        // The Y offset goes from 1 to 0 of the parent height, so the sheet slides up from below
        // over 200 ms with acceleration.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);

        //设置插值器
        animation.setInterpolator(new AccelerateInterpolator());
        //设置动画持续时长
        animation.setDuration(200);

        saveWindow.showAtLocation(binding.rlContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        contentView.startAnimation(animation);

        contentView.findViewById(com.flyco.tablayout.R.id.tv_cancel).setOnClickListener(v -> {
            if (saveWindow != null && saveWindow.isShowing()) {
                saveWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Without a QR a toast asks the user to set one first; either way the popup is
            // dismissed after the tap.
            if (docData == null || TextUtils.isEmpty(docData.data.studio_qrcode)) {
                Toasty.normal(this, "请先设置二维码").show();
            } else {
                checkStoragePermissions();
            }
            saveWindow.dismiss();
        });

        // Restores full window alpha after the half-alpha dimming applied when the popup was
        // opened.
        saveWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
    }

    private void getData() {
        fromNetwork.doctorQrCode().compose(new RxActivityHelper<DoctorQrcode>().ioMain(this, false)).subscribe(new MySubscribe<DoctorQrcode>(this, false) {
            @Override
            protected void success(DoctorQrcode doctorQrcode) {
                docData = doctorQrcode;
                binding.setDocInfo(doctorQrcode);
                // The avatar is circle-cropped, and the default head image is shown if loading
                // fails.
                Glide.with(StudioAddPatientActivity.this).load(doctorQrcode.getData().avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.ic_wrong_head).into(binding.ivHead);

                if (!TextUtils.isEmpty(doctorQrcode.data.studio_qrcode)) {
                    // The QR image and background are only set once a QR exists; before that the
                    // layout's defaults stay.
                    Glide.with(StudioAddPatientActivity.this).load(doctorQrcode.getData().getStudio_qrcode()).error(R.mipmap.add_patient).into(binding.ivChooseTemplate);

                    // Type "bg" picks the default background, "bp" the blue one, and any other
                    // value picks the remaining image.
                    binding.ivBg.setImageResource(doctorQrcode.data.type.equals("bg") ? R.mipmap.add_patient_bg : doctorQrcode.data.type.equals("bp") ? R.mipmap.add_patient_bg_blue : R.mipmap.ic_prinozo);
                }

            }
        });
    }

    private void checkStoragePermissions() {
        // Runtime permissions exist from API 23; on older systems storage access is granted at
        // install, so the card is saved directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under request code 2.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
            } else {
                savePic();
            }
        } else {
            savePic();
        }
    }

    private void savePic() {
        String path = null;
        if (docData != null) {
            // A hosp_name of "A" and a name of "B" give "AB.jpg"; with no data loaded the path
            // stays null.
            path = docData.data.hosp_name + docData.data.getName() + ".jpg";
        }
        // Captures the rendered card view, not a stored image, so the saved picture matches what
        // is on screen.
        ScreenshotUtil.saveViewToGallery(this, binding.cardview, path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Only grantResults[0] is checked, which matches the first entry of
            // PERMISSIONS_STORAGE, the read permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePic();
            } else {
                // On denial the dialog tells the user where in system settings to allow storage
                // access.
                CommonQueDingDialog dialog = new CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。");
                dialog.show();
            }
        }
    }

    @Override
    public void backgroundAlpha(float alpha) {
        // Changes the whole activity window's alpha and adds FLAG_DIM_BEHIND on each call; the
        // flag is not cleared here.
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Subscriber(tag = "StudioAddPatientActivity.refresh")
    private void refresh(boolean isRefresh) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
