// Stand-in for TUIKit TUIChat (not served): dp to pixel conversion of the face panel.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.content.Context;

public class FaceManager {
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
