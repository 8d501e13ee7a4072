/*
 * Shows an update prompt that cannot be closed by tapping outside or pressing back. It shows
 * either the normal or the forced-update section, fills in the update text, and passes clicks on
 * the chosen views to one listener after closing itself. The constructor only stores settings, and
 * the views are looked up in onCreate.
 */
package com.dorratro.doctor.view.sticky;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

    private String content;
    private OnCenterItemClickListener listener;
    private int layoutResID;        //布局资源id
    private int[] listenedItem;     //监听的控件id
    private boolean isForce;

    public interface OnCenterItemClickListener{
        void OnCenterItemClick(VersionUpdateDialog dialog, View view);
    }

    /**
     * @param context
     * @param layoutResID   布局资源id
     * @param listenedItem  监听的控件id
     * @param isForce  是否强制更新
     * @param content  更新内容
     */
    public VersionUpdateDialog(Context context, int layoutResID, int[] listenedItem, Boolean isForce, String content) {
        super(context,R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        // Unboxing the Boolean throws NullPointerException if null is passed.
        this.isForce = isForce;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setGravity(Gravity.CENTER);
        // The layout must contain ll_update, tv_force_update and the imcommon tv_content id, or
        // the lookups below return null and the calls on them fail.
        setContentView(layoutResID);
        View updateView = findViewById(R.id.ll_update);
        // A forced update hides ll_update and shows tv_force_update, and a normal update does the
        // reverse, so exactly one is visible.
        int updateVisibility = isForce ? View.GONE : View.VISIBLE;
        updateView.setVisibility(updateVisibility);
        VdsAgent.onSetViewVisibility(updateView, updateVisibility);
        View forceUpdateView = findViewById(R.id.tv_force_update);
        int forceUpdateVisibility = isForce ? View.VISIBLE : View.GONE;
        forceUpdateView.setVisibility(forceUpdateVisibility);
        VdsAgent.onSetViewVisibility(forceUpdateView, forceUpdateVisibility);
        ((TextView)findViewById(com.jalravo.imcommon.R.id.tv_content)).setText(content);
        for(int id : listenedItem){
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dismiss();
        // This runs after dismiss, and listener is not null-checked, so a click before
        // setOnCenterItemClickListener throws.
        listener.OnCenterItemClick(this,v);
    }
}
