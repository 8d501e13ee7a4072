/*
 * Checks the forgotten-password screen: sending the code without a captcha, then submitting the
 * code and a new password, which must open the reset-success screen. startServer writes only the
 * captcha decision reply, which says no captcha is needed, and starts the server. The test waits
 * for the code-sent toast, fills in the form, waits for the next activity and then reads the
 * server's request log. Because the click debounce spans screens, a sleep comes before each tap
 * and after the class ends.
 */
package com.dorratro.studio.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.ResetSuccessActivity;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Forgot password: the code is sent without a captcha, then phone, code and new password reset it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private static ApiServer server;
    /**
     * Receives the server's request log; the checks look for the code request and the reset
     * request with their parameters in it.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("forget-api");
        Path file = data.resolve("POST/api/v1/captcha/decision.json");
        Files.createDirectories(file.getParent());
        // needCaptcha false makes the send-code tap go straight to the code request, with no slide
        // captcha dialog in between.
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"needCaptcha\":false,\"captcha_key\":\"ck-2\"}}"
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        System.clearProperty("doctor.api.server");
        server.stop();
        Thread.sleep(850); // the app-wide tap guard would otherwise swallow the next test's first tap
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls until done holds or 8000 ms pass, running main-looper work due now and sleeping 10
        // ms between checks; a timeout is left for the next assertion to report.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theCodeIsSentAndThePasswordReset() throws Exception {
        NetworkUtil.resetRetrofit();
        // The phone comes in through the phone extra and is never typed, yet it must come back as
        // mobile=13800000000 in the reset request.
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("phone", "13800000000"))
                .setup().get();
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        activity.findViewById(R.id.tv_regist_verify).performClick();
        // The success toast shows only after the code request has returned, so the log can be read
        // right after this wait.
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/user/getValicode"));

        ((EditText) activity.findViewById(R.id.et_forget_password_verify)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc12345");
        Thread.sleep(850); // the screen ignores a second tap within 800 ms of the first
        activity.findViewById(R.id.btn_regist_next).performClick();
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertNotNull("requests: " + log.toString("UTF-8"), next[0]);
        assertEquals(ResetSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        String requests = log.toString("UTF-8");
        // The reset parameters appear in the log as key=value pairs, and all three must belong to
        // the log together with the findPass PUT.
        assertTrue(requests, requests.contains("PUT /api/user/findPass") && requests.contains("new_pass=abc12345")
                && requests.contains("mobile=13800000000") && requests.contains("valicode=123456"));
    }
}
