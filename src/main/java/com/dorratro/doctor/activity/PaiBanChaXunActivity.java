/*
 * Shows a three-page schedule screen with two department title rows and a radio group that picks
 * the page. onCreate binds the views, then picks which title divider to show from dept and the
 * user's role, then builds three copies of the same fragment. Each copy gets a different flag and
 * the current dept. Radio checks move the pager. Tapping a title row changes dept, redraws the
 * dividers and posts the new dept on the EventBus under a fixed tag.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.FragmentAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.fragment.YuYueGuanLiFragment;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.NoScrollViewPager;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class PaiBanChaXunActivity extends BaseActivity {

    ImageView back;
    TextView tvTitle1Divider;
    TextView tvTitle2Divider;
    LinearLayout llTitle1;
    LinearLayout llTitle2;
    RadioGroup radioGroup;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    NoScrollViewPager mViewPager;

    private Context mContext;
    /**
     * Starts at 1, so the second page shows first. This matches radioButton2 being checked in
     * initListener.
     */
    private int mPosition = 1;
    private FragmentAdapter mFragmentAdapter;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Only "0" and "1" are handled in initView. Any other value leaves both dividers as the layout
     * set them.
     */
    private String dept = "0";  //0 第一个标题 1 第二个标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_paibanchaxun);
        ButterKnife.bind(this);
        // initView must run before initFragment, because it may change dept to "1" for one role.
        // The fragments copy dept into their arguments when they are created.
        initView();
        initFragment();
        initListener();
    }

    private void initView() {
        // Exactly one of the two dividers is visible, marking the selected title. Each visibility
        // change is also passed to VdsAgent with the same value.
        switch (dept) {
            case "0":
                tvTitle1Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.VISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                break;
            case "1":
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.VISIBLE);
                break;
        }
        // This runs after the dept switch and overrides it for the matching role. It hides both
        // dividers and the first title row, leaving only the second row.
        switch (Session.getInstance().getUserRoleName()) {  //护士只显示第二个标题
            case "护士":
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                llTitle1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llTitle1, View.GONE);
                llTitle2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llTitle2, View.VISIBLE);
                // Because this is set before initFragment runs, all three fragments for this role
                // start with dept "1".
                dept = "1";
                break;
        }
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        YuYueGuanLiFragment yuYueFragment = new YuYueGuanLiFragment();
        Bundle bundle1 = new Bundle();
        // The three pages differ only by flag, "2", "3" or "4", in list order. They share the same
        // dept value.
        bundle1.putString("flag", "2");
        bundle1.putString("dept", dept);
        yuYueFragment.setArguments(bundle1);
        YuYueGuanLiFragment ruZuFragment = new YuYueGuanLiFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("flag", "3");
        bundle2.putString("dept", dept);
        ruZuFragment.setArguments(bundle2);
        YuYueGuanLiFragment chuZuFragment = new YuYueGuanLiFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("flag", "4");
        bundle3.putString("dept", dept);
        chuZuFragment.setArguments(bundle3);


        mFragmentList.add(yuYueFragment);
        mFragmentList.add(ruZuFragment);
        mFragmentList.add(chuZuFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter.setFragments(mFragmentList);
        // The limit equals the page count of 3, so the pager keeps every page alive instead of
        // destroying ones that scroll off.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setCurrentItem(mPosition);
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Maps a button to a page index. For example, checking rb_3 sets mPosition to 2
                // and shows the third fragment, the one with flag "4".
                switch (checkedId) {
                    case R.id.rb_1:
                        mPosition = 0;
                        mViewPager.setCurrentItem(mPosition);
                        break;
                    case R.id.rb_2:
                        mPosition = 1;
                        mViewPager.setCurrentItem(mPosition);
                        break;
                    case R.id.rb_3:
                        mPosition = 2;
                        mViewPager.setCurrentItem(mPosition);
                        break;
                }
            }
        });
        // Checking the button calls the listener above, which sets the page to 1 again. This keeps
        // the radio state and the pager in step from the start.
        radioButton2.setChecked(true);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                // The keyboard is hidden before finishing, using back as the window-token source.
                Utils.hideSoftKeyboard(PaiBanChaXunActivity.this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.ll_title1:
                // Calling initView again redraws the dividers. For the role that only sees the
                // second row it would reset dept to "1", but that role cannot reach this case
                // because llTitle1 is GONE.
                dept = "0";
                initView();
                Intent intent1 = new Intent();
                // The fragments' argument bundles keep the dept they were created with. The new
                // value travels only in this Intent, which is posted as a data holder with the
                // refresh tag.
                intent1.putExtra("dept", dept);
                EventBus.getDefault().post(intent1, "YuYueGuanLiFragment.refresh");
                break;
            case R.id.ll_title2:
                dept = "1";
                initView();
                Intent intent2 = new Intent();
                intent2.putExtra("dept", dept);
                EventBus.getDefault().post(intent2, "YuYueGuanLiFragment.refresh");
                break;
        }
    }
}
