// Stand-in for TUIKit TUIChat (not served): a reply quote of a link message, shown as its text.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class CustomLinkReplyQuoteBean extends TextReplyQuoteBean {
}
