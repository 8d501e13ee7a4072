/*
 * Draws a horizontal bar with rounded ends, filled in proportion to a percentage, plus a
 * pill-shaped label that shows the value to one decimal and follows the fill edge. setProgress
 * clamps its input to 0..100 and redraws only when the value changes. onMeasure sets the height to
 * fit the label. onDraw paints the bar inside a rounded clip, restores the canvas, and then paints
 * the label background, border and text on top. Paints, rectangles and the path are created once
 * and reused on every draw.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class PercentageBarView extends View {
    // 默认颜色配置
    private static final String DEFAULT_FILL_COLOR = "#F7830D";    // 填充色（橙色）
    private static final String DEFAULT_EMPTY_COLOR = "#E8E8E8";   // 空底色（浅灰）
    private static final String DEFAULT_LABEL_BG_COLOR = "#F7830D"; // 文字标签背景（橙色）
    private static final String DEFAULT_LABEL_BORDER_COLOR = "#FFFFFF"; // 标签边框（白色）

    // 核心尺寸（px）
    private final float barHeightPx;                    // 进度条高度（dp->px）
    private final float textBorderWidthPx;              // 标签边框宽度（dp->px）
    private final float textSizePx;                     // 文字大小（dp->px）
    private final float labelPaddingH, labelPaddingV;    // 标签水平/垂直内边距（dp->px）

    // 进度核心数据
    private float progressPercent; // 进度百分比（0-100）

    // 颜色变量
    private int fillColor;         // 填充部分颜色
    private int emptyColor;        // 空底部分颜色
    private int labelBgColor;      // 标签背景色
    private int labelBorderColor;  // 标签边框色

    // 绘制工具（复用避免GC）
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 填充色画笔
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 空底色画笔
    private final Paint labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 标签背景画笔
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 标签边框画笔
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 文字画笔

    // 绘制辅助对象（复用）
    private final RectF barRectF = new RectF();    // 进度条整体矩形
    private final Rect textBounds = new Rect();    // 文字边界
    private final RectF labelRectF = new RectF();  // 标签矩形
    private final Path clipPath = new Path();      // 圆角裁剪路径（裁剪填充区域）

    // 构造方法
    public PercentageBarView(Context context) {
        this(context, null);
    }

    public PercentageBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are dp scaled by screen density; at density 3 the bar is 24 px high and the text is 36
     * px. Colors come from the fixed defaults; attrs is passed to the superclass only.
     */
    public PercentageBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 屏幕密度，用于dp转px
        float density = getResources().getDisplayMetrics().density;
        barHeightPx = 8 * density;         // 默认进度条高度8dp
        textBorderWidthPx = 1.5f * density; // 边框宽度1.5dp
        textSizePx = 12 * density;         // 文字大小12dp
        labelPaddingH = 8 * density;       // 水平内边距8dp
        labelPaddingV = 6 * density;       // 垂直内边距6dp

        // 初始化默认颜色
        fillColor = Color.parseColor(DEFAULT_FILL_COLOR);
        emptyColor = Color.parseColor(DEFAULT_EMPTY_COLOR);
        labelBgColor = Color.parseColor(DEFAULT_LABEL_BG_COLOR);
        labelBorderColor = Color.parseColor(DEFAULT_LABEL_BORDER_COLOR);

        // 1. 填充色画笔
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        // 2. 空底色画笔
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(emptyColor);

        // 3. 标签背景画笔
        labelBgPaint.setStyle(Paint.Style.FILL);
        labelBgPaint.setColor(labelBgColor);

        // 4. 标签边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(textBorderWidthPx);
        borderPaint.setColor(labelBorderColor);

        // 5. 文字画笔
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * 外部传入进度（核心方法）
     *
     * @param percent 百分比（0-100）
     */
    public void setProgress(float percent) {
        // 边界值修正（0-100）
        percent = clamp(percent, 0, 100);
        // 避免重复刷新
        if (Float.compare(percent, progressPercent) != 0) {
            // Example: setProgress(150) stores 100, while setProgress(-5) when the value is
            // already 0 changes nothing and skips the redraw.
            progressPercent = percent;
            invalidate(); // 仅触发重绘
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度：自适应父容器；高度：适配文字+内边距+边框
        int desiredWidth = getSuggestedMinimumWidth();
        // With density 2 the height is ceil(24 + 12*2 + 3*2) = 54 px. Because resolveSize uses the
        // suggested minimum width, a wrap_content width shrinks to that minimum, while
        // match_parent or a fixed width gives the parent's size.
        int desiredHeight = (int) Math.ceil(textSizePx + labelPaddingV * 2 + textBorderWidthPx * 2);

        int measuredWidth = resolveSize(desiredWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // --------------------------
        // 步骤1：绘制进度条整体（裁剪+填充/空底）
        // --------------------------
        float radius = barHeightPx / 2; // 圆角半径
        // Centers the bar vertically; in a 54 px view an 8 dp bar at density 2 (16 px) spans 19 to
        // 35.
        float barTop = (viewHeight - barHeightPx) / 2;
        float barBottom = barTop + barHeightPx;
        barRectF.set(0, barTop, viewWidth, barBottom);

        // 1. 构建圆角裁剪路径
        clipPath.reset();
        // A corner radius of half the bar height gives round ends. Both rectangles drawn below are
        // square, and the clip rounds them, so the fill's left end is round and its right edge
        // stays flat until it reaches the end.
        clipPath.addRoundRect(barRectF, radius, radius, Path.Direction.CW);
        canvas.save(); // 保存画布状态
        canvas.clipPath(clipPath); // 裁剪画布为圆角区域（填充和空底都会被裁剪）

        // 2. 绘制全量空底（仅在圆角区域内生效）
        canvas.drawRect(barRectF, emptyPaint);

        // 3. 绘制填充部分（仅在裁剪区域内生效，自动贴合圆角）
        float fillRight = (progressPercent / 100f) * viewWidth;
        // Example: a 300 px width at 42.5% gives fillRight 127.5. At 0% no fill is drawn.
        if (fillRight > 0) {
            // 仅绘制填充宽度，高度和空底一致，裁剪后自动形成圆角效果
            canvas.drawRect(0, barTop, fillRight, barBottom, fillPaint);
        }

        // 4. 恢复画布状态（关键：避免裁剪影响后续绘制）
        canvas.restore();

        // --------------------------
        // 步骤2：绘制文字标签
        // --------------------------
        String progressText = String.format("%.1f%%", progressPercent);
        // String.format without a locale uses the default locale, so the decimal separator follows
        // the device settings.
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // 标签尺寸
        float labelWidth = textBounds.width() + labelPaddingH * 2;
        // The label height comes from the measured glyph bounds rather than the text size, so it
        // can vary slightly with the digits shown.
        float labelHeight = textBounds.height() + labelPaddingV * 2;
        float labelRadius = labelHeight / 2;

        // 标签X坐标（跟随进度，限制不超出边界）
        float labelCenterX = clamp(fillRight, labelWidth / 2, viewWidth - labelWidth / 2);
        float labelLeft = labelCenterX - labelWidth / 2;
        float labelTop = (viewHeight - labelHeight) / 2;
        labelRectF.set(labelLeft, labelTop, labelLeft + labelWidth, labelTop + labelHeight);

        // 1. 绘制标签背景
        canvas.drawRoundRect(labelRectF, labelRadius, labelRadius, labelBgPaint);
        // 2. 绘制标签边框
        canvas.drawRoundRect(labelRectF, labelRadius, labelRadius, borderPaint);

        // 3. 绘制文字（居中）
        float textY = labelRectF.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progressText, labelRectF.centerX(), textY, textPaint);
    }

    // 工具方法：限制值在范围内
    private static float clamp(float value, float min, float max) {
        // When min exceeds max, the outer max makes the result min.
        return Math.max(min, Math.min(max, value));
    }
}
