/*
 * Tests deleting a custom label that two patients still use. The local ApiServer answers the user
 * count with 2, which the editor shows in tv_count. Pressing the right-hand button opens a confirm
 * dialog that quotes that count. Confirming it posts a form request to tag/del and finishes the
 * editor.
 */
package com.dorratro.studio.ui.activity.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.patient.tag.PatientTagList;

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

/** Deleting a label that patients still carry, confirmed in the submit tip. */
@RunWith(RobolectricTestRunner.class)
public class LabelDeleteTest {

    /**
     * One server serves the class, and its printed requests collect in log for the final
     * assertions.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("label-delete-api");
        // num 2 is the count that should appear both in tv_count and in the dialog text.
        write(data, "GET/api/studio/v2/tag/users/count.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"num\":2}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Makes the nested method/path folders and writes the JSON as UTF-8.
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
     * Idles the main looper in 10 ms steps for up to 8000 ms. It never fails on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Two patients carry the label: 删除 warns with the count; 确定 posts the label to tag/del and closes the editor. */
    @Test
    public void labelInUseIsDeletedAfterConfirming() throws Exception {
        NetworkUtil.resetRetrofit();
        PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO tag = new PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO();
        // Tag 15 of type custom is expected back as the form fields tag_id=15 and tag_type=custom.
        tag.tag_id = 15;
        tag.tag_type = "custom";
        tag.tag_name = "复诊";
        tag.editable = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLabelActivity.class)
                .putExtra("tagsBean", tag).putExtra("workroom_id", 12).putExtra("workroom_type", 1).putExtra("editable", tag.editable);
        EditLabelActivity activity = Robolectric.buildActivity(EditLabelActivity.class, intent).setup().get();
        // Waiting for the count matters: the dialog text is built from the count, so clicking
        // delete earlier could show a different message.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_count)).getText().toString().contains("2"));

        activity.findViewById(R.id.tv_right).performClick();
        // Robolectric's latest dialog is the one opened by the tv_right tap just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有2位患者正在使用该标签，\n 您确认删除吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // tv_opt2 is the confirming button of the tip. After this the delete request is sent and
        // the editor closes.
        dialog.findViewById(R.id.tv_opt2).performClick();
        waitFor(activity::isFinishing);
        String sent = log.toString("UTF-8");
        // The fields are checked as form-encoded pairs, not JSON, because the delete call sends a
        // form body.
        assertTrue(sent, sent.contains("POST /api/studio/v2/tag/del") && sent.contains("tag_id=15") && sent.contains("tag_type=custom"));
        assertTrue(activity.isFinishing());
    }
}
