/*
 * Runs the blood-pressure bind and measure screens against a StandInMonitor from the BLE library
 * and a local ApiServer that logs requests. A fresh-install step runs before and after each test:
 * it clears the library's process-wide managers and the saved device name, and it grants the
 * Bluetooth and storage permissions. One test binds the monitor from the device list and checks
 * the saved name and address. Another checks that the bind button on the blood-sugar list starts
 * nothing. A third pre-saves a bound monitor, runs the sync service by hand, waits for the reading
 * to fill the first row and checks the submitted body. waitFor advances the main looper's clock
 * while the library and monitor work on their own threads.
 */
package com.dorratro.studio.ui.activity.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.bp.bean.DeviceConfig;
import com.dorratro.studio.ui.activity.bp.bind.BP77A1TBindActivity;
import com.dorratro.studio.ui.activity.bp.service.DataBP77A1TSyncService;
import com.jalravo.ble.StandInMonitor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQBleManager;
import stubs.apiserver.ApiServer;

/**
 * The blood-pressure monitor with the stand-in monitor holding 128/82/72: the bind screen opened
 * from the device list finds and binds it, and the measuring screen shows its synced reading and
 * submits it to measure/bp/save (API stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureMonitorTest {

    private static ApiServer server;
    /**
     * Collects every request the server receives, across all tests; sent decodes it for searching.
     */
    private static final ByteArrayOutputStream requests = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The data folder is left empty; the tests only need the request log and no canned
        // answers.
        server = new ApiServer(0, Files.createTempDirectory("bpmonitor-api"), new PrintStream(requests, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * The Robolectric application, set again by freshInstall for each test and used for shadows,
     * preferences and the monitor.
     */
    Application app;

    /**
     * Each test is a fresh install: the device library keeps its managers for the process, and the
     * MMKV stand-in keeps its values, so both are cleared.
     */
    @Before
    @After
    public void freshInstall() {
        // Nulling the static instances makes the library build new managers, so no scan or
        // connection carries over from an earlier test.
        OHQBleManager.instance = null;
        BLEManager.instance = null;
        DeviceConfig.getInstance().setBpDeviceName("");
        app = RuntimeEnvironment.getApplication();
        // Granted before each test so the screens can scan and connect without asking for
        // permissions.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void bindScreenFindsAndBindsTheMonitor() throws Exception {
        StandInMonitor monitor = new StandInMonitor(app, "28:FF:B2:00:C2:01", "BLESmart_000000C228FFB200C201").hold(128, 82, 72);
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class,
                new Intent().putExtra("deviceType", DeviceManagerActivity.DEVICE_BP)).setup().get();
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        // The list is measured 720 wide and at most 2000 tall, then laid out, so row 0 has a view
        // holder whose button can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        TextView bindButton = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn);
        assertEquals("去绑定", bindButton.getText().toString());
        bindButton.performClick();

        // Robolectric records the started activity instead of launching it, so the bind screen is
        // built from this intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BP77A1TBindActivity.class.getName(), started.getComponent().getClassName());
        BP77A1TBindActivity bind = Robolectric.buildActivity(BP77A1TBindActivity.class, started).setup().get();
        // The monitor starts advertising only after the bind screen is set up, so that screen's
        // scan is already running when it appears.
        monitor.advertise(app, -50);
        waitFor(() -> bind.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE);

        // The popup is found as the latest shown by the application, not through the activity.
        PopupWindow success = shadowOf(app).getLatestPopupWindow();
        assertTrue(success.isShowing());
        assertEquals("完成", ((TextView) success.getContentView().findViewById(R.id.csb_start)).getText().toString());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.csr_start).getVisibility());
        // The bind saves the device name and address under these keys, and the measure test below
        // reads them back.
        SharedPreferences saved = app.getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE);
        assertEquals("欧姆龙BP77A1T", saved.getString("hem_bp_info", ""));
        assertEquals("28:FF:B2:00:C2:01", saved.getString("hem_bp_info_address", ""));
        assertEquals("欧姆龙BP77A1T", DeviceConfig.getInstance().getBpDeviceName());
        // timeWritten is set only when the app wrote a time to the monitor during binding.
        assertNotNull("the app set the monitor's clock", monitor.timeWritten);
    }

    @Test
    public void bindTapOnTheBloodSugarListOpensNothing() throws Exception {
        // The blood-sugar device name is cleared, since freshInstall clears only the
        // blood-pressure one.
        DeviceConfig.getInstance().setBsDeviceName("");
        // The Bluetooth adapter is turned on, so a tap that started nothing is not explained by
        // Bluetooth being off.
        shadowOf(StandInMonitor.adapter(app)).setEnabled(true);
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class,
                new Intent().putExtra("deviceType", DeviceManagerActivity.DEVICE_BS)).setup().get();
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn).performClick();
        // Null means the tap started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        Thread.sleep(850); // the tap guard would otherwise swallow the next test's first tap
    }

    @Test
    public void syncedReadingFillsTheRowAndIsSubmitted() throws Exception {
        StandInMonitor monitor = new StandInMonitor(app, "28:FF:B2:00:C2:02", "BLESmart_000000C228FFB200C202").hold(128, 82, 72);
        // The monitor as the bind screen saves it.
        app.getSharedPreferences("zzmedocr_sp", Context.MODE_PRIVATE).edit()
                .putString("hem_bp_info", "欧姆龙BP77A1T").putString("hem_bp_info_address", "28:FF:B2:00:C2:02").commit();
        DeviceConfig.getInstance().setBpDeviceName("欧姆龙BP77A1T");
        // Reset after the property and before the activity, so the submit goes to this class's
        // server.
        NetworkUtil.resetRetrofit();

        // user_id 7 is expected back in the submitted body; the other extras are passed along but
        // not checked.
        AutoMeasureActivity measure = Robolectric.buildActivity(AutoMeasureActivity.class, new Intent()
                .putExtra("user_id", 7).putExtra("saas_project_id", 3).putExtra("target_id", 5).putExtra("hosp_id", 9))
                .setup().get();
        // The screen asks for the sync service, but Robolectric only records the request, so the
        // test creates and starts the service itself from that intent.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(DataBP77A1TSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(DataBP77A1TSyncService.class, sync).create().startCommand(0, 1);
        // Advertising begins only once the service is running, so the service is already scanning
        // when the monitor appears.
        monitor.advertise(app, -50);

        RecyclerView rows = measure.findViewById(R.id.recyclerView);
        // The row is read through the layout manager each poll because it may not exist until the
        // reading arrives, and the wait ends once its high value shows 128.
        waitFor(() -> {
            View row = rows.getLayoutManager().findViewByPosition(0);
            return row != null && "128".equals(((TextView) row.findViewById(R.id.tv_one_high)).getText().toString());
        });
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("82", ((TextView) first.findViewById(R.id.tv_one_low)).getText().toString());
        assertEquals("72", ((TextView) first.findViewById(R.id.tv_one_pulse)).getText().toString());

        measure.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> sent().contains("/measure/bp/save"));
        // Cut from the first occurrence of the save path, so the checks apply to that request's
        // body and anything after it, not to earlier requests.
        String body = sent().substring(sent().indexOf("/measure/bp/save"));
        assertTrue(body, body.contains("\"user_id\":7") && body.contains("\"sbp\":128") && body.contains("\"dbp\":82")
                && body.contains("\"pulse\":72") && body.contains("\"equipment_no\":\"欧姆龙BP77A1T\""));
    }

    static String sent() {
        // Decoded as UTF-8 so the non-ASCII equipment name matches the expected text.
        return new String(requests.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Runs the main looper (and its clock) while the library and the monitor work on their threads. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Unlike the other helpers, this one fails the test with "timed out" after 60 s instead of
        // returning quietly.
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the main looper's clock forward by 50 ms and runs what falls due, so
            // delayed posts from the library fire. The sleep then gives its threads real time to
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
