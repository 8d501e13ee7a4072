/*
 * Renders each filter tag's label. The label uses the accent color when its tab_type equals mType
 * and color_666666 otherwise. setType swaps the selected type and rebinds every row.
 * TextUtils.equals treats two nulls as equal, so a null mType highlights tags whose tab_type is
 * null.
 */
package com.dorratro.studio.ui.fragment.conversation;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.GropTabBean;

public class PopConversationFilterAdapter extends BaseQuickAdapter<GropTabBean.DataDTO, BaseViewHolder> {

    private String mType;//当前选择的type类型

    public PopConversationFilterAdapter() {
        super(R.layout.item_conversation_filter);
    }

    public void setType(String type){
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, GropTabBean.DataDTO item) {
        holder
                .setText(R.id.tv, item.label)
                .setTextColorRes(R.id.tv, TextUtils.equals(item.tab_type, mType) ? com.mobile.auth.R.color.colorAccent : R.color.color_666666);

    }
}
