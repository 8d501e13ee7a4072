// Stand-in for TUIKit TUIChat (not served): the chat message a resend click names (the app reads none of its members).
package com.tencent.qcloud.tuikit.tuichat.bean;

public class MessageInfo {
}
