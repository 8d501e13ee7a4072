/*
 * Exercises the notice template editor in its add and edit modes against an ApiServer rooted in an
 * empty JUnit temporary folder. No response files exist, so the test checks only what was sent and
 * that the screen finishes. Requests are read from the server log after URL decoding, so the form
 * fields compare as plain text. The add screen is opened with no extra and saved first. Its
 * request check must run before the edit screen saves, because the log keeps growing and the edit
 * request carries an id.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.TemplateListResponse;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.view.TitlebarView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The notice template editor as the template list opens it: a new template is added, a listed one edited. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTemplateEditTest {

    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Idles the main looper and sleeps 10 ms until the condition holds or 8000 ms pass, and
     * returns silently on timeout.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String sent() throws Exception {
        // Decodes the whole log with UTF-8 form decoding, so percent-encoded field values compare
        // directly against the Chinese text in the asserts.
        return URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
    }

    private static String titleOf(EditOrAddTemplateActivity activity) {
        // Reads the title text straight from the TitlebarView's tv_title field; the title is what
        // tells add mode from edit mode.
        return ((TitlebarView) activity.findViewById(R.id.title_view)).tv_title.getText().toString();
    }

    @Test
    public void aNoticeTemplateIsAddedThenEdited() throws Exception {
        NetworkUtil.resetRetrofit();
        EditOrAddTemplateActivity add = Robolectric.buildActivity(EditOrAddTemplateActivity.class).setup().get();
        assertEquals("添加通知模板", titleOf(add));
        ((TextView) add.findViewById(R.id.et_subject)).setText("复诊提醒");
        ((TextView) add.findViewById(R.id.et_content)).setText("请本周内回院复诊");
        add.findViewById(R.id.tv_save).performClick();
        // isFinishing turning true after the save is the signal to stop waiting.
        await(add::isFinishing);
        assertTrue(add.isFinishing());
        String requests = sent();
        // An add saves to template/store with subject and content and no id parameter. This check
        // only holds before the edit's request, which appends id=17.
        assertTrue(requests, requests.contains("POST /api/studio/v1/doc/notice/template/store")
                && requests.contains("subject=复诊提醒&content=请本周内回院复诊") && !requests.contains("&id="));

        Thread.sleep(900);
        TemplateListResponse.DataBean.NoticeTemplateBean template = new TemplateListResponse.DataBean.NoticeTemplateBean();
        template.id = "17";
        template.subject = "复诊提醒";
        template.content = "请本周内回院复诊";
        // Passing a template under the data extra switches the screen to edit mode, with the
        // subject filled in from that template.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrAddTemplateActivity.class).putExtra("data", template);
        EditOrAddTemplateActivity edit = Robolectric.buildActivity(EditOrAddTemplateActivity.class, intent).setup().get();
        assertEquals("重新编辑", titleOf(edit));
        assertEquals("复诊提醒", ((TextView) edit.findViewById(R.id.et_subject)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_content)).setText("请下周一回院复诊");
        edit.findViewById(R.id.tv_save).performClick();
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());
        requests = sent();
        // The edited request keeps the unchanged subject, carries the new content and ends with
        // the template's id.
        assertTrue(requests, requests.contains("subject=复诊提醒&content=请下周一回院复诊&id=17"));
    }
}
