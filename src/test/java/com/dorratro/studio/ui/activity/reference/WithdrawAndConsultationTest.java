/*
 * Exercises the withdraw screen and the consultation settings screen against a local ApiServer,
 * checking both what the screens show and the requests in the server's log. The class setup writes
 * a withdraw config, a two-card list and a consultation service file. openWithdraw starts the
 * withdraw screen for card 12 and waits until the config's balance shows in the amount hint, which
 * every withdraw test needs before it types an amount. One test rewrites the config file for its
 * own run and restores it in a finally block, so every other test sees the same file.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** Withdrawing income to a bank card and the consultation settings, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAndConsultationTest {

    private static ApiServer server;
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Shared withdraw config: balance 350.00, minimum 100, tax threshold 800; one test edits a
     * copy of this text.
     */
    private static final String CONFIG = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"balance\":\"350.00\","
            + "\"min_amount\":100,\"min_msg\":\"提现金额最少100元\",\"taxation_start_msg\":\"超过800元起征收个税\","
            + "\"taxation_start_amount\":800,\"apply_page_msg\":\"可随时申请提现\"}}";

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("withdraw-api");
        put(data, "GET/api/ehosp/v1/withdraw/config.json", CONFIG);
        // Cards 12 and 13; the withdraw screen gets card 12 through its intent instead.
        put(data, "GET/api/ehosp/v1/withdraw/bind-card-list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"bind_card_id\":12,\"bank_card_name\":\"招商银行\",\"bank_card_type\":\"储蓄卡\",\"last_bank_card_no\":\"6789\"},"
                + "{\"bind_card_id\":13,\"bank_card_name\":\"工商银行\",\"bank_card_type\":\"储蓄卡\",\"last_bank_card_no\":\"1234\"}]}}");
        // Consultation service with drug consultation on at price 20, which the last test switches
        // off.
        put(data, "GET/api/ehosp/v1/doc/service/tw.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_open\":true,"
                + "\"is_audit_pass\":true,\"price\":\"30\",\"drug_price\":\"20\",\"report_price\":\"\",\"price_editable\":true,"
                + "\"info\":\"在线问诊说明\",\"is_switch_disable\":false,\"is_drug_open\":true,\"is_report_open\":false}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Overwrites any existing file, which lets a test replace the config partway through the
     * class.
     */
    private static void put(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls for up to 5 seconds; a timeout returns quietly and the following assertion fails.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private WithdrawDepositActivity openWithdraw() throws Exception {
        // Reset before building the screen so it gets a fresh client.
        NetworkUtil.resetRetrofit();
        // The chosen card is passed as JSON under the key the activity exposes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawDepositActivity.class)
                .putExtra(WithdrawDepositActivity.Companion.getBankCardKey(),
                        "{\"bind_card_id\":12,\"bank_card_name\":\"招商银行\",\"last_bank_card_no\":\"6789\"}");
        WithdrawDepositActivity activity = Robolectric.buildActivity(WithdrawDepositActivity.class, intent).setup().get();
        EditText money = activity.findViewById(R.id.et_money);
        // Waits for the hint because it is filled only after the config response arrives.
        waitFor(() -> money.getHint() != null && money.getHint().toString().contains("350.00"));
        // Hint text built from the config's balance of 350.00.
        assertEquals("可提现350.00元", money.getHint().toString());
        return activity;
    }

    /** Withdrawing: the config from the server fills the screen, the amount goes to the chosen card, and the success screen opens. */
    @Test
    public void withdrawSendsTheAmountToTheChosenCard() throws Exception {
        WithdrawDepositActivity activity = openWithdraw();
        // Bank name and last digits come from the intent's card, separated by a tab.
        assertEquals("招商银行\t(6789)", ((TextView) activity.findViewById(R.id.tv_bank_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_money)).setText("200");
        activity.findViewById(R.id.tv_submit).performClick();
        // Peek leaves the intent in place, so getNextStartedActivity below still finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String logged = log.toString("UTF-8");
        // The withdraw is sent as a POST with the amount and card id as query parameters.
        assertTrue(logged, logged.contains("POST /api/ehosp/v1/withdraw/add?amount=200&bind_card_id=12"));
        assertEquals(WithdrawDepositSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Below the minimum, only the whole balance may be withdrawn: 50 is refused without a request, the whole 350.00 goes through. */
    @Test
    public void amountBelowTheMinimumIsRefused() throws Exception {
        WithdrawDepositActivity activity = openWithdraw();
        EditText money = activity.findViewById(R.id.et_money);
        // 50 is below the minimum of 100.
        money.setText("50");
        activity.findViewById(R.id.tv_submit).performClick();
        // The all button fills in the whole balance, 350.00.
        activity.findViewById(R.id.tv_all).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // The trailing & ends the amount, so a longer number such as 350.005 cannot match.
        waitFor(() -> log.toString().contains("amount=350.00&"));
        String logged = log.toString("UTF-8");
        assertTrue(logged, logged.contains("POST /api/ehosp/v1/withdraw/add?amount=350.00&bind_card_id=12"));
        // No request went out for the refused 50; without the &, a request for 500 would also
        // match.
        assertFalse(logged, logged.contains("amount=50&"));
    }

    /** The config as the server documents it, min_amount a message ("提现金额最少1.00元"): it loads, and 20 yuan goes through. */
    @Test
    public void minimumGivenAsAMessageIsRead() throws Exception {
        // min_amount becomes a message string and taxation_start_amount a quoted number, the shape
        // the screen must parse here.
        put(data, "GET/api/ehosp/v1/withdraw/config.json", CONFIG.replace("\"min_amount\":100", "\"min_amount\":\"提现金额最少1.00元\"")
                .replace("\"taxation_start_amount\":800", "\"taxation_start_amount\":\"800\""));
        try {
            WithdrawDepositActivity activity = openWithdraw();
            ((EditText) activity.findViewById(R.id.et_money)).setText("20");
            activity.findViewById(R.id.tv_submit).performClick();
            waitFor(() -> log.toString().contains("amount=20&"));
            String logged = log.toString("UTF-8");
            assertTrue(logged, logged.contains("POST /api/ehosp/v1/withdraw/add?amount=20&bind_card_id=12"));
        } finally {
            // Restores the shared config even when an assertion fails, so tests that run later see
            // the minimum of 100 again.
            put(data, "GET/api/ehosp/v1/withdraw/config.json", CONFIG);
        }
    }

    /** The consultation settings load; switching drug consultation off sends the switch with its price. */
    @Test
    public void switchingAConsultationOffSendsIt() throws Exception {
        NetworkUtil.resetRetrofit();
        // Builds the consultation screen, which loads the service file on start.
        CounselActivity activity = Robolectric.buildActivity(CounselActivity.class).setup().get();
        TextView desc = activity.findViewById(R.id.tv_desc);
        // The info text from the service file shows that loading is done.
        waitFor(() -> "在线问诊说明".contentEquals(desc.getText()));
        assertEquals(log.toString("UTF-8"), "在线问诊说明", desc.getText().toString());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tall AT_MOST bounds let all rows lay out, so position 1 has a view holder.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        Thread.sleep(850); // row taps within 800 ms of the last accepted one (any screen) are dropped
        // Row 1's status switch, which the assertion ties to drug consultation.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_status).performClick();
        waitFor(() -> log.toString().contains("POST /api/ehosp/v1/doc/service/tw"));
        String logged = log.toString("UTF-8");
        // Drug consultation was on in the file, so the tap sends is_drug_open=0 together with its
        // price of 20.
        assertTrue(logged, logged.contains("POST /api/ehosp/v1/doc/service/tw?is_drug_open=0&drug_price=20"));
    }
}
