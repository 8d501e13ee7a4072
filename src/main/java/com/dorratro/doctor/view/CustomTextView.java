/*
 * A text view measured with the width's spec for both dimensions, so it comes out square whenever
 * the width is fixed.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //高度使用宽度的测量规格
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width spec of 48dp, the height is also exactly 48dp.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


}
