/*
 * Shows a centered dialog from a caller-supplied layout and wires every id in the given array to
 * one click handler, which dismisses the dialog and passes the clicked view to the registered
 * listener. The content setters write into text views of that layout as plain strings, spans, or
 * HTML built around a phone-number string resource. The layout is attached only in onCreate, so
 * the setters work only after the dialog has been created, for example after show().
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class BaseTipDialog extends Dialog implements View.OnClickListener {

    private Context                      context;
    private OnCenterItemClickListener    listener;
    private Boolean                      canceledOutside;
    private int                          layoutResID; //布局文件id
    /**
     * Every id here must exist in the layout, since onCreate looks each one up and attaches the
     * click handler to it without a null check.
     */
    private int[]                        listenedItem; //监听的控件id

    public BaseTipDialog(Context context, int layoutResID, int[] listenedItem, Boolean canceledOutside) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.canceledOutside = canceledOutside;
    }

    //自定义回调接口（控件）
    public interface OnCenterItemClickListener {
        /**
         * Receives the dialog and the clicked view, so one listener can handle all ids in
         * listenedItem by checking the view's id.
         */
        public void OnCenterItemClick(BaseTipDialog dialog, View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStata) {

        super.onCreate(savedInstanceStata);
        Window window = getWindow();
        setCanceledOnTouchOutside(canceledOutside);
        window.setGravity(Gravity.CENTER);// 设置显示在中间
        this.setContentView(layoutResID);//xml文件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setContent(String str) {
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content)).setText(str);
    }

    public void setTitle(String str){
        ((TextView) findViewById(com.jalravo.imres.R.id.tv_title)).setText(str);
    }

    public void setContent(String str, String str2) {
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content)).setText(str);
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content_2)).setText(str2);
    }

    public void setContent(SpannableString spannableString){
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content)).setText(spannableString);
    }

    public void setContactServiceTxt(){
        // The phone number comes from a string resource and is wrapped in a font color tag, so
        // Html.fromHtml renders it in a different color from the surrounding text.
        String st = "由于涉及到账号安全，请联系客服："+"<font color=\"#EE7800\">"+context.getString(R.string.common_phone_2860)+"</font>，客服收到您的反馈后，会在3个工作日内完成您的账号注销。";
        TextView textView = findViewById(com.jalravo.imcommon.R.id.tv_content);
        textView.setText(Html.fromHtml(st));
    }

    public void setLogOutTxt(){
        String st = "账号已注销，如有疑问，请联系："+"<font color=\"#EE7800\">"+context.getString(R.string.common_phone_2860)+"</font>";
        TextView textView = findViewById(com.jalravo.imcommon.R.id.tv_content);
        textView.setText(Html.fromHtml(st));
    }

    /**
     * Note the argument order: str3 goes to the second content line and str2 to the tv_opt1 view.
     * The LinkMovementMethod makes clickable spans in str respond to taps.
     */
    public void setContent(SpannableStringBuilder str,String str2,String str3) {
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content)).setText(str);
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content_2)).setText(str3);
        ((TextView) findViewById(R.id.tv_opt1)).setText(str2);
    }

    public void setContent(String str,String str2,String str3) {
        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content)).setText(str);

        ((TextView) findViewById(com.jalravo.imcommon.R.id.tv_content_2)).setText(str3);
        ((TextView) findViewById(R.id.tv_opt1)).setText(str2);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The click is first passed to VdsAgent. The dialog is dismissed before the listener is
     * notified, so the listener runs after the dialog has closed and can tell which control was
     * tapped from the view's id.
     */
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
        listener.OnCenterItemClick(this, view);
    }
}
