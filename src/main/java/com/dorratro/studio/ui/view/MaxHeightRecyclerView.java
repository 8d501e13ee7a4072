/*
 * RecyclerView whose measured height is capped. onMeasure swaps the parent's height spec for an
 * AT_MOST spec of mMaxHeight whenever that value is positive. The cap comes straight from the int
 * constructor. For the XML constructors it defaults to half the display height, and then the first
 * attribute of the MaxHeightRecyclerView styleable can replace it. setMaxHeight changes it at
 * runtime.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;

/**
 * 类的用途: 设置最大高度的recyclerview
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Takes the cap in pixels directly and reads no XML attributes.
     */
    public MaxHeightRecyclerView(Context context, int maxHeight) {
        super(context);
        mMaxHeight = maxHeight;
    }


    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Example: a display 1920 pixels tall gives a default cap of 960.
            mMaxHeight = dm.heightPixels / 2;
        }
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension keeps the current value when the attribute is absent. It returns the
        // negative match_parent or wrap_content constants when those are given, and onMeasure
        // treats a negative cap as no cap.
        mMaxHeight = arr.getLayoutDimension(0, mMaxHeight);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A cap of 0 or below passes the original spec through unchanged. AT_MOST lets content
        // shorter than the cap stay short.
        super.onMeasure(widthSpec,mMaxHeight > 0
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }

    /**
     * @param maxHeight  最大的高
     */
    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
        // Without requestLayout the new cap would wait until some other change triggered a measure
        // pass.
        requestLayout();
    }
}
