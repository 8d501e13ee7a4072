/*
 * Draws a square progress ring: a full background circle, a round-capped arc sweeping
 * progress/maxProgress × 360 degrees from startAngle, and optionally a centered "progress/max"
 * label with a smaller caption below. Appearance comes from styled XML attributes, falling back to
 * the class defaults. Each setter updates its field and the matching paint, then invalidates so
 * onDraw picks up the change. The arc's rectangle stays inset by half the stroke width and is
 * recomputed when the size or stroke width changes. Progress is clamped to the range 0 to
 * maxProgress and can be animated toward a target.
 */
package com.dorratro.doctor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dorratro.doctor.R;

public class CircleProgressView extends View {

    private Paint circlePaint;
    private Paint progressPaint;
    private TextPaint textPaint;
    private TextPaint subTextPaint;

    /**
     * Clamped to the range 0 to maxProgress on each setProgress call.
     */
    private float progress = 0f;
    private float maxProgress = 100f;
    private int circleColor;
    private int progressColor;
    private float progressWidth;
    private float textSize;
    /**
     * Degrees in the Canvas arc convention: 0 is the 3 o'clock position and angles grow clockwise,
     * so the default -90 starts the arc at the top.
     */
    private int startAngle;
    private int textColor;
    private RectF rectF;
    private  float subTextSize; // 二级文字大小
    private  String subText;    // 二级文字内容
    private boolean showText = true;  // 是否显示文字

    private static final int DEFAULT_CIRCLE_COLOR = Color.LTGRAY;
    private static final int DEFAULT_PROGRESS_COLOR = Color.BLUE;

    private static final float DEFAULT_PROGRESS_WIDTH = 10f;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final float DEFAULT_TEXT_SIZE = 36f;
    private static final float DEFAULT_SUB_TEXT_SIZE = 24f;
    private static final int DEFAULT_START_ANGLE = -90;
    private static final float DEFAULT_MAX_PROGRESS = 100f;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each read falls back to the matching default when the attribute is absent. subText stays
        // null if it is not given, and onDraw treats null as no caption.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        circleColor = typedArray.getColor(R.styleable.CircleProgressView_circleColor, DEFAULT_CIRCLE_COLOR);
        progressColor = typedArray.getColor(R.styleable.CircleProgressView_progressColor, DEFAULT_PROGRESS_COLOR);

        progressWidth = typedArray.getDimension(R.styleable.CircleProgressView_progressWidth, DEFAULT_PROGRESS_WIDTH);
        maxProgress = typedArray.getFloat(R.styleable.CircleProgressView_maxProgress, DEFAULT_MAX_PROGRESS);
        startAngle = typedArray.getInt(R.styleable.CircleProgressView_startAngle, DEFAULT_START_ANGLE);

        textColor = typedArray.getColor(R.styleable.CircleProgressView_textColor, DEFAULT_TEXT_COLOR);
        textSize = typedArray.getDimension(R.styleable.CircleProgressView_textSize, DEFAULT_TEXT_SIZE);
        subTextSize = typedArray.getDimension(R.styleable.CircleProgressView_subTextSize, DEFAULT_SUB_TEXT_SIZE);
        subText = typedArray.getString(R.styleable.CircleProgressView_subText);

        showText = typedArray.getBoolean(R.styleable.CircleProgressView_showText, true);

        // 回收 TypedArray
        typedArray.recycle();
         // 初始化画笔
         circlePaint = new Paint();
         circlePaint.setColor(circleColor);
         circlePaint.setStyle(Paint.Style.STROKE);
         circlePaint.setStrokeWidth(progressWidth);
         circlePaint.setAntiAlias(true);

         progressPaint = new Paint();
         progressPaint.setColor(progressColor);
         progressPaint.setStyle(Paint.Style.STROKE);
         progressPaint.setStrokeWidth(progressWidth);
         progressPaint.setAntiAlias(true);
         // Only the progress arc gets round caps, so its ends look rounded against the background
         // ring.
         progressPaint.setStrokeCap(Paint.Cap.ROUND);

