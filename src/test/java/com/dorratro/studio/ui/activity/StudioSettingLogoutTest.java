/*
 * Checks the settings screen with a logged-in session made by hand: openSettings fills Session and
 * the login flag, then builds the activity. tap finds a view by its exact text and climbs to a
 * clickable ancestor. It checks that ancestor is shown, waits out the tap window, then clicks it;
 * started Intents are read back from the application shadow. The server has no answer files, so
 * only the log of requests it receives is checked.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.SafeActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.BaseTipDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The settings screen: its rows open their screens, and logging out is confirmed in its tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class StudioSettingLogoutTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // An empty data directory: no request gets a prepared answer, but every request still
        // reaches the log.
        server = new ApiServer(0, Files.createTempDirectory("logout-api"), new PrintStream(log, true, "UTF-8")).start();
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

    private static StudioSettingActivity openSettings() {
        NetworkUtil.resetRetrofit();
        // The session is filled before the activity is built so the screen can read this user when
        // it is created. cell is the number that the phone row and the phone page URL are checked
        // against.
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.cell = "13800000000";
        // An empty docinfo and IM config give the screen objects to read without setting any of
        // their fields.
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        Session.getInstance().setImConfig(new ImConfigReturn.DataBean());
        SharePreUtils.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        return Robolectric.buildActivity(StudioSettingActivity.class).setup().get();
    }

    /** Taps the row that shows the word, as a user does: the row must be on screen with a height. */
    private static void tap(Activity activity, String word) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), word);
        assertTrue("no view shows " + word, view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        // A row that exists but is hidden or has zero height could not be tapped by a user, so it
        // fails here.
        assertTrue(word + " is on screen", view.isShown() && view.getHeight() > 0);
        Thread.sleep(850); // FastCheckUtil drops a tap within 800 ms of the last one
        view.performClick();
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals word; buttons
     * match too, since they extend TextView.
     */
    private static View find(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent next() {
        // Each call removes and returns the next recorded Intent, or null once none remain.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** About, account security and the phone page open from their rows; the phone row's value is the masked number; the title bar's back closes the screen. */
    @Test
    public void rowsOpenAboutAccountSecurityAndThePhonePage() throws Exception {
        StudioSettingActivity activity = openSettings();
        ShadowLooper.idleMainLooper();
        // Drains the Intents started while the screen was set up, so each next() below returns the
        // one from the tap just made.
        while (next() != null) { }
        assertEquals("设置", ((com.dorratro.doctor.view.TitlebarView) activity.findViewById(R.id.tbv)).getTitle());
        // An 11-digit number keeps its first three and last four digits, with four asterisks
        // between: 138, then ****, then 0000.
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.tv_Phone)).getText().toString());

        tap(activity, "关于我们");
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        tap(activity, "账号安全");
        Intent safe = next();
        assertEquals(SafeActivity.class.getName(), safe.getComponent().getClassName());
        assertTrue(safe.getBooleanExtra("from", false));
        tap(activity, "手机号");
        Intent phone = next();
        assertEquals(H5Activity.class.getName(), phone.getComponent().getClassName());
        String url = phone.getStringExtra("url");
        // The full, unmasked cell goes into the phone page URL as phoneNumber.
        assertTrue(url, url.contains("/docWorkRoom/changePhone") && url.contains("phoneNumber=13800000000"));

        ((com.dorratro.doctor.view.TitlebarView) activity.findViewById(R.id.tbv)).layout_left.performClick();
        assertTrue("the title bar's back closes Settings", activity.isFinishing());
    }

    /** The tip asks before logging out; confirming sends DELETE user/logout and returns to the log-in screen. */
    @Test
    public void logOutIsConfirmedAndDone() throws Exception {
        StudioSettingActivity activity = openSettings();
        tap(activity, "退出登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseTipDialog && dialog.isShowing());
        assertEquals("确定退出当前账号？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // tv_opt1 is the confirming option of this tip dialog.
        dialog.findViewById(R.id.tv_opt1).performClick();
        // Polls until a log-in start is seen. Other screens may be started around it, so
        // loginStarted reads all of them.
        waitFor(() -> loginStarted());
        // The logout is sent as a DELETE to user/logout even though no answer file exists for it.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("DELETE /api/user/logout"));
        assertTrue("the log-in screen opens", started);
    }

    /**
     * JUnit makes a new instance for each test, so this starts false every time; once set to true
     * it stays true.
     */
    private boolean started;

    private boolean loginStarted() {
        // Drains every recorded Intent and ORs in each match, so a log-in start that is followed
        // by another start is still seen.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started |= "com.dorratro.studio.ui.activity.login.LoginActivity".equals(i.getComponent().getClassName());
        }
        return started;
    }
}
