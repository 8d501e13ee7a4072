/*
 * Builds a full-screen bottom sheet of options from a JSON string passed to getInstance and kept
 * in the fragment arguments. When the dialog starts, initParams reads that string, sets up the
 * list and fills it with the parsed rows. Tapping a row reports it to the optional listener and
 * closes the dialog. Tapping the background or cancel only closes it.
 */
package com.dorratro.studio.ui.view.webdialog;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinozo.util.JsonDocUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.databinding.DialogWebBottomBinding;
import com.dorratro.studio.ui.base.BaseFragmentDialog;

import java.util.List;

public class WebBottomDialog extends BaseFragmentDialog<DialogWebBottomBinding> {
    private OnWebBottomListener mOnWebBottomListener;
    private WebBottomAdapter mAdapter;
    private List<OnWebBottomBean> mList;

    public static WebBottomDialog getInstance(String json) {
        WebBottomDialog frg = new WebBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_web_bottom;
    }

    @Override
    protected void initParams() {
        String json = getArguments().getString("json");

        // The adapter must be created before parsing, because setList below uses mAdapter.
        initRv();
        try {
            mList = JsonDocUtil.toList(json, OnWebBottomBean.class);
            mAdapter.setList(mList);
        } catch (Exception e) {
            // If the JSON can't be parsed, the dialog closes instead of showing an empty list.
            dismiss();
        }

        mBinding.llBg.setOnClickListener(view -> {
            dismiss();
        });

        mBinding.tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initRv() {
        mBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WebBottomAdapter();
        mBinding.rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener is optional, and the dialog closes after any row tap.
            if (mOnWebBottomListener != null) {
                mOnWebBottomListener.onWebBottomClick(mAdapter.getItem(position));
            }
            dismiss();
        });
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public WebBottomDialog setOnWebBottomListener(OnWebBottomListener listener) {
        this.mOnWebBottomListener = listener;
        return this;
    }

    @Override
    public int getSyleId() {
        return R.style.Dialog_FullScreen;
    }
}
