/*
 * A full-width dialog at the bottom of the screen with two buttons: tv_button saves the image at
 * shareQrcodeImg through DonwloadSaveImg.donwloadImg and closes the dialog, and tv_button1 only
 * closes it. The view is inflated in init, the buttons are found in initView and wired in
 * setListener, and each step uses what the previous one set.
 */
package com.prinozo.libcommon.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.R;
import com.prinozo.libcommon.utils.DonwloadSaveImg;
import com.dorratro.doctor.view.dialog.BaseDialog;

public class DonwloadDialog extends BaseDialog implements View.OnClickListener{
    private View view;
    Context context;
    TextView tv_button;
    TextView tv_button1;
    String shareQrcodeImg;
    public DonwloadDialog(Context context , String shareQrcodeImg) {
        super(context);
        this.context = context;
        this.shareQrcodeImg = shareQrcodeImg;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        // The download is started before dismiss, using the context passed to the constructor.
        if (i == R.id.tv_button) {
            DonwloadSaveImg.donwloadImg(context,shareQrcodeImg);
            dismiss();
        } else if (i == R.id.tv_button1) {
            dismiss();
        }
    }

    @Override
    protected void init() {
        // Inflated with a null parent, so the window attributes set below decide the size and
        // position.
        this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_donwload, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Resources resource = mContext.getResources();                //获取资源对象
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();//获取屏幕的尺寸
        // Multiplying by 1 keeps the full screen width; with BOTTOM gravity the dialog sits along
        // the lower edge.
        layoutParams.width = (int) (displayMetrics.widthPixels * 1);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initView() {
        tv_button = view.findViewById(R.id.tv_button);
        tv_button1 = view.findViewById(R.id.tv_button1);
    }

    @Override
    protected void setListener() {

        tv_button.setOnClickListener(this);
        tv_button1.setOnClickListener(this);

    }

    /**
     * Nothing to load here; the image address is already held from the constructor.
     */
    @Override
    protected void setData() {

    }
}
