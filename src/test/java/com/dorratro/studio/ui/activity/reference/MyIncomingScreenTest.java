/*
 * Checks the income screen against two JSON replies, the account summary and a tips reply, both
 * written to a temporary directory that ApiServer is started on. One test waits for the
 * withdrawable sum to arrive, compares the three sums and taps through to the card list. The other
 * checks that the header lies below the action bar. resetNetwork runs before each test, after the
 * class setup has already put the server's address in the doctor.api.server property.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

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

/** The income screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyIncomingScreenTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("income-api");
        // The summary carries withdrawable 1280.50, waiting_income 86.20 and total_withdrawal
        // 300.00. The test expects them in tv_can_withdraw, tv_total_income and
        // tv_current_month_income_predict respectively. has_bind_card and is_show_withdrawal are
        // both true.
        write(data, "GET/api/ehosp/v1/doc/account-new.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"withdrawable\":\"1280.50\",\"total_withdrawal\":\"300.00\",\"waiting_income\":\"86.20\",\"extra_data\":{\"withdrawable_tips\":\"每月可提现一次\",\"waiting_income_tips\":\"服务完成后入账\",\"has_bind_card\":true,\"is_show_withdrawal\":true}}}");
        // A tips reply is served as well; no assertion reads it.
        write(data, "GET/api/v1/tips/tips_get.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"tips_id\":3,\"content\":\"劳务费按月结算\",\"is_confirm\":true}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates the method and path directories before writing, since Files.write needs an existing
     * parent. The text is stored as UTF-8 so the Chinese strings stay intact.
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

    /** The account's withdrawable, pending and withdrawn sums show; with a bound card "去提现" opens the card list. */
    @Test
    public void incomeIsShown() throws Exception {
        MyIncomingActivity activity = Robolectric.buildActivity(MyIncomingActivity.class).setup().get();
        TextView canWithdraw = activity.findViewById(R.id.tv_can_withdraw);
        // A non-empty withdrawable text is the first sign that the summary reply has been applied;
        // the wait gives up after 8 seconds.
        waitFor(() -> canWithdraw.getText().length() > 0);
        assertEquals(log.toString("UTF-8"), "1280.50", canWithdraw.getText().toString());
        assertEquals("86.20", ((TextView) activity.findViewById(R.id.tv_total_income)).getText().toString());
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.tv_current_month_income_predict)).getText().toString());
        assertTrue(activity.findViewById(R.id.ll_withdraw).isShown());

        // Following the test's premise of a bound card, tapping the withdraw text must start the
        // card list. getNextStartedActivity takes the intent off Robolectric's queue of started
        // activities.
        activity.findViewById(R.id.tv_go_withdraw).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBankCardListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With the app theme's action bar, the header's back row and title lie below the bar, not under it. */
    @Test
    public void headerIsBelowTheActionBar() throws Exception {
        MyIncomingActivity activity = Robolectric.buildActivity(MyIncomingActivity.class).setup().get();
        // One looper pass runs the posted work before positions are read; this test does not wait
        // for the network.
        ShadowLooper.idleMainLooper();
        View bar = activity.getWindow().getDecorView().findViewById(R.id.action_bar);
        View back = activity.findViewById(R.id.rl_back);
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] barAt = new int[2], backAt = new int[2];
        bar.getLocationOnScreen(barAt);
        back.getLocationOnScreen(backAt);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        // The back row's top must be at or below the bar's bottom edge. For a bar at y 0 with
        // height 56, the row must start at y 56 or lower. On failure the message prints both
        // numbers.
        assertTrue("back row at y " + backAt[1] + ", bar ends at " + (barAt[1] + bar.getHeight()),
                backAt[1] >= barAt[1] + bar.getHeight());
    }

    /**
     * Runs the main looper every 10 ms until the condition holds or 8 seconds pass. It returns
     * silently on timeout and leaves the next assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
