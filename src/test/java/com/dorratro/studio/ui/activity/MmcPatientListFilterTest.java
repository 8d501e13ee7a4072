/*
 * Serves a two-patient list and empty manager and tag answers, and stores a project permission
 * that shows the sex filter for workroom 13. It opens MmcPatientListActivity, waits for both
 * patients, opens the filter panel, taps the first sex tag and confirms. The request log is the
 * only evidence of the reload. The test counts "list_new" in the log before confirming, waits for
 * the count to grow, and then checks that the text after the last occurrence holds "sex":0 in the
 * JSON body.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The MMC patient list's filter panel: a chosen filter is sent with the list request. */
@RunWith(RobolectricTestRunner.class)
public class MmcPatientListFilterTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Writes data/file containing json inside a code 200 envelope, creating parent folders first.
     */
    private static void answer(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, ("{\"code\":200,\"msg\":\"ok\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        // A single page listing two patients, so the list should show exactly 2 rows.
        answer(data, "POST/api/studio/v2/patient/list_new.json", "{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"labels\":[]},{\"user_id\":2,\"name\":\"李雷\",\"labels\":[]}]}");
        // The managers and tag-search answers are empty but well-formed, so those requests get a
        // valid reply.
        answer(data, "GET/api/studio/v2/patient/managers.json", "{\"list\":[]}");
        answer(data, "GET/api/studio/v2/patient/search/tag.json", "[]");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Idles the main looper every 10 ms for the given real time, whatever the state; 100 ms is
     * used to let the filter panel open.
     */
    private static void idle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Opening the filter panel, tapping 男 and 确定 reloads the list with sex 0. */
    @Test
    public void sendsTheChosenSex() throws Exception {
        NetworkUtil.resetRetrofit();
        // The permission entry is workroom 13, type 1, with show_sex on and empty source,
        // attribute and visit-level lists. It matches the workroom_id and workroomType extras
        // below.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":13,\"workroom_type\":1,\"filter\":{\"show_sex\":true},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcPatientListActivity.class)
                .putExtra("workroom_id", 13).putExtra("workroomType", 1).putExtra("group_id", 5)
                .putExtra("group_key", "all").putExtra("title", "MMC患者")
                .putExtra("isShowSelect", false).putExtra("isTitleMore", true);
        MmcPatientListActivity activity = Robolectric.buildActivity(MmcPatientListActivity.class, intent).setup().get();
        View fragment = activity.findViewById(R.id.mmc_container); // the shared layout holds the center screen's own list too
        // findViewById returns the first match in tree order, so the search is scoped to the
        // fragment view to reach this list's recycler_view.
        RecyclerView list = fragment.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and holds at least the two served patients, for at most
        // 8000 ms.
        for (long end = System.currentTimeMillis() + 8000;
             (list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());

        fragment.findViewById(R.id.ll_saas_filter).performClick();
        idle(100);
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.ll_screen).getVisibility());
        TagFlowLayout sex = fragment.findViewById(R.id.tagFlowLayout_sex);
        // Child 0 is the first sex tag; confirming with it must send sex 0.
        sex.getChildAt(0).performClick();
        // A limit of -1 keeps trailing empty pieces, so the length is always the number of
        // occurrences plus one. For example, a log with one list request that ends in "list_new"
        // still gives 2.
        int before = log.toString("UTF-8").split("list_new", -1).length;
        fragment.findViewById(R.id.csb_confirm).performClick();
        for (long end = System.currentTimeMillis() + 8000;
             log.toString("UTF-8").split("list_new", -1).length == before && System.currentTimeMillis() < end; ) {
            idle(10);
        }
        String sent = log.toString("UTF-8");
        // Only the text from the newest "list_new" onward is checked, so the first load, sent
        // without a sex, cannot satisfy the assertion.
        String last = sent.substring(sent.lastIndexOf("list_new"));
        // The quoted key and bare number mean the filter travels in a JSON body rather than as
        // form fields.
        assertTrue(sent, last.contains("\"sex\":0"));
    }
}
