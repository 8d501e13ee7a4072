/*
 * Renders the conversation tabs, each showing its label and count. The tab whose tab_type equals
 * mType gets the accent color and shows its v_line indicator. setType changes the selection and
 * rebinds all rows.
 */
package com.dorratro.studio.ui.fragment.conversation;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.GropTabBean;

public class TabConversationFilterAdapter extends BaseQuickAdapter<GropTabBean.DataDTO, BaseViewHolder> {

    private String mType;//当前选择的type类型

    public TabConversationFilterAdapter() {
        super(R.layout.item_conversation_tab);
    }

    public void setType(String type){
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, GropTabBean.DataDTO item) {
        holder
                .setText(R.id.tv, getTitle(item))
                .setTextColorRes(R.id.tv, TextUtils.equals(item.tab_type, mType) ? com.mobile.auth.R.color.colorAccent : R.color.color_666666)
                .setVisible(R.id.v_line, TextUtils.equals(item.tab_type, mType));

    }

    private String getTitle(GropTabBean.DataDTO item){
        // The 全部 tab shows its label alone. Any other tab shows label, a space and cnt; for
        // example, a label A with cnt 3 gives "A 3".
        if("全部".equals(item.label)){
            return item.label;
        }
        return item.label + " " + item.cnt;
    }
}
