/*
 * Single-choice dialog over the project names of one InfoBean, with projects flagged is_selected
 * checked at start. Clicks on the views in listenedItems go to onClick, which dismisses the dialog
 * and then forwards the view to the listener. getData writes the checked position back into the
 * same type object the caller passed in.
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
 * Bottom dialog choosing one project of a QR code's follow type. A click on a view named in
 * listenedItems closes it and is reported to the listener.
 */
public class SelectProjectDialog extends Dialog implements View.OnClickListener {

    private final int layoutResID;
    private final int[] listenedItems;
    private final QrcodeInfo.DataBean.InfoBean type;
    private OnCenterItemClickListener listener;
    private ListView list;

    public SelectProjectDialog(Context context, int layoutResID, int[] listenedItems, QrcodeInfo.DataBean.InfoBean type) {
        super(context, R.style.MyDialog);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity is set before setContentView and the size after it, giving full width and a
        // height that wraps the list.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        List<String> names = new ArrayList<>();
        for (QrcodeInfo.DataBean.InfoBean.ProjectBean project : type.project) {
            names.add(project.project_name);
        }
        list = findViewById(R.id.lv_choose);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // In single-choice mode each setItemChecked unchecks the others, so if several projects
        // are flagged only the last flagged index stays checked.
        for (int i = 0; i < type.project.size(); i++) {
            if (type.project.get(i).is_selected) {
                list.setItemChecked(i, true);
            }
        }
        // Every id must exist in layoutResID, otherwise findViewById returns null and this line
        // throws.
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** The chosen project's index, -1 while none is chosen. */
    public int getSelect() {
        // list is null until onCreate, that is, until the first show.
        return list == null ? -1 : list.getCheckedItemPosition();
    }

    /** The type with is_selected set on the chosen project only. */
    public QrcodeInfo.DataBean.InfoBean getData() {
        // Mutates the caller's own objects. With no choice (-1), every project ends up with
        // is_selected false.
        int pos = getSelect();
        for (int i = 0; i < type.project.size(); i++) {
            type.project.get(i).is_selected = i == pos;
        }
        return type;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Confirming needs a chosen project: the caller reads type.project at getSelect().
        if (v.getId() == R.id.btn_confirm && getSelect() < 0) {
            return;
        }
        // Dismiss comes before the callback, so the listener runs while the dialog is closing and
        // can still read getSelect.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, v);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(SelectProjectDialog dialog, View view);
    }
}
