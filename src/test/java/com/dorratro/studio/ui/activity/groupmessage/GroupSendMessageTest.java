/*
 * Runs the group-send flow end to end in Robolectric against a local ApiServer that answers the
 * group list from a JSON file written into a temporary directory. The picker activity loads two
 * groups and the second one is tapped. Submitting starts an intent, which the test replays into
 * GroupSendMessageActivity by hand. Once a message is typed and sent, the test waits for the
 * sender to finish and then searches the server's request log for the send call. The server and
 * the system property that points the app at it are shared by the whole class.
 */
package com.dorratro.studio.ui.activity.groupmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

/** Group send: a service group is picked from the list and a text message is sent to it. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendMessageTest {

    /**
     * Created once in startServer and stopped in stopServer, so every test in the class talks to
     * the same server and port.
     */
    private static ApiServer server;
    /**
     * Receives everything ApiServer prints through the autoflushing UTF-8 PrintStream. It is never
     * cleared, so it keeps growing across the class and the assertions only use contains on it.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The data directory is laid out as method folder, then API path, then a .json file. The
        // nested directories must exist before Files.write runs.
        Path data = Files.createTempDirectory("groupsend-api");
        Path file = data.resolve("GET/api/ehosp/v1/im/group/list.json");
        Files.createDirectories(file.getParent());
        // Two groups, g1 then g2, with has_more false. The adapter count should therefore settle
        // at exactly 2, which is the count the test waits for.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"has_more\":false,\"items\":["
                + "{\"group_id\":\"g1\",\"name\":\"张三的服务群\"},{\"group_id\":\"g2\",\"name\":\"李四的服务群\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed in and the real port is read back with getPort. The property must be
        // set before any test builds its activities.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes do not inherit an
        // address for a server that is gone.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls until done returns true or about 8000 ms pass, which is roughly 800 rounds at 10 ms
     * each. Each round idles the main looper so that posted callbacks, such as network results
     * handed back to the UI thread, can run. It never fails on timeout; the assertions that follow
     * catch a condition that never came true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aPickedGroupGetsTheMessage() throws Exception {
        // Called before the activity is built and after startServer has set the server property.
        NetworkUtil.resetRetrofit();
        GroupConvSendMessageSearchActivity picker =
                Robolectric.buildActivity(GroupConvSendMessageSearchActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its child rows only during layout, so getChildAt would find no rows
        // without this fixed 1080 by 1920 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("李四的服务群", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Row index 1 is g2. After one tap the submit text shows a count of one.
        list.getChildAt(1).performClick();
        assertEquals("确定(1)", ((TextView) picker.findViewById(R.id.tv_submit)).getText().toString());
        picker.findViewById(R.id.tv_submit).performClick();

        // Robolectric records the started intent but does not launch it. The sender is therefore
        // built from that intent, which carries the chosen group.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupSendMessageActivity sender = Robolectric.buildActivity(GroupSendMessageActivity.class, send).setup().get();
        assertEquals(View.GONE, sender.findViewById(R.id.dialog_progress_loading).getVisibility());
        ((EditText) sender.findViewById(R.id.et_content)).setText("本周五下午门诊停诊");
        sender.findViewById(R.id.tv_send).performClick();
        // Sending is asynchronous, so the check on the request log only makes sense once the
        // sender has finished.
        waitFor(sender::isFinishing);

        String requests = log.toString("UTF-8");
        // select_type=1 and a form-encoded group_ids holding only g2 show that the single tapped
        // group reached the request.
        assertTrue(requests, requests.contains("POST /api/v1/im/group/msg/send")
                && requests.contains("select_type=1&group_ids=%5B%22g2%22%5D&content="));
        assertTrue(sender.isFinishing());
    }
}
