/*
 * Checks deletion of an existing common phrase from AddEditLanguageActivity. The activity gets a
 * CommonLanguageInfo.DataBean with id 32 in the data extra. The test clicks tv_right and takes the
 * dialog Robolectric reports as the latest shown, then checks its message and button label. It
 * clicks tv_opt2, waits until the activity finishes, and expects the DELETE request carrying id=32
 * in ApiServer's log. The server and the doctor.api.server property are set up once for the class
 * and removed in stopServer.
 */
package com.dorratro.studio.ui.activity.commonlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.CommonLanguageInfo;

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

/** Deleting a common phrase from its editor, confirmed in the tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonPhraseDeleteTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // No answer files are written here; the assertions rest only on the logged request line
        // and on the activity finishing.
        Path data = Files.createTempDirectory("phrase-delete-api");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Resolves the name under the data directory, creates missing parent directories, and writes
     * the JSON as UTF-8, replacing any file already at that path.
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
     * Polls for at most 8000 ms, idling the main looper and sleeping 10 ms each round; a timeout
     * is not reported here, so the assertions after it fail instead.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The editor's 删除 asks first; 确定 sends the phrase's id to the delete call and closes the editor. */
    @Test
    public void phraseIsDeletedAfterConfirming() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditLanguageActivity.class)
                .putExtra("data", new CommonLanguageInfo.DataBean(32, "下周记得复诊"));
        AddEditLanguageActivity activity = Robolectric.buildActivity(AddEditLanguageActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_right).performClick();
        // getLatestDialog gives the most recently shown dialog; if the click showed none, the next
        // line fails on a null or an older dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认删除此条常用语?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_content_2)).getText().toString());

        // tv_opt2 is the button whose label was just checked to be 确定.
        dialog.findViewById(R.id.tv_opt2).performClick();
        waitFor(activity::isFinishing);
        // 32 is the id given to the DataBean in the intent, and it must come back as the delete
        // call's id query parameter.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("DELETE /api/studio/v1/patient/intervene/template/delete?id=32"));
        assertTrue(activity.isFinishing());
    }
}
