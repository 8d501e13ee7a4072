/*
 * Checks that the income detail list shows the two account changes it is served and fits both on a
 * 360 by 640 window. The class setup writes one JSON reply into a temporary directory, starts
 * ApiServer on it and puts the server's address in the doctor.api.server system property. The test
 * then builds the activity and polls until the adapter holds two items. It then forces a measure
 * and layout and reads the rendered rows. The log stream collects what the server prints, so a
 * failed count shows the requests that were seen.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The income detail (收入明细) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IncomingDetailRowsTest {

    private static ApiServer server;
    /**
     * Shared by the setup and the test: the server's print stream writes here, and its text
     * becomes the failure message of the item-count assertion.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("income-detail-api");
        // The file name follows the request line, method first and then the path with .json added.
        // The reply holds one credited consultation and one failed withdrawal with a fail_remark,
        // all on a single page of two.
        Path file = data.resolve("GET/api/ehosp/v1/doc/account_change.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"type\":1,\"status\":2,\"title\":\"图文咨询-王芳\",\"order_type_name\":\"图文咨询\",\"format_amount\":\"+30.00\","
                + "\"time\":\"2024-03-05 10:12\",\"status_desc\":\"已入账\",\"status_color\":\"#07C160\",\"benefit_remark\":\"咨询服务费\"},"
                + "{\"type\":2,\"status\":3,\"title\":\"提现\",\"order_type_name\":\"提现\",\"format_amount\":\"-200.00\","
                + "\"time\":\"2024-03-06 09:30\",\"status_desc\":\"提现失败\",\"status_color\":\"#F5222D\",\"fail_remark\":\"银行卡信息有误\"}],"
                + "\"paginate_info\":{\"current\":1,\"last\":1,\"total\":2}}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 leaves the choice of port to the server, and getPort reads the real one back for
        // the property. The property is set here, before any activity is built.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        // The property is cleared before stopping, so no later test class sees the address of a
        // stopped server.
        server.stop();
    }

    /** Both changes of the month show on the screen, each row with its title, amount and status. */
    @Test
    public void bothRowsShow() throws Exception {
        NetworkUtil.resetRetrofit();
        IncomingDetailActivity activity = Robolectric.buildActivity(IncomingDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Polls for up to 8 seconds and runs the main looper every 10 ms, so replies posted back
        // to the main thread get applied. It stops early once the adapter has two items; on
        // timeout it falls through to the assertion below.
        for (long end = System.currentTimeMillis() + 8000;
             list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 360 by 640, so the RecyclerView
        // creates child views for its items; getChildCount only counts rows that have been laid
        // out.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        // The second row must start below the top and end within the list's height, so both rows
        // fit in the 640-pixel window.
        assertTrue(second.getTop() > 0 && second.getBottom() <= list.getHeight());
        assertEquals("提现", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("-200.00", ((TextView) second.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("提现失败", ((TextView) second.findViewById(R.id.csb_status)).getText().toString());
        // Only the second item has status 3 and a fail_remark, and its fail view must be visible.
        assertTrue(second.findViewById(R.id.tv_fail).isShown());
        assertEquals("图文咨询-王芳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
