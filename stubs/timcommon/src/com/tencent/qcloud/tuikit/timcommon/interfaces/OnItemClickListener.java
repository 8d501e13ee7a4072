// Stand-in for TUIKit TIMCommon (not served): what a chat row reports back to its list.
package com.tencent.qcloud.tuikit.timcommon.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public interface OnItemClickListener {
    void onMessageLongClick(View view, TUIMessageBean messageInfo);
}
