/*
 * Binds any list to a recycling AdapterView. getView inflates layoutRes only when no recycled view
 * is passed in, keeps a ViewHolder in the view's tag and hands that holder, with the row's item,
 * to the subclass's bindView. The holder caches findViewById results by id, so each view of a cell
 * is looked up at most once while the cell is alive.
 */
package com.dorratro.doctor.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * A GridView/ListView adapter over a list: each cell inflates one layout and the caller fills it
 * in {@link #bindView}.
 */
public abstract class GridAdapter<T> extends BaseAdapter {
    private final ArrayList<T> data;
    private final int layoutRes;

    public GridAdapter(ArrayList<T> data, int layoutRes) {
        this.data = data;
        this.layoutRes = layoutRes;
    }

    public abstract void bindView(ViewHolder viewHolder, T obj);

    @Override
    public int getCount() {
        // A null list shows as empty; getItem still needs a real list, but the AdapterView asks
        // only for positions below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot and not the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            // The tag is what lets a recycled view give its holder back in the else branch, so
            // every view this adapter returns carries one.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bindView runs for fresh and recycled cells alike, so it must set every view it touches,
        // or a value from the row the cell showed before remains.
        bindView(holder, getItem(position));
        return convertView;
    }

    /** Looks the cell's views up once and keeps them. */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            // A failed lookup stores null, and because null also means not cached, the search
            // simply runs again on the next call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /** Loads the image at url into the ImageView with this id. */
        public ViewHolder setImageResource(int id, String url) {
            ImageView imageView = (ImageView) getView(id);
            // Glide ties the request to the ImageView, so a recycled cell's earlier load is
            // replaced by this one instead of finishing into the wrong row.
            Glide.with(imageView.getContext()).load(url).into(imageView);
            return this;
        }
    }
}
