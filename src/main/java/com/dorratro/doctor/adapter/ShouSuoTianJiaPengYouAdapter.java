/*
 * Adapts user search results to rows that show an avatar, a name and an add button, reusing each
 * inflated row through a ViewHolder kept in its tag. The is_friends flag sets the button's text,
 * colors and background. It also decides whether tapping the button passes the position to the
 * registered MyClickListener. Tapping anywhere else on the row opens
 * DetailInfomationDoctorActivity with that user's id. setMyClickListener must be called before a
 * non-friend button is tapped, since the handler calls the listener directly.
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

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.DetailInfomationDoctorActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.FriendsStrangerReturn;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ShouSuoTianJiaPengYouAdapter extends BaseAdapter {
    private List<FriendsStrangerReturn.DataBean> listData = new ArrayList<>();
    private Context context;
    private MyClickListener myClickListener;

    public ShouSuoTianJiaPengYouAdapter(Context context, List<FriendsStrangerReturn.DataBean> list) {
        this.context = context;
        this.listData = list;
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
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflating with a null root drops the layout parameters of the row's root element.
            view = LayoutInflater.from(context).inflate(R.layout.item_sousuotianjiapengyou, null);
            viewHolder = new ViewHolder();
            // Views are looked up once on first inflation and cached in the holder for reuse.
            viewHolder.bgLL = view.findViewById(R.id.ll_contact_list);
            viewHolder.photoIv = view.findViewById(R.id.iv_contact_list_photo);
            viewHolder.nameTv = view.findViewById(R.id.tv_contact_list_name);
            viewHolder.anniuTv = view.findViewById(R.id.tv_contact_list_jieshou);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (listData != null) {
            // The photo path is resolved against the session's resource base URL and cropped to a
            // circle, with the placeholder shown until it loads. Loading into the view lets Glide
            // replace an older request when the row is reused.
            Glide.with(context)
                    .load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                    .transform(new CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .into(viewHolder.photoIv);
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                viewHolder.nameTv.setText(listData.get(position).name);
            } else {
                viewHolder.nameTv.setText("");
            }
            // Any value other than 1, such as 0 or 2, is treated as not yet a friend.
            if (listData.get(position).is_friends != 1) {
                viewHolder.anniuTv.setText("加为好友");
                viewHolder.anniuTv.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                viewHolder.anniuTv.setBackgroundResource(R.drawable.shape_rectangle_dadada);
            } else {
                viewHolder.anniuTv.setText("已添加");
                viewHolder.anniuTv.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Resource 0 clears the background, so a recycled row does not keep the outlined
                // shape from a non-friend entry.
                viewHolder.anniuTv.setBackgroundResource(0);
            }
            // New listeners are set on every bind and replace those from the row's previous
            // position, so the captured position matches the current row.
            viewHolder.anniuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The flag is read again from the list at tap time, so a change to listData
                    // after binding is honored.
                    if (listData.get(position).is_friends != 1) {
                        myClickListener.onMyClick(position);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(v.getContext(), DetailInfomationDoctorActivity.class);
                    // The id is read from the list when the row is tapped, not when it was bound.
                    intent.putExtra("id", listData.get(position).id);
                    v.getContext().startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * The fields are public and filled by hand in getView, not by ButterKnife.
     */
    static class ViewHolder {
        public LinearLayout bgLL;
        public CircleImageView photoIv;
        public TextView nameTv;
        public TextView anniuTv;
    }

    public void setMyClickListener(MyClickListener mMyClickListener) {
        this.myClickListener = mMyClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int position);
    }
}
