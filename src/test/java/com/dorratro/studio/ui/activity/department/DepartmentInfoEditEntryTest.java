/*
 * Checks the path from DepartmentInfoActivity to EditDepartmentInfoActivity. ApiServer answers the
 * department-detail GET with an answer file that startServer writes into a temporary directory.
 * The test opens the info screen for workroom 4 and waits until tv_department_cell has text, which
 * marks the details as applied. It then checks the title bar's tv_right and clicks it. Finally it
 * reads the started intent from Robolectric's shadow application to confirm the target class and
 * its extras.
 */
package com.dorratro.studio.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.workroom.WorkRoomDeptDetailResponse;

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

/** The department information screen's way to its edit screen: the title bar's 编辑. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentInfoEditEntryTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("department-edit-api");
        // The file path has no query string; the same answer serves the detail request the screen
        // makes with its workroom_id query.
        Path file = data.resolve("GET/api/studio/v2/dept/detail.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"location_addr\":\"中山路1号\",\"house_addr\":\"3楼\","
                + "\"tel\":\"010-1234\",\"about\":\"内分泌科\",\"dept_img\":\"\"}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Once the details are in, the bar shows 编辑; a tap opens the edit screen with those details and the workroom. */
    @Test
    public void editWordOpensTheEditScreenWithTheDetails() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentInfoActivity.class).putExtra("workroomId", 4);
        DepartmentInfoActivity activity = Robolectric.buildActivity(DepartmentInfoActivity.class, intent).setup().get();
        TextView cell = activity.findViewById(R.id.tv_department_cell);
        // Waits at most 8000 ms for the phone field to fill, idling the main looper and sleeping
        // 10 ms per round; the checks below run whether or not it filled.
        for (long end = System.currentTimeMillis() + 8000; cell.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The lookup is limited to titleView, so a tv_right id used elsewhere in the layout cannot
        // be picked up instead.
        TextView edit = activity.findViewById(R.id.titleView).findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("编辑", edit.getText().toString());

        edit.performClick();
        // getNextStartedActivity takes the next recorded start intent from the shadow application;
        // it is null if the click started nothing, and the next line then fails.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditDepartmentInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of matching.
        assertEquals(4, next.getIntExtra("workroomId", 0));
        // tel must equal the served "010-1234", which shows the edit screen receives the loaded
        // details and not an empty DataDTO.
        assertEquals("010-1234", ((WorkRoomDeptDetailResponse.DataDTO) next.getSerializableExtra("DEPT_INFO")).tel);
    }
}
