package com.dorratro.studio.ui.activity.nofityannouncement;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.apiserver.ApiServer;

/** The notice compose screen as the notice list opens it: a scope is picked, the notice written and sent. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReleaseTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("notice-release-api");
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path standIn = dir.resolve("stubs/api-server/data");
        try (Stream<Path> files = Files.walk(standIn)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = data.resolve(standIn.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        Path scope = data.resolve("GET/api/studio/v2/notice/scope.json");
        Files.createDirectories(scope.getParent());
        Files.write(scope, ("{\"code\":200,\"msg\":\"success\",\"data\":{\"scope\":["
                + "{\"scope_object_model\":\"team\",\"scope_object_id\":31,\"scope_object_type\":2,\"title\":\"按团队发送\",\"sub_title\":\"选择团队成员\",\"teams\":["
                + "{\"id\":41,\"name\":\"高血压团队\",\"doctors\":[{\"id\":1,\"name\":\"王医生\"},{\"id\":2,\"name\":\"李护士\"}],\"children\":[{\"id\":411,\"parent_id\":41,\"name\":\"一组\"}]},"
                + "{\"id\":42,\"name\":\"糖尿病团队\",\"doctors\":[{\"id\":3,\"name\":\"张医生\"}],\"children\":[]}]},"
                + "{\"scope_object_model\":\"workroom\",\"scope_object_id\":31,\"scope_object_type\":2,\"title\":\"按患者发送\",\"sub_title\":\"分组或标签\",\"teams\":[],"
                + "\"select_options\":[{\"name\":\"分组\",\"type\":\"group\",\"selected\":[]},{\"name\":\"标签\",\"type\":\"label\",\"selected\":[]}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Path store = data.resolve("POST/api/studio/v1/doc/notice/store.json");
        Files.createDirectories(store.getParent());
        Files.write(store, "{\"code\":200,\"msg\":\"success\",\"data\":88}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Both scope rows show; ticking the first team and sending sends the subject, the content and that team with its group as the scope. */
    @Test
    public void aNoticeForATeamIsSent() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReleaseActivity.class)
                .putExtra("isNoticeRelease", true).putExtra("isUserTemplate", false);
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class, intent).setup().get();
        RecyclerView scopes = activity.findViewById(R.id.rv_area);
        waitFor(() -> scopes.getChildCount() == 2);
        assertEquals("按团队发送", ((TextView) scopes.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("按患者发送", ((TextView) scopes.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView teams = scopes.getChildAt(0).findViewById(R.id.rv_team);
        waitFor(() -> teams.getChildCount() == 2);
        assertEquals("王医生、李护士", ((TextView) teams.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        teams.getChildAt(0).findViewById(R.id.cl_root_lable).performClick();
        ((TextView) activity.findViewById(R.id.et_subject)).setText("复诊提醒");
        ((TextView) activity.findViewById(R.id.et_content)).setText("请本周内回院复诊");
        activity.findViewById(R.id.tv_send).performClick();
        waitFor(activity::isFinishing);

        String requests = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v1/doc/notice/store"));
        assertTrue(requests, requests.contains("subject=复诊提醒") && requests.contains("content=请本周内回院复诊"));
        assertTrue(requests, requests.contains("{\"id\":\"41\",\"name\":\"高血压团队\",\"type\":\"team\"")
                && requests.contains("{\"id\":\"411\",\"name\":\"一组\",\"type\":\"team\"") && !requests.contains("\"id\":\"42\""));
        assertTrue(activity.isFinishing());
    }
}
