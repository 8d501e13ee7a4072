// Stand-in for TUIKit TUIChat (not served): the group chat page (TUICore name "TUIGroupChatActivity").
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIGroupChatActivity extends TUIBaseChatActivity {
    @Override
    protected boolean isGroup() {
        return true;
    }
}
