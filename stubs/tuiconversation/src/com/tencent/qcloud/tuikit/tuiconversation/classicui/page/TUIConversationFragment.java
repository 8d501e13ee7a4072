// Stand-in for TUIKit TUIConversation (not served): the Messages page the app's ConversationFragment extends: its
// layout, the presenter over the in-memory IM SDK's conversations, search mode (argument "isSearch") and the hooks
// the app calls.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinozo.libcommon.base.RxFragment;
import com.prinozo.libcommon.baseinterface.iResult0Callback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IOnReceiveMessageCallback;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

import java.util.List;

/**
 * Unlike TUIKit's page, which extends TUICore's BaseFragment and inflates its ConversationLayout
 * from a layout file, this stub extends the app's RxFragment and builds the layout in code in
 * onCreateView.
 */
public class TUIConversationFragment extends RxFragment {
    public ConversationLayout mConversationLayout;
    public ConversationPresenter presenter;
    public boolean isSearch;
    private iResult0Callback orderStatusUpdateListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSearch = getArguments() != null && getArguments().getBoolean("isSearch", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        presenter = new ConversationPresenter();
        mConversationLayout = new ConversationLayout(requireContext());
        mConversationLayout.setPresenter(presenter);
        presenter.setOnSdkChange(() -> {
            if (orderStatusUpdateListener != null) {
                orderStatusUpdateListener.callback();
            }
        });
        presenter.start();
        return mConversationLayout;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroyView();
    }

    public void setOnReceiveMessageCallback(IOnReceiveMessageCallback callback) {
        presenter.setOnReceiveMessageCallback(callback);
    }

    public void setOrderStatusUpdateListener(iResult0Callback listener) {
        this.orderStatusUpdateListener = listener;
    }

    public List<ConversationInfo> getConversationInfoList() {
        return presenter.getConversationInfoList();
    }

    /** Shows the given rows (the backing list stays as it is). */
    public void onDataSourceChanged(List<ConversationInfo> conversations) {
        presenter.show(conversations);
    }

    /** A page of business rows joins the backing list. */
    public void needLoadZZConversationList(List<ConversationInfo> conversations) {
        presenter.addConversations(conversations);
    }

    public void closeSearchMode() {
        presenter.showBackingList();
    }

    public void loadMarkUnreadConversationList() {
        presenter.loadMarkUnreadConversationList();
    }

    public void getUnReadFromList() {
        presenter.loadTotalUnreadCount();
    }

    public void startChatActivity(ConversationInfo conversationInfo) {
        startChatActivity(conversationInfo, false);
    }

    public void startChatActivity(ConversationInfo conversationInfo, boolean isCustomerService) {
        TUIConversationUtils.startChatActivity(conversationInfo, isCustomerService);
        mConversationLayout.mConversationList.getAdapter().notifyDataSetChanged();
    }
}
