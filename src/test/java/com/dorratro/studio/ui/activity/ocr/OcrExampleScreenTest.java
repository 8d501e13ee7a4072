/*
 * Opens the OCR upload photo example screen with string workroomId and user_id extras, and checks
 * that it fetches the workroom's example info and shows it. The server answers the info request
 * with two image names and a remaining quota of 18, and its address goes into the
 * doctor.api.server property. A @Before method resets the network layer before every test, which
 * runs after the class setup has set that property.
 */
package com.dorratro.studio.ui.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The OCR example screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OcrExampleScreenTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("ocr-api");
        // Two image URLs and a quota of 18 are the values the test compares with the banner count
        // and the quota text.
        write(data, "GET/api/v1/detection/ocr/example/info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"img_urls\":[\"ocr1.png\",\"ocr2.png\"],\"left_quota\":18}}");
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

    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }


    /** The workroom's example photos fill the banner and the remaining quota shows under it. */
    @Test
    public void examplesAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrUploadPhotoExampleActivity.class)
                .putExtra("workroomId", "9").putExtra("user_id", "77").putExtra("mmc_record_id", "");
        OcrUploadPhotoExampleActivity activity = Robolectric.buildActivity(OcrUploadPhotoExampleActivity.class, intent).setup().get();
        TextView quota = activity.findViewById(R.id.tv_ocr_upload_photo_example_quota);
        // The quota view starts empty, so any text means the response was applied; the wait ends
        // after 8000 ms at most.
        waitFor(() -> quota.getText().length() > 0);
        // The server log is the failure message, so a timeout shows which requests arrived.
        assertEquals(log.toString("UTF-8"), "剩余可用额度：18张", quota.getText().toString());
        // Only the workroom id goes into the query, as workroom_id, and it comes first.
        assertTrue(log.toString("UTF-8").contains("ocr/example/info?workroom_id=9"));
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        assertEquals(2, banner.getRealCount());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls the condition every 10 ms, idling the main looper each time, until it holds or 8000 ms
     * pass. It returns silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
