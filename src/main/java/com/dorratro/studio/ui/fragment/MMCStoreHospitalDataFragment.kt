/*
 * Shows a patient's hospital-data screen with two entry points. One opens a web page of the
 * patient's complete files, built from the session token, workroom, hospital and user ids. The
 * other starts an OCR photo flow, chosen by how many of the passed projects support OCR. Every
 * argument comes from the Bundle built in newInstance and is read lazily on first access, so that
 * Bundle must be set before the fragment is shown. onViewCreated calls initViews, which wires both
 * click listeners and sets the OCR entry's visibility from isShowOcr.
 */
package com.dorratro.studio.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hjq.shape.layout.ShapeRelativeLayout
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.utils.ScreenUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.ui.activity.ocr.OcrMMCVisitRecordActivity
import com.dorratro.studio.ui.activity.ocr.OcrUploadPhotoExampleActivity
import com.dorratro.studio.ui.view.dialog.ocr.OcrSelectProTypeDialog
import org.jetbrains.anko.internals.AnkoInternals
import com.dorratro.studio.ext.lastClickTime

class MMCStoreHospitalDataFragment : BaseFragment() {
    /**
     * Read lazily on first use; requireArguments throws if the fragment was created without an
     * arguments Bundle.
     */
    private val userId by lazy { requireArguments().getInt("userId") }
    private val isShowOcr by lazy { requireArguments().getBoolean("isShowOcr") }
    /**
     * Falls back to 0 when the key is absent.
     */
    private val workroomId by lazy { requireArguments().getInt("workroomId", 0) }

    /**
     * The safe cast gives null when the key is missing or holds another type, and the OCR entry
     * click then does nothing.
     */
    private val patientHospProjectListResponse by lazy {
        requireArguments().getSerializable(
            "patientHospProjectList"
        ) as? PatientHospProjectListResponse
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded, and only the layout inflated below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        ScreenUtil.resetDensity(activity)
        val rootView: View = inflater.inflate(R.layout.fragment_new_hospital_data, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews relies on requireView, which only succeeds once the view exists, so it runs
        // here and not in onCreateView.
        initViews()
    }

    private fun initViews() {
        val llVisit = requireView().findViewById<LinearLayout>(R.id.ll_visit)
        llVisit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 800 ms
                val currentTime: Long = System.currentTimeMillis()
                // Checkable views skip the time check. For example, clicks at 1000 and 1500 differ
                // by 500, so the second is dropped; a click at 1900 differs by 900 and passes.
                if (currentTime - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTime
                    // Stops if the fragment is no longer attached to an activity.
                    val activity = activity ?: return
                    val map: MutableMap<String, Any> = HashMap()
                    map["authorization"] = SharePreUtils.getToken(activity)
                    map["workroom_id"] = SharePreUtils.getWorkroomId(activity)
                    // The non-null assertion throws if the current user has no hosp_id.
                    map["hosp_id"] = Session.getInstance().currentUser.hosp_id!!
                    map["user_id"] = requireArguments().getInt("userId")
                    // UrlCreator attaches the map entries as parameters to this endpoint.
                    val url: String =
                        UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/docWorkRoom/completeFiles",
                            map)
                    AnkoInternals.internalStartActivity(
                        activity, H5Activity::class.java, arrayOf(
                            "title" to "完整档案",
                            "url" to url
                        )
                    )

                }
            }
        })
        val rlAiPhotoEntry = requireView().findViewById<ShapeRelativeLayout>(R.id.rl_ai_photo_entry)
        rlAiPhotoEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 800 ms
                val currentTime: Long = System.currentTimeMillis()
                if (currentTime - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTime
                    // A null project response makes this click a no-op.
                    patientHospProjectListResponse?.run {
                        if (this.data.size > 0) {
                            // projects that support OCR
                            val data = mutableListOf<PatientHospProjectListResponse.DataDTO>()
                            // Each OCR project's isChecked is reset on the shared objects
                            // themselves, so every opening starts with nothing selected.
                            this.data.forEach { o ->
                                if (o.is_show_ocr == true) {
                                    o.isChecked = false
                                    data.add(o)
                                }
                            }
                            // Two or more OCR projects open the chooser dialog, exactly one starts
                            // its activity directly, and none does nothing. For example, three
                            // projects with two flagged for OCR open the dialog.
                            if (data.size >= 2) OcrSelectProTypeDialog.Build(
                                requireActivity(), data, userId.toString()
                            ).create()
                                .show()
                            else if (data.isNotEmpty()) {
                                // workroom_type 6 picks the photo-example screen and any other
                                // type picks the visit-record screen. Both receive the argument's
                                // workroomId, not one taken from the project.
                                if (data[0].workroom_type == 6) OcrUploadPhotoExampleActivity.start(
                                    requireActivity(), workroomId.toString(), userId.toString()
                                )
                                else OcrMMCVisitRecordActivity.start(
                                    requireActivity(), workroomId.toString(), userId.toString()
                                )
                            }
                        }
                    }

                }
            }
        })
        // Only visibility changes here; the click listener stays attached either way.
        if (isShowOcr) {
            requireView().findViewById<FrameLayout>(R.id.fl_ai_photo_entry).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_ai_photo_entry).visibility = View.GONE
        }

    }

    companion object {
        /**
         * The Bundle keys must match the ones read by the lazy properties above.
         */
        fun newInstance(
            userId: Int,
            isShowOcr: Boolean,
            workroomId: Int,
            patientHospProjectListResponse: PatientHospProjectListResponse
        ): MMCStoreHospitalDataFragment {
            val args = Bundle()
            val fragment = MMCStoreHospitalDataFragment()
            args.run {
                putInt("workroomId", workroomId)
                putInt("userId", userId)
                putBoolean("isShowOcr", isShowOcr)
                putSerializable("patientHospProjectList", patientHospProjectListResponse)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
