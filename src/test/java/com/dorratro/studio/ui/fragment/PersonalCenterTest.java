/*
 * Shows the personal-centre fragment in a bare FragmentActivity, with a user set in Session, and
 * lets it load its account, studio, profile and channel answers from a local ApiServer. Each test
 * waits until the screen or Session shows that the answers have arrived, and only then taps or
 * reads. Popups are read through Robolectric's record of the latest PopupWindow, and started
 * screens through the captured next intent.
 */
package com.dorratro.studio.ui.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.me.BenefitActivityQrcodeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The personal-centre tab: its two income hints and the expert activities' QR codes. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("personal-center-api");
        // Two tips, one for the withdrawable amount and one for waiting income; the first test
        // expects each behind a different hint.
        write(data, "GET/api/ehosp/v1/doc/account-new.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"withdrawable\":\"120.50\","
                + "\"waiting_income\":\"45.00\",\"total_withdrawal\":\"300.00\",\"extra_data\":{\"withdrawable_tips\":\"已结算的收入可提现\","
                + "\"waiting_income_tips\":\"订单完成后入账\",\"is_show_withdrawal\":true}}}");
        // Two open activities, with workroom_opened_id 88 and 89; the QR test taps the second.
        write(data, "GET/api/studio/v1/user/studio_me.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"doctor\":{\"name\":\"王医生\",\"photo\":\"\",\"dept\":{\"hosp_name\":\"第一医院\"}},\"project\":{\"is_joined_mmc\":false},"
                + "\"doc_open_activity\":[{\"activity_name\":\"义诊周\",\"workroom_opened_id\":88},"
                + "{\"activity_name\":\"科普月\",\"workroom_opened_id\":89}]}}");
        // Carries the gesture_pass that the last test reads back from Session.
        write(data, "GET/api/doc/user/info.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"info\":{\"name\":\"王医生\",\"docinfo\":{\"id\":1001,\"gesture_pass\":\"1478\"}}}}");
        write(data, "GET/api/studio/v1/user/channels.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"apply\":{\"workroom_apply_status\":2},\"extra\":{\"auth_v\":1},\"opened\":[]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /** The app's click debounces are process-wide clocks: let them lapse so the next test's first tap counts. */
    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(Path data, String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Advances the paused main looper's clock by 100 ms on each pass, so delayed work also
            // runs, and sleeps 10 ms between passes. It gives up after 8000 ms without failing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static FragmentActivity showTab() throws InterruptedException {
        // The client is reset each time a tab is shown, since this class has no @Before.
        NetworkUtil.resetRetrofit();
        // The tab shows to a logged-in doctor.
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.cell = "13800000000";
        // This user has only a cell number, so its docinfo starts out null.
        Session.getInstance().setCurrentUser(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterNewFragment tab = PersonalCenterNewFragment.Companion.newInstance();
        // commitNow runs the transaction at once, so the fragment's views can be found in the host
        // when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    private static String popupText() {
        // The popup's content view itself is expected to be the TextView.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    @Test
    public void bothIncomeHintsShowTheirTips() throws Exception {
        FragmentActivity host = showTab();
        TextView withdrawable = host.findViewById(R.id.tv_canWithdraw);
        // Waits until the withdrawable field reads "****" and the withdraw link is visible, which
        // this test takes as the account answer having arrived.
        waitFor(() -> "****".equals(withdrawable.getText().toString()) && host.findViewById(R.id.tv_goWithdraw).getVisibility() == View.VISIBLE);
        // The total-income hint must show waiting_income_tips.
        host.findViewById(R.id.tv_totalIncomeHint).performClick();
        assertEquals("订单完成后入账", popupText());
        host.findViewById(R.id.tv_canWithdrawHint).performClick();
        assertEquals("已结算的收入可提现", popupText());
    }

    @Test
    public void anExpertActivitysQrCodeOpensFromItsRow() throws Exception {
        FragmentActivity host = showTab();
        RecyclerView activities = host.findViewById(R.id.rcv_docOpenActivity);
        waitFor(() -> activities.getAdapter().getItemCount() == 2);
        activities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        activities.layout(0, 0, 1080, 1920);
        // Position 1 is the second activity, so id 89 and its name must reach the QR screen.
        activities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_doc_open_activity_show_qr).performClick();
        Intent qr = shadowOf(host).getNextStartedActivity();
        assertEquals(log.toString("UTF-8"), BenefitActivityQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(89, qr.getIntExtra("workroom_opened_id", 0));
        assertEquals("科普月", qr.getStringExtra("activity_name"));
    }

    @Test
    public void theReloadedProfileKeepsTheGesturePassword() throws Exception {
        showTab();
        // docinfo was null on the user set in showTab, so a non-null value means the profile
        // answer reached the session user.
        waitFor(() -> Session.getInstance().getCurrentUser().docinfo != null);
        // The patient lists ask for the gesture only while the doctor's gesture_pass is set.
        assertEquals("1478", Session.getInstance().getCurrentUser().docinfo.gesture_pass);
    }
}
