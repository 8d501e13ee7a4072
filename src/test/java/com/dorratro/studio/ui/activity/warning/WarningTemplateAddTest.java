/*
 * Drives the warning-template screens against a local stub API and checks what they send and show.
 * startServer writes one JSON answer per endpoint into a temp directory, starts the stub server on
 * it and points the doctor.api.server property at its port. Each test then resets Retrofit, so
 * this must happen after setup has set the property. The stub's request log goes into one shared
 * buffer, which count() searches and the assertions read. waitFor() advances the main looper while
 * real time passes, so network replies can arrive and be handled between checks.
 */
package com.dorratro.studio.ui.activity.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.view.CustomSeekbar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A new warning template from the template list is saved with id 0, the list reloads and the editor closes. */
@RunWith(RobolectricTestRunner.class)
public class WarningTemplateAddTest {

    private static ApiServer server;
    /**
     * The buffer is never cleared, so every count sees all requests made so far by any test in the
     * class.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("warning-add-api");
        // Each file name is the HTTP method followed by the request path plus .json. This one
        // answers the template list with two templates.
        write(data, "GET/api/studio/v2/warning/template.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"templates\":["
                + "{\"id\":71,\"name\":\"夜间方案\",\"user_count\":2},{\"id\":72,\"name\":\"控糖方案\",\"user_count\":1}],\"default\":[]}}");
        StringBuilder areas = new StringBuilder();
        // Builds eight range entries, one per type from 1 to 8, with a comma before every entry
        // except the first. Types 1–5 get max 30 and range_max 10, and types 6–8 get max 250 and
        // range_max 160. All of them share recommend_min 4, which the minus-sign test expects
        // back.
        for (int type = 1; type <= 8; type++) {
            areas.append(type > 1 ? "," : "").append("{\"type\":").append(type).append(",\"min\":0,\"max\":")
                    .append(type < 6 ? 30 : 250).append(",\"range_min\":3,\"range_max\":").append(type < 6 ? 10 : 160)
                    .append(",\"range_min_percent\":15,\"range_max_percent\":85,\"recommend_min\":4,\"recommend_max\":8}");
        }
        write(data, "GET/api/warning/template/get/initVal.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[" + areas + "]}");
        // The save answer. The test only checks that the editor closes and the list is fetched
        // again, not the id returned here.
        write(data, "POST/api/studio/v2/warning/template/upsert.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"88\"}}");
        // With port 0, the property is built from whatever port getPort() reports after start().
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        // A click accepted in one test would otherwise fall within the app's click debounce and
        // make the next test's first tap be ignored.
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void newTemplateSavesRefreshesTheListAndCloses() throws Exception {
        NetworkUtil.resetRetrofit();
        WarningSettingListActivity list = Robolectric.buildActivity(WarningSettingListActivity.class).setup().get();
        // The trailing space keeps the upsert POST from matching, so one hit means the list has
        // been fetched exactly once.
        waitFor(() -> count("GET /api/studio/v2/warning/template ") == 1);
        list.findViewById(R.id.csb_add).performClick();
        // The add button only starts the editor. The test builds the editor from the captured
        // intent so it receives the extras the list sent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        WarningAddAndChangeActivity editor = Robolectric.buildActivity(WarningAddAndChangeActivity.class, intent).setup().get();
        // A value at index 2 appears once the initVal ranges have been applied to the seekbar,
        // which shows the editor has loaded.
        waitFor(() -> !((CustomSeekbar) editor.findViewById(R.id.seekbar_pressure_bpm)).getValue(2).isEmpty());
        // Runs one simulated second of queued main-looper work before the name is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) editor.findViewById(R.id.et_warning_name)).setText("夜班方案");

        editor.findViewById(R.id.csb_add).performClick();
        // Saving must both finish the editor and cause a second list GET, the list's reload.
        waitFor(() -> editor.isFinishing() && count("GET /api/studio/v2/warning/template ") == 2);
        assertTrue(editor.isFinishing());
        String sent = log.toString("UTF-8");
        // The whole log is the failure message. The body must carry id=0 for a new template and
        // the name in its percent-encoded form.
        assertTrue(sent, sent.contains("POST /api/studio/v2/warning/template/upsert") && sent.contains("id=0")
                && sent.contains("name=%E5%A4%9C%E7%8F%AD%E6%96%B9%E6%A1%88"));
        assertEquals(2, count("GET /api/studio/v2/warning/template "));
    }

    @Test
    public void aLoneMinusSignInARangeFieldFallsBackToTheRecommendedValue() throws Exception {
        NetworkUtil.resetRetrofit();
        WarningAddAndChangeActivity editor = Robolectric.buildActivity(WarningAddAndChangeActivity.class).setup().get();
        CustomSeekbar bpm = editor.findViewById(R.id.seekbar_pressure_bpm);
        waitFor(() -> !bpm.getValue(2).isEmpty());
        EditText left = bpm.findViewById(R.id.edittext_left);
        left.setText("-");

        // A lone "-" is not a number, so the field falls back to recommend_min, which is 4 in
        // every initVal entry.
        left.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("4", bpm.getValue(1));
    }

    private static int count(String request) {
        String s = log.toString();
        int n = 0;
        // Each search restarts one character after the previous hit, so overlapping hits count
        // too. For example, two list GETs in the log give 2.
        for (int i = s.indexOf(request); i >= 0; i = s.indexOf(request, i + 1)) n++;
        return n;
    }

    /** Lets the network answer while the main looper runs its frames, as on a device. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 8 s of real time. Each round advances the main looper by 20 ms of
        // simulated time and then sleeps 10 ms so network threads can deliver. On timeout it
        // returns quietly, and the assertion that follows fails instead.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
