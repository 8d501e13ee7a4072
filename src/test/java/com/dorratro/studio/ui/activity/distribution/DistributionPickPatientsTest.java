/*
 * Runs the manual-distribution patient picker against a local ApiServer and reads the intent that
 * opens DistributionDocActivity. The server is given a patient list from a temporary folder.
 * startServer writes the answer file and points the doctor.api.server property at the server
 * before any test runs; stopServer clears both. Each test resets NetworkUtil, builds the activity
 * with workroomId 5 and polls with waitFor until the list is filled, then drives 全选, row taps and
 * 下一步. The second test rewrites the shared answer file and puts it back in its finally block, so
 * the first test's two-patient list holds whichever order JUnit picks.
 */
package com.dorratro.studio.ui.activity.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Manual distribution's patient page: the unassigned patients, 全选 and 下一步 to the doctor list. */
@RunWith(RobolectricTestRunner.class)
public class DistributionPickPatientsTest {

    private static ApiServer server;
    /**
     * Root of the answer files; the second test reads and rewrites a file under it.
     */
    private static Path data;
    /**
     * Receives the server's request log, which the tests search for the request lines the activity
     * sent. It is static and never cleared, so it accumulates the requests of every test in the
     * class.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("dist-pick-api");
        // The answer's path is the HTTP method, then the request path with .json added. The file
        // name carries no query string, although the logged request line does.
        Path file = data.resolve("GET/api/v1/distribute/workroom/user_list.json");
        Files.createDirectories(file.getParent());
        // Two patients with pager total 2 on one page, so the list settles at exactly two rows.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},\"items\":["
                + "{\"user_id\":501,\"name\":\"王芳\",\"cell\":\"13900000001\",\"labels\":[]},"
                + "{\"user_id\":502,\"name\":\"李雷\",\"cell\":\"13900000002\",\"labels\":[]}]}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed, and the port actually used is read back through getPort on the next
        // line.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so its address does not outlive this
        // class.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 8000 ms, running pending main-looper work every 10 ms so responses reach
        // the views. On timeout it returns quietly and leaves the failure to the assertion that
        // follows.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** 全选 ticks the unassigned patients and 下一步 opens the doctor list for all of them. */
    @Test
    public void selectAllAndNextOpenTheDoctorsForAllPatients() throws Exception {
        NetworkUtil.resetRetrofit();
        DistributionSelectPatientActivity activity = Robolectric.buildActivity(DistributionSelectPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributionSelectPatientActivity.class).putExtra("workroomId", 5))
                .setup().get();
        // The list and both buttons live in the first fragment's view, not in the activity's own
        // layout.
        View page = activity.getFragments().get(0).requireView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        String requests = log.toString("UTF-8");
        // The query pins the request: workroom 5 from the intent extra, status 3, first page, page
        // size 20. The same 3 comes back as the status extra below.
        assertTrue(requests, requests.contains("GET /api/v1/distribute/workroom/user_list?workroom_id=5&status=3&page_no=1&page_size=20"));
        TextView next = page.findViewById(R.id.csb_add);
        TextView all = page.findViewById(R.id.tv_all);
        assertEquals("下一步", next.getText().toString());
        assertEquals("全选", all.getText().toString());

        // Order matters: 下一步 reads whatever selection 全选 has just made.
        all.performClick();
        next.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DistributionDocActivity.class.getName(), started.getComponent().getClassName());
        // With every patient ticked, the extra is the word all rather than a list of ids.
        assertEquals("all", started.getStringExtra("patients"));
        assertEquals(3, started.getIntExtra("status", 0));
        assertEquals(5, started.getIntExtra("workroomId", 0));
    }

    /**
     * 全选 with more patients than the list shows, then one patient unticked: 下一步 sends every
     * other patient, also those whose rows were never drawn.
     */
    @Test
    public void selectAllThenUntickOneSendsAllTheOthers() throws Exception {
        Path file = data.resolve("GET/api/v1/distribute/workroom/user_list.json");
        // Kept so the finally block can restore the two-patient answer.
        byte[] two = Files.readAllBytes(file);
        StringBuilder items = new StringBuilder();
        StringBuilder others = new StringBuilder();
        // Ids 501 to 520 make 20 items, the first written without a leading comma. others collects
        // every id but 501 in list form: 502 starts it as [502 and 503 adds , 503. With the
        // bracket added at the assertion it reads [502, 503, ..., 520].
        for (int id = 501; id <= 520; id++) {
            items.append(id == 501 ? "" : ",").append("{\"user_id\":").append(id)
                    .append(",\"name\":\"患者").append(id).append("\",\"cell\":\"139000").append(id).append("\",\"labels\":[]}");
            if (id > 501) {
                others.append(id == 502 ? "[" : ", ").append(id);
            }
        }
        // Pager total 20 on a single page, so all 20 rows arrive from one request.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":20,\"current_page\":1,\"total_pages\":1},\"items\":["
                + items + "]}}").getBytes(StandardCharsets.UTF_8));
        try {
            NetworkUtil.resetRetrofit();
            DistributionSelectPatientActivity activity = Robolectric.buildActivity(DistributionSelectPatientActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DistributionSelectPatientActivity.class).putExtra("workroomId", 5))
                    .setup().get();
            View page = activity.getFragments().get(0).requireView();
            RecyclerView list = page.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() == 20);
            // 全选 is tapped before any layout, while no rows are drawn yet.
            page.findViewById(R.id.tv_all).performClick();
            // a short list: only the first rows are drawn
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            // At 200 px high only the first rows fit, which the next line checks. Most selected
            // patients therefore have no drawn row.
            list.layout(0, 0, 320, 200);
            assertTrue(list.getChildCount() < 20);
            // Position 0 holds patient 501; tapping its row after 全选 unticks it.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            page.findViewById(R.id.csb_add).performClick();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            // Expects the 19 other ids, including rows that were never bound. The selection must
            // therefore come from the loaded data, not from the drawn rows.
            assertEquals(others + "]", started.getStringExtra("patients"));
        } finally {
            // Restores the two-patient answer even when an assertion above has failed.
            Files.write(file, two);
        }
    }
}
