/*
 * Only onLayoutChildren is overridden. The one-argument constructor gives the default vertical
 * orientation, and every other behaviour is inherited.
 */
package com.prinozo.libcommon.view.customview;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for lists whose data is replaced while a layout pass is pending
 * (refresh and load-more on the patient lists): the "Inconsistency detected" index error of such a
 * pass is logged instead of crashing, and the next pass lays out the new data.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CustomLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
