/*
 * Drives the main screen's patients tab under Robolectric against a local ApiServer, once per kind
 * of tab configuration. startServer copies the shared response files into a temporary directory,
 * overwrites the project-list, group and patient-list responses, and starts the server with its
 * request log going to log. Each test then writes its own tab config before calling
 * patientTabList, which builds the activity and waits for two rows. The tests check both what was
 * shown and, through log, which requests were made.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity;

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
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.apiserver.ApiServer;

/** The main screen's patients tab, as the log-in leaves it: one project, its first tab's child list. */
@RunWith(RobolectricTestRunner.class)
public class PatientTabTest {

    private static ApiServer server;
    private static Path data;
    /**
     * Receives the server's request log; it is never reset, so it holds the requests of every test
     * run so far in this class.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("patient-tab-api");
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path standIn = dir.resolve("stubs/api-server/data");
        try (Stream<Path> files = Files.walk(standIn)) {
            // Copies every regular file with its subfolders; the for-each loop needs the stream's
            // iterator cast to Iterable.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = data.resolve(standIn.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // One department project with workroom_id 11, the id the groups request is expected to
        // carry.
        write("GET/api/studio/v1/workroom/dept/project/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"data\":[{\"workroom_id\":11,"
                + "\"bu_id\":\"b11\",\"tag\":\"dept_workroom\",\"name\":\"心内科工作室\",\"short_name\":\"心内科\",\"dept_name\":\"心内科\"}]}}");
        // Two groups, so the first test's wait for two rows is met; the abnormal group carries the
        // sub-counts the first test checks.
        write("GET/api/studio/v2/patient/project/groups.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"groups\":["
                + "{\"workroom_id\":\"11\",\"id\":21,\"key\":\"studio_patients\",\"name\":\"全部患者\",\"icon\":\"\",\"user_count\":\"12\"},"
                + "{\"workroom_id\":\"11\",\"id\":22,\"key\":\"abnormal_patients\",\"name\":\"异常患者\",\"icon\":\"\",\"user_count\":\"3\",\"children\":["
                + "{\"key\":\"abnormal_patients_in_hospital\",\"user_count\":\"1\"},{\"key\":\"abnormal_patients_home\",\"user_count\":\"2\"},"
                + "{\"key\":\"abnormal_patients_no_intervene\",\"user_count\":\"3\"}]}]}}");
        // Two patients with a pager total of 2, the source of the second test's two rows and its
        // count line.
        write("POST/api/studio/v2/patient/list_new.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"items\":["
                + "{\"user_id\":101,\"name\":\"王芳\",\"cell\":\"13900001111\",\"labels\":[{\"id\":3,\"name\":\"糖尿病\"}],\"warning_info\":{\"bp\":{},\"bg\":{}}},"
                + "{\"user_id\":102,\"name\":\"李强\",\"cell\":\"13900002222\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}],"
                + "\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":2}}}");
        // Logging into log lets the tests assert on request lines and bodies.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Files.write truncates, so a test's config replaces the previous test's one on the shared
     * server.
     */
    private static void write(String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s; idleMainLooper runs the main looper's pending work each round and
        // the short sleep lets other threads progress. A timeout is silent, and the assertions
        // that follow report it.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Opens the main screen (the patients-tab guide already seen) and returns the list its patients tab shows. */
    private static RecyclerView patientTabList() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        SharePreUtils.getCommonShare(app).edit().putBoolean("patientManageGuideShow", true).commit();
        StudioMainActivity main = Robolectric.buildActivity(StudioMainActivity.class).setup().get();
        // The last PatientManageFragment found wins; patients below is a copy because tab is
        // reassigned and can't be captured by the lambdas.
        PatientManageFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PatientManageFragment) {
                tab = (PatientManageFragment) f;
            }
        }
        PatientManageFragment patients = tab;
        // The child fragment in R.id.fl may not exist or have a view yet, so both are checked
        // before the list is looked up.
        waitFor(() -> patients.getChildFragmentManager().findFragmentById(R.id.fl) != null
                && patients.getChildFragmentManager().findFragmentById(R.id.fl).getView() != null);
        RecyclerView list = patients.getChildFragmentManager().findFragmentById(R.id.fl).getView().findViewById(R.id.recycler_view);
        // Exactly 2 items: both tests' stubs yield two rows (two groups, or two patients), so a
        // stub with another count would run the full 10 s wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A plain tab lists its project's groups with their counts (the abnormal one with its sub-counts); a tap on a group opens its patient list. */
    @Test
    public void groupsAreShownAndATapOpensTheGroup() throws Exception {
        write("GET/api/studio/v2/patient/tab/config.json", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":1,\"workroom_id\":11,"
                + "\"workroom_type\":2,\"name\":\"全部患者\",\"business_tag\":\"dept\",\"business_sub\":\"dept\",\"is_show_add_patient\":true}]}");
        RecyclerView list = patientTabList();

        String requests = log.toString("UTF-8");
        // workroom_id=11 comes from the stubbed project list, which the tab config also names.
        assertTrue(requests, requests.contains("GET /api/studio/v2/patient/project/groups?workroom_id=11"));
        View all = list.getChildAt(0), abnormal = list.getChildAt(1);
        assertEquals("全部患者", text(all, R.id.tv_name));
        // The count text is user_count with 人 appended: "12" shows as 12人.
        assertEquals("12人", text(all, R.id.tv_count));
        // Only the abnormal group shows the sub-count block; the plain group's block is GONE.
        assertEquals(View.GONE, all.findViewById(R.id.ll_abnormal_patients_info).getVisibility());
        assertEquals("异常患者", text(abnormal, R.id.tv_name));
        assertEquals("1", text(abnormal, R.id.tv_abnormal_patients_in_hospital_user_count));
        assertEquals("2", text(abnormal, R.id.tv_abnormal_patients_home_user_count));

        // The click starts an activity; getNextStartedActivity reads its Intent from the shadow
        // application without running it.
        all.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SaasNotifySelectPatientActivity.class.getName(), next.getComponent().getClassName());
        // group_key and title come from the tapped group's key and name.
        assertEquals("studio_patients", next.getStringExtra("group_key"));
        assertEquals("全部患者", next.getStringExtra("title"));
    }

    /** A sugar-control tab lists its patients from the tab's list request, with the count above. */
    @Test
    public void sugarControlTabListsItsPatients() throws Exception {
        write("GET/api/studio/v2/patient/tab/config.json", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":2,\"workroom_id\":12,"
                + "\"workroom_type\":6,\"name\":\"控糖\",\"business_tag\":\"sugar_control_assist\",\"business_sub\":\"dept\",\"is_show_add_patient\":true,"
                + "\"filter\":{\"show_time\":true,\"show_sex\":true},\"filter_data\":{}}]}");
        RecyclerView list = patientTabList();

        String requests = log.toString("UTF-8");
        // The list request is a POST whose body carries workroom_id as the string "12" and tab as
        // the number 2, both taken from the tab config written above.
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/list_new") && requests.contains("\"workroom_id\":\"12\"")
                && requests.contains("\"tab\":2"));
        assertEquals("王芳", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("13900001111", text(list.getChildAt(0), R.id.tv_mobile));
        assertEquals("李强", text(list.getChildAt(1), R.id.tv_name));
        // Three parents up from the list is the view holding tv_num, so a change to that nesting
        // breaks this lookup.
        View root = (View) list.getParent().getParent().getParent();
        // The count line reflects the two patients stubbed for list_new.
        assertEquals("当前列表 2 人", ((TextView) root.findViewById(R.id.tv_num)).getText().toString());
    }
}
