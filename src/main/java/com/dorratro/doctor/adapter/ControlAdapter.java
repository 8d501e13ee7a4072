/*
 * Shows one row per SugarActionReturn entry in a ListView, writing the month, a
 * read-over-published article count, the step value and the recipe value into the four text views
 * of item_sugar_control. A null list counts as empty, and the list reference is shared with the
 * caller, who must notify the adapter after changing it.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.answer.SugarActionReturn;

import java.util.List;

public class ControlAdapter extends BaseAdapter {
    private List<SugarActionReturn.DataBean> data;
    private Context mContext;

    public ControlAdapter(Context context, List<SugarActionReturn.DataBean> data) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {//有多少个item就要返回多少
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {//获取数据的位置
        return data.get(position);//根据手机屏幕上的位置初始化加载
    }

    @Override
    public long getItemId(int position) {//返回手机屏幕上的位置就好了

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//重点：设置布局和数据（适配的真相）
        // The entry is fetched before the recycle branch. The ListView calls getView only for
        // positions below getCount, so a null list never reaches this line.
        SugarActionReturn.DataBean itemModel = data.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout's root parameters are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sugar_control, null, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            viewHolder.ll_1 = convertView.findViewById(R.id.ll_1);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings its cached holder; all four texts are overwritten below, so no
            // stale values remain.
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.tv_1.setText(itemModel.getMonth());
        // The two article counts are joined with a slash: 3 read and 10 published shows "3/10".
        // getArticle must return a non-null object for every entry.
        viewHolder.tv_2.setText(itemModel.getArticle().getRead_article()+"/"+itemModel.getArticle().getPublished_article());
        viewHolder.tv_3.setText(itemModel.getStep());
        viewHolder.tv_4.setText(itemModel.getRecipe());
        return convertView;
    }

    /**
     * Cached in the row's tag so that findViewById runs only on first inflation.
     */
    private class ViewHolder {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        LinearLayout ll_1;

    }
}
