/*
 * Shows a bottom-anchored, full-width dialog from a caller-supplied layout. Tapping any listed id
 * dismisses it and hands the dialog and the tapped view to the listener, and touching outside the
 * dialog cancels it.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class CommentDialog extends Dialog implements View.OnClickListener{
    private OnCenterItemClickListener    listener;
    private int                          layoutResID; //布局文件id
    /**
     * Every id must exist in the layout, since onCreate attaches the click handler to each one
     * without a null check.
     */
    private int[]                        listenedItem; //监听的控件id


    public CommentDialog(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    //自定义回调接口（控件）
    public interface OnCenterItemClickListener {
        public void OnCenterItemClick(CommentDialog dialog, View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStata) {

        super.onCreate(savedInstanceStata);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);// 设置显示在底部
        this.setContentView(layoutResID);//xml文件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The click is passed to VdsAgent first, then the dialog is dismissed before the listener is
     * called. The listener must be set before any tap.
     */
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
        listener.OnCenterItemClick(this, view);
    }

    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Window attributes are adjusted after super.show(): the width becomes MATCH_PARENT and
        // the decor padding is cleared so the content reaches both screen edges, while the height
        // follows the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        this.setCanceledOnTouchOutside(true);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
}
