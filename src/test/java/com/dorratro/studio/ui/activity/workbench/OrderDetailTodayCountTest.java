/*
 * Checks the appointment screen's today-count line against a stub API. The class rule supplies the
 * directory that answers are written into, and the server serves them on the local port named by
 * doctor.api.server. The test starts OrderDetailActivity with workroomId 42 and polls until the
 * tip shows the count 7. It then checks both the final text and that the request carried
 * workroom_id=42.
 */
package com.dorratro.studio.ui.activity.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/**
 * The appointment list (OrderDetailActivity) tells how many patients booked a check today.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTodayCountTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The config is answered with an empty status_list; only the count endpoint's value is
        // asserted.
        answer("GET/api/appointment/v1/workroom/appointment_config.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"status_list\":[]}}");
        answer("GET/api/appointment/v1/workroom/today_appointment_num.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"appointment_num\":7}}");
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void answer(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        // Creates the method and path directories that the answer file sits under.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void showsTodaysAppointmentCount() throws Exception {
        NetworkUtil.resetRetrofit();
        // The activity sends this extra as workroom_id in the count request, which the last
        // assertion looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("workroomId", 42);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView tip = activity.findViewById(R.id.tv_tip5);
        // Polls for up to 8 s, draining the main looper each round and sleeping 10 ms so the
        // response thread can post its result. On timeout, the assertion below reports the text
        // actually shown.
        for (long end = System.currentTimeMillis() + 8000; !tip.getText().toString().contains("7") && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("今天已有 7 人预约检查", tip.getText().toString());
        // The server log is the failure message, so a wrong or missing query shows what was sent
        // instead.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("GET /api/appointment/v1/workroom/today_appointment_num?workroom_id=42"));
    }
}
