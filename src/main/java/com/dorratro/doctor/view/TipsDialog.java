/*
 * Modal tips dialog that shows a title, an optional message and a close button, and closes only
 * through that button or a touch outside. Views are inflated and bound in initView, once at
 * construction and again in onCreate. The close button's click comes back to onClick.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorratro.doctor.R;

public class TipsDialog extends Dialog {
    private Context context;
    private View view;
    private String content = "";

    TextView tvTipsTitle;
    TextView tvTipsContent;
    Button btnTipsGuanbi;

    public TipsDialog(Context context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }

    public TipsDialog(Context context, int width, int height) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }

    public TipsDialog(Context context, String content) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        // content must be set before initView, which copies it into the content view only when it
        // is non-empty.
        this.content = content;
        view = initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate installs content.
        requestWindowFeature(8);
        requestWindowFeature(-3);
        super.onCreate(savedInstanceState);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        this.getWindow().setWindowAnimations(R.style.InvitationDialogStyle);

        // Inflating again replaces the view built in the constructor, and ButterKnife rebinds the
        // fields to the new views; the message is copied again from content.
        view = initView();

        // The content is laid out at the full screen size in pixels.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
        addContentView(view, mParams);

        this.setCanceledOnTouchOutside(true);//点击边缘消失
    }

    private View initView() {
        View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(content)) {
            tvTipsContent.setText(content);
        }

        return view;
    }

    /**
     * Left empty so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Called by the click listener bound to the close button.
     */
    public void onClick() {
        this.dismiss();
    }
}
