/*
 * Hosts two YuYueGuanLiFragment pages in a pager that a two-button radio group switches between,
 * plus buttons that open LiJiYuYueActivity and QuXiaoYuYueActivity. onCreate must inflate the
 * layout and bind the views first, because initFragment and initListener use the bound fields.
 * mPosition is shared: initFragment shows that page, and the radio listener updates it and moves
 * the pager.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.FragmentAdapter;
import com.dorratro.doctor.fragment.YuYueGuanLiFragment;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.NoScrollViewPager;

import java.util.ArrayList;

public class YuYueGuanLiActivity extends BaseActivity {


    /**
     * Assigned by the generated binder during ButterKnife.bind, so these fields are null before
     * that call and again after unbinding.
     */
    ImageView back;
    TextView title;

    RadioGroup radioGroup;

    RadioButton radioButton1;

    RadioButton radioButton2;

    NoScrollViewPager mViewPager;

    private Context mContext;

    private int mPosition = 0;
    private ArrayList<Fragment> mFragmentList;
    private FragmentAdapter mFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.activity_yuyueguanli);
        ButterKnife.bind(this);

        title.setText("预约管理");
        initFragment();
        initListener();

    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();

        // Both pages use the same fragment class and differ only in their arguments: this one gets
        // flag "0", the second gets flag "1", and both get dept "1".
        YuYueGuanLiFragment backFragment = new YuYueGuanLiFragment();
        Bundle bundle_1 = new Bundle();
        bundle_1.putString("flag", "0");
        bundle_1.putString("dept", "1");
        backFragment.setArguments(bundle_1);

        YuYueGuanLiFragment cancleAppointFragment = new YuYueGuanLiFragment();
        Bundle bundle_2 = new Bundle();
        bundle_2.putString("flag", "1");
        bundle_2.putString("dept", "1");
        cancleAppointFragment.setArguments(bundle_2);

        mFragmentList.add(backFragment);
        mFragmentList.add(cancleAppointFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter.setFragments(mFragmentList);
        // Passing the list size, 2, keeps the page beside the current one alive, so switching tabs
        // does not recreate either fragment.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setCurrentItem(mPosition);
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rb_1:// tab0
                        mPosition = 0;
                        mViewPager.setCurrentItem(mPosition);
                        break;
                    case R.id.rb_2:// tab1
                        mPosition = 1;
                        mViewPager.setCurrentItem(mPosition);
                        break;
                }
            }
        });
        // The first button is checked after the listener is registered, so the listener runs and
        // selects page 0. Checking it before registering would skip that callback.
        radioButton1.setChecked(true);
    }

    /**
     * All three debounced click listeners from the binder call this method. The back case uses the
     * imported R because the binder found that view by that id.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                // The back view is passed as the view used to hide the keyboard before the
                // activity closes.
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.btn_lijiyuyue:
                JumpHelper.jump(this, LiJiYuYueActivity.class, false);
                break;
            case R.id.btn_genggaiyuyue:
                JumpHelper.jump(this, QuXiaoYuYueActivity.class, false);
                break;
        }
    }

}
