/*
 * Opens a consultation detail for question 501 against one answer file and checks the header name
 * and the question text. It then opens the reply popup, types a reply and sends it. The screen is
 * expected to finish once the reply is posted, and the logged request must carry the question id
 * with a single text content item. An @After pause spaces out taps between tests.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A studio consultation shows the patient and the question; a typed reply is sent to its newest question and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class StudioQuestionDetailReplyTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("studio-question-api");
        // The question id is part of the request path, so the file sits in a folder named detail,
        // with 501 as its file name.
        Path file = data.resolve("GET/api/studio/v1/consult/detail/501.json");
        Files.createDirectories(file.getParent());
        // One unanswered item whose question_id 501 matches the id the screen is opened with;
        // can_answer is 1.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"can_close\":1,\"can_answer\":1,\"user\":{\"user_id\":41,"
                + "\"name\":\"张三\",\"nickname\":\"老张\",\"services\":[],\"labels\":[],\"sex\":\"男\",\"age\":56},\"items\":["
                + "{\"question_id\":501,\"question_at\":\"2024-05-06 08:30\",\"question_content\":\"最近餐后血糖偏高怎么办？\","
                + "\"question_images\":[],\"answered_at\":\"\",\"answer_content\":[]}]}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        // 850 ms is just over the 800 ms tap window, so the next test's first click is not
        // dropped.
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void questionShowsAndTheTypedReplyIsSent() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioQuestionDetailActivity.class)
                .putExtra("questionId", 501).putExtra("isAnswered", false);
        StudioQuestionDetailActivity detail = Robolectric.buildActivity(StudioQuestionDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_studio_name);
        waitFor(() -> name.getText().length() > 0);
        // The name is built from name and nickname, with the nickname following in full-width
        // parentheses.
        assertEquals("张三（老张）", name.getText().toString());
        // The question text may be bound after the header, so the looper is advanced before
        // tv_content is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("最近餐后血糖偏高怎么办？", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        detail.findViewById(R.id.csb_reply).performClick();
        // The popup appears through posted work; idling 500 ms lets it show before
        // getLatestPopupWindow reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("每次饭后散步30分钟");
        popup.getContentView().findViewById(R.id.csb_send).performClick();
        waitFor(detail::isFinishing);
        String sent = log.toString("UTF-8");
        // The exact body ties the reply to id 501 and wraps the typed text as one item of type
        // text.
        assertTrue(sent, sent.contains("POST /api/studio/v1/consult/reply")
                && sent.contains("{\"id\":501,\"content\":[{\"type\":\"text\",\"content\":\"每次饭后散步30分钟\"}]}"));
        assertTrue(detail.isFinishing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike the helpers in the other files, this advances the looper clock by 10 ms each
        // round, so tasks posted with a delay also run.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
