/*
 * Books a slot for patient 501 on NinDeYuYueActivity2 through a local ApiServer whose replies
 * cover the patient lookup, the doctor's schedule and the day's slots. The test waits for the
 * patient name to arrive from the lookup, then returns a chosen doctor as an activity result. It
 * picks a day from one popup list and a slot from another, and presses the book button. Each
 * step's network reply is awaited with waitFor, and sent reads the request log to check the query
 * strings and the final reserve body.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Booking for a patient: the doctor, date and slot rows are tapped in turn and the chosen slot is sent. */
@RunWith(RobolectricTestRunner.class)
public class NinDeYuYueBookingTest {

    private static ApiServer server;
    /**
     * Collects every request line and body the server logs, for sent to read.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /** The date picker lists the days of the current month. */
    private static final String DAY = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-20";

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("yuyue-api");
        write(data, "GET/api/patient/query.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"501\",\"barcode\":\"MMC0001\",\"name\":\"张三丰\",\"cell\":\"13912345678\"}]}");
        // Two schedule days for doctor 9: DAY with isfull 0, and the next day with isfull 1.
        // substring(0, 8) keeps the year, the month and the dash after it, so appending 21 gives
        // the 21st of the same month.
        write(data, "GET/api/schedule/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"date\":\"" + DAY + "\",\"doc_id\":\"9\",\"isfull\":\"0\"},{\"date\":\"" + DAY.substring(0, 8) + "21\",\"doc_id\":\"9\",\"isfull\":\"1\"}]}");
        // Two slots; the test books the second one, id 302, from 10:00 to 10:30.
        write(data, "GET/api/schedule/timestr.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"301\",\"time_from\":\"09:00\",\"time_to\":\"09:30\"},{\"id\":\"302\",\"time_from\":\"10:00\",\"time_to\":\"10:30\"}]}");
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String sent() {
        // Decodes as UTF-8 explicitly, because ByteArrayOutputStream.toString() would use the
        // platform charset.
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Taps a row, after checking it is shown with its label. */
    private static void tapRow(Activity activity, int rowId, String label) {
        // The row's first child is expected to be the label TextView.
        ViewGroup row = activity.findViewById(rowId);
        assertEquals(label, ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(row.isShown());
        row.performClick();
        // Runs the work the click posted, such as showing a popup or starting an activity.
        ShadowLooper.idleMainLooper();
    }

    private static View popupView(int id) {
        // Looks the popup up through the application shadow, which records the last PopupWindow
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void tappingDoctorDateAndSlotBooksThatSlot() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // id and barcode identify the patient; the name field fills once the lookup reply arrives,
        // which is awaited below.
        Intent intent = new Intent(app, NinDeYuYueActivity2.class).putExtra("id", "501").putExtra("barcode", "MMC0001");
        NinDeYuYueActivity2 activity = Robolectric.buildActivity(NinDeYuYueActivity2.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_huanzhexingming);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("立即预约", ((TextView) activity.findViewById(R.id.btn_lijiyuyue)).getText().toString());

        tapRow(activity, R.id.ll_yuyueyisheng, "预约医生");
        assertEquals(XuanZeYiShengActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Hands doctor 9 back to the activity as the chooser's result under request code 1000. The
        // doctor row then shows the name, and the schedule for doc_id 9 is requested.
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("id", "9").putExtra("name", "李医生"));
        assertEquals("李医生", ((TextView) activity.findViewById(R.id.tv_yuyueyisheng)).getText().toString());
        // Waits until the schedule request has gone out and dataListDate holds its days, then runs
        // any tasks still due.
        waitFor(() -> sent().contains("GET /api/schedule/list?doc_id=9") && !activity.dataListDate.isEmpty());
        ShadowLooper.idleMainLooper();

        tapRow(activity, R.id.ll_yuyueriqi, "预约日期");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the day list fills after 100 ms
        ((ListView) popupView(R.id.listView2)).performItemClick(null, 0, 0);
        // Picking row 0 of the day list puts DAY into the date row.
        assertEquals(DAY, ((TextView) activity.findViewById(R.id.tv_yuyueriqi)).getText().toString());
        // Confirming the day popup starts the slot request for that date and doctor, awaited next.
        popupView(R.id.tv_ok).performClick();
        waitFor(() -> sent().contains("GET /api/schedule/timestr?date=" + DAY + "&doc_id=9") && !activity.dataList.isEmpty());
        ShadowLooper.idleMainLooper();

        tapRow(activity, R.id.ll_yuyueshiduan, "预约时段");
        ((ListView) popupView(R.id.listView)).performItemClick(null, 1, 1);
        // Row 1 is slot 302, shown as its from and to times joined by a dash.
        assertEquals("10:00 - 10:30", ((TextView) activity.findViewById(R.id.tv_yuyueshiduan)).getText().toString());

        activity.findViewById(R.id.btn_lijiyuyue).performClick();
        waitFor(activity::isFinishing);
        // The reserve body carries the slot id, the patient id from the intent and a fixed
        // platform flag, in that order.
        assertTrue(sent(), sent().contains("POST /api/reserve") && sent().contains("schedule_id=302&user_id=501&flg=android"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The activity sets RESULT_OK as it finishes after the success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
