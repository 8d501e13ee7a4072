/*
 * Shows one paged news list whose item layout, header row and request all depend on an integer
 * type passed through newInstance and read in onCreate. initViews attaches a lazily built adapter
 * over datas and starts loading. Type 0 fetches banners first and then the list, and every other
 * type fetches the list directly. getList requests pages of ten for the current pageNo, replaces
 * datas on page one and appends otherwise, then notifies the adapter and the refresh layout. Types
 * 0 and 1 get an extra header row at position 0, a banner carousel or a calendar card, so the
 * adapter shifts every later position by one when binding.
 */
package com.dorratro.doctor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.growingio.android.sdk.collection.GrowingIO
import com.mcxtzhang.commonadapter.rv.CommonAdapter
import com.mcxtzhang.commonadapter.rv.ViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.WebActivity
import com.dorratro.doctor.entity.metab.BannerReturn
import com.dorratro.doctor.entity.metab.NewsCalendarReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.ScreenUtil
import com.dorratro.studio.adapter.home.BannerImageTitleNumAdapter

import kotlinx.android.synthetic.main.fragment_news_list.*

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

class NewsListFragment : BaseFragment() {
    /**
     * This is read once, when the adapter is first built, so type must be set before that.
     * onCreate reads it from the arguments newInstance sets.
     */
    private val layout by lazy {
        if (type == 6) {
            R.layout.item_medical_journal
        } else {
            R.layout.layout_news_detail_body
        }

    }

