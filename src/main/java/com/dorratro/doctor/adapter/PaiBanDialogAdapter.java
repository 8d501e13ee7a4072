/*
 * Feeds a list of DayBean entries to a list widget, one row per entry with a name and a count
 * pair. getView inflates item_paibandialog only when no row is offered for reuse, stores a
 * ViewHolder in the view tag, and rebinds both texts on every call so reused rows show the current
 * entry. The adapter reads the same list object it was given on each call.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.zhinengyujing.ReserveTableReturn;

import java.util.ArrayList;
import java.util.List;

public class PaiBanDialogAdapter extends BaseAdapter {

    private Context context;
    private List<ReserveTableReturn.DataBean.DayBean> listData = new ArrayList<>();

    private MyClickListener myClickListener;
    public interface MyClickListener{
        void onMyClick(int position);
    }

    public void setMyClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }


    public PaiBanDialogAdapter(Context context, List<ReserveTableReturn.DataBean.DayBean> listData) {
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
        // The row id is the position itself, so an id names a slot rather than a particular entry.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // cached in the tag; otherwise the holder stored there is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paibandialog, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (listData != null) {
            // An empty or null doc_name falls back to a fixed text, so a recycled row never keeps
            // the previous entry's name.
            if(!TextUtils.isEmpty(listData.get(position).doc_name)){
                viewHolder.tvName.setText(listData.get(position).doc_name);
            }else{
                viewHolder.tvName.setText("不指定医生");
            }
            // Shows reserve_num and reservation_count joined by a slash, e.g. 3 and 10 give
            // "3/10".
            viewHolder.tvNum.setText(listData.get(position).reserve_num + "/" + listData.get(position).reservation_count);


        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)     TextView tvName;
        @BindView(R.id.tv_num)    TextView tvNum;

        ViewHolder(View view) {
            // ButterKnife fills tvName and tvNum from the row view through the matching
            // ViewBinder.
            ButterKnife.bind(this, view);
        }
    }


}
