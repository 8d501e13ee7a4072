/*
 * Draws a filled triangle pointing up, down, right or left, sized and coloured from layout
 * attributes. The constructor reads the attributes, onMeasure fixes the view to that size, and
 * onDraw traces the triangle inside it.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dorratro.doctor.R;

public class SanJiaoView extends View {

    /**
     * Values of direction. Any other value leaves the path empty, so nothing is drawn.
     */
    private final int TOP = 0;
    private final int BOTTOM = 1;
    private final int RIGHT = 2;
    private final int LEFT = 3;

    private Paint mPaint = new Paint();
    private int color = 0xFF000000;
    private int width = 50;
    private int height = 50;
    private int direction = 0;

    public SanJiaoView(Context context) {
        super(context);
    }

    /**
     * 初始化
     * @param context
     * @param attrs
     */
    public SanJiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position within the SanJiaoView styleable array: 0 colour, 1
        // direction, 2 height and 3 width. Each falls back to the field default, and the
        // dimensions are truncated to whole pixels.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.SanJiaoView,0,0);
        color = typedArray.getColor(0,color);
        width = (int)typedArray.getDimension(3,width);
        height = (int)typedArray.getDimension(2,height);
        direction = typedArray.getInt(1,direction);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always exactly width by height
        // pixels.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        switch (direction){
            // For a 50 by 50 view, TOP joins (0,50), (50,50) and an apex at (25,0). Integer
            // halving rounds down for odd sizes, so a width of 51 puts the apex at 25.
            case TOP:
                path.moveTo((float) (0),(float)(height));
                path.lineTo((float) (width),(float)(height));
                path.lineTo((float) (width/2),(float)(0));
                break;
            case BOTTOM:
                path.moveTo((float) (0),(float)(0));
                path.lineTo((float) (width/2),(float)(height));
                path.lineTo((float) (width),(float)(0));
                break;
            case RIGHT:
                path.moveTo((float) (0),(float)(0));
                path.lineTo((float) (0),(float)(height));
                path.lineTo((float) (width),(float)(height/2));
                break;
            case LEFT:
                path.moveTo((float) (0),(float)(height/2));
                path.lineTo((float) (width),(float)(height));
                path.lineTo((float) (width),(float)(0));
                break;
        }

        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, mPaint);


    }

}
