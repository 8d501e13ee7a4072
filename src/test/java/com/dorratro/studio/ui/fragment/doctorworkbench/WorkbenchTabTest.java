/*
 * Exercises the main screen's workbench tab for a doctor whose only workroom is personal.
 * startServer copies the shared stub answers into a temp directory and overwrites the team list,
 * studio_me, team flag, service-group icon and banner answers. It then points doctor.api.server at
 * the server. Each test resets both Retrofit clients, logs in through LoginActivity and builds
 * StudioMainActivity from the intent that log-in started. It polls with waitFor() until the tab's
 * views and the state they depend on are in place. The tests then tap shortcuts, the order tip and
 * main-screen tabs, and check the started activity, the pager position and the requests in the
 * shared log.
 */
package com.dorratro.studio.ui.fragment.doctorworkbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.login.LoginActivity;
import com.dorratro.studio.ui.activity.myteam.MyTeamActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.NotifyAnnouncementActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupActivity;
import com.dorratro.studio.ui.activity.servicepack.MyServicePackActivity;
import com.dorratro.studio.ui.fragment.ConversationFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.apiserver.ApiServer;

/** The main screen's workbench tab for a doctor in his personal workroom. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTabTest {

    private static ApiServer server;
    /**
     * Static, so write() can add answers under the same root after the shared data has been
     * copied.
     */
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("workbench-api");
        Path dir = Paths.get("").toAbsolutePath();
        // Climbs from the working directory to the first directory that holds a stubs directory.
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
        // Exactly one workroom, marked selected and tagged personal_workroom.
        write("GET/api/studio/v1/workroom/personal/team/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"data\":[{\"workroom_id\":31,"
                + "\"desc\":\"王医生的工作室\",\"name\":\"个人工作室\",\"selected\":true,\"tag\":\"personal_workroom\"}]}}");
        // Adds a career_ehosp block to the profile answer that the tab loads.
        write("GET/api/studio/v1/user/studio_me.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"doctor\":{\"name\":\"王医生\"},"
                + "\"career_ehosp\":{\"career_show_flag\":true,\"career_info\":{\"career_status\":3,\"career_name\":\"执业医师\"}}}}");
        // The team flag is true; the first test waits for mWorkroomTeamIsOpen to become true
        // before tapping any shortcut.
        write("GET/api/studio/v1/workroom/is-open-team.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"is_open_team\":true}}");
        write("GET/doctor/im/service/group/icon/show/status/v1.0.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"isShow\":true}}");
        // Two banners with empty image URLs; the first test expects getRealCount() to reach 2.
        write("GET/doctor/workbench/banners/v1.0.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"banners\":["
                + "{\"id\":1,\"banner\":\"\",\"jumpUrl\":\"https://example.org/a\",\"title\":\"健康讲堂\",\"share\":1},"
                + "{\"id\":2,\"banner\":\"\",\"jumpUrl\":\"https://example.org/b\",\"title\":\"义诊活动\",\"share\":2}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(String file, String json) throws Exception {
        Path to = data.resolve(file);
        // Creates the directories before writing, since an answer may sit under a path the copied
        // data lacks.
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Logs in on the log-in screen as a user would; returns the main screen it starts (the common data it fetched decides the tabs). */
    private static Intent logIn(Application app) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The tab's fragment, once the main screen's pager has created it. */
    private static DoctorWorkbenchFragment tab(StudioMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoctorWorkbenchFragment) {
                return (DoctorWorkbenchFragment) f;
            }
        }
        return null;
    }

    /** The conversation page's tabs, which its 去接诊 event is ignored without (empty until the tab answer is read). */
    private static int conversationTabs(StudioMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                return ((ConversationFragment) f).getGropTabBeans().size();
            }
        }
        // Returns 0 while the conversation page has not been created yet, which keeps the wait
        // condition false.
        return 0;
    }

    /** A field of the tab: 我的团队 opens MyTeamActivity only once the team answer has set mWorkroomTeamIsOpen, 我的直播 needs mMyInfo. */
    private static Object field(DoctorWorkbenchFragment workbench, String name) {
        // Reads a private field by reflection. A missing or renamed field fails the test with an
        // AssertionError rather than letting it go on with a null.
        try {
            Field f = DoctorWorkbenchFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(workbench);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 30 s of real time, draining the main looper and sleeping 10 ms each round.
        // On timeout it returns quietly, and the following assertion reports the failure.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String startedClass(Application app) {
        // Drains queued main-thread work first, so a start posted by the click has happened. A
        // null result means nothing was started.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Two banners are shown; each of the eight shortcuts opens its screen (my dynamics switches to the square tab, more tools opens its grid). */
    @Test
    public void bannersShowAndEachShortcutOpensItsScreen() throws Exception {
        NetworkUtil.resetRetrofit();
        // Both clients are reset after startServer has set the property.
        HltNetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        StudioMainActivity main = Robolectric.buildActivity(StudioMainActivity.class, logIn(app)).setup().get();
        // A one-element array lets the lambda store the fragment it found.
        DoctorWorkbenchFragment[] workbench = new DoctorWorkbenchFragment[1];
        waitFor(() -> (workbench[0] = tab(main)) != null && workbench[0].getView() != null);
        assertTrue("the workbench tab is shown", workbench[0] != null && workbench[0].getView() != null);
        View root = workbench[0].getView();
        Banner banner = root.findViewById(R.id.banner);
        TextView last = root.findViewById(R.id.tv_shortcut_8);
        // A banner count of 2 and text on shortcut 8 show that both the banners and the shortcut
        // labels have been bound.
        waitFor(() -> banner.getRealCount() == 2 && last.getText().length() > 0);
        assertEquals(2, banner.getRealCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cv_banner).getVisibility());
        // 我的团队 opens MyTeamActivity once the team answer has come back
        waitFor(() -> Boolean.TRUE.equals(field(workbench[0], "mWorkroomTeamIsOpen")) && field(workbench[0], "mMyInfo") != null);
        // Discards activities started during log-in and loading, so each startedClass() call sees
        // only the start caused by its own tap.
        shadowOf(app).clearNextStartedActivities();

        // roots and screens are read in parallel by index. For example, i = 0 taps ll_shortcut_1
        // and expects MyTeamActivity. Shortcuts 5 and 7 both expect DsWebViewActivity, while
        // shortcuts 6 and 8 are checked separately below.
        int[] roots = {R.id.ll_shortcut_1, R.id.ll_shortcut_2, R.id.ll_shortcut_3, R.id.ll_shortcut_4, R.id.ll_shortcut_5, R.id.ll_shortcut_7};
        String[] screens = {MyTeamActivity.class.getName(), CounselActivity.class.getName(), MyServicePackActivity.class.getName(),
                ServiceGroupActivity.class.getName(), DsWebViewActivity.class.getName(), DsWebViewActivity.class.getName()};
        for (int i = 0; i < roots.length; i++) {
            root.findViewById(roots[i]).performClick();
            assertEquals(screens[i], startedClass(app));
        }

        assertEquals("我的动态", ((TextView) root.findViewById(R.id.tv_shortcut_6)).getText().toString());
        // My dynamics starts no activity; it moves the main pager to item 3.
        root.findViewById(R.id.ll_shortcut_6).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());

        root.findViewById(R.id.ll_shortcut_8).performClick();
        // The more-tools shortcut shows a ShortcutGridDialog instead of starting a screen.
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof ShortcutGridDialog && more.isShowing());
        RecyclerView grid = more.findViewById(R.id.recyclerview);
        // Four children mean the grid's items are bound; index 2 is the notice entry.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals("通知公告", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_text)).getText().toString());
        grid.getChildAt(2).performClick();
        assertEquals(NotifyAnnouncementActivity.class.getName(), startedClass(app));
    }

    /** The order tip's 去接诊 switches the main screen to the conversation tab, whose list asks for the orders waiting (待接诊). */
    @Test
    public void theOrderTipOpensTheConversationTabOnItsWaitingList() throws Exception {
        NetworkUtil.resetRetrofit();
        HltNetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        StudioMainActivity main = Robolectric.buildActivity(StudioMainActivity.class, logIn(app)).setup().get();
        DoctorWorkbenchFragment[] workbench = new DoctorWorkbenchFragment[1];
        waitFor(() -> (workbench[0] = tab(main)) != null && workbench[0].getView() != null);
        View root = workbench[0].getView();
        TextView tip = root.findViewById(R.id.tv_order_desc);
        // Waits until the tip has text and the conversation page has a tab at index
        // FILTER_WAITING.
        waitFor(() -> tip.getText().length() > 0 && conversationTabs(main) > ConversationFragment.Companion.getFILTER_WAITING());
        // The order count comes from the copied stub data, since this class writes no answer for
        // it.
        assertEquals("您有2个问诊订单待接诊", tip.getText().toString());
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick(); // the 工作台 tab
        ViewPager pages = main.findViewById(R.id.vp);
        // Tapping the third tab moves the pager to item 2, so the later move to item 1 can be told
        // apart.
        assertEquals(2, pages.getCurrentItem());

        root.findViewById(R.id.tv_order_enter).performClick();
        // The waiting-list request carries type=tab_wait, so its arrival in the log shows the
        // conversation page has reacted.
        waitFor(() -> log.toString().contains("type=tab_wait"));
        // Pager item 1 and tab 1, titled 会话, show that the main screen switched to the
        // conversation page.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("会话", tabs.getTitleView(1).getText().toString());
        // The log is the failure message; both the contact-list path and the tab_wait type must
        // appear in it.
        assertTrue(log.toString(), log.toString().contains("GET /api/ehosp/v1/im/group/contact/list") && log.toString().contains("type=tab_wait"));
    }
}
