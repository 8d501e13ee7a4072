// Stand-in for TUIKit TIMCommon (not served): base activity of the TUIKit screens.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLightActivity extends AppCompatActivity {
}
