/*
 * Drives the avatar change from the avatar tap through the gallery chooser and the crop screen,
 * then checks what reaches the server. startServer writes one canned upload reply and starts
 * ApiServer before any test runs. The test hands each started intent's result back by hand,
 * because nothing in Robolectric runs the chooser or routes the crop result. The static log
 * collects the server's request lines, and both the crop check and the request checks read the
 * files and the log the steps before them left. Native graphics mode is needed because the crop
 * output is decoded and its pixels are read.
 */
package com.dorratro.studio.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Changing the avatar: a picture picked from the gallery is cropped, uploaded and set as the avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropUploadTest {

    private static ApiServer server;
    /**
     * Receives every line ApiServer prints about requests it served; requests() reads it back as
     * UTF-8 and the assertions match substrings, so text from every request in the class stays in
     * it.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("avatar-api");
        // The reply file sits under a folder for the HTTP method followed by the URL path, with
        // .json added; its url value is what the app gets back for the upload.
        Path upload = data.resolve("POST/api/attach/upload.json");
        Files.createDirectories(upload.getParent());
        Files.write(upload, "{\"code\":200,\"msg\":\"success\",\"data\":{\"url\":\"/upload/head_2.jpg\"}}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port, and getPort() then reports the one it got.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property here keeps a later class from reading the address of a server that
        // has stopped.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static String requests() throws Exception {
        return log.toString("UTF-8");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls until done holds or 8000 ms have passed, running due main-looper work and sleeping
        // 10 ms between checks; on timeout it just returns, so the assertions that follow report
        // the failure.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void thePickedPictureIsCroppedAndUploaded() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the avatar screen's gallery option goes
        // straight to the chooser instead of stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the gallery's picture: all red
        File picked = new File(app.getCacheDir(), "picked.png");
        // An 800 by 800 bitmap filled with pure red; PNG is lossless and ignores the quality
        // argument, so the picked file has a known colour at every point the crop might keep.
        Bitmap red = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StudioTouXiangActivity screen = Robolectric.buildActivity(StudioTouXiangActivity.class,
                new Intent(app, StudioTouXiangActivity.class).putExtra("photo", "/upload/head_1.png")).setup().get();
        screen.findViewById(R.id.civ_touxiang).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.from_xiangCe).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser's result is handed back by hand with the picked file's URI, as the gallery
        // would return it.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult toCrop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // The crop screen receives a plain file path in the uri extra, not the URI string that
        // came back from the chooser.
        assertEquals(picked.getPath(), toCrop.intent.getStringExtra("uri"));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        crop.findViewById(R.id.tv_text_back).performClick();
        // The crop works off the main thread, so the test polls until the crop screen has called
        // finish, which is when its result intent is set.
        waitFor(crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        assertNotNull(cropped);
        File croppedFile = new File(cropped.getStringExtra("backurl"));
        Bitmap square = BitmapFactory.decodeFile(croppedFile.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        int centre = square.getPixel(square.getWidth() / 2, square.getHeight() / 2);
        // The bounds leave room for colour shifts from scaling or re-encoding: red above 200 with
        // green and blue below 60 passes, and the pixel's hex value becomes the failure message.
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);

        // The crop screen's own result code and intent are passed on, so the avatar screen reacts
        // to exactly what the crop produced.
        shadowOf(screen).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), cropped);
        waitFor(() -> {
            try {
                // The wait ends on the photo PUT or on the screen finishing, whichever comes
                // first; a failed log read counts as not done yet.
                return requests().contains("PUT /api/user/photo") || screen.isFinishing();
            } catch (Exception e) {
                return false;
            }
        });
        String sent = requests();
        assertTrue(sent, sent.contains("POST /api/attach/upload"));
        assertTrue(sent, sent.contains("filename=\"" + croppedFile.getName() + "\""));
        // The file name and size in the upload must match the cropped file, which shows that the
        // crop's output, not the picked original, was sent.
        assertTrue(sent, sent.contains("Content-Length: " + croppedFile.length()));
        assertTrue(sent, sent.contains("user/header"));
    }
}
