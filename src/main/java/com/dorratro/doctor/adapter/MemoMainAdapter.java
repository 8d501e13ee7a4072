/*
 * Shows one day's memos from a list and a position-to-flag map that the caller owns and this
 * adapter never writes. getView reads the flag for each row to grey the content and to pick the
 * check icon. A tap on the icon sends the opposite state to the server through Retrofit. Only on
 * success does it post the row's position under the list screen's EventBus tag, so the adapter
 * redraws nothing itself: the shown state changes once the caller updates the map and refreshes.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.memo.MemoReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.prinozo.libcommon.base.RxActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The memos of one day in WorkMemorandumListActivity: time, content and tags, with a check that
 * marks a memo finished or open again. finishedMap holds true at the positions of finished memos.
 * After the server accepts a change the list screen is told to reload through its EventBus tag.
 */
public class MemoMainAdapter extends BaseAdapter {
    private final Context context;
    private final List<MemoReturn.DataBean> dataList;
    private final RxActivity activity;
    /**
     * Keyed by list position, so it has to be rebuilt whenever dataList is refilled or reordered;
     * a missing key reads as open.
     */
    private final Map<Integer, Boolean> finishedMap;

    public MemoMainAdapter(Context context, List<MemoReturn.DataBean> dataList, RxActivity activity, Map<Integer, Boolean> finishedMap) {
        this.context = context;
        this.dataList = dataList;
        this.activity = activity;
        this.finishedMap = finishedMap;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view, and every field below is set on each call, so nothing
        // from the row it showed before is left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_memo_main, parent, false);
        }
        MemoReturn.DataBean bean = dataList.get(position);
        boolean finished = isFinished(position);
        // active_time is in seconds.
        ((TextView) convertView.findViewById(R.id.tv_memo_time)).setText(new SimpleDateFormat("HH:mm").format(new Date(bean.active_time * 1000)));
        TextView content = convertView.findViewById(R.id.tv_memo_content);
        content.setText(bean.content);
        // Finished memos are greyed rather than removed, so the row count never depends on the
        // flags.
        content.setTextColor(context.getResources().getColor(finished ? R.color.color_CCCCCC : R.color.black));
        TextView tags = convertView.findViewById(R.id.tv_memo_tags);
        // A null or empty tag array hides the view; otherwise the tags are joined with two spaces,
        // so {"a", "b"} shows as "a  b".
        if (bean.tags == null || bean.tags.length == 0) {
            tags.setVisibility(View.GONE);
        } else {
            tags.setVisibility(View.VISIBLE);
            tags.setText(TextUtils.join("  ", bean.tags));
        }
        ImageView status = convertView.findViewById(R.id.iv_memo_status);
        status.setImageResource(finished ? R.mipmap.ic_checked : R.mipmap.ic_unchecked);
        // The listener is set again on every bind so that a recycled icon reports the row it now
        // shows and not the one it was created for.
        status.setOnClickListener(v -> changeStatus(position));
        return convertView;
    }

    private boolean isFinished(int position) {
        // Boolean.TRUE.equals treats a missing key or a null value as not finished instead of
        // failing on unboxing.
        return Boolean.TRUE.equals(finishedMap.get(position));
    }

    /** Marks the memo finished ("1"), or open again ("0") when it was finished. */
    private void changeStatus(int position) {
        MemoReturn.DataBean bean = dataList.get(position);
        // The sent value is the inverse of the flag read at tap time: a finished memo sends 0 and
        // an open one sends 1.
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMainPut(bean.id, isFinished(position) ? 0 : 1)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(activity, false))
                .subscribe(new MySubscribe<CommonReturn>(context, false) {
                    // The event is posted only from success, so after a failed request the map and
                    // the icon stay as they were.
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        // The row's position is the payload; what the list screen does with it is
                        // up to its subscriber for this tag.
                        EventBus.getDefault().post(position, "WorkMemorandumListActivity.memo.num");
                    }
                });
    }
}
