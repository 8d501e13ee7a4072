/*
 * Fetches a membership's QR-code details for a web page's share data, then shows them as a
 * full-screen dialog card with copy, share and save actions. requestQrcodeInfo stores the activity
 * and share info and fires an asynchronous request whose success fills mMemberQrcodeInfo. Callers
 * check canShowPopup before showPopup, which reads that info without a null check. Inside the
 * dialog, tapping the card toggles a card-only view held in isEnterFullMode. The share buttons
 * hand mShareInfo to the share utility, and save captures the card view to the gallery once
 * storage permission is granted.
 */
package com.dorratro.doctor.activity.dswebview;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinozo.util.ToastUtil;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.ScreenshotUtil;
import com.dorratro.doctor.utils.UMengShareUtil;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.MemberQrcodeInfo;

import java.util.List;

public class MemberServicePopup {

    private HltNetworkUtil.FromNetwork hltFromNetwork;
    /**
     * True while the dialog is in card-only mode, with save, share and close hidden and the back
     * hint shown.
     */
    private boolean isEnterFullMode = false;
    /**
     * Null until the request succeeds; canShowPopup and showPopup both depend on it.
     */
    private MemberQrcodeInfo mMemberQrcodeInfo;
    private DsWebViewActivity mActivity;
    /**
     * Supplies the link, title, description and thumbnail used by the copy and share actions.
     */
    private DsWebViewActivity.ShareInfo mShareInfo;


