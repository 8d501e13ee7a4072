/*
 * Posts on the default EventBus twice: first with an unrelated tag, which must leave
 * AuditResultActivity open, then with "AuditResultActivity.finish", which must finish it. The main
 * looper is idled after each post so that main-thread delivery runs before the check.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/** The audit result screen closes on its tagged bus event, and only while it is alive. */
@RunWith(RobolectricTestRunner.class)
public class AuditResultEventTest {

    @Test
    public void taggedEventClosesTheScreen() {
        ActivityController<AuditResultActivity> screen = Robolectric.buildActivity(AuditResultActivity.class).setup();
        // The wrong tag goes first, so a screen that finished on any boolean event would fail this
        // assertFalse.
        EventBus.getDefault().post(true, "AuditResultActivity.other");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(screen.get().isFinishing());
        EventBus.getDefault().post(true, "AuditResultActivity.finish");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(screen.get().isFinishing());
    }
}
