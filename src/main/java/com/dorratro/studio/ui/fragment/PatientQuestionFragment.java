/*
 * Hosts three question lists in a NoScrollViewPager and switches between them with three tab
 * containers. onCreateView inflates the layout, binds the views and fills the pager with
 * StudioUnansweredListFragment, StudioAnsweredListFragment and StudioEndAnsweredListFragment, in
 * that order. A tap on a tab restyles all three tabs, moves the pager to that tab's page and posts
 * a refresh event on the event bus for the list being shown. A child list such as
 * StudioAnsweredListFragment reports its total back through one of the count setters, which writes
 * it into the tab label.
 */
package com.dorratro.studio.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 *
 * 患者提问list Fragment
 *
 */
public class PatientQuestionFragment extends BaseFragment {

    @BindView(R.id.ll_unanswered)
    LinearLayout ll_unanswered;
    @BindView(R.id.ll_answered)
    LinearLayout ll_answered;
    @BindView(R.id.tv_unanswered)
    TextView tv_unanswered;
    @BindView(R.id.tv_answered)
    TextView tv_answered;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.tv_jinxing)
    TextView tvJinxing;
    @BindView(R.id.ll_jinxing)
    LinearLayout llJinxing;
    /**
     * Page list shared with the adapter below; an index in this list is the pager position that
     * onClick selects.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_patient_question, container, false);
        // Binding has to come before initViews, which reads vp.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        fragments.add(new StudioUnansweredListFragment());
        fragments.add(new StudioAnsweredListFragment());
        fragments.add(new StudioEndAnsweredListFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter reads fragments directly, so the order of the adds above fixes which list is
        // page 0, 1 and 2.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        //保留所有页面，不随切换销毁
        vp.setOffscreenPageLimit(5);
    }

    @OnClick({R.id.ll_unanswered, R.id.ll_answered, R.id.ll_jinxing})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each case gives the tapped tab its selected background and white text and resets the
        // other two, then picks a page. The tab-to-page mapping is not in view order:
        // ll_unanswered goes to page 0, ll_jinxing to page 1 (StudioAnsweredListFragment) and
        // ll_answered to page 2 (StudioEndAnsweredListFragment).
        switch (v.getId()) {
            case R.id.ll_unanswered:
                ll_unanswered.setBackgroundResource(R.drawable.shape_question_left);
                ll_answered.setBackgroundResource(R.drawable.shape_question_right_unselected);
                llJinxing.setBackgroundResource(R.drawable.shape_question_zhongjian_unselected);
                tv_answered.setTextColor(Color.parseColor("#EE7800"));
                tv_unanswered.setTextColor(Color.WHITE);
                tvJinxing.setTextColor(Color.parseColor("#EE7800"));
                vp.setCurrentItem(0);
                // The tag must match a subscriber's @Subscriber tag exactly; a post with no
                // matching subscriber simply reaches no one.
                EventBus.getDefault().post(true, "ManageSugarQuestion.unanswered.studio.refresh");
                break;
            case R.id.ll_answered:
                //已完成
                ll_unanswered.setBackgroundResource(R.drawable.shape_question_left_unselected);
                ll_answered.setBackgroundResource(R.drawable.shape_question_right);
                llJinxing.setBackgroundResource(R.drawable.shape_question_zhongjian_unselected);
                tv_unanswered.setTextColor(Color.parseColor("#EE7800"));
                tv_answered.setTextColor(Color.WHITE);
                tvJinxing.setTextColor(Color.parseColor("#EE7800"));
                vp.setCurrentItem(2);
                EventBus.getDefault().post(true, "StudioEndAnsweredListFragment.studio.refresh");
                break;
            case R.id.ll_jinxing:
                //进行中
                ll_unanswered.setBackgroundResource(R.drawable.shape_question_left_unselected);
                ll_answered.setBackgroundResource(R.drawable.shape_question_right_unselected);
                llJinxing.setBackgroundResource(R.color.color_ee7800);
                tv_unanswered.setTextColor(Color.parseColor("#EE7800"));
                tv_answered.setTextColor(Color.parseColor("#EE7800"));
                tvJinxing.setTextColor(Color.WHITE);
                vp.setCurrentItem(1);
                // StudioAnsweredListFragment subscribes to this tag and reloads from its first
                // page when ll_jinxing is tapped.
                EventBus.getDefault().post(true, "ManageSugarQuestion.andwering.studio.refresh");

                break;
        }
    }

    /**
     * The count setters write to bound views, so they should only be called while this fragment's
     * view exists. For example, setUnansweredNum(3) puts 3 inside the full-width parentheses of
     * the label.
     */
    public void setUnansweredNum(int num) {
        tv_unanswered.setText("未回答（" + num + "）");
    }

    public void setAnsweredNum(int num) {
        tv_answered.setText("已结束（" + num + "）");
    }

    public void setCarryAnsweredNum(int num) {
        // StudioAnsweredListFragment calls this with its pager total after each successful load.
        tvJinxing.setText("进行中（" + num + "）");
    }
}
