/*
 * Shows a single-button notice dialog: a message and one right-hand button. The constructors store
 * text and call initView, which inflates and binds a layout and applies non-empty strings.
 * onCreate inflates and binds again from the same fields. Clicking the button dismisses the dialog
 * and then calls rightClick on the listener, if one is set.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

/**
 * 公用dialog
 */
public class CommonQueDingDialog extends Dialog {
    private Context context;
    private String content = "", rightBtnContent = "";
    private CommonQueDingDialog.OnClickListener onClickListener;
    private View view;
    TextView tvContent;
    Button btnRight;

    public CommonQueDingDialog(Context context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        // Inflating here binds the fields before the dialog is shown.
        view = initView();
    }

    public CommonQueDingDialog(Context context, String s, String rightBtnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = s;
        this.rightBtnContent = rightBtnContent;
        view = initView();
    }

    /**
     * The single string is used as the message text.
     */
    public CommonQueDingDialog(Context context, String leftBtnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = leftBtnContent;
        view = initView();
    }

    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(8);
        this.requestWindowFeature(-3);

        // The window features above must be requested before super.onCreate and before content is
        // added.
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.getWindow().setWindowAnimations(R.style.InvitationDialogStyle);
        this.setCancelable(false);
        // This replaces the bound views with a new layout built from the stored content and
        // rightBtnContent.
        view = initView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        addContentView(view, params);
        this.setCanceledOnTouchOutside(true);
    }

    private View initView() {
        // Uses its own layout, in which only the message and right button are bound.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_queding, null);
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(content)) tvContent.setText(content);
        if (!TextUtils.isEmpty(rightBtnContent)) btnRight.setText(rightBtnContent);
        return view;
    }
    public void setOnClickListener(CommonQueDingDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the right button's id is handled; clicks from any other view do nothing here.
        switch (v.getId()) {
            case R.id.btn_common_right:
                CommonQueDingDialog.this.dismiss();
                if (onClickListener != null) onClickListener.rightClick();
                break;
        }
    }

    public interface OnClickListener {
        void rightClick();
    }
}
