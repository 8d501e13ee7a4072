/*
 * RecyclerView adapter for a list of online clinic sessions. update() hands in the list and the
 * user's MyInfo, then rebinds all rows. The view holder is an inner class, so it reads mMyInfo
 * when building tracking data. Each row shows a live badge when status is 1, the clinic name, a
 * date, weekday and time range taken from fixed-width timestamps, a fee or access label chosen by
 * type, and the doctor's name and avatar. The enter button opens the clinic detail page in
 * DsWebViewActivity and records a click_enter_clinic event.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.GrowingIO;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.studio.model.MyInfo;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.OnlineClinicList;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OnlineHospAdapter extends RecyclerView.Adapter {

    private List<OnlineClinicList.ClinicInfo> mDataList;
    private MyInfo mMyInfo;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_hosp_yuyue, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Flags the final row so its divider is hidden. getItemCount returns 0 for a null
            // list, so this is reached only when mDataList is set.
            boolean isLastOne = position == mDataList.size() - 1;
            ((ViewHolder) holder).update(mDataList.get(position), isLastOne);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Replaces both the rows and the profile used for tracking, then rebinds everything. The list
     * is kept as passed in.
     */
    public void update(List<OnlineClinicList.ClinicInfo> data, MyInfo myInfo) {
        mDataList = data;
        mMyInfo = myInfo;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup mVgLiving;
        private ImageView mLiveStatus, mIvAvatar;
        private TextView mTvName, mTvTime, mTvDoctorName, mTvEnter, mTvStatus;
        private View mLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLiveStatus = itemView.findViewById(R.id.iv_living_anim);
            mTvName = itemView.findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name);
            mTvTime = itemView.findViewById(com.jalravo.imcommon.R.id.tv_time);
            mIvAvatar = itemView.findViewById(R.id.iv_doctor_avatar);
            mTvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            mTvEnter = itemView.findViewById(R.id.tv_enter);
            mLine = itemView.findViewById(R.id.view_line);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mVgLiving = itemView.findViewById(R.id.ll_living);
        }

        public void update(OnlineClinicList.ClinicInfo info, boolean isLastOne) {
            // Status 1 shows the live group and starts the badge animation. The cast needs
            // iv_living_anim's background to be an AnimationDrawable.
            if (info.status == 1) {
                mVgLiving.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mLiveStatus.getBackground()).start();
            } else {
                mVgLiving.setVisibility(View.GONE);
            }
            mTvName.setText(info.clinicName);
            mTvTime.setText(formatTime(info));
            // Type 0 and type 2 show fixed labels and type 1 shows the formatted price. Any other
            // type clears the label, so a reused holder shows no stale text.
            if (info.type == 0) { //免费
                mTvStatus.setText("免费义诊");
                mTvStatus.setTextColor(Color.parseColor("#DA8A00"));
            } else if (info.type == 1) {//收费
                // The string form of price is split so its last two characters become the
                // fractional part: 1234 gives ¥12.34, 50 gives ¥0.50 and 5 gives ¥0.05.
                String feeString = info.price + "";
                if (feeString.length() > 2) {
                    String left = feeString.substring(0, feeString.length() - 2);
                    String right = feeString.substring(feeString.length() - 2);
                    mTvStatus.setText("¥" + left + "." + right);
                } else if (feeString.length() == 2) {
                    mTvStatus.setText("¥0." + feeString);
                } else if (feeString.length() == 1) {
                    mTvStatus.setText("¥0.0" + feeString);
                }
                mTvStatus.setTextColor(Color.parseColor("#FE3C26"));
            } else if (info.type == 2) {//会员专享
                mTvStatus.setText("会员专享");
                mTvStatus.setTextColor(Color.parseColor("#DA8A00"));
            } else {
                mTvStatus.setText("");
            }
            mTvDoctorName.setText(info.docName);
            Glide.with(mIvAvatar.getContext())
                    .load(Session.getInstance().getResourceBaseUrl(info.docPhoto))
                    .placeholder(R.mipmap.icon_head_default)
                    .into(mIvAvatar);
            // A new listener is set on each bind, so it captures the info of the row currently
            // bound.
            mTvEnter.setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                // The detail URL adds the doctor id and clinic id as query parameters on the H5
                // base URL. The params map passed to UrlCreator is empty.
                String rawUrl = GlobalUrl.HLT_H5_BASE_URL  + "web/oc/doc/detail?docId=" + info.docId + "&id=" + info.id;
                String url = UrlCreator.createUrlFromParams(rawUrl, params);
                DsWebViewActivity.jump(mTvEnter.getContext(), url, "在线诊室", false);
                GrowingIO.getInstance().track("click_enter_clinic", eventParams());
            });
            mLine.setVisibility(isLastOne ? View.GONE : View.VISIBLE);
        }

        /**
         * 进入诊室埋点参数
         */
        private JSONObject eventParams() {
            // Starts with user_id. The state fields are added only when mMyInfo, its data and
            // career_ehosp are all non-null. An exception leaves whatever was added so far in the
            // returned object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", Session.getInstance().getUserId());
                if (mMyInfo != null && mMyInfo.getData() != null) {
                    MyInfo.DataBean.CareerInfo careerInfo = mMyInfo.getData().career_ehosp;
                    if (careerInfo != null) {
                        // ehosp_status 2 maps to ehosp_state 1 and any other value to 0. In the
                        // same way, career_status 3 maps to auth_state 1 and anything else to 0.
                        if (careerInfo.ehosp_info.ehosp_status == 2) {
                            jsonObject.put("ehosp_state", 1);//E互联网医院是否已入驻 1是，0否
                        } else {
                            jsonObject.put("ehosp_state", 0);//E互联网医院是否已入驻 1是，0否
                        }
                        if(careerInfo.career_info.career_status == 3){
                            jsonObject.put("auth_state", 1); //是否已认证 0否，1是
                        }else{
                            jsonObject.put("auth_state", 0); //是否已认证 0否，1是
                        }
                    }
                }
            } catch (Exception e) {
            }
            return jsonObject;
        }

        /**
         * 格式化时间
         */
        private String formatTime(OnlineClinicList.ClinicInfo data) {
            // Both timestamps must be exactly 19 characters, the length of a yyyy-MM-dd HH:mm:ss
            // layout, or the row shows no time at all.
            if (data.startTime == null || data.startTime.length() != 19) {
                return "";
            }
            if (data.endTime == null || data.endTime.length() != 19) {
                return "";
            }
            // Reads fixed positions: month from chars 5-6, day from 8-9 and HH:mm from 11-15. So a
            // start at 09:30:00 and an end at 11:00:00 give MM/dd（weekday）09:30-11:00.
            String monthDay = data.startTime.substring(5, 7) + "/" + data.startTime.substring(8, 10);
            String time = data.startTime.substring(11, 16) + "-" + data.endTime.substring(11, 16);
            String weekDay = getWeekDay(data.startTime);//获取星期
            // With no weekday, the month-day and time are joined by a plain space instead of the
            // full-width parentheses.
            if (TextUtils.isEmpty(weekDay)) {
                return monthDay + " " + time;
            } else {
                return monthDay + "（" + weekDay + "）" + time;
            }
        }

        /**
         * 获取星期
         */
        private String getWeekDay(String utcDate) {
            if (utcDate == null || utcDate.length() != 19) {
                return "";
            }
            try {
                // Only the date part is parsed. A non-numeric field throws, the exception is
                // caught below, and the weekday comes back empty.
                int year = Integer.parseInt(utcDate.substring(0, 4));
                int month = Integer.parseInt(utcDate.substring(5, 7));
                int day = Integer.parseInt(utcDate.substring(8, 10));

                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1. The time of day stays at the
                // current time and does not affect DAY_OF_WEEK.
                calendar.set(year, month - 1, day);

                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                switch (weekDay) {
                    case Calendar.SUNDAY:
                        return "周日";
                    case Calendar.MONDAY:
                        return "周一";
                    case Calendar.TUESDAY:
                        return "周二";
                    case Calendar.WEDNESDAY:
                        return "周三";
                    case Calendar.THURSDAY:
                        return "周四";
                    case Calendar.FRIDAY:
                        return "周五";
                    case Calendar.SATURDAY:
                        return "周六";
                    default:
                        return "";
                }
            } catch (Exception e) {
                return "";
            }
        }
    }
}
