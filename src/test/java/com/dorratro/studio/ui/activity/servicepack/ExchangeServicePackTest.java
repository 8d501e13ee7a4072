/*
 * Drives the redeemable service-pack list screen under Robolectric against a local ApiServer
 * serving one package-list JSON file. Each test passes a different workroomId extra, which the
 * screen sends as the workroom_id query. That lets the shared, never-cleared request log be
 * searched per test, whatever order JUnit runs them in. The first test checks the two rows and the
 * hidden no-data view; the second triggers a pull-down refresh and counts that a second request
 * went out.
 */
package com.dorratro.studio.ui.activity.servicepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

import stubs.apiserver.ApiServer;

/** The service-pack screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeServicePackTest {

    private static ApiServer server;
    /**
     * Filled by the server for every request of both tests; count tells them apart only through
     * their different workroom ids.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        Path file = data.resolve("GET/api/ehosp/v1/service/package/redeem/package_list.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"dept_id\":3,\"service_package_id\":11,\"service_package_name\":\"控糖服务包\"},"
                + "{\"dept_id\":3,\"service_package_id\":12,\"service_package_name\":\"减重服务包\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The redeemable service packs of the workroom are requested and listed, one row each. */
    @Test
    public void exchangeScreenListsThePacks() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeServicePackActivity.class)
                .putExtra("workroomId", 5);
        ExchangeServicePackActivity activity = Robolectric.buildActivity(ExchangeServicePackActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_exchang_service_pack);
        // Waits up to 8 seconds for both packs; if the list stayed short, the assertion after it
        // prints the log.
        for (long end = System.currentTimeMillis() + 8000;
             (list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        // Measuring and layout give the RecyclerView its view holders; without them row 1's holder
        // would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("减重服务包", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_service_pack_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nodata).getVisibility());
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("GET /api/ehosp/v1/service/package/redeem/package_list") && requests.contains("workroom_id=5"));
    }

    /** A pull-down on the refresh layout asks for the packs again and closes the header. */
    @Test
    public void pullDownReloadsThePacks() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeServicePackActivity.class)
                .putExtra("workroomId", 6);
        ExchangeServicePackActivity activity = Robolectric.buildActivity(ExchangeServicePackActivity.class, intent).setup().get();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // The first load must be finished before refreshing, so exactly one logged request
        // precedes the refresh's.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rcv_exchang_service_pack)).getAdapter().getItemCount() == 2);
        refresh.autoRefresh();
        // Done once two workroom_id=6 requests are logged, the initial load plus the refresh, and
        // the header is no longer opening.
        waitFor(() -> count("workroom_id=6") == 2 && !refresh.getState().isOpening);
        assertEquals(log.toString("UTF-8"), 2, count("workroom_id=6"));
        assertTrue(!refresh.getState().isOpening);
    }

    /**
     * Counts literal occurrences of part by splitting on it; the -1 limit keeps trailing empty
     * pieces, so a log ending in part still counts. Example: splitting "a x b x" on "x" gives "a
     * ", " b " and "", three pieces, so two occurrences.
     */
    private static int count(String part) {
        try {
            return log.toString("UTF-8").split(java.util.regex.Pattern.quote(part), -1).length - 1;
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only satisfies the checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs main-looper tasks every 10 ms until done holds or 8 seconds pass, without failing on
     * timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
