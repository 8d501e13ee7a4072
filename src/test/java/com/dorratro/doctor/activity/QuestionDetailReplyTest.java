/*
 * Drives the question detail screen end to end against a local ApiServer. The server gets canned
 * JSON for the patient info and for question 301, a current user is put in the Session, and the
 * activity is started with the question and patient ids. The test waits until both responses have
 * filled the screen, then opens the reply popup, types a reply, sends it, and checks the server's
 * request log for the reply POST and its JSON body. The log is static and shared: the server
 * writes to it and the test reads it.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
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

/** A sugar-camp question opened from the search shows the patient and the question; a typed reply is sent for it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailReplyTest {

    /**
     * Started once for the class and stopped in stopServer; it is started on port 0 and its real
     * port is read back through getPort.
     */
    private static ApiServer server;
    /**
     * Receives the server's printed requests; the test searches this text for the reply request
     * and its body.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Each response file's path begins with the HTTP method, followed by the API path it
        // answers in this test.
        Path data = Files.createTempDirectory("question-detail-api");
        write(data, "POST/api/v1/diabetes/user/info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"user_id\":\"41\",\"name\":\"张三\",\"wechat_nickname\":\"小张\",\"is_show_report\":\"false\"}}");
        write(data, "POST/api/v1/diabetes/question/301.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"question\":"
                + "{\"content\":\"空腹血糖一直在8左右，需要加药吗？\",\"created_at\":\"2024-05-06 08:30:00\",\"status_str\":\"待回复\","
                + "\"can_reply\":true,\"images\":[]}}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Points the app at this server; stopServer clears the property again so later test
        // classes do not inherit it.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        // Sleeps 850 ms of wall-clock time after each test; unlike the looper idles, this advances
        // real time.
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void questionShowsAndTheTypedReplyIsSent() throws Exception {
        // Called before any screen makes a request, so NetworkUtil's Retrofit is reset while the
        // server property is already set.
        NetworkUtil.resetRetrofit();
        // A bare current user with only hosp_id and an empty docinfo is all the screen is given to
        // load with.
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.hosp_id = "8";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        // questionId 301 and user_id 41 match the two response files; isAnswered false is the case
        // in which the reply control is expected to become visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("questionId", 301).putExtra("user_id", 41).putExtra("isAnswered", false).putExtra("search_origin", "0");
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        TextView question = detail.findViewById(R.id.tv_question_content);
        TextView reply = detail.findViewById(R.id.tv_reply);
        TextView name = detail.findViewById(R.id.tv_name);
        // Both conditions are needed because the question and patient responses arrive separately;
        // waiting on one alone could let the assertions run on a half-filled screen.
        waitFor(() -> reply.getVisibility() == View.VISIBLE && name.getText().length() > 0); // question and patient answer apart
        assertEquals("空腹血糖一直在8左右，需要加药吗？", question.getText().toString());
        assertEquals("患者姓名：张三", name.getText().toString());

        reply.performClick();
        // Runs 500 ms of main-looper time so the popup opened by the click is showing before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The latest popup is the reply popup, since no other was opened after the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("先控制主食，一周后复查");
        popup.getContentView().findViewById(R.id.csb_send).performClick();
        // Only the ASCII path is matched here, so the default-charset toString is enough; the full
        // check below decodes as UTF-8.
        waitFor(() -> log.toString().contains("/api/v1/diabetes/reply/301"));
        // Decoded as UTF-8 so the Chinese reply text compares correctly.
        String sent = log.toString("UTF-8");
        // The reply is expected as a content array holding one text item with the typed text.
        assertTrue(sent, sent.contains("POST /api/v1/diabetes/reply/301")
                && sent.contains("\"content\":[{\"type\":\"text\",\"content\":\"先控制主食，一周后复查\"}]"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 8000 ms of wall-clock time, running 10 ms of main-looper tasks and then
        // sleeping 10 ms so network threads can deliver. On timeout it returns quietly, and the
        // assertion that follows reports the failure.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
