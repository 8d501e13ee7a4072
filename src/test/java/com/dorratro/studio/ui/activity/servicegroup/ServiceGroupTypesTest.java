/*
 * Runs the service group list and settings screens under Robolectric against a local ApiServer
 * that answers from JSON files written into a temporary directory. The class setup writes the
 * type-list answer, starts the server and points the doctor.api.server property at it. Each test
 * then builds its activity and pumps the main looper through waitFor until the asynchronous answer
 * is on screen. It then checks the views and the requests the server logged. The log is shared by
 * both tests and never cleared, so checks on it only ask whether a request is contained.
 */
package com.dorratro.studio.ui.activity.servicegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;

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

/** The service group screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGroupTypesTest {

    private static ApiServer server;
    /**
     * Collects what the server prints about each request, bodies included, which the save test
     * relies on; it also holds the other test's requests and serves as the failure message when a
     * wait times out.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        // The answer lives under a directory named after the HTTP method, at the request path plus
        // .json, so the list screen's GET must use exactly this path to get the two types.
        Path file = data.resolve("GET/doctor/im/group/type/list/v1.0.json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":7,\"groupType\":\"exclusive_ser\",\"typeName\":\"专属服务\",\"maxDay\":30,\"status\":1},"
                + "{\"id\":8,\"groupType\":\"follow\",\"typeName\":\"随访群\",\"maxDay\":90,\"status\":0}]}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 is given and the real port is read back with getPort; the print stream
        // autoflushes, so lines reach log without an explicit flush.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The types come from the server, one row each; "设置" on a row opens its settings. */
    @Test
    public void listShowsTheTypesAndOpensTheirSettings() throws Exception {
        HltNetworkUtil.resetRetrofit();
        ServiceGroupActivity activity = Robolectric.buildActivity(ServiceGroupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_service_groups);
        // waitFor returns quietly after 8 seconds even if the list never fills; the assertion
        // below then fails with the server log as its message.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the second type: typeName 随访群 with maxDay 90 becomes 随访群（90天）.
        assertEquals("随访群（90天）", ((TextView) row.findViewById(com.jalravo.imres.R.id.tv_title)).getText().toString());

        // Row 0 is the type with id 7 and groupType exclusive_ser; its settings intent must carry
        // is_exclusive true and the type as a Serializable extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_setting).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceGroupSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_exclusive", false));
        assertEquals(7, ((ServiceGroupType) next.getSerializableExtra("service_group_type")).getId());
    }

    /** Saving an edited type sends the whole type with the new values back and closes the screen. */
    @Test
    public void settingsSaveTheEditedType() throws Exception {
        HltNetworkUtil.resetRetrofit();
        // Built directly instead of fetched; the save request must carry its id 8.
        ServiceGroupType type = new ServiceGroupType(8, 1, 2, 3, "follow", "随访群", 90, 1, "", "",
                false, 0, null, null, null, 0, 0, null, 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceGroupSettingActivity.class)
                .putExtra("service_group_type", type);
        ServiceGroupSettingActivity activity =
                Robolectric.buildActivity(ServiceGroupSettingActivity.class, intent).setup().get();
        assertEquals("随访群", ((TextView) activity.findViewById(R.id.tv_group_type_name)).getText().toString());

        activity.findViewById(R.id.ll_max_day).performClick();
        Intent asked = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(asked.getBooleanExtra("is_modify_days", false));
        // The edited day count comes back under ModifyGroupTypeNameActivity's name key, as the
        // string 60, and the screen shows it as 60天.
        Shadows.shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
                new Intent().putExtra(ModifyGroupTypeNameActivity.RESULT_GROUP_TYPE_NAME, "60"));
        assertEquals("60天", ((TextView) activity.findViewById(R.id.tv_max_day)).getText().toString());

        activity.findViewById(R.id.tv_save).performClick();
        waitFor(activity::isFinishing);
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /doctor/im/group/type/update/v1.0")
                && requests.contains("\"id\":8") && requests.contains("\"maxDay\":60"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls done every 10 ms for up to 8000 ms, running pending main-looper tasks each round so
     * callbacks posted by network answers get delivered; it never throws on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
