/*
 * Checks the send statistics screen for a notice, whose unread and read pages each fetch
 * recipients from the users endpoint with a notice_id and a status query, 0 for unread and 1 for
 * read. One users.json file answers both statuses, so each page expects two recipients. The class
 * setup writes that file and starts the server, putting its address in the doctor.api.server
 * property. The refresh test overwrites the same file partway through and puts the original bytes
 * back in finally.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import stubs.apiserver.ApiServer;

/** The notice screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSendStatsTest {

    private static ApiServer server;
    /**
     * Kept so the refresh test can rewrite the users response and then restore it.
     */
    private static Path users;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        Path file = data.resolve("GET/api/studio/v1/doc/notice/users.json");
        users = file;
        Files.createDirectories(file.getParent());
        // Two recipients, the second with an empty name, on one page; the header counts and row
        // counts asserted below all derive from these two items.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"paginate_info\":{\"total\":2,\"last\":1,\"per\":10,\"current\":1},"
                + "\"items\":[{\"user_id\":1,\"name\":\"王芳\",\"cell\":\"13800000001\"},{\"user_id\":2,\"name\":\"\",\"cell\":\"13800000002\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Returns once the view shows exactly the given text or 8000 ms pass, idling the main looper
     * every 10 ms. It never fails by itself, so a timeout surfaces at the next assertion.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000;
             !text.equals(view.getText().toString()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A notice's send statistics list who has not read it, and the read tab asks for those who have. */
    @Test
    public void sendStatsListsTheNoticeRecipients() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendStatsActivity.class).putExtra("noticeId", 9);
        SendStatsActivity activity = Robolectric.buildActivity(SendStatsActivity.class, intent).setup().get();
        TextView unread = activity.findViewById(R.id.tvUnread);
        waitFor(unread, "未读（2人)");
        assertEquals(log.toString("UTF-8"), "未读（2人)", unread.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvPerson)).getAdapter().getItemCount());
        // The log is appended to by both tests, so this check can see requests from either; notice
        // 9 is only requested by this test.
        assertTrue(log.toString("UTF-8").contains("notice_id=9&status=0"));

        activity.findViewById(R.id.tv_tab_read).performClick();
        ShadowLooper.idleMainLooper();
        // Fragment index 1 is taken as the read page; it shows its count in a view with the same
        // tvUnread id.
        TextView read = (TextView) activity.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tvUnread);
        waitFor(read, "已读（2人)");
        assertEquals("已读（2人)", read.getText().toString());
        assertTrue(log.toString("UTF-8").contains("notice_id=9&status=1"));
    }

    /** A pull-down that finds nobody left unread empties the list instead of keeping the old rows. */
    @Test
    public void refreshWithNobodyUnreadEmptiesTheList() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendStatsActivity.class).putExtra("noticeId", 10);
        SendStatsActivity activity = Robolectric.buildActivity(SendStatsActivity.class, intent).setup().get();
        // Fragment 0 is the unread page; its views are looked up inside its own root, so each id
        // resolves to that page's view.
        View unread = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView list = unread.findViewById(R.id.rvPerson);
        waitFor(unread.findViewById(R.id.tvUnread), "未读（2人)");
        assertEquals(2, list.getAdapter().getItemCount());
        // The two-recipient bytes are saved so that finally can put them back, which leaves the
        // shared file as the first test expects whatever order the tests run in.
        byte[] two = Files.readAllBytes(users);
        try {
            // An empty item list with total 0 replaces the file before the refresh starts, so the
            // refreshed request sees no recipients.
            Files.write(users, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"paginate_info\":{\"total\":0,\"last\":1,\"per\":10,\"current\":1},\"items\":[]}}"
                    .getBytes(StandardCharsets.UTF_8));
            ((SmartRefreshLayout) unread.findViewById(R.id.srlRefresh)).autoRefresh();
            waitFor(unread.findViewById(R.id.tvUnread), "未读（0人)");
        } finally {
            Files.write(users, two);
        }
        // With zero recipients the empty-state image shows and the adapter holds no rows, rather
        // than the two rows from the first load.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
