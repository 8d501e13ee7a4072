package com.dorratro.doctor.view.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * As a ListAdapter it can be wrapped by AdapterWrapper. SectionIndexerAdapterWrapper additionally
 * needs the implementation to implement SectionIndexer.
 */
public interface StickyListHeadersAdapter extends ListAdapter
{


    /**
     * 为特定项目返回适当标题的标题视图接口
     * @param position
     *            用于获取标题的项目位置
     * @param convertView
     *            旧视图以重用(如果有)。
     *            注意:您应该检查此视图是否为非空,以及其适当的类型
     *            在创建新标题之前(getHeaderView(int,View,ViewGroup))
     * @param parent
     *            应用此视图的父视图，手动调用{@link android.view.View#setLayoutParams(ViewGroup.LayoutParams)}, 否则未使用。
     * @return 图标题的视图
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * 为这个项目返回标题的ID.
     *
     * @param position
     *            用于获取标题的项目位置.
     * @return 这个项目的标题ID.
     */
    long getHeaderId(int position);
}
