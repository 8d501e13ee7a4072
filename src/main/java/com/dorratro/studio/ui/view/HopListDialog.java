/*
 * Bottom dialog that lists StationListResponse entries by name with a single-choice marker.
 * Tapping a row toggles the public selectPos and rebinds the list, so only that row shows the
 * checked icon. Tapping a view whose id is in listenedItem dismisses the dialog and then calls the
 * listener, which can read selectPos to learn the choice.
 */
package com.dorratro.studio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.StationListResponse;

import java.util.List;

public class HopListDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private final int layoutResID;  //布局
    private final int[] listenedItem; //监听的控件id
    private final Context context;
    private List<StationListResponse.DataBean> dataBean;
    private CommonAdapter commonAdapter;
    /**
     * -1 means no row is chosen; otherwise this is an index into the list passed to the
     * constructor, and it stays readable after dismiss.
     */
    public int selectPos = -1;

    public HopListDialog(Context context, int layoutResID, int[] listenedItem, List<StationListResponse.DataBean> dataBean) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);

        // Every id here must exist in layoutResID, or findViewById returns null and this call
        // throws.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }

        RecyclerView rv_project = findViewById(com.jalravo.imcommon.R.id.rv_project);
        rv_project.setLayoutManager(new LinearLayoutManager(context));
        commonAdapter = new CommonAdapter<StationListResponse.DataBean>(context, R.layout.item_select_hop, dataBean) {
            @Override
            protected void convert(ViewHolder holder, StationListResponse.DataBean o, int position) {
                // Rows are rebound on each notifyDataSetChanged, so the icon follows the current
                // selectPos.
                holder.setText(R.id.tv_common, o.name).setImageResource(R.id.iv_state, selectPos == position ? R.mipmap.ic_oval_check : R.mipmap.ic_oval);
            }
        };
        rv_project.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With selectPos at 2, tapping row 5 selects 5, and tapping row 5 again clears it
                // to -1. Rebinding happens on the next layout pass, after selectPos has its new
                // value, so notifying before the assignment still shows the new choice.
                if (position != selectPos) {
                    commonAdapter.notifyDataSetChanged();
                    selectPos = position;
                } else {
                    selectPos = -1;
                    commonAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    /**
     * Must be set before any listened view can be tapped, since onClick calls the listener
     * directly.
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display; the window is then widened to the full screen
        // width at the bottom, with zero decor padding.
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * 自定义按钮接口
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(HopListDialog dialog, View view);
    }
}
