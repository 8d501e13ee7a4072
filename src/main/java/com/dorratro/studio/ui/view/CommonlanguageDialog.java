/*
 * Shows a bottom-anchored dialog that lists the content text of each CommonLanguageInfo.DataBean
 * in a RecyclerView. Tapping a row dismisses the dialog and passes that row's content to
 * selectLanguage. Tapping any view whose id is in listenedItem dismisses it and calls
 * OnCenterItemClick with that view. Both paths call the listener, so setOnCenterItemClickListener
 * must run before the user can tap. The adapter is built in onCreate, so notifyItem and
 * notifyChange work only after the dialog has been shown once.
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
import com.dorratro.studio.model.CommonLanguageInfo;

import java.util.List;

public class CommonlanguageDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private final int layoutResID;  //布局
    private final int[] listenedItem; //监听的控件id
    private final Context context;
    private List<CommonLanguageInfo.DataBean> dataBean;
    private CommonAdapter commonAdapter;

    public CommonlanguageDialog(Context context, int layoutResID, int[] listenedItem, List<CommonLanguageInfo.DataBean> dataBean) {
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

        // Every id here must exist in layoutResID; findViewById returns null for a missing one,
        // and the setOnClickListener call then throws.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }

        // The layout must also contain rv_project, whose id is taken from the imcommon R class
        // rather than this module's.
        RecyclerView rv_project = findViewById(com.jalravo.imcommon.R.id.rv_project);
        rv_project.setLayoutManager(new LinearLayoutManager(context));
        commonAdapter = new CommonAdapter<CommonLanguageInfo.DataBean>(context, R.layout.item_commonlanguage, dataBean) {
            @Override
            protected void convert(ViewHolder holder, CommonLanguageInfo.DataBean o, int position) {
                holder.setText(R.id.tv_common, o.content);
            }
        };
        rv_project.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                // The row is read back from the adapter's data by position, so it is the entry
                // bound to the tapped row.
                CommonLanguageInfo.DataBean dataBean = (CommonLanguageInfo.DataBean) commonAdapter.getDatas().get(position);
                listener.selectLanguage(dataBean.content);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the row at position from the adapter's data, so the caller updates that list entry
     * first; position must be within the list's range.
     */
    public void notifyItem(int position, CommonLanguageInfo.DataBean content) {
        commonAdapter.notifyItemChanged(position);
    }

    public void notifyChange() {
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void show() {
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
        void selectLanguage(String language);

        void OnCenterItemClick(CommonlanguageDialog dialog, View view);
    }
}
