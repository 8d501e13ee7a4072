/*
 * Drives the group message screen against a stub API that serves two common phrases, and checks
 * that picking one fills the message field. startServer writes the phrase list into a temporary
 * directory, starts ApiServer and publishes its port in doctor.api.server. The test opens the
 * phrase dialog and uses waitFor until that dialog is the latest one shown. It then lays out the
 * dialog's list and taps the second phrase.
 */
package com.dorratro.studio.ui.activity.groupmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.view.CommonlanguageDialog;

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

/** Picking a common phrase into the group message. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendCommonPhraseTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("group-send-phrase-api");
        // data is a bare array of phrases with ids 31 and 32. The second phrase's text is the one
        // expected in the message field.
        write(data, "GET/api/studio/v1/patient/intervene/template.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":31,\"content\":\"请按时服药\"},{\"id\":32,\"content\":\"下周记得复诊\"}]}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Creates parent directories and overwrites any existing file.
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
     * Runs the main looper and sleeps 10 ms, for up to 8 s. It returns without failing on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** 常用语 lists the phrases in the bottom dialog; the tapped one becomes the message text. */
    @Test
    public void pickedPhraseBecomesTheMessage() throws Exception {
        NetworkUtil.resetRetrofit();
        // Built with no intent, so this path needs no extras.
        GroupSendMessageActivity activity = Robolectric.buildActivity(GroupSendMessageActivity.class).setup().get();
        activity.findViewById(R.id.ll_common_phrases).performClick();
        // The wait checks the latest dialog's type rather than taking whatever dialog is shown
        // first, so it only passes once the phrase dialog itself is up.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonlanguageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_project);
        // A height of AT_MOST 1280 lets the list size itself to its content. The layout call then
        // creates the view holders that findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getAdapter().getItemCount());

        // Adapter position 1 is the second phrase.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("下周记得复诊", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        // The tap also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
