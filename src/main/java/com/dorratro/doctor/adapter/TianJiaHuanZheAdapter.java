/*
 * Binds patient entries for a RecyclerView list. Each row shows a selection icon, an avatar, a
 * masked name, sex, age and follower count, plus a marker when client is 1 and a highlighted
 * background when is_alarm is 1. Tapping the selection icon passes the position and the adapter's
 * type to MyClickListener, which must be set before then. Tapping the row opens
 * PatientFileActivity with the entry's id.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TianJiaHuanZheAdapter extends CommonAdapter<GroupBean.MlistBean> {

    private Context context;
    /**
     * beans refers to the same list handed to the superclass, and convert reads each entry by
     * position from it instead of using the item argument.
     */
    private List<GroupBean.MlistBean> beans;
    /**
     * type is only stored and passed back through onMyClick, so one listener can tell apart
     * adapters built with different types.
     */
    private int type;
    private MyClickListener myClickListener;

    public TianJiaHuanZheAdapter(Context mContext, int layoutId, List<GroupBean.MlistBean> datas, int type){
        super(mContext, layoutId, datas);
        this.context = mContext;
        this.type = type;
        this.beans = datas;
    }
    @Override
    protected void convert( final ViewHolder holder, GroupBean.MlistBean layList, final int position) {
        if (null!=beans) {
            // isSelected drives only the icon and is read again on each bind, so changing it and
            // notifying the adapter updates the row.
            if (beans.get(position).isSelected) {
                holder.setImageResource(R.id.iv_contact_photo, R.mipmap.ic_common_on);
            } else {
                holder.setImageResource(R.id.iv_contact_photo, R.mipmap.ic_common_off);
            }
            // Two loads target the avatar. This one resolves the photo through the session base
            // URL straight into the view. The next one loads the raw photo value into a
            // SimpleTarget that writes to the same view.
            Glide.with(context)
                    .load(Session.getInstance().getResourceBaseUrl(beans.get(position).photo))
                    .transform(new CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .into((ImageView) holder.getView(R.id.iv_group_chat_friends_chu));
            // The SimpleTarget is not tied to the view, so Glide does not cancel it when the
            // holder is reused; the position check below handles that case.
            Glide.with(context)
                    .load(beans.get(position).photo)
                    .transform(new CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // If the holder now shows another position, or NO_POSITION (-1) after
                            // removal, the drawable is dropped so it cannot land on the wrong row.
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            CircleImageView iv_group_chat_friends_chu = holder.getView(R.id.iv_group_chat_friends_chu);
                            iv_group_chat_friends_chu.setImageDrawable(resource);
                        }
                    });
            if (!TextUtils.isEmpty(beans.get(position).name)) {
                // The name is shown through Utils.nameHide, and an empty or null name shows blank.
                holder.setText(R.id.tv_group_chat_friends_chu, Utils.nameHide(beans.get(position).name));
            } else {
                holder.setText(R.id.tv_group_chat_friends_chu, "");
            }
            // Only the exact string "0" selects the first label. Null, empty or any other value,
            // such as "1", selects the second.
            if (!TextUtils.isEmpty(beans.get(position).sex) && beans.get(position).sex.equals("0")){
                holder.setText(R.id.tv_group_chat_friends_sex,"男");
            }else {
                holder.setText(R.id.tv_group_chat_friends_sex,"女");
            }
            // bday goes through Utils.getAgeFromBirthTime, and the result is joined with the age
            // suffix.
            holder.setText(R.id.tv_group_chat_friends_age,Utils.getAgeFromBirthTime(beans.get(position).bday)+"岁");
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between client values.
            if (beans.get(position).client == 1){
                View mianView = holder.getView(R.id.iv_group_chat_friends_mian);
                mianView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mianView, View.VISIBLE);
            }else {
                View mianView = holder.getView(R.id.iv_group_chat_friends_mian);
                mianView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mianView, View.INVISIBLE);
            }
            holder.setText(R.id.tv_group_chat_friends_num,beans.get(position).care_num+"人关注");
            // Both branches set a background so a recycled row drops the highlight of its previous
            // entry.
            if (beans.get(position).is_alarm == 1){
                holder.setBackgroundColor(R.id.group_chat_item_bg,context.getResources().getColor(R.color.common_selected));
            }else {
                holder.getView(R.id.group_chat_item_bg).setBackgroundResource(R.drawable.btn_translate);
            }
            // The lambda captures the position at bind time, and each bind replaces it.
            holder.getView(R.id.iv_contact_photo).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                myClickListener.onMyClick(position,type);
            });
            holder.getConvertView().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The activity is started from the adapter's stored context rather than the
                // clicked view's context.
                Intent mIntent = new Intent(context, PatientFileActivity.class);
                mIntent.putExtra("id",beans.get(position).id);
                context.startActivity(mIntent);
            });
        }
    }

    public void setMyClickListener(MyClickListener mMyClickListener) {
        this.myClickListener = mMyClickListener;
    }
    public interface MyClickListener {
        void onMyClick(int position,int type);
    }

}
