/*
 * Opens ErWeiMaActivity, taps the share button and checks that the latest popup window is showing,
 * then taps the popup's cancel button and checks that the same window is no longer showing.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.dorratro.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My card's share popup: it opens on 分享 and its cancel closes it. */
@RunWith(RobolectricTestRunner.class)
public class ErWeiMaShareTest {

    @Test
    public void sharePopupOpensAndCancelClosesIt() {
        ErWeiMaActivity activity = Robolectric.buildActivity(ErWeiMaActivity.class).setup().get();
        activity.findViewById(R.id.btn_erweima_share).performClick();
        // Runs work the click posted, so the popup exists before it is looked up.
        ShadowLooper.idleMainLooper();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());

        share.getContentView().findViewById(R.id.btn_cancle).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(share.isShowing());
    }
}
