/*
 * Tests the studio workbench fragment against a local ApiServer whose answer files are rewritten
 * before each test, with the team list answer written by each test itself. showTab hosts the
 * fragment, marks it visible, lays out the window and waits until the function panel has two tiles
 * and the team list and apply status have been requested. Tests count requests in the server log
 * before and after an action to tell when a reload has happened. Some tests stop the server
 * through cutTheNetwork, and the @After method starts it again on the same port, which the system
 * property still names.
 */
package com.dorratro.studio.ui.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.ui.activity.medicteam.StudioOpenGroupActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The studio workbench tab: its panels, pull-to-refresh and the team tile. */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchFragmentTest {

    private static ApiServer server;
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("studio-workbench-api");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Saved so a restarted server can take the same port that the property names.
        port = server.getPort();
        System.setProperty("doctor.api.server", "127.0.0.1:" + port);
    }

    @Before
    public void writeAnswers() throws Exception {
        write("GET/api/studio/v1/team/invitations.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        write("GET/api/studio/v1/team/apply_status.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"status\":-1}}");
        write("GET/api/studio/v1/doc/workroom/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":["
                + "{\"workroom_id\":11,\"workroom_name\":\"心内科工作室\"},{\"workroom_id\":12,\"workroom_name\":\"内分泌工作室\"}]}");
        // The two kanban panels fill rv_project. The page panel's two children fill rv_function,
        // with the team tile at position 0.
        write("GET/api/studio/v1/doc/panel.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"panels\":["
                + "{\"panel_type\":\"kanban\",\"panel_key\":\"KANBAN_HBP\",\"panel_name\":\"高血压\",\"totalNum\":\"12\",\"monthAddName\":\"本月新增\",\"monthAddNum\":\"3\",\"warningNum\":\"1\"},"
                + "{\"panel_type\":\"kanban\",\"panel_key\":\"KANBAN_DM\",\"panel_name\":\"糖尿病\",\"totalNum\":\"8\",\"monthAddName\":\"本月新增\",\"monthAddNum\":\"2\",\"warningNum\":\"0\"},"
                + "{\"panel_type\":\"page\",\"panel_key\":\"PAGE_FUNC\",\"panel_name\":\"常用功能\",\"children\":["
                + "{\"panel_name\":\"医护团队\",\"panel_key\":\"PAGE_DOC_TEAM\"},{\"panel_name\":\"工作备忘\",\"panel_key\":\"PAGE_WORK_BAK\"}]}]}}");
    }

    /** A test that cut the network off brings the server back on its port. */
    @After
    public void letTheClickDebounceLapse() throws Exception {
        if (serverStopped) {
            server = new ApiServer(port, data, new PrintStream(log, true, "UTF-8")).start();
            serverStopped = false;
        }
        // The app's click debounces are process-wide clocks: let them lapse so the next test's first tap counts.
        Thread.sleep(850);
    }

    private static int port;
    private static boolean serverStopped;

    private static void cutTheNetwork() {
        serverStopped = true;
        server.stop();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Counts "GET " plus the path across the whole log, which grows for the life of the class, so
     * callers compare a count taken before an action with one taken after. Each search starts one
     * character past the last hit, so two panel requests in the log give 2, and a request with a
     * query string also matches.
     */
    private static int requests(String path) {
        String text = new String(log.toByteArray(), StandardCharsets.UTF_8);
        int n = 0;
        for (int at = text.indexOf("GET " + path); at >= 0; at = text.indexOf("GET " + path, at + 1)) {
            n++;
        }
        return n;
    }

    /** Shows the tab, laid out at a phone's size, once its panels and the team list have been read. */
    private FragmentActivity showTab() throws Exception {
        NetworkUtil.resetRetrofit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkBenchFragment tab = new WorkBenchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab visible, as a pager does for the page it shows.
        tab.setUserVisibleHint(true);
        RecyclerView functions = host.findViewById(R.id.rv_function);
        // layOut always returns true, so it can sit in the condition and lay out the window again
        // on every poll after the two tiles appear.
        waitFor(() -> functions.getAdapter() != null && functions.getAdapter().getItemCount() == 2 && layOut(host)
                && requests("/api/studio/v1/team/list") > 0 && requests("/api/studio/v1/team/apply_status") > 0);
        // Gives answers already requested time to reach the views after the condition holds.
        settle();
        return host;
    }

    /** Lets the answers already asked for arrive and reach the screen. */
    private static void settle() throws InterruptedException {
        // Ten passes of 100 ms looper time and 50 ms real sleep: one second of looper time, about
        // half a second of waiting.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static boolean layOut(FragmentActivity host) {
        View root = host.getWindow().getDecorView();
        // Unlike the list-only layouts in the other tests, the height here is exact, so the whole
        // window gets a phone's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return true;
    }

    private static Intent tapTeamTile(FragmentActivity host) throws InterruptedException {
        layOut(host);
        RecyclerView functions = host.findViewById(R.id.rv_function);
        // Waits out the app's click debounce so that this tap counts.
        Thread.sleep(850);
        functions.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aFailedTeamListLeavesTheTeamTileWorking() throws Exception {
        SharePreUtils.setAuthV(RuntimeEnvironment.getApplication(), 1);
        // The team list answers with code 500 and null data.
        write("GET/api/studio/v1/team/list.json", "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        FragmentActivity host = showTab();
        // No team was read and no group was applied for or offered: the doctor may open one.
        assertEquals(new String(log.toByteArray(), StandardCharsets.UTF_8), StudioOpenGroupActivity.class.getName(), tapTeamTile(host).getComponent().getClassName());
    }

    @Test
    public void aDoctorWhoLeftHisTeamIsOfferedToOpenOne() throws Exception {
        SharePreUtils.setAuthV(RuntimeEnvironment.getApplication(), 1);
        write("GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"id\":5,\"name\":\"心内团队\",\"children\":[]}]}");
        FragmentActivity host = showTab();
        // The count is taken after showTab, so the wait below sees only the reload.
        int before = requests("/api/studio/v1/team/list");
        write("GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        // The tagged event is expected to make the tab request the team list again, which now
        // answers empty.
        EventBus.getDefault().post(true, "Invite.refresh");
        waitFor(() -> requests("/api/studio/v1/team/list") > before);
        settle();
        assertEquals(new String(log.toByteArray(), StandardCharsets.UTF_8), StudioOpenGroupActivity.class.getName(), tapTeamTile(host).getComponent().getClassName());
    }

    @Test
    public void aRefreshWithoutNetworkStopsTheSpinner() throws Exception {
        write("GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        FragmentActivity host = showTab();
        SmartRefreshLayout refresh = host.findViewById(R.id.smartRefreshLayout);
        // The server is stopped before the refresh, so its requests cannot connect.
        cutTheNetwork();
        refresh.autoRefresh();
        // Waiting for Refreshing first keeps the later wait for None from passing on the state
        // before the refresh began.
        waitFor(() -> refresh.getState() == RefreshState.Refreshing);
        waitFor(() -> refresh.getState() == RefreshState.None);
        // waitFor does not fail on timeout, so this assertion is what checks the outcome.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aRefreshWhosePanelsFailStopsTheSpinner() throws Exception {
        write("GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        FragmentActivity host = showTab();
        SmartRefreshLayout refresh = host.findViewById(R.id.smartRefreshLayout);
        // The gateway answers the panel request with its error page instead of the envelope.
        write("GET/api/studio/v1/doc/panel.json", "<html><body>502 Bad Gateway</body></html>");
        // Counted before the refresh so the wait below detects the new panel request.
        int before = requests("/api/studio/v1/doc/panel");
        refresh.autoRefresh();
        waitFor(() -> requests("/api/studio/v1/doc/panel") > before);
        settle();
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aRecreatedTabListsEachWorkroomOnce() throws Exception {
        write("GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        FragmentActivity host = showTab();
        WorkBenchFragment tab = (WorkBenchFragment) host.getSupportFragmentManager().getFragments().get(0);
        // A pager drops the tab's view when it leaves the screen and builds it again on return.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        int before = requests("/api/studio/v1/doc/workroom/list");
        // The count taken just before lets the wait below detect the workroom list being requested
        // again.
        tab.setUserVisibleHint(true);
        waitFor(() -> requests("/api/studio/v1/doc/workroom/list") > before);
        settle();
        host.findViewById(R.id.tv_hop).performClick();
        RecyclerView hospitals = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_hop);
        // The answer lists two workrooms, so the popup must show two rows even though the list was
        // requested again.
        assertEquals(2, hospitals.getAdapter().getItemCount());
    }

    @Test
    public void theKanbanRowsEmptyWhileARefreshWaits() throws Exception {
        write("GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        FragmentActivity host = showTab();
        RecyclerView kanban = host.findViewById(R.id.rv_project);
        // Both kanban panels are shown as children after showTab's layout.
        assertEquals(2, kanban.getChildCount());
        SmartRefreshLayout refresh = host.findViewById(R.id.smartRefreshLayout);
        cutTheNetwork();
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.Refreshing);
        settle();
        // Lays out again so the child count reflects the rows the refresh emptied.
        layOut(host);
        // The rows the refresh emptied are no longer shown.
        assertEquals(0, kanban.getChildCount());
    }
}
