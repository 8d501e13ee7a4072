/*
 * Covers showing and saving department details through ApiServer, which is started once for the
 * class. It serves the detail GET from a file written at GET/api/studio/v2/dept/detail.json. The
 * first test opens DepartmentInfoActivity for workroom 4 and waits for the description to fill. It
 * then checks the three text fields and the logged query. The second test builds a DataDTO by hand
 * and passes it to EditDepartmentInfoActivity as DEPT_INFO. It changes only the description,
 * submits, waits for the activity to finish, and checks the logged POST body by substring.
 */
package com.dorratro.studio.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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

/** The department information screens (showing, editing) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentInfoTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("department-api");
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

    /** The workroom's department details fill the screen; the room follows the address after a comma. */
    @Test
    public void departmentInfoShowsTheDetails() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentInfoActivity.class).putExtra("workroomId", 4);
        DepartmentInfoActivity activity = Robolectric.buildActivity(DepartmentInfoActivity.class, intent).setup().get();
        TextView desc = activity.findViewById(R.id.tv_department_desc);
        // Waits at most 8000 ms for the description to fill, idling the main looper and sleeping
        // 10 ms per round; if time runs out, the following assertEquals reports the empty text.
        for (long end = System.currentTimeMillis() + 8000; desc.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The request log is passed as the message, so a failure shows what the screen actually
        // requested.
        assertEquals(log.toString("UTF-8"), "内分泌科", desc.getText().toString());
        // The address line joins location_addr and house_addr with a comma: "中山路1号" + "," + "3楼"
        // gives "中山路1号,3楼".
        assertEquals("中山路1号,3楼", ((TextView) activity.findViewById(R.id.tv_department_ads)).getText().toString());
        assertEquals("010-1234", ((TextView) activity.findViewById(R.id.tv_department_cell)).getText().toString());
        // The workroomId extra of 4 must come back as the workroom_id=4 query parameter.
        assertTrue(log.toString("UTF-8").contains("GET /api/studio/v2/dept/detail?workroom_id=4"));
    }

    /** Saving the edited details sends them with the workroom and the location's province, city and district names. */
    @Test
    public void savingTheEditedDetailsSendsThem() throws Exception {
        NetworkUtil.resetRetrofit();
        // Fields are set directly on the DataDTO, and house_addr is left unset; only the fields
        // assigned here can reach the request.
        com.dorratro.studio.model.workroom.WorkRoomDeptDetailResponse.DataDTO info =
                new com.dorratro.studio.model.workroom.WorkRoomDeptDetailResponse.DataDTO();
        info.location_addr = "中山路1号";
        info.tel = "010-1234";
        info.about = "内分泌科";
        info.pname = "北京市";
        info.cityname = "北京市";
        // Only adname is checked in the request, where it must appear as district_name.
        info.adname = "东城区";
        info.dept_img = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDepartmentInfoActivity.class)
                .putExtra("DEPT_INFO", info).putExtra("workroomId", 4);
        EditDepartmentInfoActivity activity = Robolectric.buildActivity(EditDepartmentInfoActivity.class, intent).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.et_department_desc)).setText("糖尿病门诊");
        activity.findViewById(R.id.tv_submit).performClick();
        for (long end = System.currentTimeMillis() + 8000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String logged = log.toString("UTF-8");
        assertTrue(logged, logged.contains("POST /api/studio/v2/dept/storage"));
        // Matched as substrings of the whole log and not parsed, so the JSON must be compact: no
        // spaces after the colons, and workroom_id must be a bare number.
        assertTrue(logged, logged.contains("\"workroom_id\":4") && logged.contains("\"about\":\"糖尿病门诊\"")
                && logged.contains("\"tel\":\"010-1234\"") && logged.contains("\"district_name\":\"东城区\""));
        assertTrue(activity.isFinishing());
    }
}
