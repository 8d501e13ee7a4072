/*
 * Opens HopPatientListActivity with a tab config that shows tags, against a local ApiServer that
 * serves a list of two patients and one label group with two disease tags. The test taps the
 * second label and calls the screen's onClick for the confirm button. It then checks that exactly
 * one more list request was made and that this request carries the label's id, key and label_type.
 * Requests are counted by searching the server's log.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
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

/** The label filter of the hospital patient list, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HopPatientListLabelFilterTest {

    /**
     * The form a list request takes in the log, with a space between method and path, unlike the
     * answer file names.
     */
    private static final String LIST = "POST /api/studio/v2/patient/list_new";
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Wraps json as the data field of a code 200 body and writes it under data, creating the
     * nested folders the file name implies.
     */
    private static void answer(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, ("{\"code\":200,\"msg\":\"ok\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("hop-list-api");
        // Two patients on a single page (total_pages 1), so the list is complete after the first
        // load.
        answer(data, "POST/api/studio/v2/patient/list_new.json", "{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},\"items\":["
                + "{\"user_id\":1,\"name\":\"王芳\",\"cell\":\"13800000001\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}},"
                + "{\"user_id\":2,\"name\":\"李雷\",\"cell\":\"13800000002\",\"labels\":[],\"warning_info\":{\"bp\":{},\"bg\":{}}}]}");
        // One group holding tags 11 and 12; tag 12 is the one the test later expects in the
        // request.
        answer(data, "GET/api/studio/v2/label/list.json", "[{\"id\":\"1\",\"name\":\"病种\",\"tags\":["
                + "{\"id\":11,\"name\":\"高血压\",\"key\":\"hypertension\",\"label_type\":\"disease\"},"
                + "{\"id\":12,\"name\":\"糖尿病\",\"key\":\"diabetes\",\"label_type\":\"disease\"}]}]");
        // The answer files are written before start, so the first request already finds them.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Counts occurrences, starting each search one character past the previous match; two list
     * requests in the log give 2.
     */
    private static int count(String request) throws Exception {
        String s = log.toString("UTF-8");
        int n = 0;
        for (int i = s.indexOf(request); i >= 0; i = s.indexOf(request, i + 1)) n++;
        return n;
    }

    /** A label tapped in the filter panel, then 确定: the list is asked for that label. */
    @Test
    public void aTappedLabelIsSentOnConfirm() throws Exception {
        // Reset inside the test because this class has no @Before method.
        NetworkUtil.resetRetrofit();
        PatientTabConfig.DataBean config = new Gson().fromJson("{\"id\":2,\"workroom_id\":15,\"workroom_type\":1,"
                + "\"filter\":{\"show_tag\":true},\"filter_data\":{\"attribute_groups\":[],\"visit_levels\":[]}}",
                PatientTabConfig.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HopPatientListActivity.class)
                .putExtra("config", config).putExtra("title", "医院患者");
        HopPatientListActivity activity = Robolectric.buildActivity(HopPatientListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TagFlowLayout labels = activity.findViewById(R.id.tagFlowLayout);
        // Waits for both the two patients and the two labels, which come from separate requests.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && labels.getChildCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, labels.getChildCount());

        // The second label, which is tag 12 in the answer written by startServer.
        labels.getChildAt(1).performClick();
        // The screen's own handler, as ButterKnife binds it to 确定.
        activity.onClick(activity.findViewById(R.id.csb_confirm));
        // A second list request means the confirm caused a reload. count throws a checked
        // exception, so it is wrapped to fit BooleanSupplier.
        waitFor(() -> {
            try {
                return count(LIST) >= 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        String sent = log.toString("UTF-8");
        // Exactly 2, the first load plus one for the confirm, so an extra reload would fail here.
        assertEquals(sent, 2, count(LIST));
        String last = sent.substring(sent.lastIndexOf(LIST));
        // The last list request must carry all three fields of tag 12.
        assertTrue(last, last.contains("\"id\":12") && last.contains("\"key\":\"diabetes\"") && last.contains("\"label_type\":\"disease\""));
    }
}
