/*
 * Shows six tabs of questionnaire detail pages, each a FangShiXiangXiFragment in a view pager,
 * with a tab row that marks the selected page. onCreate reads id, visit_level and title from the
 * launching Intent. It then styles the tabs through initView, and initFragment builds the
 * fragments' URLs from those extras. The selected tab is kept in mPosition. Clicks on a row set
 * mPosition and move the pager, and page changes set mPosition from the pager; both paths call
 * initView, which repaints every tab from mPosition.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.FragmentAdapter;
import com.dorratro.doctor.fragment.messagemanagement.FangShiXiangXiFragment;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * Tab rows map to pager positions in layout order: ll_title1 through ll_title5 are positions 0 to
 * 4 and ll_title7 is position 5. Each row has a TextView label and a TextView divider shown under
 * the selected label.
 */
public class WenJuanDiaoChaDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title1_divider)
    TextView tvTitle1Divider;
    @BindView(R.id.ll_title1)
    LinearLayout llTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title2_divider)
    TextView tvTitle2Divider;
    @BindView(R.id.ll_title2)
    LinearLayout llTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title3_divider)
    TextView tvTitle3Divider;
    @BindView(R.id.ll_title3)
    LinearLayout llTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.tv_title4_divider)
    TextView tvTitle4Divider;
    @BindView(R.id.ll_title4)
    LinearLayout llTitle4;
    @BindView(R.id.tv_title5)
    TextView tvTitle5;
    @BindView(R.id.tv_title5_divider)
    TextView tvTitle5Divider;
    @BindView(R.id.ll_title5)
    LinearLayout llTitle5;
    @BindView(R.id.ll_title7)
    LinearLayout llTitle7;
    @BindView(R.id.tv_title7)
    TextView tvTitle7;
    @BindView(R.id.tv_title7_divider)
    TextView tvTitle7Divider;

    /**
     * Hosts the six fragments. Tab changes come from onClick calling setCurrentItem, and from the
     * page listener when the pager itself changes page.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    private Context mContext;
    /**
     * Its order defines the pages: index i is the page shown at pager position i and styled by
     * case i of initView.
     */
    private ArrayList<Fragment> mFragmentList;
    private FragmentAdapter mFragmentAdapter;
    /**
     * These three start as "" but onCreate overwrites them with getStringExtra, which returns null
     * when the extra is absent.
     */
    private String id = "";
    private String visit_level = "";
    private String title = "";

    /**
     * Index of the selected tab, in 0..5. initView reads it, and onClick and onPageSelected write
     * it; it starts at 0, so the first tab is selected on open.
     */
    private int mPosition = 0;

    /**
     * The order matters: views are bound before any field is used, and the extras are read before
     * initFragment puts id and visit_level into the URLs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_wenjuandiaochadetail);
        // After this the @BindView fields are set, so titleTv and the tab views below may be used.
        ButterKnife.bind(this);
        // If an extra is missing, id or visit_level becomes null and string concatenation in
        // initFragment writes the text "null" into the URL.
        id = getIntent().getStringExtra("id");
        visit_level = getIntent().getStringExtra("visit_level");
        title = getIntent().getStringExtra("title");
        // Only the title is guarded; a missing or empty title shows as an empty string.
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        // Styles tab 0 directly, so the first tab is correct even if setting the pager's initial
        // item fires no page-selected event.
        initView();
        initFragment();
        initData();
    }

    /**
     * Repaints all six tabs from mPosition: the selected one gets color_76A3E9 text, a visible
     * divider and a color_F8F8F8 background, and the others get color_808080 text, an invisible
     * divider and a common_white background. Every case sets all six tabs, so no earlier selection
     * is left behind.
     */
    private void initView() {
        // There is no default branch, so a value outside 0..5 leaves the tabs as they were.
        switch (mPosition) {
            case 0:
                tvTitle1.setTextColor(getResources().getColor(R.color.color_76A3E9));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle5.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle7.setTextColor(getResources().getColor(R.color.color_808080));
                // INVISIBLE rather than GONE keeps space for each divider, so labels do not shift
                // when the selection moves.
                tvTitle1Divider.setVisibility(View.VISIBLE);
                // Every visibility change is passed to VdsAgent.onSetViewVisibility right after it
                // is made, with the same view and value.
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.VISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                tvTitle3Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle3Divider, View.INVISIBLE);
                tvTitle4Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle4Divider, View.INVISIBLE);
                tvTitle5Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle5Divider, View.INVISIBLE);
                tvTitle7Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle7Divider, View.INVISIBLE);

                // The background is the third marker of the selected tab, next to the text color
                // and the divider.
                llTitle1.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                llTitle2.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle3.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle4.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle5.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle7.setBackgroundColor(getResources().getColor(R.color.common_white));


                break;
            // Case 1 differs from case 0 only in which tab gets the selected colors and divider.
            case 1:
                tvTitle1.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_76A3E9));
                tvTitle3.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle5.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle7.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.VISIBLE);
                tvTitle3Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle3Divider, View.INVISIBLE);
                tvTitle4Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle4Divider, View.INVISIBLE);
                tvTitle5Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle5Divider, View.INVISIBLE);
                tvTitle7Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle7Divider, View.INVISIBLE);

                llTitle1.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle2.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                llTitle3.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle4.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle5.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle7.setBackgroundColor(getResources().getColor(R.color.common_white));

                break;
            case 2:
                tvTitle1.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.color_76A3E9));
                tvTitle4.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle5.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle7.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                tvTitle3Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle3Divider, View.VISIBLE);
                tvTitle4Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle4Divider, View.INVISIBLE);
                tvTitle5Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle5Divider, View.INVISIBLE);
                tvTitle7Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle7Divider, View.INVISIBLE);

                llTitle1.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle2.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle3.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                llTitle4.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle5.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle7.setBackgroundColor(getResources().getColor(R.color.common_white));

                break;
            case 3:
                tvTitle1.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.color_76A3E9));
                tvTitle5.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle7.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                tvTitle3Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle3Divider, View.INVISIBLE);
                tvTitle4Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle4Divider, View.VISIBLE);
                tvTitle5Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle5Divider, View.INVISIBLE);
                tvTitle7Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle7Divider, View.INVISIBLE);

                llTitle1.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle2.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle3.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle4.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                llTitle5.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle7.setBackgroundColor(getResources().getColor(R.color.common_white));

                break;
            case 4:
                tvTitle1.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle5.setTextColor(getResources().getColor(R.color.color_76A3E9));
                tvTitle7.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                tvTitle3Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle3Divider, View.INVISIBLE);
                tvTitle4Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle4Divider, View.INVISIBLE);
                tvTitle5Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle5Divider, View.VISIBLE);
                tvTitle7Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle7Divider, View.INVISIBLE);

                llTitle1.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle2.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle3.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle4.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle5.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                llTitle7.setBackgroundColor(getResources().getColor(R.color.common_white));

                break;
            // Position 5 belongs to the tvTitle7, tvTitle7Divider and llTitle7 views, not to a
            // view numbered 6.
            case 5:
                tvTitle1.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle5.setTextColor(getResources().getColor(R.color.color_808080));
                tvTitle7.setTextColor(getResources().getColor(R.color.color_76A3E9));
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                tvTitle3Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle3Divider, View.INVISIBLE);
                tvTitle4Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle4Divider, View.INVISIBLE);
                tvTitle5Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle5Divider, View.INVISIBLE);
                tvTitle7Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle7Divider, View.VISIBLE);

                llTitle1.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle2.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle3.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle4.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle5.setBackgroundColor(getResources().getColor(R.color.common_white));
                llTitle7.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));

                break;
        }

    }

    /**
     * Builds one fragment per tab, each given a "url" argument. The URLs differ only in tid. The
     * list order sets page order: tid=0 is position 0 and tid=54 is position 5, so tapping
     * ll_title3 sets position 2 and shows the tid=21 page.
     */
    private void initFragment() {
        // Created here and not in the field declaration, so each call builds a new list for the
        // new adapter.
        mFragmentList = new ArrayList<Fragment>();
        FangShiXiangXiFragment fangShiXiangXiFragment = new FangShiXiangXiFragment();
        Bundle bundle0 = new Bundle();
        // The query is appended straight after GlobalUrl.WENJUANDIAOCHA_URL, so that constant
        // supplies whatever comes before "userid=". id and visit_level go in unchanged.
        bundle0.putString("url", GlobalUrl.WENJUANDIAOCHA_URL + "userid=" + id + "&visitnum=" + visit_level + "&tid=0");
        fangShiXiangXiFragment.setArguments(bundle0);

        FangShiXiangXiFragment fangShiXiangXiFragment1 = new FangShiXiangXiFragment();
        Bundle bundle1 = new Bundle();
        // Same as bundle0 except for the tid value. The next four follow the same pattern.
        bundle1.putString("url", GlobalUrl.WENJUANDIAOCHA_URL + "userid=" + id + "&visitnum=" + visit_level + "&tid=20");
        fangShiXiangXiFragment1.setArguments(bundle1);

        FangShiXiangXiFragment fangShiXiangXiFragment2 = new FangShiXiangXiFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("url", GlobalUrl.WENJUANDIAOCHA_URL + "userid=" + id + "&visitnum=" + visit_level + "&tid=21");
        fangShiXiangXiFragment2.setArguments(bundle2);

        FangShiXiangXiFragment fangShiXiangXiFragment3 = new FangShiXiangXiFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("url", GlobalUrl.WENJUANDIAOCHA_URL + "userid=" + id + "&visitnum=" + visit_level + "&tid=24");
        fangShiXiangXiFragment3.setArguments(bundle3);

        FangShiXiangXiFragment fangShiXiangXiFragment4 = new FangShiXiangXiFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("url", GlobalUrl.WENJUANDIAOCHA_URL + "userid=" + id + "&visitnum=" + visit_level + "&tid=25");
        fangShiXiangXiFragment4.setArguments(bundle4);

        FangShiXiangXiFragment fangShiXiangXiFragment5 = new FangShiXiangXiFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("url", GlobalUrl.WENJUANDIAOCHA_URL + "userid=" + id + "&visitnum=" + visit_level + "&tid=54");
        fangShiXiangXiFragment5.setArguments(bundle5);


        // The order of these add calls must match the case numbers in initView and the positions
        // set in onClick.
        mFragmentList.add(fangShiXiangXiFragment);
        mFragmentList.add(fangShiXiangXiFragment1);
        mFragmentList.add(fangShiXiangXiFragment2);
        mFragmentList.add(fangShiXiangXiFragment3);
        mFragmentList.add(fangShiXiangXiFragment4);
        mFragmentList.add(fangShiXiangXiFragment5);
        // The pager gets its adapter only after all six fragments are in the list.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter.setFragments(mFragmentList);
        // The listener keeps mPosition and the tab styling in step with the page the pager
        // selects.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // mPosition is still 0 here, so the pager opens on the tid=0 page to match the tab styled
        // by initView.
        mViewPager.setCurrentItem(mPosition);
    }

    /**
     * Bound through the ViewBinder, which wraps each of these ids in a debouncing listener that
     * calls this method.
     */
    @OnClick({R.id.back, R.id.ll_title1, R.id.ll_title2, R.id.ll_title3, R.id.ll_title4, R.id.ll_title5, R.id.ll_title7})
    public void onClick(View view) {
        // Each click is first passed to VdsAgent.onClick, before it is routed by id.
        VdsAgent.onClick(this, view);
        // Each tab case stores the new index, restyles the tabs at once, then jumps the pager
        // without animation. If the page changes, onPageSelected calls initView again with the
        // same index, which draws the same state.
        switch (view.getId()) {
            case R.id.back:
                // Closing the screen is handed to JumpHelper.finish.
                JumpHelper.finish(this);
                break;
            case R.id.ll_title1:
                mPosition = 0;
                initView();
                mViewPager.setCurrentItem(mPosition, false);
                break;
            case R.id.ll_title2:
                mPosition = 1;
                initView();
                mViewPager.setCurrentItem(mPosition, false);

                break;
            case R.id.ll_title3:
                mPosition = 2;
                initView();
                mViewPager.setCurrentItem(mPosition, false);
                break;
            case R.id.ll_title4:
                mPosition = 3;
                initView();
                mViewPager.setCurrentItem(mPosition, false);
                break;
            case R.id.ll_title5:
                mPosition = 4;
                initView();
                mViewPager.setCurrentItem(mPosition, false);
                break;
            // The last row, ll_title7, maps to position 5, the sixth page with tid=54.
            case R.id.ll_title7:
                mPosition = 5;
                initView();
                mViewPager.setCurrentItem(mPosition, false);
                break;

        }
    }

    /**
     * An inner (non-static) class, so it can update the activity's mPosition and call initView.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Empty: scroll state and offsets do not change the tab styling, which depends only on the
         * selected page.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Also fires after setCurrentItem from onClick, so the tabs stay in step whichever path
         * changed the page.
         */
        @Override
        public void onPageSelected(int position) {
            // Copies the pager's index so that mPosition matches the page shown before initView
            // repaints the tabs.
            mPosition = position;
            initView();
        }
    }

    private void initData() {

    }

}
