/*
 * Checks that a report in a batch's OCR history can be deleted from the delete mark on its photo.
 * The record list serves two records, 701 recognised and 702 with status 3, and the test deletes
 * the second. After the list loads, the RecyclerView is measured and laid out by hand so the row
 * holders and the mark get real sizes. The test then taps the mark, waits for the row count to
 * drop to one and checks the delete request in the server log.
 */
package com.dorratro.studio.ui.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;
import com.dorratro.studio.ext.SingleClickKt;

/** A recognised report is deleted by tapping the delete mark on its photo. */
@RunWith(RobolectricTestRunner.class)
public class OcrReportDeleteTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("ocr-report-delete-api");
        // Two records make the starting count 2; the one at adapter position 1 is 702, whose id
        // the delete request must carry.
        write(data, "GET/api/v1/detection/ocr/request/record/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"batch_created_at\":\"2024-05-06 09:30\",\"record_list\":["
                + "{\"record_id\":701,\"status\":2,\"ocr_res_status\":1,\"ocr_res_status_text\":[\"识别到12项指标\"],\"image_data\":{}},"
                + "{\"record_id\":702,\"status\":3,\"ocr_res_status_text\":[\"图片模糊，无法识别\"],\"image_data\":{}}]}}");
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
     * Each pass advances the main looper by 50 ms of its own clock and sleeps 10 ms, for at most
     * 8000 ms of real time. It returns without failing on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void tappingAReportsDeleteMarkDeletesIt() throws Exception {
        NetworkUtil.resetRetrofit();
        // The extras use the activity's own key constants, all as strings, with an empty mmc
        // record id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrReportHisActivity.class)
                .putExtra(OcrReportHisActivity.WORKROOMID, "12").putExtra(OcrReportHisActivity.USERID, "501")
                .putExtra(OcrReportHisActivity.BATCHID, "b1").putExtra(OcrReportHisActivity.MMCRECORDID, "");
        OcrReportHisActivity activity = Robolectric.buildActivity(OcrReportHisActivity.class, intent).setup().get();
        RecyclerView reports = activity.findViewById(R.id.rcv_ocr_report_his);
        waitFor(() -> reports.getAdapter().getItemCount() == 2);
        // Width is exactly 720 and height at most 2000, so the rows are measured with real sizes.
        // Without this layout, findViewHolderForAdapterPosition would return null and the mark
        // would have no size.
        reports.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        reports.layout(0, 0, 720, 2000);

        View mark = reports.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_del_ocr_his);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // A zero width or height would mean the mark is laid out but has no area to tap.
        assertTrue("the delete mark has a size a finger can hit", mark.getWidth() > 0 && mark.getHeight() > 0);
        // The shared last item click time is set to 0 before the tap, so a time left by earlier
        // clicks in the same process has no bearing on this one.
        SingleClickKt.setLastItemClickTime(0L);
        mark.performClick();

        // The list file still holds both records, so a count of 1 shows the row was dropped on the
        // screen rather than by fetching the list again.
        waitFor(() -> reports.getAdapter().getItemCount() == 1);
        String requests = log.toString("UTF-8");
        // Workroom 12 and record 702 go in the query string of a POST to record/delete.
        assertTrue(requests, requests.contains("POST /api/v1/detection/ocr/request/record/delete?workroom_id=12&record_id=702"));
        assertEquals(1, reports.getAdapter().getItemCount());
    }
}
