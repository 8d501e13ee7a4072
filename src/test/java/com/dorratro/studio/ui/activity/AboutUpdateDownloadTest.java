package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.dorratro.doctor.utils.ProgressDialogUtils;
import com.prinozo.libcommon.network.GlobalUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;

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

    /** The APK comes chunked, with no Content-Length: when its stream ends the dialog closes and the installer opens it. */
    @Test
    public void aDownloadWithoutLengthEndsAndOpensTheInstaller() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // FileProvider caches the roots it read in a static; Robolectric gives each test its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HttpServer apk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        apk.createContext("/doctor.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // 0: chunked, no Content-Length
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[3000]);
            }
        });
        apk.start();
        try {
            about.proD = ProgressDialogUtils.getProgressDialog(about);
            about.downFile("http://127.0.0.1:" + apk.getAddress().getPort() + "/doctor.apk");
            for (long end = System.currentTimeMillis() + 8000; about.proD.isShowing() && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } finally {
            apk.stop(0);
        }
        assertFalse(about.proD.isShowing());
        assertEquals(3000, new File(GlobalUrl.CACHE_PATH, "mmc_doctor.apk").length());
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
