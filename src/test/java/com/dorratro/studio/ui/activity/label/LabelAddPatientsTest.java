/*
 * Covers adding patients to an existing label. It stores a project permission for workroom 5,
 * opens RemovePatientInLabelActivity with tag 44 and include set to "0", and lets the list load
 * from a patient file served by a local ApiServer. It then taps the second patient and submits.
 * The test expects a list request and then a users/update call that adds user 32 to tag 44 in
 * workroom 5, after which the activity finishes.
 */
package com.dorratro.studio.ui.activity.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.patient.tag.PatientTagList;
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

/** Putting patients into a label against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LabelAddPatientsTest {

    /**
     * Started once for the class. Its printed requests go to log.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("label-api");
        Path file = data.resolve("POST/api/studio/v2/patient/list_new.json");
        Files.createDirectories(file.getParent());
        // Users 31 and 32 on one page. Row index 1 is therefore user 32, the id expected in
        // add_user_ids.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":["
                + "{\"user_id\":31,\"name\":\"张三\"},{\"user_id\":32,\"name\":\"李四\"}],"
                + "\"pager\":{\"current_page\":1,\"per_page\":10,\"total\":2,\"total_pages\":1}}}")
                .getBytes(StandardCharsets.UTF_8));
        // The port is read back after start and exposed through the doctor.api.server property for
        // the app under test.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Advances the main looper until the condition holds or 8000 ms pass. It does not fail on
     * timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The workroom's patients not yet in the label load; the tapped one is sent as add_user_ids with the label. */
    @Test
    public void chosenPatientsAreAddedToTheLabel() throws Exception {
        NetworkUtil.resetRetrofit();
        // The saved project has workroom_id 5, the same as the workroomId extra, so the permission
        // data and the screen refer to the same workroom.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":7,\"workroom_id\":5,\"workroom_type\":1,\"filter\":{},\"filter_data\":{}}]}",
                PatientTabConfig.class));
        // Tag 44 of type custom is passed as tagsBean. Its id must come back as tag_id in the
        // update body.
        PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO tag = new PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO();
        tag.tag_id = 44;
        tag.tag_type = "custom";
        tag.tag_name = "随访";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemovePatientInLabelActivity.class)
                .putExtra("workroomId", 5).putExtra("tagsBean", tag).putExtra("include", "0");
        RemovePatientInLabelActivity activity =
                Robolectric.buildActivity(RemovePatientInLabelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Asserted again because waitFor returns quietly when it times out.
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView only creates child rows during layout, so this pass is needed before
        // getChildAt(1).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Selects user 32. csb_add then submits only the selected users.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.csb_add).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/list_new"));
        assertTrue(requests, requests.contains("POST /api/studio/v2/tag/users/update"));
        // Worked expectation: add_user_ids [32], tag_id 44 and workroom_id 5 all appear in the
        // logged request text.
        assertTrue(requests, requests.contains("\"add_user_ids\":[32]")
                && requests.contains("\"tag_id\":44") && requests.contains("\"workroom_id\":5"));
        assertTrue(activity.isFinishing());
    }
}
