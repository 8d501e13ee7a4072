/*
 * Renders rows for a selectable, searchable group list. Each row shows the group name with every
 * case-sensitive occurrence of the current query colored, a circular Glide avatar with a
 * placeholder, a check icon taken from the item's select flag, and a divider hidden on the final
 * row. setQuery must be called before rows are bound for the highlight to match. setNewInstance
 * and addData keep the isLast flag on the final item so the divider rule holds across paging.
 */
package com.dorratro.studio.ui.activity.groupmessage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.cloud.tuikit.roomkit.R;
import com.dorratro.doctor.entity.ImGroupListResponse;

import java.util.Collection;
import java.util.List;

/**
 * 群聊选择适配器
 */
public class GroupConvAdapter extends BaseQuickAdapter<ImGroupListResponse.ImGroupItem, BaseViewHolder> {

    /**
     * Empty by default, which makes highlightText return the name without spans.
     */
    private String mQuery = "";

    public GroupConvAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImGroupListResponse.ImGroupItem item) {
        // 群聊名称
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(highlightText(item.name));

        // Only the row flagged isLast hides its divider; the flag is maintained by setNewInstance
        // and addData below.
        if (item.isLast){
            helper.setGone(com.hjq.shape.R.id.line, true);
        } else {
            helper.setGone(com.hjq.shape.R.id.line, false);
        }
        // 选中状态
        if (item.select) {
            helper.setImageResource(com.dorratro.doctor.R.id.iv_check, com.dorratro.doctor.R.drawable.group_search_cell_check);
        } else {
            helper.setImageResource(com.dorratro.doctor.R.id.iv_check, com.dorratro.doctor.R.drawable.group_search_cell_uncheck);
        }

        // 头像
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(com.dorratro.doctor.R.drawable.group_search_default_icon)
                .dontAnimate()
                .circleCrop();

        Glide.with(getContext())
                .load(item.face_url)
                .apply(requestOptions)
                .into((ImageView) helper.getView(com.dorratro.doctor.R.id.iv_avatar));
    }

    @Override
    public void setNewInstance(List<ImGroupListResponse.ImGroupItem> list) {
        super.setNewInstance(list);
        // 标记最后一项
        if (list != null && list.size() > 0) {
            list.get(list.size() - 1).isLast = true;
        }
    }

    @Override
    public void addData(Collection<? extends ImGroupListResponse.ImGroupItem> newData) {
        super.addData(newData);
        List<ImGroupListResponse.ImGroupItem> dataList = getData();
        // The whole list is walked again after appending, so the previous last row loses its flag
        // and gets its divider back; e.g. 10 rows plus 10 more moves the flag from index 9 to
        // index 19.
        for (int i = 0; i < dataList.size(); i++) {
            if (i != dataList.size() - 1) {
                dataList.get(i).isLast = false;
            } else {
                dataList.get(i).isLast = true;
            }
        }
    }

    /**
     * 高亮搜索文本
     */
    private SpannableString highlightText(String text) {
        // Null text yields an empty string, and a null or empty query yields the name with no
        // spans.
        if (text == null || mQuery == null || mQuery.isEmpty()) {
            return new SpannableString(text != null ? text : "");
        }

        SpannableString spannable = new SpannableString(text);
        int queryLen = mQuery.length();

        int start = 0;
        // Each search resumes right after the previous match, so matches never overlap: "abcab"
        // with query "ab" gets spans [0,2) and [3,5), while "aaa" with "aa" gets only [0,2).
        while (start <= text.length() - queryLen) {
            int index = text.indexOf(mQuery, start);
            if (index == -1) break;

            start = index + queryLen;
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#F7830D")),
                    index,
                    start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spannable;
    }
}
