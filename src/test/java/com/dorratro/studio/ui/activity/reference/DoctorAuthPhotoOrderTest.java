/*
 * Checks that two licence photos picked together end up in the grid in pick order, even when their
 * uploads answer out of order. A MockWebServer dispatcher answers every request. Uploads get a
 * reply named after the file found in the request body, with the first file's reply held back. The
 * profile request gets a doctor, and anything else gets an empty list. The test taps the first
 * licence tile, answers the picker with two temporary files, then polls the adapter's data until
 * both uploads have stored their object keys.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.ImgData;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Licence photos picked together on the certification update keep their pick order, whichever upload answers first. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAuthPhotoOrderTest {

    /**
     * A fresh folder for each test, deleted afterwards, holds the picked files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One server serves the whole class. It is started in startServer, and its port reaches the
     * app through doctor.api.server.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String ok = "{\"code\":200,\"msg\":\"success\",\"data\":";
                if (request.getPath().contains("license/upload")) {
                    // The multipart body carries the file name, so the reply can tell which pick
                    // it answers. Any upload without first.png counts as second.
                    String name = request.getBody().readUtf8().contains("first.png") ? "first" : "second";
                    // the first pick's upload answers last
                    return new MockResponse().setBody(ok + "{\"url\":\"/u/" + name + ".png\",\"object\":\"lic/" + name + ".png\"}}")
                            .setBodyDelay("first".equals(name) ? 700 : 0, TimeUnit.MILLISECONDS);
                }
                if (request.getPath().contains("studio_me")) return new MockResponse().setBody(ok + "{\"doctor\":{\"name\":\"张医生\"}}}");
                // Any other request gets a reply with an empty list.
                return new MockResponse().setBody(ok + "{\"list\":[]}}");
            }
        });
        server.start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("doctor.api.server");
        server.shutdown();
    }

    @Test
    public void photosPickedTogetherStayInPickOrder() throws Exception {
        // Runs before the screen is built, so its client is made for this server's address.
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorAuthActivity.class)
                .putExtra("isUpdate", true).putExtra("data", "{\"id_licenses\":[{\"url\":\"f.png\"},{\"url\":\"b.png\"}]}");
        DoctorAuthActivity activity = Robolectric.buildActivity(DoctorAuthActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_license);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        // Tapping position 0 starts the picker for a result, which is taken back and answered
        // below.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        File first = folder.newFile("first.png"), second = folder.newFile("second.png");
        // The files need content to upload, and these bytes begin as a PNG does.
        Files.write(first.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Files.write(second.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The URIs are plain file paths, in the order first, then second.
        ClipData picked = ClipData.newRawUri("", Uri.parse(first.getPath()));
        picked.addItem(new ClipData.Item(Uri.parse(second.getPath())));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);

        // The data is read through the adapter, and await reads it again on every pass.
        @SuppressWarnings("unchecked")
        List<ImgData> shown = ((CommonAdapter<ImgData>) grid.getAdapter()).getDatas();
        // Waits until both picks have object keys. Because of the 700 ms delay, second's reply
        // arrives first, so ordering by arrival would put second on top.
        await(() -> shown.size() == 3 && shown.get(0).object != null && shown.get(1).object != null);
        assertEquals("lic/first.png", shown.get(0).object);
        assertEquals("lic/second.png", shown.get(1).object);
        // The add entry, marked by the url "add", follows the two picks.
        assertEquals("add", shown.get(2).url);
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
