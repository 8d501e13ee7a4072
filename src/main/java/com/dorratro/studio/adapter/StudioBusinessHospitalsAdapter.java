/*
 * Lists hospitals by name in a list view and highlights the first occurrence of a search keyword
 * in bold dark gray. The keyword and the list are fixed at construction. Recycled rows reuse the
 * ViewHolder stored in the view's tag.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.login.BusinessHospitalsReturn;

import java.util.ArrayList;
import java.util.List;

public class StudioBusinessHospitalsAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, which is used directly.
	 */
	private List<BusinessHospitalsReturn.DataBean> listData = new ArrayList<>();
	private MyClickListener myClickListener;
	/**
	 * An empty or null keyword turns highlighting off.
	 */
	private String keyword;

	public StudioBusinessHospitalsAdapter(Context context,
										  List<BusinessHospitalsReturn.DataBean> listData,String keyword){
		this.context = context;
		this.listData = listData;
		this.keyword= keyword;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		return listData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		StudioBusinessHospitalsAdapter.ViewHolder holder;
		if (view == null){
			view = LayoutInflater.from(context)
					.inflate(R.layout.item_studio_business_hospitals, null);
			holder=new StudioBusinessHospitalsAdapter.ViewHolder();
			holder.bgLL = (LinearLayout)view
					.findViewById(R.id.ll_contact_list);
			holder.nameTv = (TextView)view.findViewById(R.id.tv_contact_list_name);
			view.setTag(holder);
		}else {
			holder=(StudioBusinessHospitalsAdapter.ViewHolder)view.getTag();
		}
		if(listData!=null){
			if(!TextUtils.isEmpty(listData.get(position).name)){
				// The plain name is set first so that a name without the keyword still shows
				// unstyled text.
				holder.nameTv.setText(listData.get(position).name);
				if(TextUtils.isEmpty(keyword)){
					holder.nameTv.setText(listData.get(position).name);
				}else {
					String sourceString = listData.get(position).name;
					// The match is case-sensitive and only the first occurrence is styled. For
					// example, name "Central Hospital" and keyword "Hosp" give indexStart 8 and
					// indexEnd 12, so characters 8 to 11 are styled.
					if (sourceString.contains(keyword)){
						int indexStart = sourceString.indexOf(keyword);
						int indexEnd = indexStart + keyword.length();
						SpannableStringBuilder style = new SpannableStringBuilder(sourceString);
						ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
						StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted
						// at either end of the match.
						style.setSpan(foregroundColorSpan, indexStart, indexEnd,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						style.setSpan(styleSpan, indexStart, indexEnd,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.nameTv.setText(style);
					}
				}
			}else{
				// An empty name clears the text left over from a recycled row.
				holder.nameTv.setText("");
			}
		}
		return view;
	}
	static class ViewHolder {
		public LinearLayout bgLL;
		public TextView nameTv;
	}

	public interface MyClickListener {
		void onMyClick( int position);
	}
	/**
	 * Stores the listener that is passed in.
	 */
	public void setMyClickListener(StudioBusinessHospitalsAdapter.MyClickListener myClickListener) {
		this.myClickListener = myClickListener;
	}

}
