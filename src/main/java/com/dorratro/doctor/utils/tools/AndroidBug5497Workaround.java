/*
 * Resizes the Activity's content child so it ends at the bottom of the visible window area,
 * keeping views above the soft keyboard. A global layout listener, added in onResume and removed
 * in onPause, measures the visible height on each layout pass. It changes the child's height only
 * when that height differs from the last one applied. onDestroy drops the view references, after
 * which the listener resizes nothing.
 */
package com.dorratro.doctor.utils.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出或收起时，根据窗口可见区域调整内容视图的高度
 */
public class AndroidBug5497Workaround {

    private  ViewGroup contentContainer;
    private  View mChildOfContent;
    /**
     * Last visible height applied; it starts at 0, so the first nonzero measurement always sets a
     * height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private ViewTreeObserver viewTreeObserver;

    private ViewTreeObserver.OnGlobalLayoutListener listener=new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public AndroidBug5497Workaround(Activity activity) {
        contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
        mChildOfContent = contentContainer.getChildAt(0);
        // The cast assumes the child sits in the FrameLayout behind android.R.id.content.
        frameLayoutParams =    (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public  void onResume(){
        // An observer can stop being alive, for example when the view is reattached, so a live one
        // is fetched before the listener is added.
        if(viewTreeObserver==null||!viewTreeObserver.isAlive()){
            viewTreeObserver=mChildOfContent.getViewTreeObserver();
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    public  void onPause(){
        if(viewTreeObserver.isAlive()){
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }

    }

    public  void onDestroy(){
        if(mChildOfContent!=null){
            mChildOfContent=null;
        }

        if(contentContainer!=null){
            contentContainer=null;
        }

        if(viewTreeObserver!=null){
            viewTreeObserver=null;
        }

    }


    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            //将当前的底部布局高度与可见区域进行对比
            if (mChildOfContent != null) {
                int rootViewHeight = mChildOfContent.getRootView()
                        .getHeight();

                // 键盘挡住的就是根视图高度与可见区域高度的差
                int heightDifference = rootViewHeight - usableHeightNow;

                int usableHeightSansKeyboard = rootViewHeight;

                // Hiding more than a quarter of the root height counts as the keyboard being open.
                // For root 2000 and visible 1200 the difference is 800, which is more than 500, so
                // the height becomes 2000 - 800 = 1200; both branches yield the visible height.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // keyboard probably just became
                    // visible
                    frameLayoutParams.height = usableHeightSansKeyboard
                            - heightDifference;
                } else {
                    // keyboard probably just became hidden
                    frameLayoutParams.height = usableHeightNow;
                }

                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }
    }

    /**
     * 计算窗口可见区域的高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        if (mChildOfContent != null) {
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            // get child container's showing area（without statubar height）
        }

        // With mChildOfContent null the rect stays empty and 0 is returned.
        return (r.bottom - r.top);
    }
}
