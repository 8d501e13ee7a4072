/*
 * Shows reservation records as patient rows and opens a patient screen when a row is tapped.
 * getView reuses a recycled row and the ViewHolder kept in its tag, then fills each widget from
 * the DataBean at that position. Name and phone are masked, and the reservation date is joined
 * with the start and end times. The click listener applies a daily gesture check: it either opens
 * the patient file directly or opens a verification screen first, and both receive the record id.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.SafeVerifyActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.zhinengyujing.ReserveStatusReturn;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HuanZheAdapter extends BaseAdapter{

	/**
	 * The caller's list is kept by reference, and getCount, getItem and getView all read this same
	 * list.
	 */
	private List<ReserveStatusReturn.DataBean> listData = null;
	private Context context = null;


	public HuanZheAdapter(Context context, List<ReserveStatusReturn.DataBean> listData) {
		this.context = context;
		this.listData = listData;
	}


	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id does not stay with a record if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;


		// A null convertView means no recycled row is available. A new row is inflated and its
		// holder stored as the tag, so later reuse of that row skips the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_huanzhe, null);
			viewHolder = new ViewHolder(convertView);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (listData != null) {
			// Rows alternate colours by position: even positions such as 0 and 2 are white, and
			// odd ones such as 1 and 3 use color_FAFAFA.
			if (position % 2 == 0) {
				viewHolder.llYuyueshijianBg.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else {
				viewHolder.llYuyueshijianBg.setBackgroundColor(context.getResources().getColor(R.color.color_FAFAFA));
			}



			// Clearing the image view before setting the fallback image stops an earlier Glide
			// load on this recycled row from replacing it later.
			if (TextUtils.isEmpty(listData.get(position).photo)){
				Glide.with(context).clear(viewHolder.ivPhoto);
				viewHolder.ivPhoto.setImageResource(R.mipmap.ic_wrong_head);
			}else{
				Glide.with(context).load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo)).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).into(viewHolder.ivPhoto);
			}

			if (!TextUtils.isEmpty(listData.get(position).name)) {
				viewHolder.tvName.setText(Utils.nameHide(listData.get(position).name));
			} else {
				viewHolder.tvName.setText("");
			}
			if (!TextUtils.isEmpty(listData.get(position).sex)) {
				// Only "0" and "1" are mapped. For any other non-empty value the sex text is left
				// unchanged here.
				switch (listData.get(position).sex) {
					case "0":
						viewHolder.tvSex.setText("男");
						break;
					case "1":
						viewHolder.tvSex.setText("女");
						break;
				}
			} else {
				viewHolder.tvSex.setText("");
			}


			viewHolder.tvAge.setText(Utils.getAgeFromBirthTime(listData.get(position).bday) + "岁");
			viewHolder.tvFangci.setText("访次:" + String.valueOf(listData.get(position).visit_num));

			if (!TextUtils.isEmpty(listData.get(position).cell)) {
				viewHolder.tvTel.setText(Utils.numberHide(listData.get(position).cell));
			} else {
				viewHolder.tvTel.setText("");
			}
			if (!TextUtils.isEmpty(listData.get(position).doc_name)) {
				viewHolder.tvYuyueyisheng.setText("预约医生：" + listData.get(position).doc_name);
			} else {
				viewHolder.tvYuyueyisheng.setText("预约医生：");
			}

			String riqi = "";
			if (!TextUtils.isEmpty(listData.get(position).reserve_date)) {
				riqi = Utils.getDateYearMonthDay(listData.get(position).reserve_date);
			}

			// Times keep their first five characters. For example, a start of "08:30:00" and an
			// end of "09:00:00" give the date, a line break, then "08:30-09:00". Values shorter
			// than five characters are appended whole.
			if (!TextUtils.isEmpty(listData.get(position).time_from)) {
				if (listData.get(position).time_from.length()>=5){
					riqi=riqi+"\n"+listData.get(position).time_from.substring(0,5);
				}else{
					riqi=riqi+"\n"+listData.get(position).time_from;
				}

			}
			// The end time is appended after a dash even when no start time was added before it.
			if (!TextUtils.isEmpty(listData.get(position).time_to)) {
				if (listData.get(position).time_to.length()>=5){
					riqi=riqi+"-"+listData.get(position).time_to.substring(0,5);
				}else{
					riqi=riqi+"-"+listData.get(position).time_to;
				}
			}


			viewHolder.tvRiqi.setText(riqi);

			// A new listener is set on every bind, so a recycled row opens the record at its
			// current position rather than the record it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// The stored day is compared as a string with today's date, for example
					// "2024-03-07" on 7 March 2024.
					String day = SharePreUtils.getLastDay(v.getContext());
					String currentDay = Utils.getCurrentDate();
					// A user with no gesture password set always passes the check below and goes
					// straight to the patient file.
					String gesturePass = Session.getInstance().getCurrentUser().docinfo.gesture_pass;
					// Gesture verification is required once per day when a gesture password is set
					if (TextUtils.equals(day,currentDay)||TextUtils.isEmpty(gesturePass)){
						Intent intent = new Intent(v.getContext(), PatientFileActivity.class);
						intent.putExtra("id",listData.get(position).id);
						v.getContext().startActivity(intent);
					}else {
						Intent intent = new Intent(v.getContext(), SafeVerifyActivity.class);
						intent.putExtra("id",listData.get(position).id);
						v.getContext().startActivity(intent);
					}
				}
			});
		}


		return convertView;
	}

	static class ViewHolder {

		TextView tvSex;
		TextView tvAge;
		TextView tvFangci;
		CircleImageView ivPhoto;
		TextView tvName;
		TextView tvTel;
		TextView tvYuyueyisheng;
		TextView tvRiqi;
		LinearLayout llYuyueshijianBg;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	private MyClickListener myClickListener;

	public void setMyClickListener(MyClickListener myClickListener) {
		this.myClickListener = myClickListener;
	}


	/**
	 * Callback type taking a row position, held in myClickListener through setMyClickListener.
	 */
	public static interface MyClickListener {
		void onMyClick(int position);
	}


}
