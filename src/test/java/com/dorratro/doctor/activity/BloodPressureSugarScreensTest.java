/*
 * Opens the blood-pressure chart, the blood-sugar list and the blood-sugar history for patient
 * 2001 against canned JSON replies, then reads what each screen rendered: chart datasets, recycler
 * rows and list rows. All three tests share one server and log. Each resets the network client,
 * builds its screen with the id extra as a String, and polls until the reply has been applied. The
 * class runs in Robolectric's native graphics mode.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The blood-pressure chart and the blood-sugar list a family-data row opens (id as a String), against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BloodPressureSugarScreensTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("blood-api");
        // date holds the x labels; sbp, dbp and pulse each hold [index, value] pairs, so [1,165]
        // is 165 at the second label.
        write(data, "GET/api/patient/2001/record/seven_bp_his.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"user_name\":\"张三\","
                + "\"date\":[\"12-12\",\"12-13\"],\"sbp\":[[0,150],[1,165]],\"dbp\":[[0,92],[1,98]],\"pulse\":[[0,76],[1,80]]}}");
        // empty is a slot with type 2 and a blank bg. rest fills data_2 through data_8 with it and
        // closes the day object, so only data_1 of each day has a reading.
        String empty = "{\"type\":2,\"bg\":\"\"}";
        String rest = ",\"data_2\":" + empty + ",\"data_3\":" + empty + ",\"data_4\":" + empty + ",\"data_5\":" + empty
                + ",\"data_6\":" + empty + ",\"data_7\":" + empty + ",\"data_8\":" + empty + "}";
        // bg_data lists the later day first, and the test expects rows in that order, with
        // start_day and end_day in the header.
        write(data, "GET/api/patient/2001/record/bg_history.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"user_name\":\"张三\","
                + "\"start_day\":\"2026-12-12\",\"end_day\":\"2026-12-13\",\"max\":1,\"normal\":1,\"min\":0,\"bg_data\":["
                + "{\"m_date\":\"12-13\",\"data_1\":{\"type\":1,\"bg\":\"11.2\"}" + rest + ","
                + "{\"m_date\":\"12-12\",\"data_1\":{\"type\":0,\"bg\":\"6.1\"}" + rest + "]}}");
        // The history's 7.2 reading lies above this ebg_max, and only that row is expected to show
        // its arrow.
        write(data, "GET/api/alarm/sys.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"ebg_min\":\"3.9\",\"ebg_max\":\"6.1\"}}");
        // Two records on one day, both with dining_status 1; the first has an empty bg, the case
        // the third test covers.
        write(data, "GET/api/patient/2001/record/history.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"total\":2,\"data\":["
                + "{\"date\":\"12-13\",\"bg\":\"\",\"dining_status\":\"1\",\"time\":\"07:30\"},"
                + "{\"date\":\"12-13\",\"bg\":\"7.2\",\"dining_status\":\"1\",\"time\":\"08:30\"}]}}");
        // Port 0 is passed and the real port is read back with getPort; autoflush makes every
        // request visible in log at once.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Creates the parent directories first, since each reply path nests several levels deep.
     */
    private static void write(Path data, String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 8 s, advancing the main looper 50 ms and sleeping 10 ms per round, and
        // returns quietly on timeout.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The chart plots diastolic, systolic and pulse of both days. */
    @Test
    public void bloodPressureChartPlotsBothReadings() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodPressureActivity.class).putExtra("id", "2001");
        BloodPressureActivity activity = Robolectric.buildActivity(BloodPressureActivity.class, intent).setup().get();
        LineChart chart = activity.findViewById(R.id.chart);
        // getData stays null until the reply has been turned into chart data.
        waitFor(() -> chart.getData() != null);
        LineData data = chart.getData();
        // The log is the failure message, so a mismatch shows what the server received; the x
        // values are the date labels in reply order.
        assertEquals(log.toString("UTF-8"), Arrays.asList("12-12", "12-13"), data.getXVals());
        // Dataset 1 is systolic; its two entries must equal the sbp pairs, 150 at x index 0 and
        // 165 at x index 1.
        assertEquals(3, data.getDataSetCount());
        assertEquals("收缩压", data.getDataSets().get(1).getLabel());
        assertEquals(2, data.getDataSets().get(1).getEntryCount());
        assertEquals(150f, data.getDataSets().get(1).getEntryForIndex(0).getVal(), 0f);
        assertEquals(165f, data.getDataSets().get(1).getEntryForIndex(1).getVal(), 0f);
        assertEquals(1, data.getDataSets().get(1).getEntryForIndex(1).getXIndex());
        // The title is user_name, a space, and a fixed suffix.
        assertEquals("张三 患者档案", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The list shows both days' readings under the period's dates. */
    @Test
    public void bloodSugarListsBothReadings() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodSugarActivity.class).putExtra("id", "2001");
        BloodSugarActivity activity = Robolectric.buildActivity(BloodSugarActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_hz);
        // One child per bound day, so two children means both bg_data entries were laid out.
        waitFor(() -> days.getChildCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, days.getChildCount());
        assertEquals("12-13", ((TextView) days.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        // tv_2 carries each day's data_1 reading, in the same top-down order as bg_data.
        assertEquals("11.2", ((TextView) days.getChildAt(0).findViewById(R.id.tv_2)).getText().toString());
        assertEquals("6.1", ((TextView) days.getChildAt(1).findViewById(R.id.tv_2)).getText().toString());
        assertEquals("2026-12-12", ((TextView) activity.findViewById(R.id.tv_date1)).getText().toString());
        // tv_date2 prefixes end_day with a dash.
        assertEquals("-2026-12-13", ((TextView) activity.findViewById(R.id.tv_date2)).getText().toString());
    }

    /** The blood-sugar history lists a fasting record without a reading; only the high reading gets an arrow. */
    @Test
    public void bloodSugarHistoryListsARecordWithoutAReading() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XueTangLiShiJiLuActivity.class).putExtra("id", "2001");
        XueTangLiShiJiLuActivity activity = Robolectric.buildActivity(XueTangLiShiJiLuActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.custom_list_view);
        // The ListView's adapter counts header and footer views too, so the two records are found
        // after getHeaderViewsCount.
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // A null convertView makes getView inflate and bind a fresh row for each record.
        View blank = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        View high = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // dining_status 1 must read 空腹 even when bg is empty, and that row shows no arrow.
        assertEquals(log.toString("UTF-8"), "空腹", ((TextView) blank.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, blank.findViewById(R.id.iv).getVisibility());
        assertEquals(View.VISIBLE, high.findViewById(R.id.iv).getVisibility());
    }
}
