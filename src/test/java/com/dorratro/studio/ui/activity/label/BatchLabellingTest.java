/*
 * Robolectric tests cover batch and single labelling and the SaaS picker's filters. Each checks
 * the JSON body the screens send to a local ApiServer. startServer writes four complete reply
 * files, for the patient list, tag tree, managing doctors and search config, and publishes the
 * server address in a system property. The tests lay out the decor view by hand, find a view by
 * its exact text with withText, and climb to the nearest clickable parent to tap it. The flow is
 * picker, then next started screen, then confirm, and the shared request log is searched for the
 * expected body.
 */
package com.dorratro.studio.ui.activity.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.PatientTabConfig;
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

/** Batch labelling: two patients of a project are picked, then a label is added to both. */
@RunWith(RobolectricTestRunner.class)
public class BatchLabellingTest {

    /**
     * Started once in startServer and shared by all four tests.
     */
    private static ApiServer server;
    /**
     * Requests from every test accumulate here, so a check can match a request sent by an earlier
     * test.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("batch-api");
        // Unlike an envelope helper, write stores the body as given, so each reply spells out its
        // own code, msg and data.
        write(data, "POST/api/studio/v2/patient/list_new.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":["
                + "{\"user_id\":11,\"name\":\"张三\",\"cell\":\"13800000011\",\"labels\":[]},"
                + "{\"user_id\":12,\"name\":\"李四\",\"cell\":\"13800000012\",\"labels\":[]}],"
                + "\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":2,\"total_pages\":1}}}");
        // A tag tree: a group, then a custom child for workroom 6, then tags 51 and 52, whose
        // names the tests tap.
        write(data, "GET/api/studio/v2/tag/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"label\":\"疾病标签\",\"show_label\":1,"
                + "\"children\":[{\"label\":\"自定义标签\",\"show_label\":1,\"key\":\"custom\",\"workroom_id\":6,"
                + "\"children\":[{\"tag_id\":51,\"tag_name\":\"高危\"},{\"tag_id\":52,\"tag_name\":\"普通\"}]}]}]}");
        // Doctor ids are strings, so the picked doctor is expected in the request as the string
        // "31".
        write(data, "GET/api/studio/v2/patient/search/manage/doctor.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"31\",\"name\":\"王医生\"},{\"id\":\"32\",\"name\":\"李医生\"}]}");
        // One checkbox row, visit_level, with options of ids 1, 2 and 3.
        write(data, "GET/api/studio/v2/patient/search/config.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"name\":\"visit_level\",\"label\":\"随访等级\",\"type\":\"select_label\",\"value_type\":\"checkbox\",\"is_show\":true,"
                + "\"options\":[{\"id\":\"1\",\"name\":\"一级\"},{\"id\":\"2\",\"name\":\"二级\"},{\"id\":\"3\",\"name\":\"三级\"}]}]}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates the parent folders, then writes json as UTF-8 under data at the given relative path.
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

    /**
     * Polls for up to 8000 ms, idling the main looper and sleeping 10 ms each pass. On timeout it
     * returns quietly and leaves the failure to the assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose whole text equals
     * text, or null if there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the view at 1080 by 1920 so that lists bind and place their rows,
     * letting getChildAt and withText reach them.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aLabelIsAddedToThePickedPatients() throws Exception {
        NetworkUtil.resetRetrofit();
        PatientTabConfig.DataBean project = new Gson().fromJson("{\"id\":2,\"workroom_id\":6,\"workroom_type\":2,"
                + "\"business_tag\":\"chronic\",\"filter\":{\"show_sex\":true}}", PatientTabConfig.DataBean.class);
        ChoosePatientToLabelActivity picker = Robolectric.buildActivity(ChoosePatientToLabelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoosePatientToLabelActivity.class).putExtra("tabConfig", project))
                .setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The adapter can still be null before the first reply, so it is checked before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layOut(list);
        // The second row must be the second item of the reply, so the two clicks below pick both
        // patients.
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        picker.findViewById(R.id.csb_add).performClick();

        // The add button must open the label chooser, which is built from the captured intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseLabelToPatientActivity.class.getName(), next.getComponent().getClassName());
        ChooseLabelToPatientActivity labels = Robolectric.buildActivity(ChooseLabelToPatientActivity.class, next).setup().get();
        View root = labels.getWindow().getDecorView();
        // Laid out on every poll, because the tag rows only appear once the tag-tree reply is
        // bound.
        waitFor(() -> {
            layOut(root);
            return withText(root, "高危") != null;
        });
        // The text view itself may not take clicks, so the loop below climbs to its first
        // clickable ancestor.
        View tag = withText(root, "高危");
        while (!tag.isClickable()) tag = (View) tag.getParent();
        tag.performClick();
        labels.findViewById(R.id.csr_confirm).performClick();
        // Only an ASCII path is searched for here, so the platform charset is enough.
        waitFor(() -> log.toString().contains("tags/add"));

        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v2/tag/users/tags/add"));
        // Both patient orders are accepted, but tag 51 must be the only tag sent.
        assertTrue(requests, (requests.contains("\"user_ids\":[11,12]") || requests.contains("\"user_ids\":[12,11]"))
                && requests.contains("\"tag_ids\":[51]"));
    }

    @Test
    public void aPatientWithoutLabelsGetsTheLabel() throws Exception {
        NetworkUtil.resetRetrofit();
        // Given a single user_id instead of a batch, the chooser sends the single-user update
        // request.
        ChooseLabelToPatientActivity labels = Robolectric.buildActivity(ChooseLabelToPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseLabelToPatientActivity.class)
                        .putExtra("user_id", 11).putExtra("workroom_id", 6))
                .setup().get();
        View root = labels.getWindow().getDecorView();
        waitFor(() -> {
            layOut(root);
            return withText(root, "普通") != null;
        });
        View tag = withText(root, "普通");
        while (!tag.isClickable()) tag = (View) tag.getParent();
        tag.performClick();
        labels.findViewById(R.id.csr_confirm).performClick();
        // The screen finishes once the update has been sent, so the test waits for that.
        waitFor(labels::isFinishing);

        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v2/tag/user/tags/update")
                && requests.contains("\"user_id\":11") && requests.contains("\"tag_ids\":[52]"));
    }

    @Test
    public void theSaasPickerSendsThePickedManagingDoctor() throws Exception {
        NetworkUtil.resetRetrofit();
        // A workroom type 6 project with business tag sugar_control_assist, which this picker is
        // built for.
        PatientTabConfig.DataBean project = new Gson().fromJson("{\"id\":2,\"workroom_id\":12,\"workroom_type\":6,"
                + "\"business_tag\":\"sugar_control_assist\",\"filter\":{}}", PatientTabConfig.DataBean.class);
        SaasChoosePatientToLabelActivity picker = Robolectric.buildActivity(SaasChoosePatientToLabelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaasChoosePatientToLabelActivity.class).putExtra("tabConfig", project))
                .setup().get();
        View root = picker.getWindow().getDecorView();
        waitFor(() -> {
            layOut(root);
            return withText(root, "王医生") != null;
        });
        // Opens the managing-doctor panel, which must become visible before a doctor is picked.
        picker.findViewById(R.id.ll_manage_doctor_filter).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_patient_list_manage_doctor_filter).getVisibility());
        View doctor = withText(root, "王医生");
        while (!doctor.isClickable()) doctor = (View) doctor.getParent();
        doctor.performClick();
        picker.findViewById(R.id.tv_manage_doctor_filter_sumbit).performClick();
        waitFor(() -> log.toString().contains("\"manage_doctor\""));

        String requests = log.toString("UTF-8");
        // Checks the exact field order: workroom, page 1, 10 per page and then the doctor id.
        assertTrue(requests, requests.contains("\"workroom_id\":12,\"page\":1,\"per_page\":10,\"manage_doctor\":\"31\""));
    }

    @Test
    public void theSaasPickersMorePanelSendsEveryCheckedOptionOfAMultiChoiceRow() throws Exception {
        NetworkUtil.resetRetrofit();
        // Both network clients are reset, since this flow also goes through HltNetworkUtil.
        HltNetworkUtil.resetRetrofit();
        PatientTabConfig.DataBean project = new Gson().fromJson("{\"id\":2,\"workroom_id\":13,\"workroom_type\":6,"
                + "\"business_tag\":\"sugar_control_assist\",\"filter\":{}}", PatientTabConfig.DataBean.class);
        SaasChoosePatientToLabelActivity picker = Robolectric.buildActivity(SaasChoosePatientToLabelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaasChoosePatientToLabelActivity.class).putExtra("tabConfig", project))
                .setup().get();
        RecyclerView rows = picker.findViewById(R.id.rcv_list);
        // Waits only until the list has an adapter before the filter panel is opened.
        waitFor(() -> rows.getAdapter() != null);
        picker.findViewById(R.id.ll_saas_filter).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_filter_list).getVisibility());
        View root = picker.getWindow().getDecorView();
        layOut(root);
        // Ticks options one and three and leaves two unticked.
        for (String option : new String[]{"一级", "三级"}) {
            View tag = withText(root, option);
            while (!tag.isClickable()) tag = (View) tag.getParent();
            tag.performClick();
        }
        picker.findViewById(R.id.csb_confirm).performClick();
        waitFor(() -> log.toString().contains("\"visit_level\""));

        String requests = log.toString("UTF-8");
        // The checked ids are sent as one comma-joined string, "1,3", after the paging fields.
        assertTrue(requests, requests.contains("\"workroom_id\":13,\"page\":1,\"per_page\":10,\"visit_level\":\"1,3\""));
    }
}