         textPaint = new TextPaint();
         textPaint.setColor(textColor);
         textPaint.setTextSize(textSize);
         textPaint.setAntiAlias(true);
         textPaint.setTextAlign(Paint.Align.CENTER);
         textPaint.setTypeface(Typeface.DEFAULT_BOLD);

         subTextPaint = new TextPaint();
         subTextPaint.setColor(textColor);
         subTextPaint.setTextSize(subTextSize);
         subTextPaint.setAntiAlias(true);
         subTextPaint.setTextAlign(Paint.Align.CENTER);

         rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 强制为正方形
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insets by half the stroke width because a stroke is centered on its path. With width 10
        // on a 200-pixel view, the rectangle runs from 5 to 195 and the whole ring stays inside
        // the view.
        float padding = progressWidth / 2;
        rectF.set(padding, padding, w - padding, h - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(rectF, 0, 360, false , circlePaint);

        // For example, progress 25 of 100 sweeps 90 degrees, which runs from the top to the 3
        // o'clock position with the default start angle.
        float sweepAngle = (progress * 360) / maxProgress;
        canvas.drawArc(rectF, startAngle, sweepAngle, false , progressPaint);

        if (showText) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;

            // Both values are truncated to ints, so 37.8 of 100 shows as "37/100". centerY is the
            // text baseline, so the label sits just above the center.
            String progressText = (int)progress + "/" + (int)maxProgress;
            canvas.drawText(progressText, centerX, centerY, textPaint);
            if(subText != null && !subText.isEmpty()) {
                // Places the caption baseline half a main-text line height plus half the caption
                // size below the center. For example, a 42-pixel line height and a 24-pixel
                // caption on a 200-pixel view give 100 + 21 + 12 = 133.
                float subTextY = centerY + (textPaint.descent() - textPaint.ascent()) / 2 + subTextSize / 2;
                canvas.drawText(subText, centerX, subTextY, subTextPaint);
            }
        }
    }

    /**
     * 设置当前进度
     * @param progress 进度值
     */
    public void setProgress(float progress) {
        // Clamps into range, e.g. -5 becomes 0, and 150 with a maximum of 100 becomes 100.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    /**
     * 获取当前进度
     * @return 当前进度值
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置最大进度值
     * @param maxProgress 最大进度值
     */
    public void setMaxProgress(float maxProgress) {
        // The current progress is not re-clamped here, so a lower maximum only limits progress on
        // the next setProgress call.
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * 设置背景圆环颜色
     * @param color 颜色
     */
    public void setCircleColor(int color) {
        this.circleColor = color;
        circlePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置进度条颜色
     * @param color 颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置进度条宽度
     * @param width 宽度（像素）
     */
    public void setProgressWidth(float width) {
        this.progressWidth = width;
        circlePaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);

        // Recomputes the rectangle from the current size, as onSizeChanged does, because a new
        // stroke width changes the inset. Before layout the width and height are 0, and
        // onSizeChanged sets the rectangle again later.
        float padding = progressWidth / 2;
        rectF.set(padding, padding, getWidth() - padding, getHeight() - padding);

        invalidate();
    }

    /**
     * 设置起始角度
     * @param angle 角度（0为3点钟方向）
     */
    public void setStartAngle(int angle) {
        this.startAngle = angle;
        invalidate();
    }

    /**
     * 设置文字颜色
     * @param color 颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        // The label and the caption share one color.
        subTextPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 设置文字大小
     * @param size 大小（像素）
     */
    public void setTextSize(float size) {
        this.textSize = size;
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setSubTextSize(float size) {
        subTextSize = size;
        subTextPaint.setTextSize(size);
        invalidate();
    }

    public void setSubText(String s) {
        subText = s;
        invalidate();
    }

    public void setShowText(boolean show) {
        showText = show;
        invalidate();
    }

    /**
     * 设置带动画的进度更新
     * @param progress 目标进度
     * @param duration 动画时长（毫秒）
     */
    public void setProgressWithAnimation(float progress, long duration) {
        // Starts from the current value and eases in and out over duration milliseconds. Each
        // frame goes through setProgress, so the target is clamped and the view is redrawn.
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setProgress(value);
        });
        animator.start();
    }
}
