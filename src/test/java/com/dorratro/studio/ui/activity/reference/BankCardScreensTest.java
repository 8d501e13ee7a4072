/*
 * Exercises the bank card list and the card binding form against a local ApiServer that serves a
 * two-card list and a tips reply from a temporary folder. The first test waits for the list, taps
 * a card to start a withdrawal, then unbinds the second card through the confirm dialog and finds
 * that request in the server log. The second test follows the footer to the binding form, answers
 * its bank picker, and submits the form with no holder name.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The bank card list and the card binding screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankCardScreensTest {

    private static ApiServer server;
    /**
     * Collects the server's request lines for both tests, and assertions pass it as their message.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("cards-api");
        // Card 71 comes first and card 72 second. The tests expect 71 in the withdrawal extra and
        // 72 in the unbind request.
        write(data, "GET/api/ehosp/v1/withdraw/bind-card-list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"bind_card_id\":71,\"bank_card_name\":\"招商银行\",\"bank_card_type\":\"储蓄卡\",\"last_bank_card_no\":\"**** 1234\"},{\"bind_card_id\":72,\"bank_card_name\":\"工商银行\",\"bank_card_type\":\"储蓄卡\",\"last_bank_card_no\":\"**** 5678\"}]}}");
        write(data, "GET/api/v1/tips/tips_get.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"tips_id\":3,\"content\":\"劳务费按月结算\",\"is_confirm\":true}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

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

    /**
     * Runs before each test so each screen's client is built for this class's server address.
     */
    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }

    /** A card row opens the withdrawal with that card; its "解绑", confirmed in the dialog, unbinds that card. */
    @Test
    public void cardIsTappedToWithdrawAndUnbound() throws Exception {
        MyBankCardListActivity activity = Robolectric.buildActivity(MyBankCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bank_card);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // two cards and the add-card footer
        // Lays the list out at 1080 px wide and up to 1920 px high so view holders exist for
        // positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(log.toString("UTF-8"), "招商银行", ((TextView) first.findViewById(R.id.tv_bank_name)).getText().toString());

        // Robolectric only records this start, and getNextStartedActivity hands back the
        // withdrawal intent without building that screen.
        first.findViewById(R.id.cls_card_item).performClick();
        Intent withdraw = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawDepositActivity.class.getName(), withdraw.getComponent().getClassName());
        // The whole card travels as JSON in bankCardKey, so only its id is matched.
        assertTrue(withdraw.getStringExtra("bankCardKey").contains("\"bind_card_id\":71"));

        // Position 1 is card 72. Its unbind link opens a confirmation dialog, and tv_opt2 in that
        // dialog confirms.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unbind_card).performClick();
        TextView content = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("确认解绑当前银行卡？", content.getText().toString());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt2).performClick();
        // Waits, for at most 8 seconds, until the server has logged the unbind request.
        waitFor(() -> log.toString().contains("unbind-card"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/ehosp/v1/withdraw/unbind-card?bind_card_id=72"));
    }

    /** The footer opens the binding form; a picked bank shows on it, and a form without a name is refused. */
    @Test
    public void cardIsAddedFromTheFooter() throws Exception {
        // Nothing waits for the card list here, since the footer starts the binding form without
        // it.
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class).setup().get();
        list.footer.performClick();
        Intent bind = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(BindBankCardActivity.class.getName(), bind.getComponent().getClassName());

        // The recorded intent is used to build the form for real.
        BindBankCardActivity form = Robolectric.buildActivity(BindBankCardActivity.class, bind).setup().get();
        form.findViewById(R.id.rl_bank).performClick();
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SupportBankActivity.class.getName(), pick.getComponent().getClassName());
        // The bank picker answers with its own finish code rather than RESULT_OK, and puts the
        // bank name under its own key.
        Shadows.shadowOf(form).receiveResult(pick, SupportBankActivity.Companion.getFinishCode(),
                new Intent().putExtra(SupportBankActivity.Companion.getBankNameKey(), "招商银行"));
        assertEquals("招商银行", ((TextView) form.findViewById(R.id.tv_bank_content)).getText().toString());

        // Only the bank has been filled in, so the check stops at the missing holder name and
        // reports it as a toast.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写持卡人姓名", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls for up to 8 seconds, idling the main looper and sleeping 10 ms between passes, and
     * returns quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
