/*
 * Checks that the feedback detail screen, opened with id 7, fills its content and reply views from
 * a canned answer served by a local ApiServer. The class setup writes that answer into a temporary
 * folder, starts the server and publishes its address in the doctor.api.server system property.
 * The test then resets Retrofit, builds the activity and runs the main looper until the content
 * text arrives.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The feedback detail screen shows the feedback the API returns for its id, with the reply when there is one. */
@RunWith(RobolectricTestRunner.class)
public class UseFeedbackDetailTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("feedback-api");
        // The folder layout is the HTTP method, then the request path, then .json, so this file
        // answers a GET of /api/studio/v1/feedback/show.
        Path show = data.resolve("GET/api/studio/v1/feedback/show.json");
        Files.createDirectories(show.getParent());
        // is_reply 1 together with a reply_content is the case under test: the reply text must be
        // shown and its group made visible.
        Files.write(show, ("{\"code\":200,\"msg\":\"success\",\"data\":{\"content\":\"App slow\",\"img_url\":[],"
                + "\"create_at\":\"2026-12-01\",\"is_reply\":1,\"reply_content\":\"Fixed\",\"reply_img\":[],"
                + "\"reply_time\":\"2026-12-02\"}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 asks for any free port, and getPort reports the one bound. The request log goes
        // to a buffer nobody reads, because this test checks only the screen.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so a later test class does not pick up
        // an address where nothing listens.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void feedbackDetailShowsTheFeedbackAndItsReply() throws Exception {
        // Reset before the activity is built, so the client it uses is made after the property
        // above points at this class's server.
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseFeedbackActivity.class).putExtra("id", 7);
        UseFeedbackActivity activity = Robolectric.buildActivity(UseFeedbackActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_feedback_content);
        // The answer comes back off the main thread, so the loop runs queued main-thread work and
        // sleeps until the content is non-empty or 5 s pass. On timeout the first assert fails and
        // shows the empty text.
        for (long end = System.currentTimeMillis() + 5000;
             content.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("App slow", content.getText().toString());
        assertEquals("Fixed", activity.tvReplyContent.getText().toString());
        assertEquals(View.VISIBLE, activity.groupReply.getVisibility());
    }
}
