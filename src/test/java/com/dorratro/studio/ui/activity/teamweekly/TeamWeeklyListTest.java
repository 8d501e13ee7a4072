package com.dorratro.studio.ui.activity.teamweekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.RunWeeklyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The team weekly report list against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamWeeklyListTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        Path file = data.resolve("GET/api/studio/v1/team/list.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":21,\"name\":\"心内团队\",\"doctor_num\":3,\"patient_num\":40}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The teams with a report permit are listed; a tap opens that team's weekly report. */
    @Test
    public void teamsAreListedAndOpenTheirWeeklyReport() throws Exception {
        NetworkUtil.resetRetrofit();
        TeamWeeklyActivity activity = Robolectric.buildActivity(TeamWeeklyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (long end = System.currentTimeMillis() + 8000;
             list.getAdapter().getItemCount() < 1 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("has_report_permit=1"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("医护3人｜患者40人", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        row.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RunWeeklyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("team_id"));
    }
}
