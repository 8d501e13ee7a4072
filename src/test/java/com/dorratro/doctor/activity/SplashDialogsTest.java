/*
 * Starts SplashActivity against a local ApiServer whose data directory each test fills before the
 * activity starts, and checks the two dialogs it can open. With the agreements not granted, the
 * consent dialog must show their titles, stay open until its checkbox is ticked, and then post
 * both version ids to the grant endpoint, which the test reads from the server's request log. With
 * the agreements granted and a check_version response offering a new optional version, the update
 * dialog must show its notes and the regular update row. The server, the data directory and the
 * log are shared, so files written by one test remain for the next.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.view.dialog.PrivacyAgreementDialog;
import com.dorratro.doctor.view.sticky.VersionUpdateDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The dialogs the splash screen opens: the consent to the agreements and the new-version offer. */
@RunWith(RobolectricTestRunner.class)
public class SplashDialogsTest {

    private static ApiServer server;
    /**
     * Kept static so write can add response files after the server has started.
     */
    private static Path data;
    /**
     * Every request either test makes accumulates here; the checks only look for text they expect
     * to be present.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("splash-dialogs-api");
        // Port 0 is given and the actual port is read back through getPort below.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Creates the method and path directories as needed and replaces any earlier file of the same
     * name, which lets agreements be rewritten per test.
     */
    private static void write(String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * granted becomes is_grant on both agreements: 0 for not yet agreed, 1 for agreed. Ids 1 and 2
     * are what the grant request must carry.
     */
    private static void agreements(int granted) throws Exception {
        write("GET/api/agreement/v1/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"title\":\"用户协议和隐私政策\",\"desc\":\"请阅读\",\"list\":["
                + "{\"agreement_version_id\":1,\"title\":\"用户协议\",\"url\":\"\",\"is_grant\":" + granted + "},"
                + "{\"agreement_version_id\":2,\"title\":\"隐私政策\",\"url\":\"\",\"is_grant\":" + granted + "}]}}");
    }

    /**
     * Same 8000 ms polling as in the other tests, using idleMainLooper to run tasks that are due.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Looks only at the latest dialog, so an older dialog still open does not count. Before any
     * dialog exists, isInstance(null) makes this false rather than throwing.
     */
    private static boolean showing(Class<? extends Dialog> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return type.isInstance(d) && d.isShowing();
    }

    /** Agreements not yet granted: the consent dialog names them; agreeing sends both version ids to agreement/v1/grant. */
    @Test
    public void consentIsShownAndGrantedAgreementsAreSent() throws Exception {
        NetworkUtil.resetRetrofit();
        agreements(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> showing(PrivacyAgreementDialog.class));
        // The wait above made sure the latest dialog is the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The agreement line is expected to be built from the two agreement titles.
        assertEquals("本人确认并同意《用户协议》、《隐私政策》", ((TextView) dialog.findViewById(R.id.tv_agreement)).getText().toString());

        // This first click comes before the checkbox is ticked, so the dialog must stay open.
        dialog.findViewById(R.id.right_button).performClick();
        assertTrue("not agreed yet: the dialog stays", dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.agree_cb)).setChecked(true);
        dialog.findViewById(R.id.right_button).performClick();
        // Waits only for the endpoint path; the full check below decodes the log as UTF-8.
        waitFor(() -> log.toString().contains("agreement/v1/grant"));
        String sent = log.toString("UTF-8");
        // The ids are sent as one comma-joined form value, so the comma appears encoded as %2C.
        assertTrue(sent, sent.contains("POST /api/agreement/v1/grant") && sent.contains("agreement_version_ids=1%2C2"));
    }

    /** A new version offered (hasnew 1, not forced): the update dialog shows its notes with the later/update row. */
    @Test
    public void newVersionIsOfferedInTheUpdateDialog() throws Exception {
        NetworkUtil.resetRetrofit();
        // Both agreements are marked granted, the case in which the test expects the update dialog
        // rather than the consent dialog.
        agreements(1);
        // hasnew 1 with updatetype 0 is the optional-update case: the later/update row is expected
        // visible and the forced-update label gone.
        write("POST/api/auth/system/check_version.json", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"lastversion\":\"9.0.0\",\"url\":\"\","
                + "\"hasnew\":\"1\",\"updatetype\":\"0\",\"message\":\"修复若干问题\"}}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> showing(VersionUpdateDialog.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserted again because waitFor returns on timeout without failing.
        assertTrue(showing(VersionUpdateDialog.class));
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_update).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_force_update).getVisibility());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
    }
}
