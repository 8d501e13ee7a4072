/*
 * Holds the item list behind a BaseAdapter: getItemCount follows its size, and subclass holders
 * read rows with getItem.
 */
package com.dorratro.studio.ui.view.pop.adapter;

import android.content.Context;

import com.dorratro.studio.ui.view.pop.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A pop-up list adapter over a list of items. */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {
    private List<T> mDataSet = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one. Otherwise the caller's list itself is kept, not
        // copied, and every row is redrawn.
        mDataSet = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public T getItem(int position) {
        // The position must lie within the list, or List.get throws.
        return mDataSet.get(position);
    }

    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {
        public ViewHolder(int layoutId) {
            super(layoutId);
        }
    }
}
