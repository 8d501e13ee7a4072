// Stand-in for TUIKit TIMCommon (not served): base activity of the TUIKit screens (an RxActivity, as the app's
// pages bind their requests to it).
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import com.prinozo.libcommon.base.RxActivity;

public class BaseLightActivity extends RxActivity {
}
