/*
 * Relies on Robolectric booting the application declared in the manifest, so
 * BaseApplication.appContext must be the running Application. The activity count is taken as a
 * baseline, not assumed to be zero. Setting up a plain Activity must raise it by one, and pause,
 * stop and destroy must bring it back.
 */
package com.dorratro.doctor.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The manifest's BaseApplication boots, and the lifecycle bookkeeping its onCreate registers counts an activity from create to destroy. */
    @Test
    public void applicationBootsAndCountsActivities() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.appContext);
        // A baseline keeps the check true whatever the count was before this test.
        int before = BaseApplication.getActivityCount();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(before + 1, BaseApplication.getActivityCount());

        controller.pause().stop().destroy();
        assertEquals(before, BaseApplication.getActivityCount());
    }
}
