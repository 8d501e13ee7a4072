/*
 * Serves one canned patient detail from a local ApiServer and checks two things: that the patient
 * info screen shows the number from user_info.cell, and that tapping it starts a dial intent with
 * a tel: URI for that number. No assertion reads the server's request log, so it goes to an unread
 * buffer. The wait loop is written inline in the test.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The patient's info page shows the patient's phone number, and a tap on it opens the dialer with it. */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoPhoneTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("patient-info-api");
        // Files.write does not create directories, so the parent must exist first.
        Files.createDirectories(data.resolve("GET/api/studio/v2/patient"));
        Files.write(data.resolve("GET/api/studio/v2/patient/detail.json"), ("{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":7,"
                + "\"user_info\":{\"name\":\"张三\",\"cell\":\"13912345678\"},\"labels\":[],\"classify_disease\":[],\"service_package\":[]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 takes any free port, which getPort supplies to the property the app reads.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void thePhoneRowShowsAndDialsThePatientsNumber() throws Exception {
        // Reset before the screen is built, so its request goes to this class's server.
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        PatientInfoActivity screen = Robolectric.buildActivity(PatientInfoActivity.class,
                new Intent(app, PatientInfoActivity.class).putExtra("userId", 7).putExtra("workroom_id", 3)).setup().get();
        TextView cell = screen.findViewById(R.id.tv_cell);
        // Polls for up to 8 s, draining the main looper so the bound response reaches tv_cell; on
        // timeout it falls through to the assertion, which then fails.
        for (long end = System.currentTimeMillis() + 8000; cell.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("13912345678", cell.getText().toString());
        Thread.sleep(850); // past singleClick's repeat-tap guard
        cell.performClick();
        // With no recorded start this would be null, and the next line would throw
        // NullPointerException instead of failing an assertion.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }
}
