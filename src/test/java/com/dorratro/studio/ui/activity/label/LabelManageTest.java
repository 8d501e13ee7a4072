/*
 * Runs label management end to end against a local ApiServer that serves a workroom's tag tree and
 * a user count of zero. The list activity shows one editable custom tag and one non-editable
 * system tag. Tapping the editable tag starts the editor, where the test renames it and saves. A
 * second editor built from the same intent then deletes it. The final checks look for the rename
 * body and a later tag/del request for tag 51 in the shared request log.
 */
package com.dorratro.studio.ui.activity.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Label management: the workroom's labels are listed; an editable label is renamed and then deleted. */
@RunWith(RobolectricTestRunner.class)
public class LabelManageTest {

    /**
     * Shared by the class. log keeps every request, so the rename and the delete can both be found
     * in it at the end.
     */
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("labels-api");
        // Tag 51 is custom and editable, and tag 52 is system and not editable. Only 51 is opened
        // in the editor.
        write(data, "GET/api/studio/v2/tag/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"label\":\"疾病标签\",\"show_label\":1,"
                + "\"children\":[{\"label\":\"自定义标签\",\"show_label\":1,\"key\":\"custom\",\"value\":\"7\",\"workroom_id\":5,\"workroom_type\":1,"
                + "\"children\":[{\"tag_id\":51,\"tag_type\":\"custom\",\"tag_name\":\"高危\",\"editable\":true},"
                + "{\"tag_id\":52,\"tag_type\":\"system\",\"tag_name\":\"普通\",\"editable\":false}]}]}]}");
        // A count of 0 lets the delete step finish the editor after tv_right without any confirm
        // dialog being clicked, unlike the two-patient case.
        write(data, "GET/api/studio/v2/tag/users/count.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"num\":0}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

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
     * Idles the main looper until the condition holds or 8000 ms pass. It returns without failing
     * on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Preorder depth-first search for the first TextView whose text matches exactly. It returns
     * null if there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anEditableLabelIsRenamedAndDeleted() throws Exception {
        NetworkUtil.resetRetrofit();
        // Here workroomId is passed as the string "5", together with a tag extra of "doc".
        LabelManageActivity labels = Robolectric.buildActivity(LabelManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LabelManageActivity.class)
                        .putExtra("workroomId", "5").putExtra("tag", "doc")).setup().get();
        View root = labels.getWindow().getDecorView();
        // Each pass measures and lays out the whole window. The wait ends when the second tag is
        // on screen, which means the full tree has been bound.
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return withText(root, "普通") != null;
        });
        assertNotNull(withText(root, "自定义标签"));
        // The tag's TextView is not clickable itself, so the loop climbs to the clickable row that
        // opens the editor.
        View tag = withText(root, "高危");
        while (!tag.isClickable()) tag = (View) tag.getParent();
        tag.performClick();

        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditLabelActivity.class.getName(), edit.getComponent().getClassName());
        EditLabelActivity editor = Robolectric.buildActivity(EditLabelActivity.class, edit).setup().get();
        // The confirm button is visible because the tag is editable.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.csb_confirm).getVisibility());
        ((EditText) editor.findViewById(R.id.et_tag)).setText("高危人群");
        editor.findViewById(R.id.csb_confirm).performClick();
        waitFor(editor::isFinishing);
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/studio/v2/tag/edit"));

        // The first editor is already finishing, so the same intent builds a fresh editor for the
        // delete step.
        EditLabelActivity deleter = Robolectric.buildActivity(EditLabelActivity.class, edit).setup().get();
        deleter.findViewById(R.id.tv_right).performClick();
        waitFor(deleter::isFinishing);

        String requests = log.toString("UTF-8");
        // The form body of the rename carries tag_type custom, the new name and tag_id 51.
        assertTrue(requests, requests.contains("tag_type=custom&name=%E9%AB%98%E5%8D%B1%E4%BA%BA%E7%BE%A4&tag_id=51"));
        // Only the log text from the delete request onward is searched, so tag_id=51 must appear
        // at or after tag/del and not only in the earlier rename.
        int del = requests.indexOf("POST /api/studio/v2/tag/del");
        assertTrue(requests, del >= 0 && requests.substring(del).contains("tag_id=51"));
    }
}
