/*
 * Shows a dialog at the bottom of the screen that lists the content strings of DataBean entries in
 * a RecyclerView. Tapping a row dismisses the dialog and hands that row's content to the
 * listener's selectLanguage. Clicking any view whose id was passed in listenedItems dismisses the
 * dialog and reports through OnCenterItemClick. show() widens the window to full screen width, and
 * CommonLanguageInfo is the model holding the entry list.
 */
package com.prinozo.libcommon.view;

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
import com.prinozo.libcommon.R;
import com.dorratro.doctor.entity.base.BaseModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 底部弹出的常用语选择窗口
 */
public class CommonlanguageDialog extends Dialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;
    private int[] listenedItem;
    private int layoutResID;
    private List<CommonLanguageInfo.DataBean> dataBean;
    private CommonAdapter commonAdapter;
    private Context context;
    /**
     * listenedItems must not be null, and each id must exist in the layoutResID layout, which must
     * also contain rv_project; onCreate uses each lookup without a null check.
     */
    public CommonlanguageDialog(Context context, int layoutResID, int[] listenedItems,List<CommonLanguageInfo.DataBean> dataBean) {
        super(context, R.style.MyDialog);
        this.context=context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);              //dialog显示在底部
        setContentView(layoutResID);
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView=findViewById(R.id.rv_project);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter exists only after onCreate has run, so notifyItem and notifyChange need the
        // dialog to have been shown first.
        commonAdapter = new CommonAdapter<CommonLanguageInfo.DataBean>(context, R.layout.item_commonlanguage, dataBean) {

            @Override
            protected void convert(ViewHolder holder, final CommonLanguageInfo.DataBean s, int listion) {
                holder.setText(R.id.tv_common, s.content);
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Dismisses before reading the row; the listener must already be set, since it is
                // called without a null check.
                dismiss();
                CommonLanguageInfo.DataBean entity = (CommonLanguageInfo.DataBean) commonAdapter.getDatas().get(position);
                listener.selectLanguage(entity.content);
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
     * Redraws only the row at position, rebinding it from the adapter's data.
     */
    public void notifyItem(int position, CommonLanguageInfo.DataBean mData){
        commonAdapter.notifyItemChanged(position);
    }
    public void notifyChange(){
        commonAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        // Every listened id leads to the same callback; the receiver can tell them apart by the
        // view passed in.
        VdsAgent.onClick(this, v);
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CommonlanguageDialog dialog, View view);
        void selectLanguage(String content);
    }
    @Override
    public void show() {
        // The layout parameters are applied after super.show(); width MATCH_PARENT with zero decor
        // padding makes the dialog span the full screen width at the bottom.
        super.show();
        VdsAgent.showDialog(this);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity=android.view.Gravity.BOTTOM;
        //宽度填充，高度自适应
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(p);
    }

    /**
     * getCode and getMsg expose the code and msg fields inherited from BaseModel; data holds the
     * entries the dialog lists.
     */
    public static class CommonLanguageInfo extends BaseModel{
        public List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public static class DataBean implements Serializable {
            public int id;
            public String content;
            public DataBean(int id, String content){
                this.id=id;
               this.content=content;
            }
            public DataBean(int id){
                this.id=id;
            }

        }

    }



}
