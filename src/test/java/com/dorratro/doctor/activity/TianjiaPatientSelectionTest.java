/*
 * Drives TianjiaPatientActivity's grouped patient list with a stubbed answer holding two care
 * patients and three centre patients, where user 502 appears in both groups. open() builds the
 * screen with an empty selectedIds extra, waits for the two group headers and then expands both,
 * so seven rows exist. row() forces a layout at a fixed size and returns one row's view, and the
 * tests click that row's tick icon. The tests then read the 确定 button's count, the returned
 * selectedIds and the tick drawable.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Picking patients for a group from the care and centre lists of the add-patient screen. */
@RunWith(RobolectricTestRunner.class)
public class TianjiaPatientSelectionTest {

    private static ApiServer server;
    /**
     * Holds the server's request log; open() uses it as the assertion message when the header
     * count is wrong.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("tianjia-patient-api");
        // The answer is written under the data folder at the method-and-endpoint path the screen
        // requests.
        Path file = data.resolve("GET/api/v1/usergroup/for_template.json");
        Files.createDirectories(file.getParent());
        // 李四 (502) is in both lists, 张三丰 (501) only in the care list.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"care_group\":{\"name\":\"关注患者\",\"total_num\":2,\"mlist\":["
                + "{\"id\":\"1\",\"name\":\"张三丰\",\"photo\":\"\",\"sex\":\"0\",\"user_id\":\"501\",\"bday\":\"1970-01-01\",\"care_num\":3},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"photo\":\"\",\"sex\":\"1\",\"user_id\":\"502\",\"bday\":\"1985-06-01\",\"care_num\":1}]},"
                + "\"center_group\":{\"name\":\"重点患者\",\"total_num\":3,\"mlist\":["
                + "{\"id\":\"3\",\"name\":\"王五\",\"photo\":\"\",\"sex\":\"0\",\"user_id\":\"503\",\"bday\":\"1960-03-03\",\"care_num\":0},"
                + "{\"id\":\"4\",\"name\":\"赵六\",\"photo\":\"\",\"sex\":\"1\",\"user_id\":\"504\",\"bday\":\"1990-09-09\",\"care_num\":2},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"photo\":\"\",\"sex\":\"1\",\"user_id\":\"502\",\"bday\":\"1985-06-01\",\"care_num\":1}]}}}")
                .getBytes(StandardCharsets.UTF_8));
        // Started only after the answer file exists, so the screen's first request finds it.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls every 10 ms for up to 8 seconds, running main-looper work each round. It gives up
     * silently, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Measures the list 720 px wide and at most 4000 px tall, then lays it out, so view holders
     * are bound for rows that fit. findViewHolderForAdapterPosition returns null for a row that is
     * not laid out. Calling this again after a click lays the list out anew, so the row it returns
     * shows the latest state.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TianjiaPatientActivity open() throws Exception {
        NetworkUtil.resetRetrofit();
        // An empty selectedIds starts the screen with no patient ticked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianjiaPatientActivity.class).putExtra("selectedIds", "");
        TianjiaPatientActivity activity = Robolectric.buildActivity(TianjiaPatientActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Before expanding, only the two group headers are items, so a count of 2 means the answer
        // has been shown.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        // As tapping the two group headers opens them.
        activity.getAdapter().expandGroup(0);
        activity.getAdapter().expandGroup(1);
        return activity;
    }

    /** A patient ticked in the care list only is counted on 确定 and handed back. */
    @Test
    public void aCareOnlyPatientTickedIsCountedAndHandedBack() throws Exception {
        TianjiaPatientActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows: 0 care header, 1 张三丰, 2 李四, 3 centre header, 4 王五, 5 赵六, 6 李四.
        row(list, 1).findViewById(R.id.iv_item_expandablelistview_3).performClick();
        // Ticking 张三丰 alone makes the button read 确定(1).
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.next)).getText().toString());

        activity.findViewById(R.id.next).performClick();
        // Lets work posted by the 确定 click run before the result intent is read.
        ShadowLooper.idleMainLooper();
        // The result holds 501, the user_id of 张三丰, not the row id "1".
        assertEquals("501", Shadows.shadowOf(activity).getResultIntent().getStringExtra("selectedIds"));
    }

    /** A patient in both lists ticked low in the centre list shows ticked in the care list too. */
    @Test
    public void aPatientTickedLowInTheCentreListIsTickedInTheCareListToo() throws Exception {
        TianjiaPatientActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 6 is the second entry for 李四 (user 502), the one in the centre list.
        row(list, 6).findViewById(R.id.iv_item_expandablelistview_3).performClick();

        ImageView careTick = row(list, 2).findViewById(R.id.iv_item_expandablelistview_3);
        // The care-list row for 502 at position 2 now draws ic_common_on, the ticked icon.
        assertEquals(R.mipmap.ic_common_on, Shadows.shadowOf(careTick.getDrawable()).getCreatedFromResId());
        // 502 shows ticked in both lists, yet the count stays at 1, so a patient is counted once.
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.next)).getText().toString());
    }
}
