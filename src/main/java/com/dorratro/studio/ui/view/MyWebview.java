/*
 * WebView that shares horizontal drags with the container two levels up. While one finger drags
 * and the page has not reached its horizontal edge, that grandparent is told not to intercept, so
 * the page scrolls. Once onOverScrolled reports a clamped edge, the next move event lets the
 * grandparent take the gesture. isScrollX carries the edge state from onOverScrolled to
 * onTouchEvent and is cleared on every new touch.
 */
package com.dorratro.studio.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebview extends WebView {


    //记录横向滚动是否已到达边界
    private boolean isScrollX = false;


    public MyWebview(Context context) {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取有几个手指接触到当前的view
        if (event.getPointerCount() == 1) {
            // getParent().getParent() needs the view attached with a grandparent present, or these
            // calls throw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts as not at the edge, so a clamp left over from the
                    // previous gesture cannot hand this one to the parent.
                    isScrollX = false;
                    // disallow  父view不拦截子view的事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //横向未到边界时父view不拦截，到边界后交给父view处理
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                // Covers up, cancel and any other single-pointer action; interception is allowed
                // again once the drag ends.
                default:
                    //其他情况都允许父view拦截
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            // With two or more pointers, for example a pinch zoom, the parent is kept from
            // intercepting on every event.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The WebView still handles every event itself; only the grandparent's interception is
        // changed.
        return super.onTouchEvent(event);

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        //clampedX 为 true 表示横向已滚动到边界
        isScrollX = clampedX;

    }


}
