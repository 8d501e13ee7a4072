/*
 * Loads post 77 and its comments from a local stub API, then sends a new comment and checks both
 * the request and the cleared input. startServer writes three stub responses into a temporary
 * directory laid out by method and path: post detail, comment list and comment create. It then
 * starts ApiServer on that directory and publishes the port in doctor.api.server. waitFor keeps
 * draining the main looper, so the asynchronous loads and the send finish before assertions read
 * the views. Every request is logged into the static log, which the test reads at the end.
 */
package com.dorratro.studio.ui.activity.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Post detail: the post and its comments show, and a typed comment is sent. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailCommentTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("dynamic-api");
        // The 77 in the path matches the id extra the activity is launched with. comment_cnt 2 is
        // what the comment counter is expected to show.
        write(data, "GET/api/studio/v2/doc/post/detail/77.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":77,"
                + "\"updated_at\":\"2024-03-01 10:00\",\"content\":\"冬季注意保暖\",\"links\":[],\"thumb_images\":[],\"videos\":[],"
                + "\"doc_info\":{\"id\":9,\"is_auth\":1,\"name\":\"王医生\",\"hospName\":\"第一医院\"},\"like_cnt\":3,\"can_like\":true,"
                + "\"comment_cnt\":2,\"can_comment\":true,\"status\":\"1\"}}");
        // Two comments in a single page (last_page 1). The second one is asserted at index 1, so
        // the adapter must keep the server's order.
        write(data, "GET/api/ehosp/v1/comment/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":["
                + "{\"comment_id\":1,\"id\":1,\"post_id\":77,\"content\":\"写得很清楚\",\"comment_at_desc\":\"1小时前\",\"user_info\":{\"name\":\"李医生\",\"photo\":\"\"}},"
                + "{\"comment_id\":2,\"id\":2,\"post_id\":77,\"content\":\"感谢分享\",\"comment_at_desc\":\"刚刚\",\"user_info\":{\"name\":\"赵医生\",\"photo\":\"\"}}],"
                + "\"pager\":{\"current_page\":\"1\",\"last_page\":1,\"total\":2}}}");
        write(data, "POST/api/ehosp/v1/comment/create.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"comment_id\":3}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates any missing parent directories first, so a nested path such as GET/api/... is
     * written in one call; an existing file is overwritten.
     */
    static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Runs the main looper and then sleeps 10 ms, repeating until done is true or 8 s pass. It
     * never fails on its own, so a timeout shows up in the next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aCommentIsSentOnThePost() throws Exception {
        // Reset before the activity is built, so its network client uses the stub address set in
        // startServer.
        NetworkUtil.resetRetrofit();
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", 77))
                .setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        // Waits for both the doctor name from the detail and the two comments, since they arrive
        // through separate requests.
        waitFor(() -> "王医生".equals(name.getText().toString()) && activity.getCommentAdapter().getData().size() == 2);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("感谢分享", activity.getCommentAdapter().getData().get(1).getContent());

        // Tapping "评论" focuses the field; the send button belongs to the keyboard-open bar.
        activity.findViewById(R.id.tv_comment).performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText("很有帮助");
        activity.findViewById(R.id.tv_send).performClick();
        // The two waits run in order: first the create request must reach the server, then the
        // field must empty once the send has been handled.
        waitFor(() -> log.toString().contains("comment/create"));
        waitFor(() -> ((EditText) activity.findViewById(R.id.etContent)).getText().length() == 0);

        // The log is read raw, not URL-decoded, so the expected content in the query is written in
        // percent-encoded UTF-8 form.
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/ehosp/v1/comment/create?post_id=77&content=%E5%BE%88%E6%9C%89%E5%B8%AE%E5%8A%A9"));
        assertEquals("", ((EditText) activity.findViewById(R.id.etContent)).getText().toString());
    }
}
