/*
 * Checks a group's service-term screen against a stub API whose terms response each test writes
 * for itself. startServer only starts ApiServer on an empty temporary directory. terms wraps a
 * data payload in a success envelope and writes it to the terms path, and forgetTheTerms deletes
 * that file after each test so no test sees another's stub. open resets the client and launches
 * the activity with workroom, user and group ids, and waitFor drains the main looper until the
 * list shows the expected rows. The request log is static and keeps growing across both tests.
 */
package com.dorratro.studio.ui.activity.groupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.HltNetworkUtil;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A group's service terms: each term with its dates and state, and the renew entry the server allows. */
@RunWith(RobolectricTestRunner.class)
public class GroupServiceTimeTest {

    private static ApiServer server;
    /**
     * Kept static so that terms and forgetTheTerms, which run per test, reach the directory the
     * server was started on.
     */
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("service-time-api");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @After
    public void forgetTheTerms() throws Exception {
        // Uses deleteIfExists, so cleanup also passes when a test never wrote terms.
        Files.deleteIfExists(data.resolve("POST/doctor/im/group/service/terms/v2.0.json"));
    }

    /**
     * json is only the data value. For example, {"renew":false,"list":[]} is served as
     * {"code":200,"msg":"success","data":{"renew":false,"list":[]}}.
     */
    private static void terms(String json) throws Exception {
        Path to = data.resolve("POST/doctor/im/group/service/terms/v2.0.json");
        Files.createDirectories(to.getParent());
        Files.write(to, ("{\"code\":200,\"msg\":\"success\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static GroupServiceTimeActivity open() throws Exception {
        HltNetworkUtil.resetRetrofit();
        // All three ids are passed as strings. The group_id grp3001 is the value the first test
        // later finds in the request body.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupServiceTimeActivity.class)
                .putExtra("workroomd_id", "12").putExtra("user_id", "2001").putExtra("group_id", "grp3001");
        return Robolectric.buildActivity(GroupServiceTimeActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper, then sleeps 10 ms, until done holds or 8 s pass. It never fails by
     * itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void termsAreListedWithTheirStateAndTheRenewEntry() throws Exception {
        terms("{\"renew\":true,\"list\":[{\"imGroupDocTypeName\":\"控糖服务包\",\"startDate\":\"2026-12-01\",\"endDate\":\"2027-03-01\",\"status\":1},"
                + "{\"imGroupDocTypeName\":\"血压随访\",\"startDate\":\"2026-06-01\",\"endDate\":\"2026-12-01\",\"status\":2}]}");
        GroupServiceTimeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv);
        // The stub holds two terms, so two rows are expected; row 1 is the second term, 血压随访.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        assertEquals("血压随访", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        // Each row joins its start date and end date with " ~ ".
        assertEquals("2026-06-01 ~ 2026-12-01", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        // renew true in the stub shows the renew entry; with renew false, the next test expects it
        // to be GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_right).getVisibility());
        // The group id is checked in quoted JSON form, so this request carries a JSON body rather
        // than form fields.
        assertTrue(log.toString("UTF-8").contains("\"group_id\":\"grp3001\""));
    }

    /** No terms: the no-data view stands in the list (a plain layout under the adapter's data-binding holder). */
    @Test
    public void noTermsShowTheNoDataView() throws Exception {
        terms("{\"renew\":false,\"list\":[]}");
        GroupServiceTimeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv);
        // With an empty list, the adapter still reports one item: the no-data view.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out at a fixed 320 by 400 so it creates a child for that item before
        // getChildCount is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_right).getVisibility());
    }
}
