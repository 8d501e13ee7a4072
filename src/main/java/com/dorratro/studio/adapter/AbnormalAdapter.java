/*
 * Binds warning records into rows that show either a glucose reading or a blood-pressure reading
 * with pulse, chosen per record by classX. The owner fills the public list and registers a
 * ClickListenerInterface. Tapping the mark button flips the record's is_read flag in the list and
 * reports the new state through doConfirm. The adapter sends no notify itself, so the row's look
 * changes only when the owner refreshes it.
 */
package com.dorratro.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.WarningRecordListResponse;

import java.util.ArrayList;
import java.util.List;

//血压血糖记录列表
public class AbnormalAdapter extends RecyclerView.Adapter<AbnormalAdapter.MyViewHolder> {


    private ClickListenerInterface clickListenerInterface;

    /**
     * The owner replaces or fills this list directly, and getItemCount reads its size each time.
     */
    public List<WarningRecordListResponse.DataBean.ListBean> list = new ArrayList<>();

    private Context mContext;

    public AbnormalAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setClicklistener(ClickListenerInterface ClickListenerlistener) {

        this.clickListenerInterface = ClickListenerlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_abnormal, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        WarningRecordListResponse.DataBean.ListBean listBean=list.get(position);
        holder.tv_1.setText(listBean.timeX);
        holder.tv_sheb.setText(listBean.upload_type);
        holder.tv_a.setText(listBean.typeStr);
        boolean isBg =false;
        // Only classX == 1 counts as glucose. Any other value is drawn as a blood-pressure row.
        if(listBean.classX==1){
            isBg=true;
        }
        // A glucose row shows bg, a unit and empty pressure and pulse fields, for example "6.2"
        // with "mmol/L". A pressure row shows "120", "/80", "mmHg", "72" and "bpm".
        holder.tv_b.setText(isBg?""+listBean.bg:""+listBean.sbp);
        holder.tv_c.setText(""+(isBg?"":("/"+listBean.dbp)));
        holder.tv_wf.setText(isBg?"mmol/L":"mmHg");
        holder.tv_xl.setText(""+(isBg?"":(listBean.pulse)));
        holder.tv_dw.setText(isBg?"":"bpm");

        // is_read == 1 takes priority: read rows get shape_yuan_huise_1 whatever their type.
        // Unread rows get the glucose or pressure drawable.
        holder.v_1.setBackground(mContext.getResources().getDrawable(listBean.is_read==1?R.drawable.shape_yuan_huise_1: isBg?R.drawable.shape_yuan_juse_1: R.drawable.shape_yuan_lanse_1));

        holder.tv_bj.setTextColor(mContext.getResources().getColor(listBean.is_read==1?R.color.color_CCCCCC:R.color.color_FF9600));
        holder.tv_bj.setText(listBean.is_read==1?"标记未读":"标记已读");
        //1-深灰, 2-紫, 3-红

        if(isBg){

                setColor(holder.tv_b,list.get(position).bg_status);

        }else {


                // The systolic value is colored from sdp_status, and the diastolic value from
                // dbp_status.
                setColor(holder.tv_b,list.get(position).sdp_status);


                setColor(holder.tv_c,list.get(position).dbp_status);

        }
        // Pulse color is applied on both row types, including glucose rows where the pulse text is
        // blank.
        setColor(holder.tv_xl,list.get(position).pulse_status);

        holder.tv_bj.setOnClickListener((view) -> {

            if (clickListenerInterface != null) {

                // is_read 0 becomes 1 and reports 1. Any other value becomes 0 and reports 0.
                if(list.get(position).is_read==0){
                    list.get(position).is_read = 1;
                    clickListenerInterface.doConfirm(list.get(position).t_id,1,position);
                }else {
                    list.get(position).is_read = 0;
                    clickListenerInterface.doConfirm(list.get(position).t_id,0,position);
                }


            }


        });

    }

    /**
     * Status 0, and any value outside 1 to 3, leave the text color as it already is on the reused
     * view.
     */
    private void setColor(TextView tv_b, int status) {
        switch (status){
            case 0:
                break;
            case 1:
                tv_b.setTextColor(mContext.getResources().getColor(R.color.cc333333));
                break;
            case 2:
                tv_b.setTextColor(mContext.getResources().getColor(R.color.color_7B62FF));
                break;
            case 3:
                tv_b.setTextColor(mContext.getResources().getColor(R.color.color_F5222D));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_1,tv_sheb,tv_a,tv_b,tv_c,tv_wf,tv_xl,tv_dw,tv_bj;
        View v_1;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_1=itemView.findViewById(R.id.tv_1);
            tv_sheb=itemView.findViewById(R.id.tv_sheb);
            tv_a=itemView.findViewById(R.id.tv_a);
            tv_b=itemView.findViewById(R.id.tv_b);
            tv_c=itemView.findViewById(R.id.tv_c);
            tv_wf=itemView.findViewById(R.id.tv_wf);
            tv_xl=itemView.findViewById(R.id.tv_xl);
            tv_dw=itemView.findViewById(R.id.tv_dw);
            tv_bj=itemView.findViewById(R.id.tv_bj);
            v_1=itemView.findViewById(R.id.v_1);

        }
    }

    /**
     * Receives the record's t_id, the new read state (0 or 1) and the adapter position of the
     * tapped row.
     */
    public interface ClickListenerInterface {

        void doConfirm(int id,int status,int position);

    }
}
