/*
 * Shows invitations in a list, either to join a group or from another doctor, where each row has
 * an avatar, a name, an invitation title and an accept button. getView picks the group or the
 * friend branch by whether group_id is empty, fills the row, and wires its clicks. The accept
 * button and a long-press delete confirmation report back through MyClickListener, while a tap on
 * a friend row opens that doctor's detail screen. One listener object serves all rows and is read
 * when a click happens, not when the row is bound.
 */
package com.dorratro.doctor.adapter;

import android.app.Activity;
import android.app.Dialog;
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
import com.dorratro.doctor.entity.messagemanagement.InviteReturn;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class XinDePengYouAdapter extends BaseAdapter{

    private Activity context;
    private List<InviteReturn.DataBean> listData = new ArrayList<>();
    private MyClickListener myClickListener;

    public XinDePengYouAdapter(Activity context, List<InviteReturn.DataBean> listData) {
        this.context = context;
        // Keeps the caller's list by reference. ack values are read again at click time, so an
        // entry's ack can change between binding and the tap.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xindepengyou, null);
            // The plain ViewHolder is filled with findViewById once per inflated row and stored as
            // the tag, so recycled rows skip the lookups.
            holder = new ViewHolder();
            holder.bgLL = convertView.findViewById(R.id.ll_contact_list);
            holder.photoIv = convertView.findViewById(R.id.iv_contact_list_photo);
            holder.nameTv = convertView.findViewById(R.id.tv_contact_list_name);
            holder.yaoqingTv = convertView.findViewById(R.id.tv_contact_list_yaoqing);
            holder.jieshouTv = convertView.findViewById(R.id.tv_contact_list_jieshou);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-empty group_id makes the row a group invitation with the fixed group icon.
        // Otherwise it is a friend invitation whose photo comes from from_doc_photo through
        // Session.getResourceBaseUrl, with the default head as placeholder.
        if (listData != null) {
            // 邀请进入群聊
            if (!TextUtils.isEmpty(listData.get(position).group_id)){
                // 群头像
                Glide.with(context).load(R.mipmap.ease_group_icon)
                        .transform(new CropCircleTransformation())
                        .dontAnimate()
                        .into(holder.photoIv);

                // 群名称
                if (!TextUtils.isEmpty(listData.get(position).group_name)) {
                    // group_name becomes the row name. An empty or null value clears the text so a
                    // recycled row does not keep an earlier name.
                    holder.nameTv.setText(listData.get(position).group_name);
                } else {
                    holder.nameTv.setText("");
                }

                // 群邀请
                if (!TextUtils.isEmpty(listData.get(position).title)) {
                    holder.yaoqingTv.setText(listData.get(position).title);
                } else {
                    holder.yaoqingTv.setText("");
                }

                // “已接受”or“接受”
                if (1 == listData.get(position).ack) {
                    // An ack of 1 shows the accepted state in the hint color with no background.
                    // Any other value shows the accept state with the highlight color and
                    // drawable. Both branches set all three properties because the row may be
                    // recycled from the other state.
                    holder.jieshouTv.setText("已接受");
                    holder.jieshouTv.setTextColor(context.getResources().getColor(R.color.common_hint));
                    // Resource id 0 removes the background.
                    holder.jieshouTv.setBackgroundResource(0);
                } else {
                    holder.jieshouTv.setText("接受");
                    holder.jieshouTv.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    holder.jieshouTv.setBackgroundResource(R.drawable.shape_rectangle_dadada);
                }
                // 点击“接受”
                holder.jieshouTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The ack check runs on every tap against the current list entry, so an
                        // accepted row ignores taps. Otherwise the position goes to onMyClick,
                        // which needs a listener set by setMyClickListener because it is called
                        // without a null check.
                        if (1 != listData.get(position).ack) {
                            myClickListener.onMyClick(position);
                        }
                    }
                });
                // 点击item
                convertView.setOnClickListener(new View.OnClickListener() {
                    // Group rows still get their own item listener, so a view recycled from a
                    // friend row drops the navigation listener that was set there.
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            } else {  // 好友邀请
                // 头像
                Glide.with(context).load(Session.getInstance().getResourceBaseUrl(listData.get(position).from_doc_photo))
                        .transform(new CropCircleTransformation())
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_wrong_head)
                        .into(holder.photoIv);
                // 名字
                if (!TextUtils.isEmpty(listData.get(position).from_doc_name)) {
                    holder.nameTv.setText(listData.get(position).from_doc_name);
                } else {
                    holder.nameTv.setText("");
                }
                // 好友邀请
                if (!TextUtils.isEmpty(listData.get(position).title)) {
                    holder.yaoqingTv.setText(listData.get(position).title);
                } else {
                    holder.yaoqingTv.setText("");
                }
                // “已接受”or“接受”
                if (1 == listData.get(position).ack) {
                    holder.jieshouTv.setText("已接受");
                    holder.jieshouTv.setTextColor(context.getResources().getColor(R.color.common_hint));
                    holder.jieshouTv.setBackgroundResource(0);
                } else {
                    holder.jieshouTv.setText("接受");
                    holder.jieshouTv.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    holder.jieshouTv.setBackgroundResource(R.drawable.shape_rectangle_dadada);
                }
                // 点击“接受”
                holder.jieshouTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (1 != listData.get(position).ack) {
                            myClickListener.onMyClick(position);
                        }
                    }
                });
                // 点击item
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // 跳转到医生资料界面，flag=1
                        Intent intent = new Intent(v.getContext(),DetailInfomationDoctorActivity.class);
                        // Passes flag 1, the sender's from_doc_id and the whole entry to
                        // DetailInfomationDoctorActivity. The entry is cast to Serializable, so
                        // DataBean must implement it or the cast throws ClassCastException.
                        intent.putExtra("flag",1);
                        intent.putExtra("id",listData.get(position).from_doc_id);
                        intent.putExtra("bean", (Serializable) listData.get(position));
                        v.getContext().startActivity(intent);
                    }
                });
            }
            // 长按事件
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                // A long press on any row, group or friend, opens a confirmation dialog. Returning
                // true consumes the press, so no click follows it.
                @Override
                public boolean onLongClick(View v) {
                    CommonDialog dialog = new CommonDialog(context,"确定要删除这条信息吗？");
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    dialog.setOnClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            // Only the right button deletes, and only when a listener is set;
                            // leftClick does nothing here.
                            if (null != myClickListener) {
                                myClickListener.onDeleteClick(position);
                            }
                        }
                    });

                    return true;
                }
            });
        }
        return convertView;
    }

    static class ViewHolder{
        public LinearLayout bgLL;
        public CircleImageView photoIv;
        public TextView nameTv;
        public TextView yaoqingTv;
        public TextView jieshouTv;
    }

    /**
     * onMyClick is fired by the accept button for rows not yet accepted, and onDeleteClick by the
     * right button of the long-press dialog.
     */
    public interface MyClickListener {
        void onMyClick(int position);

        void onDeleteClick(int position);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
