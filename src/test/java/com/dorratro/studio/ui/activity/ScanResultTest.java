/*
 * Robolectric tests follow a scanned code from ScanActivity to the screen it opens, against a
 * local ApiServer. startServer climbs from the working directory to the first folder that holds a
 * stubs directory and copies stubs/api-server/data into a temporary directory. It then writes the
 * scan and user-info replies over that copy. Each test resets Retrofit, logs in or builds a
 * calling screen, starts ScanActivity from an intent and feeds it a code through
 * onScanQRCodeSuccess. It then checks the next started screen, its extras and the logged requests.
 * Sleeps of 850 ms keep taps outside the 800 ms tap guard.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.JsWebActivity;
import com.dorratro.doctor.activity.LiJiYuYueActivity;
import com.dorratro.doctor.activity.NewHuanZheDangAnActivity;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.ui.activity.login.LoginActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import stubs.apiserver.ApiServer;

/** Scan: a logged-in doctor's scanned patient code opens that patient's file. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    /**
     * Started once for the class and shared by its three tests.
     */
    private static ApiServer server;
    /**
     * One log for every request in the class; checks search it with contains.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("scan-api");
        Path dir = Paths.get("").toAbsolutePath();
        // Walks up one folder at a time and assumes that some ancestor holds a stubs directory.
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path base = dir.resolve("stubs/api-server/data");
        // Files.walk lists each folder before its contents, so every target folder exists before
        // any file is copied into it. The try block closes the stream. base itself relativizes to
        // the empty path, which resolves to data, and createDirectories accepts a folder that
        // already exists.
        try (java.util.stream.Stream<Path> files = Files.walk(base)) {
            // The cast turns the stream's iterator into an Iterable so that a for-each loop can
            // walk it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(base.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // Written after the copy so that it replaces any copied reply of the same name. It answers
        // with scene_key patient_barcode and user_id 11, the id the first test expects.
        Path file = data.resolve("GET/api/ehosp/v1/scan/qrcode.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"scene_key\":\"patient_barcode\",\"scene_extra\":{\"user_id\":11}}}"
                .getBytes(StandardCharsets.UTF_8));
        // User info whose barcode BC0011 is the code that the follow-up test scans.
        file = data.resolve("GET/api/remind/user/info.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userInfo\":{\"name\":\"张三\",\"barcode\":\"BC0011\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        System.clearProperty("doctor.api.server");
        server.stop();
        // Sleeps after the server stops, for the tap guard described here.
        Thread.sleep(850); // the app-wide tap guard would otherwise swallow the next test's first tap
    }

    /**
     * Polls for up to 8000 ms, running main-looper tasks, until the application reports a started
     * activity. It returns null on timeout, which callers turn into a failure with assertNotNull.
     * Each call takes the intent off the queue, so the next call sees only later starts.
     */
    private static Intent nextStarted() throws InterruptedException {
        Supplier<Intent> next = () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent found = null;
        for (long end = System.currentTimeMillis() + 8000; found == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            found = next.get();
            Thread.sleep(10);
        }
        return found;
    }

    @Test
    public void aScannedPatientCodeOpensThePatientFile() throws Exception {
        NetworkUtil.resetRetrofit();
        // Logs in through the login screen first, because this scan path is taken by a logged-in
        // doctor.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        login.findViewById(R.id.btn_login).performClick();
        // Login must start some next screen; taking its intent here leaves the queue empty for the
        // scan result.
        assertNotNull(nextStarted());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra(ScanActivity.QRSCANFROM, 0).putExtra("tab", 1).putExtra("workroom_id", 5).putExtra("workroomType", 1);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        ZXingView scanner = scan.findViewById(R.id.zxingview);
        // The scanner must already be decoding after setup.
        assertTrue(scanner.isSpotting());
        // The scanner reports a decoded code to its delegate, the screen.
        scan.onScanQRCodeSuccess("PATIENT-11");
        Intent file = nextStarted();

        assertNotNull("requests: " + log.toString("UTF-8"), file);
        assertEquals(PatientFileActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(11, file.getIntExtra("id", 0));
        // The decoded string is sent to the scan endpoint as qrcode_str.
        assertTrue(log.toString("UTF-8").contains("GET /api/ehosp/v1/scan/qrcode?qrcode_str=PATIENT-11"));
    }

    /** The launcher with flag 1, from the booking screen: a plain scanned code comes back to it and is searched. */
    @Test
    public void aPlainCodeScannedWithFlagOneComesBackToTheCaller() throws Exception {
        NetworkUtil.resetRetrofit();
        // The camera permission is granted before the booking screen starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiJiYuYueActivity booking = Robolectric.buildActivity(LiJiYuYueActivity.class).setup().get();
        // Starts the scanner from the booking screen with empty strings, two false flags and a
        // final 1.
        ScanActivity.Companion.start(booking, 3, "", "", false, false, 1);
        // The scanner is started for a result, so it is read from the booking screen's own shadow.
        ShadowActivity.IntentForResult started = shadowOf(booking).getNextStartedActivityForResult();
        assertNotNull(started);

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
        scan.onScanQRCodeSuccess("MMC0702");
        // With flag 1 the scanner finishes at once instead of opening a page.
        assertTrue(scan.isFinishing());
        // The scanner's result code and intent are handed back to the booking screen by hand.
        shadowOf(booking).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        assertEquals("MMC0702", ((EditText) booking.findViewById(R.id.et_contact_search)).getText().toString());
        // Waits until the search request with this keyword shows up in the log.
        for (long end = System.currentTimeMillis() + 8000; !log.toString("UTF-8").contains("keyword=MMC0702") && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("GET /api/patient/scan?keyword=MMC0702"));
    }

    /** The patient file's 随访: scanning that patient's own code opens the follow-up page. */
    @Test
    public void theFollowUpScanOfThePatientsCodeOpensItsFollowUpPage() throws Exception {
        NetworkUtil.resetRetrofit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Sets the stored scan flag to 0 before the patient file opens.
        SharePreUtils.setIsScan(RuntimeEnvironment.getApplication(), 0);
        // The patient id travels as the string "11" here, not as an int.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewHuanZheDangAnActivity.class).putExtra("id", "11");
        NewHuanZheDangAnActivity file = Robolectric.buildActivity(NewHuanZheDangAnActivity.class, open).setup().get();
        // Waits until the user-info request has been sent, so the file has asked for the patient's
        // details before 随访 is tapped.
        for (long end = System.currentTimeMillis() + 8000; !log.toString("UTF-8").contains("remind/user/info") && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        file.findViewById(R.id.tv_sf).performClick();
        ShadowLooper.idleMainLooper();
        // The file screen itself must start ScanActivity.
        Intent started = shadowOf(file).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        scan.onScanQRCodeSuccess("BC0011");
        Intent page = nextStarted();

        assertNotNull("requests: " + log.toString("UTF-8"), page);
        assertEquals(JsWebActivity.class.getName(), page.getComponent().getClassName());
        // The page's URL must name patient 11 and carry a token query.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/view/patientinterview/11?token="));
    }
}
