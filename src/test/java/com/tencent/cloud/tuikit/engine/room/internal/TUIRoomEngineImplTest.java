/*
 * Obtains the shared TUIRoomEngineImpl for the first time on a new background thread and calls
 * connectOtherRoom on it at once, expecting no exception and a non-null result.
 */
package com.tencent.cloud.tuikit.engine.room.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The engine first obtained on a background thread answers a direct call made right away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TUIRoomEngineImplTest {

    @After
    public void tearDown() {
        TUIRoomEngineImpl.destroySharedInstance();
    }

    @Test
    public void directCallRightAfterSharedInstanceOnABackgroundThread() throws Exception {
        // Destroying first means the instance is created on the background thread below rather
        // than reused from an earlier test.
        TUIRoomEngineImpl.destroySharedInstance();
        AtomicReference<Object> request = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Anything thrown on the thread is caught into failure, because an exception there would
        // not fail the test by itself; join makes the asserts wait for the thread.
        Thread thread = new Thread(() -> {
            try {
                request.set(TUIRoomEngineImpl.sharedInstance().connectOtherRoom("room1", "user1", 10, null));
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        thread.join();
        assertNull(failure.get());
        assertNotNull(request.get());
    }
}
