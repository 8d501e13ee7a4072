// Stand-in for hongyang base-rvadapter (not served): single-layout MultiItemTypeAdapter whose convert() binds each item.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The library's CommonAdapter registers an item-view delegate for its single layout, while
     * this stub overrides package-private hooks that map every view type to mLayoutId.
     */
    @Override
    final int layoutFor(int viewType) {
        return mLayoutId;
    }

    @Override
    final void bind(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
