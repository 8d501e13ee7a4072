// Stand-in for TUIKit TUIChat (not served): the chat's notice bar, as the app's notice layouts implement it.
package com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface INoticeLayout {
    RelativeLayout getParentLayout();

    TextView getContent();

    TextView getContentExtra();

    void setOnNoticeClickListener(View.OnClickListener l);

    void alwaysShow(boolean show);
}
