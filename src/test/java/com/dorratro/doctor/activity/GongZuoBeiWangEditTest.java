/*
 * Builds the work-memo editor with a memo id and content in its intent, replaces the content and
 * submits. It then checks the PUT to that memo, the success toast and that the editor closed. The
 * server gets an empty data directory, so it has no reply files; the test relies on what the
 * server logs and on the screen's own reaction.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/** A logged-in doctor edits a work memo: the new content is put to the memo and the editor closes. */
@RunWith(RobolectricTestRunner.class)
public class GongZuoBeiWangEditTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed and the real port read back with getPort; autoflush puts each request
        // in log at once.
        server = new ApiServer(0, Files.createTempDirectory("memo-edit-api"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void anEditedMemoIsPutAndTheEditorCloses() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // Login status is stored before the editor is built.
        SharePreUtils.setLoginStatus(app, true);
        Intent intent = new Intent(app, GongZuoBeiWangActivity.class).putExtra("id", "7").putExtra("content", "周三下午查房");
        GongZuoBeiWangActivity editor = Robolectric.buildActivity(GongZuoBeiWangActivity.class, intent).setup().get();
        EditText content = editor.findViewById(R.id.et_yijianfankui_neirong);
        // The content extra must appear in the editor field as soon as the screen opens.
        assertEquals("周三下午查房", content.getText().toString());

        content.setText("周三下午查房，带上化验单");
        editor.findViewById(R.id.next).performClick();
        // Polls for up to 8 s, idling the main looper and sleeping 10 ms per round, until the
        // editor closes; on timeout the assertions below report it.
        for (long end = System.currentTimeMillis() + 8000; !editor.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // Form values reach the log percent-encoded, so decoding lets the Chinese content be
        // matched as typed.
        String requests = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        assertTrue(requests, requests.contains("PUT /api/memo/7") && requests.contains("content=周三下午查房，带上化验单"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
