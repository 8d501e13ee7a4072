/*
 * Checks that when both options of a multi-choice row in the service-package list's more panel are
 * checked, both values reach the list request. The server answers the list GET with one page of
 * two patients. It answers the scene config with one fixed entry and one other entry, visit_level,
 * which has options 1 and 2. The test waits for the filter bar and the first load, opens the panel
 * from the bar, checks both options and confirms. It then decodes the query of the second list
 * request taken from the log.
 */
package com.dorratro.studio.ui.fragment.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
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

/** The service-package patient list's "more" filter panel, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicePackPatientListMoreFilterTest {

    /**
     * This is a GET, so the filter travels in the query of the logged request line and not in a
     * body.
     */
    private static final String LIST = "GET /api/studio/v2/patient/service_package/list";
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Wraps json in the code 200 / msg ok envelope and writes it under data at the
     * method-and-route path, creating the folders first.
     */
    private static void answer(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, ("{\"code\":200,\"msg\":\"ok\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("service-pack-list-api");
        answer(data, "GET/api/studio/v2/patient/service_package/list.json",
                "{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},\"items\":["
                + "{\"user_id\":1,\"name\":\"王芳\",\"cell\":\"13800000001\",\"age\":\"60\"},"
                + "{\"user_id\":2,\"name\":\"李雷\",\"cell\":\"13800000002\",\"age\":\"58\"}]}");
        // The test expects one bar item and one panel row from this config: the fixed entry filter
        // and the other entry visit_level with its two options.
        answer(data, "GET/api/studio/v2/patient/search/config_with_scene.json",
                "{\"fixed_search_configs\":[{\"name\":\"filter\",\"label\":\"筛选\",\"type\":\"select\",\"is_show\":true}],"
                + "\"other_search_configs\":[{\"name\":\"visit_level\",\"label\":\"随访等级\",\"type\":\"select_label\","
                + "\"value_type\":\"checkbox\",\"is_show\":true,\"options\":[{\"id\":\"1\",\"name\":\"一级\"},{\"id\":\"2\",\"name\":\"二级\"}]}]}");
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

    /**
     * Number of list requests in the log: split with limit -1 keeps a trailing empty part, so
     * parts minus one is the number of occurrences.
     */
    private static int count() {
        try {
            return log.toString("UTF-8").split(LIST, -1).length - 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Two options checked in one multi-choice row of the more panel are both sent on confirm. */
    @Test
    public void twoCheckedOptionsOfAMultiChoiceRowAreBothSent() throws Exception {
        NetworkUtil.resetRetrofit();
        // Both network helpers are reset, not only NetworkUtil, before the fragment is created.
        HltNetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":14,\"workroom_type\":1,\"filter\":{},\"filter_data\":{\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ServicePackPatientListFragment.Companion.newInstance(14)).commitNow();
        RecyclerView bar = host.findViewById(R.id.rcv_filter_view);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Waits until the bar item and the two patient rows are both shown.
        waitFor(() -> bar.getChildCount() == 1 && list.getAdapter().getItemCount() == 2);
        // Exactly one list request before any filter, so the request sent by confirm is the
        // second, and the wait below looks for a count of 2.
        assertEquals(1, count());

        // The user opens the more panel from the bar and checks both options of the row.
        bar.getChildAt(0).findViewById(R.id.ll_item_filter).performClick();
        RecyclerView panel = host.findViewById(R.id.rcv_list);
        waitFor(() -> panel.getChildCount() == 1);
        ViewGroup options = panel.getChildAt(0).findViewById(R.id.filter_select_label);
        // Children 0 and 1 are the options with ids 1 and 2.
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        host.findViewById(R.id.csb_confirm).performClick();
        waitFor(() -> count() == 2);

        String requests = log.toString("UTF-8");
        // The second space-separated token of the last list request line is the path with its
        // query; decoding turns escapes back into characters, so %2C becomes a comma and
        // visit_level=1,2 can be matched.
        String sent = URLDecoder.decode(requests.substring(requests.lastIndexOf(LIST)).split(" ")[1], "UTF-8");
        assertTrue(sent, sent.contains("visit_level=1,2"));
    }
}
