/*
 * Robolectric tests drive the centre and group patient-list screens against a local ApiServer that
 * answers from JSON files in a temporary directory. The checks look at the list's item count and
 * at the requests the server has logged. startServer writes two canned replies, starts the server
 * on a free port and puts its host and port in the doctor.api.server property, which stopServer
 * clears. Each test resets NetworkUtil's Retrofit and builds a screen, then polls with waitFor
 * until the two canned patients are listed before it works the filter views. All tests share one
 * request log, so a check on what was sent must find the right request in it.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;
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

/** The filter panel of the centre's and a group's patient lists: what it sends and how it resets. */
@RunWith(RobolectricTestRunner.class)
public class PatientListFilterPanelTest {

    /**
     * Shared by every test in the class: started once in startServer and stopped once in
     * stopServer.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Writes one reply under data, at a path made of the method and then the API path plus .json,
     * as the calls below name it. The json is wrapped as the data of a code 200 envelope, so
     * answer(data, "GET/x.json", "[]") stores {"code":200,"msg":"ok","data":[]}.
     */
    private static void answer(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        // Files.write does not create missing parent folders, so the method and path folders are
        // made first.
        Files.createDirectories(path.getParent());
        Files.write(path, ("{\"code\":200,\"msg\":\"ok\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("patient-list-api");
        // The list reply holds exactly two items in one page, which is why every test waits for an
        // item count of 2.
        answer(data, "POST/api/studio/v2/patient/list_new.json", "{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},\"items\":["
                + "{\"user_id\":1,\"name\":\"王芳\",\"cell\":\"13800000001\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}},"
                + "{\"user_id\":2,\"name\":\"李雷\",\"cell\":\"13800000002\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}]}");
        answer(data, "GET/api/studio/v2/patient/managers.json", "{\"list\":[{\"doc_id\":7,\"doc_name\":\"张医生\"}]}");
        // Port 0 lets the system pick a free port, which getPort reads back. The autoflushing
        // UTF-8 stream keeps the log complete and decodable by toString("UTF-8") at any moment.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops so that no later code is left pointing at a dead port.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls done for up to 8000 ms, running the main looper's queued tasks and sleeping 10 ms on
     * each pass so that replies coming in on other threads reach the views. It returns quietly on
     * timeout and leaves the failure to the assertion that follows.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A workroom whose filter data lists no attribute groups: reset clears the filter and reloads the list. */
    @Test
    public void resetWithoutAttributeGroupsReloadsTheCentreList() throws Exception {
        // Called at the start of each test, after startServer has set the server property.
        NetworkUtil.resetRetrofit();
        // The stored config for workroom 14 has filter_data with visit_levels but no
        // attribute_groups key at all, which is the case this test covers.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":14,\"workroom_type\":1,\"filter\":{\"show_sex\":true},"
                        + "\"filter_data\":{\"visit_levels\":[]}}]}", PatientTabConfig.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterPatientActivity.class)
                .putExtra("workroom_id", 14).putExtra("title", "中心患者");
        CenterPatientActivity activity = Robolectric.buildActivity(CenterPatientActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The request log is the failure message, so a failed load shows what was actually asked
        // for.
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());

        // The screen's own handler, as ButterKnife binds it to 重置.
        activity.onClick(activity.findViewById(R.id.csb_reset));
        // After the reset, the filter label is drawn in #666666.
        assertEquals(Color.parseColor("#666666"), ((TextView) activity.findViewById(R.id.tv_filter)).getCurrentTextColor());
        // The reset should trigger a reload, so the test waits for the two items again.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Days typed, then the 30~90天 missed-visit preset tapped: the pulled-down group list is asked for 30 to 90 days. */
    @Test
    public void aMissedVisitPresetTappedAfterTypingIsSent() throws Exception {
        NetworkUtil.resetRetrofit();
        // This screen takes its config from an intent extra rather than from stored preferences.
        // It enables only the missed-visit-day filter, with empty attribute groups.
        PatientTabConfig.DataBean config = new Gson().fromJson("{\"id\":2,\"workroom_id\":15,\"workroom_type\":1,"
                + "\"filter\":{\"show_over_visit_day\":true},\"filter_data\":{\"attribute_groups\":[],\"visit_levels\":[]}}",
                PatientTabConfig.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPatientListActivity.class)
                .putExtra("config", config).putExtra("group_id", 5).putExtra("title", "高血压组");
        GroupPatientListActivity activity = Robolectric.buildActivity(GroupPatientListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_min_miss)).setText("20");
        ((TagFlowLayout) activity.findViewById(R.id.tagFlowLayout_miss)).getChildAt(1).performClick();
        // Tapping the preset at index 1 must clear the 20 typed into the minimum box.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_min_miss)).getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // A pull-down refresh sends a new list request carrying the current filter.
        refresh.autoRefresh();
        // Both conditions are needed: the refresh has to close, and the list has to be filled
        // again from the new reply.
        waitFor(() -> !refresh.getState().isOpening && list.getAdapter().getItemCount() == 2);
        assertTrue(!refresh.getState().isOpening);

        String sent = log.toString("UTF-8");
        // Only the text from the last list_new onward is checked, so that earlier list requests in
        // the shared log cannot satisfy the assertion.
        String last = sent.substring(sent.lastIndexOf("list_new"));
        assertTrue(last, last.contains("\"min_over_visit_day\":30") && last.contains("\"max_over_visit_day\":90"));
    }

    /** With a minimum of 20, a maximum of 50 typed digit by digit is kept and asked for, not cleared at its first digit. */
    @Test
    public void aCompletionMaximumTypedDigitByDigitIsKept() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":14,\"workroom_type\":1,\"filter\":{\"show_visit_completion\":true},"
                        + "\"filter_data\":{\"visit_levels\":[{\"id\":1,\"name\":\"全部完成\"}]}}]}", PatientTabConfig.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterPatientActivity.class)
                .putExtra("workroom_id", 14).putExtra("title", "中心患者");
        CenterPatientActivity activity = Robolectric.buildActivity(CenterPatientActivity.class, intent).setup().get();
        // As the completion picker sets it once a level is chosen.
        ((TextView) activity.findViewById(R.id.tv_complete_value)).setText("全部完成");
        ((EditText) activity.findViewById(R.id.et_complete_min)).setText("20");
        // Runs the looper tasks that the edit posted before the next keystroke, as real typing
        // would.
        ShadowLooper.idleMainLooper();
        EditText max = activity.findViewById(R.id.et_complete_max);
        // After this first digit the maximum reads 5, below the minimum of 20; the test requires
        // that it is not cleared at this point.
        max.append("5");
        ShadowLooper.idleMainLooper();
        max.append("0");
        ShadowLooper.idleMainLooper();
        assertEquals("50", max.getText().toString());
        // The screen's request model must carry the final 50 as completion_to.
        assertEquals(50, activity.getRequest().completion_to);
    }
}