    /**
     * Keeps activity and shareInfo for the dialog actions, then posts membershipId taken from
     * shareInfo.vipId. The call returns at once and the result arrives later in success; a failed
     * request leaves mMemberQrcodeInfo at its previous value.
     */
    public void requestQrcodeInfo(DsWebViewActivity activity, DsWebViewActivity.ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        mActivity = activity;
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class);
        JsonObject params = new JsonObject();
        params.addProperty("membershipId", Integer.valueOf(shareInfo.vipId));
        hltFromNetwork.memberQrcodeInfo(params)
                .compose(new RxActivityHelper<MemberQrcodeInfo>().ioMain(activity, false))
                .subscribe(new MySubscribe<MemberQrcodeInfo>(activity, true) {
                    @Override
                    protected void success(MemberQrcodeInfo returnBean) {
                        mMemberQrcodeInfo = returnBean;
                    }
                });
    }

    /**
     * False until the first successful response; showPopup must only run when this is true, since
     * it reads the info directly.
     */
    public boolean canShowPopup() {
        return mMemberQrcodeInfo != null;
    }

    /**
     * Builds a new dialog on each call from dialog_member_service and sizes it to the full screen.
     * It fills the title, term and QR image from mMemberQrcodeInfo, wires the buttons, then shows
     * the dialog.
     */
    public void showPopup() {
        Dialog dialog = new Dialog(mActivity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_member_service);
        // 获取 dialog 的窗口
        Window window = dialog.getWindow();

        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 设置全屏标志
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            // 设置系统UI可见性标志
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | // 保持布局稳定
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局延伸到屏幕边缘
            );
            // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and FLAG_TRANSLUCENT_STATUS is cleared, so these two steps come before the colour is
            // set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// 清除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// 将状态栏颜色设置为完全透明
            window.setStatusBarColor(Color.TRANSPARENT);

            WindowManager.LayoutParams params = window.getAttributes();
            // Android 9.0 及以上版本支持刘海屏区域布局
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges mode lets the dialog content reach into a notch on the short screen
                // edges; the field exists only from API 28, hence the version check.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
            window.setGravity(Gravity.CENTER);  // 设置居中显示
        }
        LinearLayout rootview = dialog.findViewById(R.id.rootview);
        TextView tv_save_pic = dialog.findViewById(R.id.tv_save_pic);
        TextView tv_back = dialog.findViewById(R.id.tv_back);
        LinearLayout ll_share = dialog.findViewById(R.id.ll_share);
        Button bt_close = dialog.findViewById(R.id.bt_close);
        TextView tvMemberTitle = dialog.findViewById(R.id.tv_member_text);
        tvMemberTitle.setText(mMemberQrcodeInfo.data.membershipName);
        TextView tvMemberTime = dialog.findViewById(R.id.tv_member_time);
        // Terms are in days. Below 31 they are shown as days, otherwise as whole 30-day months
        // rounded down. For example, 30 shows as 30 days, 62 as 2 months and 90 as 3 months.
        if (mMemberQrcodeInfo.data.membershipTerm < 31) {
            tvMemberTime.setText("服务周期：" + mMemberQrcodeInfo.data.membershipTerm + "天");
        } else {
            // Integer division drops the remainder, so every term from 31 through 59 days shows as
            // 1 month.
            int month = mMemberQrcodeInfo.data.membershipTerm / 30;
            tvMemberTime.setText("服务周期：" + month + "个月");
        }

        // A null bitmap means encoding failed, and the image view then keeps whatever the layout
        // gives it.
        Bitmap qrCode = generateQRCode(mMemberQrcodeInfo.data.qrcodeContent);
        if (qrCode != null) {
            ImageView ivQrcode = dialog.findViewById(R.id.iv_qrcode);
            ivQrcode.setImageBitmap(qrCode);
        }
        // Taps on the background only leave card-only mode. Taps on the card itself go to the
        // card's own listener below, not here.
        rootview.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isEnterFullMode) {
                isEnterFullMode = false;
                tv_save_pic.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_save_pic, View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_share, View.VISIBLE);
                bt_close.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bt_close, View.VISIBLE);
                tv_back.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_back, View.GONE);
                rootview.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // Tapping the card toggles card-only mode. Entering hides save, share and close, shows the
        // back hint and paints the root white; leaving restores the controls and a transparent
        // root.
        dialog.findViewById(R.id.ll_member_service).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isEnterFullMode) {
                isEnterFullMode = false;
                tv_save_pic.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_save_pic, View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_share, View.VISIBLE);
                bt_close.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bt_close, View.VISIBLE);
                tv_back.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_back, View.GONE);
                rootview.setBackgroundColor(Color.TRANSPARENT);
            } else {
                isEnterFullMode = true;
                tv_save_pic.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_save_pic, View.GONE);
                ll_share.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_share, View.GONE);
                bt_close.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(bt_close, View.GONE);
                tv_back.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_back, View.VISIBLE);
                rootview.setBackgroundColor(Color.WHITE);

            }
        });
        // Copies mShareInfo.url as plain text, confirms with a toast and closes the dialog.
        dialog.findViewById(R.id.ll_copy_link).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", mShareInfo.url);
            clipboard.setPrimaryClip(clip);
            ToastUtil.INSTANCE.showCommonToast("复制成功");
            dialog.dismiss();
        });
        // Shares the page link with its title, description and thumbnail to a WeChat chat; the
        // next listener does the same for WeChat Moments.
        dialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            UMengShareUtil.INSTANCE.shareUrl(mActivity, mShareInfo.url,
                    mShareInfo.title, mShareInfo.description,
                    new UMImage(mActivity, mShareInfo.thumb),
                    SHARE_MEDIA.WEIXIN
            );
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_frends).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            UMengShareUtil.INSTANCE.shareUrl(mActivity, mShareInfo.url,
                    mShareInfo.title, mShareInfo.description,
                    new UMImage(mActivity, mShareInfo.thumb),
                    SHARE_MEDIA.WEIXIN_CIRCLE
            );
            dialog.dismiss();
        });
        // Saves only the card layout, not the whole dialog, so the buttons around it are left out
        // of the image.
        dialog.findViewById(R.id.tv_save_pic).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            savePic(mActivity, dialog.findViewById(R.id.ll_member_service));
        });
        dialog.findViewById(R.id.bt_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Encodes content as a 500 x 500 QR matrix and copies it pixel by pixel into an RGB_565
     * bitmap, black for set modules and white otherwise. Returns null when encoding throws
     * WriterException.
     */
    private Bitmap generateQRCode(String content) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.RGB_565);
            for (int x = 0; x < 500; x++) {
                for (int y = 0; y < 500; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests the manage-external-storage permission through the interceptor. Only when every
     * requested permission is granted does it write the view to the gallery, named member_service_
     * plus the current millisecond time so each save gets a distinct name.
     */
    private void savePic(DsWebViewActivity activity, View view) {
        XXPermissions.with(activity)
                // 申请管理外部存储权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            String fileName = "member_service_" + System.currentTimeMillis();
                            ScreenshotUtil.saveViewToGallery(activity, view, fileName);
                        }
                    }
                });
    }
}
