/*
 * Checks the OCR report history screen, which lists upload batches and expands one batch at a time
 * into a nested list of its records. The batch list returns B2 then B1, and a single record list
 * file answers every batch_id, so an expanded batch always holds one record. Waiting uses idleFor
 * on the main looper's shadow, which advances its clock by 50 ms on each pass so delayed posts
 * also run. The open helper defines an expanded row as a visible child list holding one item.
 */
package com.dorratro.studio.ui.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The OCR report history lists the upload batches and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrAllReportHisActivityTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("ocr-history-api");
        // B2 comes first, so it is row 0. B1 carries biz_data_attribute 1, and its title is the
        // status text checked on row 1.
        write(data, "GET/api/v1/detection/ocr/request/batch/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"follow_list\":["
                + "{\"batch_id\":\"B2\",\"title\":\"识别完成\",\"created_at\":\"2026-12-14 10:00\"},"
                + "{\"batch_id\":\"B1\",\"title\":\"含异常\",\"created_at\":\"2026-12-01 09:30\",\"biz_data_attribute\":1}],"
                + "\"paginate_info\":{\"current\":1,\"last\":1,\"total\":2}}}");
        // One record, so open can require an item count of exactly 1 for whichever batch is
        // expanded.
        write(data, "GET/api/v1/detection/ocr/request/record/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"record_list\":["
                + "{\"record_id\":501,\"status\":2,\"ocr_res_status\":1,\"ocr_res_status_text\":[\"血常规 指标正常\"],\"image_data\":{}}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(Path data, String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs until the condition holds or 8000 ms pass, each pass idling 50 ms of looper time and
     * sleeping 10 ms of real time. On timeout it returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions, so rows 0 and 1 match batches
     * B2 and B1 only while both rows are on screen.
     */
    private static boolean open(RecyclerView batches, int row) {
        View records = batches.getChildAt(row).findViewById(R.id.rcv_ocr_all_report_his_child);
        return records.getVisibility() == View.VISIBLE && ((RecyclerView) records).getAdapter().getItemCount() == 1;
    }

    /** Both batches show, the newest open; tapping the second's title opens it, loads its records and closes the first. */
    @Test
    public void historyShowsBothBatchesAndSwitchesToTheTappedOne() throws Exception {
        NetworkUtil.resetRetrofit();
        // The ids are strings and mmc_record_id is empty; the expected record request shows
        // workroomId and user_id sent as workroom_id and user_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrAllReportHisActivity.class)
                .putExtra("workroomId", "3001").putExtra("user_id", "2001").putExtra("mmc_record_id", "");
        OcrAllReportHisActivity activity = Robolectric.buildActivity(OcrAllReportHisActivity.class, intent).setup().get();
        RecyclerView batches = activity.findViewById(R.id.rcv_ocr_all_report_history);
        // Waiting for both rows and for the first one to be expanded means the first batch's
        // records have loaded before any assertion runs.
        waitFor(() -> batches.getChildCount() == 2 && open(batches, 0));
        assertEquals(log.toString("UTF-8"), 2, batches.getChildCount());
        assertEquals("2026-12-14 10:00", ((TextView) batches.getChildAt(0).findViewById(R.id.tv_ocr_all_report_his_date)).getText().toString());
        assertEquals("含异常", ((TextView) batches.getChildAt(1).findViewById(R.id.tv_ocr_all_report_status)).getText().toString());
        assertTrue(open(batches, 0));

        // The tap goes to the title row of the second batch, not the whole item.
        batches.getChildAt(1).findViewById(R.id.rl_ocr_all_report_his_titile).performClick();
        waitFor(() -> open(batches, 1));
        String requests = log.toString("UTF-8");
        // The full query for B2 shows the first batch was opened on load; B1 must appear in the
        // log after the tap.
        assertTrue(requests, requests.contains("GET /api/v1/detection/ocr/request/record/list?workroom_id=3001&user_id=2001&batch_id=B2"));
        assertTrue(requests, requests.contains("batch_id=B1"));
        assertTrue(open(batches, 1));
        // Expanding the second batch leaves the first one's record list gone, so at most one batch
        // is open at a time.
        assertEquals(View.GONE, batches.getChildAt(0).findViewById(R.id.rcv_ocr_all_report_his_child).getVisibility());
    }
}
