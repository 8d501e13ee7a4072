/*
 * Shows a searchable, tag-filtered, paged list of articles and videos and lets the user open one
 * or share it into a chat. onCreate builds the network clients. initViews wires the search box,
 * tag strip, list and refresh layout. initData fetches one page using the shared page, keywords
 * and selectedTagId fields; refresh, load-more, the search key and tag clicks all reset or advance
 * page and then go through initData. A share tap either hands an ArticleElemBean back to the
 * caller through setResult or sends the item straight into the chat, and a successful send shows a
 * toast and closes the screen.
 */
package com.jalravo.imcommon.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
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
import com.zhy.http.okhttp.callback.Callback;
import com.jalravo.imcommon.R;
import com.jalravo.imcommon.model.ContentListModel;
import com.jalravo.imcommon.util.DeviceUtil;
import com.jalravo.imres.bean.ArticleElemBean;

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
 * 推荐文章
 */

public class ArticleActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Retrofit service built in onCreate. The patient-id lookup and both article-send calls go
     * through it, so it must exist before any share button is tapped.
     */
    protected CommonNetUtil.FromNetwork fromNetwork;

    /**
     * Adapter over datas; initData calls notifyDataSetChanged on it after each page is merged.
     */
    private CommonAdapter commonAdapter;

    /**
     * Its refresh and load-more callbacks are this activity. initData finishes both animations
     * after a network error and after each response it can parse.
     */
    private SmartRefreshLayout sfl;
    /**
     * Copied from the search field at the start of each initData, so a load-more uses whatever
     * text is in the field at that moment, even if search was not pressed.
     */
    private String keywords = "";
    /**
     * page is 1-based and is sent as "page"; page_size is sent as "per_page". When page is 1, the
     * response replaces the list instead of being appended to it.
     */
    private int page = 1, page_size = 10;
    /**
     * Backing list of commonAdapter. It is cleared and filled in place and never reassigned,
     * because the adapter holds this same list and the row click reads from it by position.
     */
    private List<ContentListModel.DataBean.ContentBean> datas = new ArrayList<ContentListModel.DataBean.ContentBean>();

    private EditText et_search;
    private LinearLayout ll_nodata;
    private RecyclerView rv_tags;
    /**
     * Adapter over tagDatas, shown as a horizontal strip of chips.
     */
    private CommonAdapter<FilterTagResponse.TagBean> tagAdapter;
    /**
     * Same in-place rule as datas: loadTags clears and refills it, and the click handler flips
     * isSelected on its entries.
     */
    private List<FilterTagResponse.TagBean> tagDatas = new ArrayList<>();
    /**
     * Sent as tag_id. It is an empty string for the synthetic "全部" (all) entry and otherwise holds
     * the chosen tag's numeric id as text.
     */
    private String selectedTagId = "";

    //用于对话框页面推荐文章
    String user_id = "";
    /**
     * A value of 0 or 1 makes a share tap return the article to the caller. Any other value sends
     * it into the chat directly, and that includes the default -1 used when the extra is missing.
     */
    int source_status = -1;
    /**
     * Sent with each article-send request. initViews overwrites it from the intent, and
     * getStringExtra yields null when the extra is absent, so the "0" only holds until then.
     */
    String workroom_id = "0";
    /**
     * When true, user_id is used as the group id for group sends. When false, user_id is a user id
     * that is first translated through patientInfo.
     */
    boolean isGroup = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and setNavigationBarColor exist from API 21, so all of this colour
        // setup is skipped on older devices.
        if (Build.VERSION.SDK_INT >= 21) {//设置状态栏和导航栏颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//修改安卓虚拟底部按钮栏的颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            /**
             * 设置状态栏黑色文字、图标，
             * <p>
             * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 对应着状态栏文字、图标是黑色
             * SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR 对应着虚拟导航栏文字、图标是暗色
             */
            int option = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            // ORing into the current visibility flags keeps any system UI flags already set on the
            // decor view.
            getWindow().getDecorView().setSystemUiVisibility(option);
        }

        setContentView(R.layout.activity_article);
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();

        // Replaces the client used by every OkHttpUtils call with one that adds TokenInterceptor
        // and 30-second connect and read timeouts. It runs before initViews because loadTags
        // already issues a request from there.
        OkHttpUtils.initClient(okHttpClient);
        // initViews must run before initData, which reads et_search and uses sfl and
        // commonAdapter.
        initViews();
        initData();
    }

    private void initData() {
        keywords = et_search.getText().toString();
        Map<String, String> p = new HashMap<>();
        p.put("keyword", keywords);
        p.put("page", page + "");
        p.put("per_page", page_size + "");
        // When no tag filter is chosen, an empty tag_id is sent.
        p.put("tag_id", selectedTagId);
        OkHttpUtils.get()
                .url(GlobalUrl.API_URL + "ehosp/v1/content/list")
                .params(p)
                .build()
                .execute(new Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // A response body can be read only once, so the string is returned here
                        // and handed to onResponse.
                        String string = response.body().string();
                        Log.e("666", "服务端返回的数据是：" + string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back the increment made by onLoadMore, so the next load-more asks
                        // for the same page again. Page 1 is left alone, so page never drops below
                        // 1; for example, a failed load of page 3 leaves page at 2.
                        if (page > 1) page = page - 1;
                        sfl.finishRefresh();
                        sfl.finishLoadMore();
                        ToastUtil.toastShortMessage("网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(String d, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(d);
                            int code = jsonObject.getInt("code");
                            // Any code other than 200 leaves the list and the footer as they were;
                            // the refresh and load-more animations are finished and the server
                            // message is shown.
                            if (code == 200) {
                                ContentListModel contentListModel = new Gson().fromJson(d, ContentListModel.class);
                                List<ContentListModel.DataBean.ContentBean> contentBeans = contentListModel.getData().getList();
                                ContentListModel.DataBean.PaginateInfo paginateInfo = contentListModel.getData().getPaginate_info();
                                // More data exists while the items covered so far are fewer than
                                // the total. With per 10 and total 25, current 2 gives 20 < 25, so
                                // load-more stays enabled; current 3 gives 30 and disables it. A
                                // missing paginate_info counts as no more data.
                                boolean hasMore = paginateInfo != null && paginateInfo.getCurrent() * paginateInfo.getPer() < paginateInfo.getTotal();

                                if (!hasMore) {
                                    sfl.setNoMoreData(true);
                                } else {
                                    sfl.setNoMoreData(false);
                                }

                                // Both animations are finished because the same callback serves a
                                // pull-to-refresh and a load-more.
                                sfl.finishLoadMore();
                                sfl.finishRefresh();

                                // Page 1 means a fresh query (refresh, search or tag change), so
                                // the old rows are dropped before adding; later pages append.
                                if (page == 1) datas.clear();
                                if (contentBeans != null) {
                                    datas.addAll(contentBeans);
                                }
                                commonAdapter.notifyDataSetChanged();

                                // This is checked after merging, so an empty later page keeps the
                                // existing rows and does not show the empty state.
                                if (datas.size() == 0) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_nodata, View.VISIBLE);
                                } else {
                                    // INVISIBLE, unlike GONE, keeps the empty-state view's layout
                                    // space.
                                    ll_nodata.setVisibility(View.INVISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_nodata, View.INVISIBLE);
                                }
                            } else {
                                // Same page rollback as in onError, here for a response whose code
                                // is not 200.
                                if (page > 1) page = page - 1;
                                sfl.finishRefresh();
                                sfl.finishLoadMore();
                                ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViews() {
        // These four extras decide what a share tap does; see source_status and isGroup.
        user_id = getIntent().getStringExtra("user_id");
        source_status = getIntent().getIntExtra("source_status", -1);
        workroom_id = getIntent().getStringExtra("workroom_id");
        isGroup = getIntent().getBooleanExtra("isGroup", false);

        ll_nodata = findViewById(R.id.ll_nodata);

        et_search = findViewById(R.id.et_search);

        //搜索框内文字预留图标空间
        SpannableString ss = new SpannableString("  " + "搜索文章、视频");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_search2);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        // The span covers only index 0, the first of the two leading spaces. The icon replaces
        // that space, and the second space separates the icon from the hint text.
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        et_search.setHint(ss);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击了搜索按钮
                    // autoRefresh shows the refresh animation and calls onRefresh, which sets page
                    // to 1 again and loads with the current text.
                    page = 1;
                    sfl.autoRefresh();
                    // Returning true consumes the search action; other actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        rv_tags = findViewById(R.id.rv_tags);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_tags.setLayoutManager(layoutManager);
        tagAdapter = new CommonAdapter<FilterTagResponse.TagBean>(this, R.layout.item_article_tag, tagDatas) {
            @Override
            protected void convert(ViewHolder holder, FilterTagResponse.TagBean bean, int position) {
                TextView tvTag = holder.getView(R.id.tv_tag);
                tvTag.setText(bean.tag_name);
                // Colours follow isSelected, so any selection change needs a notifyDataSetChanged
                // on tagAdapter.
                if (bean.isSelected) {
                    tvTag.setTextColor(Color.parseColor("#FFFFFF"));
                    tvTag.setBackgroundResource(R.drawable.shape_article_tag_selected);
                } else {
                    tvTag.setTextColor(Color.parseColor("#666666"));
                    tvTag.setBackgroundResource(R.drawable.shape_article_tag_normal);
                }
            }
        };
        rv_tags.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                FilterTagResponse.TagBean selectedTag = tagDatas.get(position);
                // Tapping the chip that is already selected does nothing, so the same query is not
                // reloaded.
                if (selectedTag.isSelected) return;

                // Every chip is cleared first so that only the tapped one ends up selected.
                for (FilterTagResponse.TagBean tagBean : tagDatas) {
                    tagBean.isSelected = false;
                }
                selectedTag.isSelected = true;
                tagAdapter.notifyDataSetChanged();
                //刷新数据
                if ("全部".equals(selectedTag.tag_name)) {
                    // The synthetic "全部" entry added by loadTags keeps the default id of 0. It is
                    // therefore matched by name and mapped to an empty tag_id, which means no
                    // filter.
                    selectedTagId = "";
                } else {
                    selectedTagId = String.valueOf(selectedTag.id);
                }
                page = 1;
                sfl.autoRefresh();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Tags load independently of the first content page. Until they arrive, the strip is empty
        // and selectedTagId stays empty.
        loadTags();


        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<ContentListModel.DataBean.ContentBean>(this, R.layout.layout_article, datas) {
            @Override
            protected void convert(ViewHolder holder, ContentListModel.DataBean.ContentBean contentBean, int position) {
                View ll_article = holder.getView(R.id.ll_article);
                View ll_video = holder.getView(R.id.ll_video);

                // Target type 2 is shown and handled as a video; every other type uses the article
                // layout.
                if (contentBean.getTarget_type() == 2) {
                    //视频显示布局
                    ll_article.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_article, View.GONE);
                    ll_video.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_video, View.VISIBLE);
                    holder.setText(R.id.tv_video_title, contentBean.getTitle());
                    // Cover paths go through getResourceBaseUrl, and corners are rounded to 4 dp
                    // converted to pixels. Both listener callbacks return false, so Glide still
                    // handles the load result itself.
                    GlideEngine.loadCornerImageWithoutPlaceHolder(holder.getView(R.id.iv_video_cover), CommonUtil.getResourceBaseUrl(contentBean.getCover()), new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }, DeviceUtil.dip2px(TUILogin.getAppContext(), 4.0F));
                    // Tapping the video cover starts playback; the whole-row click set further
                    // below also opens videos.
                    holder.setOnClickListener(R.id.iv_video_cover, v -> {
                        VdsAgent.lambdaOnClick(v);
                        String url = contentBean.getUrl();
                        // A relative link is made absolute. A path without a leading slash gets
                        // one, then SERVICE_URL with "doc-api" replaced by "api" is put in front,
                        // so "v/7" becomes that base plus "/v/7". Empty links and links starting
                        // with "http" pass unchanged.
                        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                            String DOC_API_URL = GlobalUrl.SERVICE_URL.replace("doc-api", "api");
                            if (!url.startsWith("/")) {
                                url = "/" + url;
                            }
                            url = DOC_API_URL + url;
                        }
                        Intent intent = new Intent();
                        // The player is named by a class string and started from the application
                        // context. FLAG_ACTIVITY_NEW_TASK is needed because that context is not an
                        // activity.
                        intent.setClassName(TUIChatService.getAppContext(), "com.dorratro.studio.ui.activity.VideoPlayActivity");
                        intent.putExtra("url", url);
                        intent.putExtra("title", contentBean.getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIChatService.getAppContext().startActivity(intent);
                    });
                } else {
                    //文章显示布局
                    ll_article.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_article, View.VISIBLE);
                    ll_video.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_video, View.GONE);
                    holder.setText(R.id.tv_title, contentBean.getTitle());
                    GlideEngine.loadCornerImageWithoutPlaceHolder(holder.getView(R.id.iv), CommonUtil.getResourceBaseUrl(contentBean.getCover()), new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }, DeviceUtil.dip2px(TUILogin.getAppContext(), 4.0F));
                }

                // Share button on each row. Its link is normalised the same way as when an item is
                // opened.
                holder.setOnClickListener(R.id.tv_create_message, v -> {
                    VdsAgent.lambdaOnClick(v);
                    Log.d("okokok", "tv_create_message");
                    String url = contentBean.getUrl();
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                        String DOC_API_URL = GlobalUrl.SERVICE_URL.replace("doc-api", "api");
                        if (!url.startsWith("/")) {
                            url = "/" + url;
                        }
                        url = DOC_API_URL + url;
                    }
                    // Returning mode: the caller gets an ArticleElemBean in the result intent
                    // under "article", and this screen closes without sending anything.
                    if (source_status == 0 || source_status == 1) {
                        ArticleElemBean articleElemBean = new ArticleElemBean();
                        articleElemBean.businessID = "CustomTeachingArticles";
                        // target_id becomes news_ids as text. A video gets an empty type label,
                        // and an article gets the "推荐文章" (recommended article) label.
                        articleElemBean.news_ids = String.valueOf(contentBean.getTarget_id());
                        if (contentBean.getTarget_type() == 2) {
                            articleElemBean.articleTypeStr = "";
                        } else {
                            articleElemBean.articleTypeStr = "推荐文章";
                        }
                        articleElemBean.articleTitleStr = contentBean.getTitle();
                        articleElemBean.articleSourceStr = "";
                        articleElemBean.articleLink = url;
                        articleElemBean.articleImageStr = CommonUtil.getResourceBaseUrl(contentBean.getCover());

                        Intent intent = new Intent();
                        intent.putExtra("article", articleElemBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Direct-send mode: videos go out from the device as an IM custom message,
                        // and articles go through the server send endpoints.
                        if (contentBean.getTarget_type() == 2) {
                            String poster = CommonUtil.getResourceBaseUrl(contentBean.getCover());
                            if (isGroup) {
                                sendCustomVideoMessage(user_id, true, poster, url);
                            } else {
                                // For one-to-one chats, sendCustomVideoToC2C first translates
                                // user_id into an IM user id.
                                sendCustomVideoToC2C(user_id, poster, url);
                            }
                        } else {
                            String type = "";
                            if (contentBean.getTarget_type() == 2) {
                                type = "推荐视频";
                            } else {
                                type = "推荐文章";
                            }
                            // Group chats send straight away with user_id as group_id; one-to-one
                            // sends go through getZZId for the id lookup.
                            if (isGroup) {
                                imSendGroupArticle(user_id, contentBean.getTarget_id(), contentBean.getTitle(), "", CommonUtil.getResourceBaseUrl(contentBean.getCover()), url, type);
                            } else {
                                getZZId(user_id, contentBean.getTarget_id(), contentBean.getTitle(), "", CommonUtil.getResourceBaseUrl(contentBean.getCover()), url, type);
                            }
                        }
                    }
                });
            }
        };

        rv.setAdapter(commonAdapter);
        sfl = findViewById(R.id.sfl);
        sfl.setOnRefreshListener(this);
        sfl.setOnLoadMoreListener(this);
        // Tapping a row body opens the item. Videos open in the player activity, and anything else
        // opens in CommonWebActivity with a fixed title.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes datas directly, which works because datas is the adapter's own
                // list.
                ContentListModel.DataBean.ContentBean data = datas.get(position);
                String url = data.getUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    String DOC_API_URL = GlobalUrl.SERVICE_URL.replace("doc-api", "api");
                    if (!url.startsWith("/")) {
                        url = "/" + url;
                    }
                    url = DOC_API_URL + url;
                }
                if (data.getTarget_type() == 2) {
                    Intent intent = new Intent();
                    intent.setClassName(TUIChatService.getAppContext(), "com.dorratro.studio.ui.activity.VideoPlayActivity");
                    intent.putExtra("url", url);
                    intent.putExtra("title", data.getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "患教文章");
                    TUIChatService.getAppContext().startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The view with id rl closes the screen without setting a result.
        findViewById(R.id.rl).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
    }

    /**
     * Fetches the filter tags once when the screen is built. Network errors are ignored and leave
     * the strip as it was.
     */
    private void loadTags() {
        OkHttpUtils.get()
                .url(GlobalUrl.API_URL + "ehosp/v1/content/filter-tags")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            FilterTagResponse filterTagResponse = new Gson().fromJson(response, FilterTagResponse.class);
                            // Only a full success response rebuilds the list; any null step or any
                            // other code keeps the previous tags.
                            if (filterTagResponse != null && filterTagResponse.code == 200 && filterTagResponse.data != null && filterTagResponse.data.tag_list != null) {
                                tagDatas.clear();
                                // A synthetic first entry stands for all tags. It starts selected,
                                // which matches the initial empty selectedTagId.
                                FilterTagResponse.TagBean first = new FilterTagResponse.TagBean();
                                first.tag_name = "全部";
                                first.isSelected = true;
                                tagDatas.add(first);
                                tagDatas.addAll(filterTagResponse.data.tag_list);
                                tagAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // page is reset here as well as by the callers, because a pull gesture reaches this method
        // without them.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advancing page before the request lets initData use the new page, and its failure paths
        // step it back. The no-more flag is cleared so the footer can load; the response then
        // decides it again.
        page = page + 1;
        sfl.setNoMoreData(false);
        initData();
    }

    /**
     * Looks up the IM user id for the chat's user id through patientInfo, then sends the article
     * to that id through imSendTeachingArticle. Codes 200, 1 and 420 all count as success; any
     * other code shows the server message and sends nothing.
     */
    private void getZZId(String yid, int newsId, String articleTitleStr, String articleSourceStr, String articleImageStr, String articleLink, String articleTypeStr) {
        fromNetwork.patientInfo(yid).compose(new RxActivityHelper<ImTranslateResponse>().ioMain(this))
                .subscribe(new Subscriber<ImTranslateResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ImTranslateResponse imTranslateResponse) {
                        if (imTranslateResponse.code == 200 || imTranslateResponse.code == 1 || imTranslateResponse.code == 420) {
                            imSendTeachingArticle(imTranslateResponse.data.user_id, newsId, articleTitleStr, articleSourceStr, articleImageStr, articleLink, articleTypeStr);
                        } else {
                            ToastUtil.toastShortMessage(imTranslateResponse.msg);
                        }
                    }
                });
    }

    // 发送自定义视频消息给C2C好友（转换用户ID后发送）
    private void sendCustomVideoToC2C(String yid, String poster, String playUrl) {
        // Same id lookup as getZZId, then sends the video as a one-to-one custom message to the
        // returned id converted to text.
        fromNetwork.patientInfo(yid).compose(new RxActivityHelper<ImTranslateResponse>().ioMain(this))
                .subscribe(new Subscriber<ImTranslateResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ImTranslateResponse imTranslateResponse) {
                        if (imTranslateResponse.code == 200 || imTranslateResponse.code == 1 || imTranslateResponse.code == 420) {
                            sendCustomVideoMessage(String.valueOf(imTranslateResponse.data.user_id), false, poster, playUrl);
                        } else {
                            ToastUtil.toastShortMessage(imTranslateResponse.msg);
                        }
                    }
                });
    }

    // 发送自定义视频消息
    private void sendCustomVideoMessage(String targetId, boolean isGroup, String poster, String playUrl) {
        // Builds {"businessID":"CustomVideo","businessData":{"poster":...,"playUrl":...}} as JSON.
        // A null poster or link is stored as an empty string, so both keys are always present.
        Map<String, Object> data = new HashMap<>();
        data.put("poster", poster == null ? "" : poster);
        data.put("playUrl", playUrl == null ? "" : playUrl);

        Map<String, Object> root = new HashMap<>();
        root.put("businessID", "CustomVideo");
        root.put("businessData", data);

        String dataStr = new Gson().toJson(root);
        // The JSON bytes are the payload and "[视频]" (video) is the text description; the extension
        // bytes are empty.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(dataStr.getBytes(), "[视频]", new byte[0]);
        message.setSupportMessageExtension(true);

        // Exactly one of receiver and group id is set, chosen by isGroup. Priority is 0, the
        // message is not online-only, and there is no offline push info.
        V2TIMManager.getMessageManager().sendMessage(message,
                !isGroup ? targetId : null,
                isGroup ? targetId : null,
                0,
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The toast and finish are posted to the UI thread.
                        runOnUiThread(() -> {
                            ToastUtil.toastShortMessage("发送成功");
                            finish();
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        runOnUiThread(() -> ToastUtil.toastShortMessage("发送失败"));
                    }
                });
    }

    /**
     * Asks the server to send the article card to one IM user. The request carries workroom_id
     * from the intent, and only a success shows a toast and closes the screen.
     */
    private void imSendTeachingArticle(int user_id, int news_id, String articleTitleStr, String articleSourceStr, String articleImageStr, String articleLink, String articleTypeStr) {
        Map<String, Object> p = new HashMap<>();
        p.put("user_id", user_id);
        p.put("news_id", news_id);
        p.put("articleTitleStr", articleTitleStr);
        p.put("articleSourceStr", articleSourceStr);
        p.put("articleImageStr", articleImageStr);
        p.put("articleLink", articleLink);
        p.put("articleTypeStr", articleTypeStr);
        p.put("workroom_id", workroom_id);
        fromNetwork.imSendTeachingArticle(p).compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn cr) {
                        ToastUtil.toastShortMessage("发送成功");
                        finish();
                    }
                });
    }

    /**
     * Group counterpart of imSendTeachingArticle: the same fields go to
     * imSendGroupTeachingArticle, keyed by group_id instead of user_id.
     */
    private void imSendGroupArticle(String group_id, int news_id, String articleTitleStr, String articleSourceStr, String articleImageStr, String articleLink, String articleTypeStr) {
        Map<String, Object> p = new HashMap<>();
        p.put("group_id", group_id);
        p.put("news_id", news_id);
        p.put("articleTitleStr", articleTitleStr);
        p.put("articleSourceStr", articleSourceStr);
        p.put("articleImageStr", articleImageStr);
        p.put("articleLink", articleLink);
        p.put("articleTypeStr", articleTypeStr);
        p.put("workroom_id", workroom_id);
        fromNetwork.imSendGroupTeachingArticle(p).compose(new RxActivityHelper<CommonReturn>().ioMain(this))
                .subscribe(new MySubscribe<CommonReturn>(this) {
                    @Override
                    protected void success(CommonReturn cr) {
                        ToastUtil.toastShortMessage("发送成功");
                        finish();
                    }
                });
    }
    
    // 接口数据模型
    public static class FilterTagResponse {
        /**
         * Gson maps the filter-tags response onto these public fields; loadTags uses the list only
         * when code is 200 and tag_list is not null.
         */
        public int code;
        public String msg;
        public FilterTagData data;
        
        public static class FilterTagData {
            public List<TagBean> tag_list;
        }
        
        public static class TagBean {
            /**
             * Sent as tag_id when this tag is chosen. The synthetic all-tags entry leaves it at 0
             * and is recognised by name instead.
             */
            public int id;
            public String tag_name;
            public int tag_category;
            public int sort;
            /**
             * Local selection state that drives the chip colour. loadTags marks the first entry,
             * and the click handler moves the mark to the tapped tag.
             */
            public boolean isSelected = false;
        }
    }
}
