/*
 * Exercises the feedback screen's picture grid. It starts with one add tile; picking a file
 * through the chooser uploads it and puts a picture tile before the add tile. The tile's mark
 * removes it, and submitting with text sends the kept picture's url. The server answers the upload
 * with a fixed url and the feedback POST with success, and the test reads both from the log.
 * tapInTile lays the grid out by hand before clicking, so its view holders exist.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Feedback with pictures: the add tile picks and uploads one, its mark removes it, the submit sends the kept one's url. */
@RunWith(RobolectricTestRunner.class)
public class KeFuFuWuPicturesTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("feedback-api");
        // Creating POST/api/attach also creates POST/api, which the feedback reply file needs.
        Files.createDirectories(data.resolve("POST/api/attach"));
        Files.write(data.resolve("POST/api/attach/upload.json"),
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"url\":\"/upload/shot.png\"}}".getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("POST/api/feedback.json"), "{\"code\":200,\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8));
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

    private static void tapInTile(RecyclerView grid, int position, int id) throws InterruptedException {
        Thread.sleep(850); // past the grid's 800 ms repeat-tap guard
        // Measures at an exact 1080 px width and unbounded height, then lays out at the measured
        // height so every tile is bound; without a layout pass, findViewHolderForAdapterPosition
        // can return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void pickPicture(KeFuFuWuActivity screen, RecyclerView grid, File picture) throws Exception {
        // The add tile is always the last adapter position, whatever pictures come before it.
        tapInTile(grid, grid.getAdapter().getItemCount() - 1, R.id.iv_add);
        // The latest dialog is the picture-source selector the add tile opened.
        Dialog selector = ShadowDialog.getLatestDialog();
        selector.findViewById(R.id.tv_choose_picture).performClick();
        // The chooser must be started for a result with ACTION_GET_CONTENT; the result is fed back
        // with a file Uri as its data, the way a picker returns one.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Two items means the picture tile plus the add tile, once the upload reply has been
        // applied.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPictureIsAddedDeletedByItsMarkAndSentWithTheFeedback() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "shot.png");
        // Three bytes are enough for an existing file; the content is never checked.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        KeFuFuWuActivity screen = Robolectric.buildActivity(KeFuFuWuActivity.class).setup().visible().get();
        RecyclerView grid = screen.findViewById(R.id.rv_img);
        assertEquals(1, grid.getAdapter().getItemCount());

        pickPicture(screen, grid, picture);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 0 is the picture; its cl_del mark brings the grid back to the add tile alone.
        tapInTile(grid, 0, R.id.cl_del);
        assertEquals(1, grid.getAdapter().getItemCount());

        pickPicture(screen, grid, picture);
        ((EditText) screen.findViewById(R.id.edittext)).setText("页面打不开");
        screen.findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);
        String sent = log.toString("UTF-8");
        assertTrue(sent, sent.contains("POST /api/attach/upload"));
        // The kept picture's url must arrive percent-encoded in the form body, equal to the url
        // the upload reply gave.
        assertTrue(sent, sent.contains("imgUrl=%2Fupload%2Fshot.png"));
    }
}
