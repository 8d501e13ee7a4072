/*
 * Loads the version history from the network when the screen opens and lists each entry's version
 * and release date in a vertical RecyclerView. The list and its click handling are built only
 * inside the success callback, so the screen stays empty until a response arrives. Tapping an
 * entry opens H5Activity with that entry's function_display_h5 address, but only when that address
 * is not empty.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.entity.VersionListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper

import kotlinx.android.synthetic.main.activity_version_introduce.*

import org.jetbrains.anko.startActivity

class VersionIntroduceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_introduce)
        // The layout manager is set before any adapter exists, so the adapter can be attached
        // later without further setup.
        rv_version.layoutManager = LinearLayoutManager(this)

        fromNetwork.versionHistory().compose(RxActivityHelper<VersionListResponse>().ioMain(this, false)).subscribe(object : MySubscribe<VersionListResponse>(this, false) {
            override fun success(versionResponse: VersionListResponse) {
                //初始化版请求结果列表
                val adapter = object : CommonAdapter<VersionListResponse.DataBean>(this@VersionIntroduceActivity, R.layout.item_version, versionResponse.data) {
                    override fun convert(holder: ViewHolder, t: VersionListResponse.DataBean, position: Int) {
                        var bean = t
                        holder.setText(R.id.tv_version_code, bean.version)
                                .setText(R.id.tv_release_time, bean.release_date)
                    }
                }
                rv_version.adapter = adapter
                //监听点击
                adapter.onItemClickListener = object : MultiItemTypeAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                        // A position maps to the same entry that was rendered there, so the
                        // address opened belongs to the tapped row; entries with an empty address
                        // ignore the tap.
                        if (adapter.datas[position].function_display_h5.isNotEmpty()) {
                            startActivity<H5Activity>("url" to adapter.datas[position].function_display_h5)
                        }
                    }

                    // Returning false leaves the long press unconsumed.
                    override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                        return false
                    }
                }
            }
        })
    }
}
