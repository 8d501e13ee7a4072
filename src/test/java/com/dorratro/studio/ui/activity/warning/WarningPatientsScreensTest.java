/*
 * Drives the patient screens of a patient group and of a warning plan against a local ApiServer
 * whose answers are written as files in startServer. WarningPatientActivity lists patients and
 * starts SelectProjectActivity from its add and remove buttons. The tests capture that intent
 * rather than launch it, and then either build the picker from it or open
 * RemovePatientToWarningActivity directly through open, using the extras the picker would pass.
 * Ticking candidates and pressing the button sends an add or remove request, which the tests check
 * by searching the server log for its form body. One test overwrites an answer file and restores
 * it in a finally block.
 */
package com.dorratro.studio.ui.activity.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.PatientTabConfig;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The patients of a patient group and of a warning plan, added and removed, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WarningPatientsScreensTest {

    private static ApiServer server;
    /**
     * Kept static so a test can overwrite an answer file and later write the original bytes back.
     */
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("warn-patients-api");
        // The group answer and the plan answer on the next line list the same two patients. The
        // second patient has an empty name, which the group screen must show as "(未完善信息)".
        write(data, "POST/api/studio/v2/patient/groups/group/users.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":2,\"total_pages\":1},\"items\":[{\"user_id\":301,\"name\":\"刘患者\",\"cell\":\"13600001111\",\"membership_flag\":true,\"labels\":[{\"id\":1,\"name\":\"高血压\"}],\"warning_info\":{\"bp\":{\"measure_date\":\"2024-05-01\"},\"bg\":{}}},{\"user_id\":302,\"name\":\"\",\"cell\":\"13600002222\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}]}}");
        write(data, "GET/api/studio/v2/warning/template/patient.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":2,\"total_pages\":1},\"items\":[{\"user_id\":301,\"name\":\"刘患者\",\"cell\":\"13600001111\",\"membership_flag\":true,\"labels\":[{\"id\":1,\"name\":\"高血压\"}],\"warning_info\":{\"bp\":{\"measure_date\":\"2024-05-01\"},\"bg\":{}}},{\"user_id\":302,\"name\":\"\",\"cell\":\"13600002222\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}]}}");
        // Candidate answers for the group flow and, on the next line, the plan flow, each listing
        // patients 401 and 402. The tests tick these ids.
        write(data, "POST/api/studio/v2/patient/groups/patient/act.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"current_page\":1,\"total\":2},\"items\":[{\"user_id\":401,\"name\":\"何患者\",\"cell\":\"13500001111\",\"labels\":[{\"id\":2,\"name\":\"糖尿病\"}]},{\"user_id\":402,\"name\":\"吕患者\",\"cell\":\"13500002222\",\"labels\":[]}]}}");
        write(data, "POST/api/studio/v2/warning/template/search_patients.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"current_page\":1,\"total\":2},\"items\":[{\"user_id\":401,\"name\":\"何患者\",\"cell\":\"13500001111\",\"labels\":[{\"id\":2,\"name\":\"糖尿病\"}]},{\"user_id\":402,\"name\":\"吕患者\",\"cell\":\"13500002222\",\"labels\":[]}]}}");
        // The add and remove answers carry null data; the tests look only at what was sent.
        write(data, "POST/api/studio/v2/patient/groups/add/patient.json", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        write(data, "POST/api/studio/v2/warning/template/remove/patient.json", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        // Two projects are listed. The second has id 2 and workroom_id 9, and it is the row the
        // picker test taps.
        write(data, "GET/api/studio/v2/patient/tab/config.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":1,\"workroom_id\":11,\"name\":\"全部患者\"},{\"id\":2,\"workroom_id\":9,\"name\":\"高血压项目\"}]}");
        // Two groups with keys g1 and g2; tapping position 1 must pass "g2" on.
        write(data, "GET/api/studio/v2/patient/groups/default.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"groups\":[{\"name\":\"一组\",\"key\":\"g1\"},{\"name\":\"二组\",\"key\":\"g2\"}]}}");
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

    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }


    /** A group's patients are listed; "添加患者" leads, through the project, to the candidates, and ticked ones are added to the group. */
    @Test
    public void groupPatientsAreListedAndAdded() throws Exception {
        // The group screen takes its group id, tab and workroom from these extras; the group id 5
        // reappears in the request body checked at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningPatientActivity.class)
                .putExtra("from", "group").putExtra("id", 5).putExtra("tab", 2).putExtra("workroom_id", 9);
        WarningPatientActivity group = Robolectric.buildActivity(WarningPatientActivity.class, intent).setup().get();
        RecyclerView patients = group.findViewById(R.id.recycler_view);
        waitFor(() -> patients.getAdapter().getItemCount() == 2);
        layOut(patients);
        assertEquals(log.toString("UTF-8"), "刘患者", ((TextView) patients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("(未完善信息)", ((TextView) patients.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
        // This button only starts the project picker. Its intent is checked here, and the
        // candidates screen is then opened directly with open.
        group.findViewById(R.id.csb_add).performClick();
        Intent select = Shadows.shadowOf(group).getNextStartedActivity();
        assertEquals(SelectProjectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("add", select.getStringExtra("type"));

        RemovePatientToWarningActivity add = open("group", "add", 5);
        RecyclerView candidates = add.findViewById(R.id.recycler_view);
        waitFor(() -> candidates.getAdapter().getItemCount() == 2);
        layOut(candidates);
        // Tapping both rows ticks 401 and then 402, so the button label must count 2.
        candidates.findViewHolderForAdapterPosition(0).itemView.performClick();
        candidates.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("添加(2)", ((TextView) add.findViewById(R.id.csb_add)).getText().toString());
        add.findViewById(R.id.csb_add).performClick();
        // Waits until the add request appears in the log, so the assertion below can check its
        // body.
        waitFor(() -> log.toString().contains("groups/add/patient"));
        // The form body carries group id 5, workroom 9 from open's workroomId extra, and the
        // ticked ids joined by a comma, which is URL-encoded as %2C.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("group_id=5&workroom_id=9&user_ids=401%2C402"));
    }

    /** A list answer without its data object, for a group and for a plan: the refresh empties the list and shows the no-patients view. */
    @Test
    public void answerWithoutDataShowsNoPatients() throws Exception {
        // Each pair gives a screen's "from" value and the answer file that screen's list is read
        // from.
        String[][] screens = {{"group", "POST/api/studio/v2/patient/groups/group/users.json"}, {"warning", "GET/api/studio/v2/warning/template/patient.json"}};
        for (String[] screen : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningPatientActivity.class)
                    .putExtra("from", screen[0]).putExtra("id", 5).putExtra("tab", 2).putExtra("workroom_id", 9);
            WarningPatientActivity patients = Robolectric.buildActivity(WarningPatientActivity.class, intent).setup().get();
            RecyclerView list = patients.findViewById(R.id.recycler_view);
            View noData = patients.findViewById(R.id.rl_nodata);
            // The first load must finish with the full answer before the file is replaced, so that
            // the refresh is what empties the list.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            Path file = data.resolve(screen[1]);
            byte[] full = Files.readAllBytes(file);
            // The replacement keeps code 200 but has no data object.
            Files.write(file, "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            try {
                // Calls the refresh callback directly instead of pulling the layout.
                patients.onRefresh((RefreshLayout) patients.findViewById(R.id.srl_refresh));
                waitFor(() -> noData.getVisibility() == View.VISIBLE);
                assertEquals(screen[0], View.VISIBLE, noData.getVisibility());
                assertEquals(screen[0], 0, list.getAdapter().getItemCount());
            } finally {
                // Restores the full answer even when an assertion fails, so the next screen in the
                // loop and later tests still get two patients.
                Files.write(file, full);
            }
        }
    }

    /** A patient unticked on the search screen comes back unticked on the candidates list. */
    @Test
    public void patientUntickedOnSearchIsShownUnticked() throws Exception {
        RemovePatientToWarningActivity add = open("group", "add", 5);
        RecyclerView candidates = add.findViewById(R.id.recycler_view);
        waitFor(() -> candidates.getAdapter().getItemCount() == 2);
        layOut(candidates);
        candidates.findViewHolderForAdapterPosition(0).itemView.performClick();
        candidates.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("添加(2)", ((TextView) add.findViewById(R.id.csb_add)).getText().toString());
        // What the search screen sends back once 吕患者 (402) is unticked there.
        EventBus.getDefault().post(new ArrayList<>(Collections.singletonList(401)));
        // Delivers the posted list on the main looper before the label is read. Only the ids in
        // that list should stay ticked.
        ShadowLooper.idleMainLooper();
        // Lays out again so the row at position 1 reflects the new state before its image is read.
        layOut(candidates);
        assertEquals("添加(1)", ((TextView) add.findViewById(R.id.csb_add)).getText().toString());
        ImageView tick = candidates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv);
        // The tick is compared by the resource its drawable was created from.
        assertEquals(R.mipmap.group_invite_unselected, Shadows.shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    /** A warning plan's "移除患者" leads to its patients, and the ticked one is removed from the plan. */
    @Test
    public void planPatientIsRemoved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningPatientActivity.class)
                .putExtra("from", "warning").putExtra("id", 6);
        WarningPatientActivity plan = Robolectric.buildActivity(WarningPatientActivity.class, intent).setup().get();
        RecyclerView patients = plan.findViewById(R.id.recycler_view);
        waitFor(() -> patients.getAdapter().getItemCount() == 2);
        plan.findViewById(R.id.csb_remove).performClick();
        assertEquals("remove", Shadows.shadowOf(plan).getNextStartedActivity().getStringExtra("type"));

        RemovePatientToWarningActivity remove = open("warning", "remove", 6);
        RecyclerView candidates = remove.findViewById(R.id.recycler_view);
        waitFor(() -> candidates.getAdapter().getItemCount() == 2);
        layOut(candidates);
        // Ticks only position 1, which is patient 402.
        candidates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The remove screen sends its request from the csb_add button as well.
        remove.findViewById(R.id.csb_add).performClick();
        waitFor(() -> log.toString().contains("template/remove/patient"));
        // template_id is the plan id 6 passed to open, and workroom_id is open's fixed 9.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("template_id=6&workroom_id=9&user_ids=402"));
    }

    /** The pick step: a plan's "添加患者" lists the projects for warning settings, a group's "移除患者" its project's groups; the row tapped leads on with it. */
    @Test
    public void projectIsPickedToAddOrRemove() throws Exception {
        SelectProjectActivity plan = pick(new Intent().putExtra("from", "warning").putExtra("id", 6), R.id.csb_add);
        RecyclerView projects = plan.findViewById(R.id.rv_project);
        // The adapter can still be null before the answer arrives, so it is checked before its
        // count is read.
        waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() == 2);
        // For a plan, the project list is requested with scene=warning_set.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("GET /api/studio/v2/patient/tab/config?scene=warning_set"));
        layOut(projects);
        View project = projects.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("高血压项目", ((TextView) project.findViewById(R.id.tv_name)).getText().toString());
        project.performClick();
        Intent next = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(RemovePatientToWarningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("add", next.getStringExtra("type"));
        // workroomId 9 and project id 2 both come from the tapped row, the second project in the
        // tab config answer.
        assertEquals(9, next.getIntExtra("workroomId", 0));
        assertEquals(2, ((PatientTabConfig.DataBean) next.getSerializableExtra("project")).getId());

        SelectProjectActivity group = pick(new Intent().putExtra("from", "group").putExtra("id", 5).putExtra("tab", 2).putExtra("workroom_id", 9), R.id.csb_remove);
        RecyclerView groups = group.findViewById(R.id.rv_project);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // For a group, the picker instead requests the default groups with the tab 2 and workroom
        // 9 passed to the patients screen.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("GET /api/studio/v2/patient/groups/default?tab=2&workroom_id=9"));
        layOut(groups);
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        next = Shadows.shadowOf(group).getNextStartedActivity();
        assertEquals("remove", next.getStringExtra("type"));
        assertEquals("g2", next.getStringExtra("groupKey"));
        // The group id 5 is passed on from the patients screen through the picker.
        assertEquals(5, next.getIntExtra("id", 0));
    }

    /** Opens the project picker from the patients screen's button, as a user does. */
    private static SelectProjectActivity pick(Intent extras, int button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningPatientActivity.class).putExtras(extras);
        WarningPatientActivity patients = Robolectric.buildActivity(WarningPatientActivity.class, intent).setup().get();
        patients.findViewById(button).performClick();
        // The picker is built from the intent that the tap recorded, so it receives exactly the
        // extras the patients screen passed.
        return Robolectric.buildActivity(SelectProjectActivity.class, Shadows.shadowOf(patients).getNextStartedActivity()).setup().get();
    }

    /** Opens the candidates screen as SelectProjectActivity does once a project is picked. */
    private static RemovePatientToWarningActivity open(String from, String type, int id) {
        // groupKey "g1", workroomId 9 and project id 2 are the same for every call; only from,
        // type and id vary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemovePatientToWarningActivity.class)
                .putExtra("from", from).putExtra("type", type).putExtra("id", id).putExtra("workroomId", 9)
                .putExtra("groupKey", "g1")
                .putExtra("project", new Gson().fromJson("{\"id\":2,\"workroom_id\":9,\"name\":\"高血压项目\",\"filter\":{\"show_tag\":false,\"show_time\":true}}", PatientTabConfig.DataBean.class));
        return Robolectric.buildActivity(RemovePatientToWarningActivity.class, intent).setup().get();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
