/*
 * Shows a tip layout in a popup of the given width and height. Tapping the tip view or touching
 * outside the popup closes it.
 */
package com.dorratro.studio.ui.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class TipPopupWinDow  extends PopupWindow {

    TextView flTip;

    private View view;

    public TipPopupWinDow(final Activity context, int weight, int hight, boolean isFoucs) {
        // The layout is inflated with a null parent, so the width and height applied below come
        // from the constructor arguments.
        view = LayoutInflater.from(context).inflate(R.layout.layout_tip_popup_window,null);
        flTip = view.findViewById(R.id.fl_tip);
        //设置弹窗的View
        this.setContentView(view);
        //设置弹窗可触摸
        this.setTouchable(true);

        this.setHeight(hight);

        this.setWidth(weight);

        this.setOutsideTouchable(true);


        // Must run after flTip is looked up, because initView attaches the listener to it.
        initView();

    }
    private void initView() {
        flTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to VdsAgent.onClick before the popup closes.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

}
