/*
 * Shows a confirmation dialog with a message, an optional second message, and left and right
 * buttons whose text comes from constructors or setters. Each constructor stores its strings and
 * then calls initView. initView inflates the layout, binds the views through ButterKnife and
 * applies only non-empty strings. onCreate inflates and binds again, so it rebuilds from the
 * stored fields, which is why the setters write to those fields as well as to the current views. A
 * button click first dismisses the dialog and then calls leftClick or rightClick on the listener,
 * if one is set.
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
public class CommonDialog extends Dialog {
    private Context context;
    /**
     * Empty defaults make initView keep the layout's own text for any value not supplied.
     */
    private String content = "", content2 = "", leftBtnContent = "", rightBtnContent = "";
    private CommonDialog.OnClickListener onClickListener;
    private View view;
    TextView tvContent;
    Button btnLeft;
    Button btnRight;
    TextView tvContent2;
    /**
     * Only the constructor that takes a Boolean sets this. When it is true, initView hides the
     * right button and gives the left one a different background.
     */
    private boolean flag = false;

    public CommonDialog(Context context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        // Building the view here binds the fields, so the setters can be called before the dialog
        // is shown.
        view = initView();
    }

    public CommonDialog(Context context, String leftBtnContent, String rightBtnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.leftBtnContent = leftBtnContent;
        this.rightBtnContent = rightBtnContent;
        view = initView();
    }

    public CommonDialog(Context context, String s, String leftBtnContent, String rightBtnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = s;
        this.leftBtnContent = leftBtnContent;
        this.rightBtnContent = rightBtnContent;
        view = initView();
    }

    public CommonDialog(Context context, String s, String content2, String leftBtnContent, String rightBtnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = s;
        this.content2 = content2;
        this.leftBtnContent = leftBtnContent;
        this.rightBtnContent = rightBtnContent;
        view = initView();
    }

    /**
     * The single string becomes the message text, and both buttons keep their layout labels.
     */
    public CommonDialog(Context context, String leftBtnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = leftBtnContent;
        view = initView();
    }

    /**
     * Example: (ctx, "msg", "OK", true) shows msg, labels the left button OK and hides the right
     * button.
     */
    public CommonDialog(Context context, String leftBtnContent,String name,  Boolean b) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = leftBtnContent;
        flag = b;
        this.leftBtnContent = name;
        view = initView();
    }

    protected void onCreate(Bundle savedInstanceState) {

        // Both window features are requested before super.onCreate and before any content is
        // added, which the window requires.
        this.requestWindowFeature(8);
        this.requestWindowFeature(-3);

        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.getWindow().setWindowAnimations(R.style.InvitationDialogStyle);
        // A fresh layout replaces the bound views from the constructor, so text set earlier
        // reaches it only through the stored fields.
        view = initView();
        // Sizes the content to the full display in pixels; on a 1080×1920 screen it gets 1080 by
        // 1920.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        addContentView(view, params);
        this.setCanceledOnTouchOutside(true);
    }

    private View initView() {
        // The layout is inflated with no parent; onCreate adds its layout params when attaching
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(content)) tvContent.setText(content);
        if (!TextUtils.isEmpty(content2)) {
            tvContent2.setVisibility(View.VISIBLE);
            // Reports the visibility change to VdsAgent alongside the real change.
            VdsAgent.onSetViewVisibility(tvContent2, View.VISIBLE);
            tvContent2.setText(content2);
        }
        if (!TextUtils.isEmpty(leftBtnContent)) btnLeft.setText(leftBtnContent);
        if (!TextUtils.isEmpty(rightBtnContent)) btnRight.setText(rightBtnContent);
        if (flag){
            btnRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btnRight, View.GONE);
            btnLeft.setBackgroundResource(R.drawable.btn_rectangle_common_small);
        }

        return view;
    }

    /**
     * Also updates the stored content, so a later onCreate keeps this text.
     */
    public void setContent(String content) {
        // A null or empty string is ignored and the current text stays.
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
            tvContent.setText(content);
        }
    }

    /**
     * 设置dialog右边按钮显示内容
     */
    public void setRightBtnContent(String rightBtnContent) {
        if (!TextUtils.isEmpty(rightBtnContent)) {
            this.rightBtnContent = rightBtnContent;
            btnRight.setText(rightBtnContent);
            // Setting right text also shows both buttons, which undoes the hiding applied when
            // flag is true.
            btnLeft.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnLeft, View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnRight, View.VISIBLE);
        }
    }

    /**
     * 设置dialog左边按钮显示内容
     */
    public void setLeftBtnContent(String leftBtnContent) {
        if (!TextUtils.isEmpty(leftBtnContent)) {
            this.leftBtnContent = leftBtnContent;
            btnLeft.setText(leftBtnContent);
            btnLeft.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnLeft, View.VISIBLE);
        }
    }

    public void setOnClickListener(CommonDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called by the binder's debouncing listener for either button.
     */
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_common_left:
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                CommonDialog.this.dismiss();
                if (onClickListener != null) onClickListener.leftClick();
                break;
            case R.id.btn_common_right:
                CommonDialog.this.dismiss();
                if (onClickListener != null) onClickListener.rightClick();
                break;
        }
    }

    public interface OnClickListener {
        void leftClick();
        void rightClick();
    }
}
