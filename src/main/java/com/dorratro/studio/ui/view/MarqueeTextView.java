/*
 * Single-line TextView that keeps its text scrolling as a marquee. Each constructor applies
 * marquee ellipsizing and the repeat limit. isFocused always returns true, so the marquee runs
 * without real focus.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 类的用途: 自动循环滚动的textview
 */
public class MarqueeTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Starts at -1, which setAttr applies during construction, so the text loops endlessly unless
     * setMarqueeNum sets a count.
     */
    private int marqueeNum = -1;

    public MarqueeTextView(Context context) {
        super(context);
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttr();
    }

    /**
     * 设置滚动次数，默认一直滚
     */
    public void setMarqueeNum(int num) {
        marqueeNum = num;
        setMarqueeRepeatLimit(marqueeNum);
    }

    private void setAttr() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(marqueeNum); //MARQUEE_FOREVER为永久循环
        setSingleLine(true);
    }

    @Override
    public boolean isFocused() {
        // TextView only animates a marquee while focused or selected, so always reporting focus
        // keeps it scrolling when another view holds focus.
        return true;
    }
}
