/*
 * Checks a patient's remark screens: the remark list, adding a remark, and the permission gate on
 * the add button. One JSON reply with two remarks is served from a temporary directory. The list
 * test reads the rows and the request line. The add test types a remark and waits for the screen
 * to finish. The permission test taps the add button twice, once without all-files access and once
 * with it. The shared log collects request lines from all three tests, so each check looks for its
 * own parameters.
 */
package com.dorratro.studio.ui.activity.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** A patient's remarks: the list from the API stand-in, the add button, and adding one. */
@RunWith(RobolectricTestRunner.class)
public class PatientRemarksTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("remark-api");
        // Only a GET reply is written; the add test checks its POST in the log, not in a reply.
        Path file = data.resolve("GET/api/studio/v2/patient/remark.json");
        Files.createDirectories(file.getParent());
        // data is a bare array of two remarks, each with an id, a text, a date and an empty images
        // list.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":1,\"remark\":\"空腹血糖偏高\",\"created_at\":\"2026-12-01\",\"images\":[]},"
                + "{\"id\":2,\"remark\":\"复诊\",\"created_at\":\"2026-12-02\",\"images\":[]}]}").getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Runs the main looper every 10 ms until the condition holds or 8 seconds pass, and returns
     * silently on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The patient's remarks are requested by user id and listed, one row each. */
    @Test
    public void remarkListShowsThePatientsRemarks() throws Exception {
        NetworkUtil.resetRetrofit();
        // The patient id goes in the int extra "id", and 7 must appear as user_id on the request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class).putExtra("id", 7);
        RemarkActivity activity = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_remark);
        // Waits for exactly two items, the two remarks that are served.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        // Measuring and laying out the list makes RecyclerView bind rows, so
        // findViewHolderForAdapterPosition(1) finds one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("复诊", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_content)).getText().toString());
        // With rows present, the empty view must be GONE, not merely invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.llEmpty).getVisibility());
        assertTrue(log.toString("UTF-8").contains("GET /api/studio/v2/patient/remark?user_id=7"));
    }

    /** Saving a remark sends its text for the patient and closes the screen. */
    @Test
    public void addingARemarkSendsIt() throws Exception {
        NetworkUtil.resetRetrofit();
        // Patient 9 differs from the 7 used by the list tests, so the user_id=9 check can only
        // match this test's request in the shared log.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRemarkActivity.class).putExtra("id", 9);
        AddRemarkActivity activity = Robolectric.buildActivity(AddRemarkActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_remark)).setText("recheck");
        activity.findViewById(R.id.csb_add_remark).performClick();
        // The test expects the screen to finish once the remark is saved; the 8-second cap applies
        // if it never does.
        waitFor(activity::isFinishing);
        String requests = log.toString("UTF-8");
        // Each parameter is checked on its own, so their order in the query does not matter.
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/remark?")
                && requests.contains("user_id=9") && requests.contains("remark=recheck"));
        assertTrue(activity.isFinishing());
    }

    /** The add button asks for all-files access, then opens the editor. */
    @Test
    public void addButtonOpensTheEditorOnceAllFilesAccessIsGranted() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RemarkActivity.class).putExtra("id", 7);
        RemarkActivity remarks = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        Thread.sleep(900); // a tap in the test before may still hold the click debounce
        remarks.findViewById(R.id.csbAddRemark).performClick();
        // One looper pass lets the work posted by the tap run before the toast and the started
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败，请正确授予权限", ShadowToast.getTextOfLatestToast());
        // Without the permission, nothing is started and only the failure toast shows.
        assertNull(shadowOf(app).getNextStartedActivity());

        // grantPermissions marks MANAGE_EXTERNAL_STORAGE as held by the application.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Thread.sleep(900); // the button's click debounce
        remarks.findViewById(R.id.csbAddRemark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(AddRemarkActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the same patient id, 7; -1 is the default returned when the extra is
        // missing.
        assertEquals(7, editor.getIntExtra("id", -1));
    }
}
