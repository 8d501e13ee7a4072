/*
 * Lets the user pick tags from a workroom's grouped tag tree and saves them for one patient or for
 * a batch of patients. initEventAndData reads the intent extras, wires the list and confirm
 * button, then initData loads the tag tree into the adapter. In single-patient mode it also
 * pre-selects the patient's current labels and records them as old_tags. On confirm,
 * requestAddLabel collects the selected tag ids per group from the adapter and sends them as JSON,
 * then posts a refresh event and closes screens.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeRelativeLayout
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.PatientDetailReturn
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.tag.PatientTagList
import com.dorratro.studio.model.tag.NewOneUserLabelAddRequest
import com.dorratro.studio.model.tag.NewUserLabelAddRequest
import com.dorratro.studio.ui.activity.PatientFileActivity
import com.dorratro.studio.ui.activity.StudioMainActivity
import com.dorratro.studio.ui.activity.adapter.ChooseLabelToPatientAdapter

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick

/**
 * 选择标签：新增标签给患者
 */
class ChooseLabelToPatientActivity : BaseNewActivity() {
    /**
     * Patients handed in as "selectData" for batch mode; only their user_id is read, in
     * requestAddLabel. It stays null when the extra is missing or of another type, because the
     * cast uses as?.
     */
    private var selectedItems: ArrayList<StudioPatientListReturn.DataBean.ItemsBean>? = null

    // 刷新患者列表时携带的 tab
    var tab = 0
        private set

    // 患者已有的标签，用于预先选中
    var labels: List<PatientDetailReturn.DataBean.LabelsBean>? = null
        private set
    /**
     * Created only in initData's single-patient branch; it gets old_tags when the tag tree loads
     * and new_tags, user_id and workroom_id on confirm. In batch mode it stays null, so the ?.
     * writes in requestAddLabel do nothing.
     */
    var newOneUserLabelAddRequest: NewOneUserLabelAddRequest? = null
        private set

    // 单个患者的用户 ID，未传入时为 -1
    private var user_id = 0

    // 当前工作室id
    private var workroomId = 0

    /**
     * The adapter's data list holds the tag tree and each tag's isSelected flag, which both
     * request builders read back.
     */
    val chooseLabelToPatientAdapter by lazy {
        ChooseLabelToPatientAdapter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_label_to_patient
    }

    override fun onListen() {

    }

    override fun initEventAndData() {
        // 初始化数据
        selectedItems = intent.extras?.getSerializable("selectData") as? ArrayList<StudioPatientListReturn.DataBean.ItemsBean>
        // Defaults to 1 when no tab extra is given; the value is only passed on in the refresh
        // event after a save.
        tab = intent.getIntExtra("tab", 1)
        labels = intent.extras?.getSerializable("labels") as? List<PatientDetailReturn.DataBean.LabelsBean>
        // -1 is the marker for batch mode; initData and requestAddLabel both branch on it.
        user_id = intent.getIntExtra("user_id", -1)
        // Stays -1 when absent and is then sent to the server as is.
        workroomId = intent.getIntExtra("workroom_id", -1)

        // Views and the adapter are wired first, then the asynchronous tag load fills the adapter.
        initViews()
        initData()
    }

