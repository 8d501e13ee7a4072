/*
 * ViewGroup that places its visible children in rows, starting a new row when the next child,
 * margins included, would pass the width inside the padding. onMeasure sizes the layout with the
 * same row-breaking rule that onLayout repeats. onLayout records each row's views, width and
 * height in three parallel lists, then positions the rows top to bottom, each aligned by
 * tag_gravity. In single-line mode the later rows are still measured but are laid out at zero
 * size, and the height counts only the first row. Children must carry MarginLayoutParams, which
 * the overrides at the end ensure.
 */
package com.dorratro.studio.ui.view.customtag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorratro.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right in rows, wrapping to a new row when one is full. With
 * {@link #setSingleLine(boolean)} only the first row is shown (the patient filters' "expand all").
 */
public class FlowLayout extends ViewGroup {
    /**
     * Values of the tag_gravity attribute. Any value other than CENTER or RIGHT aligns rows to the
     * left.
     */
    protected static final int LEFT = -1;
    protected static final int CENTER = 0;
    protected static final int RIGHT = 1;

    /**
     * Rebuilt on every onLayout; index i in all three lists describes the same row.
     */
    private final List<List<View>> mAllViews = new ArrayList<>();
    private final List<Integer> mLineHeight = new ArrayList<>();
    private final List<Integer> mLineWidth = new ArrayList<>();
    private int mGravity;
    private boolean singleLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mGravity = ta.getInt(R.styleable.TagFlowLayout_tag_gravity, LEFT);
        singleLine = ta.getBoolean(R.styleable.TagFlowLayout_single_line, false);
        ta.recycle();
    }

    /** Shows only the first row of tags (true) or all rows (false). */
    public void setSingleLine(boolean singleLine) {
        // Only a real change triggers a new measure and layout pass.
        if (this.singleLine != singleLine) {
            this.singleLine = singleLine;
            requestLayout();
        }
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit every child fits on one row.
        int available = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild accounts for this layout's padding but not the children's margins, so
            // the margins are added by hand below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than the whole row on its own row, with
            // no empty row before it. Example: available 300 and children 120, 120, 100. 240 fits,
            // 340 does not, so the third child starts row two and width becomes 240.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        if (lineWidth > 0) {
            width = Math.max(width, lineWidth);
            // In single-line mode with two or more rows, the last row's height is left out here,
            // because the block below replaces height anyway.
            if (!(singleLine && lines > 0)) {
                height += lineHeight;
            }
        }
        // lines counts row breaks, so lines > 0 means at least two rows. With a single row, the
        // ordinary sum already equals the first row's height.
        if (singleLine && lines > 0) {
            // only the first row's height counts
            height = firstRowHeight(widthMeasureSpec, available);
        }
        // EXACTLY keeps the parent's size. Any other mode uses the content size plus padding.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Reuses the sizes measured in onMeasure and the same break rule, and stops at the first child
     * that would start row two.
     */
    private int firstRowHeight(int widthMeasureSpec, int available) {
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                break;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return lineHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();
        // Rows are broken against the width actually given by the parent, not the measure spec.
        int width = getWidth();
        int available = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as onMeasure, with the non-empty row list standing in for lineWidth
            // > 0.
            if (!lineViews.isEmpty() && lineWidth + childWidth > available) {
                mLineHeight.add(lineHeight);
                mLineWidth.add(lineWidth);
                mAllViews.add(lineViews);
                lineViews = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        if (!lineViews.isEmpty()) {
            mLineHeight.add(lineHeight);
            mLineWidth.add(lineWidth);
            mAllViews.add(lineViews);
        }

        int top = getPaddingTop();
        for (int line = 0; line < mAllViews.size(); line++) {
            List<View> views = mAllViews.get(line);
            // In single-line mode, rows after the first are hidden by giving their children zero
            // bounds. They stay in mAllViews, so getLineCount still counts them.
            boolean shown = !singleLine || line == 0;
            int left;
            switch (mGravity) {
                case CENTER:
                    // Example: available 300 and row width 240. CENTER starts at padding + 30 and
                    // RIGHT at padding + 60.
                    left = getPaddingLeft() + (available - mLineWidth.get(line)) / 2;
                    break;
                case RIGHT:
                    left = getPaddingLeft() + available - mLineWidth.get(line);
                    break;
                default:
                    left = getPaddingLeft();
            }
            for (View child : views) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (!shown) {
                    // Zero bounds hide the view without changing its visibility, so it is still
                    // measured and placed in its row on the next pass.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += mLineHeight.get(line);
        }
    }

    /** Number of rows the tags took at the last layout. */
    public int getLineCount() {
        // Reflects only the last layout pass, so it is 0 before the first one.
        return mAllViews.size();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // These four overrides make every child's params MarginLayoutParams, which the casts in
        // onMeasure, firstRowHeight and onLayout rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
