/*
 * Catches the IllegalArgumentException that ViewPager's touch handling can throw during a
 * multi-finger gesture and treats that event as unhandled; every other event behaves as it does in
 * ViewPager.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the image viewer. A zoomed page's pinch gesture can make ViewPager's own touch
 * handling throw (pointer index out of range); such events are dropped instead of crashing.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves this event with the child page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Reported as not consumed, so the pager simply skips this event.
            return false;
        }
    }
}
