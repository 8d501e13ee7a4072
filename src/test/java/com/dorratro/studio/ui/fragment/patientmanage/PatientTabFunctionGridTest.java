/*
 * Builds the main screen under Robolectric against a local ApiServer and checks the patients tab
 * once its function grid is filled. startServer copies the shared response files into a fresh
 * temporary directory, overwrites three of them, starts the server there and publishes its address
 * in a system property; stopServer clears the property and stops the server. The test builds the
 * activity and polls with waitFor until the grid and the child group list are filled and laid out.
 * It then checks row texts and on-screen heights.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.ui.activity.StudioMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.apiserver.ApiServer;

/** The 科室 tab with its function grid filled: the group list and 添加患者 below it are still on screen. */
@RunWith(RobolectricTestRunner.class)
public class PatientTabFunctionGridTest {

    private static ApiServer server;
    private static Path data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("patient-tab-grid-api");
        Path dir = Paths.get("").toAbsolutePath();
        // Climbs from the working directory until a folder holding stubs is found, so the run
        // works from the module or from a folder above it.
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path standIn = dir.resolve("stubs/api-server/data");
        try (Stream<Path> files = Files.walk(standIn)) {
            // Files.walk yields a Stream, so its iterator is cast to Iterable for a for-each loop;
            // relativize keeps each file's subfolders in the copy.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = data.resolve(standIn.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // Written after the copy, so Files.write truncates and replaces any copied file of the
        // same name; its three groups are the three rows the test waits for.
        write("GET/api/studio/v2/patient/project/groups.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"groups\":["
                + "{\"workroom_id\":\"11\",\"id\":21,\"key\":\"studio_patients\",\"name\":\"全部患者\",\"icon\":\"\",\"user_count\":\"12\"},"
                + "{\"workroom_id\":\"11\",\"id\":23,\"key\":\"service_pack_patients\",\"name\":\"服务包患者\",\"icon\":\"\",\"user_count\":\"5\"},"
                + "{\"workroom_id\":\"11\",\"id\":22,\"key\":\"abnormal_patients\",\"name\":\"异常患者\",\"icon\":\"\",\"user_count\":\"3\",\"children\":["
                + "{\"key\":\"abnormal_patients_in_hospital\",\"user_count\":\"1\"},{\"key\":\"abnormal_patients_home\",\"user_count\":\"2\"},"
                + "{\"key\":\"abnormal_patients_no_intervene\",\"user_count\":\"3\"}]}]}}");
        write("GET/api/studio/v2/patient/tab/config.json", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":1,\"workroom_id\":11,"
                + "\"workroom_type\":2,\"name\":\"全部患者\",\"business_tag\":\"dept\",\"business_sub\":\"dept\",\"is_show_add_patient\":true}]}");
        write("POST/doctor/station/action/v1.0.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"actions\":["
                + "{\"showName\":\"团队分组\",\"actionKey\":\"WorkroomStation.Group\",\"icon\":\"\",\"type\":2},"
                + "{\"showName\":\"标签管理\",\"actionKey\":\"WorkroomStation.Label\",\"icon\":\"\",\"type\":2},"
                + "{\"showName\":\"患者分配\",\"actionKey\":\"WorkroomStation.Distribution\",\"icon\":\"\",\"type\":2}]}}");
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        // The address uses whatever getPort() reports after start(), because the server was
        // created with port 0.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so later test classes in the same JVM don't read a stopped server's address.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s of wall-clock time; on timeout it returns quietly and the
        // assertions after it report the failure.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // idleFor runs due main-looper work and moves the looper clock 50 ms forward each
            // round, so delayed posts come due; the real sleep lets other threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The height of the part of view that is on screen (0 when a parent clips it away). */
    private static int shownHeight(View view) {
        Rect rect = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(rect) ? rect.height() : 0;
    }

    @Test
    public void groupListAndAddPatientShowBelowTheFunctionGrid() throws Exception {
        NetworkUtil.resetRetrofit();
        HltNetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before the activity is created.
        SharePreUtils.getCommonShare(app).edit().putBoolean("patientManageGuideShow", true).commit();
        StudioMainActivity main = Robolectric.buildActivity(StudioMainActivity.class).setup().get();
        PatientManageFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PatientManageFragment) {
                tab = (PatientManageFragment) f;
            }
        }
        // Copied into an effectively final local because tab is reassigned in the loop and the
        // lambdas below capture it.
        PatientManageFragment patients = tab;
        RecyclerView grid = patients.getView().findViewById(R.id.recyclerView_function);
        // Waits for 7 grid items, all laid out as children, and for the fragment in R.id.fl to
        // have a view whose recycler_view holds the 3 stubbed groups; the lookups repeat because
        // that child fragment may not exist on early rounds.
        waitFor(() -> grid.getAdapter().getItemCount() == 7 && grid.getChildCount() == 7
                && patients.getChildFragmentManager().findFragmentById(R.id.fl) != null
                && patients.getChildFragmentManager().findFragmentById(R.id.fl).getView() != null
                && ((RecyclerView) patients.getChildFragmentManager().findFragmentById(R.id.fl).getView()
                        .findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        View group = patients.getChildFragmentManager().findFragmentById(R.id.fl).getView();
        RecyclerView list = group.findViewById(R.id.recycler_view);
        // A second wait, since the adapter can count 3 groups before the rows exist as child
        // views.
        waitFor(() -> list.getChildCount() == 3);

        // Child index equals adapter position here only because all 7 grid items were children
        // when the wait ended.
        assertEquals("团队分组", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertEquals("患者分配", ((TextView) grid.getChildAt(5).findViewById(R.id.tv_text)).getText().toString());
        assertTrue("function grid shown", shownHeight(grid) > 0);
        assertEquals("group rows laid out", 3, list.getChildCount());
        String[] names = {"全部患者", "服务包患者", "异常患者"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // A row pushed below the grid or clipped away has a visible height of 0 and fails
            // here.
            assertTrue(names[i] + " row on screen", shownHeight(row) > 0);
        }
        View add = group.findViewById(R.id.fl_add_patient);
        assertEquals("添加患者", ((TextView) add.findViewById(R.id.tv_add_patient_content)).getText().toString());
        assertTrue("添加患者 on screen", shownHeight(add) > 0);
    }
}
