/*
 * Drives YuYueGuanLiActivity against a local ApiServer that serves one reserve/table response with
 * two time slots. Each test resets NetworkUtil's Retrofit, builds the activity and finds the list
 * in the first fragment of the NoScrollViewPager. It then waits until the adapter holds the two
 * slot rows plus any header and footer views. The first test lays a row out at 720 px and checks
 * the time text, the day labels and the left-to-right order of the cells, then taps the next-week
 * tab. The second rebinds a recycled row to the second slot and taps its empty Monday cell.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.FragmentAdapter;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.view.NoScrollViewPager;
import com.dorratro.doctor.view.PaiBanDialog;

import org.junit.AfterClass;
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
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Appointment management: a week table, one row a time slot with the seven days beside it, and the next week's tab. */
@RunWith(RobolectricTestRunner.class)
public class YuYueGuanLiWeekTableTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("yuyue-week-api");
        Path file = data.resolve("GET/api/reserve/table.json");
        Files.createDirectories(file.getParent());
        // The first slot has doctors on day0 and day1, the second only on day2, so the second
        // row's Monday cell has nobody. day0 is 1 booked of 3 and is expected to read 预约; day1 is
        // 2 of 2 and is expected to read 约满.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"time\":\"08:00:00-08:30:00\",\"day0\":[{\"doc_id\":\"7\",\"doc_name\":\"王医生\",\"reservation_count\":3,\"reserve_num\":1}],"
                + "\"day1\":[{\"doc_id\":\"7\",\"doc_name\":\"王医生\",\"reservation_count\":2,\"reserve_num\":2}]},"
                + "{\"time\":\"08:30:00-09:00:00\",\"day2\":[{\"doc_id\":\"8\",\"doc_name\":\"李医生\",\"reservation_count\":1,\"reserve_num\":0}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Set before any activity is built, so the first table request goes to this server.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so later test classes do not reach this stopped server.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Same polling as elsewhere: up to 8 seconds, draining the main looper every 10 ms, returning
     * quietly on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A slot's row reads its time, then Monday, Tuesday... side by side; 下周 shows the next week's table. */
    @Test
    public void slotsRunAcrossTheWeekAndNextWeekHasItsTab() throws Exception {
        // Reset before the build so the table request uses a client pointed at this class's
        // server.
        NetworkUtil.resetRetrofit();
        YuYueGuanLiActivity activity = Robolectric.buildActivity(YuYueGuanLiActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        // The list lives in the first fragment's view, reached through the pager's
        // FragmentAdapter.
        ListView list = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.customListView);
        // The count includes header and footer views, so the wait ends only when exactly the two
        // slot rows are bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());

        // Position getHeaderViewsCount() is the first slot row, just past the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Exactly 720 px wide with unspecified height, so the row takes its natural height before
        // layout.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        TextView time = row.findViewById(R.id.tv_riqi), monday = row.findViewById(R.id.tv_zhouyi), tuesday = row.findViewById(R.id.tv_zhouer), sunday = row.findViewById(R.id.tv_zhouri);
        // "08:00:00-08:30:00" is shown as its start and end cut to hours and minutes, joined by
        // "\nl\n".
        assertEquals("08:00\nl\n08:30", time.getText().toString());
        assertEquals("预约", monday.getText().toString());
        assertEquals("约满", tuesday.getText().toString());
        // Each day must start at or after the previous cell's right edge and share the time cell's
        // top. Sunday must still have width inside 720 px, so the last column is not squeezed to
        // nothing.
        assertTrue("the days stand beside the time, in order", time.getRight() <= monday.getLeft() && monday.getRight() <= tuesday.getLeft() && sunday.getRight() <= 720
                && monday.getTop() == time.getTop() && sunday.getWidth() > 0);

        Thread.sleep(850);
        // rb_2 is the next-week tab; clicking it must move the pager to page 1.
        activity.findViewById(R.id.rb_2).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** A row view reused for a slot with no Monday doctors opens no booking from its blank Monday cell. */
    @Test
    public void blankDayOfAReusedRowOpensNoBooking() throws Exception {
        NetworkUtil.resetRetrofit();
        YuYueGuanLiActivity activity = Robolectric.buildActivity(YuYueGuanLiActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        ListView list = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.customListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The first slot is bound into a fresh row, and that row is then passed back as
        // convertView for the second slot. Anything the first binding left on the Monday cell
        // would survive unless the adapter resets it.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        row.findViewById(R.id.tv_zhouyi).performClick();
        // Fails if tapping the blank Monday cell shows a PaiBanDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaiBanDialog);
    }
}
