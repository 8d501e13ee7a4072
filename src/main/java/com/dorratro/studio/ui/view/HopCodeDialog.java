/*
 * Centred dialog that shows a QR code along with the avatar and qrcode_name. Each image loads
 * twice: once into the visible views and once into matching views inside cl_download_code.
 * saveCode passes that second container and the name to ScreenshotUtil.saveViewToGallery. Clicks
 * on the ids in listenedItem go to the listener without dismissing the dialog, so closing or
 * saving is left to the listener.
 */
package com.dorratro.studio.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.HopCodeResponse;
import com.dorratro.doctor.utils.ScreenshotUtil;

public class HopCodeDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private final int layoutResID;  //布局
    private final int[] listenedItem; //监听的控件id
    private final Activity context;
    private final HopCodeResponse.DataBean.QrcodeBean qrcode;
    private final String avatar;

    public HopCodeDialog(Activity context, int layoutResID, int[] listenedItem, HopCodeResponse.DataBean dataBean) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        // dataBean must be non-null here, and qrcode must be non-null by the time onCreate reads
        // its fields.
        this.qrcode = dataBean.qrcode;
        this.avatar = dataBean.avatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }

        // The layout must hold tv_name, tv_download_name, iv_head, iv_download_head, iv_code and
        // iv_download_code; some of these ids come from other modules' R classes.
        TextView tv_name = (TextView) findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name);
        tv_name.setText(qrcode.qrcode_name);
        TextView tv_download_name = (TextView) findViewById(R.id.tv_download_name);
        tv_download_name.setText(qrcode.qrcode_name);
        // Glide crops the avatar to a circle and shows ic_wrong_head if loading fails; passing the
        // Activity ties each request to that Activity's lifecycle.
        Glide.with(context)
                .load(avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(com.jalravo.imres.R.mipmap.ic_wrong_head))
                .into((ImageView) findViewById(com.jalravo.imcommon.R.id.iv_head));
        Glide.with(context)
                .load(avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(com.jalravo.imres.R.mipmap.ic_wrong_head))
                .into((ImageView) findViewById(R.id.iv_download_head));
        Glide.with(context)
                .load(qrcode.resource_url)
                .into((ImageView) findViewById(R.id.iv_code));
        Glide.with(context)
                .load(qrcode.resource_url)
                .into((ImageView) findViewById(R.id.iv_download_code));
    }

    /**
     * Call this only after the dialog has been shown, since findViewById needs the content view.
     * Glide loads asynchronously, so saving before the images arrive captures whatever the views
     * show at that moment.
     */
    public void saveCode() {
        ScreenshotUtil.saveViewToGallery(context, findViewById(R.id.cl_download_code), qrcode.qrcode_name);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog stays open; the listener receives the clicked view and decides what to do.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(true);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * 自定义按钮接口
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(HopCodeDialog dialog, View view);
    }
}
