/*
 * Loads RemindFragment for patient id 5 against ApiServer, which answers the record info and the
 * family readings from two files. The test waits for the info's systolic value to show, then opens
 * the steps tab and waits for the line chart to get data. It then checks the logged request for
 * type=motion, the 步数 label and that one data set is plotted. The server's request log is kept in
 * a buffer and used as an assertion message.
 */
package com.dorratro.doctor.fragment.healthbutle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A patient's family readings and their history chart, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemindFragmentTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("remind-api");
        // sbp "128" is the value the test later waits to see in tv_shousuoya.
        write(data, "GET/api/patient/5/record/info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"sbp\":\"128\",\"dbp\":\"82\","
                + "\"bg\":\"6.1\",\"bg_status\":\"1\",\"height\":\"170\",\"weight\":\"65\",\"motion\":\"8000\"}}");
        // Two daily step readings; the file name carries no query, and the test checks separately
        // that the request carried type=motion.
        write(data, "GET/api/patient/5/record/family.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"date\":\"2020-03-06\",\"value\":\"7500\"},{\"date\":\"2020-03-07\",\"value\":\"8000\"}]}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates any missing folders, then writes json as UTF-8 to name under data.
     */
    private static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls every 10 ms for up to 8 seconds, idling the main looper each round; it returns without
     * failing on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The steps tab asks for the step history and plots it under 步数. */
    @Test
    public void stepsTabPlotsTheStepHistory() throws Exception {
        NetworkUtil.resetRetrofit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemindFragment fragment = new RemindFragment();
        Bundle args = new Bundle();
        // The id argument "5" is the patient id that appears in both request paths.
        args.putString("id", "5");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView systolic = host.findViewById(R.id.tv_shousuoya);
        // The info answer has been bound before the tab is clicked.
        waitFor(() -> "128".contentEquals(systolic.getText()));

        // tv_title4 is clicked to open the steps tab.
        host.findViewById(R.id.tv_title4).performClick();
        ShadowLooper.idleMainLooper();
        LineChart chart = host.findViewById(R.id.lineChart);
        // The chart gets data only after the family answer has been handled.
        waitFor(() -> chart.getData() != null);
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("GET /api/patient/5/record/family?type=motion"));
        assertEquals("步数", ((TextView) host.findViewById(R.id.tv_line1)).getText().toString());
        // Both readings are plotted in a single data set.
        assertEquals(1, chart.getData().getDataSetCount());
    }
}
