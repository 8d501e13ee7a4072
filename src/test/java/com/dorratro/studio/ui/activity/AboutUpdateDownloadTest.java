package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorratro.doctor.utils.ProgressDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The update download the about screen runs. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateDownloadTest {

    /** The APK download fails (nothing listens at its address): the progress dialog closes and the user is told. */
    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        about.proD = ProgressDialogUtils.getProgressDialog(about);
        about.downFile("http://127.0.0.1:" + port + "/doctor.apk");
        for (long end = System.currentTimeMillis() + 8000; about.proD.isShowing() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(about.proD.isShowing());
        assertEquals("升级失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }
}
