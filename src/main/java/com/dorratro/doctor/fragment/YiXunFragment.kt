/*
 * A fragment that shows a paged news list for one type string, with a banner carousel as the first
 * row when banners exist. On setup it asks for banners first, and both the success and the error
 * handler of that request then load page 1 of the news. Pull-to-refresh resets pageNo to 1, and
 * load-more raises it. The adapter reads the shared bannerList and datas, and when bannerList is
 * non-empty every news row is shifted down by one so that row 0 holds the banner. Tapping a news
 * item or a banner opens WebZiXunActivity with title, url and description extras.
 */
package com.dorratro.doctor.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.mcxtzhang.commonadapter.rv.CommonAdapter
import com.mcxtzhang.commonadapter.rv.ViewHolder
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.WebZiXunActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.NewsReturn
import com.dorratro.doctor.entity.NewsViewReturn
import com.dorratro.doctor.entity.zhinengyujing.AdListReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ScreenUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.other.YiXunBannerAdapter

import kotlinx.android.synthetic.main.fragment_news_list.*

import org.jetbrains.anko.sdk25.coroutines.onClick

class YiXunFragment : BaseFragment() {
    private var width = 0
    /**
     * Backing list handed to CommonAdapter. getList clears it for page 1 and appends to it for
     * later pages, and the adapter renders whatever it holds.
     */
    internal var datas: MutableList<NewsReturn.DataBeanX.DataBean> = mutableListOf()
    private var type=""
    /**
     * One-based page number sent to news. getList reads it afterwards to decide between replacing
     * and appending, so it must not change while a request is in flight.
     */
    var pageNo=1
    /**
     * Shared with the adapter. As soon as it is non-empty, item count, view type and binding all
     * switch to header mode.
     */
    val bannerList = mutableListOf<AdListReturn.DataBean>()

    /**
     * Lazy, so that activity is read only when initViews first touches the adapter after the view
     * exists.
     */
    private val adapter by lazy {
        object: CommonAdapter<NewsReturn.DataBeanX.DataBean>(
            activity, datas, R.layout.item_yixun
        ){
            /**
             * Binds one news row. Each text field is set to an empty string when its value is
             * empty, so that a recycled view does not keep the previous item's text.
             */
            override fun convert(viewHolder: ViewHolder, item: NewsReturn.DataBeanX.DataBean) {
                val view: View = viewHolder.getView(R.id.ll_yixun)
                context?.let {
                    Glide.with(it).load(Session.getInstance().getResourceBaseUrl(item.picture))
                        .centerCrop().dontAnimate().into(view.findViewById<ImageView>(R.id.iv_yixun_photo))
                }
                if(!TextUtils.isEmpty(item.title)){
                    view.findViewById<TextView>(R.id.tv_yixun_title).text = item.title
                }else{
                    view.findViewById<TextView>(R.id.tv_yixun_title).text = ""
                }
                if(!TextUtils.isEmpty(item.create_at)){
                    view.findViewById<TextView>(R.id.tv_yixun_guanzhushuliang).text = Utils.getDateYearMonthDay(item.create_at)
                }else{
                    view.findViewById<TextView>(R.id.tv_yixun_guanzhushuliang).text = ""
                }
                if(!TextUtils.isEmpty(item.description)){
                    view.findViewById<TextView>(R.id.tv_yixun_content).text = item.description
                }else{
                    view.findViewById<TextView>(R.id.tv_yixun_content).text = ""
                }
                // The item id is sent to newsView, and its success handler sends the same request
                // again. Only the second response fills the intent.
                view.onClick {
                    NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java).newsView(item.id).subscribe(object :
                        MySubscribe<NewsViewReturn>(view.context, false) {
                        override fun success(newsViewReturn: NewsViewReturn) {
                            NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java).newsView(
                                item.id
                            ).subscribe(object : MySubscribe<NewsViewReturn>(view.context, false) {
                                override fun success(newsViewReturn: NewsViewReturn) {
                                    context?.let {
                                        val intent = Intent(it, WebZiXunActivity::class.java)
                                        intent.putExtra("title", newsViewReturn.data.title)
                                        intent.putExtra("url", newsViewReturn.data.url)
                                        intent.putExtra("description", newsViewReturn.data.description)
                                        // News items pass false here, while banner taps pass true
                                        // with an empty description.
                                        intent.putExtra("nodescription", false)
                                        it.startActivity(intent)
                                    }

                                }

                            })
                        }
                    })

                }
            }

            /**
             * With banners loaded, 10 news items give a count of 11.
             */
            override fun getItemCount(): Int {
                if (bannerList.isEmpty()) {
                    return super.getItemCount()
                } else {
                    return super.getItemCount() + 1
                }
            }

