/*
 * Shows the conversation list on top of the IM UI kit's conversation fragment, merging the kit's
 * own SDK conversations with a server list that is filtered by tab. Picking a tab from the
 * horizontal strip, the overflow filter popup or a ConversationJumpEvent sets tab_type and
 * filterMode, clears the list and calls getZZConversation. That method either requests one server
 * page or, for the first unsearched page of tab_all, requests an SDK snapshot and a server page
 * together and merges them in tryFinishFirstPageLoad. Every list request bumps
 * conversationRequestSeq and captures the page, tab and search state, so the companion checks can
 * drop responses that no longer match. Before a group chat opens, the IM SDK is asked whether the
 * group still exists. Removals go to the server and the local list at once, and group removals are
 * deduplicated through removeChatRequestedKeys.
 */
package com.dorratro.studio.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.window.EasyWindowManager
import com.mobile.auth.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IOnReceiveMessageCallback
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.prinozo.libcommon.baseinterface.iResult0Callback
import com.prinozo.libcommon.utils.CommonUtil
import com.prinozo.util.ToastUtil
import com.jalravo.imcommon.TUIKit
import com.jalravo.imres.order.OrderStatus
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.ConversationJumpEvent
import com.dorratro.doctor.entity.ConversationListResponse
import com.dorratro.doctor.entity.GropTabBean
import com.dorratro.doctor.entity.ImOrderStatusResponse
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.entity.common.CommonDatasReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.HeaderNoticeButtonHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SPUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.model.NoticeMessageResponse
import com.dorratro.studio.ui.activity.groupmessage.GroupConvSendMessageSearchActivity
import com.dorratro.studio.ui.activity.reference.PatientSearchActivity
import com.dorratro.studio.ui.fragment.conversation.ConversationDocUtils
import com.dorratro.studio.ui.fragment.conversation.TabConversationFilterAdapter
import com.dorratro.studio.ui.view.dialog.ServicePackChatTipsDialog
import java.util.Locale
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * onNotifyEvent has an empty body, so the registration for the total unread count event in
 * onViewCreated reaches no code in this class.
 */
class ConversationFragment : TUIConversationFragment(), ITUINotification {

    val TAG = "ConversationFragment"

    /**
     * Common settings read from SharePreUtils in onViewCreated; when is_show is 0 the tab strip,
     * the filter label and the system notice row are hidden.
     */
    private var dataBean: CommonDatasReturn.DataBean? = null

    /**
     * Toast text shown by handleDismissedGroupConversation when the group the user tapped no
     * longer exists.
     */
    private val DISMISSED_GROUP_TOAST = "此群已解散"

    /**
     * Default server page size; onResume also uses it as the threshold for growing page_size to
     * cover rows that are already loaded.
     */
    private val PAGESIZE = 10
    /**
     * Mirrors setUserVisibleHint; onResume reloads and refreshCurrentBusinessTabIfNeeded
     * re-requests only while it is true, and the order status callback refreshes only then.
     */
    private var isVisible1 = false
    /**
     * 1-based server page; refresh, tab switches and searches reset it to 1, and load-more
     * increments it before requesting.
     */
    var page: Int = 1
    /**
     * Sent only when getZZConversation is called with isPageSize true, which happens only from
     * onResume.
     */
    private var page_size: Int = PAGESIZE
    /**
     * Server tab key of the current filter; "tab_all" is the only tab whose first page merges SDK
     * conversations with server data.
     */
    var tab_type: String = "tab_all"
    /**
     * When tab_type equals this key, getZZConversation loads the kit's marked-unread list and
     * makes no server request.
     */
    var unReadType: String = "unread"
    /**
     * Read by tryFinishFirstPageLoad to set load-more when neither the server nor the SDK returned
     * a list.
     */
    var hasMore: Boolean = true
    /**
     * Paging cursor sent with every server list request; it is reset to 0 whenever page is 1.
     */
    var last_timestamp: Long = 0
    /**
     * Latest total from onUnReadCount, written into the cnt of the tab item at index 1.
     */
    var unReadCount = 0L;

    /**
     * Set from a tab key by toFilterMode, or used directly as an index into gropTabBeans by
     * jumpFilter.
     */
    private var filterMode: Int = FILTER_ALL
    /**
     * Remove keys of group conversations already sent to removeChat; Set.add returns false on a
     * repeat, so a second removal of the same group is skipped.
     */
    val removeChatRequestedKeys = mutableSetOf<String>()
    /**
     * True until the first visible onResume, so that resume does not reload a list that
     * onViewCreated has already requested.
     */
    private var isCreate = true
    /**
     * Full tab list; items from index 4 onward are offered by the filter popup, and jumpFilter
     * indexes into it by position.
     */
    var gropTabBeans: MutableList<GropTabBean.DataDTO> = mutableListOf()
    /**
     * Incremented before every server list request; a response is applied only if its captured
     * value still equals this field.
     */
    private var conversationRequestSeq = 0

    /**
     * Adapter for the horizontal tab strip, created on first access in initRv.
     */
    val tabAdapter by lazy {
        TabConversationFilterAdapter()
    }

    /**
     * Retrofit service built on first use; all server calls in this class go through it.
     */
    val fromNetwork by lazy {
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
    }

