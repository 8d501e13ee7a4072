/*
 * Drives the consultation patient fragment against a local ApiServer that logs each request it
 * receives, then reads that log to check which list queries the filter panel sends. The class
 * setup writes JSON response files, whose paths pair a method with an API path, and gives the app
 * the server's address through a system property. The test opens the fragment, waits for the first
 * list load, checks both options of the panel's multi-choice row and confirms. Helpers decode the
 * log, count request prefixes in it, and pump the main looper until a condition holds or time runs
 * out.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;
import com.google.gson.Gson;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The consultation patient list's "more" filter panel, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaasConsultationPatientFilterTest {

    /**
     * Prefix of a logged patient-list request; the trailing ? keeps it from matching other paths
     * that only start the same way.
     */
    private static final String LIST = "GET /api/studio/v2/patient/consult_order/list?";
    private static ApiServer server;
    /**
     * Request log written by the server and read by every helper; it is static and never cleared,
     * so counts cover every request of the class.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("consultation-filter-api");
        // Search config with one fixed filter entry, which gives the header its single row, and a
        // checkbox row for consult_type offering ids 21 and 22.
        write(data, "GET/api/studio/v2/patient/search/config_with_scene.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_searchable\":true,"
                + "\"fixed_search_configs\":[{\"name\":\"filter\",\"label\":\"筛选\",\"type\":\"filter\",\"is_show\":true}],"
                + "\"other_search_configs\":[{\"name\":\"consult_type\",\"label\":\"问诊类型\",\"type\":\"select_label\",\"value_type\":\"checkbox\","
                + "\"is_show\":true,\"options\":[{\"id\":\"21\",\"name\":\"图文问诊\"},{\"id\":\"22\",\"name\":\"视频问诊\"}]}]}}");
        // List response with two patients on one page; both list requests of the test are answered
        // from this file.
        write(data, "GET/api/studio/v2/patient/consult_order/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"status\":\"\",\"labels\":[]},{\"user_id\":2,\"name\":\"李雷\",\"status\":\"\",\"labels\":[]}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Server address in host:port form under the property the app is given; it is cleared
        // again after the class.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static String requests() throws Exception {
        // Decodes percent-escapes in the whole log so query values compare as typed, e.g. an
        // escaped comma between 21 and 22 reads as 21,22.
        return URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
    }

    private static int count(String request) throws Exception {
        String s = requests();
        int n = 0;
        // Restarts the search one past each hit, so a log holding two list requests gives 2 and an
        // absent prefix gives 0.
        for (int i = s.indexOf(request); i >= 0; i = s.indexOf(request, i + 1)) n++;
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 8 seconds, running due main-looper tasks each round so response
        // callbacks reach the UI; on timeout it returns quietly and the next assertion reports the
        // failure.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static boolean sent(int n) {
        try {
            // Wraps the checked exception of count because a BooleanSupplier cannot throw one.
            return count(LIST) >= n;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 1080 by 1920 so the RecyclerView binds its visible
        // rows; a position not laid out yields a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Both options checked in a multi-choice row of the more panel are sent, comma-joined. */
    @Test
    public void bothCheckedOptionsOfAMultiChoiceRowAreSent() throws Exception {
        NetworkUtil.resetRetrofit();
        HltNetworkUtil.resetRetrofit();
        // Workroom 14 here matches the id passed to newInstance below.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":14,\"workroom_type\":1,\"filter\":{},\"filter_data\":{\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaasConsultationPatientFragment fragment = SaasConsultationPatientFragment.Companion.newInstance(14, 0, "", "", "consultation");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first list request is the fragment's initial load.
        waitFor(() -> sent(1));
        RecyclerView header = host.findViewById(R.id.rcv_filter_view);
        // One header row, from the single fixed search config.
        waitFor(() -> header.getAdapter() != null && header.getAdapter().getItemCount() == 1);

        Thread.sleep(850); // taps on list rows within 800 ms of the last one are ignored
        row(header, 0).findViewById(R.id.ll_item_filter).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_filter_list).getVisibility());
        TagFlowLayout options = row(host.findViewById(R.id.rcv_list), 0).findViewById(R.id.filter_select_label);
        // Children 0 and 1 of the tag layout are the options with ids 21 and 22, in file order.
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        host.findViewById(R.id.csb_confirm).performClick();
        // Confirming should send a second list request carrying the filter.
        waitFor(() -> sent(2));

        String requests = requests();
        // Exactly two list requests, the initial load and the one from confirming; the whole log
        // is the failure message.
        assertEquals(requests, 2, count(LIST));
        // Only the last list request is checked for the joined ids.
        String last = requests.substring(requests.lastIndexOf(LIST));
        assertTrue(last, last.contains("consult_type=21,22"));
    }
}
