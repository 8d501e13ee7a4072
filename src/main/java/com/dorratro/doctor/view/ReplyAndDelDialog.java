/*
 * Shows a caller-supplied layout as a full-width dialog at the bottom of the screen. onCreate
 * shows tv_del only when deleting is allowed, and sends clicks on each listed view id to a single
 * OnCenterItemClickListener, together with this dialog. confirmDel runs a two-step delete: the
 * first call reveals tv_tip and hides tv_reply, and a later call dismisses the dialog. The layout
 * must contain tv_del, and confirmDel also needs tv_tip and tv_reply.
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

public class ReplyAndDelDialog extends Dialog implements View.OnClickListener{

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ReplyAndDelDialog dialog, View view);
    }

    private OnCenterItemClickListener listener;
    /**
     * View ids inside the layout whose clicks are forwarded to the listener. Each id must exist in
     * the layout, because onCreate calls setOnClickListener on the result of findViewById.
     */
    private int[] listenedItem;
    private int layoutResID;
    private boolean canDel = false;

    public ReplyAndDelDialog(Context context, int resLayout, int[] ListenedItems, Boolean canDel) {
        super(context, R.style.MyDialog);
        layoutResID = resLayout;
        listenedItem = ListenedItems;
        this.canDel = canDel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);
        View tv_del = findViewById(R.id.tv_del);
        int visibility = canDel ? View.VISIBLE : View.GONE;
        tv_del.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(tv_del, visibility);
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Returns 0 if tv_tip was GONE, after showing it and hiding tv_reply. Returns 1 after
     * dismissing if tv_tip was already visible. So a layout that starts with tv_tip visible is
     * dismissed on the first call.
     */
    public int confirmDel() {
        View tv_tip = findViewById(R.id.tv_tip);
        if(tv_tip.getVisibility() == View.GONE) {
            tv_tip.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_tip, View.VISIBLE);
            View tv_reply = findViewById(R.id.tv_reply);
            tv_reply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_reply, View.GONE);
            return 0;
        }
        dismiss();
        return 1;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener must be set before any listed view can be clicked, because it is called
        // without a null check.
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // The window attributes are applied after super.show: full width, height that wraps the
        // content, and bottom gravity. The decor view's padding is removed so the dialog reaches
        // the screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        setCanceledOnTouchOutside(true);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
}
