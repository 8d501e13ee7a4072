/*
 * The Builder holds all settings, and build() hands the builder itself to the drawable. The
 * drawable reads it on every bounds change but copies the colour into its Paint only once.
 * onBoundsChange turns the bounds into one path, a rounded body plus a triangle, which draw()
 * fills. getPadding reports the same insets so content stays inside the body, so the two must
 * agree: changing how one insets a side means changing the other.
 */
package com.dorratro.studio.ui.view.pop.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A rounded bubble background with an arrow on one side (orientation), placed along that side by
 * gravity and shifted by an offset; a shadow margin is kept around the bubble.
 */
public final class ArrowDrawable extends Drawable {
    private final Builder mBuilder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private ArrowDrawable(Builder builder) {
        mBuilder = builder;
        mPaint.setColor(builder.mBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int s = mBuilder.mShadowSize;
        int h = mBuilder.mArrowHeight;
        // The body is the bounds less the shadow margin on every side, then less the arrow height
        // on the arrow's side. Any orientation other than top, bottom, start or left is treated as
        // the right side.
        RectF body = new RectF(bounds.left + s, bounds.top + s, bounds.right - s, bounds.bottom - s);
        int orientation = mBuilder.mArrowOrientation;
        if (orientation == Gravity.TOP) body.top += h;
        else if (orientation == Gravity.BOTTOM) body.bottom -= h;
        else if (orientation == Gravity.START || orientation == Gravity.LEFT) body.left += h;
        else body.right -= h;
        mPath.reset();
        mPath.addRoundRect(body, mBuilder.mRadius, mBuilder.mRadius, Path.Direction.CW);
        boolean vertical = orientation == Gravity.TOP || orientation == Gravity.BOTTOM;
        float start = vertical ? body.left : body.top;
        float end = vertical ? body.right : body.bottom;
        float w = mBuilder.mArrowWidth;
        float center;
        int gravity = mBuilder.mArrowGravity;
        // Gravity is compared by equality, so only the listed constants move the arrow; all others
        // centre it. At start, the arrow begins where the corner radius ends. With density 2
        // (width 24, radius 8) and a body from 0, center = 0 + 8 + 12 = 20, so the base spans 8 to
        // 32.
        if (gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP) {
            center = start + mBuilder.mRadius + w / 2f;
        } else if (gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM) {
            center = end - mBuilder.mRadius - w / 2f;
        } else {
            center = (start + end) / 2f;
        }
        // Offsets shift the arrow along its own side: X for top and bottom arrows, Y for side
        // arrows.
        center += vertical ? mBuilder.mOffsetX : mBuilder.mOffsetY;
        Path arrow = new Path();
        // The triangle's base lies on the body edge, and its tip sits one arrow height outside it,
        // inside the inset made above. Example at density 2 with bounds 0,0,200,100, a centred top
        // arrow and no shadow: body top is 12, the base runs from 88 to 112 at y 12, and the tip
        // is at 100,0.
        if (orientation == Gravity.TOP) {
            arrow.moveTo(center - w / 2f, body.top);
            arrow.lineTo(center, body.top - h);
            arrow.lineTo(center + w / 2f, body.top);
        } else if (orientation == Gravity.BOTTOM) {
            arrow.moveTo(center - w / 2f, body.bottom);
            arrow.lineTo(center, body.bottom + h);
            arrow.lineTo(center + w / 2f, body.bottom);
        } else if (orientation == Gravity.START || orientation == Gravity.LEFT) {
            arrow.moveTo(body.left, center - w / 2f);
            arrow.lineTo(body.left - h, center);
            arrow.lineTo(body.left, center + w / 2f);
        } else {
            arrow.moveTo(body.right, center - w / 2f);
            arrow.lineTo(body.right + h, center);
            arrow.lineTo(body.right, center + w / 2f);
        }
        arrow.close();
        mPath.addPath(arrow);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        int s = mBuilder.mShadowSize;
        padding.set(s, s, s, s);
        int orientation = mBuilder.mArrowOrientation;
        if (orientation == Gravity.TOP) padding.top += mBuilder.mArrowHeight;
        else if (orientation == Gravity.BOTTOM) padding.bottom += mBuilder.mArrowHeight;
        else if (orientation == Gravity.START || orientation == Gravity.LEFT) padding.left += mBuilder.mArrowHeight;
        else padding.right += mBuilder.mArrowHeight;
        // true tells the view that padding is set: the shadow on every side plus the arrow height
        // on the arrow's side, which is 0,12,0,0 in the example above.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners and the area around the arrow stay unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {
        private final Context mContext;
        private int mArrowOrientation = Gravity.TOP;
        private int mArrowGravity = Gravity.CENTER;
        private int mArrowWidth;
        private int mArrowHeight;
        private int mRadius;
        private int mOffsetX;
        private int mOffsetY;
        private int mShadowSize;
        private int mBackgroundColor = 0xFF4C4C4C;

        public Builder(Context context) {
            mContext = context;
            // Defaults, in pixels at this context's density: the arrow is 12dp wide and 6dp high,
            // and the corner radius is 4dp.
            mArrowWidth = dp(12);
            mArrowHeight = dp(6);
            mRadius = dp(4);
        }

        private int dp(float value) {
            // The cast drops the fraction: at density 2.75, dp(6) = 16.5 becomes 16.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }

        public Builder setArrowOrientation(int orientation) {
            mArrowOrientation = orientation;
            return this;
        }

        public Builder setArrowGravity(int gravity) {
            mArrowGravity = gravity;
            return this;
        }

        public Builder setArrowOffsetX(int offset) {
            mOffsetX = offset;
            return this;
        }

        public Builder setArrowOffsetY(int offset) {
            mOffsetY = offset;
            return this;
        }

        public Builder setShadowSize(int size) {
            mShadowSize = size;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public ArrowDrawable build() {
            return new ArrowDrawable(this);
        }

        /** Sets the bubble as the view's background (its padding keeps content off the arrow). */
        public void apply(View view) {
            view.setBackground(build());
        }
    }
}
