/*
 * Full-screen invitation dialog whose layout is inflated and bound in the constructor, so callers
 * can attach accept and refuse listeners through the chained setters before showing it. onCreate
 * then requests window features, sets the window animation and adds that same view sized to the
 * display's pixel width and height, and taps outside the view cancel the dialog.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorratro.doctor.R;

public class InvitationDialog extends Dialog {
    private Context context;
    private View view;

    @BindView(R.id.tv_invitation_content) TextView tvInvitationContent;
    @BindView(R.id.btn_invitation_refuse) Button btnInvitationRefuse;
    @BindView(R.id.btn_invitation_accept) Button btnInvitationAccept;

    public InvitationDialog(Context context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }

    public InvitationDialog(Context context,int setViewXPercent,int setViewYPercent){
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and before any content is
        // added, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(-3);
        super.onCreate(savedInstanceState);
        //全屏的代码
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setWindowAnimations(R.style.InvitationDialogStyle);
        // Reuses the view inflated in the constructor, so listeners set before the dialog is first
        // shown stay on the displayed buttons.
        if (view == null) {
            view = initView();
        }
        // Width and height come from the display metrics read above, so a 1080x1920 display gives
        // a 1080x1920 content view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        addContentView(view, layoutParams);
        setCanceledOnTouchOutside(true);
    }

    private View initView(){
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_invitation, null);
        ButterKnife.bind(this,view);
        return  view;
    }

    /**
     * This works only because the constructor has already bound btnInvitationAccept; returning
     * this lets both setters be chained, e.g. new
     * InvitationDialog(ctx).setOnAcceptClickedListener(a).setOnRefuseClickedListener(r).show().
     */
    public InvitationDialog setOnAcceptClickedListener(View.OnClickListener listener){
        btnInvitationAccept.setOnClickListener(listener);
        return this;
    }

    public InvitationDialog setOnRefuseClickedListener(View.OnClickListener listener){
        btnInvitationRefuse.setOnClickListener(listener);
        return this;
    }
}
