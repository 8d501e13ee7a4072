/*
 * Checks NotifyAnnouncementActivity with Robolectric against ApiServer serving two notices, the
 * second carrying a service package. The test waits for both rows and lays the list out so view
 * holders exist. It then reads the subject, the read counts and the package panel. Finally it taps
 * 查看详情 and the menu's 编辑 and checks the intents the screen starts. resetNetwork calls
 * NetworkUtil.resetRetrofit before each test, after startServer has set doctor.api.server.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.NoticeReleaseList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The notice list against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListScreenTest {

    private static ApiServer server;
    /**
     * Everything the server prints, shown as the failure message when the rows never arrive.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("notice-api");
        // Notice 7 has send_total 8, unread 3 and read 5. Notice 8 has a service_package named
        // 高血压随访包.
        write(data, "GET/api/studio/v1/doc/notice/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pager\":{\"total\":2,\"current_page\":1,\"last_page\":1},\"items\":[{\"id\":7,\"subject\":\"五一门诊安排\",\"content\":\"5月1日至3日停诊\",\"unread\":3,\"read\":5,\"send_total\":8,\"release_date\":\"2024-04-28 10:00\",\"images\":[],\"thumb_images\":[]},{\"id\":8,\"subject\":\"复诊提醒\",\"content\":\"请按时复诊\",\"unread\":1,\"read\":2,\"send_total\":3,\"release_date\":\"2024-04-20 09:00\",\"images\":[],\"thumb_images\":[],\"service_package\":{\"doc_package_id\":\"66\",\"package_name\":\"高血压随访包\",\"package_id\":6}}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Writes one response body under data at name, creating its folders first. The name is the
     * HTTP method, then the path with .json appended.
     */
    private static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }


    /** The notices are listed with their read counts; a row's "查看详情" opens its read statistics and its menu's "编辑" the notice itself. */
    @Test
    public void noticesAreListedWithDetailAndReadStatistics() throws Exception {
        NotifyAnnouncementActivity activity = Robolectric.buildActivity(NotifyAnnouncementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        // Without a measure and layout pass the list has no view holders to look up.
        layOut(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("五一门诊安排", ((TextView) first.findViewById(R.id.tv_subject)).getText().toString());
        // Built from send_total 8, unread 3 and read 5 of notice 7.
        assertEquals("送达8人，未读3人，已读5人", ((TextView) first.findViewById(R.id.tv_read_rate)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Only the second notice has a service_package, so only its row is checked for a visible
        // package panel.
        assertEquals(View.VISIBLE, second.findViewById(R.id.cl_service_package).getVisibility());
        assertEquals("高血压随访包", ((TextView) second.findViewById(R.id.tv_service_package_title)).getText().toString());

        first.findViewById(R.id.tv_see_read).performClick();
        // getNextStartedActivity takes the oldest intent not yet read. This one is used up here,
        // so the next call below returns the edit intent.
        Intent stats = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SendStatsActivity.class.getName(), stats.getComponent().getClassName());
        // 7 is the first notice's id.
        assertEquals(7, stats.getIntExtra("noticeId", 0));

        Thread.sleep(850); // "查看详情" and "编辑" each ignore a tap within 800 ms of the last one
        // iv_edit opens a popup menu, and its ll_edit entry starts the compose screen.
        second.findViewById(R.id.iv_edit).performClick();
        activity.getPopupWindow().getContentView().findViewById(R.id.ll_edit).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeReleaseActivity.class.getName(), detail.getComponent().getClassName());
        // The whole notice item is passed as a Serializable, and id 8 shows it is the second
        // row's.
        assertEquals(8, ((NoticeReleaseList.DataBean.ItemsBean) detail.getSerializableExtra("notice_item")).id);
    }

    private static void layOut(RecyclerView list) {
        // A height of AT_MOST 1920 lets the list size itself to its rows up to that limit. The
        // layout then creates holders that findViewHolderForAdapterPosition can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles the main looper and sleeps 10 ms until done holds or 8000 ms pass, then falls
        // through to the assertions either way.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
