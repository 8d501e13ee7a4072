package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** Screens of the main path against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Main5ScreensTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("main5-api");
        Path labels = data.resolve("GET/api/studio/v1/patient/label_act/show.json");
        Files.createDirectories(labels.getParent());
        Files.write(labels, ("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":3,\"label\":\"高血压\",\"selected\":true},"
                + "{\"id\":7,\"label\":\"糖尿病\",\"selected\":false}]}").getBytes(StandardCharsets.UTF_8));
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

    /** A patient's labels load with his own ticked; ticking another and saving sends both ids. */
    @Test
    public void labelsLoadAndTheTickedOnesAreSaved() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class).putExtra("id", 9);
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_1);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("糖尿病", ((TextView) list.getChildAt(1).findViewById(R.id.csb_stu)).getText().toString());
        list.getChildAt(1).findViewById(R.id.ll_1).performClick();
        activity.findViewById(R.id.csb_release).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("GET /api/studio/v1/patient/label_act/show?user_id=9"));
        assertTrue(requests, requests.contains("PUT /api/studio/v1/patient/label_act/save")
                && requests.contains("label_ids=3%2C7%2C") && requests.contains("user_id=9"));
        assertTrue(activity.isFinishing());
    }
}
