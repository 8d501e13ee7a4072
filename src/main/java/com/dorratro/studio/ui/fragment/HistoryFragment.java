/*
 * Empty fragment that supplies only the fragment_history layout; its data-setup and listener hooks
 * do nothing.
 */
package com.dorratro.studio.ui.fragment;

import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.BaseNewFragment;

public class HistoryFragment extends BaseNewFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onListen() {

    }
}
