/*
 * Drives the doctor's service package screens in Robolectric against a local ApiServer that
 * answers from JSON files written into a temporary directory and records each request in an
 * in-memory log. startServer writes the answers, starts the server and publishes its address in
 * the doctor.api.server system property before any screen is built; every test then starts from a
 * fresh NetworkUtil.resetRetrofit. Each test builds an activity, polls the main looper with
 * waitFor until the list or the log shows the expected answer, lays the list out by hand so rows
 * exist, taps a row and checks the request text that reached the log.
 */
package com.dorratro.studio.ui.activity.servicepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse;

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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The service packages of the doctor against the API stand-in: settings, adding a package. */
@RunWith(RobolectricTestRunner.class)
public class ServicePackScreensTest {

    /**
     * Shared by both tests and created once in startServer; stopServer stops it after the last
     * test.
     */
    private static ApiServer server;
    /**
     * Request log the server writes into; it is never cleared, so each check looks for request
     * text that only its own step produces.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Each answer is a file under this fresh directory, named by HTTP method and path, so
        // nothing is left over from an earlier run.
        Path data = Files.createTempDirectory("pack-api");
        // Row 0 has package_id 6 and doc_package_id "66"; the settings test expects both in its
        // sort_top request.
        write(data, "GET/api/ehosp/v1/service/package/my/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"package_id\":6,\"doc_package_id\":\"66\",\"package_name\":\"高血压随访包\",\"price\":\"199\",\"market_price\":\"299\",\"is_open_buy\":1,\"product_info\":[{\"rights_desc\":\"每月2次图文问诊\"}]},{\"package_id\":7,\"doc_package_id\":\"77\",\"package_name\":\"糖尿病管理包\",\"price\":\"299\",\"market_price\":\"399\",\"is_open_buy\":1,\"product_info\":[]}]}");
        // is_top starts false, so tapping the top switch is expected to send is_top=1.
        write(data, "GET/api/ehosp/v1/service/package/doc/switch.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"max_wz_times\":5,\"min_wz_times\":1,\"tw_consultation\":2,\"is_homepage_show\":true,\"is_open_buy\":true,\"is_top\":false}}");
        // Package 9 has dept_limit true, so its row shows dept_support_content instead of an add
        // button; package 8 is the one that can be added.
        write(data, "GET/api/ehosp/v1/service/package/not/added/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"package_id\":8,\"package_name\":\"慢病管理包\",\"price\":\"99\",\"market_price\":\"199\",\"doc_status\":1,\"dept_limit\":false,\"product_info\":[]},{\"package_id\":9,\"package_name\":\"术后康复包\",\"price\":\"399\",\"market_price\":\"499\",\"doc_status\":1,\"dept_limit\":true,\"dept_support_content\":\"仅限外科开通\",\"product_info\":[]}]}");
        write(data, "GET/api/agreement/v1/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"agreement_version_id\":1,\"title\":\"服务协议\",\"is_grant\":1}]}}");
        write(data, "POST/api/ehosp/v1/service/package/save.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"tips\":\"\"}}");
        // Port 0 is passed and the actual port is read back with getPort; the stream auto-flushes
        // in UTF-8, so the Chinese text in requests reads back whole through
        // log.toString("UTF-8").
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // Set only after start, because the port is not known before then.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(Path data, String name, String json) throws Exception {
        // The names contain slashes, so resolve yields nested folders that must exist before the
        // write.
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so later test classes don't inherit this server's address.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void resetNetwork() {
        // Runs before every test, so no Retrofit setup left from an earlier test or class outlives
        // it.
        NetworkUtil.resetRetrofit();
    }


    /** A package row's "设置" opens its settings, and the "置顶" switch sends the package to the top. */
    @Test
    public void packageSettingsAreOpenedAndSwitched() throws Exception {
        MyServicePackActivity mine = Robolectric.buildActivity(MyServicePackActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rcv_my_service_pack);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        // The view holder is non-null only once layOut has placed the row; before that,
        // RecyclerView has not bound it.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The server log is passed as the failure message, so a wrong or missing answer shows
        // which requests were made.
        assertEquals(log.toString("UTF-8"), "高血压随访包", ((TextView) row.findViewById(R.id.tv_service_pack_name)).getText().toString());
        Thread.sleep(850); // list taps within 800 ms of the last one, in any list, are ignored
        row.findViewById(R.id.tv_service_pack_setting).performClick();
        // Robolectric records the intent without starting the activity, so the test builds the
        // settings screen from that same intent below.
        Intent settings = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(ServicePackSettingActivity.class.getName(), settings.getComponent().getClassName());

        ServicePackSettingActivity setting = Robolectric.buildActivity(ServicePackSettingActivity.class, settings).setup().get();
        TextView count = setting.findViewById(R.id.tv_service_pack_setting_question_count);
        // The question count is filled from the switch answer, so non-empty text means the
        // settings have loaded before the switch is tapped.
        waitFor(() -> count.getText().length() > 0);
        setting.findViewById(R.id.switch_center_show2).performClick();
        waitFor(() -> log.toString().contains("sort_top/set"));
        // From row 0: doc_package_id 66 becomes package_opened_id=66, package_id 6 stays 6, and
        // the switch, which starts false, asks for is_top=1.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8")
                .contains("POST /api/ehosp/v1/service/package/doc/sort_top/set?package_opened_id=66&package_id=6&is_top=1"));
    }

    /** The add button waits for the agreements' answer, which shows nothing until it is tapped. */
    private static boolean agreementsSigned(ServicePackActivity activity) {
        try {
            // isGetAllAgreement is private, so it is read by reflection; a renamed field makes the
            // lookup throw.
            Field signed = ServicePackActivity.class.getDeclaredField("isGetAllAgreement");
            signed.setAccessible(true);
            return signed.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion instead of surfacing as
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    /** "添加到我的服务包" on an addable package saves it; a package the department can't open says why instead. */
    @Test
    public void packageIsAdded() throws Exception {
        ServicePackActivity activity = Robolectric.buildActivity(ServicePackActivity.class).setup().resume().get();
        RecyclerView list = activity.findViewById(R.id.rcv_service_pack);
        // Both conditions are needed: the list can fill before the agreements answer arrives, and
        // a tap made before then does not save.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && agreementsSigned(activity));
        // One more idle runs anything the last answers posted to the main thread before the rows
        // are laid out.
        ShadowLooper.idleMainLooper();
        layOut(list);
        View limited = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("仅限外科开通", ((TextView) limited.findViewById(R.id.tv_fail_add_my_service_pack)).getText().toString());
        // Row 0 is package 8, the one without dept_limit, so its tap is expected to post
        // package_id=8.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_my_service_pack).performClick();
        waitFor(() -> log.toString().contains("package/save"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/ehosp/v1/service/package/save?package_id=8"));
    }

    private static void layOut(RecyclerView list) {
        // Width is fixed at 1080 and height may grow up to 1920, enough for every row of these
        // short lists to be measured.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Layout is what creates and binds the visible view holders that the tests look up by
        // position.
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for at most 8000 ms, idling the main looper each round so posted
        // callbacks run; on timeout it returns quietly and the next assertion reports the failure.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
