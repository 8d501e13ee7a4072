/*
 * Bridges adapter and host: MyItemTouchHelperCallback turns off long-press drags, so drags start
 * through this call.
 */
package com.dorratro.doctor.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by an adapter when the user grabs a row's drag handle, so the host starts the drag on its
 * ItemTouchHelper.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
