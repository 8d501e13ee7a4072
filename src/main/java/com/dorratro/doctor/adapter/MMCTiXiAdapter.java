/*
 * Supplies rows inflated from the item_mmctixi layout, reusing a recycled row and the ViewHolder
 * in its tag instead of inflating again. The row count is fixed. getView returns the row with its
 * widgets as the layout defines them.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.zhinengyujing.WarningReturn;

import java.util.ArrayList;
import java.util.List;

public class MMCTiXiAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This empty list is replaced by whatever list the constructor receives.
	 */
	private List<WarningReturn.Warning.ItemsBean> listData = new ArrayList<>();


	public MMCTiXiAdapter(Context context, List<WarningReturn.Warning.ItemsBean> listData) {
		this.context = context;
		this.listData = listData;

	}


	@Override
	public int getCount() {
		// Reports three rows whatever the size of listData.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder stored as the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mmctixi, null);
			viewHolder = new ViewHolder(convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tvMmctixiTitle;
		TextView tvMmctixiRiqi;
		TextView tvMmctixiContent;
		TextView tvMmctixiLijichakan;
		LinearLayout llMmctixi;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}


}
