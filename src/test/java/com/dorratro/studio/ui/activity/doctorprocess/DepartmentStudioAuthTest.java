/*
 * Covers the department-studio certification form and its result screen, served by ApiServer from
 * answers written to a temporary folder. startServer writes the doctor's info, the licence field,
 * a show_dept_chief_option false answer, an agreement list and the review result. Each test builds
 * DSProfessionAuthActivity or DepartmentStudioResultActivity and polls until the fetched text
 * reaches the views. The first test submits and checks the logged body, the second taps the
 * read-only 修改 button and confirms its warning, and the third reads the review state.
 */
package com.dorratro.studio.ui.activity.doctorprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/**
 * The department-studio certification form and its review result, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentStudioAuthTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The licence image's object obj-a is what the submit is expected to send under
        // pc_licenses.
        String doc = "{\"name\":\"张医生\",\"career_id\":\"7\",\"career_name\":\"医生\",\"hosp_id\":\"31\",\"hosp_name\":\"市一院\","
                + "\"dept_id\":\"52\",\"dept_name\":\"内科\",\"job_rank\":\"3\",\"job_rank_name\":\"主治医师\","
                + "\"license_img\":[{\"url\":\"a.png\",\"object\":\"obj-a\"}]}";
        answer("GET/api/ehosp/v2/doc/info.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"is_cert\":1,\"audit_license_num\":4,"
                + "\"doc_info\":" + doc + ",\"check_info\":" + doc + "}}");
        // p1 and p2 are the two lines the result test expects in tv_status and tv_check_date.
        answer("GET/api/ehosp/v2/doc/apply/result.json",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"p1\":\"审核中\",\"p2\":\"预计3个工作日完成\"}}");
        // Its key pc_licenses names the licence list in the saved body.
        answer("GET/api/ehosp/v2/cert/field.json",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"title\":\"执业证\",\"key\":\"pc_licenses\",\"required\":true}}");
        // False, so no director choice is offered and the submit test expects no agreement request
        // at all.
        answer("GET/api/ehosp/v1/workroom/dept/has_join_dept_workroom.json",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"show_dept_chief_option\":false}}");
        // Written even though the submit test expects it never to be requested.
        answer("GET/api/agreement/v1/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"list\":"
                + "[{\"agreement_version_id\":9,\"title\":\"科室工作室协议\",\"url\":\"https://example.invalid/a\"}]}}");
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void answer(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Stops silently after 8000 ms; the assertions that follow catch a timeout.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String log() {
        // Decoded as UTF-8 because the bodies hold Chinese text and the no-argument toString uses
        // the platform charset.
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The form shows the doctor's data; a doctor who is offered no director choice submits it
     * straight away (no agreement list), with the licence object under the career's licence key.
     */
    @Test
    public void departmentStudioAuthSubmitsTheForm() throws Exception {
        NetworkUtil.resetRetrofit();
        DSProfessionAuthActivity activity = Robolectric.buildActivity(DSProfessionAuthActivity.class).setup().get();
        TextView job = activity.findViewById(R.id.tv_job_value);
        // Also waits for the director-option request, so the submit tap does not come before that
        // request is made.
        await(() -> job.getText().length() > 0 && log().contains("has_join_dept_workroom"));
        assertEquals("主治医师", job.getText().toString());
        assertEquals("市一院", ((TextView) activity.findViewById(R.id.tv_hospital_value)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        await(() -> log().contains("hosp_member/save"));
        String sent = log();
        // No request whose path starts with /api/agreement may appear, and that includes the list
        // request.
        assertTrue(sent, !sent.contains("GET /api/agreement"));
        assertTrue(sent, sent.contains("POST /api/ehosp/v2/new/hosp_member/save"));
        // The object obj-a is sent, not the url a.png.
        assertTrue(sent, sent.contains("\"pc_licenses\":[\"obj-a\"]"));
        assertTrue(sent, sent.contains("\"dept_id\":\"52\""));
    }

    /** Opened read-only, the button reads 修改; tapping it warns first, and confirming turns the form editable. */
    @Test
    public void readOnlyFormWarnsBeforeEditing() throws Exception {
        NetworkUtil.resetRetrofit();
        // is_edit false opens the form read-only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSProfessionAuthActivity.class).putExtra("is_edit", false);
        DSProfessionAuthActivity activity = Robolectric.buildActivity(DSProfessionAuthActivity.class, intent).setup().get();
        TextView submit = activity.findViewById(R.id.tv_submit);
        await(() -> ((TextView) activity.findViewById(R.id.tv_job_value)).getText().length() > 0);
        assertEquals("修改", submit.getText().toString());

        submit.performClick();
        // Read straight after the tap with no polling, so the warning must show during the click
        // itself.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The text stays 修改 while the warning is open; only the confirm changes it.
        assertEquals("修改", submit.getText().toString());
        warning.findViewById(R.id.tv_confirm).performClick();
        assertEquals("提交", submit.getText().toString());
        // The hidden v_mask is what this check takes as the form having turned editable.
        assertEquals(View.GONE, activity.findViewById(R.id.v_mask).getVisibility());
    }

    /** The department-studio result screen asks for its page's review state and shows both lines. */
    @Test
    public void departmentStudioResultShowsTheReviewState() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentStudioResultActivity.class)
                .putExtra("page", "dept_workroom");
        DepartmentStudioResultActivity activity = Robolectric.buildActivity(DepartmentStudioResultActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        // The same polling as await, written out for the status text; contentEquals compares the
        // CharSequence without first building a String.
        for (long end = System.currentTimeMillis() + 8000; !"审核中".contentEquals(status.getText()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The log is the failure message, so a mismatch shows which requests were made.
        assertEquals(log.toString("UTF-8"), "审核中", status.getText().toString());
        assertEquals("预计3个工作日完成", ((TextView) activity.findViewById(R.id.tv_check_date)).getText().toString());
        // The page extra dept_workroom reaches the request as its page query parameter.
        assertEquals(true, log.toString("UTF-8").contains("GET /api/ehosp/v2/doc/apply/result?page=dept_workroom"));
    }
}
