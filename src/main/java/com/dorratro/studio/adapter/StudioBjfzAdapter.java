/*
 * Fills a list view with label members. Each row shows the member's avatar cropped to a circle,
 * the member's name passed through Utils.nameHide, and a delete icon that is shown or hidden for
 * the whole list. A tap on a row opens PatientFileActivity for that member's user id. A tap on the
 * delete icon hands the row position to the registered MyClickListener. Recycled rows reuse the
 * ViewHolder stored in the view's tag.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.model.LabelMember;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class StudioBjfzAdapter extends BaseAdapter {
	private Context context;
	private List<LabelMember.UserEntity> listData;
	private MyClickListener myClickListener;
	/**
	 * Fixed at construction and applied the same way to every row.
	 */
	private boolean showDeleteBtn;

	public StudioBjfzAdapter(Context context, List<LabelMember.UserEntity> listData,boolean showDeleteBtn) {
        this.context=context;
        this.listData=listData;
		this.showDeleteBtn=showDeleteBtn;
	}

	@Override
	public int getCount() {
		// listData must be non-null here, since the count is read from it directly.
		return listData.size();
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
		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled view is passed in; the
		// holder is stored in the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xinjianfenzu, null);
			holder = new ViewHolder();
			holder.bg = (LinearLayout) convertView
					.findViewById(R.id.item_xinjianfenzu_bg);
			holder.iv1 = (CircleImageView) convertView
					.findViewById(R.id.item_xinjianfenzu_iv1);
			holder.tv = (TextView) convertView
					.findViewById(R.id.item_xinjianfenzu_tv);
			holder.iv2 = (ImageView) convertView
					.findViewById(R.id.item_xinjianfenzu_iv2);
			holder.numTv = (TextView) convertView
					.findViewById(R.id.item_xinjianfenzu_num_tv);
			holder.iv3 = (ImageView) convertView
					.findViewById(R.id.item_xinjianfenzu_iv3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(listData!=null){
			Glide.with(context)
					.load(listData.get(position).getHeadimgurl()).transform(new CropCircleTransformation())
					.placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head).dontAnimate()
					.into(holder.iv1);
			// An empty or null name sets blank text, so a recycled row never keeps the previous
			// member's name.
			if(!TextUtils.isEmpty(listData.get(position).getName())){
				holder.tv.setText(Utils.nameHide(listData.get(position).getName()));
			}else{
				holder.tv.setText("");
			}

			// The second icon and the count label are hidden in every row of this list.
			holder.iv2.setVisibility(View.GONE);
			holder.numTv.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.numTv, View.GONE);
			if(showDeleteBtn){
				holder.iv3.setVisibility(View.VISIBLE);
			}else{
				holder.iv3.setVisibility(View.GONE);
			}
			// The listener is set again on every bind so that a recycled view reports its current
			// position; with no listener registered, the tap does nothing.
			holder.iv3.setOnClickListener(v -> {
				VdsAgent.lambdaOnClick(v);
				if(myClickListener!=null) {
					myClickListener.onMyClick(position);
				}
			});

			// The member's user id is passed under the extra key "id".
			convertView.setOnClickListener(v -> {
				VdsAgent.lambdaOnClick(v);
				Intent intent = new Intent();
				intent.setClass(context, PatientFileActivity.class);
				intent.putExtra("id", listData.get(position).getUser_id());
				context.startActivity(intent);
			});

		}
		return convertView;
	}
	static class ViewHolder {
		LinearLayout bg;
		CircleImageView iv1;
		TextView tv;
		ImageView iv2;
		TextView numTv;
		ImageView iv3;
	}

	public void setMyClickListener(MyClickListener myClickListener) {
		this.myClickListener = myClickListener;
	}

	public interface MyClickListener {
		void onMyClick( int position);
	}

}