    /**
     * 获取标签数据
     */
    private fun initData() {
        // Single-patient lookups use tag "patient_page" plus patient_id; the batch branch asks for
        // "single_workroom" with only the workroom.
        if (user_id != -1) {
            newOneUserLabelAddRequest = NewOneUserLabelAddRequest()

            val requestBody = mutableMapOf<String, Any>()
            requestBody["tag"] = "patient_page"
            requestBody["workroom_id"] = workroomId
            requestBody["patient_id"] = user_id

            fromNetwork.tagListNew(requestBody).compose(
                RxActivityHelper<PatientTagList>().ioMain(
                    this@ChooseLabelToPatientActivity,
                    false,
                )
            ).subscribe(object : MySubscribe<PatientTagList>(
                this@ChooseLabelToPatientActivity,
                false,
            ) {
                // The tree has three levels: top entries, groups (with key and workroom_id) and
                // leaf tags (with tag_id and tag_type). A leaf is selected only when both id and
                // type match an existing label. For example, label id 5 of type 2 marks tag_id 5
                // with tag_type 2 but not tag_id 5 with tag_type 1. The cost is the number of
                // labels times the number of leaves.
                override fun success(patientTagList: PatientTagList) {
                    if (patientTagList.data != null) {
                        if (labels != null) {
                            //请求到标签数据后，遍历页面全部标签和个人所拥有的标签，选中
                            for (i in labels!!.indices) {
                                for (j in patientTagList.data.indices) {
                                    for (k in patientTagList.data[j].children.indices) {
                                        for (l in patientTagList.data[j].children[k].children.indices) {
                                            if (labels!![i].id == patientTagList.data[j].children[k].children[l].tag_id) {
                                                if (labels!![i].label_type == patientTagList.data[j].children[k].children[l].tag_type) {
                                                    patientTagList.data[j].children[k].children[l].isSelected =
                                                        true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The pre-selected tree goes into the adapter first, because the old_tags
                        // snapshot below is read back from the adapter's data.
                        chooseLabelToPatientAdapter.setNewInstance(patientTagList.data)

                        // The snapshot has one TagsDTO per group, including groups with no
                        // selected tag, which get an empty tag_ids. It is taken before the user
                        // toggles anything, so it shows the patient's tags as they were on load.
                        val tagsList: ArrayList<NewOneUserLabelAddRequest.TagsDTO> =
                            ArrayList<NewOneUserLabelAddRequest.TagsDTO>()

                        for (i in chooseLabelToPatientAdapter.data.indices) {
                            for (j in chooseLabelToPatientAdapter.data[i].children.indices) {
                                val children = chooseLabelToPatientAdapter.data[i].children[j].children

                                val tagsDTO: NewOneUserLabelAddRequest.TagsDTO =
                                    NewOneUserLabelAddRequest.TagsDTO()

                                tagsDTO.tag_key =
                                    chooseLabelToPatientAdapter.data[i].children[j].key
                                tagsDTO.workroom_id =
                                    chooseLabelToPatientAdapter.data[i].children[j].workroom_id
                                val tags: ArrayList<Int> = ArrayList<Int>()

                                for (k in children.indices) {
                                    if (children[k].isSelected) {
                                        tags.add(children[k].tag_id)
                                    }
                                }

                                tagsDTO.tag_ids = tags
                                tagsList.add(tagsDTO)
                            }
                        }
                        newOneUserLabelAddRequest?.old_tags = tagsList
                    }
                }
            })

        } else {
            val requestBody = mutableMapOf<String, Any>()
            requestBody["tag"] = "single_workroom"
            requestBody["workroom_id"] = workroomId

            fromNetwork.tagListNew(requestBody).compose(
                RxActivityHelper<PatientTagList>().ioMain(
                    this@ChooseLabelToPatientActivity,
                    false,
                )
            ).subscribe(object : MySubscribe<PatientTagList>(
                this@ChooseLabelToPatientActivity,
                false,
            ) {
                // Batch mode starts with nothing selected and takes no snapshot.
                override fun success(patientTagList: PatientTagList) {
                    if (patientTagList.data != null) {
                        chooseLabelToPatientAdapter.setNewInstance(patientTagList.data)
                    }
                }

            })
        }
    }

    /**
     * 视图
     */
    private fun initViews() {

        findViewById<RecyclerView>(R.id.recyclerView).vertical()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = chooseLabelToPatientAdapter
        // Confirm is the only path that sends a request.
        findViewById<CommonShapeRelativeLayout>(R.id.csr_confirm).singleClick {
            requestAddLabel()
        }
    }

    /**
     * 添加标签
     */
    @SuppressLint("CheckResult")
    fun requestAddLabel() {
        // The branch is chosen by whether a single user_id was passed in, the same test initData
        // uses when it creates newOneUserLabelAddRequest.
        if (user_id != -1) {
            //单个患者
            val tagsList: ArrayList<NewOneUserLabelAddRequest.TagsDTO> =
                ArrayList<NewOneUserLabelAddRequest.TagsDTO>()

            // Same per-group walk as the old_tags snapshot, but it now reflects the user's
            // toggles. For example, a group holding tags 3 (selected) and 4 (not) yields tag_ids
            // [3].
            for (i in chooseLabelToPatientAdapter.data.indices) {
                for (j in chooseLabelToPatientAdapter.data[i].children.indices) {
                    val children = chooseLabelToPatientAdapter.data[i].children[j].children

                    val tagsDTO: NewOneUserLabelAddRequest.TagsDTO =
                        NewOneUserLabelAddRequest.TagsDTO()

                    tagsDTO.tag_key = chooseLabelToPatientAdapter.data[i].children[j].key
                    tagsDTO.workroom_id =
                        chooseLabelToPatientAdapter.data[i].children[j].workroom_id
                    val tags: ArrayList<Int> = ArrayList<Int>()

                    for (k in children.indices) {
                        if (children[k].isSelected) {
                            tags.add(children[k].tag_id)
                        }
                    }

                    tagsDTO.tag_ids = tags
                    tagsList.add(tagsDTO)
                }
            }

            // Unlike the batch branch, groups with an empty tag_ids are kept here.
            newOneUserLabelAddRequest?.new_tags = tagsList

            newOneUserLabelAddRequest?.user_id = user_id
            // workroom_id goes out as a string, though the tag lookup sent it as an Int.
            newOneUserLabelAddRequest?.workroom_id = workroomId.toString()

            // Gson serialises the whole request object, including the old_tags taken at load time
            // and the new_tags built above.
            val taskBody: RequestBody =
                Gson().toJson(newOneUserLabelAddRequest).toRequestBody("application/json".toMediaTypeOrNull())

            // Single-patient saves go to usersTagsUpdate; batch saves use usersTagsAdd.
            fromNetwork.usersTagsUpdate(
                taskBody
            ).compose(RxActivityHelper<CommonReturn>().ioMain(this@ChooseLabelToPatientActivity, true))
                .subscribe(object : MySubscribe<CommonReturn>(
                    this@ChooseLabelToPatientActivity,
                    true,
                ) {
                    // The tab value is posted under the "StudioPatientListFragment.refresh" tag so
                    // a subscriber to that tag can reload. After that, only this screen is closed.
                    override fun success(commonReturn: CommonReturn?) {
                        //刷新所属列表标签
                        EventBus.getDefault().post(
                            tab,
                            "StudioPatientListFragment.refresh"
                        )
                        showToast("编辑标签成功")
                        finish()
                    }
                })
        } else {
            //批量患者

            val newUserLabelAddRequest = NewUserLabelAddRequest()
            // Builds the same per-group structure for the batch request; empty groups are removed
            // further down.
            val tagsList: ArrayList<NewUserLabelAddRequest.TagsDTO> =
                ArrayList<NewUserLabelAddRequest.TagsDTO>()

            for (i in chooseLabelToPatientAdapter.data.indices) {
                for (j in chooseLabelToPatientAdapter.data[i].children.indices) {
                    val children = chooseLabelToPatientAdapter.data[i].children[j].children

                    val tagsDTO: NewUserLabelAddRequest.TagsDTO =
                        NewUserLabelAddRequest.TagsDTO()

                    tagsDTO.tag_key = chooseLabelToPatientAdapter.data[i].children[j].key
                    tagsDTO.workroom_id =
                        chooseLabelToPatientAdapter.data[i].children[j].workroom_id
                    val tags: ArrayList<Int> = ArrayList<Int>()

                    for (k in children.indices) {
                        if (children[k].isSelected) {
                            tags.add(children[k].tag_id)
                        }
                    }

                    tagsDTO.tag_ids = tags

                    tagsList.add(tagsDTO)
                }

            }

            newUserLabelAddRequest.tags = tagsList

            // When no patients were passed in, user_ids is left unset on the request.
            if (selectedItems != null) {
                val ids = ArrayList<Int>()
                for (i in selectedItems!!.indices) {
                    ids.add(selectedItems!![i].user_id)
                }
                newUserLabelAddRequest.user_ids = ids
            }

            newUserLabelAddRequest.workroom_id = workroomId.toString()

            //清空没有标签的标签组
            val iterator = newUserLabelAddRequest.tags.iterator()
            // Drops every group with no selected tag, so only groups with at least one tag are
            // sent. For example, groups A [3] and B [] leave only A. If nothing was selected, an
            // empty tags list is still sent.
            while (iterator.hasNext()) {
                val value = iterator.next()
                if (value.tag_ids.size < 1) {
                    iterator.remove()
                }
            }

            val taskBody: RequestBody =
                Gson().toJson(newUserLabelAddRequest).toRequestBody("application/json".toMediaTypeOrNull())

            fromNetwork.usersTagsAdd(
                taskBody
            ).compose(RxActivityHelper<CommonReturn>().ioMain(this@ChooseLabelToPatientActivity, true))
                .subscribe(object : MySubscribe<CommonReturn>(
                    this@ChooseLabelToPatientActivity,
                    true,
                ) {
                    // On success the same refresh event is posted as in the single-patient branch.
                    override fun success(commonReturn: CommonReturn?) {
                        //刷新所属列表标签
                        EventBus.getDefault().post(
                            tab,
                            "StudioPatientListFragment.refresh"
                        )
                        showToast("添加标签成功")
                        // Finishes each activity in BaseActivity.mActivities that is neither
                        // StudioMainActivity nor PatientFileActivity, this screen included. The
                        // user lands back on whichever of those two remains.
                        for (activity in BaseActivity.mActivities) {
                            if (activity !is StudioMainActivity && activity !is PatientFileActivity) {
                                activity.finish()
                            }
                        }
                    }

                })
        }


    }
}
