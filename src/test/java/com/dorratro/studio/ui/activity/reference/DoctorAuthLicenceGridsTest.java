/*
 * Checks the certification screen's licence photo grids when it opens to update saved data. It
 * also checks the retry of an ID-card side whose uploaded picture can't be loaded. A local
 * ApiServer answers the profile, agreement list and licence upload requests from JSON written to a
 * temporary folder. Grids are laid out by hand before their tiles are looked up, and waitFor idles
 * the main looper while the server threads answer.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import android.widget.ImageView;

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
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The licence photo grids of the certification update against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAuthLicenceGridsTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("licence-api");
        // Minimal replies for the profile and agreement list requests: a doctor with only a name,
        // and an empty list.
        write(data, "GET/api/studio/v1/user/studio_me.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"doctor\":{\"name\":\"张医生\"}}}");
        write(data, "GET/api/agreement/v1/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[]}}");
        // The upload reply names a picture url for which no file is written, so that picture can't
        // be loaded.
        write(data, "POST/api/ehosp/v1/doc/license/upload.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"url\":\"/uploads/gone.png\",\"object\":\"id/gone.png\"}}");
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


    /** Updating the certification puts each kind's saved photos in its grid, followed by an add tile while there is room. */
    @Test
    public void licencePhotosAreShownInTheirGrids() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorAuthActivity.class)
                .putExtra("isUpdate", true).putExtra("data", "{\"is_exist_ehosp\":1,\"id_licenses\":[{\"url\":\"id_front.png\"},{\"url\":\"id_back.png\"}],\"id_no\":\"110101199001011234\",\"pc_licenses\":[{\"url\":\"pc1.png\"},{\"url\":\"pc2.png\"}],\"qc_licenses\":[{\"url\":\"qc1.png\"},{\"url\":\"qc2.png\"}],\"tc_licenses\":[{\"url\":\"tc1.png\"}],\"work_photos\":[{\"url\":\"w1.png\"},{\"url\":\"w2.png\"}],\"status\":1,\"mail\":\"doc@example.com\"}");
        DoctorAuthActivity activity = Robolectric.buildActivity(DoctorAuthActivity.class, intent).setup().get();
        // Grid ids and expected tile counts pair by index. Each count is that grid's saved photos
        // plus an add tile when there is room, so a grid already at its maximum has no add tile.
        int[] grids = {R.id.rv_license, R.id.rv_cert, R.id.rv_cert2, R.id.rv_work};
        int[] counts = {3, 3, 2, 3};
        for (int k = 0; k < grids.length; k++) {
            RecyclerView grid = activity.findViewById(grids[k]);
            assertEquals(counts[k], grid.getAdapter().getItemCount());
            layOut(grid);
            // The last tile, whether an add tile or the last photo, must have a drawable set on
            // its image.
            View tile = grid.findViewHolderForAdapterPosition(counts[k] - 1).itemView;
            assertTrue(tile.findViewById(R.id.iv_img) instanceof ImageView);
            assertTrue(((ImageView) tile.findViewById(R.id.iv_img)).getDrawable() != null);
        }
    }

    /** An uploaded ID-card side whose picture can't be loaded is loaded again when tapped, rather than opened in the viewer. */
    @Test
    public void idCardThatFailedToLoadLoadsAgainOnTap() throws Exception {
        // Built without extras, so both ID-card sides start empty.
        DoctorAuthActivity activity = Robolectric.buildActivity(DoctorAuthActivity.class).setup().get();
        activity.findViewById(R.id.iv_front).performClick();
        // An empty temporary file is picked as the front side. The upload reply then points to a
        // picture that can't be loaded, which raises the toast.
        File photo = Files.createTempFile("front", ".png").toFile();
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getPath())));
        // Exactly one toast marks the failed load.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());

        Thread.sleep(850); // a user's second tap, past the click debounce
        // A second toast shows that the tap loaded the picture again and failed again, rather than
        // opening the viewer.
        activity.findViewById(R.id.iv_front).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Lays the grid out at 1080 px wide and up to 1920 px high so its view holders exist.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls for up to 8 seconds, idling the main looper and sleeping 10 ms between passes, and
     * returns quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
