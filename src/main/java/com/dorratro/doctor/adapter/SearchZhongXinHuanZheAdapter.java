/*
 * Shows search results of patients (GroupBean.MlistBean), one row per patient. Each row has a
 * circular photo, a masked name, sex, age, a marker when client is 1, a follower count, a follow
 * icon, an alarm highlight and a quality mark. Each bound view is set in both branches of its
 * check, so a recycled row carries nothing over from the previous item. Tapping the follow icon
 * hands the position to the registered MyClickListener. Tapping the row opens the patient file, or
 * opens the verification screen first; both pass the patient id as the "id" extra.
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
import com.dorratro.doctor.activity.SafeVerifyActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchZhongXinHuanZheAdapter extends BaseAdapter {
    private List<GroupBean.MlistBean> listData = new ArrayList<>();
    private Context context;

    public SearchZhongXinHuanZheAdapter(Context context, List<GroupBean.MlistBean> listData) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout_ attributes are not
            // measured against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_expandablelistview_contact2, null);
            holder = new ViewHolder();

            holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_contact_list);
            holder.iv1 = (CircleImageView) convertView.findViewById(R.id.iv_contact_list_photo);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_contact_list_name);
            holder.tvSex = (TextView) convertView.findViewById(R.id.tv_contact_list_sex);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_contact_list_age);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv_contact_list_zhuyuan);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_contact_num);
            holder.iv3 = (ImageView) convertView.findViewById(R.id.iv_contact_list_guanzhu);
            holder.iv_is_quality = (ImageView) convertView.findViewById(R.id.iv_is_quality);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (listData != null) {
            // A new into() on the same view replaces that view's earlier Glide request, so a
            // recycled row does not end with the old photo; dontAnimate skips the transition so
            // fast scrolling shows no fade.
            Glide.with(context)
                    .load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                    .transform(new CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .dontAnimate().into(holder.iv1);

            if (!TextUtils.isEmpty(listData.get(position).name)) {
                // The name passes through Utils.nameHide before display; an empty or null name
                // clears the text.
                holder.tv.setText(Utils.nameHide(listData.get(position).name));
            } else {
                holder.tv.setText("");
            }

            // Only sex "0" gives 男; any other value, including null or empty, gives 女.
            if (!TextUtils.isEmpty(listData.get(position).sex) && listData.get(position).sex.equals("0")) {
                holder.tvSex.setText("男");
            } else {
                holder.tvSex.setText("女");
            }

            // The age comes from Utils.getAgeFromBirthTime on bday, followed by 岁.
            holder.tvAge.setText(Utils.getAgeFromBirthTime(listData.get(position).bday) + "岁");

            if (listData.get(position).client == 1) {
                holder.iv2.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so the other views stay in
                // place.
                holder.iv2.setVisibility(View.INVISIBLE);
            }

            // The count is printed as is, e.g. care_num 3 gives "3人关注".
            holder.numTv.setText(listData.get(position).care_num + "人关注");

            // Visibility is set on every bind, so the icon shows on recycled rows too.
            holder.iv3.setVisibility(View.VISIBLE);
            if (listData.get(position).is_care == 1) {
                holder.iv3.setImageResource(R.mipmap.ic_contact_yiguanzhu);
            } else {
                holder.iv3.setImageResource(R.mipmap.ic_contact_weiguanzhu);
            }

            if (listData.get(position).is_alarm == 1) {
                // is_alarm 1 tints the row; otherwise the drawable background is put back, which a
                // recycled row that was tinted needs.
                holder.bg.setBackgroundColor(context.getResources().getColor(R.color.common_selected));
            } else {
                holder.bg.setBackgroundResource(R.drawable.btn_translate);
            }

            // A new listener is set on every bind and captures the current position, so a recycled
            // view reports the item it now shows. Without a registered MyClickListener the tap
            // does nothing.
            holder.iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes to VdsAgent before the adapter's own handling.
                    VdsAgent.onClick(this, v);
                    if (myClickListener != null) {
                        myClickListener.onMyClick(position);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The row check compares the day stored by SharePreUtils.getLastDay with
                    // today's date from Utils.getCurrentDate.
                    String isSelect = SharePreUtils.getLastDay(context);
                    String dayNow = Utils.getCurrentDate();
                    String pact = Session.getInstance().getCurrentUser().docinfo.gesture_pass;
                    // Gesture verification is required once per day when a gesture password is set
                    if (TextUtils.equals(isSelect, dayNow) || TextUtils.isEmpty(pact)) {
                        Intent intent = new Intent(context, PatientFileActivity.class);
                        intent.putExtra("id", listData.get(position).id);
                        context.startActivity(intent);
                     } else {
                        // The verification screen gets the same "id" extra that the file screen
                        // would have received.
                        Intent intent = new Intent(context, SafeVerifyActivity.class);
                        intent.putExtra("id", listData.get(position).id);
                        context.startActivity(intent);
                    }

                }
            });

            /**
             * 添加质控标示
             */
            if (listData.get(position).is_quality == 1) {
                // The mark is always visible; only the image changes between quality_control for
                // is_quality 1 and quality_nocontrol for any other value.
                holder.iv_is_quality.setImageResource(R.mipmap.quality_control);
                holder.iv_is_quality.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_quality.setImageResource(R.mipmap.quality_nocontrol);
                holder.iv_is_quality.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView iv1;
        TextView tv;
        TextView tvSex;
        TextView tvAge;
        ImageView iv2;
        TextView numTv;
        ImageView iv3;
        ImageView iv_is_quality;
        LinearLayout bg;
    }


    /**
     * This listener receives taps on the follow icon; it stays null until setMyClickListener is
     * called.
     */
    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onMyClick(int position);
    }
}
