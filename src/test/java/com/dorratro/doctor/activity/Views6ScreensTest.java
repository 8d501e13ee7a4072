package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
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
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/** The gesture-password screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Views6ScreensTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0, Files.createTempDirectory("views6-api"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Drawing the same four-point pattern twice saves it on the server and in the session, then the success popup's OK closes the screen. */
    @Test
    public void samePatternTwiceIsSaved() throws Exception {
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        GestureSettingActivity activity = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        View locker = activity.findViewById(R.id.patternLockerView);
        draw(locker, 0, 3, 6, 7);
        assertEquals("请再次绘制解锁图案", ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
        draw(locker, 0, 3, 6, 7);
        assertEquals("手势解锁图案设置成功！", ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
        PopupWindow popup = null;
        for (long end = System.currentTimeMillis() + 8000; popup == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull(popup);
        assertTrue(log.toString("UTF-8").contains("gesture=0367"));
        assertEquals("0367", Session.getInstance().getCurrentUser().docinfo.getGesture_pass());
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /** One stroke through the centres of the given cells of the 3x3 grid. */
    private static void draw(View locker, int... cells) {
        float size = Math.min(locker.getWidth(), locker.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    (cells[i] % 3 + 0.5f) * size, (cells[i] / 3 + 0.5f) * size, 0));
        }
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
