/*
 * Shows a warning-settings screen with two tabs that switch between a personal-template fragment
 * and a center-rule fragment inside fl_main. onCreate binds the views, and initViews then builds
 * the tab entries, hooks the tab layout, reuses any fragments the FragmentManager already holds,
 * and shows the first tab. Every switch goes through hideAllFragment, which opens a fresh
 * transaction in the shared fragmentTransaction field and hides whatever is added. The caller then
 * adds and shows one fragment and commits. The header's next button opens the add-template screen,
 * and back closes this one.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.CenterWarningFragment;
import com.dorratro.doctor.fragment.PersonalWarningFragment;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 预警设置：个人预警模板与中心预警规则
 */
public class WarningRemindActivity extends BaseActivity {
    ImageView back;
    TextView title;
    TextView next;
    ImageView right;
    CommonTabLayout commontabLayout;
    /**
     * The tab order matters: index 0 is the personal template and index 1 is the center rule, and
     * onTabSelect maps positions in the same order.
     */
    private String[] mTitles = {"个人预警模板", "中心预警规则"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManager fragmentManager;
    private PersonalWarningFragment personalWarningFragment;//个人预警模板
    private CenterWarningFragment centerWarningFragment;//中心预警规则
    /**
     * Shared between hideAllFragment and its callers; it holds a usable transaction only from
     * hideAllFragment until the caller commits.
     */
    private FragmentTransaction fragmentTransaction;
    FrameLayout fl_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it takes effect before the layout is inflated.
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_warning_remind);
        // Fills back, title, next, right, commontabLayout and fl_main; initViews dereferences all
        // but fl_main, so it must come after this.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("预警设置");
        right.setVisibility(View.INVISIBLE);
        next.setText("添加");
        for (int i = 0; i < mTitles.length; i++) {
            // A final copy of the index for the anonymous entry; getTabTitle reads mTitles at call
            // time, so the entry built when i is 1 returns the second title.
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon getters return 0, so no icon resource is supplied for either
                    // state.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // Must follow the loop, because setTabData is handed the now-filled mTabEntities.
        initCommonTabLayout();
        fragmentManager = getSupportFragmentManager();
        //在这里引用了两个Fragment
        personalWarningFragment = new PersonalWarningFragment();
        centerWarningFragment = new CenterWarningFragment();
        // After the activity is recreated, the manager can already hold restored fragments. Those
        // replace the fresh instances, so the isAdded checks below see them and the same kind of
        // fragment is not added into fl_main a second time.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof PersonalWarningFragment) {
                personalWarningFragment = (PersonalWarningFragment) f;
            } else if (f instanceof CenterWarningFragment) {
                centerWarningFragment = (CenterWarningFragment) f;
            }
        }
        // Opens the transaction that the add and show below go through; without it
        // fragmentTransaction would be null on first use.
        hideAllFragment();
        if (!personalWarningFragment.isAdded()) {
            // The add call is evaluated as an argument, so the fragment is added to the
            // transaction and VdsAgent is told about it in one statement.
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_main, personalWarningFragment, fragmentTransaction.add(R.id.fl_main, personalWarningFragment));
        }
        VdsAgent.onFragmentShow(fragmentTransaction, personalWarningFragment, fragmentTransaction.show(personalWarningFragment));
        // commitAllowingStateLoss does not throw if state has already been saved; the change may
        // then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();//默认显示第一页
    }

    private void initCommonTabLayout() {
        commontabLayout.setTabData(mTabEntities);
        commontabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                hideAllFragment();
                // Position 0 shows the personal fragment and any other position shows the center
                // one. Tapping the second tab gives position 1: the default branch hides personal,
                // adds center on its first visit, and shows it.
                switch (position) {
                    case 0:
                        if (!personalWarningFragment.isAdded()) {
                            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_main, personalWarningFragment, fragmentTransaction.add(R.id.fl_main, personalWarningFragment));
                        }
                        VdsAgent.onFragmentShow(fragmentTransaction, personalWarningFragment, fragmentTransaction.show(personalWarningFragment));
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    default:
                        if (!centerWarningFragment.isAdded()) {
                            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_main, centerWarningFragment, fragmentTransaction.add(R.id.fl_main, centerWarningFragment));
                        }
                        VdsAgent.onFragmentShow(fragmentTransaction, centerWarningFragment, fragmentTransaction.show(centerWarningFragment));
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Starts a new transaction on every call and leaves it uncommitted; each caller must add or
     * show and then commit it. Only fragments already added are hidden.
     */
    private void hideAllFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (personalWarningFragment.isAdded()) {
            fragmentTransaction.hide(personalWarningFragment);
        }
        if (centerWarningFragment.isAdded()) {
            fragmentTransaction.hide(centerWarningFragment);
        }
    }

    public void onClick(View v) {
        // Analytics are notified before the click is dispatched by id.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.back) {
            JumpHelper.finish(this);

        } else if (id == R.id.next) {//添加
            // Opens the add-template screen without extras; this activity stays on the back stack.
            Intent intent = new Intent(this, AddWarningTemplateActivity.class);
            startActivity(intent);

        }
    }
}
