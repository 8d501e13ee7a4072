/*
 * Shows a paged list of patients for one group and workroom, with pull-to-refresh and pull-up
 * load-more. The intent extras are read lazily and copied into one reused request object. initData
 * turns that request into a map, drops values equal to -99 or an empty string, and posts the rest
 * as JSON. The success callback saves the page that was asked for, and handleResult then closes
 * the refresh or load indicator, shows or hides the empty view, and replaces or extends the list.
 * onLoadMore raises page only while the request is built, so page changes for good only when a
 * response succeeds.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.view.customview.CustomLinearLayoutManager
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.label.LabelManageActivity

import jp.wasabeef.glide.transformations.CropCircleTransformation

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.jetbrains.anko.startActivity

class FollowMePatientActivity : BaseNewActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Put into the request only when groupKey equals "follow_me".
     */
    private val group by lazy {
        intent.getStringExtra("group")
    }

    private val groupKey by lazy {
        intent.getStringExtra("group_key")
    }
    /**
     * Falls back to 0 when the extra is missing, and is sent as a string.
     */
    private val workroom_id by lazy {
        intent.getIntExtra("workroom_id",0)
    }

    private var request = PatientListRequest()

    /**
     * Holds the last page that loaded successfully, and each request asks for perPage items.
     */
    private var page = 1
    private var perPage = 20

    override fun getLayout(): Int {
        return R.layout.activity_follow_me_patient
    }

    /**
     * initViews must run first, because the network response reaches handleResult, which uses
     * commonAdapter.
     */
    override fun initEventAndData() {
        initViews()
        initData()

    }

    //数据源
    private val datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = mutableListOf()
    /**
     * Assigned in initViews over the datas list, which handleResult clears and fills.
     */
    private lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>

    private fun initViews() {
        findViewById<ShapeTextView>(R.id.tv_tag_manage).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            startActivity(Intent(this, LabelManageActivity::class.java))
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            setOnLoadMoreListener(this@FollowMePatientActivity)
            setEnableRefresh(true)
            setOnRefreshListener(this@FollowMePatientActivity)
            // Load-more runs only when the user pulls up the footer.
            setEnableAutoLoadMore(false)
        }
        commonAdapter = object : CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this,
            R.layout.layout_follow_me_patient,
            datas) {
            override fun convert(holder: ViewHolder, t: StudioPatientListReturn.DataBean.ItemsBean, position: Int) {
                // An empty name shows placeholder text in grey, and a real name is shown in dark
                // text.
                holder.setText(R.id.tv_name, t.name.ifEmpty {
                    "(未完善信息)"
                })
                    .setTextColor(R.id.tv_name, Color.parseColor(if (t.name.isEmpty()) "#A7A7A7" else "#333333"))
                    .setText(R.id.tv_phone, t.cell)
                    .setVisible(R.id.memberView, t.membership_flag)
                    .setText(R.id.tv_manager, t.distribute)

                Glide.with(this@FollowMePatientActivity)
                    .load(t.head_image)
                    .transform(CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .dontAnimate()
                    .into(holder.getView<View>(R.id.iv_head) as ImageView)
            }

        }
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Opens the patient file with the user id, the whole item and tab 2.
                val itemsBean = commonAdapter.datas[position]
                //跳转页面
                startActivity<PatientFileActivity>(
                    "id" to itemsBean.user_id,
                    "itemsBean" to itemsBean,
                    "tab" to 2
                )
            }

            // Returning false leaves the long press unconsumed.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int) =
                false
        })
        findViewById<RecyclerView>(R.id.recycler_view)
            .apply {
                layoutManager = CustomLinearLayoutManager(this@FollowMePatientActivity)
                adapter = commonAdapter
            }
    }

    private fun initData() {
        if(groupKey == "follow_me"){
            request.group = group
        }
        request.group_key = groupKey
        request.workroom_id = workroom_id.toString()
        request.page = page
        // Keeps the page this call asks for, because onLoadMore lowers page again as soon as this
        // method returns, before the response arrives.
        val requestPage = page
        request.per_page = perPage
        @Suppress("UNCHECKED_CAST")
        val map = JSON.parseObject(JSON.toJSONString(request), MutableMap::class.java) as MutableMap<Any?, Any?>
        // Values of -99 or "" count as unset and are left out of the body; for example, a field
        // still at -99 is not sent at all.
        map.values.removeAll {
            it == -99 || it == ""
        }
        fromNetwork.listNew(
            Gson().toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
        ).compose(
            RxActivityHelper<StudioPatientListReturn>().ioMain(this, true)
        )
            .subscribe(object : MySubscribe<StudioPatientListReturn>(this, true) {
                override fun success(bean: StudioPatientListReturn) {
                    // The page counter changes only here, so a failed request leaves it at the
                    // last good page.
                    page = requestPage
                    handleResult(bean)
                }
            })

    }

    fun handleResult(bean: StudioPatientListReturn) {
        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        val refreshState = smartRefresh.state
        // Closes whichever indicator started this request, the footer for load-more or the header
        // for refresh.
        if (refreshState.isOpening && refreshState.isFooter) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        } else if (refreshState.isOpening && refreshState.isHeader) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }
        val listBean = bean.data.items
        val pagerBean = bean.data.pager
        val noDataLayout = findViewById<RelativeLayout>(R.id.rl_nodata)
        // A total of 0 shows the no-data layout, and any other total hides it.
        val noDataVisibility = if (pagerBean.total == 0) View.VISIBLE else View.GONE
        noDataLayout.visibility = noDataVisibility
        VdsAgent.onSetViewVisibility(noDataLayout, noDataVisibility)

        // Once the current page reaches the last page, the footer stops offering more, until
        // onRefresh clears this flag.
        if (pagerBean.current_page == pagerBean.total_pages) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // Page 1 replaces the list and later pages are added to it; after page 1 brings 20 items,
        // page 2 adds its items after them.
        if (page == 1) {
            datas.clear()
        }
        datas.addAll(listBean)
        commonAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the no-more-data flag and starts again from page 1.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page is requested, and the counter keeps it only once that request succeeds,
        // so a failed load-more asks for the same page again.
        page++
        initData()
        // With page at 3, the request asks for page 4 and page drops back to 3 at once, and only a
        // successful response sets it to 4.
        page--
    }

    override fun onListen() {
    }
}
