/*
 * Boots YiXunActivity under Robolectric against a local ApiServer that serves canned JSON files,
 * then checks the banner and the first news row. startServer writes three GET responses into a
 * temp directory, starts the server on a free port and points the app at it through the
 * doctor.api.server system property. resetNetwork drops NetworkUtil's Retrofit before each test so
 * it is rebuilt for that address. The test polls with waitFor while the main looper drains, lays
 * the decor view out by hand, and reads the banner's page through ViewPager2's inner RecyclerView.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.Before;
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

/** The MMC news screen (YiXunActivity) with two banners over its news list, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YiXunBannerTest {

    private static ApiServer server;
    /**
     * Collects the server's request log; its text becomes the failure message when the banner is
     * missing, so a failed run shows which requests came in.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Envelope prefix with code 200; each body appends its data and the closing brace, so newstype
     * becomes {"code":200,"msg":"success","data":[...]}.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"success\",\"data\":";

    @BeforeClass
    public static void startServer() throws Exception {
        // Each file name is the HTTP method, then the request path with .json appended; write
        // creates the nested directories the slashes imply.
        Path data = Files.createTempDirectory("yixun-api");
        write(data, "GET/api/newstype.json", OK + "[{\"id\":\"1\",\"name\":\"糖尿病\"}]}");
        write(data, "GET/api/marquee.json", OK + "[{\"id\":\"1\",\"title\":\"控糖讲座\",\"pic\":\"b1.png\"},"
                + "{\"id\":\"2\",\"title\":\"血压管理\",\"pic\":\"b2.png\"}]}");
        // The news data nests a second "data" object that holds the list; its first title is the
        // text expected in tv_yixun_title.
        write(data, "GET/api/news.json", OK + "{\"data\":[{\"id\":\"11\",\"title\":\"冬季控糖要点\",\"description\":\"注意饮食\"},"
                + "{\"id\":\"12\",\"title\":\"高血压用药\",\"description\":\"规律服药\"}]}}");
        // Port 0 lets the OS choose a free port, which getPort reads back for the property.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so that test classes run later do not inherit this server's address.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void resetNetwork() {
        // Forces a fresh Retrofit, so no client built earlier for another address is used by this
        // test.
        NetworkUtil.resetRetrofit();
    }

    /**
     * UTF-8 bytes keep the Chinese titles intact; parent directories are created first because the
     * names contain slashes.
     */
    private static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls for up to 8 seconds, draining the main looper every 10 ms so callbacks posted from
     * network threads run; on timeout it returns quietly and the caller's assertions report the
     * failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The banner row heads the list and lays out its two pages, each filling the banner. */
    @Test
    public void bannerPagesFillTheBannerAboveTheNews() throws Exception {
        YiXunActivity activity = Robolectric.buildActivity(YiXunActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for both the banner and the first news title, since their data come from separate
        // requests.
        waitFor(() -> root.findViewById(R.id.banner) != null && root.findViewById(R.id.tv_yixun_title) != null);
        Banner<?, ?> banner = root.findViewById(R.id.banner);
        assertTrue(log.toString("UTF-8"), banner != null);
        assertEquals(2, banner.getRealCount());

        // Measures and lays out the whole window at exactly 1080x1920 so the banner and its pages
        // have real sizes to compare.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ViewPager2 holds its pages in an internal RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) banner.getViewPager2()).getChildAt(0);
        assertTrue(pages.getChildCount() > 0);
        View page = pages.getChildAt(0);
        // The first page must be exactly as tall as the banner, and its layout params must ask for
        // MATCH_PARENT.
        assertEquals(banner.getHeight(), page.getHeight());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().height);
        assertEquals("冬季控糖要点", ((TextView) root.findViewById(R.id.tv_yixun_title)).getText().toString());
    }
}
