/*
 * Walks the project application from the user-info form to the certificate page with the agreement
 * box left unticked. It checks that tapping next there opens a dialog whose agree button grants
 * the agreements and submits the application. A local ApiServer answers the form and agreement
 * GETs from files and logs every request. The helpers poll the main looper, find shown views by
 * exact text and take started activity intents in order, because Robolectric does not launch the
 * next screen itself. The test builds each following activity from the intent the previous one
 * started.
 */
package com.dorratro.studio.ui.activity.applyproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Project certificate submitted with the agreement box unticked: the agreement dialog asks, and tapping its agree word submits. */
@RunWith(RobolectricTestRunner.class)
public class ProjectAgreementDialogTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("project-agreement-api");
        // Every field of the required user-info section comes pre-filled, so the form can count as
        // complete without any typing.
        write(data, "GET/api/ehosp/v2/project/apply/user_info/form.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page_title\":\"糖尿病管理项目认证\","
                + "\"user_info\":{\"fields\":[{\"title\":\"执业信息\",\"required\":true,\"fields_content\":["
                + "{\"name\":\"name\",\"label\":\"姓名\",\"value\":\"王医生\",\"type\":\"input\",\"value_editable\":true},"
                + "{\"id\":\"h1\",\"name\":\"hosp_id\",\"label\":\"医院\",\"value\":\"第一医院\",\"type\":\"select\",\"requestUseId\":true},"
                + "{\"id\":\"c1\",\"name\":\"career_id\",\"label\":\"职业\",\"value\":\"医生\",\"type\":\"select\",\"requestUseId\":true}]}]}}}");
        // The certificate page has one required id_card field, already filled, so only the
        // unticked agreement box stands in the way of submitting.
        write(data, "GET/api/ehosp/v2/project/apply/auth_info/form.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"card_info\":{"
                + "\"is_quick_join_ehosp\":false,\"last_option\":{\"header\":\"请完善资质信息\",\"fields\":["
                + "{\"title\":\"身份信息\",\"name\":\"id_card\",\"label\":\"身份证号\",\"value\":\"110101199003071233\",\"required\":true,\"fields_content\":[]}]}}}}");
        // Two agreements with is_sign 0; agreeing in the dialog must post a grant for them before
        // the save.
        write(data, "GET/api/agreement/v1/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"agreement_version_id\":1,\"title\":\"项目协议\",\"is_sign\":0},{\"agreement_version_id\":2,\"title\":\"隐私政策\",\"is_sign\":0}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Runs queued main-thread work and sleeps in 10 ms steps until done holds or 8 s pass. It does
     * not fail on timeout; the assertions that follow catch a condition that was never met.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first search in child order for a TextView whose text equals text exactly and that
     * isShown, so copies inside hidden parents are skipped. Returns the first match, or null when
     * none is found.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The one-element array lets the lambda keep the intent it took. Each getNextStartedActivity
     * call takes the next intent off the queue, so repeated calls return the screens in start
     * order, and null comes back if none starts within 8 s.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void agreeingByItsWordSubmitsTheApplication() throws Exception {
        NetworkUtil.resetRetrofit();
        // bu_id bu2 is expected to reach the save request body unchanged.
        Intent userInfo = new Intent(RuntimeEnvironment.getApplication(), ProjectUserInfoActivity.class).putExtra("bu_id", "bu2");
        ProjectUserInfoActivity form = Robolectric.buildActivity(ProjectUserInfoActivity.class, userInfo).setup().get();
        // Waits until the form reports every required field filled from the pre-filled answer, so
        // next moves on instead of complaining.
        waitFor(form::isRequiredComplete);
        form.findViewById(R.id.tv_next).performClick();
        // The certificate screen is built from the intent the form started, carrying whatever
        // extras the form passed on.
        ProjectCertificateActivity cert = Robolectric.buildActivity(ProjectCertificateActivity.class, nextStarted()).setup().get();
        waitFor(() -> {
            try { // the agreement list answers before next shows the dialog
                // getAgreementList can throw before its answer has arrived; the catch below treats
                // that as not ready yet rather than as a failure.
                return cert.isRequiredComplete() && !cert.getAgreementList().isEmpty();
            } catch (RuntimeException notYetLoaded) {
                return false;
            }
        });
        // One more idle runs any main-thread work posted while the last condition became true, so
        // the screen is settled before the tap.
        ShadowLooper.idleMainLooper();

        // The agreement box is still unticked, so this tap is expected to open the dialog instead
        // of submitting straight away.
        cert.findViewById(R.id.tv_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "温馨提示"));
        // The agree button is found by its visible text alone; a button that was present but
        // hidden would count as missing.
        View agree = withText(root, "同意并提交");
        assertNotNull("the agree button shows its word", agree);
        agree.performClick();

        // Submitting moves on to the join-checking screen. The log is the failure message in case
        // the save never reached the server.
        Intent checking = nextStarted();
        assertNotNull("requests: " + log.toString("UTF-8"), checking);
        assertEquals(ProjectJoinCheckingActivity.class.getName(), checking.getComponent().getClassName());
        String requests = log.toString("UTF-8");
        // The grant must appear in the log, and the save below must carry the bu_id taken from the
        // first screen's extra.
        assertTrue(requests, requests.contains("POST /api/agreement/v1/grant"));
        assertTrue(requests, requests.contains("POST /api/ehosp/v2/project/apply/save") && requests.contains("\"bu_id\":\"bu2\""));
    }
}
