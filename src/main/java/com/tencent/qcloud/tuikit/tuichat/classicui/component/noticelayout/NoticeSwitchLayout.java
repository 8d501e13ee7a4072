/*
 * Shows one of two fixed notice texts, set by close and open, each with its trailing settings
 * prompt drawn in a fixed colour. Each call replaces the whole text with a new SpannableString.
 * Visibility follows the same always-show pinning as NoticeStatusLayout, and the notice click
 * listener is attached to the whole banner.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.R;

public class NoticeSwitchLayout extends RelativeLayout implements INoticeLayout {

    private TextView mContentText;
    private boolean mAwaysShow;

    public NoticeSwitchLayout(Context context) {
        super(context);
        init();
    }

    public NoticeSwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeSwitchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.notice_switch_layout, this);
        mContentText = findViewById(R.id.notice_content);
    }


    public void close() {
        SpannableString ss = new SpannableString("您已针对当前患者关闭【聊天】功能，如需开启 去设置 >");
        // Indices 22 to 27, end exclusive, cover the last five characters of this 27-character
        // text, the settings prompt with its arrow. If the text is edited, these indices must be
        // updated; a shorter string makes setSpan throw.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#DC8535")), 22, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentText.setText(ss);
    }

    public void open() {
        SpannableString ss = new SpannableString("您已针对当前患者开启【聊天】功能，如需关闭 去设置 >");
        // The text keeps the same length and ends with the same prompt as in close, so the same
        // span range still lands on the settings prompt.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#DC8535")), 22, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentText.setText(ss);
    }

    @Override
    public TextView getContent() {
        // Returns the live text view, so callers can restyle it or replace its text.
        return mContentText;
    }

    @Override
    public TextView getContentExtra() {
        return null;
    }

    @Override
    public void setOnNoticeClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    @Override
    public void setVisibility(int toVisibility) {
        // While pinned, any request to hide is turned into VISIBLE. Each change is mirrored to
        // VdsAgent.
        if (mAwaysShow) {
            super.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        } else {
            super.setVisibility(toVisibility);
            VdsAgent.onSetViewVisibility(this, toVisibility);
        }
    }

    @Override
    public void alwaysShow(boolean show) {
        // The flag is set before the GONE call below, so the overridden setVisibility does not
        // force the view back to VISIBLE.
        mAwaysShow = show;
        if (show) {
            super.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public RelativeLayout getParentLayout() {
        return null;
    }
}
