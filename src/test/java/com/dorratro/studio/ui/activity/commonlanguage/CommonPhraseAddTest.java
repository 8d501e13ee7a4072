/*
 * Checks that AddEditLanguageActivity, opened with no extras, posts the typed phrase to the
 * template-add path and then closes. Before starting ApiServer, startServer writes the JSON answer
 * for that POST into a temporary directory at the method name followed by the request path plus
 * .json. It then points doctor.api.server at the server's port. The test types into et_common,
 * clicks csb_save, waits until the activity finishes, and searches log for the request.
 */
package com.dorratro.studio.ui.activity.commonlanguage;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Adding a common phrase against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonPhraseAddTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("phrase-api");
        // The answer sits under the method name and the request path with .json added; it reports
        // code 200 and a data id of 42.
        Path file = data.resolve("POST/api/studio/v1/patient/intervene/template/add.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":42}}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls the condition for at most 8000 ms, idling the main looper each round so posted
     * callbacks run and sleeping 10 ms so network threads can progress; it returns silently on
     * timeout, leaving the failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A typed phrase is sent to the template-add request and the screen closes once it is saved. */
    @Test
    public void typedPhraseIsSavedThroughTemplateAdd() throws Exception {
        NetworkUtil.resetRetrofit();
        AddEditLanguageActivity activity = Robolectric.buildActivity(AddEditLanguageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_common)).setText("check-bp-daily");
        activity.findViewById(R.id.csb_save).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v1/patient/intervene/template/add"));
        // The phrase is looked for as a content= pair in the logged request, so it uses only
        // letters and hyphens, which form or URL encoding leaves unchanged.
        assertTrue(requests, requests.contains("content=check-bp-daily"));
        assertTrue(activity.isFinishing());
    }
}
