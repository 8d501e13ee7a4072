// Stand-in for TUIKit TUICore (not served): base fragment of the TUIKit screens.
package com.tencent.qcloud.tuicore.component.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
