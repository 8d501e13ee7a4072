/*
 * A FrameLayout whose height can be tied to its width by a ratio taken from XML attributes or set
 * with setProport. When the ratio is positive, onMeasure replaces the height spec with an exact
 * height of width times ratio. When it is 0 or negative, FrameLayout measures as usual.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorratro.doctor.R;

public class ProportionFrameLayout extends FrameLayout {
    /**比例值*/
    private float mProport = 0;

    public ProportionFrameLayout(Context context) {
        super(context);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化比例值
     **/
    private void init(Context context, AttributeSet attrs) {
        // If reading the attributes fails in any way, the ratio is reset to 0, so the layout falls
        // back to normal measuring.
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProportionFrameLayout);
            // Indexes 0 and 1 follow the order of the attributes in the ProportionFrameLayout
            // styleable. A missing or zero width or height ratio leaves mProport at 0, which means
            // no fixed ratio.
            int wRatio = ta.getInteger(0, 0);
            int hRatio = ta.getInteger(1, 0);
            // For example, a width ratio of 16 and a height ratio of 9 give 0.5625.
            if (wRatio > 0) {
                //计算比例值
                mProport = (float) hRatio / wRatio;
            }
            ta.recycle();
        } catch (Throwable t) {
            t.printStackTrace();
            mProport = 0;
        }
    }

    /**
     * 设置布局的比例值，控件高度 = 宽度 × 比例值
     * @param prop：比例值
     **/
    public void setProport(float prop) {
        this.mProport = prop;
        // Calls requestLayout so the new ratio is applied on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mProport <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            //通过固定的比例值，计算控件高度
            int pWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Only the size of the width spec is used, whatever its mode. The cast truncates, so
            // 1080 × 0.5625 = 607.5 gives a height of 607.
            int calcHeight = (int) (pWidth * mProport);
            //设置新的高度测量参数，宽度参数不变
            super.onMeasure(widthMeasureSpec
                    , MeasureSpec.makeMeasureSpec(calcHeight, MeasureSpec.EXACTLY));
        }
    }
}
