/*
 * Opens the group editor for group 7 of workroom 12 against a stub API that answers only the group
 * detail request, then deletes the group through the confirmation dialog. startServer writes that
 * one stub into a temporary directory, starts ApiServer and publishes its port in
 * doctor.api.server; stopServer reverses both. After the confirm tap, waitFor drains the main
 * looper until the editor finishes. The request log is then searched for the remove call and its
 * fields.
 */
package com.dorratro.studio.ui.activity.groupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Dissolving a patient group from its editor, confirmed in the tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupDeleteTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("group-delete-api");
        // group_id 7 and workroom_id 12 in the stub agree with the intent extras the editor is
        // launched with.
        write(data, "GET/api/studio/v2/patient/groups/detail.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"group_id\":7,\"workroom_id\":12,\"name\":\"高血压随访组\",\"user_count\":2}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates the parent directories first; an existing file is replaced.
     */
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

    /**
     * Runs the main looper and then sleeps 10 ms, until done holds or 8 s pass. A timeout is only
     * seen through the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** 解散分组 asks first; 确定 posts the group and workroom ids to groups/remove and closes the editor. */
    @Test
    public void groupIsDeletedAfterConfirming() throws Exception {
        // Reset before the editor is built, so its client targets the stub address set in
        // startServer.
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrEditGroupActivity.class)
                .putExtra("group_id", 7).putExtra("workroom_id", 12);
        AddOrEditGroupActivity activity = Robolectric.buildActivity(AddOrEditGroupActivity.class, intent).setup().get();
        // The dialog is read right after the click with no waiting, so it must be shown within the
        // click itself.
        activity.findViewById(R.id.csb_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("解散分组", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // tv_opt2 is the confirming button of the tip dialog.
        dialog.findViewById(R.id.tv_opt2).performClick();
        waitFor(activity::isFinishing);
        String sent = log.toString("UTF-8");
        // sent is the raw log, so the check matches the form fields group_id=7&workroom_id=12
        // exactly as logged.
        assertTrue(sent, sent.contains("POST /api/studio/v2/patient/groups/remove") && sent.contains("group_id=7&workroom_id=12"));
        assertTrue(activity.isFinishing());
    }
}
