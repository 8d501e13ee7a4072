/*
 * Opens the peak-flow history screen for patient id 7 against an ApiServer that serves the
 * checked-in data folder. It then checks the request sent and the day the list shows. The server
 * and its log are shared by the class. The screen loads on other threads, so the test polls the
 * adapter's groups while idling the main looper.
 */
package com.dorratro.studio.ui.activity.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.apiserver.ApiServer;

/** A patient's history list against the API stand-in with its data folder stubs/api-server/data. */
@RunWith(RobolectricTestRunner.class)
public class PsvHistoryTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Climbs up from the working directory until a folder holds stubs, so the data folder is
        // found whether the tests run from the module or from a parent folder.
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        server = new ApiServer(0, dir.resolve("stubs/api-server/data"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The peak-flow history asks for the patient's first page and lists the days it returns. */
    @Test
    public void psvHistoryShowsThePatientsDays() throws Exception {
        NetworkUtil.resetRetrofit();
        // The int extra id surfaces as the user_id=7 query parameter checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistroryPsvActivity.class).putExtra("id", 7);
        HistroryPsvActivity activity = Robolectric.buildActivity(HistroryPsvActivity.class, intent).setup().get();

        // Waits at most 8 seconds for the first group to appear. The loop also ends on timeout,
        // leaving the size assertion to fail.
        for (long end = System.currentTimeMillis() + 8000; activity.getExpandablePsvAdapter().mGroups.isEmpty()
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle lets work posted together with the data run before the views are read.
        ShadowLooper.idleMainLooper();
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("GET /api/studio/v1/patient/stat/patient/pef_detail")
                && requests.contains("user_id=7") && requests.contains("page=1"));
        assertEquals(1, activity.getExpandablePsvAdapter().mGroups.size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nodata).getVisibility());
        assertTrue("day not shown", hasText(activity.findViewById(R.id.recyclerView), "2026-12-01"));
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string.
     * contentEquals compares characters only, so styled text still matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