            /**
             * View type 0 uses the base class's item_yixun row. Any other type inflates
             * yixun_header, which holds the banner.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val ret: ViewHolder
                if (viewType == 0) {
                    ret = super.onCreateViewHolder(parent, viewType)
                } else {
                    ret = ViewHolder.get(mContext, parent, R.layout.yixun_header)
                }
                return ret
            }

            // When banners are loaded, position 0 is the banner header row
            override fun getItemViewType(position: Int): Int {

                if (bannerList.isEmpty()) {
                    return 0
                } else {
                    if (position == 0) {
                        return 1
                    } else {
                        return 0
                    }
                }
            }

            /**
             * In header mode the position is reduced by one before reaching the base binder, so
             * position 3 binds datas[2].
             */
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                if (bannerList.isEmpty()) {
                    super.onBindViewHolder(holder,position)
                }else{
                    if (position == 0) {
                        convertBanner(holder)
                    } else {
                        super.onBindViewHolder(holder,position-1)
                    }
                }
            }

            /**
             * Sets a new banner adapter, indicator and listener every time the header row is
             * bound.
             */
            fun convertBanner(holder: ViewHolder) {
                if (bannerList.isEmpty()) {
                    return
                }
                val banner = holder.getView<Banner<AdListReturn.DataBean, YiXunBannerAdapter>>(R.id.banner)
                banner.setAdapter(YiXunBannerAdapter(bannerList))
                banner.setIndicator(CircleIndicator(context))
                banner.setIndicatorGravity(1)
                banner.setOnBannerListener(OnBannerListener<AdListReturn.DataBean> { data, position ->
                    if (bannerList.size > 0) {
                        val intent = Intent(activity, WebZiXunActivity::class.java)
                        intent.putExtra("title", bannerList[position].title)
                        intent.putExtra("url", bannerList[position].link)
                        intent.putExtra("description", "")
                        intent.putExtra("nodescription", true)
                        JumpHelper.jump(activity, intent, false)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * type is private, and this is the only place shown that sets it. It must be set before
         * initViews issues requests.
         */
        fun newInstance(type: String): YiXunFragment {
            val f = YiXunFragment()
            f.type=type
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        ScreenUtil.resetDensity(activity)
        val view = inflater.inflate(R.layout.fragment_news_list, container, false)
        // The !! throws if the fragment is not attached to an activity at this point.
        width = activity!!.resources.displayMetrics.widthPixels
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        refreshLayout.setEnableAutoLoadMore(true)
        // If no banners have arrived yet, the refresh retries them, and that request then loads
        // the list itself. Otherwise only the list is reloaded.
        refreshLayout.setOnRefreshListener {
            pageNo = 1
            if (bannerList.isEmpty()) {
                getBanner()
            } else {
                getList()
            }
        }
        // The page number is raised before the request, and the increment is undone if the
        // request fails.
        refreshLayout.setOnLoadMoreListener {
            pageNo += 1
            getList()
        }
        // Initial load, which chains banners and then news page 1.
        getBanner()

    }
    /**
     * On success, any existing banners are replaced by the response data, unless that data is
     * null. Either outcome then calls getList, so the news list loads even when the banner request
     * fails.
     */
    private fun getBanner() {
        fromNetwork.marquee(type).compose(RxFragmentHelper<AdListReturn>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<AdListReturn>(this.activity, false) {
                override fun success(bannerReturn: AdListReturn) {
                    if (bannerReturn.data != null) {
                        if (bannerReturn.data != null) {
                            if (bannerList != null && bannerList.size > 0) {
                                bannerList.clear()
                            }
                            bannerList.addAll(bannerReturn.data)
                        }
                    }
                    getList()
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    getList()
                }
            })
    }
    /**
     * Requests page pageNo with a page size of 10. On success, page 1 replaces datas and stops the
     * refresh spinner, and it re-enables load-more after an earlier no-more state. Later pages
     * append to datas.
     */
    fun getList(){
        fromNetwork.news(pageNo,10,type).compose(RxFragmentHelper<NewsReturn>().ioMain(activity,this,false))
            .subscribe(object : MySubscribe<NewsReturn>(activity, false) {
                override fun success(newsReturn: NewsReturn?) {
                    if (newsReturn?.data != null) {
                        val data = newsReturn.data.data
                        if (pageNo == 1) {
                            datas.clear()
                            refreshLayout.finishRefresh()
                            refreshLayout.resetNoMoreData()
                        }
                        datas.addAll(data)
                        adapter.notifyDataSetChanged()
                        // A short page marks the end of the list, so page 3 returning 4 items
                        // disables further load-more. A full page 1 needs no load-more finish
                        // because only the refresh spinner was running.
                        if (data.size < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else if (pageNo != 1) {
                            refreshLayout.finishLoadMore()
                        }
                    }
                }

                // On failure only the spinner matching the request is stopped: refresh for page 1,
                // load-more otherwise, whose page is stepped back so the next load-more asks again.
                override fun onMyError(code: Int, errorMessage: String) {
                    if (pageNo == 1) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh()
                        }
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore()
                        }
                        pageNo--
                    }
                }
            })
    }
}
