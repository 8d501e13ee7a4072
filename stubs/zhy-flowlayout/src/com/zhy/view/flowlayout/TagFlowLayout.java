// Stand-in for hongyang FlowLayout (not served): a FlowLayout filled from a TagAdapter whose tags report taps to an OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tags are wrapped in plain FrameLayouts with no checked state, and a tap selects nothing; the
 * library's TagFlowLayout wraps them in checkable views and supports selection, limited by
 * max_select.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        TagAdapter rawAdapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = rawAdapter.getView(this, i, rawAdapter.getItem(i));
            FrameLayout tagContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            if (tagParams != null) {
                tagContainer.setLayoutParams(generateLayoutParams(tagParams));
                tagView.setLayoutParams(new FrameLayout.LayoutParams(tagParams.width, tagParams.height));
            } else {
                tagContainer.setLayoutParams(generateDefaultLayoutParams());
            }
            tagContainer.addView(tagView);
            addView(tagContainer);
            final int position = i;
            tagContainer.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onTagClick(tagContainer, position, this);
            });
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
