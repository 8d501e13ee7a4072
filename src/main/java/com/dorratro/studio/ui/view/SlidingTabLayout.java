/*
 * Extends the library's sliding tab strip with two helpers. updateTabSelection reuses the
 * library's page-selected handler to restyle the tabs. getIconView finds or creates an ImageView
 * inside a tab's container, marked with ICON_TAG so later calls return the same view instead of
 * adding another.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The tab strip of the patient and workbench pages: FlycoTabLayout's sliding tabs, where each tab
 * can also carry a small icon right of its title (e.g. the filter arrow of the patient lists), and
 * the selected look can be set without a page change.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gives the tab at position the selected look and the others the unselected one. */
    public void updateTabSelection(int position) {
        // Invokes the pager listener method directly, so the tab styling changes while the pager
        // itself is not moved.
        onPageSelected(position);
    }

    /** The icon beside the title of the tab at position, added the first time it is asked for. */
    public ImageView getIconView(int position) {
        // Assumes the title view sits directly in the tab container; the icon is searched for and
        // added in that container.
        TextView title = getTitleView(position);
        ViewGroup tab = (ViewGroup) title.getParent();
        View icon = tab.findViewWithTag(ICON_TAG);
        if (icon instanceof ImageView) {
            return (ImageView) icon;
        }
        ImageView iconView = new ImageView(getContext());
        iconView.setTag(ICON_TAG);
        // RIGHT_OF needs a real id on the title. generateViewId supplies one that does not clash
        // with resource ids.
        if (title.getId() == View.NO_ID) {
            title.setId(View.generateViewId());
        }
        if (tab instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, title.getId());
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            tab.addView(iconView, lp);
        } else {
            // Non-RelativeLayout containers get the icon appended with default params, so its
            // position follows that container's own rules.
            tab.addView(iconView);
        }
        return iconView;
    }

    private static final String ICON_TAG = "sliding_tab_icon";
}
