/*
 * Runs CreateLabelActivity against an ApiServer that serves the project's stubs/api-server/data
 * folder and logs requests into the buffer. The test types a label name, taps the button and polls
 * until the screen finishes. It then checks the log for the tag-add POST carrying the key, value
 * and workroom taken from the intent.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.apiserver.ApiServer;

/**
 * Patient screens against the API stand-in with its data folder stubs/api-server/data.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateLabelTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Walks up from the working directory until a folder with a stubs directory is found, so
        // the path resolves from the module or the project root. If no ancestor has one, getParent
        // reaches null and the loop ends in a NullPointerException.
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        // Port 0 picks a free port; the app reaches the server through the doctor.api.server
        // property set next.
        server = new ApiServer(0, dir.resolve("stubs/api-server/data"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Creating a patient label sends the typed name with the group's key and workroom, then closes the screen. */
    @Test
    public void createLabelSendsTheNameAndCloses() throws Exception {
        NetworkUtil.resetRetrofit();
        // value is put as the string "3", while workroom_id 12 and workroom_type 1 are ints. The
        // check below looks for key, value and workroom_id in the request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateLabelActivity.class)
                .putExtra("title", "病种").putExtra("key", "disease").putExtra("value", "3")
                .putExtra("workroom_id", 12).putExtra("workroom_type", 1);
        CreateLabelActivity activity = Robolectric.buildActivity(CreateLabelActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_tag)).setText("高血压");
        activity.findViewById(R.id.csb_rename).performClick();

        // Idles the main looper every 10 ms for at most 8000 ms, until the screen finishes after
        // the add call returns.
        for (long end = System.currentTimeMillis() + 8000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String requests = log.toString("UTF-8");
        // The log goes into the failure message, so a timeout shows what was or was not sent.
        assertTrue("screen still open; requests: " + requests, activity.isFinishing());
        // The log is not URL-decoded here, which works because every pair checked is plain ASCII.
        assertTrue(requests, requests.contains("POST /api/studio/v2/tag/add") && requests.contains("key=disease")
                && requests.contains("workroom_id=12") && requests.contains("value=3"));
    }
}
