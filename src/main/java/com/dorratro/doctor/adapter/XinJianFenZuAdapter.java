/*
 * Lists patients for a grouping screen. Each row shows an avatar, a masked name, a marker icon, a
 * follow count and an optional delete icon, and its background is highlighted for alarmed entries.
 * getView caches the row views in a holder on the row tag, rebinds every field for each position,
 * and wires two taps: the delete icon reports the position through MyClickListener, and the row
 * itself opens PatientFileActivity with the entry's id. showDeleteBtn, set at construction,
 * decides whether the delete icons appear.
 */
package com.dorratro.doctor.adapter;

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
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class XinJianFenZuAdapter extends BaseAdapter {


    private Context context;
    private List<GroupBean.MlistBean> listData = new ArrayList<>();
    private MyClickListener myClickListener;
    /**
     * Set only in the constructor and with no setter, so switching the delete mode takes a new
     * adapter.
     */
    private boolean showDeleteBtn;

    public XinJianFenZuAdapter(Context context, List<GroupBean.MlistBean> listData, boolean showDeleteBtn) {
        this.context = context;
        this.listData = listData;
        this.showDeleteBtn = showDeleteBtn;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xinjianfenzu, null);
            holder = new ViewHolder();
            holder.bg = convertView.findViewById(R.id.ll_xinjianfenzu);
            holder.iv1 = convertView.findViewById(R.id.iv_xinjianfenzu_1);
            holder.tv = convertView.findViewById(R.id.tv_xinjianfenzu);
            holder.iv2 = convertView.findViewById(R.id.iv_xinjianfenzu_2);
            holder.numTv = convertView.findViewById(R.id.tv_xinjianfenzu_num);
            holder.iv3 = convertView.findViewById(R.id.iv_xinjianfenzu_3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            // The photo path is resolved by Session.getResourceBaseUrl and cropped to a circle,
            // with the default head shown while it loads.
            Glide.with(context).load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                    .transform(new CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .into(holder.iv1);
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                // Names go through Utils.nameHide before display, and an empty or null name clears
                // the text.
                holder.tv.setText(Utils.nameHide(listData.get(position).name));
            } else {
                holder.tv.setText("");
            }
            // A client value of 1 shows iv2. Any other value makes it INVISIBLE, which keeps its
            // space so the row layout does not shift.
            if (listData.get(position).client == 1) {
                holder.iv2.setVisibility(View.VISIBLE);
            } else {
                holder.iv2.setVisibility(View.INVISIBLE);
            }
            // The count is joined with a fixed suffix; for example, a care_num of 3 gives 3人关注.
            holder.numTv.setText(listData.get(position).care_num + "人关注");
            if (showDeleteBtn) {
                holder.iv3.setVisibility(View.VISIBLE);
            } else {
                holder.iv3.setVisibility(View.GONE);
            }
            // An is_alarm of 1 paints a solid highlight color. Otherwise the btn_translate
            // drawable is restored, which matters because a recycled row may still carry the
            // highlight.
            if (1 == listData.get(position).is_alarm) {
                holder.bg.setBackgroundColor(context.getResources().getColor(R.color.common_selected));
            } else {
                holder.bg.setBackgroundResource(R.drawable.btn_translate);
            }
            holder.iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener is optional; without one, a tap on the delete icon does
                    // nothing.
                    if (null != myClickListener) {
                        myClickListener.onMyClick(position);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the patient file with the adapter's context, reading the id from the
                    // list at tap time.
                    Intent intent = new Intent(context, PatientFileActivity.class);
                    intent.putExtra("id", listData.get(position).id);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView iv1;
        TextView tv;
        ImageView iv2;
        TextView numTv;
        ImageView iv3;
        LinearLayout bg;
    }

    public interface MyClickListener {
        void onMyClick(int p);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
