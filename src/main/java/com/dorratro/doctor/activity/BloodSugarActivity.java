/*
 * Shows one patient's blood glucose records as a paged list, plus three ring views that give the
 * share of the max, normal and min counts. Pull-to-refresh reloads page one and resets the totals.
 * Load-more fetches the next page and adds its counts, so the rings cover all pages loaded so far.
 * The listeners and the response callback share page, list_size and the four counters.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.BloodAdapter;
import com.dorratro.doctor.entity.BloodTInfo;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CompletedView;
import com.dorratro.doctor.view.TitlebarView;

public class BloodSugarActivity extends BaseNewActivity {
   CompletedView cv_1;
   CompletedView cv_2;
   CompletedView cv_3;
   RecyclerView rv_hz;
   LinearLayoutManager mLayoutManager;
   BloodAdapter bloodAdapter;
   TextView tv_date1;
   TextView tv_date2;
   SmartRefreshLayout refreshLcayout;
   TitlebarView tbv_hz;
   String id;
   /**
    * page is the next page to request. list_size is the item count of the latest response and
    * gates load-more. tol, max, nor and min accumulate counts over every page loaded since the
    * last reset.
    */
   int page=1;
   int list_size=0;
   double tol=0;
   int max=0;
   int nor=0;
   int min=0;
    @Override
    protected void onListen() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_blood_sugar;
    }

    @Override
    protected void initEventAndData() {
        id=getIntent().getStringExtra("id");
        tbv_hz.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                BloodSugarActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        tbv_hz.setTitleSize(18);
         refreshLcayout.setOnRefreshListener(new OnRefreshListener() {
             @Override
             public void onRefresh(RefreshLayout refreshLayout) {
                 // page is reset before the call so the request and the type 0 reset agree.
                 // finishRefresh(400) closes the header after 400 ms without waiting for the
                 // response.
                 page=1;
                 getData(0);
                 refreshLayout.finishRefresh(400);
             }
         });
        refreshLcayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // An empty latest page ends loading. Otherwise the next page is requested with
                // type 1, so its rows and counts are appended.
                if (list_size==0){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    page++;
                    getData(1);
                    refreshLayout.finishLoadMore(400);
                }

            }
        });
        // The rings start at zero until the first response arrives.
        cv_1.setProgress(0,0);
        cv_2.setProgress(0,0);
        cv_3.setProgress(0,0);
        rv_hz.setHasFixedSize(true);
        //使用线性布局
        mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hz.setLayoutManager(mLayoutManager);
        //设置滑动到上下边缘效果
        rv_hz.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置适配器
        bloodAdapter = new BloodAdapter(this);
        rv_hz.setAdapter(bloodAdapter);
        // The first load uses type 0 so it begins from cleared counters and an empty list.
        getData(0);

    }

    /**
     * type 0 clears the list and counters before adding the response, and any other value appends.
     * The page number goes into map before each request.
     */
    private void getData(int type) {
        map.put("page", page);
        fromNetwork.getxuetang(id,map)
                .compose(new RxActivityHelper<BloodTInfo>().ioMain(this, true))
                .subscribe(new MySubscribe<BloodTInfo>(this, true) {
                    @Override
                    protected void success(BloodTInfo bloodTInfo) {
                        if (type==0){
                            tol=0;
                            max=0;
                            nor=0;
                            min=0;
                            bloodAdapter.list.clear();
                            // The end day is taken only from a first-page response, while the
                            // start day below is overwritten by every page.
                            tv_date2.setText("-"+bloodTInfo.getData().getEnd_day());
                        }
                        tv_date1.setText(bloodTInfo.getData().getStart_day());
                        // Recorded after each response, so a later empty page makes the next
                        // load-more stop.
                        list_size=bloodTInfo.getData().getBg_data().size();
                        bloodAdapter.list.addAll(bloodTInfo.getData().getBg_data());
                        bloodAdapter.notifyDataSetChanged();
                        // For example, counts of max 1, normal 2 and min 1 give tol 4, and the
                        // rings show 25, 50 and 25 percent. Because tol is a double, the division
                        // keeps its fraction until the int cast truncates it.
                        tol=bloodTInfo.getData().getMax()+bloodTInfo.getData().getNormal()+bloodTInfo.getData().getMin()+tol;
                        max=bloodTInfo.getData().getMax()+max;
                        nor=bloodTInfo.getData().getNormal()+nor;
                        min=bloodTInfo.getData().getMin()+min;
                        // When every count is zero, the division is skipped and all rings show
                        // zero.
                        if (tol!=0){
                            cv_1.setProgress((int)(max/tol*100),max);
                            cv_2.setProgress((int)(nor/tol*100),nor);
                            cv_3.setProgress((int)(min/tol*100),min);
                        }else {
                            cv_1.setProgress(0,0);
                            cv_2.setProgress(0,0);
                            cv_3.setProgress(0,0);
                        }
                        tbv_hz.setTitle(bloodTInfo.getData().getUser_name()+" 患者档案");

                    }

                    // A failed later page is stepped back, so the next load-more asks for it
                    // again.
                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
