/*
 * Shows a paged list of articles for one service package so the user can pick one and hand it back
 * to the host activity. newInstance packs the package and an optional preselected article id into
 * the arguments. onCreateView builds the adapter over articleData, fetches page 1 and wires the
 * listeners. Each response replaces or extends articleData and marks the preselected row. Tapping
 * a row's select button returns the article and the package as JSON and finishes the activity,
 * while tapping elsewhere on the row opens the article page.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.dorratro.doctor.R
import com.dorratro.doctor.databinding.FragmentSelectArticleBinding
import com.dorratro.doctor.entity.servicepack.ServicePackageArticlesResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.ui.activity.dynamic.adapter.SelectArticleAdapter

import com.dorratro.studio.ext.lastItemClickTime

class SelectArticleFragment : BaseFragment() {

    /**
     * 已选中的文章id
     */
    private val selectedId: String by lazy {
        // A missing argument becomes an empty string, which initSelectedData treats as no
        // preselection.
        arguments?.getString(key_selected_article_id) ?: ""
    }

    companion object {
        private const val key_selected_article_id = "selected_article_id"
        private const val key_service_package = "package_id"
        /**
         * selectedId defaults to empty, so no row starts selected; sp is stored whole and read
         * back by the servicePackage delegate.
         */
        fun newInstance(sp:ServicePackageListResponse.ServicePackage, selectedId: String = ""): SelectArticleFragment {
            val fragment = SelectArticleFragment()
            val bundle = Bundle().apply {
                putString(key_selected_article_id, selectedId)
                putSerializable(key_service_package, sp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mDataBind: FragmentSelectArticleBinding

    /**
     * The adapter is built over this same list, so getData changes it in place and then calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    val articleData = mutableListOf<ServicePackageArticlesResponse.ServiceArticle>()

    lateinit var articleAdapter: SelectArticleAdapter

    private val servicePackage by lazy {
        arguments?.getSerializable(key_service_package) as ServicePackageListResponse.ServicePackage
    }

    /**
     * A 1-based page index shared by refresh, load-more and the rollback in onMyError.
     */
    var page = 1

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mDataBind = DataBindingUtil.inflate(inflater, R.layout.fragment_select_article, container, false)
        // initList must run before initListener, which registers click handlers on articleAdapter,
        // and before any response arrives, because success notifies that adapter.
        initList()
        getData()
        initListener()
        return mDataBind.root
    }

    private fun initListener() {
        // With auto load-more off, the next page is fetched only when the user pulls up.
        mDataBind.smartRefreshLayout.setEnableAutoLoadMore(false)
        mDataBind.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                mDataBind.smartRefreshLayout.setNoMoreData(false)
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, going from page 2 to 3 requests page 3; if that request fails,
                // onMyError brings page back to 2.
                page += 1
                getData()
            }
        })
        // Only the tv_select view returns a result; taps elsewhere on the row reach the item click
        // listener instead.
        articleAdapter.addChildClickViewIds(R.id.tv_select)
        articleAdapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent()
            val gson = Gson()
            intent.putExtra("selected_article", gson.toJson(articleAdapter.data[position]))
            intent.putExtra("service_package", Gson().toJson(servicePackage))
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
        articleAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View,
                                     i: Int) {
                val time = System.currentTimeMillis()
                // Opens at most one article per 800 ms: clicks at 1000 and 1500 ms open only once
                // (500 is not over 800), and a click at 1900 ms opens again; the time is stored
                // only when a click is accepted.
                if (time - lastItemClickTime > 800) {
                    lastItemClickTime = time
                    ServicePackageHelper.jumpToArticleDetail(requireActivity(), articleAdapter.data[i].url)
                }
            }
        })
    }

    private fun getData() {
        // Page size comes from pageSize; a failed response closes the refresh and load-more
        // spinners and steps a later page back, while a null response leaves them running.
        fromNetwork.getArticles(servicePackage.package_id.toString(), "DOC_DYNAMIC", page, pageSize)
                .compose(RxFragmentHelper<ServicePackageArticlesResponse>().ioMain(requireActivity(),this, false)).subscribe(object:
                        MySubscribe<ServicePackageArticlesResponse>(requireActivity(), false) {
                    override fun success(t: ServicePackageArticlesResponse?) {
                        if (t != null) {
                            mDataBind.smartRefreshLayout.finishRefresh()
                            mDataBind.smartRefreshLayout.finishLoadMore()
                            // Once has_more is false the footer is put into its no-more state, and
                            // load-more stays blocked until a refresh clears it.
                            if (!t.data.has_more)
                                mDataBind.smartRefreshLayout.setNoMoreData(true)
                            // Page 1 replaces the list while later pages append, so a refresh
                            // never keeps stale rows.
                            if (page == 1)
                                articleData.clear()
                            articleData.addAll(t.data.data)
                            // Runs after the merge so that newly loaded rows are matched against
                            // selectedId as well.
                            initSelectedData()
                            articleAdapter.notifyDataSetChanged()
                            // The empty group shows only when the whole list is empty, for example
                            // when page 1 returns no items.
                            if (articleData.size == 0) {
                                mDataBind.groupEmpty.visibility = View.VISIBLE
                                mDataBind.rvArticle.visibility = View.GONE
                            } else {
                                mDataBind.groupEmpty.visibility = View.GONE
                                mDataBind.rvArticle.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onMyError(code: Int, errorMessage: String) {
                        super.onMyError(code, errorMessage)
                        // A failed later page is stepped back and its footer closed, so the next
                        // load-more asks for it again.
                        mDataBind.smartRefreshLayout.finishRefresh()
                        mDataBind.smartRefreshLayout.finishLoadMore()
                        if (page > 1) {
                            page--
                        }
                    }
                })
    }

    internal fun initSelectedData() {
        // Sets selected only to true on rows whose id matches; it never clears the flag on other
        // rows.
        if (!TextUtils.isEmpty(selectedId)) {
            articleData.forEach {
                if (it.id == selectedId) {
                    it.selected = true
                }
            }
        }
    }


    private fun initList() {
        articleAdapter = SelectArticleAdapter(articleData)
        mDataBind.rvArticle.adapter = articleAdapter
        mDataBind.rvArticle.layoutManager = LinearLayoutManager(activity)
        // The header is inflated against the RecyclerView for layout params but not attached, and
        // the adapter then places it above the article rows.
        initHeader()
    }

    private fun initHeader() {
        val view =
                layoutInflater.inflate(R.layout.header_select_article, mDataBind.rvArticle, false)
        articleAdapter.addHeaderView(view)
    }
}
