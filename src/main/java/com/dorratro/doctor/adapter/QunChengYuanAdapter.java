/*
 * Lists the members of a chat group, one row per MlistBean with a circular photo, a name and a
 * delete icon whose tap is passed back by position. getView recycles rows through a ViewHolder in
 * the view tag and resets every view on each call. setOwner must be given the owner id before the
 * rows are bound, since it decides which rows show the delete icon, and the click listener must be
 * set before any icon is tapped.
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
import com.dorratro.doctor.entity.messagemanagement.ChatGroupMembersReturn;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class QunChengYuanAdapter extends BaseAdapter {

    private Context context;
    private List<ChatGroupMembersReturn.DataBean.MlistBean> listData = new ArrayList<>();

    private MyClickListener myClickListener;
    public interface MyClickListener{
        void onMyClick(int position);
    }

    public void setMyClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    /**
     * Empty by default, which hides the delete icon on every row.
     */
    private String owner = "";
    public String getowner(){
        return this.owner;
    }

    public void setOwner(String owner){
        this.owner = owner;
    }


    public QunChengYuanAdapter(Context context, List<ChatGroupMembersReturn.DataBean.MlistBean> listData) {
        this.context = context;
        this.listData = listData;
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
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qunchengyuan, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            // The delete icon shows only when the signed-in user is the owner and the row is not
            // the owner. With owner "u1" and user "u1", member "u2" shows it and member "u1" hides
            // it; with user "u9", every row hides it.
            if(!TextUtils.isEmpty(owner) && owner.equals(Session.getInstance().getUserId())){
                if(!TextUtils.isEmpty(listData.get(position).id) && listData.get(position).id.equals(owner)){
                    viewHolder.ivQunchengyuanDelete.setVisibility(View.GONE);
                }else{
                    viewHolder.ivQunchengyuanDelete.setVisibility(View.VISIBLE);
                }
            }else{
                viewHolder.ivQunchengyuanDelete.setVisibility(View.GONE);
            }
            viewHolder.tvQunchengyuanName.setTextColor(context.getResources().getColor(R.color.common_other));
            // With no photo, any pending Glide load on this reused ImageView is cleared first, so
            // it cannot later replace the default head image.
            if(TextUtils.isEmpty(listData.get(position).photo)){
                Glide.with(context).clear(viewHolder.ivQunchengyuanPhoto);
                viewHolder.ivQunchengyuanPhoto.setImageResource(R.mipmap.ic_wrong_head);
            }else{
                // Photo paths are expanded by Session and cropped to a circle, and the default
                // head shows until the image loads.
                Glide.with(context)
                        .load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .dontAnimate()
                        .into(viewHolder.ivQunchengyuanPhoto);
            }
            if(!TextUtils.isEmpty(listData.get(position).name)){
                viewHolder.tvQunchengyuanName.setText(listData.get(position).name);
            }else{
                viewHolder.tvQunchengyuanName.setText("");
            }

            // The listener is replaced on each bind, so the position it reports follows the row's
            // current entry. It is set even when the icon is hidden.
            viewHolder.ivQunchengyuanDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    myClickListener.onMyClick(position);
                }
            });

        }

        return convertView;
    }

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
}
