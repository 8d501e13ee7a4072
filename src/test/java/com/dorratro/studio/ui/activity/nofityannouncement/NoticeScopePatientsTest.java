/*
 * Opens the MMC notice patient picker in Robolectric for workroom 5 against a local ApiServer that
 * answers a two-patient list and an empty managers list. One test checks that patients already in
 * the scope come back ticked and that tapping another adds it to the scope. Two others type into
 * the follow-up completion range boxes and check that the typed maximum is kept. Each test stores
 * the same project permission and builds the activity afresh, passing the scope in the intent.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import stubs.apiserver.ApiServer;

/** Picking the patients a notice goes to, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeScopePatientsTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        // Two patients with user ids 1 and 2; id 1 matches the preselected scope entry.
        Path file = data.resolve("POST/api/studio/v2/patient/list_new.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"labels\":[]},{\"user_id\":2,\"name\":\"李雷\",\"labels\":[]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Path doctors = data.resolve("GET/api/studio/v2/patient/managers.json");
        Files.createDirectories(doctors.getParent());
        Files.write(doctors, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[]}}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Patients chosen earlier come back ticked, and ticking another adds it to the notice's scope. */
    @Test
    public void ticksPatientsIntoTheNoticeScope() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":5,\"workroom_type\":1,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        scope.type = "user";
        scope.selected = new ArrayList<>();
        // Patient 1 is preselected, so the button reads 确定(1) before any tap.
        scope.selected.add(new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean("1", "王芳"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcNotifySelectPatientActivity.class)
                .putExtra("workroomId", 5).putExtra("data", scope);
        MmcNotifySelectPatientActivity activity = Robolectric.buildActivity(MmcNotifySelectPatientActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls for up to 8 seconds, also waiting out an adapter that is still null.
        for (long end = System.currentTimeMillis() + 8000;
             (list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        assertTrue(log.toString("UTF-8").contains("studio/v2/patient/list_new"));
        TextView add = activity.findViewById(R.id.csb_add);
        assertEquals("确定(1)", add.getText().toString());

        // Raw ints used as specs decode to UNSPECIFIED mode, which still gives the list the layout
        // pass that creates its rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Row 1 is patient 2, which is not yet picked.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("确定(2)", add.getText().toString());
        // scope is the object put in the intent, so this checks that the activity added to that
        // same list.
        assertEquals(2, scope.selected.size());
    }

    /** A follow-up completion maximum typed while the minimum box is still empty is kept, not a crash. */
    @Test
    public void completionMaximumTypedBeforeMinimumIsKept() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":5,\"workroom_type\":1,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        scope.type = "user";
        scope.selected = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcNotifySelectPatientActivity.class)
                .putExtra("workroomId", 5).putExtra("data", scope);
        MmcNotifySelectPatientActivity activity = Robolectric.buildActivity(MmcNotifySelectPatientActivity.class, intent).setup().get();
        EditText max = activity.findViewById(R.id.et_complete_max);
        // The box's watcher runs as a coroutine, so a throw there reaches the thread's handler, which on a phone ends the app.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // The handler records the throwable in crash, and the earlier handler is put back in
        // finally even if setText throws.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            max.setText("50");
            // Idling runs the watcher's posted work while the recording handler is still in place.
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // The message shows the caught throwable, or null if there was none.
        assertNull(String.valueOf(crash[0]), crash[0]);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_complete_min)).getText().toString());
        assertEquals("50", max.getText().toString());
    }

    /** With a completion minimum of 20, a maximum of 50 typed digit by digit is kept, not cleared at its first digit. */
    @Test
    public void completionMaximumTypedDigitByDigitIsKept() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":5,\"workroom_type\":1,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        scope.type = "user";
        scope.selected = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcNotifySelectPatientActivity.class)
                .putExtra("workroomId", 5).putExtra("data", scope);
        MmcNotifySelectPatientActivity activity = Robolectric.buildActivity(MmcNotifySelectPatientActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_complete_min)).setText("20");
        // Runs the minimum box's watcher before the maximum is typed.
        ShadowLooper.idleMainLooper();
        EditText max = activity.findViewById(R.id.et_complete_max);
        // After this digit the maximum is 5, below the minimum of 20; idling here lets the watcher
        // see that partial value.
        max.append("5");
        ShadowLooper.idleMainLooper();
        // The box then reads 50, above 20, and must still hold both digits.
        max.append("0");
        ShadowLooper.idleMainLooper();
        assertEquals("50", max.getText().toString());
    }
}
