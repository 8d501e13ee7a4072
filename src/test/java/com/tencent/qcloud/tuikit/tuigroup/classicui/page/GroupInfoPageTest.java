package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;

import com.prinozo.libcommon.network.CommonNetUtil;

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

/** The chat group's info page against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoPageTest {

    /**
     * Shared by every test in the class, from startServer to stopServer.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        Path file = data.resolve("POST/api/ehosp/v1/im/group/info.json");
        Files.createDirectories(file.getParent());
        // Two members in member_list give the expected count of 2 and two list rows; expire_end
        // carries a time the screen must drop.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"group_name\":\"控糖一群\",\"is_msg_push\":1,"
                + "\"expire_end\":\"2026-03-01 08:00:00\",\"member_list\":["
                + "{\"account\":\"doc-1\",\"name\":\"王医生\",\"biz_role\":\"owner\"},"
                + "{\"account\":\"pat-1\",\"name\":\"李患者\",\"biz_role\":\"patient\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which getPort then reports for the address
        // below.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // The page's requests must go to this address for the request log check to pass.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared first so nothing later in the run builds a client against a
        // stopped server.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The group's name, member count, members and service end day come from the group-info request. */
    @Test
    public void groupInfoPageShowsTheGroup() throws Exception {
        // CommonNetUtil keeps the first client it builds; an earlier test's may point at a stopped server.
        java.lang.reflect.Field client = CommonNetUtil.class.getDeclaredField("sRetrofit");
        client.setAccessible(true);
        // Setting the static client to null makes the next request build a new one that reads the
        // current server address.
        client.set(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPeopleInfoActivity.class)
                .putExtra("group_id", "g-42");
        GroupPeopleInfoActivity activity = Robolectric.buildActivity(GroupPeopleInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_group_name);
        // Polls for up to 8 seconds: the reply comes back on another thread, and idling the main
        // looper lets its posted UI update run; an empty name means the data has not arrived yet.
        for (long end = System.currentTimeMillis() + 8000;
             name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(log.toString("UTF-8"), "控糖一群", name.getText().toString());
        assertEquals("群成员（2）", ((TextView) activity.findViewById(R.id.tv_group_count)).getText().toString());
        // Only the day part of expire_end is shown; its time of day is dropped.
        assertEquals("2026-03-01", ((TextView) activity.findViewById(R.id.tv_group_time)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.selected_list)).getAdapter().getItemCount());
        String requests = log.toString("UTF-8");
        // group_id=g-42 must appear in the logged request, showing the id from the Intent extra
        // was sent.
        assertTrue(requests, requests.contains("POST /api/ehosp/v1/im/group/info") && requests.contains("group_id=g-42"));
    }
}
