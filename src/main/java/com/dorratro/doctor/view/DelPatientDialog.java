/*
 * Dialog that shows a layout chosen by the caller, puts a click listener on each given view id,
 * and on any such click dismisses itself and then passes the clicked view to a registered
 * listener. Its window is centred, sized to wrap its content with no decor padding, and closes on
 * a touch outside.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class DelPatientDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    /**
     * Every id must exist in layoutResID; otherwise findViewById returns null and onCreate fails.
     */
    private int[] listenedItem;//监听的控件id
    private int layoutResID;//布局文件id

    public DelPatientDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);//触摸弹框之外的地方消失
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
        setContentView(layoutResID);
        //设置监听
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    //添加点击接口
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent first.
        VdsAgent.onClick(this, v);
        dismiss();
        // Dismisses before notifying; a listener must be set first, or the click throws
        // NullPointerException.
        listener.OnCenterItemClick(this, v);
    }

    /**
     * 显示时设置window的属性
     */
    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Edited after super.show() and applied through setAttributes on the window already shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置弹框的属性布局
        params.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        //宽高自适应布局，用于弹框居中显示
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);//设置消除系统弹框的padding值
        getWindow().setAttributes(params);
    }


    //设置中间部分的接口
    public interface OnCenterItemClickListener {
        /**
         * The view's id tells which of the listened items was tapped.
         */
        void OnCenterItemClick(DelPatientDialog dialog, View view);
    }
}
