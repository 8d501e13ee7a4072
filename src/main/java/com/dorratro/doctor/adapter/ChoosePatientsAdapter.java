/*
 * Backs a ListView of patients to choose from, each row showing a photo, a masked name, sex, age
 * and a masked phone number. Rows recycle through a ButterKnife-bound ViewHolder kept in the
 * view's tag. Each bind also installs a click handler that passes the row's position to the
 * optional MyClickListener, and that listener is read only when the click happens.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ChoosePatientsAdapter extends BaseAdapter {
    private MyClickListener myClickListener;
    private Context context;
    private List<PatientQueryReturn.DataBean> listData = new ArrayList<PatientQueryReturn.DataBean>();

    public ChoosePatientsAdapter(Context context, List<PatientQueryReturn.DataBean> listData) {
        this.context = context;
        // The list is held by reference, so the caller's changes show after the adapter is
        // notified.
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_choosepatients, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (listData != null) {
            // Glide loads the URL built by Session.getResourceBaseUrl from the photo field, crops
            // it to a circle and shows ic_wrong_head as the placeholder.
            Glide.with(context).load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo)).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).into(viewHolder.ivPhoto);
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                // The name passes through Utils.nameHide before display; an empty name clears the
                // text.
                viewHolder.tvName.setText(Utils.nameHide(listData.get(position).name));
            } else {
                viewHolder.tvName.setText("");
            }
            // Sex 0 shows 男; any other value shows 女.
            if (listData.get(position).sex == 0) {
                viewHolder.tvSex.setText("男");
            } else {
                viewHolder.tvSex.setText("女");
            }
            // The age comes from the birth time via Utils.getAgeFromBirthTime, with 岁 appended.
            viewHolder.tvAge.setText(Utils.getAgeFromBirthTime(listData.get(position).bday) + "岁");
            viewHolder.tvTel.setText(Utils.numberHide(listData.get(position).cell));
            // A new handler is set on every bind, so a recycled row reports its current position
            // rather than the one it was first bound at.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click to the GrowingIO SDK before handling it.
                    VdsAgent.onClick(this, view);
                    // No listener set means the click does nothing; the listener can be set after
                    // the rows are bound.
                    if (myClickListener != null) {
                        myClickListener.onMyClick(position);
                    }
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        CircleImageView ivPhoto;
        TextView tvName;
        TextView tvSex;
        TextView tvAge;
        TextView tvTel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int position);
    }
}
