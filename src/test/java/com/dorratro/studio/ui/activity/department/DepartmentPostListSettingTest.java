/*
 * Drives DepartmentPostListActivity against ApiServer, which serves files from a TemporaryFolder
 * class rule. The list answer holds posts 71 and 72, both shown. The test opens the first row's
 * setting popup and hides that post, then waits for the hide request and for the row's text to
 * turn grey. Next it opens the second row's popup, chooses delete, and confirms in the dialog. It
 * then expects the delete request and only the first post left in the list. log() and await() are
 * re-evaluated on each poll, so the lambdas see newly logged requests.
 */
package com.dorratro.studio.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The department's post list: a row's setting icon hides the post, and deletes another after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentPostListSettingTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Two posts, 71 and 72, both with is_show true; the test later expects row 0 to be 71 and
        // row 1 to be 72.
        answer("GET/api/studio/v1/workroom/notice/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"pager\":{\"current_page\":1,\"total\":2},"
                + "\"items\":[{\"id\":71,\"content\":\"周三下午停诊\",\"publish_at\":\"2024-05-06\",\"is_show\":true},"
                + "{\"id\":72,\"content\":\"新增夜间门诊\",\"publish_at\":\"2024-05-07\",\"is_show\":true}]}}");
        // Filed under GET, so the answer is served only if the update call is made with that
        // method.
        answer("GET/api/studio/v1/workroom/notice/update.json", "{\"code\":200,\"msg\":\"success\",\"data\":{}}");
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void answer(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls for at most 8000 ms, idling the main looper and sleeping 10 ms each round; a timeout
     * passes silently and leaves the failure to the assertions that follow.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Decodes the whole byte buffer on each call, so every check sees the requests logged so far.
     */
    private static String log() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Clicks the row's setting icon and takes the latest popup from the shadow application;
     * getChildAt returns null for a row that is not laid out, which ends in a
     * NullPointerException.
     */
    private static PopupWindow settingOf(RecyclerView list, int row) throws Exception {
        list.getChildAt(row).findViewById(R.id.iv_item_department_post_list_setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        await(popup::isShowing);
        return popup;
    }

    @Test
    public void aPostIsHiddenAndAnotherDeleted() throws Exception {
        NetworkUtil.resetRetrofit();
        DepartmentPostListActivity activity = Robolectric.buildActivity(DepartmentPostListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_department_post_list);
        // Waits until both posts are bound as child rows, which the getChildAt calls below depend
        // on.
        await(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());

        Thread.sleep(900);
        PopupWindow popup = settingOf(list, 0);
        // For a post with is_show true, the popup's toggle must read 隐藏.
        assertEquals("隐藏", ((TextView) popup.getContentView().findViewById(R.id.img_hide_and_show_content)).getText().toString());
        popup.getContentView().findViewById(R.id.ll_department_post_detail_setting_hide).performClick();
        await(() -> log().contains("type=hide"));
        // Waits until the first row's content text turns #C0C6CC after the hide call answers.
        await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getCurrentTextColor() == Color.parseColor("#C0C6CC"));
        assertTrue(log(), log().contains("/api/studio/v1/workroom/notice/update?id=71&type=hide"));
        assertEquals(Color.parseColor("#C0C6CC"), ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getCurrentTextColor());

        Thread.sleep(1100);
        popup = settingOf(list, 1);
        popup.getContentView().findViewById(R.id.ll_department_post_detail_setting_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_opt2).performClick();
        // The list answer still holds both posts, so ending with one row shows the deleted post is
        // removed from the list without the list being fetched again.
        await(() -> list.getChildCount() == 1);
        assertTrue(log(), log().contains("/api/studio/v1/workroom/notice/update?id=72&type=delete"));
        assertEquals(1, list.getChildCount());
        assertEquals("周三下午停诊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
