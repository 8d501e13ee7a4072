/*
 * Single-choice dialog over the names of data.info, with entries flagged is_selected checked at
 * start. Clicks on the views in listenedItems go to onClick and on to the listener. getData writes
 * the checked position back into the caller's data object. onClick itself never dismisses the
 * dialog, so closing it is left to the listener.
 */
package com.dorratro.studio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.QrcodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog choosing one follow type of a QR code (data.info, one is_selected at most). The
 * views named in listenedItems report their clicks to the listener, which dismisses it.
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {

    private final int layoutResID;
    private final int[] listenedItems;
    private final QrcodeInfo.DataBean data;
    private OnCenterItemClickListener listener;
    private ListView list;

    public SimpleDialog(Context context, int layoutResID, int[] listenedItems, QrcodeInfo.DataBean data) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        List<String> names = new ArrayList<>();
        for (QrcodeInfo.DataBean.InfoBean info : data.info) {
            names.add(info.name);
        }
        list = findViewById(R.id.lv_choose);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // Single-choice mode keeps one check, so if several entries are flagged only the last
        // flagged index stays checked.
        for (int i = 0; i < data.info.size(); i++) {
            if (data.info.get(i).is_selected) {
                list.setItemChecked(i, true);
            }
        }
        // Each id must exist in layoutResID, or findViewById returns null and this throws.
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** The chosen type's index, -1 while none is chosen. */
    public int getSelectPos() {
        // Returns -1 before the first show, while list is still null, and also while nothing is
        // checked.
        return list == null ? -1 : list.getCheckedItemPosition();
    }

    /** The types with is_selected set on the chosen one only. */
    public QrcodeInfo.DataBean getData() {
        // Changes the caller's data in place. A position of -1 clears is_selected on every entry.
        int pos = getSelectPos();
        for (int i = 0; i < data.info.size(); i++) {
            data.info.get(i).is_selected = i == pos;
        }
        return data;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Confirming needs a chosen type: the caller reads data.info at getSelectPos().
        if (v.getId() == R.id.btn_confirm && getSelectPos() < 0) {
            return;
        }
        // Unlike SelectProjectDialog, there is no dismiss here, so the dialog stays open unless
        // the listener closes it.
        if (listener != null) {
            listener.OnCenterItemClick(this, v);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(SimpleDialog dialog, View view);
    }
}
