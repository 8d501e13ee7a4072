/*
 * Checks choosing a service group's assistant. The setting screen opens the picker, the picker
 * lists team members from the team-info reply, and the ticked member's name comes back to the
 * setting screen. Robolectric only records started activities, so the picker is built by hand from
 * the intent the setting screen started. Both screens stay alive, so the result can be read on the
 * first one. The team reply holds two invitable members and the manager.
 */
package com.dorratro.studio.ui.activity.servicegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Picking the assistant doctor of a service group against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssistantPickScreenTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("assistant-api");
        // Three members are listed, the last flagged is_manager; the picker is expected to leave
        // that one out.
        write(data, "GET/api/studio/v1/workroom/team-info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"team_name\":\"张医生团队\",\"assistant_doc\":{\"doc_id\":0},\"invite_list\":[{\"doc_id\":201,\"name\":\"周医助\",\"career_name\":\"医生助理\",\"status\":1},{\"doc_id\":202,\"name\":\"郑医助\",\"career_name\":\"健康管理师\",\"status\":1},{\"doc_id\":1001,\"name\":\"张医生\",\"status\":1,\"is_manager\":true}]}}");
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

    @Before
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }


    /** "助理医生" lists the team's members but the manager; the ticked one becomes the group's assistant. */
    @Test
    public void assistantIsPicked() throws Exception {
        // The setting screen is built first and kept, because the chosen name is read from it at
        // the end.
        ServiceGroupSettingActivity setting = Robolectric.buildActivity(ServiceGroupSettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_assistant).performClick();
        // The started intent is taken off the queue and reused to build the picker, so the picker
        // gets the same intent, extras included.
        Intent pick = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(com.dorratro.studio.ui.activity.servicegroup.yz.DoctorAssistantDoctorActivity.class.getName(),
                pick.getComponent().getClassName());

        com.dorratro.studio.ui.activity.servicegroup.yz.DoctorAssistantDoctorActivity picker = Robolectric.buildActivity(
                com.dorratro.studio.ui.activity.servicegroup.yz.DoctorAssistantDoctorActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rcv_assistant_doctor_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // two members and the footer note
        layOut(list);
        // Position 1 is the second member in the order of the reply.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(log.toString("UTF-8"), "郑医助", ((TextView) second.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("健康管理师", ((TextView) second.findViewById(R.id.tv_doctor_level_name)).getText().toString());
        Thread.sleep(850); // list taps within 800 ms of the last one, in any list, are ignored
        // The row tap ticks the member, and the tap on tv_assistant_name is expected to confirm
        // the choice and finish the picker.
        second.performClick();
        picker.findViewById(R.id.tv_assistant_name).performClick();
        // One looper pass runs the work posted by the confirm before either screen is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
        // The name must reach the setting screen that is still open, which was never rebuilt.
        assertEquals("郑医助", ((TextView) setting.findViewById(R.id.tv_assistant)).getText().toString());
    }

    /**
     * Measures at the full 1080 width and up to 1920 high, then lays out, so RecyclerView binds
     * view holders for the positions.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Runs the main looper every 10 ms until the condition holds or 8 seconds pass, and returns
     * silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
