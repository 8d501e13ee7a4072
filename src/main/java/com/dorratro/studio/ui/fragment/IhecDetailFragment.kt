/*
 * Shows a patient detail screen whose controls open a web page, a health report, or an OCR photo
 * flow. newInstance packs the arguments into a Bundle, and the lazy properties read them back by
 * the same string keys on first access, so the keys in both places must match. After the view is
 * inflated, initViews wires the click handlers and shows or hides the OCR entry according to
 * isShowOcr. The OCR click filters the project list and branches on how many entries remain.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.databinding.FragmentIhecDetailBinding
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.studio.ui.activity.HealthReportActivity
import com.dorratro.studio.ui.activity.ocr.OcrMMCVisitRecordActivity
import com.dorratro.studio.ui.activity.ocr.OcrUploadPhotoExampleActivity
import com.dorratro.studio.ui.view.dialog.ocr.OcrSelectProTypeDialog

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.singleClick

class IhecDetailFragment : BaseFragment() {


    companion object {
        /**
         * Every parameter goes into the argument Bundle; the project list is stored with
         * putSerializable, so it must stay serializable.
         */
        fun newInstance(
            docMessage: String, userId: Int, isShowOcr: Boolean,workroomId:Int,patientHospProjectListResponse: PatientHospProjectListResponse
        ): IhecDetailFragment {
            val args = Bundle()
            val fragment = IhecDetailFragment()
            args.putInt("workroomId", workroomId)
            args.putString("link", docMessage)
            args.putInt("userId", userId)
            args.putBoolean("isShowOcr", isShowOcr)
            args.putSerializable("patientHospProjectList", patientHospProjectListResponse)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var fragmentIhecDetailBinding: FragmentIhecDetailBinding

    /**
     * The safe cast turns a missing or wrongly typed value into null instead of an exception,
     * which the OCR click handler checks for.
     */
    val patientHospProjectListResponse by lazy {
        val serializable = requireArguments().getSerializable("patientHospProjectList")
        serializable as? PatientHospProjectListResponse
    }
    val userId by lazy {
        requireArguments().getInt("userId")
    }
    val link by lazy {
        // Falls back to an empty string when no link was stored.
        requireArguments().getString("link") ?: ""
    }
    private val isShowOcr by lazy {
        requireArguments().getBoolean("isShowOcr")
    }
    val workroomId by lazy {
        requireArguments().getInt("workroomId",0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root: View;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        fragmentIhecDetailBinding = FragmentIhecDetailBinding.inflate(inflater, container, false)
        root = fragmentIhecDetailBinding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses the lateinit binding, so it must run after onCreateView has assigned it.
        initViews()
    }

    private fun initViews() {
        fragmentIhecDetailBinding.tvPress.singleClick {
            activity?.let {
                it.startActivity<H5Activity>(
                    "url" to link
                )
            }
        }
        fragmentIhecDetailBinding.tvHealthReport.singleClick {
            startActivity(Intent(activity, HealthReportActivity::class.java).apply {
                putExtra("userId", userId)
            })
        }
        fragmentIhecDetailBinding.rlAiPhotoEntry.singleClick {
            // A null response or an empty data list makes this click do nothing.
            if (patientHospProjectListResponse!=null&&patientHospProjectListResponse!!.data.size > 0) {
                val responseArrayList = ArrayList<PatientHospProjectListResponse.DataDTO>()
                patientHospProjectListResponse!!.data.forEach {
                    // Only entries whose is_show_ocr is exactly true are kept, so a null flag
                    // counts as excluded; each kept entry has isChecked reset to false before it
                    // is passed on.
                    if (it.is_show_ocr == true){
                        it.isChecked = false
                        responseArrayList.add(it)
                    }
                }
                // For example, three projects with two OCR-enabled open the dialog; a single OCR
                // project with workroom_type 6 opens the upload example screen; a single one of
                // any other type opens the visit record screen.
                if (responseArrayList.isEmpty()) {
                    // No OCR-enabled project, so there is nothing to open
                } else if (responseArrayList.size>=2) {
                    // Several OCR-enabled projects: let the user pick one first
                    OcrSelectProTypeDialog.Build(
                        requireActivity(),
                        responseArrayList,
                        userId.toString()
                    ).create().show()
                } else if (responseArrayList[0].workroom_type==6) {
                    // Passes this fragment's workroomId, not a value from the matched project
                    // entry.
                    OcrUploadPhotoExampleActivity.start(
                        requireActivity(),
                        workroomId.toString(),
                        userId.toString()
                    )
                } else {
                    OcrMMCVisitRecordActivity.start(
                        requireActivity(), workroomId.toString(), userId.toString()
                    )
                }
            }

        }
        // GONE rather than INVISIBLE, so the hidden entry takes no layout space; the click handler
        // stays attached either way.
        if (isShowOcr) {
            fragmentIhecDetailBinding.flAiPhotoEntry.visibility = View.VISIBLE
        } else {
            fragmentIhecDetailBinding.flAiPhotoEntry.visibility = View.GONE

        }
    }

}
