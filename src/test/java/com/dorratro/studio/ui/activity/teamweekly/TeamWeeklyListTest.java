/*
 * Checks the team weekly report list against an okhttp MockWebServer whose queued answers are
 * served in order, one per request. The server starts once for the class, and its address goes
 * into the doctor.api.server system property. The first test delays its answer so an adapter
 * observer can be attached first, then checks that the adapter was notified exactly once and on
 * the main thread, that the request asked for permitted teams, and that rows render and open the
 * weekly report. The second test queues an HTTP 500 and expects the empty view and an empty
 * adapter.
 */
package com.dorratro.studio.ui.activity.teamweekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The team weekly report list, answered by a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class TeamWeeklyListTest {

    /**
     * One server for both tests; each test queues exactly one answer before building its screen,
     * so every screen consumes its own.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // Read after start, since the port is only assigned once the server is running.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("doctor.api.server");
        server.shutdown();
    }

    /**
     * The teams with a report permit are listed; a tap opens that team's weekly report. The list's
     * enqueue callback fills the adapter, so (as on a device) it runs on the main thread.
     */
    @Test
    public void teamsAreListedOnTheMainThreadAndOpenTheirWeeklyReport() throws Exception {
        // Called inside each test, since this class has no @Before, so neither test inherits the
        // other's Retrofit setup.
        NetworkUtil.resetRetrofit();
        // answered late, so the screen is up and watched before the teams come
        server.enqueue(new MockResponse().setHeadersDelay(1500, TimeUnit.MILLISECONDS).setBody("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":21,\"name\":\"心内团队\",\"doctor_num\":3,\"patient_num\":40},"
                + "{\"id\":22,\"name\":\"糖尿病团队\",\"doctor_num\":2,\"patient_num\":15}]}"));
        // setup() runs create through resume, which sends the list request that waits on the
        // delayed answer.
        TeamWeeklyActivity activity = Robolectric.buildActivity(TeamWeeklyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A thread-safe list, because onChanged may be called from the network thread, which is
        // exactly what the test checks.
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Records true only when the notification runs on the main looper.
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Same 8000 ms polling as elsewhere; it idles the main looper so a callback posted there
        // can run and fill the adapter.
        for (long end = System.currentTimeMillis() + 8000; onMainThread.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // "[true]" requires exactly one onChanged call, made on the main thread; a second
        // notification or a call from another thread changes the string.
        assertEquals("[true]", onMainThread.toString());
        // Waits up to one second for the recorded request; a null result fails the test with a
        // NullPointerException.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().endsWith("/studio/v1/team/list?has_report_permit=1"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("糖尿病团队", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Team 21 has doctor_num 3 and patient_num 40, which the row is expected to render as
        // 医护3人｜患者40人.
        assertEquals("医护3人｜患者40人", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        row.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RunWeeklyActivity.class.getName(), next.getComponent().getClassName());
        // The id 21 travels as the string "21" in the team_id extra, not as an int.
        assertEquals("21", next.getStringExtra("team_id"));
    }

    /** A failed answer has no body: the screen shows its empty view instead of crashing. */
    @Test
    public void anErrorAnswerShowsTheEmptyView() throws Exception {
        NetworkUtil.resetRetrofit();
        // The body holds no data array, so the screen must handle a missing list.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"error\"}"));
        TeamWeeklyActivity activity = Robolectric.buildActivity(TeamWeeklyActivity.class).setup().get();
        View empty = activity.findViewById(R.id.rl_nodata);
        // Waits until the empty view turns visible, or 8000 ms pass.
        for (long end = System.currentTimeMillis() + 8000; empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Nothing from the failed answer may reach the adapter.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
