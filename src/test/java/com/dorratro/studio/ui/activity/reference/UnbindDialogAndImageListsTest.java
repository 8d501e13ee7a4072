/*
 * Covers two screens: the bank card list, whose unbind dialog is opened for one card, cancelled
 * and reopened for another, and a project card's image grid, whose delete button is checked
 * against the card's list of image URLs. The unbind test runs against a local ApiServer fed JSON
 * files and reads its request log. The image test builds the adapter by hand with no-op callbacks
 * and needs no server. A Retrofit reset before each test and a looper-pumping wait are shared by
 * both.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.ProjectFormResponse;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ext.SingleClickKt;
import com.dorratro.studio.model.ImgData;
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectCardInfoOuterAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.zxing.utils.ImageWatcherUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The bank card unbind dialog and the image list of a project card. */
@RunWith(RobolectricTestRunner.class)
public class UnbindDialogAndImageListsTest {

    private static ApiServer server;
    /**
     * Response folder, kept so write can add files after it is created.
     */
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("unbind-api");
        // Two bound cards, ids 71 and 72, in that order.
        write("GET/api/ehosp/v1/withdraw/bind-card-list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"bind_card_id\":71,\"bank_card_name\":\"招商银行\",\"bank_card_type\":\"储蓄卡\",\"last_bank_card_no\":\"**** 1234\"},{\"bind_card_id\":72,\"bank_card_name\":\"工商银行\",\"bank_card_type\":\"储蓄卡\",\"last_bank_card_no\":\"**** 5678\"}]}}");
        // A tips answer is provided as well, marked as confirmed.
        write("GET/api/v1/tips/tips_get.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"tips_id\":3,\"content\":\"劳务费按月结算\",\"is_confirm\":true}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Uses the static data folder, so it only works once startServer has set it.
     */
    private static void write(String name, String json) throws Exception {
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
     * Resets network state before each test so neither depends on what the other built.
     */
    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }

    /** The unbind dialog, once opened for one card and cancelled, unbinds the card tapped next. */
    @Test
    public void unbindConfirmedForTheSecondCardUnbindsThatCard() throws Exception {
        MyBankCardListActivity activity = Robolectric.buildActivity(MyBankCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bank_card);
        // Three rows: the two cards from the list file and one further row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Lays out the list so the card rows have view holders to click.
        layout(list);

        // Opens the dialog for card 71; its first option is the cancel path in this test.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unbind_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt1).performClick();
        // Reopens it for card 72 and taps the second option, which confirms.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unbind_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt2).performClick();
        // Waits for any unbind request, up to 8 seconds.
        waitFor(() -> log.toString().contains("unbind-card"));
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("unbind-card?bind_card_id=72"));
        // The cancelled card must never be sent, so a dialog still tied to its first card fails
        // here.
        assertFalse(requests, requests.contains("unbind-card?bind_card_id=71"));
    }

    /** Deleting an image from a full card brings back its add tile, so images can be added again. */
    @Test
    public void deletingFromAFullCardBringsBackTheAddTile() {
        // A bare BaseActivity is enough as host because the adapter is fed directly.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ProjectFormResponse.CardInfoFieldContent card = new ProjectFormResponse.CardInfoFieldContent();
        card.card_type = "pc_licenses";
        card.label = "执业证";
        // Max 2 with two images makes the card full, so no add tile is shown yet.
        card.max = 2;
        card.urls = new ArrayList<>(Arrays.asList(new ImgData("a.jpg", 2), new ImgData("b.jpg", 1)));
        List<ProjectFormResponse.CardInfoFieldContent> cards = new ArrayList<>(Arrays.asList(card));
        ImageWatcherHelper iwHelper = ImageWatcherHelper.with(activity, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader());
        RecyclerView outer = new RecyclerView(activity);
        outer.setLayoutManager(new LinearLayoutManager(activity));
        // The two lambdas are no-ops; only the delete path is exercised.
        outer.setAdapter(new ProjectCardInfoOuterAdapter(activity, cards, iwHelper, ok -> { }, (max, sort, size, callback) -> { }, true));
        layout(outer);
        // The inner image list of the first card row.
        RecyclerView images = outer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcl_view);

        // Clears the shared last-click time so the delete tap is not dropped as too close to an
        // earlier click.
        SingleClickKt.setLastItemClickTime(0L);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Still two entries: the deleted a.jpg is gone, b.jpg moves to the front and an add entry
        // fills the freed slot.
        assertEquals(2, card.urls.size());
        assertEquals("b.jpg", card.urls.get(0).url);
        assertEquals("add", card.urls.get(1).url);
    }

    private static void layout(RecyclerView list) {
        // Height AT_MOST lets the list take only the height its rows need, up to 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Advances the main looper by 20 ms each round so delayed posts also run, not only
            // tasks already due.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
