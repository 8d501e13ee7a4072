/*
 * Runs OpenClickActivity's APK download against two local ends and checks what the screen shows
 * and starts afterwards. One end is a port with nothing listening; the other is a JDK HttpServer
 * that streams a body with no length. A class-wide ApiServer answers the version check the screen
 * makes when it opens, and its address goes into the doctor.api.server system property. Each test
 * builds the screen through open(), calls downFile directly, then polls with waitFor until the
 * progress dialog closes.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.ProgressDialogUtils;
import com.prinozo.libcommon.network.GlobalUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The forced-update download the screen opened from a push notification runs. */
@RunWith(RobolectricTestRunner.class)
public class OpenClickUpdateDownloadTest {

    /**
     * Shared by both tests: started once before them and stopped once after them.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("openclick-download-api");
        // Port 0 lets the system pick a free port, which is read back through getPort(); the
        // server's output goes to a byte buffer that nothing reads.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        // Set before any screen is built and cleared again in stopServer once the class has run.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
        // No new version: the screen goes on to its log-in check and opens nothing else.
        Path file = data.resolve("POST/api/auth/system/check_version.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"status\":0,\"msg\":\"success\",\"data\":{\"lastversion\":\"4.45.1\",\"url\":\"\","
                + "\"hasnew\":\"0\",\"updatetype\":\"0\",\"message\":\"\"}}").getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static OpenClickActivity open() {
        // Both resets run before the activity is built, so the requests it sends on opening come
        // after the property above is set.
        NetworkUtil.resetRetrofit();
        NetworkUtil.resetRetrofit3();
        OpenClickActivity screen = Robolectric.buildActivity(OpenClickActivity.class).setup().get();
        // downFile and the later waits and assertions read proD, so it gets a progress dialog
        // before any download starts.
        screen.proD = ProgressDialogUtils.getProgressDialog(screen);
        return screen;
    }

    /**
     * Polls done every 10 ms for at most 8 seconds and idles the main looper each round, so posted
     * work such as a dialog dismiss or a toast can run. It returns quietly on timeout, which is
     * why each caller asserts the same condition again afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The APK download fails (nothing listens at its address): the progress dialog closes and the user is told. */
    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        OpenClickActivity screen = open();
        int port;
        // Binding port 0 and closing the socket straight away yields a local port that nothing
        // listens on, so the download's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        screen.downFile("http://127.0.0.1:" + port + "/doctor.apk");
        waitFor(() -> !screen.proD.isShowing());
        assertFalse(screen.proD.isShowing());
        // ShadowToast reports the latest toast, so this reads the message that downFile's failure
        // path raised after it closed the dialog.
        assertEquals("升级失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    /** The APK comes chunked, with no Content-Length: when its stream ends the dialog closes and the installer opens it. */
    @Test
    public void aDownloadWithoutLengthEndsAndOpensTheInstaller() throws Exception {
        OpenClickActivity screen = open();
        // FileProvider caches the roots it read in a static; Robolectric gives each test its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so access is opened before it is read with a null
        // receiver and emptied; this runs before downFile so the install Uri comes from this
        // test's storage folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HttpServer apk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        apk.createContext("/doctor.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // 0: chunked, no Content-Length
            try (OutputStream body = exchange.getResponseBody()) {
                // 3000 zero bytes, the exact length the saved file is checked against below.
                body.write(new byte[3000]);
            }
        });
        apk.start();
        try {
            screen.downFile("http://127.0.0.1:" + apk.getAddress().getPort() + "/doctor.apk");
            waitFor(() -> !screen.proD.isShowing());
        } finally {
            // Stopped in finally with no delay, so the port is freed even when the wait is
            // interrupted.
            apk.stop(0);
        }
        assertFalse(screen.proD.isShowing());
        // A length of 3000 shows the whole chunked body reached mmc_doctor.apk under
        // GlobalUrl.CACHE_PATH, although no length was announced.
        assertEquals(3000, new File(GlobalUrl.CACHE_PATH, "mmc_doctor.apk").length());
        Intent install = shadowOf(screen).getNextStartedActivity();
        // The next started activity is the install request, and its type is the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
