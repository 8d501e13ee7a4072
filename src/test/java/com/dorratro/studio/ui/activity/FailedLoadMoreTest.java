/*
 * Runs two list screens against a local ApiServer that answers from JSON files in a temp folder
 * and writes every request to a log. The tests check that a failed second page is requested again
 * and not skipped. Each test writes a good first page, drives a load-more after rewriting the file
 * to a failure, then rewrites it to a good page and loads more again. The last matching request in
 * the log must ask for page 2. The server and its system property live for the whole class, and
 * the network utilities are reset before each test.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.ui.activity.medicteam.StudioGroupPatientActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.AfterClass;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A load-more that fails is asked for again by the next load-more, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FailedLoadMoreTest {

    /**
     * Answer files are named by method and path with .json appended. The request log writes
     * requests in a different form, as the searches below show.
     */
    private static final String REPORTS = "GET/api/studio/v2/patients/7/reports.json";
    private static final String GROUP_PATIENTS = "POST/api/studio/v2/patient/list.json";
    /**
     * A code 500 body with a message; the group test waits for that message to appear as a toast.
     */
    private static final String FAILURE = "{\"code\":500,\"msg\":\"服务繁忙\"}";
    private static ApiServer server;
    private static Path data;
    /**
     * Shared by both tests and never cleared, so the searches take the last matching request with
     * lastIndexOf.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("failed-load-more-api");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Set after start because port 0 lets the server pick a free port, which getPort reports
        // only after that.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void resetNetwork() {
        // Both network utilities are reset before every test so that neither carries a client over
        // from an earlier test.
        NetworkUtil.resetRetrofit();
        HltNetworkUtil.resetRetrofit();
    }

    /** Health reports: the failed page 2 closes the footer, and the next pull-up asks for page 2 again. */
    @Test
    public void healthReportsAskForTheFailedPageAgain() throws Exception {
        // First page: has_more true and two reports, so the list shows 2 items and another page
        // may be requested.
        write(REPORTS, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"has_more\":true,\"time_cursor\":\"c1\",\"paginate_info\":{\"total\":12,\"per\":10,\"current\":1},"
                + "\"follow_list\":[{\"report_url\":\"\",\"report_name\":\"随访报告\",\"report_date\":\"2024-05-01\"},{\"report_url\":\"\",\"report_name\":\"体检报告\",\"report_date\":\"2024-05-02\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthReportActivity.class).putExtra("userId", 7);
        HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class, intent).setup().get();
        RecyclerView list = reports.findViewById(R.id.rv_reports);
        SmartRefreshLayout layout = reports.findViewById(R.id.smartRefreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The next read of this file returns the failure, so the page 2 request made by the
        // pull-up fails.
        write(REPORTS, FAILURE);
        pullUp(layout);
        // State None means the footer closed after the failure. The log is the assertion message,
        // so a failing run prints every request.
        waitFor(() -> layout.getState() == RefreshState.None);
        assertEquals(log.toString("UTF-8"), RefreshState.None, layout.getState());

        // has_more false with one report: once page 2 succeeds, the list holds 2 + 1 = 3 items.
        write(REPORTS, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"has_more\":false,\"time_cursor\":\"c2\",\"paginate_info\":{\"total\":3,\"per\":10,\"current\":2},"
                + "\"follow_list\":[{\"report_url\":\"\",\"report_name\":\"复诊报告\",\"report_date\":\"2024-05-03\"}]}}");
        pullUp(layout);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        String requests = log.toString("UTF-8");
        // Cuts the log at the last reports request, so the check looks at the retry and not the
        // failed first try.
        String last = requests.substring(requests.lastIndexOf("/reports?"));
        // page=2& shows that the retry asked for page 2 again and not page 3; the & also rules out
        // a page such as 20.
        assertTrue(last, last.contains("page=2&"));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A team's patients: after a failed page 2 the next load-more asks for page 2 again. */
    @Test
    public void groupPatientsAskForTheFailedPageAgain() throws Exception {
        // patients(1, 10) gives ids 1 to 10, with a pager of 12 patients in total over 2 pages.
        write(GROUP_PATIENTS, patients(1, 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioGroupPatientActivity.class)
                .putExtra("groupListItem", new Gson().fromJson("{\"id\":4,\"name\":\"一组\"}", GroupListItem.class));
        StudioGroupPatientActivity team = Robolectric.buildActivity(StudioGroupPatientActivity.class, intent).setup().get();
        RecyclerView list = team.findViewById(R.id.recyclerView);
        SmartRefreshLayout layout = team.findViewById(R.id.smartRefreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        write(GROUP_PATIENTS, FAILURE);
        // Calls the screen's onLoadMore directly instead of sending a gesture.
        team.onLoadMore(layout);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(log.toString("UTF-8"), "服务繁忙", ShadowToast.getTextOfLatestToast());

        // patients(11, 2) gives ids 11 and 12, which brings the list to 10 + 2 = 12.
        write(GROUP_PATIENTS, patients(11, 2));
        team.onLoadMore(layout);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        String requests = log.toString("UTF-8");
        String last = requests.substring(requests.lastIndexOf("POST /api/studio/v2/patient/list "));
        // Requires "page":2 followed by a comma or a closing brace, so page 20 would not match;
        // (?s) lets the dot cross newlines in the log.
        assertTrue(last, last.matches("(?s).*\"page\":2[,}].*"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /**
     * Builds a page body with count patients starting at id first. The pager always reports 12 in
     * total over 2 pages.
     */
    private static String patients(int first, int count) {
        StringBuilder items = new StringBuilder();
        for (int id = first; id < first + count; id++) {
            // A comma goes before every item except the first. The cell is padded to four digits,
            // so id 7 gives 13800000007.
            items.append(id == first ? "" : ",").append("{\"user_id\":").append(id).append(",\"name\":\"患者").append(id)
                    .append("\",\"cell\":\"1380000").append(String.format("%04d", id)).append("\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}");
        }
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":12,\"total_pages\":2},\"items\":[" + items + "]}}";
    }

    /** The pull-up gesture that asks the layout for the next page. */
    private static void pullUp(SmartRefreshLayout layout) {
        // Down at y=1500, move to y=300, then up: an upward drag of 1200 px over 100 ms. All three
        // events share downTime t.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    /**
     * Creates the parent folders, since a name such as GET/api/... resolves to a nested path under
     * data.
     */
    private static void write(String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls for up to 8 s and runs main-looper tasks between checks. On timeout it returns
     * silently, so the assertion after it reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
