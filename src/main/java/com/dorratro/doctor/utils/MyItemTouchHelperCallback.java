/*
 * ItemTouchHelper drives this callback. A drag begins only when a holder is handed to the helper;
 * each pass over another row calls onMove; onSelectedChanged and clearView bracket the drag so the
 * holder can show and drop its highlight. Rows move only vertically in lists and in all four
 * directions in grids.
 */
package com.dorratro.doctor.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reorders rows by dragging: moves are passed to the adapter (IItemTouchHelperAdapter), and a
 * row holder that is an IItemTouchHelperViewHolder is told when it is picked up and dropped.
 * Drags start from the rows' handles (OnStartDragListener), not by long press; no swiping.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move as a pair of adapter positions.
     */
    private final IItemTouchHelperAdapter adapter;

    public MyItemTouchHelperCallback(IItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // The instanceof check means GridLayoutManager subclasses also get sideways moves; a
        // LinearLayoutManager list stays vertical only.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // A swipe flag of 0, together with isItemViewSwipeEnabled returning false, means no row
        // can be swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Positions are read at the moment of the move. Returning true tells the helper the swap
        // took place, so dragging continues from the new slot.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // With swiping off, any non-idle state here is a drag; the holder is told before the
        // helper's own handling runs.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof IItemTouchHelperViewHolder) {
            ((IItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the drop finishes, so onItemClear is the holder's cue to undo what
        // onItemSelected did.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof IItemTouchHelperViewHolder) {
            ((IItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
