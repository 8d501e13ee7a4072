/*
 * Lets the user set a patient's disease tags for one workroom. initEventAndData reads the
 * patient's labels, user_id and workroom_id from the intent, then fetches the workroom's disease
 * tags. The tags are merged with the patient's labels. The tags that start out selected are
 * recorded as old_tags and shown in a TagFlowLayout, where taps flip each tag's select flag. The
 * confirm button sends the currently selected ids as new_tags, together with old_tags, as a JSON
 * body, and closes the screen on success. Both the click handler and the submit step read and
 * change the one list held in patientSearchDiseaseResponseData.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.hjq.shape.layout.ShapeRelativeLayout
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.IntegerParserUtils
import com.dorratro.studio.model.PatientDetailReturn
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.model.tag.NewOneUserLabelAddRequest
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.dorratro.studio.ext.singleClick

class ChooseDiseaseToPatientActivity : BaseNewActivity() {
    var labels: List<PatientDetailReturn.DataBean.LabelsBean>? = null // 前一页面传入的患者标签列表
    /**
     * Stays 0 until initEventAndData runs; after that it is -1 when the intent has no user_id
     * extra.
     */
    private var user_id: Int = 0
    private var workroomId: Int = 0
    /**
     * Besides painting selected tags, this color is how the click handler tells whether a tag view
     * is currently selected.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")
    /**
     * Stays null until the tag request succeeds with data, and usersDiseaseTagsUpdate does nothing
     * while it is null.
     */
    var patientSearchDiseaseResponseData: PatientSearchDiseaseResponse.DataDTO? = null

    override fun getLayout(): Int = R.layout.activity_choose_disease_to_patient
    override fun onListen() {
    }

    /**
     * Filled in two stages: old_tags when the tag list loads and new_tags on confirm, so both sets
     * go out in one request.
     */
    var newOneUserLabelAddRequest = NewOneUserLabelAddRequest()
    override fun initEventAndData() {
        // as? gives null when the extra is missing or is not a List, so the merge step is skipped;
        // the element type is not checked.
        labels = intent.getSerializableExtra("labels") as? List<PatientDetailReturn.DataBean.LabelsBean>?
        user_id = intent.getIntExtra("user_id", -1)
        workroomId = intent.getIntExtra("workroom_id", -1)
        initViews()
        initData()
    }

    private fun initData() {
        searchTagDisease(workroomId)
    }

    private fun initViews() {
        findViewById<ShapeRelativeLayout>(R.id.csr_confirm).singleClick {
            usersDiseaseTagsUpdate()
        }
    }

    private fun searchTagDisease(workroom_id: Int) {
        var map = mutableMapOf<String, Int>()
        map.put("workroom_id", workroom_id)
        fromNetwork.searchTagDisease(workroom_id).compose(
            RxActivityHelper<PatientSearchDiseaseResponse>().ioMain(this, false)
        ).subscribe(object : MySubscribe<PatientSearchDiseaseResponse>(this, false) {
            override fun success(patientTagList: PatientSearchDiseaseResponse) {
                // If data is null, neither layout is changed; if data.tag is null, the run branch
                // below shows the empty state.
                patientTagList.data?.let { it ->
                    it.tag?.let { _ ->
                        findViewById<RelativeLayout>(R.id.rl_data_tag).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.GONE
                        labels?.let { label ->
                            for (itemSubject in 0 until labels!!.size) {
                                //比较key，如果相同则标记为已拥有 标签
                                for (itemTag in 0 until it.tag.size) {

                                    // A label counts as already used here when its classify_id
                                    // equals a tag's key; then the tag is preselected and the
                                    // label is flagged so it is not added again below.
                                    if (labels!!.get(itemSubject).classify_id == it.tag.get(
                                            itemTag
                                        ).key
                                    ) {
                                        //此标签本科室已使用
                                        it.tag.get(itemTag).select = true
                                        labels!!.get(itemSubject).isHavaTagDisease = true
                                    }
                                }
                            }

                            // Example: labels with classify_id 5 and 9 against tag keys 5 and 7
                            // select tag 5, and label 9 is appended below as a new entry.
                            if (labels!!.any { !it.isHavaTagDisease }) {
                                //本次若有除个人科室外展示的标签
                                for (itemLanel in 0 until labels!!.size) {
                                    if (!labels!!.get(itemLanel).isHavaTagDisease) {
                                        //此标签为本科室首次使用
                                        var labelResponse =
                                            PatientSearchConfigResponse.DataDTO.OptionsDTO()
                                        // The label's id is stored as a string and later parsed
                                        // back with safeParseInt, where a non-numeric id becomes
                                        // -1.
                                        labelResponse.id = labels!!.get(itemLanel).id.toString()
                                        labelResponse.name = labels!!.get(itemLanel).name
                                        labelResponse.room_id =
                                            labels!!.get(itemLanel).project_id
                                        labelResponse.select = true
                                        // With isCheckTagDisease false, the click handler refuses
                                        // to toggle this entry, so an appended label always stays
                                        // selected and is always sent.
                                        labelResponse.isCheckTagDisease = false
                                        it.tag.add(labelResponse)
                                    }
                                }
                            }
                        }


                        // Stored only after the merge, so the adapter, the click handler and
                        // usersDiseaseTagsUpdate all work on the list that includes appended
                        // labels.
                        patientSearchDiseaseResponseData = it

                        //初始化旧标签请求数据

                        val list = mutableListOf<NewOneUserLabelAddRequest.TagsDTO>()
                        // Captures the selection as it is right after loading; later taps change
                        // only the select flags, so old_tags keeps this starting state.
                        var tagsDTO = NewOneUserLabelAddRequest.TagsDTO()
                        tagsDTO.tag_key = it.tag_key
                        tagsDTO.workroom_id = it.workroom_id
                        val ids = mutableListOf<Int>()
                        for (i in it.tag.indices) {
                            if (it.tag.get(i).select) {
                                ids.add(
                                    IntegerParserUtils.safeParseInt(
                                        it.tag.get(i).id,
                                        -1
                                    )
                                )
                            }
                        }

                        // The ids keep the tag list's order, and any id that fails to parse is
                        // sent as -1.
                        tagsDTO.tag_ids = ids
                        list.add(tagsDTO)
                        newOneUserLabelAddRequest.old_tags = list
                        // Built over the same list object, so a position in the click listener
                        // maps straight to an entry whose select flag can be changed.
                        val tagAdapter = object : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(
                            patientSearchDiseaseResponseData?.tag
                        ) {
                            override fun getView(
                                parent: FlowLayout,
                                position: Int,
                                label: PatientSearchConfigResponse.DataDTO.OptionsDTO
                            ): View {
                                val inflater = LayoutInflater.from(parent.context)
                                val view = inflater.inflate(
                                    R.layout.layout_tag_text,
                                    parent,
                                    false
                                )
                                val textView =
                                    view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                                val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                                val ivTagLabel = view.findViewById<ImageView>(R.id.iv_label)
                                textView.text = label.name
                                // Only the selected look is set here; unselected tags keep
                                // whatever look the layout has by default.
                                if (label.select) {
                                    textView.setTextColor(selectedColor)
                                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                                    ivTagLabel.visibility = View.VISIBLE
                                }
                                return view
                            }
                        }
                        findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = tagAdapter
                        // Returns false in every branch, and the view's look is changed by hand
                        // here instead of being redrawn by the adapter.
                        findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view, position, parent ->
                            if (!patientSearchDiseaseResponseData?.tag?.get(position)!!.isCheckTagDisease) {
                                ToastUtil.showCommonToast("该标签为其他科室所标记，不支持取消")
                                return@setOnTagClickListener false
                            } else {

                                val textView =
                                    view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                                val ivTagLabel = view.findViewById<ImageView>(R.id.iv_label)
                                val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                                // The current state is read from the text color, not from the
                                // select flag, so the two must be kept in step in both branches.
                                if (textView.currentTextColor == selectedColor) {
                                    textView.setTextColor(unSelectedColor)
                                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                                    // Updating the flag is what the submit step reads; the color
                                    // alone would not change the ids that are sent.
                                    patientSearchDiseaseResponseData?.tag?.get(position)?.let { it1 ->
                                        it1.select = false
                                    }
                                    ivTagLabel.visibility = View.GONE
                                } else {
                                    textView.setTextColor(selectedColor)
                                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                                    patientSearchDiseaseResponseData?.tag?.get(position)?.let { it1 ->
                                        it1.select = true
                                    }
                                    ivTagLabel.visibility = View.VISIBLE
                                }

                            }
                            return@setOnTagClickListener false
                        }
                    } ?: run {
                        findViewById<RelativeLayout>(R.id.rl_data_tag).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_nodata_n_layout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_nnodata_n_layout_str).text = "无疾病标签"
                    }
                }
            }
        })
    }


    /**
     * 疾病标签   编辑
     */
    fun usersDiseaseTagsUpdate() {
        // Before the tag list has loaded, pressing confirm sends nothing and leaves the screen
        // open.
        if (patientSearchDiseaseResponseData != null) {
            val list = mutableListOf<NewOneUserLabelAddRequest.TagsDTO>()
            var tagsDTO = NewOneUserLabelAddRequest.TagsDTO()
            tagsDTO.tag_key = patientSearchDiseaseResponseData!!.tag_key
            tagsDTO.workroom_id = patientSearchDiseaseResponseData!!.workroom_id
            val ids = mutableListOf<Int>()
            // Collects ids the same way as old_tags, but from the select flags after the user's
            // taps, so appended labels are always included.
            for (i in patientSearchDiseaseResponseData!!.tag.indices) {
                if (patientSearchDiseaseResponseData!!.tag.get(i).select) {
                    ids.add(
                        IntegerParserUtils.safeParseInt(
                            patientSearchDiseaseResponseData!!.tag.get(i).id,
                            -1
                        )
                    )
                }
            }

            tagsDTO.tag_ids = ids
            list.add(tagsDTO)
            newOneUserLabelAddRequest.new_tags = list
            newOneUserLabelAddRequest.user_id = user_id
            // The request carries workroom_id as a string, while user_id stays an Int.
            newOneUserLabelAddRequest.workroom_id = workroomId.toString()

            val gson = Gson()
            // The whole request object, with user_id, workroom_id, old_tags and new_tags, is
            // serialized by Gson into one JSON body.
            val requestBody: RequestBody = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                gson.toJson(newOneUserLabelAddRequest)
            )
            fromNetwork.usersDiseaseTagsUpdate(requestBody).compose(
                RxActivityHelper<CommonReturn>().ioMain(this, true)
            )
                .subscribe(
                    object : MySubscribe<CommonReturn>(this, true) {
                        // The screen closes only in this success callback; otherwise it stays open
                        // on the current selection.
                        override fun success(commonReturn: CommonReturn) {
                            showToast("编辑疾病分类成功")
                            finish()
                        }
                    }
                )
        }
    }
}
