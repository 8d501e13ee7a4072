/*
 * Draws a coupon divider on top of a RelativeLayout: a dashed line across the vertical middle and
 * two filled circles centred on the left and right edges. Only the inner half of each circle falls
 * inside the view, so they read as side notches.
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

public class CouponDisplayView extends RelativeLayout {
    private Paint mPaint2; //画笔2
    /**
     * The radius is in canvas pixels and does not scale with screen density.
     */
    private float radius = 20f; //半圆半径

    public CouponDisplayView(Context context) {
        super(context);
    }

    public CouponDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        //防抖动
        mPaint2.setDither(true);
        //设置颜色
        mPaint2.setColor(getResources().getColor(R.color.color_FF9013));
        //设置画笔的风格为实心
        mPaint2.setStyle(Paint.Style.FILL);

        //虚线
        Paint mPaintL = new Paint();
        mPaintL.setStyle(Paint.Style.STROKE);
        mPaintL.setColor(getResources().getColor(R.color.color_F67A00));

        Path path = new Path();
        // getHeight() / 2 is integer division, so a 101-pixel-high view puts the line and both
        // circle centres at y = 50.
        path.moveTo(0, getHeight() / 2);
        path.lineTo(getWidth(), getHeight() / 2);
        // Dashes are drawn 15 pixels on and 15 pixels off, with the pattern shifted by a phase of
        // 2.
        mPaintL.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 2));
        canvas.drawPath(path, mPaintL);


        //绘制两侧半圆
        canvas.drawCircle(0, getHeight() / 2, radius, mPaint2);
        canvas.drawCircle(getWidth(), getHeight() / 2, radius, mPaint2);
    }
}
