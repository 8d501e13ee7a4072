/*
 * Serves one reserve-status response from a local ApiServer for the whole class, opens the
 * smart-warning patient list for a date, and clicks a row to see whether the daily gesture check
 * sends the doctor to SafeVerifyActivity or straight to the patient file. The check reads two
 * inputs, both set before the click: the logged-in user held in Session, whose docinfo carries a
 * gesture password, and the last-verified day stored through SharePreUtils.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.studio.ui.activity.PatientFileActivity;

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
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The daily gesture check of the smart-warning patient list (HuanZheAdapter rows). */
@RunWith(RobolectricTestRunner.class)
public class HuanZheGestureCheckTest {

    /**
     * Static, so the class's tests share one server, started once in startServer and stopped in
     * stopServer; log collects what the server prints.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server answers from files under this directory, named by method and path with .json
        // added; this one file holds the two patients the list shows, ids 701 and 702.
        Path data = Files.createTempDirectory("huanzhe-gesture-api");
        Path file = data.resolve("GET/api/reserve/status.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"701\",\"name\":\"张三丰\",\"sex\":\"0\",\"bday\":\"1970-01-01\",\"cell\":\"13800001111\",\"reserve_date\":\"2024-03-05\",\"time_from\":\"08:30:00\",\"time_to\":\"09:00:00\",\"doc_name\":\"王医生\",\"visit_num\":1},"
                + "{\"id\":\"702\",\"name\":\"李四\",\"sex\":\"1\",\"bday\":\"1985-06-01\",\"cell\":\"13800002222\",\"reserve_date\":\"2024-03-05\",\"time_from\":\"09:00:00\",\"time_to\":\"09:30:00\",\"doc_name\":\"王医生\",\"visit_num\":2}]}").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, and the chosen port is published through the
        // doctor.api.server property, which stopServer clears again.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls done for up to 8000 ms, idling the main looper each round so that main-thread work
     * posted by a network reply can run, then sleeping 10 ms. It returns quietly on timeout, so
     * the assertions after it report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * The doctor has a gesture password and last verified on today's day number of an earlier month
     * (the day of month alone, as it was stored): tapping a patient asks for the gesture first.
     * Verified today, the tap opens the patient file.
     */
    @Test
    public void verifiedOnTheSameDayOfAnEarlierMonthAsksForTheGesture() throws Exception {
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        user.docinfo.gesture_pass = "0124";
        Session.getInstance().setCurrentUser(user);
        // Stores today's day of month alone, e.g. "5" on the 5th, not a full date, so the stored
        // value does not count as verified today.
        SharePreUtils.setLastDay(RuntimeEnvironment.getApplication(), "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuanZheActivity.class).putExtra("date", "2024-03-05");
        HuanZheActivity activity = Robolectric.buildActivity(HuanZheActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.customListView);
        // The rows arrive asynchronously, so both records must be in the adapter before a row can
        // be built from it.
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Position 1 is the second record, id 702, which the gesture screen's intent must carry.
        View row = list.getAdapter().getView(1, null, list);
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SafeVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("702", next.getStringExtra("id"));

        // The same row view is clicked again with only the stored day changed, so the check is
        // made at each click, not when the row was built.
        SharePreUtils.setLastDay(activity, Utils.getCurrentDate());
        row.performClick();
        assertEquals(PatientFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
