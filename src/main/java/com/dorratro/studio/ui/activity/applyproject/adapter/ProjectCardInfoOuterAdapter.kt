/*
 * Binds each card-info field of a project form into a row with a required marker, an optional
 * sample link and a two-column grid of image cells drawn by ProjectCardContentAdapter. Taps on the
 * grid pass a shared 800 ms debounce, then add, delete or preview images. Add and delete change
 * the item's urls list in place, refresh the inner adapter and report true to dataChangeListener.
 * Image picking is handed to choosePicListener, which returns the chosen image through a callback.
 * An entry whose url is "add" acts as the placeholder cell that starts a new pick.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.net.Uri
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.view.CommonItemDivider
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.ProjectFormResponse
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners
import com.dorratro.studio.ui.view.ExampleAuthDialog

import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class ProjectCardInfoOuterAdapter(
    val activity: BaseActivity,
    outerData: MutableList<ProjectFormResponse.CardInfoFieldContent>,
    val iwHelper: ImageWatcherHelper,
    private val dataChangeListener: iResultCallback,
    private val choosePicListener: ChoosePicListeners,
    private val required: Boolean
) : BaseQuickAdapter<ProjectFormResponse.CardInfoFieldContent, BaseViewHolder>(
    R.layout.item_project_cardinfo_outer,
    outerData
) {


    /**
     * Every bind builds a new inner adapter over item.urls itself, so the row's model and the grid
     * share one list and in-place edits appear once a notify call follows.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: ProjectFormResponse.CardInfoFieldContent
    ) {
        val tvExample = helper.getView<TextView>(R.id.tv_sample)
        val importantMark = helper.getView<TextView>(R.id.tv_important_mark)
        if (required) {
            importantMark.visibility = View.VISIBLE
        } else {
            importantMark.visibility = View.GONE
        }

        val cardType = item.card_type
        initSampleView(tvExample, cardType)
        helper.setText(com.jalravo.imres.R.id.tv_title, item.label)
        val rclView = helper.getView<RecyclerView>(R.id.rcl_view)
        // The layout manager and adapter are replaced on every bind, so a recycled row never keeps
        // the previous item's grid.
        rclView.layoutManager = GridLayoutManager(activity, 2)
        val datas = item.urls
        val adapter = ProjectCardContentAdapter(activity, cardType, datas)
        // An item decoration is added only on the first bind of this row's list.
        if (rclView.itemDecorationCount == 0) {
            rclView.addItemDecoration(CommonItemDivider(0, 30))
        }
        rclView.adapter = adapter
        adapter.addChildClickViewIds(R.id.v_add_click, R.id.tv_delete, R.id.iv_cert)
        adapter.setOnItemChildClickListener { _, view, position ->
            val currentTime = System.currentTimeMillis()
            // lastItemClickTime is one value shared by all rows, so a tap in any row within 800 ms
            // of the last accepted tap is ignored.
            if (currentTime - lastItemClickTime > 800L) {
                lastItemClickTime = currentTime
                when (view.id) {
                    R.id.v_add_click -> {
                        // 新增图片
                        choosePicListener.choosePic(
                            item.max, item.urls.size,
                            item.max + 1 - item.urls.size, // 减1是为排除【新增】，加1是为了判断是再操作没有超出上限
                            object : iResult1ParamCallback<ImgData> {
                                override fun callback(data: ImgData) {
                                    // For "id_licenses" cells each slot is fixed, so the tapped
                                    // position is overwritten instead of growing the list.
                                    if (item.card_type == "id_licenses") {
                                        // 身份证图片位置固定，直接替换
                                        item.urls[position] = data
                                    } else {
                                        // The new image goes just before the last entry, which is
                                        // expected to be the placeholder; with max 3, [a, add]
                                        // becomes [a, b, add], and adding c gives four entries,
                                        // above 3.
                                        item.urls.add(item.urls.size - 1, data)
                                        // 删除【新增】标记
                                        if (item.urls.size > item.max) {
                                            // Once the real images reach item.max, the trailing "add"
                                            // placeholder is dropped so no further add cell is
                                            // shown.
                                            item.urls.removeAt(item.urls.size - 1)
                                        }
                                    }
                                    // The grid order comes from each entry's index value, so the
                                    // list is re-sorted after every change.
                                    item.urls.sortByDescending { it.index }
                                    adapter.notifyDataSetChanged()
                                    dataChangeListener.callback(true)
                                }
                            })
                    }
                    R.id.tv_delete -> {
                        if (item.card_type == "id_licenses") {
                            // The slot becomes a placeholder again and keeps its position, so only
                            // that one cell needs refreshing.
                            item.urls[position].url = "add"
                            adapter.notifyItemChanged(position)
                        } else {
                            // Other card types drop the entry, so the later ones shift up and must
                            // be renumbered; a full list had no "add" placeholder, so one is put
                            // back last.
                            item.urls.removeAt(position)
                            // For example, with max 2 and the full list [a, b], deleting a leaves
                            // [b], and the placeholder is appended to give [b, add].
                            if (item.urls.none { it.url == "add" }) item.urls.add(ImgData("add"))
                            // Renumbering after the shift lets the next descending sort keep the
                            // remaining images in their current order.
                            reSetImgsPos(item.urls)
                            adapter.notifyDataSetChanged()
                        }
                        dataChangeListener.callback(true)
                    }
                    R.id.iv_cert -> {
                        // 展示大图
                        iwHelper.show(
                            mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl((adapter.data[position] as ImgData).url))),
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the three listed card types show the sample link, each mapped to a certificate type for
     * the dialog; any other type hides the link but still gets a listener. This debounce is stored
     * per view, and a Checkable view skips it.
     */
    private fun initSampleView(sampleTv: TextView, cardType: String) {
        sampleTv.visibility = View.VISIBLE
        var certType = ExampleAuthDialog.CertType.QualificationCert
        when (cardType) {
            "tc_licenses" -> {
                certType = ExampleAuthDialog.CertType.TitleCert
            }
            "qc_licenses" -> {
                certType = ExampleAuthDialog.CertType.QualificationCert
            }
            "pc_licenses" -> {
                certType = ExampleAuthDialog.CertType.DocLicenses
            }
            else -> {
                sampleTv.visibility = View.GONE
            }
        }

        sampleTv.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - it.lastClickTime > 800L || it is Checkable) {
                it.lastClickTime = currentTime
                ExampleAuthDialog(activity, R.layout.dialog_example_license, certType).show()
            }
        }
    }

    /**
     * Each non-placeholder entry gets index size - i, so earlier entries get larger numbers and a
     * descending sort keeps them first; [a, b, add] gives a = 3 and b = 2.
     */
    private fun reSetImgsPos(imgDatas: List<ImgData>) {
        for (i in imgDatas.indices) {
            // 如果存储的是【新增】的string
            if (imgDatas[i].url == "add") {
                continue
            }
            // 重排序
            imgDatas[i].index = imgDatas.size - i
        }
    }
}
