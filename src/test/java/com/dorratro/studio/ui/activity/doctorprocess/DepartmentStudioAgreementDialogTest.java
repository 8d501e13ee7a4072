/*
 * Checks that the agreement dialog a department director meets on submit shows both 不同意 and 同意 as
 * words. It also checks that tapping 同意 grants the agreement and saves the form as a director's.
 * The setup matches the director-choice test: the same doctor info, licence field,
 * show_dept_chief_option true and one agreement, served by ApiServer from a temporary folder. The
 * test finds the word by its visible text with withText, climbs to the nearest clickable ancestor
 * and taps it. It then reads the grant and save requests from the log.
 */
package com.dorratro.studio.ui.activity.doctorprocess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A department director submitting the department-studio certification agrees in the agreement dialog by tapping its word. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentStudioAgreementDialogTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The same record fills both doc_info and check_info.
        String doc = "{\"name\":\"张医生\",\"career_id\":\"7\",\"career_name\":\"医生\",\"hosp_id\":\"31\",\"hosp_name\":\"市一院\","
                + "\"dept_id\":\"52\",\"dept_name\":\"内科\",\"job_rank\":\"3\",\"job_rank_name\":\"主治医师\","
                + "\"license_img\":[{\"url\":\"a.png\",\"object\":\"obj-a\"}]}";
        answer("GET/api/ehosp/v2/doc/info.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"is_cert\":1,\"audit_license_num\":4,"
                + "\"doc_info\":" + doc + ",\"check_info\":" + doc + "}}");
        answer("GET/api/ehosp/v2/cert/field.json",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"title\":\"执业证\",\"key\":\"pc_licenses\",\"required\":true}}");
        // True, so the director row shows and yes can be chosen.
        answer("GET/api/ehosp/v1/workroom/dept/has_join_dept_workroom.json",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"show_dept_chief_option\":true}}");
        // The single agreement whose grant request is expected once 同意 is tapped.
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
     * Depth-first search in child order for a shown TextView whose text equals the word exactly.
     * It returns the first match or null.
     */
    private static View withText(View v, String text) {
        // Exact equality keeps 同意 from matching 不同意, which contains it. isShown skips copies whose
        // view or any ancestor is hidden.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theDirectorAgreesByTappingTheWord() throws Exception {
        NetworkUtil.resetRetrofit();
        DSProfessionAuthActivity activity = Robolectric.buildActivity(DSProfessionAuthActivity.class).setup().get();
        View row = activity.findViewById(R.id.cl_is_department_director);
        await(() -> row.getVisibility() == View.VISIBLE);
        // Yes is chosen before submit, so the save carries the director flag.
        activity.findViewById(R.id.rb_yes_department_director).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search starts from the dialog window's decor view, so every view in the dialog is
        // covered.
        View root = dialog.getWindow().getDecorView();
        assertNotNull("the decline word shows", withText(root, "不同意"));

        View agree = withText(root, "同意");
        assertNotNull("the agree control shows its word", agree);
        while (!agree.isClickable()) agree = (View) agree.getParent();
        agree.performClick();
        await(() -> log().contains("hosp_member/save"));
        String sent = log();
        // The grant must be logged as well as the save; tapping the word alone has to lead to
        // both.
        assertTrue(sent, sent.contains("POST /api/agreement/v1/grant"));
        assertTrue(sent, sent.contains("\"is_dept_chief\":1") && sent.contains("\"is_agree_agreement\":1"));
    }
}
