/*
 * Drives the reservation screen against a local ApiServer that serves patient, schedule and slot
 * responses and logs each request, so the tests can check both what the screen shows and what it
 * sent. Each test follows the same order: find a patient, pick a doctor through the chooser's
 * result, pick a day in the date popup, then a slot in the slot popup, then book. Each later step
 * relies on lists that the earlier replies fill. waitFor awaits the asynchronous replies, and
 * popup() reads the application's latest popup window.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.ScanActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Booking from the workbench's reservation screen: the date popup's confirm loads the day's slots, and the booking is sent. */
@RunWith(RobolectricTestRunner.class)
public class LiJiYuYueBookingTest {

    /**
     * Static, so one server and one request log serve all three tests; requests() returns
     * everything logged since the class started, not just the current test's requests.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /** The popup lists this month's days (by the device clock), so the schedule lies in this month. */
    private static final String MONTH = LocalDate.now().toString().substring(0, 7);

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("booking-api");
        write(data, "GET/api/patient/query.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"701\",\"barcode\":\"MMC0701\",\"name\":\"张三丰\",\"cell\":\"13912345678\"}]}");
        write(data, "GET/api/patient/scan.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"701\",\"barcode\":\"MMC0701\",\"name\":\"张三丰\",\"cell\":\"13912345678\"}]}");
        // Day 01 of MONTH is full (isfull 1), while days 02 and 03 are free; these three days
        // become popup rows 0, 1 and 2.
        write(data, "GET/api/schedule/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"date\":\"" + MONTH + "-01\",\"isfull\":\"1\"},"
                + "{\"date\":\"" + MONTH + "-02\",\"isfull\":\"0\"},{\"date\":\"" + MONTH + "-03\",\"isfull\":\"0\"}]}");
        // Two slots; popup row 1 is id 5002, 10:00 to 10:30, the slot the first test must send.
        write(data, "GET/api/schedule/timestr.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"5001\",\"time_from\":\"09:00\",\"time_to\":\"09:30\"},"
                + "{\"id\":\"5002\",\"time_from\":\"10:00\",\"time_to\":\"10:30\"}]}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates any missing parent directories first, since each name carries a method and a path
     * such as GET/api/schedule/list.json.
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

    /**
     * Same polling as elsewhere: up to 8000 ms, idling the main looper and sleeping 10 ms per
     * round, and returning without error on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String requests() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Advances the main looper 200 ms, past the delayed fill, then returns the most recent popup
     * the application has shown, so the caller must have just opened one.
     */
    private static PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the popup fills its day list 100 ms after it shows
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Patient found, doctor picked, a free day confirmed with the popup's 确定 (its slots load), a slot picked: the booking is sent. */
    @Test
    public void confirmedDateLoadsItsSlotsAndTheBookingIsSent() throws Exception {
        NetworkUtil.resetRetrofit();
        LiJiYuYueActivity activity = Robolectric.buildActivity(LiJiYuYueActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_contact_search)).setText("张三丰");
        activity.findViewById(R.id.tv_contact_search).performClick();
        // The barcode field is filled only once the search reply arrives, so its text marks the
        // patient as found.
        waitFor(() -> "MMC0701".contentEquals(((TextView) activity.findViewById(R.id.tv_mmctongxingzheng)).getText()));

        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        activity.findViewById(R.id.ll_yuyueyisheng).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XuanZeYiShengActivity.class.getName(), chooser.getComponent().getClassName());
        Intent doctor = new Intent().putExtra("id", "901").putExtra("name", "李医生");
        // Hands the chooser's result straight back as if doctor 901 had been picked. That sets off
        // the schedule request with doc_id=901, and dataListDate fills when its reply arrives.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, doctor);
        waitFor(() -> requests().contains("GET /api/schedule/list?doc_id=901") && !activity.dataListDate.isEmpty());
        ShadowLooper.idleMainLooper();

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueriqi).performClick();
        PopupWindow dates = popup();
        ListView days = dates.getContentView().findViewById(R.id.listView2);
        days.performItemClick(null, 0, 0); // full: not taken
        // Row 1, the first free day, writes its date into the date field as soon as it is tapped,
        // before 确定.
        days.performItemClick(null, 1, 1);
        assertEquals(MONTH + "-02", ((TextView) activity.findViewById(R.id.tv_yuyueriqi)).getText().toString());
        TextView confirm = dates.getContentView().findViewById(R.id.tv_select);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // Only the confirm asks for that day's slots, with the picked date and the doctor's id;
        // dataList holds the slots once they arrive, and the popup has closed.
        waitFor(() -> requests().contains("GET /api/schedule/timestr?date=" + MONTH + "-02&doc_id=901") && !activity.dataList.isEmpty());
        ShadowLooper.idleMainLooper();
        assertTrue(!dates.isShowing());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueshiduan).performClick();
        ((ListView) popup().getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // The slot field shows row 1 as its from and to times joined by " - ".
        assertEquals("10:00 - 10:30", ((TextView) activity.findViewById(R.id.tv_yuyueshiduan)).getText().toString());
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        activity.findViewById(R.id.btn_lijiyuyue).performClick();
        // The booking reply is asynchronous; the success toast marks its arrival.
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        String sent = requests();
        assertTrue(sent, sent.contains("POST /api/reserve"));
        // The request pairs the picked slot id 5002 with id 701 of the patient found by the
        // search.
        assertTrue(sent, sent.contains("schedule_id=5002&user_id=701&flg=android"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A successful booking also finishes the screen.
        assertTrue(activity.isFinishing());
    }

    /** A slot picked, then another day tapped and the popup closed without 确定: neither the old slot nor the old day's slots stay to be booked. */
    @Test
    public void anotherDayPickedWithoutConfirmDropsTheEarlierSlot() throws Exception {
        // Same path as the first test up to a picked slot: day 02 confirmed, then slot row 1
        // chosen.
        NetworkUtil.resetRetrofit();
        LiJiYuYueActivity activity = Robolectric.buildActivity(LiJiYuYueActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_contact_search)).setText("张三丰");
        activity.findViewById(R.id.tv_contact_search).performClick();
        waitFor(() -> "MMC0701".contentEquals(((TextView) activity.findViewById(R.id.tv_mmctongxingzheng)).getText()));
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueyisheng).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("id", "901").putExtra("name", "李医生"));
        waitFor(() -> !activity.dataListDate.isEmpty());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueriqi).performClick();
        PopupWindow dates = popup();
        ((ListView) dates.getContentView().findViewById(R.id.listView2)).performItemClick(null, 1, 1);
        dates.getContentView().findViewById(R.id.tv_select).performClick();
        waitFor(() -> !activity.dataList.isEmpty());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueshiduan).performClick();
        ((ListView) popup().getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        assertEquals("10:00 - 10:30", ((TextView) activity.findViewById(R.id.tv_yuyueshiduan)).getText().toString());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueriqi).performClick();
        PopupWindow again = popup();
        ((ListView) again.getContentView().findViewById(R.id.listView2)).performItemClick(null, 2, 2);
        // Row 2 is day 03; the popup is closed with dismiss rather than 确定.
        again.dismiss();
        // The date field shows day 03 even though 确定 was never tapped.
        assertEquals(MONTH + "-03", ((TextView) activity.findViewById(R.id.tv_yuyueriqi)).getText().toString());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_yuyueshiduan).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        // With day 03 unconfirmed, the slot row has no slots to offer for it and only shows this
        // toast.
        assertEquals("该日期暂无预约时段", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_lijiyuyue).performClick();
        ShadowLooper.idleMainLooper();
        // The earlier 10:00 - 10:30 choice was cleared as well, so the booking button asks for a
        // slot instead of booking.
        assertEquals("请选择预约时段", ShadowToast.getTextOfLatestToast());
    }

    /** The scan button: a plain scanned code comes back to the screen, which finds and shows that patient. */
    @Test
    public void scannedCodeFindsThePatient() throws Exception {
        NetworkUtil.resetRetrofit();
        LiJiYuYueActivity activity = Robolectric.buildActivity(LiJiYuYueActivity.class).setup().get();
        // The scan icon starts the scanner for a result with request code 2000.
        activity.findViewById(R.id.iv_saoyisao).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        // The scanner is built from the exact intent the screen started, and its success callback
        // receives a plain code directly.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
        scan.onScanQRCodeSuccess("MMC0701");
        // The scanner's result code and result intent are handed back to the screen through
        // receiveResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        waitFor(() -> "MMC0701".contentEquals(((TextView) activity.findViewById(R.id.tv_mmctongxingzheng)).getText()));
        assertEquals("MMC0701", ((TextView) activity.findViewById(R.id.et_contact_search)).getText().toString());
        assertEquals("MMC0701", ((TextView) activity.findViewById(R.id.tv_mmctongxingzheng)).getText().toString());
        // The scanned code fills the search field and is looked up through the scan endpoint with
        // the code as keyword, which scan.json answers.
        assertTrue(requests(), requests().contains("GET /api/patient/scan?keyword=MMC0701"));
    }
}
