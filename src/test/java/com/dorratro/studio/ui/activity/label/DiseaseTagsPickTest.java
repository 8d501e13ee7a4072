/*
 * Checks the disease-label picker against a local ApiServer that returns two disease tags, 11 and
 * 12, for workroom 5. The activity starts with patient 9's current label, tag 11. It should load
 * the workroom's tags with 11 already selected, add 12 when it is tapped, and post both the old
 * and the new tag sets before finishing. The test reads both the view tree and the request log.
 */
package com.dorratro.studio.ui.activity.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.PatientDetailReturn;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Choosing a patient's disease labels against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseTagsPickTest {

    /**
     * Written to once and only read through contains checks on the request log text.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("label-api");
        Path file = data.resolve("GET/api/studio/v2/patient/search/tag/disease.json");
        Files.createDirectories(file.getParent());
        // tag_key "disease" and workroom 5 come back in old_tags and new_tags, so they must match
        // the expected request body.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"tag_key\":\"disease\",\"workroom_id\":5,\"tag\":["
                + "{\"id\":\"11\",\"name\":\"高血压\",\"key\":1},{\"id\":\"12\",\"name\":\"糖尿病\",\"key\":2}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Drives the main looper for up to 8000 ms in 10 ms steps. It returns without failing if the
     * condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The workroom's disease tags load with the patient's own label ticked; a tapped tag reaches new_tags. */
    @Test
    public void diseaseTagsLoadAndTheChosenOnesAreSent() throws Exception {
        NetworkUtil.resetRetrofit();
        // This label has the same id, 11, as the first tag in the response, which is how the
        // loaded list ends up with that tag preselected.
        PatientDetailReturn.DataBean.LabelsBean own = new PatientDetailReturn.DataBean.LabelsBean();
        own.id = 11;
        own.name = "高血压";
        own.classify_id = 1;
        ArrayList<PatientDetailReturn.DataBean.LabelsBean> labels = new ArrayList<>();
        labels.add(own);
        // user_id 9 and workroom_id 5 have to match the user_id and workroom_id asserted in the
        // request log.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseDiseaseToPatientActivity.class)
                .putExtra("user_id", 9).putExtra("workroom_id", 5).putExtra("labels", labels);
        ActivityController<ChooseDiseaseToPatientActivity> controller =
                Robolectric.buildActivity(ChooseDiseaseToPatientActivity.class, intent).setup();
        ChooseDiseaseToPatientActivity activity = controller.get();
        TagFlowLayout flow = activity.findViewById(R.id.tagFlowLayout);
        // The flow layout gains one child per tag, so a count of 2 means the response has been
        // bound.
        waitFor(() -> flow.getChildCount() == 2);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_data_tag).getVisibility());
        assertEquals("糖尿病", ((TextView) flow.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Index 0 is tag 11, the patient's existing label, so it must already be marked select
        // before any tap.
        assertTrue(activity.getPatientSearchDiseaseResponseData().tag.get(0).select);

        // Tapping tag 12 adds it to the selection. The worked result is old_tags [11] and new_tags
        // [11,12] in the update body.
        flow.getChildAt(1).performClick();
        activity.findViewById(R.id.csr_confirm).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        // Shows that workroom_id is sent as a query parameter on the GET.
        assertTrue(requests, requests.contains("GET /api/studio/v2/patient/search/tag/disease?workroom_id=5"));
        assertTrue(requests, requests.contains("POST /api/studio/v2/tag/disease/user/tags/update"));
        assertTrue(requests, requests.contains("\"old_tags\":[{\"workroom_id\":5,\"tag_key\":\"disease\",\"tag_ids\":[11]}]")
                && requests.contains("\"new_tags\":[{\"workroom_id\":5,\"tag_key\":\"disease\",\"tag_ids\":[11,12]}]")
                && requests.contains("\"user_id\":9"));
        assertTrue(activity.isFinishing());
    }
}
