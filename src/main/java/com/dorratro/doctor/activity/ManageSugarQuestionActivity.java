/*
 * Shows a two-tab screen of unanswered and answered questions, each tab backed by its own list
 * fragment in a ViewPager kept in step with a CommonTabLayout. Tab labels are read on demand from
 * the shared titles list, so every count change clears titles, rebuilds it with exactly two
 * entries (unanswered first), and calls notifyDataSetChanged. Counts come from intent extras, a
 * network query on each resume, an EventBus message, or the public setters. search_origin, taken
 * from a stored preference or the bottom picker, selects which data the count query and the search
 * screen use; picker changes are also posted to both fragments.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.R;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.AnswerTotalNum;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.fragment.answer.AnsweredListFragment;
import com.dorratro.doctor.fragment.answer.UnansweredListFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.BottomPop;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//控糖营管理-问答管理
public class ManageSugarQuestionActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.dorratro.doctor.R.id.title)
    TextView title;
    @BindView(com.hjq.shape.R.id.right)
    ImageView right;
    @BindView(com.dorratro.doctor.R.id.commontabLayout)
    CommonTabLayout commontabLayout;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.viewpager)
    ViewPager viewpager;
    /**
     * Start from the intent extras, then are overwritten by each successful query, refresh message
     * or setter call.
     */
    private int answeredNum;
    private int unansweredNum;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private boolean isAnsweredSelected;
    private boolean isUnansweredSelected;
    private boolean isSelected = false;
    /**
     * Index 0 is the unanswered list and index 1 the answered list, matching the order of titles
     * and of the tabs.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @BindView(com.dorratro.doctor.R.id.iv_screen)
    ImageView iv_screen;
    @BindView(com.dorratro.doctor.R.id.ll_search)
    LinearLayout ll_search;
    @BindView(com.dorratro.doctor.R.id.ll_strengthen)
    LinearLayout mLl_strengthen;
    @BindView(com.dorratro.doctor.R.id.ll_bottompop)
    LinearLayout mLl_bottompop;
    @BindView(com.dorratro.doctor.R.id.bot_pop)
    BottomPop mBot_pop;
    /**
     * Holds "1" or "0"; sent with the count query and passed to the answer search screen.
     */
    private String search_origin = "1";
    @BindView(com.dorratro.doctor.R.id.tv_strengthen_top)
    TextView mTv_strengthen_top;
    private PopupWindow window;
    private DatePicker datePicker;
    private String month;
    private String day;
    private String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(com.dorratro.doctor.R.layout.activity_manage_sugar_question);
        // Must run after setContentView so the views exist, and before any use of the bound fields
        // below.
        ButterKnife.bind(this);
        // Lets refresh receive tagged messages; undone in onDestroy.
        EventBus.getDefault().register(this);
        answeredNum = getIntent().getIntExtra("answeredNum", 0);
        unansweredNum = getIntent().getIntExtra("unansweredNum", 0);
        // The strengthen switcher shows only when the stored flag equals "1". The same flag sets
        // the initial search_origin: "1" gives "1", anything else gives "0".
        mLl_strengthen.setVisibility(SharePreUtils.getStrengthen(this).equals("1") ? View.VISIBLE
                : View.GONE);
        search_origin = SharePreUtils.getStrengthen(this).equals("1") ? "1" : "0";
        initTitle();
        // Builds the tabs from the extra counts, so the labels show those values until the query
        // in onResume returns.
        initCommonTabLayout();
        mBot_pop.setItemEventListener(new BottomPop.onItemClickInterface() {
            @Override
            public void onClickItem(int pos) {
                // Position 0 maps to "1" and any other position to "0". Counts are queried again
                // for the new origin, the header text switches, and the picker closes. The raw
                // position is posted under each fragment's tag so both lists can reload.
                search_origin = pos == 0 ? "1" : "0";
                queryAnswerNumber();
                mTv_strengthen_top.setText(pos == 0 ? com.dorratro.doctor.R.string.strengthen
                        : com.dorratro.doctor.R.string.sugarcontrol);
                mLl_bottompop.setVisibility(View.GONE);
                EventBus.getDefault().post(pos, "AnsweredListFragment.strengthen");
                EventBus.getDefault().post(pos, "UnansweredListFragment.strengthen");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询各栏问答条目数量
        queryAnswerNumber();
    }

    /**
     * 查询各栏问答条目数量
     */
    public void queryAnswerNumber() {
        // Uses the current user's hospital id and member id plus search_origin; a successful
        // result replaces both counts and relabels the tabs.
        fromNetwork.diabetesQuestionNum(Session.getInstance().getCurrentUser().hosp_id,
                Session.getInstance().getCurrentUser().docinfo.hosp_member_id, search_origin)
                .compose(new RxActivityHelper<AnswerTotalNum>().ioMain(this, false))
                .subscribe(new MySubscribe<AnswerTotalNum>(this, false) {
                    @Override
                    protected void success(AnswerTotalNum answerTotalNum) {
                        answeredNum = answerTotalNum.data.answered_num;
                        unansweredNum = answerTotalNum.data.unanswered_num;
                        titles.clear();
                        // The unanswered label goes first to match tab 0; for example,
                        // unanswered_num 5 and answered_num 12 give "未回答问题（5）" and "已回答问题（12）".
                        titles.add("未回答问题（" + unansweredNum + "）");
                        titles.add("已回答问题（" + answeredNum + "）");
                        commontabLayout.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String text) {
                        // On failure the counts and labels keep their previous values and only a
                        // toast shows the error text.
                        ManageSugarQuestionActivity.this.showToast(text);
                    }
                });
    }

    private void initCommonTabLayout() {
        titles.clear();
        titles.add("未回答问题（" + unansweredNum + "）");
        titles.add("已回答问题（" + answeredNum + "）");
        // Each entity captures only its index and reads titles when the tab is drawn, so later
        // rebuilds of titles change the labels without new tab data; titles must keep an entry at
        // each index.
        for (int i = 0; i < titles.size(); i++) {
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titles.get(finalI);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        commontabLayout.setTabData(mTabEntities);
        commontabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection moves the pager, and the page listener below moves the tab, so
                // either control keeps the other in step.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The order of fragmentList decides which page each tab shows.
        AnsweredListFragment answeredListFragment = new AnsweredListFragment();
        UnansweredListFragment unansweredListFragment = new UnansweredListFragment();
        fragmentList.clear();
        fragmentList.add(unansweredListFragment);
        fragmentList.add(answeredListFragment);
        // With only two pages, this keeps both fragments alive when switching tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commontabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTitle() {
        title.setText("控糖营问答管理");
        right.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.back, com.dorratro.doctor.R.id.ll_strengthen, com.dorratro.doctor.R.id.ll_bottompop,
            com.dorratro.doctor.R.id.csl_search, com.dorratro.doctor.R.id.ll_search})
    public void onClick(View view) {
        // Each case matches an id listed in @OnClick. csl_search passes the current search_origin
        // so the search screen uses the selected data, while ll_search opens the question search
        // and names this screen as its source.
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            case com.dorratro.doctor.R.id.csl_search:
                Intent intent = new Intent(ManageSugarQuestionActivity.this, SugarAnswerSearchActivity.class);
                intent.putExtra("search_origin", search_origin);
                JumpHelper.jump(this, intent, false);
                break;
            case com.dorratro.doctor.R.id.ll_search:
                Intent intent2 = new Intent(this, QuestionSearchActivity.class);
                intent2.putExtra("source", "ManageSugarQuestionActivity");
                startActivity(intent2);
                break;
            case com.dorratro.doctor.R.id.ll_strengthen:
                // ll_strengthen opens the picker container and a tap on the container closes it;
                // choosing an item also closes it in the picker callback.
                mLl_bottompop.setVisibility(View.VISIBLE);
                break;
            case com.dorratro.doctor.R.id.ll_bottompop:
                mLl_bottompop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 监听未回答问题、已回答问题的数量改变，参数格式为"未回答数 已回答数"
     */
    @Subscriber(tag = "ManageSugarQuestionActivity.refresh")
    private void refresh(String param) {
        // Expects two integers separated by one space, unanswered first: "3 7" labels the tabs 3
        // and 7 and stores unansweredNum 3 and answeredNum 7. A message without a space throws on
        // split[1] after titles was cleared; a non-number throws in parseInt after the labels were
        // already replaced.
        String[] split = param.split(" ");
        titles.clear();
        titles.add("未回答问题（" + split[0] + "）");
        titles.add("已回答问题（" + split[1] + "）");
        unansweredNum = Integer.parseInt(split[0]);
        answeredNum = Integer.parseInt(split[1]);
        commontabLayout.notifyDataSetChanged();
    }

    /**
     * 更新未回答问题数量及标签标题
     */
    public void setUnansweredNum(int unansweredNum) {
        // Replaces only the unanswered count and keeps the current answered count in the second
        // label.
        this.unansweredNum = unansweredNum;
        titles.clear();
        titles.add("未回答问题（" + this.unansweredNum + "）");
        titles.add("已回答问题（" + answeredNum + "）");
        commontabLayout.notifyDataSetChanged();
    }

    /**
     * 更新已回答问题数量及标签标题
     */
    public void setAnsweredNum(int answeredNum) {
        // Replaces only the answered count and keeps the current unanswered count in the first
        // label.
        this.answeredNum = answeredNum;
        titles.clear();
        titles.add("未回答问题（" + unansweredNum + "）");
        titles.add("已回答问题（" + this.answeredNum + "）");
        commontabLayout.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus stops delivering refresh messages to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
