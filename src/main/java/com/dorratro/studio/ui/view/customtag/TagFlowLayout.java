/*
 * Binds a TagAdapter to the flow layout. changeAdapter replaces all children with the adapter's
 * views, checks the ones the adapter marks, and wires each tag's click to doSelect followed by the
 * tag click listener. mSelectedView is cleared whenever the adapter is set or reports a change, so
 * after a rebuild the checked tags are exactly the ones the adapter marks. doSelect enforces
 * max_select, with a single-choice case that moves the check instead of refusing the tap.
 */
package com.dorratro.studio.ui.view.customtag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dorratro.doctor.R;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} whose tags come from a {@link TagAdapter}. A tap reports the tag to the
 * {@link OnTagClickListener}, toggles its checked state (at most {@code max_select} checked at once,
 * -1 for no limit, 0 for none) and reports the checked positions to the {@link OnSelectListener}.
 * Each child is the adapter's tag view itself, so child index == position; a checked tag is
 * {@link View#setSelected(boolean) selected}.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private int mSelectedMax;
    /**
     * A linked set keeps check order, which getSelectedList and the select listener pass on.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // -1, meaning no limit, applies when the attribute is absent.
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // After this registration, later setDatas or setSelectedList calls rebuild this layout
        // through onChanged.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        // Tags checked at start go through setChildChecked, so the adapter's onSelected fires for
        // them but the select listener does not.
        HashSet<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Views without params get default MarginLayoutParams before addView, as FlowLayout's
            // casts need.
            if (tagView.getLayoutParams() == null) {
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            addView(tagView);
            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                setChildChecked(i, tagView);
            }
            final int position = i;
            // Selection is updated before the click listener runs, so the listener sees the new
            // state; its boolean result is ignored.
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
    }

    public void setMaxSelectCount(int count) {
        // When the new limit is below the current count, only this set is emptied. The views keep
        // their selected look, the adapter is not told, and no select callback fires.
        if (mSelectedView.size() > count && count >= 0) {
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /** The checked positions, in the order they were checked. */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the internal set.
        return new LinkedHashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void setChildChecked(int position, View view) {
        view.setSelected(true);
        mSelectedView.add(position);
        mTagAdapter.onSelected(position, view);
    }

    @SuppressWarnings("unchecked")
    private void setChildUnChecked(int position, View view) {
        view.setSelected(false);
        mSelectedView.remove(position);
        mTagAdapter.unSelected(position, view);
    }

    private void doSelect(View child, int position) {
        if (mSelectedMax == 0) {
            return;
        }
        if (!child.isSelected()) {
            // With max 1 and one tag checked, a tap on another tag moves the check: with 2
            // checked, tapping 5 unchecks 2 and checks 5. getChildAt(pre) finds the right view
            // because child index equals position.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                setChildUnChecked(pre, getChildAt(pre));
                setChildChecked(position, child);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            } else {
                setChildChecked(position, child);
            }
        } else {
            // Unchecking a tag is always allowed, whatever the limit.
            setChildUnChecked(position, child);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new LinkedHashSet<>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        // Earlier checks are dropped, so only the adapter's marks carry into the rebuilt tags.
        mSelectedView.clear();
        changeAdapter();
    }
}
