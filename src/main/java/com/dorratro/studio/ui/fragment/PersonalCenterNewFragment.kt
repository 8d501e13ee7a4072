/*
 * Personal centre tab that loads its data on every resume and redraws parts of its view as answers
 * arrive. onResume starts the requests: studio_me, the profile and the QR code through
 * getProfileList, the account through getAccount, and the workroom status through checkChannel.
 * Their subscribers fill myInfo and docAccountResponse and call the update methods here. The
 * listeners built in onViewCreated read those fields at click time, so they do nothing until data
 * has loaded. Every update method returns early when there is no view, so answers that arrive
 * after the view is gone change nothing.
 */
package com.dorratro.studio.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorratro.doctor.R
import com.dorratro.doctor.databinding.FragmentPersonalCenterNewBinding
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.profile.PersonalProfile
import com.dorratro.doctor.entity.user.DocIntroQrcodeResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.adapter.me.DocOpenActivityAdapter
import com.dorratro.studio.model.MyInfo
import com.dorratro.studio.model.WorkroomStatus
import com.dorratro.studio.model.workroom.DocAccountNewResponse

/**
 * Personal centre tab of the main screen: the doctor's name and photo, the income block
 * (withdrawable, waiting, withdrawn; hidden amounts until toggled), the entries to projects,
 * authorisations, certification, the department studio, bank cards and customer service, the
 * expert activities list, and the red dots the server flags. The entries' clicks live in the
 * PersonalCenterNewFragmentSingleClick* and *ClickListener helpers next to it.
 */
class PersonalCenterNewFragment : BaseFragment() {

    companion object {
        /**
         * Every entry listener gets this window, so each entry accepts at most one tap per 800 ms
         * unless its view is checkable.
         */
        private const val CLICK_TIME = 800L

        fun newInstance() = PersonalCenterNewFragment().apply { arguments = Bundle() }
    }

    /** studio_me answer; null until it arrives (the entries that need it do nothing before). */
    @JvmField
    var myInfo: MyInfo? = null

    /** account-new answer; null until it arrives. */
    @JvmField
    var docAccountResponse: DocAccountNewResponse? = null

    /** Whether the income amounts are shown or masked. */
    @JvmField
    var showIncomeDetail = false

    /**
     * Created with the fragment before any view exists and kept when the view is recreated;
     * updateRedDots fills it from studio_me.
     */
    @JvmField
    val docOpenActivityAdapter: DocOpenActivityAdapter = docOpenActivityAdapterProvider()

    /**
     * Assigned in onCreateView before the view is returned, so the update methods' check that view
     * is non-null also means the binding is set.
     */
    private lateinit var binding: FragmentPersonalCenterNewBinding

