/*
 * Holds the data list and the set of positions to check at start for a TagFlowLayout. It signals
 * that layout to rebuild through the package-private listener that setAdapter installs.
 * setSelectedList and setDatas both fire that signal. The layout then calls getView for each
 * position and consults getPreCheckedList and setSelected to decide which tags start checked.
 */
package com.dorratro.studio.ui.view.customtag;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Supplies the tags of a {@link TagFlowLayout}: one view per item, and the items checked at start. */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private final HashSet<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0 and no tags are built.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        // Copied into an ArrayList so the list can grow, unlike the fixed-size view that
        // Arrays.asList returns.
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Duplicates collapse in the set. Positions outside the data are never matched, because the
     * layout only asks about indices it builds.
     */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the earlier set rather than adding to it; null leaves it empty.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        // Returns the live set, not a copy.
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public List<T> getDatas() {
        return mTagDatas;
    }

    public void setDatas(List<T> datas) {
        // Unlike the constructor, this stores null as given; getCount then reports 0.
        mTagDatas = datas;
        notifyDataChanged();
    }

    /** Rebuilds the tag views from the current data. */
    public void notifyDataChanged() {
        // Does nothing until a TagFlowLayout has taken this adapter through setAdapter.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes checked. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position is no longer checked. */
    public void unSelected(int position, View view) {
    }

    /** Whether the item starts checked. */
    public boolean setSelected(int position, T t) {
        // Defaults to false. An override lets each item decide its starting state, in addition to
        // the set passed to setSelectedList.
        return false;
    }
}
