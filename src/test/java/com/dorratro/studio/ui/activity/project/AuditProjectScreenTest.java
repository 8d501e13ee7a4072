/*
 * Checks the project application audit list against a local ApiServer that answers with three
 * applications, two pending and one already approved. Both tests build the screen, wait until the
 * list holds three rows, then lay it out by hand so view holders exist for the positions they
 * inspect. The second test taps pass and refuse, confirms each in the dialog, and looks in the
 * shared server log for the approve and deny requests carrying that row's application id.
 */
package com.dorratro.studio.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The project audit list against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuditProjectScreenTest {

    private static ApiServer server;
    /**
     * Shared by both tests and never cleared, so contains checks may also see requests made by the
     * other test.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("audit-api");
        // Rows come in this order: id 51 pending (status 0), id 52 approved (status 1), id 53
        // pending. The tests tap positions 0 and 2 and expect ids 51 and 53 in the requests.
        write(data, "GET/api/ehosp/v1/workroom/project/apply/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":51,\"bu_name\":\"高血压管理项目\",\"status_desc\":\"待审核\",\"status\":0,\"user_info\":{\"name\":\"孙医生\",\"cell\":\"13711112222\",\"photo\":\"\"}},{\"id\":52,\"bu_name\":\"糖尿病管理项目\",\"status_desc\":\"已通过\",\"status\":1,\"user_info\":{\"name\":\"钱医生\",\"cell\":\"13733334444\",\"photo\":\"\"}},{\"id\":53,\"bu_name\":\"慢病随访项目\",\"status_desc\":\"待审核\",\"status\":0,\"user_info\":{\"name\":\"吴医生\",\"cell\":\"13755556666\",\"photo\":\"\"}}]}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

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
     * Runs before each test so every screen gets a client built for this class's server address.
     */
    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }


    /** Each applicant shows with the project applied for; only the pending one offers "通过" and "拒绝". */
    @Test
    public void applicantsAreListedWithPassAndRefuse() throws Exception {
        AuditProjectActivity activity = Robolectric.buildActivity(AuditProjectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_project);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        // Position 0 is the pending application with id 51.
        View pending = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(log.toString("UTF-8"), "孙医生", ((TextView) pending.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("申请加入：高血压管理项目", ((TextView) pending.findViewById(R.id.tv_apply)).getText().toString());
        assertTrue(pending.findViewById(R.id.tv_pass).isShown() && pending.findViewById(R.id.tv_refuse).isShown());
        // Position 1 is the approved one, so it shows its status text and hides its pass and
        // refuse group.
        View handled = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已通过", ((TextView) handled.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, handled.findViewById(R.id.group_operator).getVisibility());
    }

    /** "通过" on one pending applicant, confirmed, approves that application; "拒绝" on another, confirmed, refuses it. */
    @Test
    public void applicantsAreApprovedAndRefused() throws Exception {
        AuditProjectActivity activity = Robolectric.buildActivity(AuditProjectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_project);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        Thread.sleep(850); // the rows ignore a tap within 800 ms of the last one, in any screen
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pass).performClick();
        // The tap opens a confirmation naming the applicant and the project, and tv_opt2 is the
        // button that confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定通过孙医生 | 申请加入高血压管理项目 的申请吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_opt2).performClick();
        // Plain toString is enough here because the awaited path is ASCII.
        waitFor(() -> log.toString().contains("apply/approve"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/ehosp/v1/workroom/project/apply/approve?apply_id=51"));

        // Waits past the debounce again before the next tap. The list is laid out again because
        // its rows may have been rebuilt after the approval.
        Thread.sleep(850);
        layOut(list);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt2).performClick();
        waitFor(() -> log.toString().contains("apply/deny"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/ehosp/v1/workroom/project/apply/deny?apply_id=53"));
    }

    /**
     * Measures the list at exactly 1080 px wide and at most 1920 px high, then lays it out there.
     * Without a layout pass the RecyclerView has no view holders to look up.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls for up to 8 seconds, idling the main looper and then sleeping 10 ms so replies from
     * the server threads can be posted. It returns quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
