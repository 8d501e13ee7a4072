// Stand-in for TUIKit TIMCommon (not served): the chat's text style settings; 0 keeps the layout's own.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

/**
 * Every getter here always returns 0, since this stub has no setters; TUIKit's MessageProperties
 * can have these values set.
 */
public class MessageProperties {
    private int chatContextFontSize;
    private int rightChatContentFontColor;
    private int leftChatContentFontColor;

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    public int getRightChatContentFontColor() {
        return rightChatContentFontColor;
    }

    public int getLeftChatContentFontColor() {
        return leftChatContentFontColor;
    }
}
