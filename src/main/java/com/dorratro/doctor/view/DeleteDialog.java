/*
 * Confirmation dialog with a delete and a cancel button: the constructors store optional message
 * and button text, initView inflates dialog_delete, binds its views and applies that text, and
 * onCreate inflates again and adds that view sized to the screen. Either button dismisses the
 * dialog; only the delete button then calls the DeleteListener registered through
 * setDeleteListener.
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

public class DeleteDialog extends Dialog {

    TextView tvTitle;

    TextView tvContent;

    Button btnDelete;

    private Context context;
    private View view;

    /**
     * Empty defaults leave the layout's own text in place unless a constructor passes a non-empty
     * string; a null argument also counts as empty to TextUtils.isEmpty and is skipped.
     */
    private String content = "";
    private String btnContent = "";

    public DeleteDialog(Context context) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }

    public DeleteDialog(Context context, int sourceWidth, int sourceHeight) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        view = initView();
    }

    public DeleteDialog(Context context, String content) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = content;
        view = initView();
    }

    public DeleteDialog(Context context, String content, String btnContent) {
        super(context, R.style.InvitationDialogStyle);
        this.context = context;
        this.content = content;
        this.btnContent = btnContent;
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
        // Inflating again rebinds tvTitle, tvContent and btnDelete to this new view, so the fields
        // refer to the view actually added below rather than the one made in the constructor.
        view = initView();
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        //宽高与屏幕一致
        addContentView(view, contentViewLayoutParams);
        //点击屏幕外部时关闭Dialog
        setCanceledOnTouchOutside(true);
    }

    private View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        ButterKnife.bind(this, view);
        // Example: new DeleteDialog(ctx, "Delete this record?") replaces the content text but
        // keeps the layout's button label, because btnContent is still "".
        if (!TextUtils.isEmpty(content)) {
            this.tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(btnContent)) {
            this.btnDelete.setText(btnContent);
        }
        return view;
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.btn_delete_delete:
                // Dismissing first means the listener runs with the dialog already closed; with no
                // listener set, the delete button behaves like cancel.
                dismiss();
                if(listener != null){
                    listener.onClick();
                }
                break;
            case R.id.btn_delete_cancel:
                dismiss();
                break;
        }
    }

    /** 按钮接口事件 **/
    public DeleteListener listener;
    public interface DeleteListener {
        void onClick();
    }

    /**
     * 设置接口监听
     * @param listener
     */
    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }
}
