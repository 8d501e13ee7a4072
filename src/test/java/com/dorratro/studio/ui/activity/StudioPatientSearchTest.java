/*
 * Checks patient search. The screen is opened for workroom 5 with a tab extra, a keyword is typed,
 * and the single POST answer file returns two patients: the first with one label, the second with
 * none. After waiting for the adapter to hold two items, the test measures and lays out the list
 * by hand so its rows exist as child views. It then checks the row texts and the logged JSON body.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Patient search: a typed keyword is sent and the matching patients are listed with their labels. */
@RunWith(RobolectricTestRunner.class)
public class StudioPatientSearchTest {

    private static ApiServer server;
    /**
     * Collects the server's request lines and bodies; the final assertion searches it for the JSON
     * keys.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("search-api");
        Path file = data.resolve("POST/api/studio/v2/patient/list_new.json");
        Files.createDirectories(file.getParent());
        // Two items and a one-page pager with total 2, so the adapter count should settle at
        // exactly 2.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":["
                + "{\"user_id\":11,\"name\":\"张三\",\"cell\":\"13800000011\",\"labels\":[{\"id\":1,\"name\":\"高血压\"}],\"warning_info\":{\"bp\":{},\"bg\":{}}},"
                + "{\"user_id\":12,\"name\":\"张四\",\"cell\":\"13800000012\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}],"
                + "\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":2,\"total_pages\":1}}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aKeywordListsTheMatchingPatients() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioPatientSearchActivity.class)
                .putExtra("tab", 1).putExtra("workroom_id", 5);
        StudioPatientSearchActivity activity = Robolectric.buildActivity(StudioPatientSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("张");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits on the adapter count rather than on child views, because child views are only
        // created during layout.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would find nothing. An exact 1080 by 1920 size gives room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("张四", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000011", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mobile)).getText().toString());
        // tv_empty must be visible on the second row, the patient whose labels array is empty.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_empty).getVisibility());
        String requests = log.toString("UTF-8");
        // The body is JSON, so the keyword and the intent's workroom_id 5 appear as JSON pairs
        // rather than query parameters.
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/list_new") && requests.contains("\"keywords\":\"张\"")
                && requests.contains("\"workroom_id\":5"));
    }
}
