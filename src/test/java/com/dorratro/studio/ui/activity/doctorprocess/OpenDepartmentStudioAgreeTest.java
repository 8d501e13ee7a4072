/*
 * Runs the agreement activity against a local stub API whose only response is the agreement list,
 * then drives the screen the way a user would. startServer writes that list into a temporary
 * directory under a GET path, starts ApiServer on it with a shared log, and points the
 * doctor.api.server property at its port; stopServer undoes both. The test waits for the prompt
 * built from the listed titles, clicks the agree control, waits for the activity to finish, and
 * then checks the logged requests and the started intent. The log is static, so every request made
 * in the class collects in one stream.
 */
package com.dorratro.studio.ui.activity.doctorprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** Opening a department studio: tapping the agree word grants the listed agreements, applies and opens the result. */
@RunWith(RobolectricTestRunner.class)
public class OpenDepartmentStudioAgreeTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The directory given to ApiServer mirrors each stub's HTTP method followed by its API
        // path plus .json.
        Path data = Files.createTempDirectory("studio-agree-api");
        Path list = data.resolve("GET/api/agreement/v1/list.json");
        Files.createDirectories(list.getParent());
        // The version ids 3 and 7 here come back joined as agreement_version_ids=3,7 in the grant
        // check below.
        Files.write(list, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"agreement_version_id\":3,\"title\":\"科室工作室服务协议\",\"url\":\"\"},{\"agreement_version_id\":7,\"title\":\"隐私政策\",\"url\":\"\"}]}}".getBytes(StandardCharsets.UTF_8));
        // The server is started on port 0 and the real port is read back with getPort(); the
        // requests it logs go into log as UTF-8, with auto-flush on.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Depth-first search from v for the first TextView whose text equals text. contentEquals
     * compares the CharSequence, so styled or spanned text still matches. Returns null when no
     * view in the tree matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The whole log is URL-decoded so that query values can be matched as plain text; for example,
     * a logged 3%2C7 becomes 3,7.
     */
    private static String requests() throws Exception {
        return URLDecoder.decode(new String(log.toByteArray(), StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void tappingTheAgreeWordGrantsAppliesAndOpensTheResult() throws Exception {
        // Reset before the activity is built, so its network client is made after
        // doctor.api.server points at this stub.
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenDepartmentStudioAgreementActivity.class).putExtra("page", "personal_center");
        OpenDepartmentStudioAgreementActivity activity = Robolectric.buildActivity(OpenDepartmentStudioAgreementActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Runs the main looper every 10 ms for up to 8 s until the prompt naming both listed
        // titles appears, which shows the list response has been rendered. On timeout the loop
        // just falls through, and the lookups after it fail instead.
        for (long end = System.currentTimeMillis() + 8000; withText(root, "欢迎开通科室工作室，请您阅读并同意\n《科室工作室服务协议》、《隐私政策》") == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }

        View agree = withText(root, "同意并开通");
        assertNotNull(agree);
        while (!agree.isClickable()) agree = (View) agree.getParent();
        agree.performClick();
        // The same bounded polling, now waiting for the activity to finish after the grant and
        // apply calls.
        for (long end = System.currentTimeMillis() + 8000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }

        // requests() is also passed as the message, so a failure prints the full decoded log.
        assertTrue(requests(), requests().contains("POST /api/agreement/v1/grant") && requests().contains("agreement_version_ids=3,7"));
        assertTrue(requests(), requests().contains("POST /api/ehosp/v1/workroom/dept_workroom/apply"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentStudioResultActivity.class.getName(), result.getComponent().getClassName());
        // The page extra set on the launch intent is handed on unchanged to the result screen.
        assertEquals("personal_center", result.getStringExtra("page"));
        assertTrue(activity.isFinishing());
    }
}
