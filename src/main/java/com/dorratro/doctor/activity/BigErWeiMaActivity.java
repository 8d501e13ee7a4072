/*
 * Shows a large QR code for the "url" intent extra with a caption below it, and closes when the
 * background is tapped. initData picks the caption style from the URL prefix, encodes the URL into
 * a JPEG file in the app's file directory, and loads that file into the image view when encoding
 * succeeds.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;

import java.io.File;

/**
 * 大二维码
 */

public class BigErWeiMaActivity extends BaseActivity {

    private Context mContext;
    private String url = "";
    ImageView ivErweima;
    TextView tvErweima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bigerweima);
        // url is read before initData, which both checks its prefix and encodes it.
        url = getIntent().getStringExtra("url");
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Path of the QR image written during initData.
     */
    private String mErWeiMaFilePath = "";

    private void initData() {
        // URLs that start with GlobalUrl.ERWEIMA_DOCTOR_URL get a plain caption. Any other URL
        // gets the same text with characters 12 to 16 colored, since the span's end index 17 is
        // exclusive.
        if (url.startsWith(GlobalUrl.ERWEIMA_DOCTOR_URL)) {
            tvErweima.setText("扫一扫上面的二维码,下载MMC医家客户端");
        } else {
            SpannableString spannableString = new SpannableString("扫一扫上面的二维码,下载MMC医家客户端");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FF8000));
            spannableString.setSpan(foregroundColorSpan, 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvErweima.setText(spannableString);
        }
        // The millisecond timestamp gives each opening a new file name of the form
        // qr_<millis>.jpg.
        mErWeiMaFilePath = Utils.getAppFilePath(mContext) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        LogUtils.e("生成二维码的地址：" + url);
        // The width and height are each 200dp converted to pixels.
        boolean isGenerate = Utils.createQRImage(url, Utils.dp2px(mContext, 200.0F), Utils.dp2px(mContext, 200.0F), null, mErWeiMaFilePath);
        // The image is shown only when createQRImage reports success; otherwise the view stays
        // empty. Called from onCreate on the main thread, runOnUiThread runs the block at once.
        if (isGenerate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap qrBitmap = BitmapFactory.decodeFile(mErWeiMaFilePath);
                    ivErweima.setImageBitmap(qrBitmap);
                }
            });
        }
    }

    /**
     * The only bound click is the background layout, which closes the screen.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_erweima_bg:
                JumpHelper.finish(mContext);
                break;
        }
    }
}
