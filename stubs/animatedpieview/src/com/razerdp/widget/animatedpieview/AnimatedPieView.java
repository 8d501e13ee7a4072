// Stand-in for AnimatedPieView (not served): draws the config's slices as a ring, each arc sized by its share of the total, swept in over the config's duration by start().
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

public class AnimatedPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private AnimatedPieViewConfig config;
    private float progress = 1f;
    private ValueAnimator animator;

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void applyConfig(AnimatedPieViewConfig config) {
        this.config = config;
        invalidate();
    }

    public AnimatedPieViewConfig getConfig() {
        return config;
    }

    /** Sweeps the ring in from the start angle. */
    public void start() {
        if (config == null) return;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.getDuration());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || config.getData().isEmpty()) return;
        double total = 0;
        for (SimplePieInfo info : config.getData()) total += Math.max(0, info.getValue());
        if (total <= 0) return;
        float stroke = config.getStrokeWidth();
        float max = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        float radius = config.getPieRadius() > 0 ? Math.min(config.getPieRadius(), max) : max;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);
        float angle = config.getStartAngle();
        float end = config.getStartAngle() + 360f * progress;
        for (SimplePieInfo info : config.getData()) {
            float sweep = (float) (360.0 * Math.max(0, info.getValue()) / total);
            float drawn = Math.min(sweep, end - angle);
            if (drawn <= 0) break;
            paint.setColor(info.getColor());
            canvas.drawArc(oval, angle, drawn, false, paint);
            angle += sweep;
        }
    }
}
