/*
 * Shows a searchable, paged list of articles fetched from the article list endpoint and lets the
 * user either open one in a web page or pick it for a chat. initData sends one GET per page using
 * the current search text and the shared page counter, and its callback replaces or extends datas,
 * the list the adapter draws from. Search, pull-to-refresh and load-more all set page and call
 * initData again. Picking an article either returns an ArticleElemBean to the caller when
 * source_status is 1, or looks up a user id through patientInfo and then posts the article through
 * imSendTeachingArticle before closing.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.jalravo.imres.bean.ArticleElemBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.model.ArticleModel;
import com.prinozo.libcommon.base.BaseActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.ImTranslateResponse;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.network.TokenInterceptor;
import com.prinozo.libcommon.page.activity.CommonWebActivity;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;
import com.prinozo.libcommon.utils.CommonUtil;
import com.prinozo.libcommon.view.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Registered in initViews as both the refresh and the load-more listener of sfl, so onRefresh and
 * onLoadMore below drive the paging.
 */
public class ArticleActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Created from the Retrofit instance in onCreate before initViews runs; getZZId and
     * imSendTeachingArticle use it.
     */
    protected CommonNetUtil.FromNetwork fromNetwork;
    private CommonAdapter commonAdapter;

    private EditText et_search;
    private LinearLayout ll_nodata;
    private SmartRefreshLayout sfl;

    /**
     * Overwritten from the search box at the start of every initData call, so this default is
     * never sent.
     */
    private String keywords = "";
    /**
     * One-based page counter shared by search, refresh, load-more and the response handler; page 1
     * means the response replaces the list.
     */
    private int page = 1;
    private int page_size = 10;

    /**
     * Backing list of the adapter, changed in place and never reassigned, so notifyDataSetChanged
     * picks up every change.
     */
    private List<ArticleModel.DataBean.DataBean2> datas = new ArrayList<>();
    /**
     * Defaults only: initViews replaces them from the intent, and getStringExtra yields null when
     * an extra is missing, so user_id and workroom_id can become null. source_status falls back to
     * -1, which takes the network path on click.
     */
    String user_id = "";
    int source_status = -1;
    String workroom_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window colours and light bar flags are set only on API 21 and up; lower versions keep
        // the theme defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            //Android版本不低于21
            Window window = getWindow();
            //取消导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.navigation_bar_color));
            //设置亮色主题 黑色字体 android 23
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//设置状态栏字体为黑色
            visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;//设置虚拟键盘字体为黑色
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
        // Order matters: the layout must exist before initViews looks up views, and initViews must
        // set up et_search, sfl and commonAdapter before initData reads or updates them.
        setContentView(R.layout.activity_article);
        //网络请求工具
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        initViews();
        initData();
    }

    /**
     * Each call builds a new OkHttpClient with the token interceptor and 30-second timeouts,
     * installs it globally through OkHttpUtils.initClient, then sends one GET. Example: after one
     * load-more with an empty box, the query is keywords="", page=2, page_size=10.
     */
    private void initData() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        // Reads the current text, so refresh and load-more also filter by text typed but not yet
        // submitted.
        keywords = et_search.getText().toString();
        OkHttpUtils.initClient(okHttpClient);
        Map map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        GetBuilder getBuilder = OkHttpUtils.get().url(GlobalUrl.API_URL + "ehosp/v1/article/list");
        getBuilder.params(map).build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // Runs before onResponse and hands it the whole body as a String.
                return response.body().string();
            }

            // Network failures end refresh and load-more, roll back an advanced page and show a
            // message.
            @Override
            public void onError(Call call, Exception e, int id) {
                sfl.finishRefresh(false);
                sfl.finishLoadMore(false);
                // Page 1 is never advanced, so only later pages step back: a failed load of page 3
                // leaves page at 2, and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.toastShortMessage("网络请求失败");
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when code is missing or not a number, and the
                    // catch below swallows it; only code 200 updates the list and the refresh
                    // indicators.
                    if (jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        // The same body is parsed a second time with Gson; the article rows sit in
                        // the data list nested inside the top-level data object.
                        ArticleModel articleModel = gson.fromJson(response, ArticleModel.class);
                        List<ArticleModel.DataBean.DataBean2> data = articleModel.getData().getData();
                        // has_more false stops further load-more until a later response with
                        // has_more true clears it.
                        if (!articleModel.getData().isHas_more()) {
                            sfl.setNoMoreData(true);
                        } else {
                            sfl.setNoMoreData(false);
                        }
                        sfl.finishLoadMore();
                        sfl.finishRefresh();
                        // Page 1 replaces the list and later pages append, e.g. 10 rows after page
                        // 1 become 20 after page 2.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(data);
                        commonAdapter.notifyDataSetChanged();
                        // INVISIBLE hides the empty-state view but keeps its layout space.
                        if (datas.size() == 0) {
                            ll_nodata.setVisibility(View.VISIBLE);
                        } else {
                            ll_nodata.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        // Read once per activity instance; the click handlers below use these values.
        user_id = getIntent().getStringExtra("user_id");
        source_status = getIntent().getIntExtra("source_status", -1);
        workroom_id = getIntent().getStringExtra("workroom_id");
        ll_nodata = findViewById(R.id.ll_nodata);
        et_search = findViewById(R.id.et_search);
        // The first of the two leading spaces is covered by the icon span over index 0 to 1, and
        // the second separates the icon from the text.
        SpannableString string = new SpannableString("  搜索文章标题"); //首个字符用于放置搜索图标
        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_search2);
        // A Drawable has zero bounds until they are set, so without this the span would draw
        // nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //必须设置图片大小
        string.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        et_search.setHint(string);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Clears the list at once so old rows disappear before the new page 1 arrives;
                // other editor actions return false and keep the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    datas.clear();
                    commonAdapter.notifyDataSetChanged();
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<ArticleModel.DataBean.DataBean2>(this, R.layout.layout_article, datas) {
            @Override
            protected void convert(ViewHolder holder, ArticleModel.DataBean.DataBean2 data, int position) {
                holder.setText(R.id.tv_title, data.getTitle()).
                        setText(R.id.tv_sorce, "内容来源:" + (TextUtils.isEmpty(data.getAuthor_name()) ? "未知" : data.getAuthor_name()));
                // Both listener methods return false, which lets Glide go on to set the image or
                // the error state itself; the corner radius is 4dp converted to pixels.
                GlideEngine.loadCornerImageWithoutPlaceHolder((ImageView) holder.getView(R.id.iv), CommonUtil.getResourceBaseUrl(data.getPicture()), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, FaceManager.dip2px(TUILogin.getAppContext(), 4));
                holder.setOnClickListener(R.id.tv_create_message, v -> {
                    Log.d("okokok", "tv_create_message");
                    // Only source_status 1 returns the article to the caller; any other value,
                    // including the -1 default, sends it through getZZId.
                    if(source_status == 1){
                        ArticleElemBean articleElemBean = new ArticleElemBean();
                        articleElemBean.businessID = "CustomTeachingArticles";
                        articleElemBean.news_ids = String.valueOf(data.getId());
                        articleElemBean.articleTypeStr = "推荐文章";
                        articleElemBean.articleTitleStr = data.getTitle();
                        articleElemBean.articleSourceStr = data.getAuthor_name();
                        articleElemBean.articleLink = data.getUrl();
                        articleElemBean.articleImageStr = com.prinozo.libcommon.utils.CommonUtil.getResourceBaseUrl(data.getPicture());
                        Intent intent = new Intent();
                        intent.putExtra("article", articleElemBean);
                        // setResult must run before finish for the caller to receive the article
                        // extra.
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        getZZId(user_id, data.getId(), data.getTitle(), data.getAuthor_name(), CommonUtil.getResourceBaseUrl(data.getPicture()), data.getUrl());
                    }
                });
            }
        };
        sfl = findViewById(R.id.sfl);
        sfl.setOnRefreshListener(this);
        sfl.setOnLoadMoreListener(this);
        rv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
                // position indexes datas, the same list the adapter shows.
                Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", datas.get(position).getUrl());
                intent.putExtra("title", "患教文章");
                TUIChatService.getAppContext().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        findViewById(R.id.rl).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response clear the list before adding; the no-more state stays
        // as is until the response sets it.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page advances before the request, and a failed request rolls it back in onError.
        page++;
        // Clears a previous no-more state before asking; the response sets it again from has_more.
        sfl.setNoMoreData(false);
        initData();
    }


    /**
     * Looks up a user id for user_id through patientInfo; codes 200, 1 and 420 go on to send the
     * article with the returned data.data.user_id, and any other code shows data.msg. onError and
     * onCompleted are empty, so a failed lookup stops here.
     */
    private void getZZId(String user_id, int news_id, String articleTitleStr, String articleSourceStr, String articleImageStr, String articleLink) {
        fromNetwork.patientInfo(user_id).compose(new RxActivityHelper<ImTranslateResponse>().ioMain(this))
                .subscribe(new Subscriber<ImTranslateResponse>() {
                    @Override
                    public void onNext(ImTranslateResponse data) {
                        if (data.code == 200 || data.code == 1 || data.code == 420) {
                            imSendTeachingArticle(data.data.user_id, news_id, articleTitleStr, articleSourceStr, articleImageStr, articleLink);
                        } else {
                            ToastUtil.toastShortMessage(data.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Posts the article fields together with workroom_id from the intent; on success it finishes
     * without setResult, so a caller that started it for a result receives RESULT_CANCELED.
     */
    private void imSendTeachingArticle(int user_id, int news_id, String articleTitleStr, String articleSourceStr, String articleImageStr, String articleLink) {
        Map<String, Object> args = new HashMap<>();
        args.put("user_id", user_id);
        args.put("news_id", news_id);
        args.put("articleTitleStr", articleTitleStr);
        args.put("articleSourceStr", articleSourceStr);
        args.put("articleImageStr", articleImageStr);
        args.put("articleLink", articleLink);
        args.put("workroom_id", workroom_id);
        fromNetwork.imSendTeachingArticle(args).compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn data) {
                        ArticleActivity.this.finish();
                    }

                });
    }
}
