package com.dorratro.studio.ui.activity.doctorprocess;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/**
 * Doctor-process screens against the API stand-in, each with its own answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessScreensTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Before the application starts, since it reads the server setting when it picks its hosts. */
    @BeforeClass
    public static void startServer() throws Exception {
        answer("GET/api/ehosp/v2/doc/apply/result.json",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"p1\":\"审核中\",\"p2\":\"预计3个工作日完成\"}}");
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void answer(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The department-studio result screen asks for its page's review state and shows both lines. */
    @Test
    public void departmentStudioResultShowsTheReviewState() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentStudioResultActivity.class)
                .putExtra("page", "dept_workroom");
        DepartmentStudioResultActivity activity = Robolectric.buildActivity(DepartmentStudioResultActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        for (long end = System.currentTimeMillis() + 8000; status.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(log.toString("UTF-8"), "审核中", status.getText().toString());
        assertEquals("预计3个工作日完成", ((TextView) activity.findViewById(R.id.tv_check_date)).getText().toString());
        assertEquals(true, log.toString("UTF-8").contains("GET /api/ehosp/v2/doc/apply/result?page=dept_workroom"));
    }
}
