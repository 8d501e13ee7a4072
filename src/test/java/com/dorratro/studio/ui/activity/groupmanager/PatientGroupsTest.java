/*
 * Exercises the custom group list and the group editor it opens, against a stub API seeded with
 * two groups, one group detail and an upsert answer. The first test follows a tap on a listed
 * group into the editor, renames the group and checks the saved request. The second swaps the list
 * stub for an empty one, posts the refresh event and checks that the list empties. Both tests
 * share the static data directory and log. The list stub is restored in a finally block, so the
 * order the tests run in does not matter.
 */
package com.dorratro.studio.ui.activity.groupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Patient groups: the custom groups are listed, and a tapped group is renamed and saved. */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupsTest {

    private static ApiServer server;
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Kept as a constant so the list stub can be restored after the second test overwrites it;
     * group 32 has user_count 5.
     */
    private static final String GROUPS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"groups\":["
            + "{\"id\":31,\"name\":\"随访组\",\"user_count\":3},{\"id\":32,\"name\":\"重点关注\",\"user_count\":5}]}}";

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("groups-api");
        write(data, "GET/api/studio/v2/patient/groups.json", GROUPS);
        // The detail stub is for group 32 in workroom 5, the group the first test opens. Its name
        // is what the editor field is expected to show.
        write(data, "GET/api/studio/v2/patient/groups/detail.json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"group_id\":32,\"workroom_id\":5,\"name\":\"重点关注\",\"user_count\":5}}");
        write(data, "POST/api/studio/v2/patient/groups/upsert.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"group_id\":32}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates parent directories and overwrites any existing file, which is how the second test
     * swaps the list stub.
     */
    static void write(Path data, String name, String json) throws Exception {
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
     * Runs the main looper, sleeps 10 ms and stops after 8 s at most. It never fails by itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aCustomGroupIsRenamed() throws Exception {
        // Reset before the activity is built, so the client uses the stub address.
        NetworkUtil.resetRetrofit();
        CustomGroupActivity groups = Robolectric.buildActivity(CustomGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomGroupActivity.class).putExtra("workroomId", 5).putExtra("tab", 1))
                .setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_rules);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand at 1080 by 1920 so its rows exist as children
        // and getChildAt(1) returns the second row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is group 32, whose user_count 5 is shown as 5人.
        assertEquals("5人", ((TextView) list.getChildAt(1).findViewById(R.id.tv_use_number)).getText().toString());

        list.getChildAt(1).performClick();
        // The started intent is taken from the application's shadow and used to build the editor,
        // so the editor gets exactly the extras the list put in it; here that is group_id 32 as an
        // int.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(32, edit.getIntExtra("group_id", 0));
        AddOrEditGroupActivity editor = Robolectric.buildActivity(AddOrEditGroupActivity.class, edit).setup().get();
        EditText name = editor.findViewById(R.id.et_warning_name);
        waitFor(() -> "重点关注".equals(name.getText().toString()));
        // The save control is expected to be visible when editing existing group 32.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.csb_change).getVisibility());
        name.setText("重点随访");
        // Saving posts the upsert and then finishes the editor, which is what the next wait checks
        // for.
        editor.findViewById(R.id.csb_change).performClick();
        waitFor(editor::isFinishing);

        String requests = log.toString("UTF-8");
        // The raw log holds the form fields in the order group_id, name, workroom_id, with the new
        // name percent-encoded.
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/groups/upsert")
                && requests.contains("group_id=32&name=%E9%87%8D%E7%82%B9%E9%9A%8F%E8%AE%BF&workroom_id=5"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void groupsGoneFromTheServerAreTakenOffTheList() throws Exception {
        NetworkUtil.resetRetrofit();
        CustomGroupActivity groups = Robolectric.buildActivity(CustomGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomGroupActivity.class).putExtra("workroomId", 5).putExtra("tab", 1))
                .setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_rules);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Only the list stub changes. The activity is already showing two groups, so an empty list
        // on screen can only come from a reload.
        write(data, "GET/api/studio/v2/patient/groups.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"groups\":[]}}");
        try {
            // The event carries true under the tag WarningSettingListActivity.refresh, and the
            // list is expected to reload on it; the stub change makes that reload visible.
            EventBus.getDefault().post(true, "WarningSettingListActivity.refresh");
            View noData = groups.findViewById(R.id.rl_nodata);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, noData.getVisibility());
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            write(data, "GET/api/studio/v2/patient/groups.json", GROUPS);
        }
    }
}