    /**
     * Used by the click listeners; it returns whatever the last studio_me answer stored, or null.
     */
    fun getMyInfo(): MyInfo? = myInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPersonalCenterNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets its own view, where its last click time is stored, and this fragment
        // for data and navigation.
        binding.clHead.setOnClickListener(PersonalInfoClickListener(binding.clHead, CLICK_TIME, this))
        binding.clProjectJoin.setOnClickListener(ProjectJoinClickListener(binding.clProjectJoin, CLICK_TIME, this))
        binding.llHomeAllAuthorized.setOnClickListener(AllAuthorizedClickListener(binding.llHomeAllAuthorized, CLICK_TIME, this))
        binding.tvToAuthorizedComplete.setOnClickListener(AuthorizedCompleteClickListener(binding.tvToAuthorizedComplete, CLICK_TIME, this))
        binding.clProfessionAuth.setOnClickListener(ProfessionAuthClickListener(binding.clProfessionAuth, CLICK_TIME, this))
        binding.clOnlineService.setOnClickListener(OnlineServiceClickListener(binding.clOnlineService, CLICK_TIME, this))
        binding.clDepartmentStudio.setOnClickListener(DepartmentStudioClickListener(binding.clDepartmentStudio, CLICK_TIME, this))
        binding.tvIncomeDetail.setOnClickListener(IncomeDetailClickListener(binding.tvIncomeDetail, CLICK_TIME, this))
        binding.ivIncomeDetail.setOnClickListener(IncomeDetailIconClickListener(binding.ivIncomeDetail, CLICK_TIME, this))
        binding.clChronicDiseaseManagementProject.setOnClickListener(AllProjectClickListener(binding.clChronicDiseaseManagementProject, CLICK_TIME, this))
        binding.tvGoWithdraw.setOnClickListener(BankCardClickListener(binding.tvGoWithdraw, CLICK_TIME, this))
        binding.ivIncomeHide.setOnClickListener(IncomeDetailToggleClickListener(binding.ivIncomeHide, CLICK_TIME, this))
        binding.tvTotalIncomeHint.setOnClickListener(TotalIncomeHintClickListener(binding.tvTotalIncomeHint, CLICK_TIME, this))
        binding.tvCanWithdrawHint.setOnClickListener(WithdrawHintClickListener(binding.tvCanWithdrawHint, CLICK_TIME, this))
        binding.flNotice.setOnClickListener(ImJumpClickListener(binding.flNotice, CLICK_TIME, this))
        binding.rcvDocOpenActivity.layoutManager = LinearLayoutManager(context)
        binding.rcvDocOpenActivity.adapter = docOpenActivityAdapter
        // The item child listener has no single target view, only the interval and this fragment.
        docOpenActivityAdapter.setOnItemChildClickListener(DocOpenActivityItemChildClickListener(CLICK_TIME, this))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume brings the amounts and dots up to date after returning from
        // the screens these entries open.
        getProfileList()
        getAccount()
        checkChannel()
    }

    /** Reloads studio_me, the profile and the invitation QR code. */
    fun getProfileList() {
        // Returns without any request when the fragment is not attached, since each chain is built
        // with the activity.
        val activity = activity ?: return
        // The three requests are subscribed separately, so their answers can arrive in any order.
        fromNetwork.getStudio(HashMap())
            .compose(RxFragmentHelper<MyInfo>().ioMain(activity, this, false))
            .subscribe(PersonalInfoSubscriber(this, activity))
        fromNetwork.getUserInfo()
            .compose(RxFragmentHelper<PersonalProfile>().ioMain(activity, this, false))
            .subscribe(PersonalProfileSubscriber(activity))
        fromNetwork.docIntroQrcode(HashMap())
            .compose(RxFragmentHelper<DocIntroQrcodeResponse>().ioMain(activity, this, false))
            .subscribe(DocIntroQrcodeSubscriber(this, activity))
    }

    private fun getAccount() {
        val activity = activity ?: return
        // The answer is kept in docAccountResponse so updateIncome can redraw the amounts later
        // without another request.
        fromNetwork.accountNew()
            .compose(RxFragmentHelper<DocAccountNewResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<DocAccountNewResponse>(activity, false) {
                override fun success(response: DocAccountNewResponse) {
                    docAccountResponse = response
                    updateIncome()
                }
            })
    }

    /** Reloads the workroom status (auth value, red dots); CheckChannelSubscriber then reloads the profile. */
    fun checkChannel() {
        val activity = activity ?: return
        fromNetwork.studioUserChannel()
            .compose(RxFragmentHelper<WorkroomStatus>().ioMain(activity, this, false))
            .subscribe(CheckChannelSubscriber(this, activity))
    }

    /** Tells the server the dot of scene was seen; ReadDotsSubscribe clears it here. */
    fun readDots(scene: String) {
        val activity = activity ?: return
        // The scene string names the dot on the server, such as avatar, personal_center or
        // join_project from the listeners.
        fromNetwork.readDots(scene)
            .compose(RxFragmentHelper<CommonReturn>().ioMain(activity, this, false))
            .subscribe(ReadDotsSubscribe(this, scene, activity))
    }

    /** Amounts from the account answer, masked unless showIncomeDetail. */
    fun updateIncome() {
        if (view == null) return
        // Before the account answer arrives there is nothing to show, and the views keep their old
        // text.
        val data = docAccountResponse?.data ?: return
        // When shown, a null amount reads 0.00 and others appear as sent, such as 12.50; when
        // hidden, every amount reads ****.
        fun amount(value: String?) = if (showIncomeDetail) value ?: "0.00" else "****"
        binding.tvCanWithdraw.text = amount(data.withdrawable)
        // Waiting income goes into tvTotalIncome and total withdrawal into
        // tvCurrentMonthIncomePredict.
        binding.tvTotalIncome.text = amount(data.waiting_income)
        binding.tvCurrentMonthIncomePredict.text = amount(data.total_withdrawal)
        binding.ivIncomeHide.setImageResource(if (showIncomeDetail) R.mipmap.visibility_on else R.mipmap.visibility_off)
        // The withdraw button shows only when the flag is exactly true; a null extra_data hides
        // it.
        binding.tvGoWithdraw.visibility = if (data.extra_data?.isIs_show_withdrawal == true) View.VISIBLE else View.GONE
    }

    /** The avatar and project dots from studio_me, the personal-centre dot from the workroom status. */
    fun updateRedDots() {
        if (view == null) return
        val data = myInfo?.data ?: return
        binding.ivDotProject.visibility = if (data.has_join_project_red_hot) View.VISIBLE else View.GONE
        binding.tvProjectProgressUpdate.visibility = if (data.has_join_project_progress_tips) View.VISIBLE else View.GONE
        // A null or empty activity list hides the whole block.
        binding.sllEquityActivities.visibility = if (data.doc_open_activity.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The list is replaced on every call, with an empty list when the answer has none, so old
        // rows never remain.
        docOpenActivityAdapter.setList(data.doc_open_activity ?: emptyList())
    }

    /** The career authentication line under the name, by career status. */
    fun initAuthStatusUI() {
        if (view == null) return
        val careerInfo = myInfo?.data?.career_ehosp?.career_info ?: return
        // For example, career_status 2 gives 认证失败, and a status outside 0 to 3 clears the text.
        binding.tvProfessionStatus.text = when (careerInfo.career_status) {
            0 -> "未认证"
            1 -> "认证中"
            2 -> "认证失败"
            3 -> "已认证"
            else -> ""
        }
        // The studio entry follows the same show flag that DepartmentStudioClickListener checks on
        // click.
        binding.clDepartmentStudio.visibility =
            if (myInfo?.data?.career_ehosp?.dept_workroom_show_flag == true) View.VISIBLE else View.GONE
    }

    fun addInvitationCode(url: String?) {
        if (view == null) return
        binding.clTip.visibility = View.VISIBLE
        // The url rides on the tip view's tag rather than on a field, so it lasts only as long as
        // the view.
        binding.clTip.tag = url
    }

    fun removeInvitationCode() {
        if (view != null) binding.clTip.visibility = View.GONE
    }

    /** A tip bubble under anchor, offset by x/y dp. */
    fun showPopWindow(anchor: View, text: String?, x: Int, y: Int) {
        val tip = TextView(requireContext())
        tip.text = text ?: ""
        tip.setBackgroundResource(android.R.drawable.toast_frame)
        // x and y are in dp; with density 3, x = 10 becomes an offset of 30 pixels.
        val density = resources.displayMetrics.density
        // Passing focusable true together with outside touchable lets a tap outside the bubble
        // close it.
        val popup = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor, (x * density).toInt(), (y * density).toInt(), Gravity.START)
    }
}