    /**
     * Screen width in pixels, taken from the activity's display metrics in onCreateView; it stays
     * 0 if no activity is attached then.
     */
    private var width = 0
    /**
     * Selects the list: 0 adds a banner header, 1 adds a calendar header, and 6 uses the journal
     * item layout; it is also sent as the first argument of the news request.
     */
    var type = 0
    /**
     * Header content for type 1, replaced only when page one loads.
     */
    internal var calendarInfo: NewsCalendarReturn.CalendarInfo? = null
    /**
     * Backing list handed to the adapter. getList clears it on page one and appends every page,
     * and the adapter learns of changes only through notifyDataSetChanged.
     */
    internal var datas: MutableList<NewsCalendarReturn.DataBeanX.DataBean> =
        ArrayList<NewsCalendarReturn.DataBeanX.DataBean>()
    /**
     * Page to request next, starting at 1; refresh resets it and load-more advances it.
     */
    var pageNo = 1
    /**
     * Banner ads for the type 0 header. getBanner refills it, and the banner click handler indexes
     * it by carousel position.
     */
    internal val bannerList: ArrayList<BannerReturn.DataBean.AdsBean> =
        ArrayList<BannerReturn.DataBean.AdsBean>()
    /**
     * convertBanner sets up the carousel only while this list is empty.
     */
    internal val imgUrls: ArrayList<String> = ArrayList<String>()
    private val bannerTitles: ArrayList<String> = ArrayList<String>()
    /**
     * Built on first access in initViews, capturing datas and the layout chosen from type at that
     * moment.
     */
    internal val adapter by lazy {
        object : CommonAdapter<NewsCalendarReturn.DataBeanX.DataBean>(
            activity,
            datas,
            layout
        ) {
            /**
             * Binds one data row: type 6 fills name, category, country, impact factor and cover,
             * and every other type fills title, author, date, first tag and picture.
             */
            override fun convert(viewHolder: ViewHolder, item: NewsCalendarReturn.DataBeanX.DataBean) {
                val layout = if (type == 6) viewHolder.getView<View>(R.id.mLL) else viewHolder.getView<View>(R.id.mLinearLayout)
                if (type == 6) {
                    layout.findViewById<TextView>(R.id.titleTV).text = item.name
                    layout.findViewById<TextView>(R.id.cateTV).text = "类型：" + item.cat
                    layout.findViewById<TextView>(R.id.country).text = "国家：" + item.country
                    layout.findViewById<TextView>(R.id.effectTV).text = "影响因子：" + item.factor
                    context?.let { Glide.with(it).load(item.image).into(layout.findViewById<ImageView>(R.id.pic)) }
                } else {
                    layout.findViewById<TextView>(R.id.nameTv).text = item.title
                    layout.findViewById<TextView>(R.id.author).text = item.author
                    layout.findViewById<TextView>(R.id.date).text = item.publish_at
                    // Only the first tag is shown, and an empty tag list sets the label to empty
                    // text so a recycled view keeps no old tag.
                    if (item.tagsArr.isEmpty()) {
                        layout.findViewById<TextView>(R.id.cate).text = ""
                    } else {
                        layout.findViewById<TextView>(R.id.cate).text = item.tagsArr!![0]
                    }
                    activity?.let { Glide.with(it).load(item.image).into(layout.findViewById<ImageView>(R.id.iv_pic)) }
                }
                // The whole row opens WebActivity with the item's link and sharing on, titled by
                // name for type 6 and by title otherwise.
                layout.onClick {
                    activity?.startActivity<WebActivity>(
                        "title" to if (type == 6) item.name else item.title,
                        "url" to item.link,
                        "share" to true
                    )
                }
            }

            /**
             * 轮播
             */
            fun convertBanner(viewHolder: ViewHolder) {
                // The carousel is wired only when banners are held and imgUrls is empty; otherwise
                // the header view is left as it was.
                if (imgUrls.isEmpty() && !bannerList.isEmpty()) {
                    val view = viewHolder.getView(R.id.banner) as Banner<BannerReturn.DataBean.AdsBean, BannerImageTitleNumAdapter>
                    view.setAdapter(BannerImageTitleNumAdapter(bannerList))
                    view.removeIndicator()
                    view.setOnBannerListener(object : OnBannerListener<BannerReturn.DataBean.AdsBean> {
                        override fun OnBannerClick(data: BannerReturn.DataBean.AdsBean?, position: Int) {
                            // Each click sends a banner event with the clicked banner's id before
                            // opening that banner's link; a JSONException while building the event
                            // is only printed.
                            GrowingIO.getInstance().track("banner", JSONObject().apply {
                                try {
                                    this.put("banner_id", "" + bannerList[position].id)
                                    this.put("project_name", "项目资讯页")
                                    this.put("project_id", "10000000")
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            })
                            activity?.startActivity<WebActivity>("share" to true, "title" to bannerList[position].title, "url" to bannerList[position].link)
                        }
                    })
                }
            }

            /**
             * 日历
             */
            fun convertCalendarInfo(viewHolder: ViewHolder) {
                // Fills the calendar card from calendarInfo; text12 joins the publish date and the
                // weekday with one space.
                val mLL = viewHolder.getView<View>(R.id.cLL)
                (mLL.findViewById(R.id.text11) as TextView).text = calendarInfo?.title
                (mLL.findViewById(R.id.text12) as TextView).text = calendarInfo?.publish_date + " " + calendarInfo?.week
                (mLL.findViewById(R.id.text13) as TextView).text = calendarInfo?.content
            }

            /**
             * For types 0 and 1 row 0 is the header, so row p binds data position p - 1: with 10
             * items, type 1 has 11 rows and row 5 shows datas[4]. Other types bind positions
             * unchanged.
             */
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                if (type == 0) {
                    if (position == 0) {
                        convertBanner(holder)
                    } else {
                        super.onBindViewHolder(holder, position - 1)
                    }
                } else if (type == 1) {
                    if (position == 0) {
                        convertCalendarInfo(holder)
                    } else {
                        super.onBindViewHolder(holder, position - 1)
                    }
                } else {
                    super.onBindViewHolder(holder, position)
                }
            }

            /**
             * View type 0 inflates the item layout through the base adapter, 1 inflates the banner
             * header, and any other value the calendar header, matching getItemViewType.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return when (viewType) {
                    0 -> super.onCreateViewHolder(parent, viewType)
                    1 -> ViewHolder.get(mContext, parent, R.layout.layout_news_detail_head)
                    else -> ViewHolder.get(mContext, parent, R.layout.layout_news_detail_head_calendar)
                }
            }

            /**
             * Only position 0 of a type 0 or type 1 list gets a header type, 1 or 2 respectively;
             * every other row is 0.
             */
            override fun getItemViewType(position: Int): Int {
                return if (position == 0) {
                    if (type == 0) {
                        1
                    } else if (type == 1) {
                        2
                    } else {
                        0
                    }
                } else {
                    0
                }
            }

            override fun getItemCount(): Int {
                // One extra row for the header in types 0 and 1, so the header shows even when
                // datas is empty.
                return if (type == 0 || type == 1) super.getItemCount() + 1 else super.getItemCount()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave type at 0, and Bundle.getInt returns 0 for a missing key, so a
        // fragment built without newInstance behaves as type 0.
        arguments?.let { type = it.getInt("type") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        ScreenUtil.resetDensity(activity)
        val rootView = inflater.inflate(R.layout.fragment_news_list, container, false)
        activity?.let {
            val displayMetrics = it.resources.displayMetrics
            width = displayMetrics.widthPixels
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses the synthetic view references, which resolve only once the fragment's
        // view exists.
        initViews()
    }

    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            pageNo = 1
            // Refresh asks for banners again only for type 0 while none are held; getBanner then
            // loads the list itself, so getList is not called twice.
            if (type == 0 && bannerList.isEmpty()) {
                getBanner()
            } else {
                getList()
            }
        }
        // The page counter is advanced before the request. A failed load steps it back.
        refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            pageNo++
            getList()
        }
        // The first load mirrors refresh, except that type 0 always fetches banners first.
        if (type == 0) {
            getBanner()
        } else {
            getList()
        }
    }

    private fun getBanner() {
        val activity = activity
        fromNetwork.metabBanner()
            .compose(RxFragmentHelper<BannerReturn>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<BannerReturn>(activity, false) {
                override fun success(bannerReturn: BannerReturn) {
                    // Banners are replaced only when the response carries an ads list; otherwise
                    // the previous banners stay.
                    if (bannerReturn.data != null && bannerReturn.data.ads != null) {
                        if (bannerList != null && bannerList.size > 0) {
                            bannerList.clear()
                        }
                        bannerList.addAll(bannerReturn.data.ads!!)
                    }
                    // The list is loaded after the banner request whether it succeeds or fails, so
                    // a banner failure does not block the news.
                    getList()
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    getList()
                }
            })
    }

    internal fun getList() {
        val activity = activity
        // Asks for ten items of page pageNo for this type.
        fromNetwork.metabNews(type, pageNo, 10)
            .compose(RxFragmentHelper<NewsCalendarReturn>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<NewsCalendarReturn>(activity, false) {
                override fun success(newsCalendarReturn: NewsCalendarReturn?) {
                    if (newsCalendarReturn != null && newsCalendarReturn.data != null) {
                        val data = newsCalendarReturn.data!!.data
                        // Page one acts as a refresh: old rows are dropped, the refresh spinner
                        // stops, and the no-more-data flag is cleared so load-more works again.
                        if (pageNo == 1) {
                            datas.clear()
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh()
                                refreshLayout.resetNoMoreData()
                            }
                            if (type == 1) {
                                calendarInfo = newsCalendarReturn.data!!.calendar_info
                            }
                        }
                        datas.addAll(data!!)
                        adapter.notifyDataSetChanged()
                        // Loading ends when a page is short or its size equals the reported total.
                        // With total 25, pages come as 10, 10 and 5, and the 5-item page stops it;
                        // with total 10, page one already stops it.
                        if (data.size < 10 || data.size == newsCalendarReturn.data!!.total) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            // On page one the refresh was finished above, so only later pages end
                            // the load-more indicator here.
                            if (pageNo != 1) {
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }
                }

                // On error the indicator matching the current page is stopped, so the spinner does
                // not hang. The data stays as it was, and a failed later page is stepped back so
                // the next load-more asks for it again.
                override fun onMyError(code: Int, errorMessage: String) {
                    if (refreshLayout != null) {
                        if (pageNo == 1) {
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                    if (pageNo > 1) {
                        pageNo--
                    }
                }
            })
    }

    companion object {
        /**
         * Stores type in the arguments under "type", where onCreate reads it back.
         */
        fun newInstance(type: Int): NewsListFragment {
            val fragment = NewsListFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }
}
