/*
 * Shows a list of blood pressure readings, with each row wrapped in a SlideView that can be slid
 * open to reveal a delete control. getView rebinds each row's time (hour and minute), pulse, high
 * and low values, and sets colours and marker visibility from the upload flag. Delete taps reach
 * the Callback with the row position stored in the tapped view's tag. onSlide remembers the last
 * opened row so that sliding another row closes it.
 */
package com.dorratro.studio.ui.activity.bp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;
import com.dorratro.studio.ui.activity.bp.utils.DateUtil;
import com.dorratro.studio.ui.activity.bp.view.SlideView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BpListAdapter extends BaseAdapter
        implements SlideView.OnSlideListener, View.OnClickListener {
    private List<BloodPressureBean> mBloodPressureBean= new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private BpListAdapter.Callback mCallback;
    /**
     * Row that most recently reported status 2 through onSlide; it is shrunk when a different row
     * slides.
     */
    private SlideView mLastSlideViewWithStatusOn;
    private static final String TAG = "SlideAdapter";

    public BpListAdapter(Context context,Callback callback) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCallback =callback;
    }

    /**
     * Replaces the backing list by reference and calls no notifyDataSetChanged, so the list view
     * only picks up the change on its next refresh; a null list is accepted and turned into an
     * empty one by getCount.
     */
    public void setmMessageItems(List<BloodPressureBean> mItems) {
        this.mBloodPressureBean = mItems;

    }

    @Override
    public int getCount() {
        // A null list becomes an empty list here, so the count is 0 and later getItem or getView
        // calls read the same non-null field.
        if (mBloodPressureBean == null)
            mBloodPressureBean = new ArrayList<>();
        return mBloodPressureBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mBloodPressureBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to SlideView, which holds because every view this
        // method returns is one; a new row inflates the item layout into a fresh SlideView and
        // registers this adapter as its slide listener.
        SlideView slideView = (SlideView) convertView;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.listitem_bp_result, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            ViewHolder holder = new ViewHolder();
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) slideView.getTag();
        }
        BloodPressureBean item = mBloodPressureBean.get(position);
        // The bean keeps a reference to the row now showing it, and shrink closes any slid-open
        // state left over from the item this row showed before.
        item.slideView = slideView;
        item.slideView.shrink();
        // The holder fields are static, so they are looked up again on every bind and cleared
        // before the row is returned; the holder stored in the tag is never read.
        ViewHolder.mTimeV = slideView.findViewById(com.lihang.R.id.time);
        ViewHolder.mPulseV = slideView.findViewById(R.id.pulse);
        ViewHolder.mHighV = slideView.findViewById(R.id.high);
        ViewHolder.mLowV = slideView.findViewById(R.id.low);
        ViewHolder.mDividerV =slideView.findViewById(R.id.divider);
        ViewHolder.mDeleteV =slideView.findViewById(R.id.delete);
        ViewHolder.mUploadedV =slideView.findViewById(R.id.uploaded);
        ViewHolder.deleteHolder=slideView.findViewById(R.id.holder);
        // The position goes in the delete view's tag so the callback can tell which reading was
        // tapped from the view alone.
        ViewHolder.mDeleteV.setTag(position);
        ViewHolder.mDeleteV.setOnClickListener(this);
        ViewHolder.mTimeV.setText(getTime(item.getPt_datetime()));
        ViewHolder.mPulseV.setText(item.getPt_pulse() + "");
        ViewHolder.mHighV.setText(item.getPt_max() + "");
        ViewHolder.mLowV.setText(item.getPt_min() + "");
        // An upload value of 1 gives blue text, a visible delete and a hidden uploaded marker; any
        // other value gives the list colour, a hidden delete and a visible uploaded marker.
        if (item.getPt_upload()==1){
            ViewHolder.mTimeV.setTextColor(mContext.getResources().getColor(R.color.background_sidemenu_blue));
            ViewHolder.mPulseV.setTextColor(mContext.getResources().getColor(R.color.background_sidemenu_blue));
            ViewHolder.mHighV.setTextColor(mContext.getResources().getColor(R.color.background_sidemenu_blue));
            ViewHolder.mLowV.setTextColor(mContext.getResources().getColor(R.color.background_sidemenu_blue));
            ViewHolder.mDividerV.setTextColor(mContext.getResources().getColor(R.color.background_sidemenu_blue));
            ViewHolder.mDeleteV.setVisibility(View.VISIBLE);
            ViewHolder.mUploadedV.setVisibility(View.INVISIBLE);
        }else{
            ViewHolder.mTimeV.setTextColor(mContext.getResources().getColor(R.color.bp_list_color));
            ViewHolder.mPulseV.setTextColor(mContext.getResources().getColor(R.color.bp_list_color));
            ViewHolder.mHighV.setTextColor(mContext.getResources().getColor(R.color.bp_list_color));
            ViewHolder.mLowV.setTextColor(mContext.getResources().getColor(R.color.bp_list_color));
            ViewHolder.mDividerV.setTextColor(mContext.getResources().getColor(R.color.bp_list_color));
            ViewHolder.mDeleteV.setVisibility(View.INVISIBLE);
            ViewHolder.mUploadedV.setVisibility(View.VISIBLE);
        };
        ViewHolder.mTimeV = null;
        ViewHolder.mPulseV = null;
        ViewHolder.mHighV = null;
        ViewHolder.mLowV = null;
        ViewHolder.mDividerV = null;
        ViewHolder.mDeleteV = null;
        ViewHolder.mUploadedV = null;
        ViewHolder.deleteHolder = null;

        return slideView;
    }
    private static class ViewHolder {
        public static TextView mTimeV;
        public static TextView mPulseV;
        public static TextView mHighV;
        public static TextView mLowV;
        public static TextView mDividerV;
        public static TextView mDeleteV;
        public static TextView mUploadedV;
        public static ViewGroup deleteHolder;
    }

    /**
     * Goes through DateUtil's shared state: setDateTime stores the dashed date string and getHour
     * and getMinute then read from it, so these calls must stay in this order; the result is
     * "hour:minute" exactly as DateUtil returns the parts.
     */
    private String getTime(Date date) {
        DateUtil.setDateTime(DateUtil.dateTime2StringDash(date));
        return DateUtil.getHour() + ":" + DateUtil.getMinute();
    }
    @Override
    public void onSlide(View view, int status) {
    // A slide event of any status from a different row closes the row recorded as open.
    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // status 2: the item has been slid open
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }
    @Override
    public void onClick(View v) {
       // Hands the delete view, with its position tag, to the callback given at construction.
       mCallback.click(v);
    }
    public interface Callback{
        void click(View v);
    }
}
