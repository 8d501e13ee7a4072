/*
 * Lists a patient's visit records. Each row shows the visit name and a formatted visit date, and
 * hides its divider on the last row. A tap opens WebActivity with a URL built for that visit: a
 * JSON payload with the visit, hospital and user ids, the app id and a timestamp is Des3-encoded,
 * turned into UTF-8 bytes, Base64-encoded and appended as the data parameter. Row views are
 * assigned by ButterKnife through the generated ViewBinder.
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

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WebActivity;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordVisitReturn;
import com.dorratro.doctor.utils.Base64;
import com.dorratro.doctor.utils.Des3;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FangShiAdapter extends BaseAdapter {

    private Context context;
    private List<PatientRecordVisitReturn.DataBean> listData = new ArrayList<>();

    public FangShiAdapter(Context context, List<PatientRecordVisitReturn.DataBean> listData) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fangshi, null);
            // The holder binds its fields through ButterKnife once, when the row is first
            // inflated.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            // The divider is hidden only on the last row; with 3 entries, position 2 hides it.
            // INVISIBLE keeps the row's height, unlike GONE.
            if (position == listData.size() - 1) {
                holder.tvDivider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvDivider, View.INVISIBLE);
            } else {
                holder.tvDivider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvDivider, View.VISIBLE);
            }
            if (!TextUtils.isEmpty(listData.get(position).visit_name)) {
                holder.tvContent.setText(listData.get(position).visit_name);
            } else {
                holder.tvContent.setText("");
            }
            // visit_at is passed to Utils.getDateYearMonthDay for display.
            holder.tvRiqi.setText(Utils.getDateYearMonthDay(listData.get(position).visit_at));
            holder.llBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    // The title is a single space rather than an empty string.
                    intent.putExtra("title", " ");
                    // The JSON is assembled by concatenation. visitHisId, hospId and userId go in
                    // as bare numbers; appid and timestamp go in as quoted strings. The timestamp
                    // is the dateToTimeStamp value of the current time, divided by 1000.
                    String data = "{\"visitHisId\" : " + listData.get(position).visit_his_id +"," +
                            "\"appid\" : \"" + GlobalUrl.CHECK_APPID + "\"," +
                            "\"timestamp\" : \"" + Utils.dateToTimeStamp(Utils.getCurrentDateWithHms())/1000 + "\"," +
                            "\"hospId\" : " + listData.get(position).hosp_id +"," +
                            "\"userId\" : " + listData.get(position).user_id + "}";
                    LogUtils.e("data:" + data);

                    // If encoding throws, this stays empty, and WebActivity receives an empty url.
                    String urlload = "";
                    try {
                        urlload = GlobalUrl.CHECK_SERVICE_URL +
                                "?appid=" + GlobalUrl.CHECK_APPID +
                                "&data=" + com.dorratro.doctor.utils.Base64.encode(com.dorratro.doctor.utils.Des3.encode(data).getBytes("utf-8"));
                        LogUtils.e("Des3.encode Base64.encode:" + com.dorratro.doctor.utils.Base64.encode(com.dorratro.doctor.utils.Des3.encode(data).getBytes("utf-8")));
                    } catch (Exception e) {
                        LogUtils.e("Des3.encode:" + e.toString());
                        e.printStackTrace();
                    }
                    // Every space in the whole URL is removed, including any in the configured
                    // service URL and the encoded output.
                    final String url = urlload.replaceAll(" ", "");
                    intent.putExtra("url", url);
                    LogUtils.e("url:" + url);

                    view.getContext().startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * ButterKnife assigns these fields through FangShiAdapter$ViewHolder$$ViewBinder, which writes
     * them directly, so they must stay non-private.
     */
    static class ViewHolder {
        TextView tvDivider;
        TextView tvContent;
        TextView tvRiqi;
        LinearLayout llBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
