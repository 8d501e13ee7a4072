/*
 * Lists the members chosen for a new group chat, each row with an avatar, a name and a delete
 * icon. getView reuses a ButterKnife-bound holder kept on the row tag and rebinds avatar and name
 * for each position. Taps on the delete icon go to the MyClickListener set by setMyClickListener.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.FriendsReturn;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class XinJianQunLiaoAdapter extends BaseAdapter{

    private Context context;
    private List<FriendsReturn.DataBean> listData = new ArrayList<>();
    private MyClickListener myClickListener;

    public XinJianQunLiaoAdapter(Context context, List<FriendsReturn.DataBean> listData) {
        this.context = context;

        // Holds the caller's list by reference, so getCount and getView read its current contents.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qunchengyuan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            holder.tvQunchengyuanName.setTextColor(context.getResources().getColor(R.color.common_other));
            // An empty photo skips the network load and shows the default head directly.
            if (TextUtils.isEmpty(listData.get(position).photo)) {
                // Clearing cancels any load still pending for this recycled view, so a previous
                // member's photo cannot land on top of the default head set next.
                Glide.with(context).clear(holder.ivQunchengyuanPhoto);
                holder.ivQunchengyuanPhoto.setImageResource(R.mipmap.ic_wrong_head);
            } else {
                // A non-empty photo is resolved by Session.getResourceBaseUrl and cropped to a
                // circle, with the default head as placeholder.
                Glide.with(context).load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .into(holder.ivQunchengyuanPhoto);
            }
            // An empty or null name clears the text so a recycled row does not show the previous
            // member.
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                holder.tvQunchengyuanName.setText(listData.get(position).name);
            } else {
                holder.tvQunchengyuanName.setText("");
            }
            holder.ivQunchengyuanDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener is called without a null check, so it must be set before any
                    // delete icon is tapped. The position is the one from this row's latest bind,
                    // because each bind replaces the click listener.
                    myClickListener.onMyClick(position);
                }
            });
        }
        return convertView;
    }

    /**
     * A non-static inner class, unlike the other holders. Its fields are filled by
     * ButterKnife.bind in the constructor, and every id must exist in item_qunchengyuan.
     */
    class ViewHolder {
        @BindView(R.id.iv_qunchengyuan_photo)
        CircleImageView ivQunchengyuanPhoto;
        @BindView(R.id.iv_qunchengyuan_delete)
        ImageView ivQunchengyuanDelete;
        @BindView(R.id.tv_qunchengyuan_name)
        TextView tvQunchengyuanName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the list position of the member whose delete icon was tapped.
     */
    public interface MyClickListener {
        void onMyClick(int position);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
