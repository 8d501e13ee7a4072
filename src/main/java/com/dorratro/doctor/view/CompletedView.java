/*
 * Draws a circular progress indicator. The constructor reads colors and sizes from
 * TasksCompletedView attributes and builds one paint for each element. onDraw paints a filled
 * inner circle, a full background ring around it, and then a progress arc that starts at the top
 * and runs clockwise, with a count and the unit " 次" centred inside. setProgress stores the arc
 * value and the count and requests a redraw.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorratro.doctor.R;

public class CompletedView extends View {

    private int mRingColor;//圆环
    private int mRingBgColor;//辅助环
    private float mRadius;//内圆半径
    private float mStrokeWidth;//圆环宽度
    private float mRingRadius;//圆环半径
    private int mCircleColor;//内圆颜色

    private Paint mRingPaint;
    private Paint mRingPaintBg;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private int mProgress;//圆环进度
    /**
     * Progress is measured against this fixed total, so a progress of 100 draws a full ring.
     */
    private int mTotalProgress = 100;// 控件最大进度，这里一般设置为100

    //圆心坐标
    private int mXCenter;
    private int mYCenter;

    private float mTxtHeight;
    private float mTxtWidth;
    private Paint mTextPaint2;
    private int textColor;
    /**
     * The number printed in the centre, independent of the arc's progress.
     */
    private int count;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);
        // Attributes are read by index: 0 circle color, 1 radius, 2 ring background, 3 ring color,
        // 4 stroke width, 5 text color. The defaults are 80 and 10 pixels and opaque white.
        mRadius = typeArray.getDimension(1, 80);
        mStrokeWidth = typeArray.getDimension(4, 10);
        mCircleColor = typeArray.getColor(0, 0xFFFFFFFF);
        mRingColor = typeArray.getColor(3, 0xFFFFFFFF);
        mRingBgColor = typeArray.getColor(2, 0xFFFFFFFF);
        textColor = typeArray.getColor(5,0xFFFFFFFF);
        // Centres the stroke just outside the inner circle. With radius 80 and stroke 10 this
        // gives 85, so the ring covers 80 to 90.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(textColor);
        // The number's text size is half the inner radius, e.g. 40 for a radius of 80. The unit
        // below uses a third.
        mTextPaint.setTextSize(mRadius / 2);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The vertical offset of the text baseline in onDraw is based on this height.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
        mTextPaint2 = new Paint();
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setStyle(Paint.Style.FILL);
        mTextPaint2.setColor(getResources().getColor(R.color.color_999999));
        mTextPaint2.setTextSize(mRadius / 3);
        mTextPaint2.getFontMetrics();
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed on every draw, so the view follows size changes.
        this.mXCenter = getWidth() / 2;
        this.mYCenter = getHeight() / 2;
        canvas.drawCircle(this.mXCenter, this.mYCenter, this.mRadius,
                this.mCirclePaint);
        RectF oval = new RectF();
        oval.left = this.mXCenter - this.mRingRadius;
        oval.top = this.mYCenter - this.mRingRadius;
        // right and bottom come out as centre plus ring radius, which gives a square that bounds
        // the ring.
        oval.right = this.mXCenter - this.mRingRadius
                + this.mRingRadius * 2;
        oval.bottom = this.mYCenter - this.mRingRadius
                + this.mRingRadius * 2;
        canvas.drawArc(oval, 0, 360, false, this.mRingPaintBg);
        // A negative progress skips both the arc and the text, leaving only the circle and the
        // background ring.
        if (this.mProgress >= 0) {
            RectF oval2 = new RectF();
            oval2.left = this.mXCenter - this.mRingRadius;
            oval2.top = this.mYCenter - this.mRingRadius;
            oval2.right = this.mXCenter - this.mRingRadius
                    + this.mRingRadius * 2;
            oval2.bottom = this.mYCenter - this.mRingRadius
                    + this.mRingRadius * 2;
            // -90 starts the arc at twelve o'clock. The float cast keeps the fraction: 25 of 100
            // sweeps 90 degrees, whereas integer division would give 0.
            canvas.drawArc(oval2, -90,
                    ((float) this.mProgress / this.mTotalProgress) * 360, false,
                    this.mRingPaint);
            String txt = "" + count;
            this.mTxtWidth = this.mTextPaint.measureText(txt, 0, txt.length());
            String txt2 = " 次";
            float mTxtWidth2 = this.mTextPaint2.measureText(txt2, 0, txt2.length());
            // Centres the number and unit as one run. The number starts at centre − w1/2 − w2/2
            // and ends exactly where the unit begins, so the combined width w1+w2 sits on the
            // centre. The baseline drops a quarter of the text height.
            canvas.drawText(txt, this.mXCenter - this.mTxtWidth / 2 - mTxtWidth2 / 2,
                    this.mYCenter + this.mTxtHeight / 4, this.mTextPaint);
            canvas.drawText(txt2, this.mXCenter + this.mTxtWidth / 2 - mTxtWidth2 / 2,
                    this.mYCenter + this.mTxtHeight / 4, this.mTextPaint2);
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress,int taskCount) {
        // postInvalidate lets this be called from any thread. The arc reflects progress/100 and
        // the text shows taskCount.
        this.mProgress = progress;
        this.count = taskCount;
        postInvalidate();
    }

}
