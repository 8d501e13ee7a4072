/*
 * Shows QR codes for sharing: the caller sets newShareUrl before the dialog is shown, and onCreate
 * copies it into the static GlobalUrl.ERWEIMA_DOCTOR_URL and ERWEIMA_PATIENT_URL, writes three QR
 * images to files and puts each one into its ImageView. Clicks bound to onClick open
 * BigErWeiMaActivity with the matching URL, call the registered OnClickListener, or just dismiss.
 * onClick reads the same static URLs, so it sees whatever onCreate last stored there.
 */
package com.dorratro.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BigErWeiMaActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;

import java.io.File;

public class ErWeiMaDialog extends Dialog {

    private Activity context;
    private View view;
    /**
     * Read only in onCreate, which runs when the dialog is first shown, so it must be assigned
     * before show(); a null value then becomes null in both static URLs.
     */
    public String newShareUrl;

    ImageView ivWodeerweima;
    ImageView ivYihuappurl;
    ImageView ivHuanzheappurl;


    /**
     * Paths of the generated images; each stays "" until onCreate builds it, and the runnables
     * below read these fields when they run.
     */
    private String mErWeiMaFilePath1 = "";
    private String mErWeiMaFilePath2 = "";
    private String mErWeiMaFilePath3 = "";

    public ErWeiMaDialog(Activity context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(8);
        requestWindowFeature(-3);
        super.onCreate(savedInstanceState);
        //获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        getWindow().setWindowAnimations(R.style.InvitationDialogStyle);
        // Replaces the view inflated in the constructor and rebinds the three ImageViews to it, so
        // the QR images set below land on the view added as content.
        view = initView();
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        //宽高与屏幕一致
        addContentView(view, contentViewLayoutParams);
        //点击屏幕外部时关闭Dialog
        setCanceledOnTouchOutside(true);

        // The name is the prefix followed directly by the current time in milliseconds, e.g.
        // prefix "qr_1" and time 123 give "qr_1123.jpg" in the app file directory, so each dialog
        // instance writes new files.
        mErWeiMaFilePath1 = Utils.getAppFilePath(context) + File.separator + "qr_1" + System.currentTimeMillis() +".jpg";
        // Writes the shared static field, so any code reading ERWEIMA_DOCTOR_URL afterwards gets
        // this dialog's share URL.
        GlobalUrl.ERWEIMA_DOCTOR_URL = newShareUrl;
        LogUtils.e("生成二维码的地址：" + GlobalUrl.ERWEIMA_DOCTOR_URL);
        // The image is 165dp square converted to pixels; the ImageView is set only when
        // createQRImage reports success, otherwise it keeps what the layout shows.
        if (Utils.createQRImage(GlobalUrl.ERWEIMA_DOCTOR_URL, Utils.dp2px(context, 165.0F), Utils.dp2px(context, 165.0F), null, mErWeiMaFilePath1)){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivWodeerweima.setImageBitmap(BitmapFactory.decodeFile(mErWeiMaFilePath1));
                }
            });
        }
        mErWeiMaFilePath2 = Utils.getAppFilePath(context) + File.separator + "qr_2" + System.currentTimeMillis() +".jpg";
        GlobalUrl.ERWEIMA_DOCTOR_URL = newShareUrl;
        LogUtils.e("生成二维码的地址：" + GlobalUrl.ERWEIMA_DOCTOR_URL);
        if (Utils.createQRImage(GlobalUrl.ERWEIMA_DOCTOR_URL, Utils.dp2px(context, 165.0F), Utils.dp2px(context, 165.0F), null, mErWeiMaFilePath2)){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivYihuappurl.setImageBitmap(BitmapFactory.decodeFile(mErWeiMaFilePath2));
                }
            });
        }
        // The patient image encodes this URL with the session user id appended, e.g. share URL u
        // and user id 42 give u followed by "42".
        GlobalUrl.ERWEIMA_PATIENT_URL = newShareUrl;
        mErWeiMaFilePath3 = Utils.getAppFilePath(context) + File.separator + "qr_3" + System.currentTimeMillis() +".jpg";
        LogUtils.e("生成二维码的地址：" + GlobalUrl.ERWEIMA_PATIENT_URL + Session.getInstance().getUserId());
        if (Utils.createQRImage(GlobalUrl.ERWEIMA_PATIENT_URL + Session.getInstance().getUserId(), Utils.dp2px(context, 165.0F), Utils.dp2px(context, 165.0F), null, mErWeiMaFilePath3)){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivHuanzheappurl.setImageBitmap(BitmapFactory.decodeFile(mErWeiMaFilePath3));
                }
            });
        }
    }

    private View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_erweima, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_wodeerweima:
                dismiss();
                // Each entry passes the content its small code encodes: the doctor URL as it is,
                // the patient URL with the user id appended.
                Intent intentWode = new Intent(context, BigErWeiMaActivity.class);
                intentWode.putExtra("url", GlobalUrl.ERWEIMA_DOCTOR_URL);
                JumpHelper.jump(context, intentWode, false);
                break;
            case R.id.ll_yihuappurl:
                Intent intentYihu = new Intent(context, BigErWeiMaActivity.class);
                intentYihu.putExtra("url", GlobalUrl.ERWEIMA_DOCTOR_URL);
                JumpHelper.jump(context, intentYihu, false);
                dismiss();
                break;
            case R.id.ll_huanzheduan:
                Intent intentHuanzhe = new Intent(context, BigErWeiMaActivity.class);
                intentHuanzhe.putExtra("url", GlobalUrl.ERWEIMA_PATIENT_URL + Session.getInstance().getUserId());
                JumpHelper.jump(context, intentHuanzhe, false);
                dismiss();
                break;
            case R.id.btn_wodeerweima:
                dismiss();
                if (onClickListener != null) {
                    onClickListener.btn1Click();
                }
                break;
            case R.id.btn_yihuappurl:
                // Here the listener only gates the jump: when one is set the doctor code opens
                // large, but none of its methods is called; with no listener nothing happens and
                // the dialog stays open.
                if (onClickListener != null) {
                    Intent intent2 = new Intent(context, BigErWeiMaActivity.class);
                    intent2.putExtra("url", GlobalUrl.ERWEIMA_DOCTOR_URL);
                    JumpHelper.jump(context, intent2, false);
                    dismiss();
                }
                break;
            case R.id.btn_huanzheduan:
                dismiss();
                // btn3Click runs after the dialog is closed; with no listener this button only
                // dismisses.
                if (onClickListener != null) {
                    onClickListener.btn3Click();
                }
                break;
            case R.id.iv_dialog_delete:
                dismiss();
                break;
        }
    }


    /**
     * btn1Click and btn3Click are called by onClick after the matching buttons have dismissed the
     * dialog.
     */
    public interface OnClickListener {
        void btn1Click();

        void btn2Click();

        void btn3Click();
    }
}
