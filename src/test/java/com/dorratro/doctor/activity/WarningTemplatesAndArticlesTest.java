/*
 * Covers five screens that read warning templates, warning plans and articles from one local
 * ApiServer; all response files are written once before any test. The patient tests build a
 * PatientWarningInfonReturn from JSON and pass it in the intent. They check the shown ranges, the
 * unread count and the editor that opens, and that saving posts to the template's hide endpoint
 * with the patient's uid. The personal list test hosts PersonalWarningFragment in a plain
 * FragmentActivity, edits the one template listed and expects an update by id. The plan and
 * article tests check a status switch request and the article count header. Every request check
 * reads the shared log, which grows across tests.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.warning.PatientWarningInfonReturn;
import com.dorratro.doctor.fragment.PersonalWarningFragment;
import com.dorratro.doctor.network.NetworkUtil;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The patient warning screens and my articles against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WarningTemplatesAndArticlesTest {

    private static ApiServer server;
    /**
     * Shared by all tests, so a request check can also match a request left by an earlier test.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Range fields shared by the served templates and by patientInfo. Assertions such as
     * bg_empty_start 3.9 in tv_empty_start and sbp_end 140 in tv_sbp_end therefore hold whichever
     * source the screen reads.
     */
    private static final String RANGES = "\"bg_dawn_start\":3.9,\"bg_dawn_end\":6.1,\"bg_empty_start\":3.9,\"bg_empty_end\":6.1,"
            + "\"bg_before_start\":3.9,\"bg_before_end\":6.1,\"bg_after_start\":4.4,\"bg_after_end\":7.8,"
            + "\"bg_sleep_start\":4.4,\"bg_sleep_end\":7.8,\"sbp_start\":90,\"sbp_end\":140,\"dbp_start\":60,\"dbp_end\":90";

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("warning-api");
        // One warning is served, so the patient's warning list is expected to hold exactly one
        // row.
        write(data, "POST/api/warning/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"l_id\":1,\"t_id\":5,\"type\":1,\"typeStr\":\"空腹\",\"data\":\"7.2\",\"reason\":\"偏高\",\"is_read\":0,\"is_flag\":0,\"reason_type\":[]}]}}");
        // Builds the initVal data array with one entry for each type from 1 to 7. Types below 6
        // get max 30 and range_max 10; types 6 and 7 get max 250 and range_max 160. For example,
        // type 2 gives min 0, max 30, range_min 3, range_max 10, recommend 4 to 8.
        StringBuilder areas = new StringBuilder();
        for (int type = 1; type <= 7; type++) {
            // A comma goes before every entry but the first, so the array stays valid JSON.
            areas.append(type > 1 ? "," : "").append("{\"type\":").append(type).append(",\"min\":0,\"max\":")
                    .append(type < 6 ? 30 : 250).append(",\"range_min\":3,\"range_max\":").append(type < 6 ? 10 : 160)
                    .append(",\"range_min_percent\":15,\"range_max_percent\":85,\"recommend_min\":4,\"recommend_max\":8}");
        }
        write(data, "GET/api/warning/template/get/initVal.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[" + areas + "]}");
        // Two templates, id 1 named 默认 and id 9 named 控糖; the list test expects a single row and
        // then an update to id 9.
        write(data, "GET/api/warning/template/get/user.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":1,\"type\":1,\"name\":\"默认\"," + RANGES + ",\"follow\":{\"count\":0}},"
                + "{\"id\":9,\"type\":1,\"name\":\"控糖\"," + RANGES + ",\"follow\":{\"count\":2}}]}");
        // One plan, id 4, with status 0; switching it on is expected to send status 1 to alarm/4.
        write(data, "GET/api/alarm.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"4\",\"name\":\"夜间方案\",\"sbp_min\":\"90\",\"sbp_max\":\"140\",\"dbp_min\":\"60\",\"dbp_max\":\"90\","
                + "\"fbg_min\":\"3.9\",\"fbg_max\":\"6.1\",\"ebg_min\":\"4.4\",\"ebg_max\":\"7.8\",\"status\":0}]}");
        // Two articles, the count the header must report.
        write(data, "GET/api/article/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"id\":1,\"title\":\"控糖饮食\",\"name\":\"王医生\",\"click\":3},{\"id\":2,\"title\":\"运动\",\"name\":\"王医生\",\"click\":1}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(Path data, String name, String json) throws Exception {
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
     * Parses a fresh object on each call, so the two tests using it share no instance. Template id
     * 5 is the id the editor's hide request must name.
     */
    private static PatientWarningInfonReturn patientInfo() {
        return new Gson().fromJson("{\"data\":{\"warningTotal\":3,\"template\":{\"id\":5,\"name\":\"控糖\","
                + RANGES + ",\"follow\":{\"count\":2}}}}", PatientWarningInfonReturn.class);
    }

    /** The patient's template ranges, unread count and warnings show; "修改" opens the editor for this patient. */
    @Test
    public void patientWarningsShowAndOpenTheTemplateEditor() throws Exception {
        NetworkUtil.resetRetrofit();
        // uid 77 must reach the template editor and its save request; num 3 goes with the expected
        // 3条未读预警 text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuanzheWarningManageActivity.class)
                .putExtra("template", patientInfo()).putExtra("uid", "77").putExtra("num", 3).putExtra("name", "张三");
        HuanzheWarningManageActivity activity = Robolectric.buildActivity(HuanzheWarningManageActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // Waits until the adapter exists and holds the single served warning.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The request log is the failure message, so a wrong or absent request shows up when the
        // count differs.
        assertEquals(log.toString("UTF-8"), 1, list.getAdapter().getCount());
        assertEquals("3.9", ((TextView) activity.findViewById(R.id.tv_empty_start)).getText().toString());
        assertEquals("140", ((TextView) activity.findViewById(R.id.tv_sbp_end)).getText().toString());
        assertEquals("3条未读预警", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        activity.findViewById(R.id.tv_modify).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        // Takes the intent the modify click started; the editor must receive the same uid.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyPersonalWarningTemplateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("uid"));
    }

    /** Saving the patient's template sends the ranges with the patient to the template's hide endpoint. */
    @Test
    public void patientTemplateEditSendsThePatientsCopy() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPersonalWarningTemplateActivity.class)
                .putExtra("template", patientInfo().getData().getTemplate()).putExtra("uid", "77");
        ModifyPersonalWarningTemplateActivity activity =
                Robolectric.buildActivity(ModifyPersonalWarningTemplateActivity.class, intent).setup().get();
        assertEquals("控糖", ((TextView) activity.findViewById(R.id.et_template_name)).getText().toString());
        // Waits until the seekbar_dbq view's right-hand text has been filled before submitting.
        waitFor(() -> ((TextView) activity.findViewById(R.id.seekbar_dbq).findViewById(R.id.edittext_right)).getText().length() > 0);
        // One more idle runs any tasks posted while the fields were being filled.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_submit).performClick();
        // The activity finishing is taken as the save having completed; the log is read after
        // that.
        waitFor(activity::isFinishing);
        String requests = log.toString("UTF-8");
        // The patient's edit must go to hide/5, the id from patientInfo, with uid=77 in the
        // request.
        assertTrue(requests, requests.contains("POST /api/warning/template/hide/5") && requests.contains("uid=77"));
        assertTrue(activity.isFinishing());
    }

    /** The personal templates list leaves the default out; "修改" on a row edits that template and saves it by id. */
    @Test
    public void personalTemplateIsEditedFromTheList() throws Exception {
        NetworkUtil.resetRetrofit();
        // A bare FragmentActivity hosts the fragment in android.R.id.content; commitNow attaches
        // it before the list is looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalWarningFragment()).commitNow();
        ListView list = host.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // One row is expected from the two served templates.
        assertEquals(log.toString("UTF-8"), 1, list.getAdapter().getCount());
        // getView with no recycled view builds row 0 directly; its tv_modify click must start
        // ModifyWarningTemplateActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_modify).performClick();
        Intent edit = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ModifyWarningTemplateActivity.class.getName(), edit.getComponent().getClassName());

        // The captured intent starts the editor, so it opens with whatever the row put in it.
        ModifyWarningTemplateActivity editor = Robolectric.buildActivity(ModifyWarningTemplateActivity.class, edit).setup().get();
        assertEquals("控糖", ((TextView) editor.findViewById(R.id.et_template_name)).getText().toString());
        editor.findViewById(R.id.btn_submit).performClick();
        waitFor(editor::isFinishing);
        String requests = log.toString("UTF-8");
        // update/9 shows the edited row was the template with id 9.
        assertTrue(requests, requests.contains("POST /api/warning/template/update/9"));
    }

    /** Switching a warning plan on sends the plan back with status 1. */
    @Test
    public void warningPlanIsSwitchedOn() throws Exception {
        NetworkUtil.resetRetrofit();
        YuJingFangAnActivity activity = Robolectric.buildActivity(YuJingFangAnActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Waits until the adapter holds more than one entry; row 0 is then used as the served
        // plan.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // iv_xuanzhong on row 0 is clicked as plan 4's switch.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_xuanzhong).performClick();
        waitFor(() -> log.toString().contains("PUT /api/alarm/4"));
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("PUT /api/alarm/4") && requests.contains("status=1"));
    }

    /** My articles: the page's articles stand before the submit footer and the header counts them. */
    @Test
    public void myArticlesAreCounted() throws Exception {
        NetworkUtil.resetRetrofit();
        MyArticleActivity activity = Robolectric.buildActivity(MyArticleActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // Adapter entry 0 is taken as the header, and its tv_num is fetched from the
        // com.tencent.qcloud.tim.uikit resources. The view is fetched before the articles load and
        // then watched until it reads 共 2 篇.
        TextView count = list.getAdapter().getView(0, null, list).findViewById(com.tencent.qcloud.tim.uikit.R.id.tv_num);
        waitFor(() -> "共 2 篇".equals(count.getText().toString()));
        assertEquals(log.toString("UTF-8"), "共 2 篇", count.getText().toString());
    }

    /**
     * Polls up to 8000 ms, running due main-looper tasks with 10 ms sleeps; a timeout falls
     * through to the assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
