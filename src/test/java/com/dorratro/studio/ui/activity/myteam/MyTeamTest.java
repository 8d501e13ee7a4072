/*
 * Checks with Robolectric that MyTeamActivity fills in the team name, the assistant doctor and the
 * member list from a team-info response. startServer lays one JSON body into a temp directory
 * under its method and path, starts ApiServer on that directory and sets doctor.api.server to the
 * server's address. The test then calls NetworkUtil.resetRetrofit, opens the screen and pumps the
 * main looper until both members have arrived.
 */
package com.dorratro.studio.ui.activity.myteam;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The team screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("myteam-api");
        Path file = data.resolve("GET/api/studio/v1/workroom/team-info.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"team_name\":\"心内团队\","
                + "\"assistant_doc\":{\"doc_id\":3,\"doc_name\":\"王医生\"},\"invite_list\":["
                + "{\"doc_id\":3,\"name\":\"王医生\",\"status\":1},{\"doc_id\":4,\"name\":\"赵医生\",\"status\":0}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed and the real port is read back with getPort. The server's output goes
        // into a buffer that is never read, which keeps it off the console.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // System properties are JVM-wide, so this one is cleared before stopping, so that later
        // test classes in the same JVM do not aim at a closed port.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The team's name, its assistant doctor and its members come from team-info. */
    @Test
    public void teamInfoIsShown() throws Exception {
        // Runs before the activity is built, so the reset comes before the request the screen
        // sends during setup.
        NetworkUtil.resetRetrofit();
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView members = activity.findViewById(R.id.rcv_invite_list);
        // Loops until the adapter holds two items or 8000 ms pass. Idling the main looper runs
        // callbacks posted from the network thread, and the short sleep gives that thread time. On
        // timeout the loop just ends and the count assertion below fails.
        for (long end = System.currentTimeMillis() + 8000;
             members.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("心内团队", ((TextView) activity.findViewById(R.id.tv_team_name)).getText().toString());
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_doctor_assist_name)).getText().toString());
        // Both invite_list entries are counted, although one has status 1 and the other status 0.
        assertEquals(2, members.getAdapter().getItemCount());
    }
}
