/*
 * Shows two tabs, each a FangShiXiangXiFragment given a URL built from the visit, user and
 * hospital ids passed in the intent. onCreate reads the extras, binds the views, paints the tab
 * indicator for mPosition, then builds both fragments and hands them to the pager. A click on a
 * title row sets mPosition, repaints the dividers through initView and moves the pager. This keeps
 * mPosition, the dividers and the current page in step.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.FragmentAdapter;
import com.dorratro.doctor.fragment.messagemanagement.FangShiXiangXiFragment;
import com.dorratro.doctor.utils.Des3;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.NoScrollViewPager;

import java.util.ArrayList;

public class FangShiXiangXiActivity extends BaseActivity {
    ImageView back;
    TextView tvTitle1Divider;
    TextView tvTitle2Divider;
    NoScrollViewPager mViewPager;
    private Context mContext;
    private FragmentAdapter mFragmentAdapter;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Index of the selected tab and pager page. initView handles only 0 and 1.
     */
    private int mPosition = 0;
    /**
     * These defaults are overwritten in onCreate. getStringExtra returns null for a missing extra,
     * and a null then appears as "null" in the query text.
     */
    private String visit_his_id ="";
    private String user_id ="";
    private String hosp_id ="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        visit_his_id = getIntent().getStringExtra("visit_his_id");
        user_id = getIntent().getStringExtra("user_id");
        hosp_id = getIntent().getStringExtra("hosp_id");
        setContentView(R.layout.activity_fangshixiangxi);
        // Must follow setContentView and come before initView and initFragment, which use the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initFragment();
        initListener();

    }

    private void initView() {
        // The divider under the chosen tab is VISIBLE, and the other is INVISIBLE so it keeps its
        // space. Each change is also reported to VdsAgent. Any other mPosition leaves both
        // dividers untouched.
        switch (mPosition) {
            case 0:
                tvTitle1Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.VISIBLE);
                tvTitle2Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.INVISIBLE);
                break;
            case 1:
                tvTitle1Divider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle1Divider, View.INVISIBLE);
                tvTitle2Divider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle2Divider, View.VISIBLE);
                break;
        }

    }
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        // With user_id "12", hosp_id "3" and visit_his_id "45", this gives
        // "&appid=<CHECK_APPID>&userId=12&hospId=3&visitHisId=45&timestamp=<value/1000>", where
        // value comes from dateToTimeStamp of the current date-time.
        String data1 = "&appid=" + GlobalUrl.CHECK_APPID + "&userId="+user_id+"&hospId="
                +hosp_id +"&visitHisId="+visit_his_id+"&timestamp="
                +Utils.dateToTimeStamp(Utils.getCurrentDateWithHms())/1000 ;
        LogUtils.e("data1:" + data1 );
        String url1 = null;
        // The whole query is Des3-encoded and sent as the single data parameter, while appid is
        // also sent in plain text. If encoding throws, url1 stays null and the fragment receives a
        // null url.
        try {
            String data1_des = Des3.encode(data1);
            url1 = GlobalUrl.CHECK_SERVICE_URL +"?appid=" + GlobalUrl.CHECK_APPID +"&data=" +data1_des ;
            LogUtils.e("url1:" + url1 );
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle1.putString("url", url1);
        Fragment fragment1 = new FangShiXiangXiFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        // Built from the same parameters as data1, with its own timestamp read slightly later.
        String data2 = "&appid=" + GlobalUrl.CHECK_APPID + "&userId="+user_id+"&hospId="
                +hosp_id +"&visitHisId="+visit_his_id+"&timestamp="
                +Utils.dateToTimeStamp(Utils.getCurrentDateWithHms())/1000 ;
        String url2 = null;
        try {
            String data2_des = Des3.encode(data2);
            url2 = GlobalUrl.CHECK_SERVICE_URL +"?appid=" + GlobalUrl.CHECK_APPID +"&data=" +data2_des ;
            LogUtils.e("url2:" + url2 );
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle2.putString("url", url2);
        Fragment fragment2 = new FangShiXiangXiFragment();
        fragment2.setArguments(bundle2);

        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);

        // The adapter receives the list in its constructor and again through setFragments.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter.setFragments(mFragmentList);
        // The limit equals the list size, which is 2 here, so both pages count as preloadable.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());//设置预加载页面数量
        // Opens on page 0, matching the divider state initView set earlier.
        mViewPager.setCurrentItem(mPosition);
    }

    private void initListener() {
    }
    /**
     * Reached from the generated binder for back and the two title rows. Back hides the soft
     * keyboard, using the back view, before finishing.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                Utils.hideSoftKeyboard(this, back);
                JumpHelper.finish(mContext);
                break;
            case R.id.ll_title1:
                // The position is set first so that initView and the pager both use the same
                // index.
                mPosition = 0;
                initView();
                mViewPager.setCurrentItem(mPosition);
                break;
            case R.id.ll_title2:
                mPosition = 1;
                initView();
                mViewPager.setCurrentItem(mPosition);
                break;
            default:
                break;
        }
    }
}
