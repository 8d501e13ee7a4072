/*
 * Opens the notice patient picker in Robolectric for workroom 12 of type 6 against a local
 * ApiServer and checks its filter panel. The server answers a search config, a disease tag list
 * and a two-patient list. The config has one fixed filter entry and two other rows: a disease
 * select loaded from its own URL and an attribute select_label with inline options. Tests open the
 * picker, lay out lists so their rows exist and wait out the 800 ms tap guard before tapping. They
 * then search the shared request log for the parameters the reload sent, and because the log
 * builds up across tests, each test looks for a key that only its own taps produce.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.NoticeScopeInfo;
import com.dorratro.studio.model.PatientTabConfig;
import com.google.gson.Gson;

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
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The notice patient picker's filter panel: a select row opens its picker, and the choice reloads the patients with it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFilterSelectRowTest {

    private static ApiServer server;
    /**
     * Collects the server's output for every test in the class and is never cleared.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("notice-select-row-api");
        // One fixed filter entry, which gives the header one row, and two other configs, which
        // appear as panel rows 0 and 1.
        write(data, "GET/api/studio/v2/patient/search/config_with_scene.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_searchable\":true,"
                + "\"fixed_search_configs\":[{\"name\":\"filter\",\"label\":\"筛选\",\"type\":\"filter\",\"is_show\":true}],"
                + "\"other_search_configs\":[{\"name\":\"classify_disease\",\"label\":\"疾病类型\",\"type\":\"select\",\"value_type\":\"checkbox\","
                + "\"is_api\":true,\"is_show\":true,\"url\":\"/api/studio/v2/patient/search/tag/disease\"},"
                + "{\"name\":\"attribute_group\",\"label\":\"患者属性\",\"type\":\"select_label\",\"value_type\":\"checkbox\",\"is_show\":true,"
                + "\"options\":[{\"id\":\"31\",\"name\":\"高危\"},{\"id\":\"32\",\"name\":\"孕产妇\"}]}]}}");
        // Disease tags 11 and 12; the test picks row 1, which is id 12.
        write(data, "GET/api/studio/v2/patient/search/tag/disease.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"tag_key\":\"classify_disease\","
                + "\"workroom_id\":12,\"tag\":[{\"id\":\"11\",\"name\":\"高血压\"},{\"id\":\"12\",\"name\":\"糖尿病\"}]}}");
        write(data, "POST/api/studio/v2/patient/list_new.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"labels\":[]},{\"user_id\":2,\"name\":\"李雷\",\"labels\":[]}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Writes json unchanged, so each reply above carries its own code/msg envelope; parent folders
     * are created first.
     */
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 8 seconds, running main-looper work between 10 ms sleeps, and returns
        // silently on timeout.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Lays the list out at a fixed 1080 by 1920 with EXACTLY specs so its view holders exist, then
     * returns the row view at the given adapter position. A position with no laid-out holder gives
     * null, and the call then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the picker as the notice release page does for a workroom of type 6, with its two patients listed. */
    private static SaasNotifySelectPatientActivity openPicker() throws Exception {
        NetworkUtil.resetRetrofit();
        // Permission for workroom 12 of type 6, matching the intent extras, with empty filter_data
        // groups.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":12,\"workroom_type\":6,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        // An empty user scope, so the button count starts at zero.
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        scope.type = "user";
        scope.selected = new ArrayList<>();
        // as the notice release page opens the picker for a workroom of type 6
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaasNotifySelectPatientActivity.class)
                .putExtra("workroomId", 12).putExtra("workroomType", 6).putExtra("is_doc_team", false)
                .putExtra("data", scope).putExtra("isShowSelect", true).putExtra("title", "选择患者")
                .putExtra("isTitleMore", false).putExtra("scene", "saas_patient_list");
        SaasNotifySelectPatientActivity activity = Robolectric.buildActivity(SaasNotifySelectPatientActivity.class, intent).setup().get();
        RecyclerView patients = activity.findViewById(R.id.recycler_view);
        // If this wait times out, the picker is still returned, and the test's later steps fail
        // instead.
        waitFor(() -> patients.getAdapter() != null && patients.getAdapter().getItemCount() == 2);
        return activity;
    }

    /** A tapped patient is picked and counted on the button: 确定(1). */
    @Test
    public void aTappedPatientIsCountedOnTheButton() throws Exception {
        SaasNotifySelectPatientActivity activity = openPicker();
        Thread.sleep(850); // taps on list rows within 800 ms of the last one are ignored
        row(activity.findViewById(R.id.recycler_view), 1).performClick();
        // The scope started empty, so one tap gives a count of 1.
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.csb_add)).getText().toString());
    }

    /** 疾病类型 opens the disease picker; 糖尿病 shows in the row and the list is asked again with its id. */
    @Test
    public void diseaseRowPicksAndReloadsTheList() throws Exception {
        SaasNotifySelectPatientActivity activity = openPicker();
        RecyclerView header = activity.findViewById(R.id.rcv_filter_view);
        // One header row, from the single fixed_search_configs entry.
        waitFor(() -> header.getAdapter() != null && header.getAdapter().getItemCount() == 1);

        Thread.sleep(850); // taps on list rows within 800 ms of the last one are ignored
        row(header, 0).findViewById(R.id.ll_item_filter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_filter_list).getVisibility());
        RecyclerView panel = activity.findViewById(R.id.rcv_list);
        // Row 0 of the panel is the first other_search_configs entry.
        View disease = row(panel, 0);
        assertEquals("疾病类型", ((TextView) disease.findViewById(R.id.tv_title)).getText().toString());
        Thread.sleep(850);
        disease.findViewById(R.id.rl_select_item).performClick();
        // The disease options open in a dialog, found as the latest dialog Robolectric recorded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        RecyclerView options = picker.findViewById(R.id.rv_select);
        Thread.sleep(850);
        // Row 1 is the second disease tag, id 12.
        row(options, 1).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("糖尿病", ((TextView) row(panel, 0).findViewById(R.id.tv_select_text)).getText().toString());

        activity.findViewById(R.id.csb_confirm).performClick();
        waitFor(() -> log.toString().contains("\"classify_disease\":\"12\""));
        String requests = log.toString("UTF-8");
        // The disease options were fetched from the row's url, with the workroom id as a query
        // parameter.
        assertTrue(requests, requests.contains("GET /api/studio/v2/patient/search/tag/disease?workroom_id=12"));
        assertTrue(requests, requests.contains("\"classify_disease\":\"12\""));
    }

    /** 高危 and 孕产妇 both checked in the 患者属性 row: the list is asked again with both ids. */
    @Test
    public void attributeRowSendsBothCheckedOptions() throws Exception {
        SaasNotifySelectPatientActivity activity = openPicker();
        RecyclerView header = activity.findViewById(R.id.rcv_filter_view);
        waitFor(() -> header.getAdapter() != null && header.getAdapter().getItemCount() == 1);

        Thread.sleep(850); // taps on list rows within 800 ms of the last one are ignored
        row(header, 0).findViewById(R.id.ll_item_filter).performClick();
        View attribute = row(activity.findViewById(R.id.rcv_list), 1);
        assertEquals("患者属性", ((TextView) attribute.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup tags = attribute.findViewById(R.id.filter_select_label);
        // Children 0 and 1 are ids 31 and 32. The row's value_type is checkbox, and the expected
        // value holds both.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        activity.findViewById(R.id.csb_confirm).performClick();

        // Waits for any attribute_group value, then checks the exact comma-joined one, so a wrong
        // value shows up in the failure message.
        waitFor(() -> log.toString().contains("\"attribute_group\":"));
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("\"attribute_group\":\"31,32\""));
    }
}
