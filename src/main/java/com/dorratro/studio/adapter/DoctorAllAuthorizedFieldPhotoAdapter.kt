/*
 * Builds one form section for uploading authorization photos. `convert` shows the required mark
 * and sample link, then binds a two-column grid adapter over `formInfoDTO.urls`. The grid and the
 * click handlers share that same list, so edits in the handlers change the form data directly.
 * After any change the handlers refresh the grid and call `dataChangeListener.callback(true)`. For
 * `"id_licenses"` the slots stay at fixed positions and are overwritten in place. For other card
 * types, photos are inserted before the trailing add slot and removed outright.
 */
package com.dorratro.studio.adapter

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
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectCardContentAdapter
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners
import com.dorratro.studio.ui.view.ExampleAuthDialog
import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class DoctorAllAuthorizedFieldPhotoAdapter(private val formInfoDTO: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
                                           val iwHelper: ImageWatcherHelper,
                                           private val dataChangeListener: iResultCallback,
                                           private val choosePicListener: ChoosePicListeners) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_all_authorized_field_photo_list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val tvSample = holder.getView<TextView>(R.id.tv_sample)
        val tvImportantMark = holder.getView<TextView>(R.id.tv_important_mark)
        // The required mark follows `isRequired` on the single form entry, so every row of this
        // adapter shows the same state.
        if (formInfoDTO.isRequired) {
            tvImportantMark.visibility = View.VISIBLE
        } else {
            tvImportantMark.visibility = View.GONE
        }
        initSampleView(tvSample, formInfoDTO.card_type)
        when (formInfoDTO.card_type) {
            "id_licenses" //身份证件
            -> holder.setText(R.id.tv_title, "身份证")
            "pc_licenses" //执业证件
            -> holder.setText(R.id.tv_title, "执业证")
            "work_photos"
            -> holder.setText(R.id.tv_title, "工作照")
            "tc_licenses" //职称证件
            -> holder.setText(R.id.tv_title, "职称证")
            "qc_licenses"
            -> holder.setText(R.id.tv_title, "资格证")
        }
        // This runs after the card-type branch, so the title on screen is always
        // `formInfoDTO.label`.
        holder.setText(R.id.tv_title, formInfoDTO.label)
        val rvContent = holder.getView<RecyclerView>(R.id.rv_content)
        rvContent.setHasFixedSize(true)
        rvContent.layoutManager = GridLayoutManager(context, 2)
        // The grid adapter gets the same `urls` list that the delete and add handlers below
        // mutate, so a refresh alone shows their changes.
        val cardContentAdapter = ProjectCardContentAdapter(context as BaseActivity, formInfoDTO.card_type, formInfoDTO.urls)
        val divider: RecyclerView.ItemDecoration = CommonItemDivider(0, 30)
        rvContent.addItemDecoration(divider)
        rvContent.adapter = cardContentAdapter
        cardContentAdapter.addChildClickViewIds(R.id.v_add_click, R.id.tv_delete, R.id.iv_cert)
        cardContentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // Throttles taps: a tap within 800 ms of the last accepted one is ignored.
            if (currentTimeMillis - lastItemClickTime > 800) {
                lastItemClickTime = currentTimeMillis
                when (view.id) {
                    R.id.iv_cert -> {
                        // Previews only the tapped image. Its stored url is resolved through the
                        // session's resource base URL and opened at index 0 of a one-item list.
                        val urls1 = mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl(cardContentAdapter.data[position].url)))
                        iwHelper.show(urls1, 0)
                    }
                    R.id.tv_delete -> {
                        // Identity slots keep their positions: a delete turns the slot back into
                        // the `"add"` placeholder instead of removing it.
                        if (formInfoDTO.card_type == "id_licenses") {
                            formInfoDTO.urls[position].url = "add"
                            cardContentAdapter.notifyItemChanged(position)
                        } else {
                            formInfoDTO.urls.removeAt(position)
                            // After a removal the remaining photos are renumbered so the
                            // index-based ordering matches list order again.
                            reSetImgsPos(formInfoDTO.urls)
                            cardContentAdapter.notifyDataSetChanged()
                        }
                        dataChangeListener.callback(true)
                    }
                    // The last argument counts free slots, with the +1 covering the placeholder;
                    // for example max 3 with one photo plus placeholder gives 3 + 1 - 2 = 2.
                    R.id.v_add_click -> choosePicListener.choosePic(formInfoDTO.max, formInfoDTO.urls.size, formInfoDTO.max + 1 - formInfoDTO.urls.size, object : iResult1ParamCallback<ImgData> {
                        override fun callback(result: ImgData) {
                            if (formInfoDTO.card_type == "id_licenses") {
                                // For identity cards the picked image replaces the tapped slot,
                                // whether it held a photo or the placeholder.
                                formInfoDTO.urls[position] = result
                            } else {
                                // Inserting at `size - 1` puts the new photo just before the last
                                // element, so the add slot stays at the end.
                                formInfoDTO.urls.add(formInfoDTO.urls.size - 1, result)
                                // Once the photos reach max, the last element is dropped; e.g. max
                                // 3: three photos plus placeholder becomes three photos and no add
                                // slot.
                                if (formInfoDTO.urls.size > formInfoDTO.max) {
                                    formInfoDTO.urls.removeAt(formInfoDTO.urls.size - 1)
                                }
                            }
                            // Negating `compareTo` sorts by `index` from highest to lowest,
                            // matching the descending numbers that `reSetImgsPos` assigns.
                            formInfoDTO.urls.sortWith { o1, o2 -> -o1.index.compareTo(o2.index) }
                            cardContentAdapter.notifyDataSetChanged()
                            // Tells the owner the form data changed; this fires after both adds
                            // and deletes.
                            dataChangeListener.callback(true)
                        }
                    })
                }
            }
        }
    }

    /**
     * 处理示例图片
     */
    private fun initSampleView(sampleTv: TextView, cardType: String) {
        // The view starts visible and is hidden only for card types outside the three listed ones.
        // `certType` keeps `QualificationCert` as its default.
        sampleTv.visibility = View.VISIBLE
        var certType: ExampleAuthDialog.CertType = ExampleAuthDialog.CertType.QualificationCert
        //根据证件类型选择示例类型
        when (cardType) {
            "pc_licenses" //执业证件
            -> certType = ExampleAuthDialog.CertType.DocLicenses
            "tc_licenses" //职称证件
            -> certType = ExampleAuthDialog.CertType.TitleCert
            "qc_licenses"
            -> certType = ExampleAuthDialog.CertType.QualificationCert
            else           //其他
            -> sampleTv.visibility = View.GONE
        }
        // The listener is attached even when the view was just hidden.
        sampleTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Uses a per-view 800 ms throttle, which is skipped when the view is `Checkable`.
                if (currentTimeMillis - sampleTv.lastClickTime > 800 || sampleTv is Checkable) {
                    sampleTv.lastClickTime = currentTimeMillis
                    // The dialog shows the sample that matches the card type chosen above.
                    val exampleAuthDialog = ExampleAuthDialog(context, R.layout.dialog_example_license, certType)
                    exampleAuthDialog.show()
                }
            }
        })
    }

    /**
     * 重新赋予index
     */
    private fun reSetImgsPos(imgDatas: List<ImgData>) {
        // Gives each non-placeholder entry the number `size - i`. For example, `[a, b, c, add]`
        // gives a=4, b=3, c=2 and leaves the placeholder's index as it was. The elements are
        // changed in place even though the parameter is a read-only `List`.
        val size = imgDatas.size
        for (i in 0 until size) {
            if (imgDatas[i].url != "add") {
                imgDatas[i].index = imgDatas.size - i
            }
        }
    }
}
