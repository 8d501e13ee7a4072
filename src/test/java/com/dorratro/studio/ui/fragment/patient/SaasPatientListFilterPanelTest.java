/*
 * Opens the SaaS patient list's manage-doctor, tag and more panels, picks an entry in each, and
 * checks the request that the panel's confirm button sends. One ApiServer serves the whole class
 * from answer files written in startServer, and every request it handles is written to log. open()
 * builds SaasPatientListFragment and waits until the doctor chip, the tag group and the patient
 * row are all shown. confirm() counts list requests before a tap, waits for one more, and returns
 * the log text from that request on. Server, log and system property are static, so every test's
 * counts are taken relative to what was logged before its own tap.
 */
package com.dorratro.studio.ui.fragment.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;
import com.google.gson.Gson;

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

/** The SaaS patient list's manage-doctor, tag and more panels: they open, and what is picked in them is sent. */
@RunWith(RobolectricTestRunner.class)
public class SaasPatientListFilterPanelTest {

    /**
     * Request line prefix that marks a patient list call in the server log; count() and confirm()
     * search the log text for it.
     */
    private static final String LIST = "POST /api/studio/v2/patient/list_new";
    private static ApiServer server;
    /**
     * Shared by all tests in the class and never cleared, so a test can only compare counts taken
     * before and after its own tap, never count from zero.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Writes one answer file under data, at a path that spells the method and route, wrapping json
     * in the envelope with code 200 and msg ok: json [] becomes {"code":200,"msg":"ok","data":[]}.
     */
    private static void answer(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        // Files.write fails when the parent directory is missing, so the method and route folders
        // are created first.
        Files.createDirectories(path.getParent());
        Files.write(path, ("{\"code\":200,\"msg\":\"ok\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("saas-panel-api");
        // One patient row, one doctor with id 7, one tag group whose single option has id 21, and
        // one checkbox row with options 1 and 2; these are the ids the tests later expect in the
        // sent requests.
        answer(data, "POST/api/studio/v2/patient/list_new.json", "{\"pager\":{\"total\":1,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}]}");
        answer(data, "GET/api/studio/v2/patient/search/manage/doctor.json", "[{\"id\":\"7\",\"name\":\"张医生\"}]");
        answer(data, "GET/api/studio/v2/patient/search/tag.json",
                "[[{\"id\":\"1\",\"label\":\"风险\",\"options\":[{\"id\":\"21\",\"name\":\"高危\",\"label\":\"高危\",\"value\":\"21\"}]}]]");
        answer(data, "GET/api/studio/v2/patient/search/config.json", "[{\"name\":\"visit_status\",\"label\":\"随访状态\","
                + "\"type\":\"select_label\",\"value_type\":\"checkbox\",\"is_show\":true,"
                + "\"options\":[{\"id\":\"1\",\"name\":\"待随访\"},{\"id\":\"2\",\"name\":\"已随访\"}]}]");
        // Port 0 is passed and the port is read back with getPort(), so the address is known only
        // after start(); the PrintStream flushes automatically and writes UTF-8, so log text can
        // be read while a test is still waiting.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // The address is set before any fragment is built, and stopServer clears it so it does not
        // outlive this class.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls for up to 8 seconds and idles Robolectric's main looper each round, so that work
     * posted to the main thread runs; on timeout it returns without failing and leaves that to the
     * assertion that follows.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static int count() {
        try {
            // With limit -1 split keeps a trailing empty part, so parts minus one equals the
            // number of occurrences even when the log ends with a request: "a LIST b LIST" splits
            // into 3 parts and gives 2.
            return log.toString("UTF-8").split(LIST, -1).length - 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps confirm and answers the body of the list request it sends. */
    private static String confirm(FragmentActivity host, int id) throws Exception {
        // Counting before the tap makes the wait end on the request this tap causes, not on one
        // left over from open() or an earlier test.
        int before = count();
        host.findViewById(id).performClick();
        waitFor(() -> count() > before);
        String sent = log.toString("UTF-8");
        // The text from the last list request to the end of the log holds that request and
        // whatever the server logged after it, where the tests look for the filter field.
        return sent.substring(sent.lastIndexOf(LIST));
    }

    private static FragmentActivity open() throws Exception {
        // The Retrofit client is reset and a project permission for workroom 14 is stored before
        // the fragment for that same workroom 14 is created.
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":3,\"workroom_id\":14,\"workroom_type\":1,\"filter\":{},\"filter_data\":{\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaasPatientListFragment fragment = SaasPatientListFragment.Companion.newInstance(14, "", "", false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TagFlowLayout doctors = host.findViewById(R.id.manage_doctor_tag_flowlayout);
        RecyclerView tags = host.findViewById(R.id.rcv_patient_list_tag_filter);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // A test may only tap once all three startup loads are shown: one doctor chip, one tag
        // group and one patient row, each matching a file written in startServer.
        waitFor(() -> doctors.getChildCount() == 1 && tags.getAdapter() != null && tags.getAdapter().getItemCount() == 1
                && list.getAdapter().getItemCount() == 1);
        return host;
    }

    /** Each header tapped while its panel is hidden shows that panel and hides the other one. */
    @Test
    public void aHeaderTappedWhileItsPanelIsHiddenShowsThatPanel() throws Exception {
        FragmentActivity host = open();
        View doctorPanel = host.findViewById(R.id.ll_patient_list_manage_doctor_filter);
        View tagPanel = host.findViewById(R.id.ll_patient_list_tag_filter);

        host.findViewById(R.id.ll_manage_doctor_filter).performClick();
        assertEquals(View.VISIBLE, doctorPanel.getVisibility());

        // The doctor panel is open from the tap above, so this tap has to switch panels, which is
        // why the doctor panel is expected to be gone.
        host.findViewById(R.id.ll_tag_filter).performClick();
        assertEquals(View.VISIBLE, tagPanel.getVisibility());
        assertEquals(View.GONE, doctorPanel.getVisibility());
    }

    /** A doctor tapped in the panel is sent on confirm; after a reset the same tap picks it again. */
    @Test
    public void aTappedDoctorIsSentOnConfirmAlsoAfterAReset() throws Exception {
        FragmentActivity host = open();
        TagFlowLayout doctors = host.findViewById(R.id.manage_doctor_tag_flowlayout);

        host.findViewById(R.id.ll_manage_doctor_filter).performClick();
        // The first chip is the only doctor served, the one with id 7.
        doctors.getChildAt(0).performClick();
        String sent = confirm(host, R.id.tv_manage_doctor_filter_sumbit);
        assertTrue(sent, sent.contains("\"manage_doctor\":\"7\""));

        // Real time passes before the header is tapped again; both waitFor and confirm also run on
        // wall-clock time.
        Thread.sleep(850);
        host.findViewById(R.id.ll_manage_doctor_filter).performClick();
        host.findViewById(R.id.tv_manage_doctor_filter_reset).performClick();
        // Runs main-thread work still pending after the reset, before the same chip is tapped
        // again.
        ShadowLooper.idleMainLooper();
        doctors.getChildAt(0).performClick();
        sent = confirm(host, R.id.tv_manage_doctor_filter_sumbit);
        assertTrue(sent, sent.contains("\"manage_doctor\":\"7\""));
    }

    /** A tag tapped in the tag panel is sent as mark on confirm. */
    @Test
    public void aTappedTagIsSentOnConfirm() throws Exception {
        FragmentActivity host = open();
        host.findViewById(R.id.ll_tag_filter).performClick();
        RecyclerView tags = host.findViewById(R.id.rcv_patient_list_tag_filter);
        // Rows exist only after layout, so the test waits for the single group row before it looks
        // up that row's chips.
        waitFor(() -> tags.getChildCount() == 1);
        TagFlowLayout row = tags.getChildAt(0).findViewById(R.id.tfl_label);
        // The first chip is option 21, the only option of the served tag group.
        row.getChildAt(0).performClick();
        String sent = confirm(host, R.id.tv_patient_list_tag_sumbit);
        assertTrue(sent, sent.contains("\"mark\":\"21\""));
    }

    /** Both options checked in a multi-choice row of the more panel are sent on confirm, joined with commas. */
    @Test
    public void bothCheckedOptionsOfAMultiChoiceRowAreSentOnConfirm() throws Exception {
        FragmentActivity host = open();
        RecyclerView rows = host.findViewById(R.id.rcv_list);
        // The config row has to be loaded before the more panel is opened, and the panel has to be
        // laid out before its chips are looked up.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        host.findViewById(R.id.ll_saas_filter).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        TagFlowLayout options = rows.getChildAt(0).findViewById(R.id.filter_select_label);
        // Options with ids 1 and 2 are both checked, which the assertion expects joined as 1,2.
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        String sent = confirm(host, R.id.csb_confirm);
        assertTrue(sent, sent.contains("\"visit_status\":\"1,2\""));
    }
}
