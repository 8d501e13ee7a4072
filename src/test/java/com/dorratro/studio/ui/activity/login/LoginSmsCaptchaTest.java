/*
 * Checks that asking for an SMS log-in code brings up the slide captcha when the server demands
 * one, and that a drag of its slider sends the code. startServer writes a decision reply with
 * needCaptcha set and a captcha data reply, then starts the server. The test waits for the
 * LoginCaptchaDialog, plays a drag by calling the SeekBar's listener in touch order, and waits for
 * the dialog to close. The server's request log must then show the code request carrying the
 * captcha key and the phone.
 */
package com.dorratro.studio.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** SMS log-in code: the slide captcha comes up, a drag of its slider passes it and the code is sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsCaptchaTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("captcha-api");
        // needCaptcha true makes the send-code tap open the captcha dialog, and captcha_key ck-1
        // must come back in the code request's body.
        write(data, "POST/api/v1/captcha/decision.json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"needCaptcha\":true,\"captcha_key\":\"ck-1\"}}");
        // The reply's sizes give the captcha a 40 by 20 main image, an 8 by 8 piece, and a
        // display_y of 6 for the piece.
        write(data, "GET/api/v1/public/get-data.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"master_image_base64\":\"iVBORw0KGgoAAAANSUhEUgAAACgAAAAUCAIAAABwJOjsAAAAJElEQVR4nGOoWHBiQBDDqMWjFo9aPGrxqMWjFo9aPGrxyLEYAIbi3EwTXp2WAAAAAElFTkSuQmCC\","
                + "\"thumb_image_base64\":\"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP4cMIGK2IYWhIABKd9ARQ+R7IAAAAASUVORK5CYII=\","
                + "\"master_width\":40,\"master_height\":20,\"thumb_width\":8,\"thumb_height\":8,\"display_y\":6,"
                + "\"id\":\"slide-default\",\"captcha_key\":\"ck-1\"}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates any missing parent folders so that a nested API path can be written in one call.
     */
    static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        System.clearProperty("doctor.api.server");
        server.stop();
        Thread.sleep(850); // the app-wide tap guard would otherwise swallow the next test's first tap
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls until done holds or 8000 ms pass, running main-looper work due now and sleeping 10
        // ms between checks; a timeout is left to the assertions after it.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void draggingTheCaptchaSliderSendsTheCode() throws Exception {
        NetworkUtil.resetRetrofit();
        // The captcha calls use their own Retrofit client, so it is reset along with the main one.
        NetworkUtil.resetCaptchaRetrofit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mode toggle is tapped once before the phone is typed, and the send-code tap that
        // follows is made in the mode it leaves.
        activity.findViewById(R.id.tv_login_mode).performClick();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800000000");
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        activity.findViewById(R.id.tv_login_send_code).performClick();
        // Waiting on the dialog's type, rather than on any dialog, skips any other dialog that may
        // show first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginCaptchaDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请拖动滑块完成拼图", ((TextView) dialog.findViewById(R.id.tv_captcha_tip)).getText().toString());

        // The user's drag: touch down, move the thumb, let go.
        SeekBar seekBar = dialog.findViewById(R.id.seek_captcha_slide);
        // SeekBar keeps its listener in the private field mOnSeekBarChangeListener and offers no
        // getter, so reflection is the only way to drive the listener's callbacks directly.
        Field f = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        f.setAccessible(true);
        SeekBar.OnSeekBarChangeListener drag = (SeekBar.OnSeekBarChangeListener) f.get(seekBar);
        drag.onStartTrackingTouch(seekBar);
        // The progress is set before the callbacks, so a listener that reads getProgress() sees
        // the same 50 it is given; setProgress itself reports the change with fromUser false.
        seekBar.setProgress(50);
        // The explicit call reports the change again with fromUser true, as a finger would.
        drag.onProgressChanged(seekBar, 50, true);
        drag.onStopTrackingTouch(seekBar);
        // The dialog closing is the signal that the drag was accepted and the code request has
        // been made.
        waitFor(() -> !dialog.isShowing());

        String requests = log.toString("UTF-8");
        // The code request's body is JSON, so the key and the phone are matched in quoted
        // "key":"value" form.
        assertTrue(requests, requests.contains("POST /api/doc/getCode")
                && requests.contains("\"captcha_key\":\"ck-1\"") && requests.contains("\"mobile\":\"13800000000\""));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
    }
}
