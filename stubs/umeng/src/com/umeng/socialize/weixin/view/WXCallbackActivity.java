// Stand-in for Umeng share (not served): the activity WeChat calls back into.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
