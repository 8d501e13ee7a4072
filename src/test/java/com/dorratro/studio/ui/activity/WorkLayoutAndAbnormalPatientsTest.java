/*
 * Drives two patient screens against a local ApiServer that answers from JSON files in a temporary
 * folder and writes every request it gets into a shared buffer. The work-layout list test checks
 * both what the screen shows and the body it posted. The abnormal-data test checks the unread
 * count and rule it shows, then taps "all read" and looks for that request in the log. Each test
 * resets Retrofit so its client uses the address set in the doctor.api.server property, then polls
 * the main looper until the expected text appears.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import stubs.apiserver.ApiServer;

/** Patient screens against the API stand-in, with their answers written to a data folder of their own. */
@RunWith(RobolectricTestRunner.class)
public class WorkLayoutAndAbnormalPatientsTest {

    private static ApiServer server;
    /**
     * Shared by both tests and never emptied, so each test's request checks also see the other
     * test's requests. The asserts only look for substrings, so the order of the tests does not
     * matter.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("patient-api");
        // Answer for the list POST: the pager says total 23 over 3 pages of 10 but carries a
        // single item. This lets the test tell the total label, which reads from the pager, apart
        // from the adapter count, which comes from the items.
        write(data, "POST/api/studio/v2/patient/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":23,\"total_pages\":3},"
                + "\"items\":[{\"user_id\":7,\"name\":\"李雷\",\"cell\":\"13900002222\",\"labels\":[],"
                + "\"warning_info\":{\"bp\":{},\"bg\":{}}}]}}");
        // Answer for the warning GET: total_unread 2 and the template name feed tv_1 and tv_rule,
        // and the empty list gives no rows.
        write(data, "GET/api/studio/v2/warning.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total_unread\":2,"
                + "\"current_template\":{\"template_id\":5,\"template_name\":\"高血压预警规则\"},\"list\":[]}}");
        // The server writes its request lines and bodies into log; the tests search that text.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Writes one canned answer, creating its nested folders first; a file that already exists is
     * overwritten.
     */
    private static void write(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The work-layout list posts the caller's filter with the first page of 10 and shows the server's total and rows. */
    @Test
    public void workLayoutListPostsTheFilterAndShowsTheTotal() throws Exception {
        NetworkUtil.resetRetrofit();
        // params carries the filter as JSON text. The test expects its workroom_id in the posted
        // body, alongside the paging fields the screen adds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkLaoutPatientListActivity.class)
                .putExtra("name", "高血压患者").putExtra("params", "{\"workroom_id\":12,\"type\":3}");
        WorkLaoutPatientListActivity activity = Robolectric.buildActivity(WorkLaoutPatientListActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        // Polls for up to 8 s while the list call finishes on another thread; on timeout the
        // asserts below fail with the request log as their message.
        for (long end = System.currentTimeMillis() + 8000; total.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The request log is used as the assert message, so a failure prints every request the
        // server saw.
        String requests = log.toString("UTF-8");
        // The expected text carries the server's total of 23, not the count of rows returned.
        assertEquals(requests, "当前列表共 23 人", total.getText().toString());
        // The posted body must hold the filter's workroom_id, page 1 and per_page 10, and must not
        // contain a date_type key.
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/list") && requests.contains("\"workroom_id\":12")
                && requests.contains("\"page\":1") && requests.contains("\"per_page\":10") && !requests.contains("date_type"));
        // One item in the answer gives exactly one adapter row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The abnormal-data screen shows the patient's unread count and rule; "all read" sends operator 5 for the patient. */
    @Test
    public void abnormalScreenShowsUnreadCountAndMarksAllRead() throws Exception {
        NetworkUtil.resetRetrofit();
        // The id 7 extra is expected to come back as uid=7 in the "all read" request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientAbnormalActivity.class).putExtra("id", 7);
        PatientAbnormalActivity activity = Robolectric.buildActivity(PatientAbnormalActivity.class, intent).setup().get();
        TextView unread = activity.findViewById(R.id.tv_1);
        for (long end = System.currentTimeMillis() + 8000; unread.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The unread text is built from total_unread 2; the log is the failure message in case the
        // warning call never reached the server.
        assertEquals(log.toString("UTF-8"), "共2条未读预警信息", unread.getText().toString());
        assertEquals("高血压预警规则", ((TextView) activity.findViewById(R.id.tv_rule)).getText().toString());

        // Tapping tv_du sends the "all read" request. It is checked in the log rather than on
        // screen, because nothing shown depends on its answer.
        activity.findViewById(R.id.tv_du).performClick();
        // The values are matched as key=value pairs, not as JSON, so this request's body is
        // form-style. The wait ends once operator=5 appears or 8 s pass.
        for (long end = System.currentTimeMillis() + 8000; !log.toString("UTF-8").contains("operator=5") && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/warning/operator") && requests.contains("uid=7") && requests.contains("operator=5"));
    }
}
