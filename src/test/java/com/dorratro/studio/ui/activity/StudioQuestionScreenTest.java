/*
 * Checks the patients' questions screen. The activity hosts PatientQuestionFragment in
 * layout_container, and that fragment keeps its question pages as child fragments. One answer file
 * serves every consult list request: two questions with a total of 2. So the unanswered tab label
 * and each answered list are expected to count two. The second test detaches and re-attaches the
 * fragment so its view is made again, then checks that both answered pages rebuild their lists
 * with the same two items.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.fragment.PatientQuestionFragment;
import com.dorratro.studio.ui.fragment.StudioAnsweredListFragment;
import com.dorratro.studio.ui.fragment.StudioEndAnsweredListFragment;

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

/** The patients' questions screen opens with its question lists in its container. */
@RunWith(RobolectricTestRunner.class)
public class StudioQuestionScreenTest {

    private static ApiServer server;
    /**
     * Shared by both tests and never cleared; it is only used as a failure message.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("studio-question-list-api");
        Path file = data.resolve("GET/api/studio/v1/consult/list.json");
        Files.createDirectories(file.getParent());
        // Both questions have an empty answered_at and answer_content, and the pager's total is 2.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":["
                + "{\"id\":501,\"user_name\":\"张三\",\"nickname\":\"老张\",\"content\":\"最近餐后血糖偏高怎么办？\",\"origin\":\"\",\"created_at\":\"2024-05-06 08:30\",\"answer\":{\"answered_at\":\"\",\"answer_content\":[]}},"
                + "{\"id\":502,\"user_name\":\"李四\",\"nickname\":\"\",\"content\":\"降压药可以停吗？\",\"origin\":\"\",\"created_at\":\"2024-05-06 09:10\",\"answer\":{\"answered_at\":\"\",\"answer_content\":[]}}],"
                + "\"pager\":{\"current_page\":1,\"last_page\":1,\"total\":2}}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** PatientQuestionFragment sits in layout_container, and its tabs count the questions the server lists. */
    @Test
    public void opensWithTheQuestionListsInItsContainer() throws Exception {
        NetworkUtil.resetRetrofit();
        StudioQuestionActivity activity = Robolectric.buildActivity(StudioQuestionActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        assertTrue(fragment instanceof PatientQuestionFragment);
        View container = activity.findViewById(R.id.layout_container);
        // setup has run a layout pass, so a zero height means the container did not size to the
        // screen. The fragment's root must also be a direct child of that container.
        assertTrue("the question lists fill the screen", fragment.getView().getParent() == container && container.getHeight() > 0);

        TextView unanswered = fragment.getView().findViewById(R.id.tv_unanswered);
        // The label shows the unanswered count in full-width parentheses; the 2 comes from the
        // list answer.
        waitFor(() -> "未回答（2）".equals(unanswered.getText().toString()));
        assertEquals(log.toString("UTF-8"), "未回答（2）", unanswered.getText().toString());
    }

    /** After the question lists' view is made again (detached and attached back), the answered lists still show their questions. */
    @Test
    public void theAnsweredListsShowTheirQuestionsAfterTheViewIsMadeAgain() throws Exception {
        NetworkUtil.resetRetrofit();
        StudioQuestionActivity activity = Robolectric.buildActivity(StudioQuestionActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        TextView unanswered = fragment.getView().findViewById(R.id.tv_unanswered);
        waitFor(() -> "未回答（2）".equals(unanswered.getText().toString()));
        // Waits until both answered page types have a view whose rv_questions adapter holds two
        // items, so the detach below starts from filled lists.
        waitFor(() -> fragment.getChildFragmentManager().getFragments().stream().filter(page -> page.getView() != null
                && (page instanceof StudioAnsweredListFragment || page instanceof StudioEndAnsweredListFragment)
                && ((RecyclerView) page.getView().findViewById(R.id.rv_questions)).getAdapter() != null
                && ((RecyclerView) page.getView().findViewById(R.id.rv_questions)).getAdapter().getItemCount() == 2).count() == 2);
        // commitNow runs each transaction at once. detach destroys the fragment's view but keeps
        // the instance, and attach then makes a new view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Only the new views are waited for here; the item counts are checked page by page below.
        waitFor(() -> fragment.getChildFragmentManager().getFragments().stream().filter(page -> page.getView() != null
                && (page instanceof StudioAnsweredListFragment || page instanceof StudioEndAnsweredListFragment)).count() == 2);
        // Counts the pages checked, so finding fewer than two answered pages fails at the end
        // instead of passing silently.
        int checked = 0;
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && (page instanceof StudioAnsweredListFragment || page instanceof StudioEndAnsweredListFragment)) {
                RecyclerView list = page.getView().findViewById(R.id.rv_questions);
                // A new view may get its adapter later, so each list is polled before the
                // assertions.
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
                // A null adapter or layout manager means the rebuilt view shows no list.
                assertTrue(page + " shows no list", list.getAdapter() != null && list.getLayoutManager() != null);
                assertEquals(2, list.getAdapter().getItemCount());
                checked++;
            }
        }
        assertEquals(2, checked);
    }
}
