/*
 * Opens PatientFileActivity for patient 2001 against a local ApiServer whose answers cover the
 * patient detail, the project list, the warnings and the family statistics. One test finds the
 * FamilyDataFragment, reads the blood-pressure card, picks another period on the wheel and checks
 * the reload. One test checks the unread count of 2 on the second tab. One test posts two coupon
 * events and checks that only the confirmed one reaches the Redeemed subscriber. Before each test
 * a user is put in the Session and the login status is set, and every wait advances the
 * main-looper clock.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.ui.fragment.FamilyDataFragment;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The patient file's family-data tab and its unread-warning badge, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatientFileFamilyDataTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("patient-file-api");
        write(data, "GET/api/studio/v2/patient/detail.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"user_info\":{\"name\":\"张三\",\"cell\":\"13900000001\",\"show_info\":\"男 56岁\"},\"wechat\":{\"head_image\":\"\"},"
                + "\"remark\":\"\",\"im_switch\":true,\"labels\":[],\"classify_disease\":[]}}");
        // One project with workroom_type 2 and _workroom_id 3001, the same values the intent
        // extras in open carry.
        write(data, "GET/api/studio/v2/patient/hosp/project/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":["
                + "{\"title\":\"慢病管理\",\"hosp_id\":3,\"is_show_ocr\":false,\"is_show_health_measure_btn\":false,"
                + "\"checked\":true,\"workroom_type\":2,\"_workroom_id\":3001,\"hosp_data_url\":\"\"}]}");
        // total_unread 2 is the number the badge test expects on the family tab.
        write(data, "GET/api/studio/v2/warning.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"list\":[],\"total_unread\":2}}");
        // The last blood pressure is 165/98, which the card test reads back from the first card.
        write(data, "GET/api/studio/v1/patient/stat/family/data.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"bp_data\":{\"bp_abnormal\":{\"total_count\":2,\"heart_rate_abnormal_count\":{\"af\":0,\"ihb\":1},"
                + "\"abnormal_list\":[{\"count\":1,\"proportion_int\":50,\"status_display\":\"正常\",\"status_id\":30},"
                + "{\"count\":1,\"proportion_int\":50,\"status_display\":\"2级高血压\",\"status_id\":28}],"
                + "\"last_bp_data\":{\"sbp\":165,\"dbp\":98,\"pulse\":80,\"measure_at\":\"2026-12-13 08:00\",\"abnormal_info\":[]}}},"
                + "\"bg_data\":{\"bg_abnormal\":{\"total_count\":2,"
                + "\"abnormal_list\":[{\"count\":1,\"proportion_int\":50,\"status_display\":\"正常\",\"status_id\":0},"
                + "{\"count\":1,\"proportion_int\":50,\"status_display\":\"偏高\",\"status_id\":1}],"
                + "\"last_bg_data\":{\"bg\":\"11.2\",\"dining_status_display\":\"早餐后\",\"measure_at\":\"2026-12-12 08:00\",\"abnormal_info\":[]}}}}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void logIn() {
        // Reset before each test, with a fresh current user of id 1001 and the login status set to
        // true.
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.id = "1001";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        SharePreUtils.setLoginStatus(RuntimeEnvironment.getApplication(), true);
    }

    private static void write(Path data, String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 10 s limit. Each round advances the main-looper clock by 50 ms, so delayed posts and
        // timers fire as well as ready tasks.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Opened with the extras a patient row passes (SaasNotifyPatientFileItemClickListener). */
    private static PatientFileActivity open() {
        // person_workroom_id is put as a String while the other ids are ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientFileActivity.class)
                .putExtra("id", 2001).putExtra("workroomType", 2).putExtra("docMessage", "")
                .putExtra("workroom_id", 3001).putExtra("cl_info_workroom_id", 3001).putExtra("person_workroom_id", "3001");
        return Robolectric.buildActivity(PatientFileActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView in the first card. It gives "" when the list has no card or the card lacks
     * the view, so waits can poll it before loading ends.
     */
    private static String text(RecyclerView cards, int id) {
        View card = cards.getChildCount() > 0 ? cards.getChildAt(0) : null;
        TextView view = card == null ? null : card.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Depth-first search for the first NumberPicker under view; returns null if there is none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The family tab's blood-pressure card fills from stat/family/data; picking 近30日 reloads it for that period. */
    @Test
    public void familyTabCardsFillAndReloadForAnotherPeriod() throws Exception {
        PatientFileActivity activity = open();
        // A one-slot array lets the lambda hand back the fragment it found.
        FamilyDataFragment[] family = new FamilyDataFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view already exists counts, since the cards are looked up
                // inside that view.
                if (f instanceof FamilyDataFragment && f.getView() != null) family[0] = (FamilyDataFragment) f;
            }
            return family[0] != null;
        });
        RecyclerView cards = family[0].getView().findViewById(R.id.rv_3);
        waitFor(() -> text(cards, R.id.tv_abnormal_records_systolic_pressure).length() > 0);
        assertEquals(log.toString("UTF-8"), "165", text(cards, R.id.tv_abnormal_records_systolic_pressure));
        assertEquals("98", text(cards, R.id.img_abnormal_records_diastolic_pressure));
        // The default period label before any change.
        assertEquals("近7日", text(cards, R.id.tv_2));

        // tv_7 opens the period picker, the wheel is found from the activity's decor view, and
        // tv_finish confirms the choice.
        family[0].getView().findViewById(R.id.tv_7).performClick();
        // Value 1 is expected to give the 近30日 label and a request with period=2, following the
        // first load's period=1.
        wheel(activity.getWindow().getDecorView()).setValue(1);
        activity.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> text(cards, R.id.tv_2).equals("近30日"));
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("GET /api/studio/v1/patient/stat/family/data?period=1&user_id=2001"));
        assertTrue(requests, requests.contains("GET /api/studio/v1/patient/stat/family/data?period=2&user_id=2001"));
        assertEquals("近30日", text(cards, R.id.tv_2));
        assertEquals("165", text(cards, R.id.tv_abnormal_records_systolic_pressure));
    }

    /** The unread warnings show as a count on the family-data tab. */
    @Test
    public void unreadWarningsBadgeTheFamilyTab() throws Exception {
        PatientFileActivity activity = open();
        CommonTabLayout tabs = activity.findViewById(R.id.commontabLayout);
        // Waits until there are two tabs and the badge of the second tab, at index 1, is visible.
        waitFor(() -> tabs.getTabCount() == 2 && tabs.getMsgView(1).getVisibility() == View.VISIBLE);
        assertEquals(log.toString("UTF-8"), "家庭数据", tabs.getTitleView(1).getText().toString());
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        assertEquals("2", tabs.getMsgView(1).getText().toString());
    }

    /** Takes the coupon ids the patient file confirms for redeeming, as the benefits page does. */
    public static class Redeemed {
        /**
         * Ids in the order they were posted, so the final check catches both wrong coupons and
         * repeats.
         */
        final List<Integer> ids = new ArrayList<>();

        /**
         * Once registered with the default EventBus, it receives every int posted under this tag.
         */
        @Subscriber(tag = "BenefitActivityCouponListFragment.submit")
        private void submit(int id) {
            ids.add(id);
        }
    }

    /** One coupon's redeem prompt cancelled, then another's confirmed: the second coupon is the one redeemed. */
    @Test
    public void theCouponConfirmedIsTheOneRedeemed() throws Exception {
        PatientFileActivity activity = open();
        Redeemed redeemed = new Redeemed();
        EventBus.getDefault().register(redeemed);
        try {
            // Posting coupon 11 under this tag makes the activity show a redeem prompt, which
            // becomes the latest dialog.
            EventBus.getDefault().post(11, "PatientFileActivity.openBenefitActivityCouponSubmit");
            Dialog first = ShadowDialog.getLatestDialog();
            // tv_opt1 on the first prompt; the final check expects nothing submitted for coupon
            // 11.
            first.findViewById(R.id.tv_opt1).performClick();
            EventBus.getDefault().post(12, "PatientFileActivity.openBenefitActivityCouponSubmit");
            Dialog second = ShadowDialog.getLatestDialog();
            assertTrue(second.isShowing());
            // tv_opt2 on the second prompt, which is expected to submit coupon 12.
            second.findViewById(R.id.tv_opt2).performClick();
            // Runs queued main-looper tasks so that any post the click queued is delivered before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistered and the activity finished even when a step fails, so the subscriber
            // does not stay on the shared default bus.
            EventBus.getDefault().unregister(redeemed);
            activity.finish();
        }
        // Exactly [12]: neither the cancelled 11 nor a second 12 may appear.
        assertEquals(List.of(12), redeemed.ids);
    }
}
