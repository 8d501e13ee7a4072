/*
 * Drives the app screen by screen inside Robolectric. The class hooks start an ApiServer on a free
 * port and publish its address in doctor.api.server before the test runs, then stop it afterwards.
 * The test loops: build the activity for the current Intent, run that screen's scripted step, idle
 * the main looper until another activity is started or the wait ends, print and save the screen,
 * then take the next started Intent. Every wait advances the looper in 100 ms steps with a 20 ms
 * real sleep so worker threads can answer.
 */
package com.dorratro.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.utils.SPUtils;
import com.jalravo.ble.StandInMonitor;
import com.flyco.tablayout.CommonTabLayout;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.util.PrivateConstants;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationListLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.apiserver.ApiServer;

/**
 * The start program (not a test: surefire's default includes skip it). It boots the app in
 * Robolectric from its manifest, prints what BaseApplication set up, then opens the launcher
 * SplashActivity, or -Dstart.activity=CLASS with -Dstart.extras=key=value,key:int=1,key:bool=true,
 * follows the activities each screen starts (up to -Dstart.screens, default 8), prints each screen's
 * visible text and saves a PNG of it under build/app/target/start/. On the login screen it logs in
 * (-Dstart.login=mobile:password) against the stand-in. With -Dstart.tabs=true it then shows each tab of the
 * main screen in turn. With -Dstart.chat=CONVERSATION_ID it then opens the
 * messages tab and taps that conversation, so its chat page is the next screen. With
 * -Dstart.monitor=128/82/72 it runs with a stand-in blood-pressure monitor holding that reading and
 * opens the bind screen from the device list; once bound it taps 开始测量 (see startMonitor).
 * The app talks to the API stand-in (stubs/api-server), started here on a free port with the data
 * folder -Dstart.data (default stubs/api-server/data), unless -Ddoctor.api.server is given.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=...] [-Dstart.tabs=true] [-Dstart.chat=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Set only when this class started the server; it stays null when -Ddoctor.api.server was
     * given, and stopApiServer relies on that to leave a caller's address untouched.
     */
    private static ApiServer apiServer;

    @BeforeClass
    public static void startApiServer() throws Exception {
        if (System.getProperty("doctor.api.server") == null) {
            Path data = repositoryRoot().resolve(System.getProperty("start.data", "stubs/api-server/data"));
            // Port 0 lets the system pick a free port; getPort returns the one actually bound.
            apiServer = new ApiServer(0, data.toAbsolutePath(), System.out).start();
            System.setProperty("doctor.api.server", "127.0.0.1:" + apiServer.getPort());
            System.out.println("api-server on 127.0.0.1:" + apiServer.getPort() + ", data " + data);
        }
    }

    @AfterClass
    public static void stopApiServer() {
        if (apiServer != null) {
            apiServer.stop();
            System.clearProperty("doctor.api.server");
        }
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.tabs")) {
            // A phone's screen (360x800dp), so a tab's first items fit in its picture.
            RuntimeEnvironment.setQualifiers("w360dp-h800dp");
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName());
        // == compares identity: each prints true only if that static field holds this very
        // Application instance.
        System.out.println("  appContext / inventoryApp set: " + (BaseApplication.appContext == app) + " / " + (BaseApplication.inventoryApp == app));
        System.out.println("  GlobalUrl.API_URL = " + GlobalUrl.API_URL);
        System.out.println("  GlobalUrl.CHECK_VERSION_URL = " + GlobalUrl.CHECK_VERSION_URL);
        System.out.println("  GlobalUrl.CAPTCHA_CENTER_URL = " + GlobalUrl.CAPTCHA_CENTER_URL);
        System.out.println("  GlobalUrl.CACHE_PATH = " + GlobalUrl.CACHE_PATH);
        System.out.println("  offline-push channel = " + PrivateConstants.OUTLINE_PUSH_CHANNEL);
        System.out.println("  density (ScreenUtil) = " + app.getResources().getDisplayMetrics().density);
        System.out.println("  privacy policy accepted = " + SPUtils.get(app, "privacyPolicy", false));
        System.out.println("  live activities = " + BaseApplication.getActivityCount());

        // Null unless -Dstart.monitor is set; the screen loop uses that null to skip advertising
        // and the bind tap.
        StandInMonitor monitor = startMonitor(app);
        Intent intent = firstIntent(app);
        File out = new File("target/start");
        out.mkdirs();
        int screens = Integer.getInteger("start.screens", 8);
        // Ends when a screen starts no other activity or after start.screens screens (1 to 8 by
        // default); a null launch intent shows none.
        for (int i = 1; intent != null && i <= screens; i++) {
            String name = intent.getComponent().getClassName();
            System.out.println("== Screen " + i + ": " + name);
            // Checked before Class.forName below, so a screen missing from the build ends the run
            // with a note instead of a ClassNotFoundException.
            if (!inBuild(name)) {
                System.out.println("  (not in the build yet)");
                break;
            }
            // setup() takes the activity through create, start, resume and visible, so its views
            // are attached before logIn or the wait.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Logging in before the wait lets the login reply start the next screen inside this
            // screen's wait window.
            if (name.equals(LOGIN_ACTIVITY)) {
                logIn(activity);
            }
            // Requests run on real threads: idle the main looper (and its clock) until the screen
            // starts the next one, or -Dstart.wait seconds (default 3) pass.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.wait", 3);
            // peekNextStartedActivity only looks; the Intent stays queued until
            // getNextStartedActivity takes it at the end of the loop.
            for (int n = 0; shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end; n++) {
                // Every tenth pass, i.e. once per second of looper clock (10 × 100 ms), the
                // monitor advertises again and newly started services are run.
                if (monitor != null && n % 10 == 0) {
                    monitor.advertise(app, -50);
                    runStartedServices(app);
                }
                // idleFor advances the main looper clock by 100 ms and runs what falls due; the
                // real 20 ms sleep lets network threads post their replies.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            printText(root);
            save(root, new File(out, i + "-" + activity.getClass().getSimpleName() + ".png"));
            // Only the most recent dialog is checked, and isShowing filters out one left over and
            // dismissed from an earlier screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog " + dialog.getClass().getName());
                printText(dialog.getWindow().getDecorView());
                save(dialog.getWindow().getDecorView(), new File(out, i + "-" + activity.getClass().getSimpleName() + "-dialog.png"));
            }
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // The context check keeps a popup shown by an earlier screen from being printed again
            // under this one.
            if (popup != null && popup.isShowing() && popup.getContentView().getContext() == activity) {
                System.out.println("  -- popup");
                printText(popup.getContentView());
            }
            // Tabs run before the chat, so with both flags openChat starts from whichever tab
            // showTabs left on screen.
            if (name.equals(MAIN_ACTIVITY) && Boolean.getBoolean("start.tabs")) {
                showTabs(activity, out, i);
            }
            if (name.equals(MAIN_ACTIVITY) && System.getProperty("start.chat") != null) {
                openChat(activity, System.getProperty("start.chat"));
            }
            // A shown tv_success view is taken as the sign that binding finished; until then the
            // bind screen is left alone.
            if (monitor != null && name.equals(BIND_ACTIVITY) && activity.findViewById(R.id.tv_success).isShown()) {
                System.out.println("  (bound: tapping 开始测量)");
                activity.findViewById(R.id.csr_start).performClick();
            }
            // Takes the Intent peeked above; if the screen started several, the rest stay queued
            // and become the following screens.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static final String MAIN_ACTIVITY = "com.dorratro.studio.ui.activity.StudioMainActivity";

    /**
     * On the main screen: taps each tab of the bottom bar in turn, as a user would, lets its requests answer
     * (-Dstart.wait seconds), taps away a one-time guide picture covering it, then prints the tab's visible text and
     * saves its PNG (N-StudioMainActivity-tabK.png; -tabK-end.png after a swipe to the end of a tab longer than the
     * screen).
     */
    private static void showTabs(Activity activity, File out, int screen) throws Exception {
        Resources res = activity.getResources();
        // Both views are found by resource name through getIdentifier, so a renamed id shows up
        // here only at run time.
        CommonTabLayout tabs = activity.findViewById(res.getIdentifier("tl", "id", activity.getPackageName()));
        ViewPager pager = activity.findViewById(res.getIdentifier("vp", "id", activity.getPackageName()));
        for (int k = 0; k < tabs.getTabCount(); k++) {
            // getTitleView gives the label; the loop below climbs to the first clickable ancestor,
            // which is what reacts to a tap.
            View tab = tabs.getTitleView(k);
            System.out.println("== Tab " + (k + 1) + ": " + ((TextView) tab).getText());
            while (tab != null && !tab.isClickable()) {
                tab = (View) tab.getParent();
            }
            tab.performClick();
            idle(Integer.getInteger("start.wait", 3), pager);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A guide is recognised as a showing dialog that contains a view with id image;
            // tapping that view and waiting again comes before the tab is captured.
            int guide = res.getIdentifier("image", "id", activity.getPackageName());
            if (dialog != null && dialog.isShowing() && dialog.findViewById(guide) != null) {
                System.out.println("  (tapping away the guide picture)");
                dialog.findViewById(guide).performClick();
                idle(Integer.getInteger("start.wait", 3), pager);
            }
            View root = activity.getWindow().getDecorView();
            printText(root);
            save(root, new File(out, screen + "-" + activity.getClass().getSimpleName() + "-tab" + (k + 1) + ".png"));
            // A tab longer than the screen: swipe to its end, as a user would, and save that too.
            View scroller = scroller(pager.getChildAt(shownPage(pager)));
            if (scroller != null) {
                scroller.scrollBy(0, 100000);
                save(root, new File(out, screen + "-" + activity.getClass().getSimpleName() + "-tab" + (k + 1) + "-end.png"));
            }
        }
    }

    /** The index of the pager's child that is on screen. */
    private static int shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page starts where the pager has scrolled to, e.g. with pages 360 px wide
            // and scrollX 720 it is the child whose left is 720.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return i;
            }
        }
        return 0;
    }

    /** The first shown list or scroll view in view that can still scroll down, or null. */
    private static View scroller(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is returned.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A group that can scroll down is returned before its children, so the outermost scroller
        // wins; the search is depth-first, first child first.
        if (view instanceof ViewGroup && view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scroller(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper (and its clock) for the given seconds while the network threads answer; steps the
     * pager's page scroll as drawn frames would (Robolectric draws none).
     */
    private static void idle(int seconds, ViewPager pager) throws InterruptedException {
        long end = System.currentTimeMillis() + 1000L * seconds;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // computeScroll moves the pager's running page animation one step, so after a tab tap
            // the pager ends on that tab's page.
            pager.computeScroll();
            Thread.sleep(20);
        }
    }

    /**
     * On the main screen: opens the messages tab and taps the conversation -Dstart.chat names (its conversation id,
     * e.g. c2c_ACCOUNT or group_GROUPID, as the backend's contact list gives it), as a user would; the chat page it
     * opens is the next screen.
     */
    private static void openChat(Activity activity, String conversationId) throws Exception {
        System.out.println("  (opening the chat " + conversationId + ")");
        Resources res = activity.getResources();
        // The messages tab is found by its title text from the title_conversation string, then
        // climbed up to its first clickable ancestor.
        View tab = findText(activity.getWindow().getDecorView(),
                res.getString(res.getIdentifier("title_conversation", "string", activity.getPackageName())));
        while (tab != null && !tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        if (tab != null) {
            tab.performClick();
        }
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.wait", 3);
        int row = -1;
        ConversationListLayout list = null;
        // Polls until the conversation shows up in the list's data or the wait ends; the list is
        // looked up again each pass since it may appear late.
        while (row < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            list = findList(activity.getWindow().getDecorView());
            // The loop does not stop at a match, so with a repeated id the last row wins.
            for (int i = 0; list != null && i < list.getDataSource().size(); i++) {
                if (conversationId.equals(list.getDataSource().get(i).getConversationId())) {
                    row = i;
                }
            }
        }
        if (row < 0) {
            System.out.println("  (no conversation " + conversationId + " in the messages tab)");
            return;
        }
        // A manual measure and layout, 720 px wide and up to 4000 px tall, gives the rows view
        // holders, which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.wait", 3);
        // Only peeks, so the chat activity stays queued for the screen loop to take as its next
        // screen.
        while (shadowOf(activity.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static View findText(View view, String text) {
        // Matches the whole text exactly, visible or not, and returns the first hit in depth-first
        // order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ConversationListLayout findList(View view) {
        if (view instanceof ConversationListLayout) {
            return (ConversationListLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ConversationListLayout found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static final String BIND_ACTIVITY = "com.dorratro.studio.ui.activity.bp.bind.BP77A1TBindActivity";

    /**
     * With -Dstart.monitor=SYS/DIA/PULSE: a stand-in blood-pressure monitor holding that reading
     * (Bluetooth on, its permissions allowed), advertising while the screens run; the run opens the
     * device list at the BP77A1T row (the bind screen is the next screen) and, once bound, taps
     * 开始测量, so the measuring screen syncs the reading.
     */
    private static StandInMonitor startMonitor(Application app) {
        String reading = System.getProperty("start.monitor");
        if (reading == null) {
            return null;
        }
        // "128/82/72" splits into 128, 82 and 72 for hold; fewer than three parts or a non-number
        // throws before any screen opens.
        String[] values = reading.split("/");
        // Granted up front on the application shadow, so screens that check these permissions find
        // them allowed.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        System.out.println("== Stand-in monitor BLESmart_000000C228FFB200C201 holding " + reading);
        return new StandInMonitor(app, "28:FF:B2:00:C2:01", "BLESmart_000000C228FFB200C201")
                .hold(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
    }

    /** Services the screens started (the measuring screen's sync service) run, as the system would run them. */
    private static void runStartedServices(Application app) throws Exception {
        // Drains the recorded start requests in order; each service is built, created and given
        // onStartCommand with flags 0 and start id 1.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("  (service " + service.getComponent().getShortClassName() + ")");
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    private static final String LOGIN_ACTIVITY = "com.dorratro.studio.ui.activity.login.LoginActivity";

    /**
     * On the login screen: types -Dstart.login=mobile:password (default 13800000000:start1, which
     * the stand-in accepts), ticks the agreement and presses log-in, as a user would.
     */
    private static void logIn(Activity activity) {
        // The limit 2 keeps colons after the first in the password, e.g. a:b:c gives a and b:c;
        // with no colon login[1] does not exist.
        String[] login = System.getProperty("start.login", "13800000000:start1").split(":", 2);
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        ((TextView) activity.findViewById(res.getIdentifier("et_login_phone", "id", pkg))).setText(login[0]);
        ((TextView) activity.findViewById(res.getIdentifier("et_login_password", "id", pkg))).setText(login[1]);
        ((CompoundButton) activity.findViewById(res.getIdentifier("cb_login_agreement", "id", pkg))).setChecked(true);
        // Fields are filled and the agreement ticked before the button press, so the click sees a
        // complete form.
        System.out.println("  (logging in as " + login[0] + ")");
        activity.findViewById(res.getIdentifier("btn_login", "id", pkg)).performClick();
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("start.activity");
        // With a monitor and no explicit activity, the run opens the device list with deviceType 0
        // and selectDevice set, as startMonitor describes.
        if (name == null && System.getProperty("start.monitor") != null) {
            return new Intent().setClassName(app, "com.dorratro.studio.ui.activity.bp.DeviceManagerActivity")
                    .putExtra("deviceType", 0).putExtra("selectDevice", "BP77A1T");
        }
        if (name == null) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // A leading dot is relative to the package, e.g. .ui.Foo becomes the package name followed
        // by .ui.Foo.
        Intent intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        String extras = System.getProperty("start.extras", "");
        // e.g. id:int=5,vip:bool=true,name=x puts int 5 under id, boolean true under vip and the
        // String x under name; values cannot contain a comma.
        for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
            // Split at the first =, so later = signs stay in the value; an item without = makes
            // indexOf return -1 and substring throw.
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void printText(View view) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A pager's other pages stay VISIBLE beside the shown one: print the shown page only.
                if (view instanceof ViewPager && view.getWidth() > 0
                        && (child.getLeft() >= view.getScrollX() + view.getWidth() || child.getRight() <= view.getScrollX())) {
                    // e.g. a pager 360 wide at scrollX 360: a child at 0 ends at 360 and one at
                    // 720 starts at 720, both skipped; only the child at 360 prints. With width 0
                    // every page prints.
                    continue;
                }
                printText(child);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // A view not yet laid out has width or height 0, so a 360 × 640 px canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 360;
        int height = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the screen come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  saved " + file.getAbsolutePath());
    }

    /** Surefire runs in build/app; the data folder is named from the repository root. */
    private static Path repositoryRoot() {
        Path dir = Paths.get("").toAbsolutePath();
        // Climbs until a folder holds a stubs directory, e.g. from build/app up two levels; with
        // none it stops at the filesystem root.
        while (dir.getParent() != null && !dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        return dir;
    }
}
