/*
 * Shows a tabbed pager of lists whose tabs come from a server reply, in a window flagged so its
 * contents cannot be captured. initEventAndData wires the title bar, attaches fragmentPagerAdapter
 * to the ViewPager, links the TabLayout to it and then calls getData. A successful reply refills
 * typeList and may set frostMenu. onSetView then builds one ListFragment per type and refreshes
 * the adapter.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.data.DatumBase;
import com.dorratro.doctor.fragment.messagemanagement.ListFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

public class DataActivity extends BaseNewActivity {
    //region 视图
    TitlebarView tbv_data;
    TabLayout tl_title;
    ViewPager vp_data;
    LinearLayout ll_loading;
    ImageView iv_load;
    //endregion
    //region 参数
    int page = 1;
    int pageSize = 0;
    int type = 4;//消息类型
    int menu = 0;
    /**
     * Id of the first menu entry in the last reply, passed as a string to each ListFragment built
     * afterwards. It keeps its old value when a reply has no menu entries.
     */
    int frostMenu = 0;
    //endregion
    //region 变量
    List<DatumBase.DataBean.TypeArrBean> typeList = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles come from typeList, while pages and the count come from fragments, so each fragment
     * position needs a matching entry in typeList.
     */
    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };
    //endregion

    @Override
    protected int getLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏
        return R.layout.activity_data;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        Glide.with(this).asGif().load(R.drawable.loading).into(iv_load);
        tbv_data.setTitleSize(18);
        tbv_data.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // typeList is still empty on this first call, so no tabs or fragments are added yet. The
        // pages arrive through onSetView once getData succeeds.
        addTab_VP();
        vp_data.setAdapter(fragmentPagerAdapter);
        tl_title.setupWithViewPager(vp_data);
        getData();
    }

    private void addTab_VP() {
        for (int j = 0; j < typeList.size(); j++) {
            tl_title.removeAllTabs();
            tl_title.addTab(tl_title.newTab().setText(typeList.get(j).getName()));
        }
        // Each fragment gets the type id and the current frostMenu as strings. For example, a type
        // id of 7 with frostMenu 3 gives newInstance("7", "3").
        for (int i = 0; i < typeList.size(); i++) {
            fragments.add(ListFragment.newInstance(typeList.get(i).getId() + "", frostMenu + ""));
        }
    }

    void onSetView() {
        addTab_VP();
        fragmentPagerAdapter.notifyDataSetChanged();
    }

    void getData() {
        ll_loading.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_loading, View.VISIBLE);
        // page, pageSize, type and menu are never changed in this class, so every request puts the
        // same four values into the shared map.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", type);
        map.put("menu", menu);
        fromNetwork.data(map)
                .compose(new RxActivityHelper<DatumBase>().ioMain(this, false))
                .subscribe(new MySubscribe<DatumBase>(this, false) {
                    @Override
                    protected void success(DatumBase base) {
                        // The reply can arrive after the activity is destroyed, and no views are
                        // touched in that case.
                        if (isActivityDestroy) {
                            return;
                        }
                        typeList.clear();
                        if (base.getData() != null) {
                            typeList.addAll(base.getData().getTypeArr());
                        }
                        // getData() and getMenuArr() are checked for null before the menu list is
                        // read.
                        if (base.getData() != null && base.getData().getMenuArr() != null && base.getData().getMenuArr().size() > 0) {
                            frostMenu = base.getData().getMenuArr().get(0).getId();
                        }
                        // onSetView must follow the typeList and frostMenu updates, because it
                        // builds fragments from both.
                        onSetView();
                        ll_loading.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_loading, View.GONE);
                    }

                    @Override
                    protected void onMyError(int code, String error) {
                        if (isActivityDestroy) {
                            return;
                        }
                        // On failure the error text is shown and loading is hidden, while typeList
                        // and the pages stay as they were.
                        showToast(error);
                        ll_loading.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_loading, View.GONE);
                    }
                });
    }

}
