/*
 * Shows the user's list of common phrases in a RecyclerView and keeps it in step with add, edit
 * and delete events from EventBus. onCreate registers the activity with the default EventBus,
 * wires the add button and starts the fetch. The fetch's success callback replaces wordData and
 * builds commonAdapter over that same list object, so later in-place changes to wordData appear
 * once the adapter is notified. Tapping a row opens AddEditLanguageActivity with that row's item,
 * while the add button opens it empty. The subscriber methods then patch wordData by id.
 */
package com.dorratro.studio.ui.activity.commonlanguage

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.model.CommonLanguageInfo
import kotlinx.android.synthetic.main.activity_manage_common_lanage.*
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

/**
 * 常用语管理
 */
class ManageCommonLanageActivity : BaseActivity() {

    /**
     * Backing list for the adapter. It starts empty and is swapped for the server's list on each
     * successful fetch, so the 100-item check counts zero until the first response.
     */
    internal var wordData: MutableList<CommonLanguageInfo.DataBean> = mutableListOf()
    /**
     * Created only inside the fetch success callback, so it stays uninitialized until the first
     * response arrives.
     */
    internal lateinit var commonAdapter: CommonAdapter<CommonLanguageInfo.DataBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_common_lanage)
        EventBus.getDefault().register(this)

        tv_add.singleClick {
            // Caps the list at 100 phrases. With 100 or more loaded, a short toast explains the
            // limit and the editor is not opened.
            if (wordData.size >= 100) {
                val toast = Toast.makeText(this@ManageCommonLanageActivity, "已添加100条常用语，请删除部分常用语后添加", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
                return@singleClick
            }

            startActivity<AddEditLanguageActivity>()
        }
        getCommonLanguage()
    }

    private fun getCommonLanguage() {
        fromNetwork.interveneTemplate()
                .compose(RxActivityHelper<CommonLanguageInfo>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonLanguageInfo>(this, false) {

                    override fun success(t: CommonLanguageInfo) {
                        wordData = t.data
                        // The adapter receives the same list object as wordData, so the subscriber
                        // methods can mutate wordData and then only need to notify.
                        commonAdapter = object : CommonAdapter<CommonLanguageInfo.DataBean>(this@ManageCommonLanageActivity, R.layout.item_commonlanguage, wordData!!) {
                            override fun convert(holder: ViewHolder, t: CommonLanguageInfo.DataBean, position: Int) {
                                holder.setText(R.id.tv_common, t.content)
                            }
                        }
                        commonAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                                // Passes the tapped row's item under the "data" key. The position
                                // indexes wordData directly because the adapter shares that list.
                                startActivity<AddEditLanguageActivity>("data" to wordData!![position])
                            }

                            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                                // Returning false leaves long clicks unhandled.
                                return false
                            }
                        })
                        rv_common_language.layoutManager = LinearLayoutManager(this@ManageCommonLanageActivity)
                        rv_common_language.adapter = commonAdapter
                    }
                })
    }


    @Subscriber(tag = "CommonLanguageAdd")
    private fun addCommon(data: CommonLanguageInfo.DataBean) {
        // New phrases go to the top. The isInitialized check skips notifying when no response has
        // built the adapter yet.
        wordData!!.add(0, data)
        if (::commonAdapter.isInitialized) commonAdapter!!.notifyDataSetChanged()
    }

    @Subscriber(tag = "CommonLanguageEdit")
    private fun editCommon(data: CommonLanguageInfo.DataBean) {
        // Matches by id and copies only content into the existing item, redrawing just that row.
        // Every item with a matching id is updated, not only the first.
        for ((i, item) in wordData!!.withIndex()) {
            if (item.id == data.id) {
                wordData!![i].content = data.content
                commonAdapter!!.notifyItemChanged(i)
            }
        }
    }

    @Subscriber(tag = "CommonLanguageDel")
    private fun delCommon(data: CommonLanguageInfo.DataBean) {
        for ((i, item) in wordData!!.withIndex()) {
            if (item.id == data.id) {
                wordData!!.removeAt(i)
                commonAdapter!!.notifyDataSetChanged()
                // the list was changed, so the iteration must not go on
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so events stop reaching the activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
