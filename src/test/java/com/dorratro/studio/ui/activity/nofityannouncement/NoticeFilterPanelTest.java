/*
 * Drives two notice patient-picker screens, NotifySelectPatientActivity and
 * MmcNotifySelectPatientActivity, with Robolectric against ApiServer, and counts the patient-list
 * POSTs found in the server's output. Each test stores a project permission for workroom 5, passes
 * a scope bean and that workroom id in the intent, and lets the screen settle. It then taps reset,
 * confirm or a filter tag, checking after each tap that exactly one more list request was made.
 * The log is shared by both tests and never cleared, so every check compares against a count taken
 * just before the taps.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.NoticeScopeInfo;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.apiserver.ApiServer;

/** The notice patient pickers' filter panels: their reset and confirm words reach the screen and load the list again. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFilterPanelTest {

    private static ApiServer server;
    /**
     * Receives everything the server prints, and listRequests searches it for request lines.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("notice-filter-api");
        Path file = data.resolve("POST/api/studio/v2/patient/list_new.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"labels\":[]},{\"user_id\":2,\"name\":\"李雷\",\"labels\":[]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static int listRequests() {
        // Counts occurrences by splitting on the request line. For example, a log holding the line
        // twice, with text after each, splits into three pieces, giving 2.
        return new String(log.toByteArray(), StandardCharsets.UTF_8).split("POST /api/studio/v2/patient/list_new").length - 1;
    }

    private static void settle() throws Exception {
        // Always runs the full 2000 ms with no early exit, so a request that arrives late is still
        // counted before the exact counts below are compared.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first search for the first TextView, this view included, whose text equals the given
     * string. contentEquals compares against any CharSequence, styled text included. Returns null
     * when nothing matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void resetAndConfirmLoadThePatientsAgain() throws Exception {
        NetworkUtil.resetRetrofit();
        // The permission entry's workroom_id 5 matches the workroomId extra, and its filter_data
        // lists are all empty.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":5,\"workroom_type\":1,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        scope.type = "user";
        scope.selected = new ArrayList<>();
        List<Class<? extends Activity>> screens = Arrays.asList(NotifySelectPatientActivity.class, MmcNotifySelectPatientActivity.class);
        // Row k holds the reset and confirm view ids for screens.get(k). The two screens name
        // their views differently, so both lists must stay in the same order.
        int[][] words = {{R.id.rl_resek, R.id.btn_screen_submit}, {R.id.rl_reset, R.id.tv_confirm}};
        for (int k = 0; k < screens.size(); k++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens.get(k)).putExtra("workroomId", 5).putExtra("data", scope);
            Activity activity = Robolectric.buildActivity(screens.get(k), intent).setup().get();
            // Lets the first list load finish, so it is not counted among the requests the taps
            // cause.
            settle();
            int before = listRequests();
            View reset = activity.findViewById(words[k][0]);
            // The reset view is searched inside for its 重置 label, since the text may sit in a
            // child view.
            assertNotNull(withText(reset, "重置"));
            reset.performClick();
            settle();
            // The screen's simple name is the failure message, telling which of the two screens
            // sent the wrong number of requests.
            assertEquals(screens.get(k).getSimpleName(), before + 1, listRequests());
            TextView confirm = activity.findViewById(words[k][1]);
            assertEquals("确定", confirm.getText().toString());
            confirm.performClick();
            settle();
            assertEquals(screens.get(k).getSimpleName(), before + 2, listRequests());
        }
    }

    /** With every patient picked, the filter "男" (sex 0) stays in the scope the confirm button hands back. */
    @Test
    public void maleFilterStaysInTheAllPatientsScope() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":5,\"workroom_type\":1,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        // user_all is the all-patients scope this test checks, unlike the user scope of the first
        // test.
        scope.type = "user_all";
        scope.selected = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifySelectPatientActivity.class).putExtra("workroomId", 5).putExtra("data", scope);
        Activity activity = Robolectric.buildActivity(NotifySelectPatientActivity.class, intent).setup().get();
        settle();
        int before = listRequests();
        // The first tag in the sex row must carry 男 before it is tapped.
        ViewGroup sex = activity.findViewById(R.id.tagFlowLayout_sex);
        assertNotNull(withText(sex.getChildAt(0), "男"));
        sex.getChildAt(0).performClick();
        activity.findViewById(R.id.btn_screen_submit).performClick();
        settle();
        assertEquals(before + 1, listRequests());
        // csb_add hands the scope back. The assertions read the local scope object, so they rely
        // on the screen writing into the very instance it got from the intent.
        activity.findViewById(R.id.csb_add).performClick();
        assertEquals("user_all", scope.getAllType());
        // The filter is kept as JSON text in the id of the first selected entry, and that id is
        // printed if sex 0 is missing.
        assertTrue(scope.selected.get(0).id, scope.selected.get(0).id.contains("\"sex\":0"));
    }
}
