/*
 * Binds a selectable list of members for a label; each row shows a selection icon, a round avatar,
 * a masked name, gender and age. Tapping the selection icon reports the row position and the type
 * given at construction to the registered MyClickListener. Tapping the row opens
 * PatientFileActivity for that member's user_id. The avatar is loaded twice: once straight into
 * the ImageView with a circle crop, and once through a SimpleTarget kept in the view's tag, so a
 * recycled row can cancel its previous load.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.model.LabelMember;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LabelMemberAdapter extends CommonAdapter<LabelMember.UserEntity> {
    private MyClickListener myClickListener;
    private Context context;
    /**
     * Not used for binding; it is passed back unchanged in every onMyClick call.
     */
    private int type;
    private List<LabelMember.UserEntity> listData;
    public LabelMemberAdapter(Context context, int layoutId, List<LabelMember.UserEntity> datas, int type) {
        super(context, layoutId, datas);
        this.context = context;
        this.type = type;
        listData = datas;
    }

    @Override
    protected void convert (ViewHolder holder, LabelMember.UserEntity entity, int i) {
        // Rows are read from listData, the same list passed to the constructor, at position i.
        // When that list is null, nothing is bound.
        if(listData != null){
            if(listData.get(i).isSelected()){
                holder.setImageResource(R.id.iv_delete_status, R.mipmap.ic_common_on);
            }else{
                holder.setImageResource(R.id.iv_delete_status, R.mipmap.ic_common_off);
            }
            Glide.with(context).load(listData.get(i).getHeadimgurl()).transform(new CropCircleTransformation()).placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head).dontAnimate().into((ImageView) holder.getView(R.id.item_image));
            View avatarView = holder.getView(R.id.item_image);
            // The previous SimpleTarget is cleared before a new one starts. A slow load for the
            // member this view showed before therefore cannot land after the view has been reused
            // for another row.
            Object oldTarget = avatarView.getTag(R.id.item_image);
            if (oldTarget instanceof SimpleTarget) {
                Glide.with(context).clear((SimpleTarget<?>) oldTarget);
            }
            SimpleTarget<Drawable> avatarTarget = Glide.with(context).load(listData.get(i).getHeadimgurl()).placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    CircleImageView ci = (CircleImageView) holder.getView(R.id.item_image);
                    ci.setImageDrawable(resource);
                }
            });
            avatarView.setTag(R.id.item_image, avatarTarget);
            if(!TextUtils.isEmpty(listData.get(i).getName())){
                holder.setText(R.id.item_name, Utils.nameHide(listData.get(i).getName()));
            }else{
                holder.setText(R.id.item_name, "");
            }
            // Gender 0 gets the first label and any other value gets the second.
            if(listData.get(i).getGender() == 0){
                holder.setText(R.id.tv_name_gender,"男");
            }else{
                holder.setText(R.id.tv_name_gender,"女");
            }
            holder.setText(R.id.tv_age, Utils.getAgeFromBirthTime(listData.get(i).getBday()) + "岁");
            holder.getView(R.id.iv_flag).setVisibility(View.GONE);
            holder.getView(R.id.tv_group_nums).setVisibility(View.GONE);
            // myClickListener must be set through setMyClickListener before the icon is tapped.
            // The listener receives the row position, not the member.
            holder.getView(R.id.iv_delete_status).setOnClickListener(v -> {
                myClickListener.onMyClick(i, type);
            });
            holder.getConvertView().setOnClickListener(v -> {
                Intent intent = new Intent(context, PatientFileActivity.class);
                intent.putExtra("id", listData.get(i).getUser_id());
                context.startActivity(intent);
            });
        }
    }


    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int position, int type);
    }
}
