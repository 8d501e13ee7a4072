/*
 * Builds a vertical, centred LinearLayout that inflates layout_empty_view into itself. It keeps
 * that layout's empty_icon ImageView so callers can change the picture through setEmptyIcon.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratro.doctor.R;

public class EmptyView extends LinearLayout {

    private ImageView icon;

    public EmptyView(Context context) {
        // Delegating to the two-argument constructor makes init run exactly once on this path too.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot is true, so the inflated views become children of this layout directly.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        icon = findViewById(R.id.empty_icon);
    }

    public void setEmptyIcon(int res) {
        icon.setImageResource(res);
    }
}
