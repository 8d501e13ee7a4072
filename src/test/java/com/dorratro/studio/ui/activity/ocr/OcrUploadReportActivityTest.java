/*
 * Drives the OCR photo flow end to end under Robolectric against a local ApiServer whose replies
 * are JSON files written to a temporary folder. The album button on the example screen is answered
 * with two picked content URIs, and the upload screen it starts sends them up. The history button
 * then submits their object keys for recognition. The static server, its request log and the photo
 * bytes are shared by every test, and startServer must run before any screen is built because the
 * app finds the server through the doctor.api.server property. waitFor and nextStarted poll while
 * advancing the main looper, since the HTTP replies arrive on other threads.
 */
package com.dorratro.studio.ui.activity.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.ProgressDialogUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Report photos picked on the OCR screen are uploaded to the OSS stand-in and sent for recognition. */
@RunWith(RobolectricTestRunner.class)
public class OcrUploadReportActivityTest {

    private static ApiServer server;
    /**
     * Receives every request line the server prints. The PrintStream flushes on each write, so the
     * log can be read at any moment, and assertions pass it as their message so a failure shows
     * what was requested.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The two photos have different contents, so the read-back check can tell which photo was
     * stored under which key.
     */
    private static final byte[] PHOTO_1 = "report photo one".getBytes(StandardCharsets.UTF_8);
    private static final byte[] PHOTO_2 = "report photo two".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("ocr-upload-api");
        // Each file is named after the HTTP method and path it answers, with .json added. The
        // config hands out two folders, and the checks below expect the first pick under the first
        // folder and the second under the second. For example, report2.png ends up at
        // ocr/2001/b/report2.png in bucket doctor-ocr.
        write(data, "GET/api/studio/v2/doc/post/sts/upload/config.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"bucket\":\"doctor-ocr\",\"oss_endpoint\":\"http://{{oss-server}}\",\"image_files\":[\"ocr/2001/a/\",\"ocr/2001/b/\"]}}");
        // Temporary credentials for the OSS client, with an expiry set far ahead so they never
        // count as expired during the run.
        write(data, "GET/api/studio/v2/doc/post/sts/token.json", "{\"StatusCode\":200,\"AccessKeyId\":\"STS.test\","
                + "\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}");
        // The batch_id in this reply is what the history screen must receive at the end.
        write(data, "POST/api/v1/detection/ocr/request/save.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"batch_id\":\"B7\"}}");
        // Port 0 leaves the choice of port open, and getPort reports the one in use, which the
        // property then hands to the app.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is global to the JVM, so it is cleared before the server stops.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Creates the parent folders first, because names such as GET/api/... contain directories.
     */
    private static void write(Path data, String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls done for at most 15 seconds. Each pass moves the main looper's clock 50 ms forward so
     * posted work and timeouts run, then sleeps 10 ms of real time so the HTTP threads can answer.
     * On timeout it returns quietly and leaves the failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Waits until an activity of the given class has been started and returns its intent, or null
     * on timeout. getNextStartedActivity removes each intent it returns, so intents for other
     * screens met along the way are dropped.
     */
    private static Intent nextStarted(Application app, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Builds a content URI whose stream yields the given bytes when the app opens it through the
     * content resolver, as a photo chosen from the album would.
     */
    private static Uri picked(Application app, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://media.test/images/" + name);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Two photos from the album go up to the OSS stand-in, which serves them back; 提交识别 sends their keys for recognition. */
    @Test
    public void pickedPhotosAreUploadedAndSentForRecognition() throws Exception {
        // Runs before any screen is built, so the network client is made after startServer has set
        // the server address.
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // user_id is the 2001 that appears in the upload folders, and mmc_record_id is passed
        // empty.
        Intent intent = new Intent(app, OcrUploadPhotoExampleActivity.class)
                .putExtra("workroomId", "3001").putExtra("user_id", "2001").putExtra("mmc_record_id", "");
        OcrUploadPhotoExampleActivity example = Robolectric.buildActivity(OcrUploadPhotoExampleActivity.class, intent).setup().get();
        // The album tile starts a picker for a result, and that request is taken back here so it
        // can be answered.
        example.findViewById(R.id.srl_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(example).getNextStartedActivityForResult();
        // Two items in the clip data model a multi-select from the gallery, in pick order.
        ClipData photos = ClipData.newRawUri("photos", picked(app, "report1.png", PHOTO_1));
        photos.addItem(new ClipData.Item(picked(app, "report2.png", PHOTO_2)));
        Intent chosen = new Intent();
        chosen.setClipData(photos);
        // Delivering RESULT_OK with the clip data makes the example screen start the upload
        // screen, which nextStarted then catches.
        shadowOf(example).receiveResult(picker.intent, Activity.RESULT_OK, chosen);

        // Robolectric only records the start, so the caught intent is used to build the upload
        // screen for real.
        OcrUploadReportActivity upload = Robolectric.buildActivity(OcrUploadReportActivity.class,
                nextStarted(app, OcrUploadReportActivity.class)).setup().get();
        RecyclerView tiles = upload.findViewById(R.id.rcv_ocr_upload_report);
        // The finish listener closes the upload dialog once both uploads have reported.
        waitFor(() -> tiles.getAdapter().getItemCount() == 3 && !ProgressDialogUtil.isShowing());
        // The expected 3 is the two photo tiles plus one further tile.
        assertEquals(log.toString("UTF-8"), 3, tiles.getAdapter().getItemCount());
        // Reading the second photo back from the server by bucket and key shows that the upload
        // reached it with its bytes intact.
        try (InputStream served = new URL("http://127.0.0.1:" + server.getPort() + "/doctor-ocr/ocr/2001/b/report2.png").openStream()) {
            assertArrayEquals(PHOTO_2, served.readAllBytes());
        }

        // The history tile submits the uploaded keys, and the batch_id from the save reply travels
        // on to the history screen.
        upload.findViewById(R.id.rl_upload_history).performClick();
        Intent report = nextStarted(app, OcrReportHisActivity.class);
        String requests = log.toString("UTF-8");
        // In OSS, a POST with ?uploads begins a multipart upload, so report1.png went up in parts
        // under the first folder.
        assertTrue(requests, requests.contains("OSS POST /doctor-ocr/ocr/2001/a/report1.png?uploads"));
        assertTrue(requests, requests.contains("POST /api/v1/detection/ocr/request/save"));
        // The save request carries the keys as one URL-encoded form value. Here %2F is '/' and %2C
        // is the comma, so both keys are joined in pick order.
        assertTrue(requests, requests.contains("files=ocr%2F2001%2Fa%2Freport1.png%2Cocr%2F2001%2Fb%2Freport2.png"));
        assertEquals("B7", report.getStringExtra("batch_id"));
    }
}
