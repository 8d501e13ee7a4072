/*
 * Points the app at a local server whose data folder is empty and whose log is never read, so the
 * screen's network calls stay local. The test only checks what MessageNotifyActivity lays out at
 * the end of setup: a TitlebarView at tbv and a SystemNoticeFragment in fl_main, with no looper
 * idling or waiting.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertTrue;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.ui.fragment.SystemNoticeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/** The message notices screen opens with its title bar and the system notices below it. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifyScreenTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Printing goes into a buffer that nothing reads, because this test asserts nothing about
        // requests.
        server = new ApiServer(0, Files.createTempDirectory("message-notify-api"), new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void opensWithItsTitleBarAndTheSystemNotices() {
        // resetRetrofit runs before the activity is built, which happens after the server address
        // property is set.
        NetworkUtil.resetRetrofit();
        MessageNotifyActivity activity = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.tbv) instanceof TitlebarView);
        // The fragment is looked up straight after setup, so it has to be in the fragment manager
        // by the time setup returns.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof SystemNoticeFragment);
    }
}
