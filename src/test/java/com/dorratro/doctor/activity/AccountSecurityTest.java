/*
 * Drives the account-security screens under Robolectric against a local ApiServer whose output is
 * captured in log. Each test checks what a screen shows and which request lines and form bodies
 * reach the server. logIn gives the session a user with a phone number before every test, while
 * the server and its system property live for the whole class. tap, waitFor and nextStarted pump
 * the paused main looper while real time passes, because clicks are debounced on wall-clock time
 * and network replies arrive asynchronously.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.login.StudioTouXiangActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Account security: changing the password, setting a gesture password, changing the phone, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * Shared by every test in the class: started once in startServer, stopped in stopServer.
     */
    private static ApiServer server;
    /**
     * Everything the server prints lands here and is never cleared, so each assertion searches the
     * traffic of all earlier tests in the class too.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the doctor status call gets a reply file: a code 200 body with data "1", stored
        // under a method directory and then the request path with .json appended.
        Path data = Files.createTempDirectory("account-security-api");
        Path status = data.resolve("GET/api/doc/status.json");
        Files.createDirectories(status.getParent());
        Files.write(status, "{\"code\":200,\"msg\":\"success\",\"data\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed and the real port is read back with getPort; the PrintStream
        // autoflushes, so each request is in log as soon as it is printed.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Hands the app the server's host and port for the whole class.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /** The app's click debounces are process-wide clocks: let them lapse so the next test's first tap counts. */
    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so no later test class picks up this class's port.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void logIn() {
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        // Only cell is filled in; the gesture screen displays it and the password, gesture and
        // code requests carry it.
        user.cell = "13800000000";
        Session.getInstance().setCurrentUser(user);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 8 s of wall time, each round advancing the main looper by 100 ms and
        // sleeping 10 ms so replies can arrive. On timeout it returns silently, so the next
        // assertion fails, with requests() as its message showing the traffic.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static String requests() {
        // Decodes with UTF-8, the charset the PrintStream writes, so Chinese form values match.
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The screens' clicks pass a shared 800 ms debounce. */
    private static void tap(View view) throws InterruptedException {
        // Waits 850 ms so the previous click's 800 ms window has passed, then idles so work posted
        // by the click runs before the caller checks.
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals. getNextStartedActivity consumes each intent, so successive
        // calls yield successive starts, and null after 8 s with none.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void passwordIsChangedWithWhatWasTyped() throws Exception {
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // Waits for ll_result to be visible before tapping the change-password row.
        waitFor(() -> safe.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        tap(safe.findViewById(R.id.ll_safe_change_password));
        // Building the screen from the started intent passes on whatever extras the safe screen
        // put in it.
        ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class, nextStarted()).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_telephone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("newpass123");
        // The first submit has no code and must be rejected with the empty-code toast.
        tap(screen.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_code)).setText("123456");
        tap(screen.findViewById(R.id.btn_login));
        // The body check needs new_pass, mobile and valicode adjacent and in exactly this order.
        waitFor(screen::isFinishing);
        assertTrue(requests(), requests().contains("PUT /api/user/findPass")
                && requests().contains("new_pass=newpass123&mobile=13800000000&valicode=123456"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    private static void stroke(View locker, int... cells) {
        // Treats the locker as a 3 by 3 grid over its smaller side and touches cell centres: cell
        // c is column c % 3, row c / 3. For a 900 px side, size is 300 and cell 5 maps to (750,
        // 450).
        float size = Math.min(locker.getWidth(), locker.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < cells.length; k++) {
            float x = (cells[k] % 3 + 0.5f) * size, y = (cells[k] / 3 + 0.5f) * size;
            // All events share downTime t: one DOWN, MOVEs 1 ms apart, then an UP 1 ms after the
            // last point.
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t + k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (k == cells.length - 1) locker.dispatchTouchEvent(MotionEvent.obtain(t, t + k + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gesturePasswordIsSetAfterTheCodeCheck() throws Exception {
        GestureCodeActivity code = Robolectric.buildActivity(GestureCodeActivity.class).setup().get();
        // The screen shows the session user's cell set in logIn.
        assertEquals("13800000000", ((TextView) code.findViewById(R.id.tv_phone)).getText().toString());
        ((EditText) code.findViewById(R.id.et_valicode)).setText("6666");
        tap(code.findViewById(R.id.btn_check_valicode));
        // The code check must start the next screen; waiting for it also gives the code request
        // time to reach log.
        Intent next = nextStarted();
        assertTrue(requests(), requests().contains("mobile=13800000000&valicode=6666"));
        GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class, next).setup().get();
        View locker = setting.findViewById(R.id.patternLockerView);
        // Cells 0, 1, 2, 5, 8 run along the top row and down the right column. The first stroke
        // brings the draw-again prompt, and the identical second one is sent as the digits in
        // stroke order.
        stroke(locker, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制解锁图案", ((TextView) setting.findViewById(R.id.tv_msg)).getText().toString());
        stroke(locker, 0, 1, 2, 5, 8);
        waitFor(() -> requests().contains("gesture=01258"));
        assertTrue(requests(), requests().contains("POST /api/doc/gesture"));
        assertEquals("手势解锁图案设置成功！", ((TextView) setting.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void phoneIsChangedToTheNewNumber() throws Exception {
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_change_phone_telephone)).setText("13900001111");
        // Plain performClick with no wait relies on the @After pause having cleared the debounce.
        screen.findViewById(R.id.tv_change_phone_verify).performClick();
        // The confirm button only becomes enabled after the verify click, and the code request
        // must carry type=3.
        waitFor(() -> screen.findViewById(R.id.btn_change_phone_queding).isEnabled());
        assertTrue(requests(), requests().contains("mobile=13900001111&type=3"));
        ((EditText) screen.findViewById(R.id.et_change_phone_verify)).setText("5678");
        screen.findViewById(R.id.btn_change_phone_queding).performClick();
        waitFor(() -> requests().contains("PUT /api/user/changeMobile"));
        waitFor(screen::isFinishing);
        assertTrue(requests(), requests().contains("new_mobile=13900001111&valicode=5678"));
        // Besides the PUT, the screen must write the new number into the session's user.
        assertEquals("13900001111", Session.getInstance().getCurrentUser().cell);
    }

    @Test
    public void avatarIsShownFromThePhotoItIsGiven() throws Exception {
        // photo is a server-relative path, and the screen must fetch it from the local server,
        // seen as a GET line in log.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioTouXiangActivity.class).putExtra("photo", "/upload/head_1.png");
        StudioTouXiangActivity screen = Robolectric.buildActivity(StudioTouXiangActivity.class, intent).setup().get();
        View avatar = screen.findViewById(R.id.civ_touxiang);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, avatar.getLayoutParams().width);
        waitFor(() -> requests().contains("GET /upload/head_1.png"));
        assertTrue(requests(), requests().contains("GET /upload/head_1.png"));
        assertEquals("设置头像", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
