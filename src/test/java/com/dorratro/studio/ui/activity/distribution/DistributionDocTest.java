/*
 * Checks DistributionDocActivity in its two modes against ApiServer. startServer writes answers
 * for the doctor-list and managed-count GETs. The first test passes only workroomId 5; it picks
 * both doctors, submits with csb_add, and expects the auto request with both doctor ids. The
 * second test also passes a status and a patients extra; it picks one doctor and taps csb_allot,
 * which opens the linked-patient choice. It then chooses rb_distribution_doc_link_no, taps again
 * and expects the manual request. Both tests wait for the adapter to hold the two doctors and then
 * force a layout, so the rows exist as clickable children.
 */
package com.dorratro.studio.ui.activity.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Patient distribution to doctors: automatic (several doctors) and by hand (one doctor for the chosen patients). */
@RunWith(RobolectricTestRunner.class)
public class DistributionDocTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("dist-api");
        // Doctor 201 (王医生) comes first and 202 (李医生) second, which fixes the row order the clicks
        // and id assertions depend on.
        write(data, "GET/api/v1/distribute/workroom/doc_info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"doc_id\":201,\"name\":\"王医生\",\"job_rank\":\"主任医师\",\"distribute_num\":4},"
                + "{\"doc_id\":202,\"name\":\"李医生\",\"job_rank\":\"主治医师\",\"distribute_num\":2}]}}");
        // The managed-count answer reports a user_manage_num of 1.
        write(data, "GET/api/v1/distribute/workroom/user/manage_num.json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"users\":{\"user_manage_num\":1}}}");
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
     * Polls for at most 8000 ms, idling the main looper so posted callbacks run and sleeping 10 ms
     * per round; it returns silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * RecyclerView only creates child rows when laid out, so after the adapter reports both
     * doctors the list is measured and laid out at an exact 1080x1920; getChildAt then returns
     * real rows.
     */
    private static RecyclerView doctors(DistributionDocActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_data);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void automaticDistributionSendsTheChosenDoctors() throws Exception {
        NetworkUtil.resetRetrofit();
        DistributionDocActivity activity = Robolectric.buildActivity(DistributionDocActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributionDocActivity.class).putExtra("workroomId", 5))
                .setup().get();
        RecyclerView list = doctors(activity);
        // With no status or patients extras, the automatic-distribution section cl_auto is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_auto).getVisibility());
        assertEquals("李医生", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Both rows are tapped so that both doctors are chosen before csb_add submits.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.csb_add).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        // The chosen ids are joined with a comma, sent URL-encoded as %2C, in row order: 201 then
        // 202.
        assertTrue(requests, requests.contains("POST /api/v1/distribute/workroom/auto?workroom_id=5&doc_ids=201%2C202"));
    }

    @Test
    public void distributionByHandAsksHowToTreatLinkedPatients() throws Exception {
        NetworkUtil.resetRetrofit();
        DistributionDocActivity activity = Robolectric.buildActivity(DistributionDocActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributionDocActivity.class)
                        .putExtra("workroomId", 5).putExtra("status", 3).putExtra("patients", "[501, 502]")).setup().get();
        RecyclerView list = doctors(activity);
        // The allot button only shows up after the screen's requests are answered, so the test
        // waits for it before tapping.
        waitFor(() -> activity.findViewById(R.id.csb_allot).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_link_doctor_num).getVisibility());
        // Row 1 is doctor 202, the one expected as doc_id in the manual request.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.csb_allot).performClick();
        // The first tap on csb_allot does not send anything; it opens the ll_distribution_doc_down
        // choice instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_distribution_doc_down).getVisibility());

        // Choosing this option is what the manual request later carries as type=2.
        activity.findViewById(R.id.rb_distribution_doc_link_no).performClick();
        Thread.sleep(850); // a second tap within 800 ms is ignored
        activity.findViewById(R.id.csb_allot).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        // the patients extra is the chosen ids' set as text ("[501, 502]"): they are sent as the ids they are
        assertTrue(requests, requests.contains("GET /api/v1/distribute/workroom/user/manage_num?workroom_id=5&status=3&user_ids=501%2C502"));
        // The manual request must carry the one chosen doctor (202), type 2 from the choice above,
        // and the workroom, status and patient ids from the intent extras.
        assertTrue(requests, requests.contains("POST /api/v1/distribute/workroom/manual?doc_id=202&type=2&workroom_id=5&status=3&user_ids=501%2C502"));
    }
}
