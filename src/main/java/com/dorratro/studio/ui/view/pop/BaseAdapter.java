/*
 * Subclasses supply ViewHolder subclasses; onBindViewHolder hands each holder its position, and
 * the holder binds itself. The adapter remembers the RecyclerView it is attached to. That list is
 * the inflation parent for holders and is passed to the click listener. It is cleared on detach,
 * so getRecyclerView() then returns null.
 */
package com.dorratro.studio.ui.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base of the pop-up lists: each row's holder inflates its own layout and
 * binds itself; a tap on a row reaches the OnItemClickListener with its position.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ResourcesAction {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A list given no layout manager lays its rows out vertically.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Inflates with the attached list as parent but attachToRoot false, so the row gets the
         * list's layout params and RecyclerView adds it itself.
         */
        public ViewHolder(int layoutId) {
            this(LayoutInflater.from(getContext()).inflate(layoutId, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The click handler is attached only if a listener is already set when the holder is
            // built. Call setOnItemClickListener before the list first creates rows: holders built
            // earlier never get the handler.
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // getLayoutPosition() is -1 (RecyclerView.NO_POSITION) while a row is being removed or
            // is not yet laid out. Such taps are dropped, as are taps after the listener is set to
            // null.
            if (position < 0 || mItemClickListener == null) {
                return;
            }
            mItemClickListener.onItemClick(mRecyclerView, view, position);
        }
    }
}
