/*
 * Walks a whole project application across three screens against a local ApiServer. It picks the
 * second project in the list, submits the pre-filled user-info form, ticks the agreement box on
 * the certificate page, and submits. It then checks that the join-checking screen is started and
 * that the save request carries the project, the id card and the hospital id. The helpers poll the
 * main looper, find shown views by exact text and take started intents in order, because
 * Robolectric does not launch the next activity itself.
 */
package com.dorratro.studio.ui.activity.applyproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Project apply: a project is picked from the list, the filled-in user info and certificate pages are submitted. */
@RunWith(RobolectricTestRunner.class)
public class ProjectApplyTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("project-api");
        // One group holding two projects; the test taps the second, whose bu_id is bu2.
        write(data, "GET/api/ehosp/v2/project/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"name\":\"慢病管理\",\"projects\":["
                + "{\"bu_id\":\"bu1\",\"business_name\":\"高血压管理项目\"},{\"bu_id\":\"bu2\",\"business_name\":\"糖尿病管理项目\"}]}]}");
        // Every required user-info field is pre-filled, and the hospital select carries id h1,
        // which the save body is later expected to contain.
        write(data, "GET/api/ehosp/v2/project/apply/user_info/form.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page_title\":\"糖尿病管理项目认证\","
                + "\"user_info\":{\"bottom_tips\":\"请确认信息真实有效\",\"fields\":[{\"title\":\"执业信息\",\"required\":true,\"fields_content\":["
                + "{\"name\":\"name\",\"label\":\"姓名\",\"value\":\"王医生\",\"type\":\"input\",\"value_editable\":true},"
                + "{\"id\":\"h1\",\"name\":\"hosp_id\",\"label\":\"医院\",\"value\":\"第一医院\",\"type\":\"select\",\"requestUseId\":true},"
                + "{\"id\":\"c1\",\"name\":\"career_id\",\"label\":\"职业\",\"value\":\"医生\",\"type\":\"select\",\"requestUseId\":true}]}]}}}");
        // Two required certificate fields, both filled, so the page counts as complete as soon as
        // it loads.
        write(data, "GET/api/ehosp/v2/project/apply/auth_info/form.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"card_info\":{"
                + "\"is_quick_join_ehosp\":false,\"last_option\":{\"header\":\"请完善资质信息\",\"fields\":["
                + "{\"title\":\"身份信息\",\"name\":\"id_card\",\"label\":\"身份证号\",\"value\":\"110101199003071233\",\"required\":true,\"fields_content\":[]},"
                + "{\"title\":\"联系方式\",\"name\":\"mail\",\"label\":\"邮箱\",\"value\":\"doc@example.com\",\"required\":true,\"fields_content\":[]}]}}}}");
        // Agreement list for the certificate page; it must have loaded before next reads its ids.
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
     * Polls in 10 ms steps for up to 8 s and returns quietly on timeout, leaving the failure to
     * the asserts that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the first shown TextView, in depth-first child order, whose text equals text, or
     * null. isShown keeps hidden copies from matching.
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
     * Takes the next started activity intent off Robolectric's queue, so each call returns the
     * screen started after the one taken before it. It returns null if none starts within 8 s.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aListedProjectIsAppliedFor() throws Exception {
        NetworkUtil.resetRetrofit();
        ProjectActivity projects = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        View root = projects.getWindow().getDecorView();
        // The window is measured and laid out again on every poll, because rows appear only after
        // the list answer arrives and are not shown before a layout pass.
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return withText(root, "糖尿病管理项目") != null;
        });
        View row = withText(root, "糖尿病管理项目");
        assertNotNull(row);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();

        Intent userInfo = nextStarted();
        // Tapping the row must pass the project's bu_id, bu2, to the user-info screen.
        assertEquals("bu2", userInfo.getStringExtra("bu_id"));
        ProjectUserInfoActivity form = Robolectric.buildActivity(ProjectUserInfoActivity.class, userInfo).setup().get();
        waitFor(() -> form.isRequiredComplete());
        form.findViewById(R.id.tv_next).performClick();

        Intent certificate = nextStarted();
        assertEquals(ProjectCertificateActivity.class.getName(), certificate.getComponent().getClassName());
        ProjectCertificateActivity cert = Robolectric.buildActivity(ProjectCertificateActivity.class, certificate).setup().get();
        waitFor(() -> {
            try { // next reads the agreement list's ids once the box is ticked
                return cert.isRequiredComplete() && !cert.getAgreementList().isEmpty();
            } catch (RuntimeException notYetLoaded) {
                return false;
            }
        });
        // A final idle runs main-thread work posted while the condition became true, before the
        // button is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, cert.findViewById(R.id.tv_next).getVisibility());
        ((CheckBox) cert.getCb().findViewById(R.id.agree_cb)).setChecked(true);
        cert.findViewById(R.id.tv_next).performClick();

        Intent checking = nextStarted();
        assertNotNull("requests: " + log.toString("UTF-8"), checking);
        assertEquals(ProjectJoinCheckingActivity.class.getName(), checking.getComponent().getClassName());
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/ehosp/v2/project/apply/save"));
        // hosp_id must be sent as h1, the select's id, not its shown text; together with id_card
        // and bu_id this shows that data from all three screens reached one save.
        assertTrue(requests, requests.contains("\"bu_id\":\"bu2\"") && requests.contains("\"id_card\":\"110101199003071233\"")
                && requests.contains("\"hosp_id\":\"h1\""));
    }
}
