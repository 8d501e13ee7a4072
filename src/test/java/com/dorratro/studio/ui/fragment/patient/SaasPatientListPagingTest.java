/*
 * Checks that submitting the tag filter after a load-more asks the patient list for page 1 again.
 * The only list answer is a page of two rows from a pager with three pages, so there is always a
 * further page for load-more to ask for. The single test shows the first page, calls onLoadMore
 * directly, taps the tag submit button, and then checks the third list request in the log. sent(n)
 * turns the count of logged list requests into a condition that waitFor can poll.
 */
package com.dorratro.studio.ui.fragment.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

/** The SaaS patient list's paging, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaasPatientListPagingTest {

    private static final String LIST = "POST /api/studio/v2/patient/list_new";
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("saas-list-api");
        Path file = data.resolve("POST/api/studio/v2/patient/list_new.json");
        Files.createDirectories(file.getParent());
        // current_page 1 of total_pages 3 leaves pages to load, and this one file is also the
        // answer to the page 2 request.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":30,\"current_page\":1,\"total_pages\":3},\"items\":["
                + "{\"user_id\":1,\"name\":\"王芳\",\"cell\":\"13800000001\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}},"
                + "{\"user_id\":2,\"name\":\"李雷\",\"cell\":\"13800000002\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed and the real port read back after start; log receives every handled
        // request in UTF-8 with automatic flushing.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static int count(String request) throws Exception {
        String s = log.toString("UTF-8");
        int n = 0;
        // Each search restarts one character past the last hit, so every occurrence is counted
        // once: "x R y R" gives 2.
        for (int i = s.indexOf(request); i >= 0; i = s.indexOf(request, i + 1)) n++;
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Wraps count so it fits a BooleanSupplier lambda, which cannot throw the checked exception;
     * it is true once at least n list requests are logged.
     */
    private static boolean sent(int n) {
        try {
            return count(LIST) >= n;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A tag filter submitted after a load-more starts again from page 1, as the other filter submits do. */
    @Test
    public void aTagFilterSubmittedAfterLoadMoreAsksForPageOne() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":14,\"workroom_type\":1,\"filter\":{},\"filter_data\":{\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaasPatientListFragment fragment = SaasPatientListFragment.Companion.newInstance(14, "", "", false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // The two first-page rows have to be shown before load-more starts, so the pager state
        // comes from a finished load.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The message is the whole request log, printed if the first page never arrived.
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());

        // Load-more as the pulled-up footer asks for it: page 2.
        fragment.onLoadMore((SmartRefreshLayout) host.findViewById(R.id.smartRefreshLayout));
        // Two list requests by now: the first page, then page 2.
        waitFor(() -> sent(2));
        // Gives the page 2 answer a pass through the main looper before the submit, so the submit
        // follows a completed load-more.
        ShadowLooper.idleMainLooper();
        // The submit button is tapped without opening the tag panel and without picking a tag.
        host.findViewById(R.id.tv_patient_list_tag_sumbit).performClick();
        waitFor(() -> sent(3));

        String requests = log.toString("UTF-8");
        // Exactly three list requests, so the submit sent one and only one.
        assertEquals(requests, 3, count(LIST));
        String last = requests.substring(requests.lastIndexOf(LIST));
        // The trailing comma pins the value: "page":1, matches page 1 but neither "page":12 nor
        // "page":2.
        assertTrue(last, last.contains("\"page\":1,"));
    }
}
