/*
 * Checks NewsListFragment's paging and its restore after recreation. ApiServer answers GET
 * /api/metab/news from a single file that each test rewrites. The file is the same for every
 * page_no, so each answer depends only on what was written last. count() counts the logged
 * requests to see how often a page was asked for. scrollToEnd triggers load-more, and waitFor
 * idles the main looper until a condition holds or 8 seconds pass.
 */
package com.dorratro.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The news list's paging, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    private static ApiServer server;
    private static Path data;
    /**
     * Receives the server's request log, which count() searches and the assertions print on
     * failure.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("news-api");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Ten news rows, numbered from first, out of a total of 30. */
    private static void answerPage(int first) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = first; i < first + 10; i++) {
            // A comma goes before every row except the first, which keeps the JSON array valid.
            rows.append(i > first ? "," : "").append("{\"title\":\"资讯").append(i)
                    .append("\",\"author\":\"王医生\",\"publish_at\":\"2020-03-07\",\"tagsArr\":[],\"link\":\"http://x/").append(i).append("\"}");
        }
        // A total of 30 means three pages of ten rows.
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"total\":30,\"data\":[" + rows + "]}}");
    }

    private static void answer(String json) throws Exception {
        // Every page request is answered from this one file, whatever its page_no.
        Path file = data.resolve("GET/api/metab/news.json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Counts the places where request occurs in the log, resuming one character after each hit; a
     * log with two requests carrying page_no=2 gives 2.
     */
    private static int count(String request) {
        String s = log.toString();
        int n = 0;
        for (int i = s.indexOf(request); i >= 0; i = s.indexOf(request, i + 1)) n++;
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Idles first so pending layout and load work finishes before scrolling.
        ShadowLooper.idleMainLooper();
        // Moves up a little before the long move down, so the list really scrolls even when it
        // already rests at its end.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
    }

    /** A load-more that fails leaves its page to be asked for again; the next scroll loads it and its rows show. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        NetworkUtil.resetRetrofit();
        answerPage(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListFragment fragment = NewsListFragment.Companion.newInstance(2);
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        // The first page of ten rows is on screen.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(log.toString(), 10, list.getAdapter().getItemCount());

        // The next request, for page 2, gets an error body.
        answer("{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        scrollToEnd(list);
        // Load-more has ended once the refresh layout is back at None.
        waitFor(() -> refresh.getState() == RefreshState.None);
        // At this point page 2 has been asked for exactly once.
        assertEquals(log.toString(), 1, count("page_no=2"));
        // Page 2's retry gets rows 11 to 20.
        answerPage(11);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        String requests = log.toString("UTF-8");
        assertEquals(requests, 2, count("page_no=2"));
        // A second request for page 2 and none for page 3 show the failed page number was not
        // skipped.
        assertTrue(requests, !requests.contains("page_no=3"));
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** The system recreates the page (rotation, restore): it keeps the type it was made with. */
    @Test
    public void aRecreatedPageKeepsItsType() throws Exception {
        NetworkUtil.resetRetrofit();
        answerPage(1);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The "news" tag lets the fragment be found again after recreate(), which builds a new
        // activity and a new fragment instance.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewsListFragment.Companion.newInstance(6), "news").commitNow();
        controller.recreate();
        NewsListFragment restored = (NewsListFragment) controller.get().getSupportFragmentManager().findFragmentByTag("news");
        // Type 6, given to newInstance before recreation, is still reported by the restored
        // fragment.
        assertEquals(6, restored.getType());
    }
}
