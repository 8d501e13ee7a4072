/*
 * Binds each parsed row to the item layout: its text, a marker shown when the row is current, and
 * a text colour that marks the selected row.
 */
package com.dorratro.studio.ui.view.webdialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorratro.doctor.R;

public class WebBottomAdapter extends BaseQuickAdapter<OnWebBottomBean, BaseViewHolder> {

    public WebBottomAdapter() {
        super(R.layout.item_web_bottom);
    }

    @Override
    protected void convert(BaseViewHolder holder, OnWebBottomBean item) {
        // The line view shows only for the last row; with three rows, only index 2 matches size
        // minus one.
        holder.setText(R.id.tv, item.txt)
                .setVisible(R.id.tv_new, item.isCurrent)
                .setVisible(R.id.v_line, getItemPosition(item) == getData().size() - 1)
                .setTextColorRes(R.id.tv, item.isSelected ? com.mobile.auth.R.color.colorPrimary : R.color.color_0A0A0A);
    }
}
