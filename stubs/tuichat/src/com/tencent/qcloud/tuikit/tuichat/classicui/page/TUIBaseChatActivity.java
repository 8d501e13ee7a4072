// Stand-in for TUIKit TUIChat (not served): a chat page in its plainest form: the conversation named by the
// extras the app passes (chatId, chatName) with its messages from the IM SDK, newest last, marked read, and an input
// with a send button that sends a text message.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TUIBaseChatActivity extends BaseLightActivity {
    /**
     * Only the newest 100 messages are ever fetched, and nothing pages further back, unlike
     * TUIKit's chat page, which loads older history as the list is scrolled up.
     */
    private static final int PAGE = 100;

    private String chatId;
    private RecyclerView messageList;
    private EditText input;
    private final MessageAdapter adapter = new MessageAdapter();

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            for (V2TIMConversation conversation : conversationList) {
                if (conversation.getConversationID().equals(conversationId())) {
                    loadMessages();
                }
            }
        }
    };

    protected abstract boolean isGroup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        chatId = extras.getString(TUIConstants.TUIChat.CHAT_ID, "");
        String chatName = extras.getString(TUIConstants.TUIChat.CHAT_NAME);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setMinimumHeight((int) (48 * density));
        titleBar.setTitle(TextUtils.isEmpty(chatName) ? chatId : chatName, ITitleBarLayout.Position.MIDDLE);
        page.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new RecyclerView(this);
        messageList.setBackgroundColor(0xFFF2F2F2);
        messageList.setId(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        page.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * density);
        inputBar.setPadding(padding, padding, padding, padding);
        input = new EditText(this);
        input.setId(R.id.et_input);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(this);
        send.setId(R.id.tv_send);
        send.setText("发送");
        send.setGravity(Gravity.CENTER);
        send.setPadding(2 * padding, padding, 2 * padding, padding);
        send.setOnClickListener(v -> sendText());
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(page);

        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        super.onDestroy();
    }

    private String conversationId() {
        return (isGroup() ? "group_" : "c2c_") + chatId;
    }

    /** Shows the conversation's messages (oldest first) and marks them read. */
    private void loadMessages() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> newestFirst) {
                List<TUIMessageBean> beans = new ArrayList<>();
                for (V2TIMMessage message : newestFirst) {
                    beans.add(ChatMessageParser.parseMessage(message));
                }
                Collections.reverse(beans);
                adapter.setMessages(beans);
                if (!beans.isEmpty()) {
                    messageList.scrollToPosition(beans.size() - 1);
                }
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatId, PAGE, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, PAGE, null, callback);
        }
    }

    private void markRead() {
        V2TIMManager.getConversationManager().getConversation(conversationId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if (conversation.getUnreadCount() > 0) {
                    V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationId(), 0, 0, null);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, isGroup() ? null : chatId, isGroup() ? chatId : null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        input.setText("");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
    }
}
