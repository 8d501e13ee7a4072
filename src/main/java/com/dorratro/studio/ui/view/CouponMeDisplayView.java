/*
 * Draws an outlined coupon divider on a RelativeLayout: a dashed line across the vertical middle,
 * inset 30 pixels from each side, and stroked circles of radius 20 centred on the left and right
 * edges. Only the inner half of each circle shows, as a notch outline.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorratro.doctor.R;

public class CouponMeDisplayView extends RelativeLayout {
    private Paint mPaint2; //画笔2
    private float radius = 20f; //半圆半径

    public CouponMeDisplayView(Context context) {
        super(context);
    }

    public CouponMeDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponMeDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        //防抖动
        mPaint2.setDither(true);
        //设置颜色
        mPaint2.setColor(getResources().getColor(R.color.common_FFEAC9));
        //设置画笔的风格为空心
        mPaint2.setStyle(Paint.Style.STROKE);

        //虚线
        Paint mPaintL = new Paint();
        mPaintL.setStyle(Paint.Style.STROKE);
        mPaintL.setColor(getResources().getColor(R.color.common_FFEAC9));

        Path path = new Path();
        // The 30-pixel inset leaves a 10-pixel gap after each 20-pixel circle; a 600-pixel-wide
        // view draws the line from x = 30 to x = 570.
        path.moveTo(30, getHeight() / 2);
        path.lineTo(getWidth() - 30, getHeight() / 2);
        // Uses the same 15-on, 15-off dash pattern, started 2 pixels in by the phase.
        mPaintL.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 2));
        canvas.drawPath(path, mPaintL);


        //绘制两侧半圆
        canvas.drawCircle(0, getHeight() / 2, radius, mPaint2);
        canvas.drawCircle(getWidth(), getHeight() / 2, radius, mPaint2);
    }
}
