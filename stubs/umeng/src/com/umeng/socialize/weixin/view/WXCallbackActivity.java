// Stand-in for Umeng share (not served): the activity WeChat calls back into.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {
    /** A share's answer from WeChat: no share service here, so nothing waits for it. */
    public void onResp(BaseResp resp) {
    }
}
