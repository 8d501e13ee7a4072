/*
 * Bottom dialog, 90% of the screen tall, that shows an example image of a doctor certificate. The
 * CertType passed in picks both the title text and the image. The back button iv_back dismisses
 * the dialog.
 */
package com.dorratro.studio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.util.ScreenUtil;
import com.dorratro.doctor.R;

public class ExampleAuthDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private final int layoutResID;  //布局
    private final Context context;
    private final CertType certType;
    /**
     * Each constant carries the label that onCreate inserts into the dialog title.
     */
    public enum CertType{
        DocLicenses("执业证"),
        QualificationCert("资格证"),
        TitleCert("职称证");
        public String title;
        CertType(String title) {
            this.title = title;
        }
    }
    public ExampleAuthDialog(Context context, int layoutResID, CertType certType) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.certType = certType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        setCanceledOnTouchOutside(true);
        setContentView(layoutResID);

        // The layout must contain tv_title, img_cert and iv_back, or these lookups return null and
        // the calls below throw.
        TextView tv_title = findViewById(com.jalravo.imres.R.id.tv_title);
        ImageView img_cert = findViewById(R.id.img_cert);
        // The enum label is wrapped in fixed text; TitleCert, for example, yields 医生职称证上传示例.
        tv_title.setText("医生"+certType.title+"上传示例");
        // certType must be non-null, since a switch on a null enum throws NullPointerException;
        // each of the three constants has its own image.
        switch (certType){
            case DocLicenses:
                img_cert.setImageResource(R.mipmap.img_license);
                break;
            case QualificationCert:
                img_cert.setImageResource(R.mipmap.img_qualification_cert);
                break;
            case TitleCert:
                img_cert.setImageResource(R.mipmap.pic_doc_cert);
                break;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);

    }


    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dismiss();
    }

    @Override
    public void show() {
        // super.show triggers onCreate on first display, so the content view exists before the
        // window size is changed.
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 90% of the screen height from ScreenUtil, truncated to an int: a
        // 2000-pixel screen gives 1800.
        params.height = (int) (ScreenUtil.getScreenHeight(context)*0.9);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**
     * 自定义按钮接口
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ExampleAuthDialog dialog, View view);
    }
}
