// Stand-in for TUIKit TUIChat (not served): the one-to-one chat page (TUICore name "TUIC2CChatActivity").
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIC2CChatActivity extends TUIBaseChatActivity {
    @Override
    protected boolean isGroup() {
        return false;
    }
}
