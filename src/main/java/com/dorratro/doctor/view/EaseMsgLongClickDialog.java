/*
 * Long-press message dialog with one action: initView inflates dialog_easemsglongclick and binds
 * ll_1, onCreate inflates it again and adds it sized to the screen, and tapping ll_1 dismisses the
 * dialog and then calls the listener set through setOnClickListener.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class EaseMsgLongClickDialog extends Dialog {

    private Context context;
    private View view;

    private String  content = "";
    private String leftBtnContent = "";
    private String rightBtnContent = "";

    public EaseMsgLongClickDialog(Context context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(8);
        requestWindowFeature(-3);
        super.onCreate(savedInstanceState);
        //获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        getWindow().setWindowAnimations(R.style.InvitationDialogStyle);
        // Replaces the view inflated in the constructor; ButterKnife.bind runs again, so the click
        // handler sits on the view that is actually shown.
        view = initView();
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        //宽高与屏幕一致
        addContentView(view, contentViewLayoutParams);
        //点击屏幕外部时关闭Dialog
        setCanceledOnTouchOutside(true);
    }

    private View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_easemsglongclick, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Typed as this class's own nested OnClickListener, which hides the one Dialog inherits from
     * DialogInterface, so callers supply a no-argument onClick callback.
     */
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_1:
                // With no listener set, the tap only closes the dialog.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                break;
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