    companion object {
        /**
         * Filter mode values; toFilterMode also produces 5 and 6 for the two group tabs, which
         * have no named constant.
         */
        val FILTER_ALL = 0
        val FILTER_UNREAD = 1
        val FILTER_WAITING = 2
        val FILTER_IN_PROCESS = 3
        val FILTER_SERVICE_PACKAGE = 4

        /**
         * The Bundle is empty; the fragment reads no arguments.
         */
        fun newInstance(): ConversationFragment {
            val args = Bundle()
            val fragment = ConversationFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * True only if the response still matches the current sequence, page, tab and search flag.
         * For example, a load-more sent with seq 7 and page 2 is rejected once a pull-to-refresh
         * has raised seq to 8 and set page back to 1.
         */
        internal fun isCurrentZZConversationRequest(
            requestSeq: Int,
            fragment: ConversationFragment,
            requestPage: Int,
            requestTabType: String,
            requestIsSearch: Boolean,
        ): Boolean {
            return requestSeq == fragment.conversationRequestSeq &&
                requestPage == fragment.page &&
                requestTabType == fragment.tab_type &&
                requestIsSearch == fragment.isSearch
        }

        /**
         * First-page variant: requestSeq and tab must still match, the fragment must still be on
         * page 1, and search mode must be off.
         */
        internal fun isCurrentFirstPageRequest(
            requestSeq: Int,
            fragment: ConversationFragment,
            requestTabType: String,
        ): Boolean {
            return requestSeq == fragment.conversationRequestSeq &&
                requestTabType == fragment.tab_type &&
                fragment.page == 1 &&
                !fragment.isSearch
        }

        /**
         * Called by both the SDK callback and the server subscriber; whichever finishes second
         * performs the merge, exactly once.
         */
        internal fun tryFinishFirstPageLoad(
            result: ConversationLoadResult,
            fragment: ConversationFragment,
            requestSeq: Int,
            requestTabType: String,
        ) {
            // The applied flag makes a late or repeated call return, and the merge waits until
            // both the business and the SDK flags are set.
            if (result.applied || !result.businessFinished || !result.sdkFinished) {
                return
            }
            // A stale result is dropped without touching the list or finishing the refresh layout;
            // the newer request handles both.
            if (!isCurrentFirstPageRequest(requestSeq, fragment, requestTabType)) {
                return
            }

            // Marked before any UI work, so another call during the update cannot merge a second
            // time.
            result.applied = true
            fragment.mConversationLayout.finshRefreshLayout()
            val businessConversationList = result.businessList
            val sdkConversationList = result.sdkList
            val hasSdkConversationList = !sdkConversationList.isNullOrEmpty()
            // Only when the server list is null and the SDK list is null or empty does the current
            // list stay as it is. In that case load-more follows fragment.hasMore and any server
            // error is toasted; an empty but non-null server list still goes to the merge branch.
            if (businessConversationList == null && sdkConversationList.isNullOrEmpty()) {
                fragment.mConversationLayout.smartRefreshLayout.isEnableLoadMore = fragment.hasMore
                result.businessError?.let {
                    ToastUtil.showCommonToast(it)
                }
            } else {
                // If presenter is null, nothing is merged, but load-more is still set below.
                fragment.presenter?.replaceConversationWithMergedData(
                    businessConversationList,
                    sdkConversationList,
                    hasSdkConversationList
                )
                // Load-more follows the server's hasMore only if the server list arrived; a result
                // from the SDK alone disables it, because SDK data has no pages here.
                fragment.mConversationLayout.smartRefreshLayout.isEnableLoadMore =
                    if (businessConversationList != null) result.hasMore else false
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unregistered in onDestroy, which also unregisters the unread count event registered
        // below.
        EventBus.getDefault().register(this)
        TUICore.registerEvent("eventTotalUnreadCount", "unreadCountChanged", this);
        // The presenter reports removed items here, and they are deleted on the server and from
        // the local list with the reason "sdk_or_manual_delete".
        presenter?.setMyOnItemClickListener { position, conversation ->

            Log.d(TAG, "onItemRemoved: $position")
            removeConversationFromBusinessAndLocal(position, conversation, "sdk_or_manual_delete")

        }
        //自定义menu
        initRv()


        // Search tap, order status and IM receive listeners are installed only outside search
        // mode.
        if(!isSearch){
            mConversationLayout.getSearchView().setOnClickListener {
                JumpHelper.jump(activity, PatientSearchActivity::class.java, false)
            }
            // Refreshes only while visible; getOrderStatus just re-pushes the current list and
            // makes no network call.
            setOrderStatusUpdateListener(object : iResult0Callback {
                override fun callback() {
                    if (isVisible1) {
                        getOrderStatus()
                    }
                }
            })
            setOnReceiveMessageCallback(object : IOnReceiveMessageCallback {
                override fun onReceiveMessage(conversationInfo: ConversationInfo) {
                    Log.d(TAG, "onReceiveMessage: $conversationInfo")
                    // On a server-driven tab the whole first page is reloaded instead. On
                    // IM-driven tabs, only a single C2C conversation gets an order status lookup,
                    // and group messages are ignored.
                    if (!refreshCurrentBusinessTabIfNeeded()) {
                        if (conversationInfo.isGroup) return
                        val conversations = mutableListOf<ConversationInfo>()
                        conversations.add(conversationInfo)
                        getOrderStatusOfReceiveMsg(conversations)
                    }
                }

                override fun onMessageSend(conversationInfo: ConversationInfo?) {
                    // Same rule for sent messages; a null or group conversation triggers no
                    // lookup.
                    if (!refreshCurrentBusinessTabIfNeeded()) {
                        if (conversationInfo != null && !conversationInfo.isGroup) {
                            val conversations = mutableListOf<ConversationInfo>()
                            conversations.add(conversationInfo)
                            getOrderStatusOfReceiveMsg(conversations)
                        }
                    }
                }

                override fun onUnReadLoadComplete() {
                    // Ends the refresh spinner once the kit finishes loading the unread list.
                    mConversationLayout.finshRefreshLayout()
                }

                override fun onUnReadCount(count: Long) {
                    unReadCount = count

                    // Skipped when the strip has fewer than two tabs; otherwise the item at index
                    // 1 shows the count.
                    if (tabAdapter.data.size > 1) {

                        val dto = (tabAdapter.getItem(1) as GropTabBean.DataDTO)

                        dto.cnt = unReadCount.toString()

                        tabAdapter.notifyDataSetChanged()

                    }

                }

                override fun onConversationChanged(conversationList: MutableList<ConversationInfo>) {

                }
            })
        }


        //登陆im获取
        if (!TUIKit.isUserLogined()) {
            // Without an IM login, the IM user credentials are fetched first and the response goes
            // to ImLoginSubscriber; loadMessage is internal so that code outside this class can
            // call it.
            val map = mutableMapOf<String, String>()

            fromNetwork.imUser(map)
                .compose(RxFragmentHelper<com.dorratro.doctor.entity.im.ImUserReturn>().ioMain(context, this, false))
                .subscribe(ImLoginSubscriber(this@ConversationFragment,requireActivity()))

        } else {
            // Already logged in: tabs and the first page load immediately.
            loadMessage()
            getUnReadFromList()
        }
        mConversationLayout.getSearchView()
            .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // Enter or the search action starts a server search from page 1 with the
                    // loading indicator and switches the layout into search mode.
                    EditorInfo.IME_NULL, EditorInfo.IME_ACTION_SEARCH -> {
                        val key = mConversationLayout.getSearchText()
                        page = 1
                        getZZConversation(key, true)
                        mConversationLayout.setSearchMode(true)
                        return@OnEditorActionListener true
                    }
                }
                false
            })
        mConversationLayout.getSearchView()
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Clearing the text leaves search mode and hides the delete button; any other
                    // text only shows the delete button.
                    if (TextUtils.isEmpty(s)) {
                        mConversationLayout.setSearchMode(false)
                        mConversationLayout.showSearchDelete(false)
                        closeSearchMode()
                    } else {
                        mConversationLayout.showSearchDelete(true)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        dataBean = SharePreUtils.getCommonDatas(context)

        // The search instance never shows the tab strip, the filter label or the notice row;
        // otherwise settings with is_show 0 hide them.
        if (isSearch)  {
            mConversationLayout.rvTab.visibility = View.GONE
            mConversationLayout.tvFilter.visibility = View.GONE
            mConversationLayout.llSysMsg.visibility = View.GONE
        } else {
            if(dataBean?.is_show == 0){
                mConversationLayout.rvTab.visibility = View.GONE
                mConversationLayout.tvFilter.visibility = View.GONE
                mConversationLayout.llSysMsg.visibility = View.GONE
            } else {
                mConversationLayout.rvTab.visibility = View.VISIBLE
                mConversationLayout.tvFilter.visibility = View.VISIBLE
                mConversationLayout.llSysMsg.visibility = View.VISIBLE
            }
        }

        // Pull-to-refresh resets to page 1 and load-more increments page; both call
        // getZZConversation with its defaults, with no search text and no loading dialog.
        mConversationLayout.smartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getZZConversation()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getZZConversation()
            }

        })

        // Opens the group message search screen.
        mConversationLayout.tvGroupMessage.setOnClickListener {
            JumpHelper.jump(
                activity,
                GroupConvSendMessageSearchActivity::class.java,
                false
            )

        }

        mConversationLayout.tvMarkAllRead.setOnClickListener(MarkAllReadClickListener(mConversationLayout.tvMarkAllRead, 1000, this));

        mConversationLayout.tvFilter.setOnClickListener {
            // The filter popup needs at least four tabs; with exactly four, the sublist passed
            // below is empty.
            if (gropTabBeans.size < 4) {
                return@setOnClickListener

            }

            // The popup lists the tabs after the first four. Choosing one switches tabs the same
            // way a strip click does, then colors the filter label to mark that the active tab
            // came from it.
            ConversationDocUtils.showFilter(
                activity,
                it,
                gropTabBeans.subList(4, gropTabBeans.size),
                tab_type
            ) {

                tab_type = it
                toFilterMode(it)

                tabAdapter.setType(tab_type)

                mConversationLayout.mConversationList.setTabType(tab_type)

                // Clears the shown data and the backing list, then requests page 1 of the new tab
                // with the loading indicator.
                onDataSourceChanged(mutableListOf<ConversationInfo>())
                page = 1
                getConversationInfoList().clear()
                getZZConversation("", true)

                mConversationLayout.tvFilter.setTextColor(resources.getColor(R.color.colorPrimary))


            }
        }

        mConversationLayout.llSysMsg.setOnClickListener {
            HeaderNoticeButtonHelper.click(this)
        }
        // The system notice and the unread badge are fetched on every creation, including in
        // search mode.
        getSysMsg()
        getUnRead()
    }

    fun getSysMsg() {

        // Asks for one notice of topic type 1 from page 1; only the first item is used.
        val map = mutableMapOf<String, Any>()

        map.put("topic_type_id", 1)
        map.put("pageSize", 1)
        map.put("page", 1)

        fromNetwork.getMessageNoticeList(map)
            .compose(
                RxFragmentHelper<NoticeMessageResponse>().ioMain(
                    context,
                    this,
                    false
                )
            )
            .subscribe(object : MySubscribe<NoticeMessageResponse>(context, false) {
                override fun success(t: NoticeMessageResponse?) {

                    // Shows "[title]content" from the first notice; an empty or missing list
                    // leaves the text unchanged.
                    t?.data?.items?.firstOrNull()?.run {
                        mConversationLayout.tvSysMsg.text = "[${this.msg_title}]${this.msg_content}"
                    }

                }

            })
    }

    fun getUnRead() {
        // Passes the fragment, the service and the unread label to HeaderNoticeButtonHelper, which
        // fills the label.
        HeaderNoticeButtonHelper.refreshMessage(this, fromNetwork, mConversationLayout.tvUnread)
    }

    private fun initRv() {

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mConversationLayout.rvTab.layoutManager = manager
        mConversationLayout.rvTab.adapter = tabAdapter
        // A strip click resets the filter label to grey, because the chosen tab is not one from
        // the popup.
        tabAdapter.setOnItemClickListener { _, view, position ->
            mConversationLayout.tvFilter.setTextColor(resources.getColor(com.dorratro.doctor.R.color.color_666666))

            // Closes the filter popup if it is open, so it does not stay over the new tab.
            EasyWindowManager.cancelWindowByTag(ConversationDocUtils.TAG);

            // Items are GropTabBean.DataDTO; the tab key of the clicked item becomes the current
            // server tab.
            tab_type = (tabAdapter.getItem(position) as GropTabBean.DataDTO).tab_type
            toFilterMode(tab_type)

            tabAdapter.setType(tab_type)

            mConversationLayout.mConversationList.setTabType(tab_type)

            // Same reset as the popup selection: empty view, page 1, cleared list, and a page-1
            // request with loading.
            onDataSourceChanged(mutableListOf<ConversationInfo>())
            page = 1
            getConversationInfoList().clear()
            getZZConversation("", true)

        }

    }

    private fun toFilterMode(tabType: String) {
        // Keys not listed, including "tab_all", map to FILTER_ALL.
        filterMode = when (tabType) {
            "tab_wait" -> FILTER_WAITING
            "tab_service" -> FILTER_IN_PROCESS
            "tab_group_service" -> 5
            "tab_group_expired" -> 6
            "tab_package" -> FILTER_SERVICE_PACKAGE
            "unread" -> FILTER_UNREAD
            else -> FILTER_ALL
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when visible, not on the first resume, and not in search. It refreshes tabs
        // and page 1, and always refreshes the notice and the unread badge.
        if (isVisible1) {
            if (!isCreate && !isSearch) {

                loadTab()
                page = 1
                // Keeps the rows already loaded on one page. With 23 rows page_size becomes 23 and
                // page 1 returns all of them; with 10 or fewer it stays 10. Passing isPageSize
                // true also keeps this reload off the SDK merge path.
                if (getConversationInfoList().size > PAGESIZE) {
                    page_size = getConversationInfoList().size
                } else {
                    page_size = PAGESIZE
                }
                getZZConversation("",false,true)
            }
            // Cleared on the first visible resume, so later visible resumes reload the list.
            isCreate = false
            getSysMsg()
            getUnRead()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Stored for onResume and the receive callbacks; becoming visible outside search re-pushes
        // the list.
        super.setUserVisibleHint(isVisibleToUser)
        isVisible1 = isVisibleToUser
        if (isVisibleToUser && !isSearch) {
            getOrderStatus()
        }
    }

    internal fun loadMessage() {
        // Search instances skip loading tabs and the first page, and wait for a typed query.
        if (!isSearch) {
            loadTab(true)
            getZZConversation()
        }

        // The click handler is installed in search mode too.
        mConversationLayout.conversationList
            .setOnItemClickListener { _, position, conversationInfo ->
                if (conversationInfo == null) {
                    Log.w(TAG, "Ignore conversation click with null info, position=$position")
                    return@setOnItemClickListener
                }
                // Groups go through the dismissal check before opening; C2C conversations first
                // fetch patient info for the peer id, and the response goes to
                // ImTranslateSubscriber.
                if (conversationInfo.isGroup) {
                    startGroupChatAfterDismissedCheck(position, conversationInfo)
                } else {
                    fromNetwork.patientInfo(conversationInfo.id)
                        .compose(
                            RxFragmentHelper<com.dorratro.doctor.entity.ImTranslateResponse>().ioMain(
                                context,
                                this,
                                false
                            )
                        )
                        .subscribe(ImTranslateSubscriber(this,conversationInfo, context))

                }
            }

    }

    private fun startGroupChatAfterDismissedCheck(position: Int, conversationInfo: ConversationInfo) {
        // The flow is: resolve the group id, open at once if it is empty, otherwise ask the IM SDK
        // for group info and then for the member list, and remove the conversation if either call
        // reports the group as gone.
        val groupId = resolveGroupId(conversationInfo)
        Log.i(
            TAG,
            "[GroupDestroy] check group before open, conversationId=${conversationInfo.conversationId}, groupId=$groupId, title=${conversationInfo.title}, position=$position"
        )
        if (groupId.isEmpty()) {
            Log.w(
                TAG,
                "[GroupDestroy] skip dismissed check for empty groupId, conversationId=${conversationInfo.conversationId}, title=${conversationInfo.title}"
            )
            startChatActivity(conversationInfo)
            return
        }
        // Writes the resolved id back, so the later removal and chat opening use the id that was
        // checked.
        ensureGroupId(conversationInfo, groupId)
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(result: List<V2TIMGroupInfoResult>?) {
                val resultInfo = result?.firstOrNull()
                // With no result entry, the fallback code 6162 and an empty message go to
                // isDismissedGroupResult. That code is not 10010 and the empty message matches no
                // phrase, so the flow continues to the member check.
                val code = resultInfo?.resultCode ?: 6162
                val msg = resultInfo?.resultMessage ?: ""
                Log.i(
                    TAG,
                    "[GroupDestroy] check group info result before open, conversationId=${conversationInfo.conversationId}, groupId=$groupId, code=$code, msg=$msg"
                )
                if (isDismissedGroupResult(code, msg)) {
                    handleDismissedGroupConversation(position, conversationInfo, code, msg)
                } else {
                    checkGroupMembersBeforeOpen(position, conversationInfo, groupId)
                }
            }

            override fun onError(code: Int, desc: String?) {
                Log.w(
                    TAG,
                    "[GroupDestroy] check group info error before open, conversationId=${conversationInfo.conversationId}, groupId=$groupId, code=$code, msg=$desc"
                )
                // SDK errors are classified the same way; an error that is not a dismissal still
                // continues to the member check.
                if (isDismissedGroupResult(code, desc)) {
                    handleDismissedGroupConversation(position, conversationInfo, code, desc)
                } else {
                    checkGroupMembersBeforeOpen(position, conversationInfo, groupId)
                }
            }
        })
    }

    private fun checkGroupMembersBeforeOpen(position: Int, conversationInfo: ConversationInfo, groupId: String) {
        // Requests the first member page with nextSeq 0. Success opens the chat whatever the
        // member count is; only an error classified as a dismissal removes the conversation, and
        // any other error still opens the chat.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
            override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                Log.i(
                    TAG,
                    "[GroupDestroy] check group members result before open, conversationId=${conversationInfo.conversationId}, groupId=$groupId, memberCount=${result?.memberInfoList?.size ?: 0}, nextSeq=${result?.nextSeq}"
                )
                startChatActivity(conversationInfo)
            }

            override fun onError(code: Int, desc: String?) {
                Log.w(
                    TAG,
                    "[GroupDestroy] check group members error before open, conversationId=${conversationInfo.conversationId}, groupId=$groupId, code=$code, msg=$desc"
                )
                if (isDismissedGroupResult(code, desc)) {
                    handleDismissedGroupConversation(position, conversationInfo, code, desc)
                } else {
                    startChatActivity(conversationInfo)
                }
            }
        })
    }

    private fun isDismissedGroupResult(code: Int, msg: String?): Boolean {
        // This code alone counts as dismissed, whatever the message says.
        if (code == 10010) {
            return true
        }
        // Compares in lowercase with Locale.ROOT, so English phrases match in any case; a null
        // message is never a dismissal.
        val lower = msg?.lowercase(Locale.ROOT) ?: return false
        return lower.contains("group does not exist") ||
            lower.contains("group not found") ||
            lower.contains("群不存在") ||
            lower.contains("群组不存在") ||
            lower.contains("该群不存在")
    }

    private fun resolveGroupId(conversationInfo: ConversationInfo): String {
        // Prefers a non-empty id, otherwise strips "group_" and then "G2C" from conversationId.
        // For example, id "" and conversationId "group_abc" give "abc", and both null give "".
        return conversationInfo.id
            ?.takeIf { it.isNotEmpty() }
            ?: conversationInfo.conversationId
                ?.removePrefix("group_")
                ?.removePrefix("G2C")
            ?: ""
    }

    private fun ensureGroupId(conversationInfo: ConversationInfo, groupId: String) {
        // Changes the id only when the resolved value is non-empty and differs from it.
        if (groupId.isNotEmpty() && conversationInfo.id != groupId) {
            Log.i(
                TAG,
                "[GroupDestroy] fix conversation groupId before remove/open, conversationId=${conversationInfo.conversationId}, oldGroupId=${conversationInfo.id}, fixedGroupId=$groupId"
            )
            conversationInfo.id = groupId
        }
    }

    private fun handleDismissedGroupConversation(
        position: Int,
        conversationInfo: ConversationInfo,
        code: Int,
        msg: String?
    ) {
        Log.i(
            TAG,
            "[GroupDestroy] dismissed group selected, toast and remove, conversationId=${conversationInfo.conversationId}, groupId=${conversationInfo.id}, title=${conversationInfo.title}, position=$position, code=$code, msg=$msg"
        )
        // Order: toast, remove from the layout, then the server and local list removal.
        ToastUtil.showCommonToast(DISMISSED_GROUP_TOAST)
        mConversationLayout.deleteConversation(conversationInfo)
        removeConversationFromBusinessAndLocal(position, conversationInfo, "click_dismissed_group")
    }

    private fun removeConversationFromBusinessAndLocal(
        position: Int,
        conversation: ConversationInfo,
        reason: String
    ) {
        // Without an IM login nothing happens, not even removal from the local list.
        if (!TUIKit.isUserLogined()) {
            Log.w(
                TAG,
                "[GroupDestroy] skip removeChat, user not logged in, reason=$reason, conversationId=${conversation.conversationId}, groupId=${conversation.id}"
            )
            return
        }
        val removeKey = getConversationRemoveKey(conversation)
        // Deduplication applies only to groups with a non-empty key; C2C removals are sent every
        // time.
        if (conversation.isGroup && removeKey.isNotEmpty() && !removeChatRequestedKeys.add(removeKey)) {
            Log.i(
                TAG,
                "[GroupDestroy] skip duplicate removeChat request, reason=$reason, conversationId=${conversation.conversationId}, groupId=${conversation.id}"
            )
            return
        }
        val fromAccount = SharePreUtils.getFromAccount(activity)
        // type is "2" for groups and "1" for C2C; the peer goes in group_id or to_account
        // depending on that type.
        val params = hashMapOf(
            "type" to if (conversation.isGroup) "2" else "1",
            "from_account" to fromAccount
        )
        if (conversation.isGroup) {
            params["group_id"] = conversation.id.toString()
        } else {
            params["to_account"] = conversation.id.toString()
        }
        if (conversation.isGroup) {
            Log.i(
                TAG,
                "[GroupDestroy] removeChat request, reason=$reason, conversationId=${conversation.conversationId}, groupId=${conversation.id}, params=$params"
            )
        }
        Log.d(TAG, "onItemRemoved: ${SharePreUtils.getFromAccount(BaseApplication.appContext)}")
        // The server call is not awaited; the local list is changed right away, whatever the
        // server answers.
        fromNetwork.removeChat(params)
            .compose(RxFragmentHelper<com.dorratro.doctor.entity.base.CommonReturn>().ioMain(
                context,
                this,
                false
            ))
            .subscribe(RemoveChatSubscriber(conversation, this, reason, removeKey,requireActivity()))
        // Removes only the first matching row; the result is only logged.
        val removedFromList = removeConversationFromCurrentList(conversation)
        if (conversation.isGroup) {
            Log.i(
                TAG,
                "[GroupDestroy] local list cleanup after item removed, reason=$reason, conversationId=${conversation.conversationId}, groupId=${conversation.id}, callbackPosition=$position, removed=$removedFromList, listSize=${getConversationInfoList().size}"
            )
        }
        // Pushes a copy of the trimmed list to the view.
        filterConversationList()
    }

    private fun getConversationRemoveKey(conversation: ConversationInfo): String {
        // conversationId takes priority over id; if both are null the key is empty, and the
        // duplicate check above is skipped.
        return conversation.conversationId ?: conversation.id ?: ""
    }

    private fun removeConversationFromCurrentList(conversation: ConversationInfo): Boolean {
        val targetConversationId = conversation.conversationId
        val targetId = conversation.id
        val iterator = getConversationInfoList().iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A row matches on the same non-empty conversationId, or on the same group/C2C kind
            // with the same non-empty id.
            val sameConversationId = !targetConversationId.isNullOrEmpty() &&
                targetConversationId == item.conversationId
            val sameTarget = conversation.isGroup == item.isGroup &&
                !targetId.isNullOrEmpty() &&
                targetId == item.id
            if (sameConversationId || sameTarget) {
                iterator.remove()
                return true
            }
        }
        return false
    }


    private fun getZZConversation(searchText: String = "",isShowLoading:Boolean = false,isPageSize:Boolean = false) {

        // The system notice row and its divider show only on tab_all, and this runs in search mode
        // too.
        if (tab_type == "tab_all") {
            mConversationLayout.llSysMsg.visibility = View.VISIBLE
            mConversationLayout.vLine.visibility = View.VISIBLE
        } else {
            mConversationLayout.llSysMsg.visibility = View.GONE
            mConversationLayout.vLine.visibility = View.GONE
        }
        // Synced before branching, so every path leaves the presenter's incremental refresh
        // setting matching the current tab.
        syncImIncrementalListRefreshState()

        // The unread tab is served by the kit; page, cursor and the request sequence are left
        // alone.
        if (unReadType == tab_type) {
            loadMarkUnreadConversationList()
            return
        }

        // Page 1 always starts from cursor 0; later pages send the stored cursor.
        if (page == 1) {
            last_timestamp = 0
        }

        mConversationLayout.mConversationList.setTabType(tab_type)

        // The first unsearched page of tab_all merges SDK and server data instead of making a
        // plain server request.
        if (shouldLoadFirstPageWithSdk(searchText, isPageSize)) {
            loadFirstPageConversationWithSdkFallback(isShowLoading)
            return
        }

        // Captured before the async call; ZZConversationSubscriber receives these values to
        // compare against the fragment when the response arrives.
        val requestSeq = ++conversationRequestSeq
        val requestPage = page
        val requestTabType = tab_type
        val requestIsSearch = isSearch
        val map: MutableMap<String, Any> = mutableMapOf()
        // page_size is sent only for the onResume reload.
        if (isPageSize){
            map["page_size"] = page_size
        }
        map["page"] = requestPage
        map["type"] = requestTabType
        map["last_timestamp"] = last_timestamp
        // The username filter is sent only in search mode with non-empty text.
        if (requestIsSearch && (searchText != "")) {
            map["username"] = searchText

        }



        fromNetwork.contactList(map).compose(
            RxFragmentHelper<ConversationListResponse>().ioMain(
                context,
                this,
                isShowLoading
            )
        ).subscribe(
            ZZConversationSubscriber(
                isShowLoading,
                this,
                requestSeq,
                requestPage,
                requestTabType,
                requestIsSearch,
                requireContext()
            )
        )

    }

    private fun shouldLoadFirstPageWithSdk(searchText: String, isPageSize: Boolean): Boolean {
        // All five must hold: not a search instance, not the onResume reload, page 1, tab_all, and
        // no search text.
        return !isSearch &&
            !isPageSize &&
            page == 1 &&
            tab_type == "tab_all" &&
            searchText.isEmpty()
    }

    private fun syncImIncrementalListRefreshState() {
        // Lets the presenter apply incoming IM changes to the list directly only on tabs where
        // that is allowed.
        presenter?.setImIncrementalListRefreshEnabled(shouldApplyImIncrementalListRefresh())
    }

    private fun shouldApplyImIncrementalListRefresh(): Boolean {
        // Search, tab_all and the unread tab take IM list updates; every other tab is
        // server-driven.
        return isSearch || tab_type == "tab_all" || tab_type == unReadType
    }

    internal fun refreshCurrentBusinessTabIfNeeded(): Boolean {
        // Returns false on IM-driven tabs, so the caller does its own per-message lookup.
        if (shouldApplyImIncrementalListRefresh()) {
            return false
        }
        // On a server-driven tab page 1 is reloaded only while visible, but true is returned in
        // either case, so callers skip their lookup.
        if (isVisible1) {
            page = 1
            getZZConversation("", false)
        }
        return true
    }

    private fun loadFirstPageConversationWithSdkFallback(isShowLoading: Boolean = false) {
        val match = ++conversationRequestSeq  //生成当前请求编号   新请求产生--》旧的就马上作废
        val reqTab = tab_type //记住当前请求想要的tabtype

        // Server parameters for this path never include username or page_size.
        val requestParams = mutableMapOf<String, Any>(
            "page" to page,
            "type" to tab_type,
            "last_timestamp" to last_timestamp
        )
        // Shared by the SDK callback and the server subscriber; the two can finish in any order.
        val waiter = ConversationLoadResult()
        // With a null presenter, SDK loading is marked finished with no list, so the merge waits
        // only on the server.
        presenter?.loadSdkConversationSnapshot(object :
            IUIKitCallback<List<ConversationInfo>>() {
            override fun onSuccess(conversations: List<ConversationInfo>?) {
                // Copies the snapshot, so the merge uses a list the kit will not change later.
                waiter.sdkList = conversations?.let { ArrayList(it) }
                waiter.sdkFinished = true
                tryFinishFirstPageLoad(waiter, this@ConversationFragment, match, reqTab)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                // An SDK error counts as finished with no SDK list, so the server result can still
                // be applied.
                waiter.sdkList = null
                waiter.sdkFinished = true
                tryFinishFirstPageLoad(waiter, this@ConversationFragment, match, reqTab)
            }
        }) ?: run {
            waiter.sdkFinished = true
            tryFinishFirstPageLoad(waiter, this, match, reqTab)
        }

        // The server response goes to FirstPageConversationSubscriber with the same waiter,
        // sequence and tab.
        fromNetwork.contactList(requestParams)
            .compose(RxFragmentHelper<ConversationListResponse>().ioMain(context, this, isShowLoading))
            .subscribe(
                FirstPageConversationSubscriber(
                    isShowLoading,
                    this,
                    waiter,
                    match,
                    reqTab,
                    requireContext()
                )
            )
    }

    /**
     * Meeting point for the two first-page loads: the finished flags gate the merge and applied
     * blocks a second merge. hasMore and businessError carry the server outcome into
     * tryFinishFirstPageLoad.
     */
    class ConversationLoadResult {
        var businessList: List<ConversationInfo>? = null
        var sdkList: List<ConversationInfo>? = null
        var businessFinished = false
        var sdkFinished = false
        var applied = false
        var hasMore = true
        var businessError: String? = null
    }

    internal fun convertBusinessConversationList(t: ConversationListResponse): List<ConversationInfo> {
        val conversations = mutableListOf<ConversationInfo>()
        // Null or empty items give an empty list.
        if (t.data.items.isNullOrEmpty()) {
            return conversations
        }
        for (atPerson in t.data.items) {
            val url = CommonUtil.getResourceBaseUrl(atPerson.zzUserInfo.photo)
            // Uses the last message timestamp, or peerReadTime when there is no last message or
            // its timestamp is 0.
            val time = if (atPerson.lastMessage == null || atPerson.lastMessage.MsgTimeStamp == 0L) {
                atPerson.peerReadTime

            } else {
                atPerson.lastMessage!!.MsgTimeStamp
            }
            // Without a last message the preview is an empty MessageInfo; otherwise the type and
            // text come from the first body element only.
            val messageInfo = if (atPerson.lastMessage == null) {
                MessageInfo()
            } else {
                MessageInfo(
                    atPerson.lastMessage?.MsgKey,
                    atPerson.from_account,
                    judgeType(atPerson.lastMessage?.MsgBody?.get(0)?.MsgType),
                    judgeMessage(
                        atPerson.lastMessage?.MsgBody?.get(0)?.MsgType,
                        atPerson.lastMessage?.MsgBody?.get(0)?.MsgContent?.Text,
                        atPerson.lastMessage?.MsgBody?.get(0)?.MsgContent?.Data,
                        atPerson.lastMessage?.MsgBody?.get(0)?.MsgContent?.Desc
                    ),
                    time
                )
            }
            // Changes server ids to kit ids: "C2Cxyz" becomes "c2c_xyz" and "G2Cabc" becomes
            // "group_abc".
            var replaceType = atPerson.conversationID?.replace("C2C", "c2c_")
            replaceType = replaceType?.replace("G2C", "group_")

            // A conversation is a group only when the server type is exactly "G2C".
            val tp = ConversationInfo(
                1,
                atPerson.unreadCount,
                replaceType,
                atPerson.zzUserInfo.id,
                atPerson.zzUserInfo.name,
                "G2C" == atPerson.type,
                atPerson.isPinned,
                time,
                messageInfo
            )
            // Rows without performance data keep the default order status and service package
            // flag.
            if (atPerson.performance != null) {
                tp.orderStatus = OrderStatus(
                    atPerson.performance.user_id,
                    atPerson.performance.user_account,
                    atPerson.performance.status,
                    atPerson.performance.is_show,
                    atPerson.performance.message,
                    atPerson.performance.status_color,
                    atPerson.performance.membership_flag
                )
                tp.isShowServicePackage = atPerson.performance.effective_service_package_flag

            }
            // Each row gets a single icon, built from the user photo through getResourceBaseUrl.
            tp.setIconUrlList(listOf(url))
            conversations.add(tp)
        }
        return conversations
    }

    internal fun updateTabCount(targetTabType: String, count: Int) {
        val countText = count.toString()
        // Updates both the stored tab list and the adapter item, since these may be separate
        // objects; an unknown key updates neither but still refreshes the strip.
        val targetTabBean = gropTabBeans.firstOrNull { it.tab_type == targetTabType }
        targetTabBean?.cnt = countText
        val targetAdapterItem = tabAdapter.data.firstOrNull {
            (it as GropTabBean.DataDTO).tab_type == targetTabType
        } as? GropTabBean.DataDTO
        targetAdapterItem?.cnt = countText
        tabAdapter.notifyDataSetChanged()
    }

    internal fun judgeMessage(
        messageType: String?,
        text: String?,
        data: String?,
        desc: String? = ""
    ): String {
        // Text and unknown types return the text or ""; media types return fixed placeholder
        // labels.
        when (messageType) {
            "TIMTextElem" -> return text ?: ""
            "TIMImageElem" -> return "[图片]"
            "TIMSoundElem" -> return "[语音]"
            "TIMLocationElem" -> return "[位置]"
            "TIMVideoElem" -> return "[视频]"
            "TIMFileElem" -> return "[文件]"
            "TIMCustomElem" -> {
                // For custom messages the first substring found in data decides the label;
                // "CustomAgreementText" yields an empty preview.
                return when {
                    data!!.contains("CustomTeachingArticles") -> "[患教文章]"
                    data.contains("CustomAgreementText") -> ""
                    data.contains("CustomPrivateLetter") -> "[私信]"
                    data.contains("CustomHealthReport") -> "[健康报告]"
                    data.contains("CustomHealthTaskDailyReport") -> "[今日小结]"
                    // Chooses among three labels by further substrings of data, falling back to
                    // the first label.
                    data.contains("CustomHealthMonthlyReport") -> {
                        if (data.contains("月报")) "[健康月报]"
                        else if (data.contains("周报")) "[健康周报]"
                        else if (data.contains("日报")) "[健康日报]"
                        else "[健康月报]"
                    }
                    data.contains("CustomServicePackage") -> "[服务包]"
                    else -> "[自定义消息]"
                }
            }

            else -> return text ?: ""
        }
    }

    // Maps IM element type names to MessageInfo message type codes
    internal fun judgeType(messageType: String?): Int {
        // Null or unknown types map to 0, the same code as text.
        when (messageType) {
            "TIMTextElem" -> return 0
            "TIMImageElem" -> return 32
            "TIMSoundElem" -> return 48
            "TIMLocationElem" -> return 96
            "TIMVideoElem" -> return 64
            "TIMFileElem" -> return 80
            "TIMCustomElem" -> return 128
            else -> return 0
        }
    }

    fun getOrderStatus() {
        // Only re-pushes the current list; order statuses already stored on the rows are shown
        // again.
        filterConversationList()
    }

    /**
     * The lock covers only building and subscribing the request; the response arrives
     * asynchronously.
     */
    @Synchronized
    fun loadTab(isShowLoading: Boolean = false) {
        fromNetwork
            .groupTab()
            .compose(RxFragmentHelper<GropTabBean>().ioMain(
                context,
                this,
                false
            ))
            .subscribe(LoadTabSubscriber(isShowLoading,this,context))
    }

    fun filterConversationList() {
        // Copies the backing list, so onDataSourceChanged receives a separate list object.
        val list = mutableListOf<ConversationInfo>()

        getConversationInfoList()?.forEach {
            list.add(it)
        }

        onDataSourceChanged(list)

    }

    @Synchronized
    fun getOrderStatusOfReceiveMsg(infos: List<ConversationInfo>) {
        // Reloads the tabs first, so the tab counts refresh along with the statuses.
        loadTab()
        var userIds = ""
        // Joins ids with commas and no trailing comma: ids a and b give "a,b".
        for ((index, conversation) in infos.withIndex()) {
            userIds += if (index == infos.size - 1) {
                conversation.id
            } else {
                conversation.id + ","
            }
        }
        fromNetwork
            .imContactPerformance(userIds)
            .compose(RxFragmentHelper<ImOrderStatusResponse>().ioMain(
                context,
                this,
                false
            ))
            .subscribe(object : MySubscribe<ImOrderStatusResponse>(context, false) {
                override fun success(t: ImOrderStatusResponse?) {
                    // A null or empty performance list changes nothing.
                    if (t == null || t.data == null || t.data.performance == null || t.data.performance.size == 0) {
                        return
                    }
                    refreshOrderStatusOfReceiveMsg(infos, t)
                }
            })

    }

    fun refreshOrderStatusOfReceiveMsg(
        infos: List<ConversationInfo>,
        t: ImOrderStatusResponse
    ) {
        // Matches every row in the current list whose id equals a returned user_account, not only
        // the conversations passed in.
        getConversationInfoList().forEach { conversation ->
            t.data.performance.forEach { person ->
                if (conversation.id == person.user_account) {
                    conversation.orderStatus =
                        OrderStatus(
                            person.user_id,
                            person.user_account,
                            person.status,
                            person.is_show,
                            person.message,
                            person.status_color,
                            person.membership_flag
                        )
                    // The service package flag is true when the response lists at least one
                    // effective package.
                    conversation.isShowServicePackage = person.effective_service_package.size >0
                }
            }

        }
        filterConversationList()
    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun jumpFilter(event: ConversationJumpEvent) {

        // jumpFilter treats event.filterMode as an index into gropTabBeans; the search instance
        // and out-of-range indexes are ignored.
        if (isSearch) return

        if(event.filterMode >= gropTabBeans.size) return

        filterMode = event.filterMode
        tab_type = gropTabBeans.get(filterMode).tab_type

        tabAdapter.setType(tab_type)

        // An index past the strip items with more than four tabs means the tab belongs to the
        // filter popup, so the filter label is highlighted.
        if (filterMode >= tabAdapter.data.size && gropTabBeans.size > 4) {
            mConversationLayout.tvFilter.setTextColor(resources.getColor(R.color.colorPrimary))
        }
        // Same reset as a manual tab switch: empty view, page 1, cleared list, and a loading
        // request.
        onDataSourceChanged(mutableListOf<ConversationInfo>())
        page = 1
        getConversationInfoList().clear()
        getZZConversation("", true)
    }

    override fun onDestroy() {
        super.onDestroy();
        // Releases the filter popup window, then removes both event registrations made in
        // onViewCreated.
        EasyWindowManager.recycleWindowByTag(ConversationDocUtils.TAG)
        EventBus.getDefault().unregister(this)
        TUICore.unRegisterEvent("eventTotalUnreadCount", "unreadCountChanged", this);

    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun setTab(event: MessageJumpEvent) {
        // Reacts only when the selected tab title equals the conversation title string.
        if (activity?.getString(com.dorratro.doctor.R.string.title_conversation)
                .equals(event.selectTab)
        ) {
            val boolean =
                SPUtils.get(activity, "is_show_chat_list_tips", false) as Boolean
            // The tips dialog appears once; the flag saved after showing it stops it from
            // appearing again.
            if (!boolean) {
                ServicePackChatTipsDialog(activity as BaseActivity).show()
                SPUtils.put(context, "is_show_chat_list_tips", true)
            }
        }
    }

    override fun onNotifyEvent(key: String?, subKey: String?, param: MutableMap<String, Any>?) {
    }


}
