/*
 * Shows a pull-to-refresh, auto-loading list of articles fetched ten per page from the network.
 * onCreate binds the views, then initViews seeds the shared dataList with a footer marker (id -1)
 * and wires up the list, and then initData fetches the current page. onRefresh resets the page and
 * the list to that seeded state before fetching again, while onLoadMore advances the page unless
 * an empty page has already come back. Each successful response inserts its items ahead of the
 * footer, updates the count header and switches between the list and the empty image.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.R;
import com.dorratro.doctor.entity.article.ArticleList;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyArticleActivity extends BaseActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

  @BindView(R.id.back)
  ImageView back;
  @BindView(com.dorratro.doctor.R.id.title)
  TextView title;
  @BindView(com.hjq.shape.R.id.right)
  ImageView right;
  @BindView(com.dorratro.doctor.R.id.listview)
  CustomListView listview;
  private ArticleAdapter adapter;
  private TextView tv_num;
  @BindView(com.dorratro.doctor.R.id.iv_empty)
  ImageView iv_empty;
  /**
   * ButterKnife.bind must run before initViews, which uses the bound title, right and listview
   * fields, and initViews must run before initData, whose callbacks use adapter and tv_num.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    ScreenUtil.resetDensity(this);
    setContentView(com.dorratro.doctor.R.layout.activity_my_article);
    ButterKnife.bind(this);
    initViews();
    initData();
  }

  /**
   * The adapter stores this same list reference, so changes made here appear after
   * notifyDataSetChanged; the footer marker is kept as its last element.
   */
  private List<ArticleList.DataBean.ListBean> dataList = new ArrayList<>();
  /**
   * Set when a page returns no items and cleared only by onRefresh.
   */
  private boolean noMoreLoad;
  /**
   * 1-based page number sent with a fixed page size of 10.
   */
  private int page = 1;
  private void initData() {
    MySubscribe<ArticleList> subscribe = new MySubscribe<ArticleList>(this, false) {
      @Override
      protected void success(ArticleList articleList) {
        List<ArticleList.DataBean.ListBean> list = articleList.getData().getList();
        if (list == null) return;
        // Insert before the trailing footer item
        dataList.addAll(dataList.size() - 1, list);
        adapter.notifyDataSetChanged();
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
        // Only an empty page ends loading, not a short one: with 23 articles, pages 1 to 3 return
        // 10, 10 and 3 items, and page 4 returns 0, which sets the footer message and noMoreLoad.
        if (list.size() == 0) {
          listview.setFootMsg("已经全部加载完毕");
          noMoreLoad = true;
        }
        // The footer item is not counted as an article
        if (dataList.size() - 1 > 0) {
          tv_num.setVisibility(View.VISIBLE);
          // For example, 24 entries including the footer show a count of 23.
          tv_num.setText("共 " + (dataList.size() - 1) + " 篇");
          iv_empty.setVisibility(View.GONE);
          listview.setVisibility(View.VISIBLE);
        } else {
          tv_num.setVisibility(View.GONE);
          iv_empty.setVisibility(View.VISIBLE);
          listview.setVisibility(View.GONE);
        }
      }

      // A failed later page is stepped back and the footer freed, so the next load-more asks
      // for it again.
      @Override
      protected void onMyError(int code, String msg) {
        super.onMyError(code, msg);
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
        // Once noMoreLoad is set, onLoadMore no longer advances page, so there is nothing to step
        // back.
        if (page > 1 && !noMoreLoad) {
          page--;
        }
      }
    };
    // Requests the page held in page at call time; the success and error callbacks are defined
    // above.
    fromNetwork.articleList(page, 10).compose(new RxActivityHelper<ArticleList>().ioMain(this, false))
      .subscribe(subscribe);
  }
  private void initViews() {
    title.setText("我的文章");
    right.setVisibility(View.GONE);
    // An item with id -1 is rendered as the submission footer
    ArticleList.DataBean.ListBean footerBean = new ArticleList.DataBean.ListBean();
    // The marker gives success a fixed tail to insert before, so the size - 1 index is never
    // negative.
    footerBean.setId(-1);
    dataList.add(footerBean);
    adapter = new ArticleAdapter(dataList);
    // The header holding tv_num sits above the adapter rows.
    View header = LayoutInflater.from(this).inflate(com.dorratro.doctor.R.layout.item_article_header, null);
    tv_num = header.findViewById(com.tencent.qcloud.tim.uikit.R.id.tv_num);
    listview.addHeaderView(header);
    listview.setAdapter(adapter);
    listview.setOnRefreshListener(this);
    listview.setOnLoadListener(this);
    listview.setCanLoadMore(true);
    listview.setAutoLoadMore(true);

  }

  @OnClick(R.id.back)
  public void onClick(View view) {
    if(view.getId()==R.id.back){
      finish();
    }
  }

  @Override
  public void onRefresh() {
    // clear also removes the footer marker, so it is added again; without it,
    // dataList.addAll(dataList.size() - 1, ...) in success would receive index -1 and throw.
    page = 1;
    noMoreLoad = false;
    dataList.clear();
    ArticleList.DataBean.ListBean footerBean = new ArticleList.DataBean.ListBean();
    footerBean.setId(-1);
    dataList.add(footerBean);
    initData();
  }

  @Override
  public void onLoadMore() {
    // After the end is reached, page stays the same, so the same page is requested again.
    if (!noMoreLoad) {
      page++;
    }
    initData();
  }


  /**
   * Renders two row types from the shared list: the submission footer for id -1 and an article row
   * for everything else.
   */
  private static class ArticleAdapter extends BaseAdapter {
    private List<ArticleList.DataBean.ListBean> dataList = new ArrayList<>();

    public ArticleAdapter(List<ArticleList.DataBean.ListBean> dataList) {
      this.dataList = dataList;
    }

    @Override
    public int getCount() {
      return dataList.size();
    }

    @Override
    public Object getItem(int position) {
      return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row position doubles as the id, since the rows have no stable ids.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final ArticleList.DataBean.ListBean listBean = dataList.get(position);
      // convertView is never reused, so each call inflates a fresh layout, and a recycled footer
      // view can never be bound as an article row or the reverse.
      if (listBean.getId() == -1) {
        View footerView = LayoutInflater.from(parent.getContext())
          .inflate(com.dorratro.doctor.R.layout.item_myarticle_footer, parent, false);
        TextView tv_footer = footerView.findViewById(com.dorratro.doctor.R.id.tv_footer);
        tv_footer.setText("如您有投稿意愿，请邮件发送到\neditor@press.example");
        return footerView;
      }
      View convertView1 = LayoutInflater.from(parent.getContext())
        .inflate(com.dorratro.doctor.R.layout.item_my_article, parent, false);
      ImageView iv_head = convertView1.findViewById(com.tencent.qcloud.tim.uikit.R.id.iv_head);
      // The avatar is cropped to a circle, with a placeholder shown while it loads or when it is
      // missing.
      Glide.with(parent.getContext()).load(listBean.getPhoto())
        .transform(new CropCircleTransformation())
        .placeholder(com.dorratro.doctor.R.mipmap.ic_wrong_head)
        .dontAnimate()
        .into(iv_head);
      ImageView iv_photo = convertView1.findViewById(com.dorratro.doctor.R.id.iv_photo);
      Glide.with(parent.getContext()).load(listBean.getPicture())
        .placeholder(com.dorratro.doctor.R.mipmap.ic_place_holder)
        .dontAnimate()
        .into(iv_photo);
      TextView tv_name = convertView1.findViewById(R.id.tv_name);
      tv_name.setText(listBean.getName());
      TextView tv_hosp = convertView1.findViewById(com.dorratro.doctor.R.id.tv_hosp);
      tv_hosp.setText(listBean.getHospName());
      TextView tv_title = convertView1.findViewById(R.id.tv_title);
      tv_title.setText(listBean.getTitle());
      TextView tv_look_num = convertView1.findViewById(com.dorratro.doctor.R.id.tv_look_num);
      // Concatenating with an empty string turns the count into text, so setText does not treat it
      // as a resource id.
      tv_look_num.setText(listBean.getClick()+"");
      TextView tv_time = convertView1.findViewById(com.tencent.qcloud.tim.uikit.R.id.tv_time);
      tv_time.setText(listBean.getStart_at());
      // Tapping a row opens the article URL, with the stored token added as a parameter, in
      // JsWebActivity.
      convertView1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          HashMap<String, String> paramsMap = new HashMap<>();
          // The token is read from preferences at tap time rather than at bind time.
          paramsMap.put("token", SharePreUtils.getToken(parent.getContext()));
          String quest = Utils.getRqstUrl(listBean.getUrl(), paramsMap);
          Intent intent = new Intent(parent.getContext(), JsWebActivity.class);
          intent.putExtra("url", quest);
          intent.putExtra("title", "我的文章");
          parent.getContext().startActivity(intent);
        }
      });
      return convertView1;

    }


  }
}
