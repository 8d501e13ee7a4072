/*
 * Shows licence pictures in a grid. Each cell's path is turned into a full address by Session's
 * getResourceBaseUrl and then loaded with Glide. Taps are not handled here but passed by position
 * to an optional MyClickListener, which the screen sets with setMyClickListener. The listener is
 * read at tap time, so it can be set before or after the grid is drawn, and with none set a tap
 * does nothing.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;

import java.util.List;

/**
 * Grid of the doctor's licence pictures (paths relative to the resource host). Tapping a cell
 * tells the MyClickListener its position, so the screen can show that picture full size.
 */
public class ZhiZhaoRenZhengAdapter extends BaseAdapter {

    private Context context;
    private List<String> dataList;
    private MyClickListener myClickListener;

    /**
     * Receives the list position of the tapped cell.
     */
    public interface MyClickListener {
        void onMyClick(int position);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public ZhiZhaoRenZhengAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // dataList must not be null; an empty list gives an empty grid.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhizhao_renzheng, parent, false);
        }
        ImageView ivImg = convertView.findViewById(R.id.iv_img);
        // Loading into ivImg replaces any request a recycled cell still has running, so it cannot
        // later show an earlier row's picture.
        Glide.with(context).load(Session.getInstance().getResourceBaseUrl(dataList.get(position))).into(ivImg);
        // A new listener on each bind captures this call's position, so a recycled cell reports
        // the picture it now shows.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onMyClick(position);
                }
            }
        });
        return convertView;
    }
}
