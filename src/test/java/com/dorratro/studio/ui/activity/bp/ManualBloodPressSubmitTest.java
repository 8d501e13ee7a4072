/*
 * Drives the manual blood-pressure screen under Robolectric and checks the save request it sends
 * to a local ApiServer. startServer starts the server on port 0 with an empty temporary directory
 * and a PrintStream into log, then points the doctor.api.server property at the port the server
 * reports. The test fills the three inputs it finds by hint and clicks the view whose text is 提交.
 * It pumps the main looper until the activity finishes, then cuts the logged text down to the save
 * call's JSON body and checks its fields.
 */
package com.dorratro.studio.ui.activity.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratro.doctor.network.NetworkUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.util.ArrayList;
import java.util.List;

import stubs.apiserver.ApiServer;

/** Entering a blood pressure by hand: the inputs labelled systolic, diastolic and pulse are sent as sbp, dbp and pulse. */
@RunWith(RobolectricTestRunner.class)
public class ManualBloodPressSubmitTest {

    private static ApiServer server;
    /**
     * Static and never cleared, so it gathers everything the server prints for the whole class;
     * the test searches it for the request line instead of reading it whole.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, which is why the property below is built from
        // getPort() and not from a fixed number.
        server = new ApiServer(0, Files.createTempDirectory("manual-bp-api"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes do not pick up a
        // port that is no longer served.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The inputs of the screen whose hint is the given one, in screen order. */
    private static List<EditText> inputsHinted(View v, String hint, List<EditText> found) {
        // Depth-first: a node is checked before its children, and children are visited in index
        // order, so the list follows screen order; callers take get(0), which throws
        // IndexOutOfBoundsException and fails the test if no input has that hint.
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) found.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) inputsHinted(((ViewGroup) v).getChildAt(i), hint, found);
        return found;
    }

    /**
     * Returns the first TextView, buttons included, whose text equals the given string in the same
     * depth-first order, or null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void theLabelledReadingIsSentAsSystolicDiastolicAndPulse() throws Exception {
        // Reset before the activity is built; the server property was already set in startServer.
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualBloodPressMeasureActivity.class)
                .putExtra("user_id", 501).putExtra("saas_project_id", 3).putExtra("target_id", 12).putExtra("hosp_id", 7);
        ManualBloodPressMeasureActivity activity = Robolectric.buildActivity(ManualBloodPressMeasureActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        inputsHinted(root, "请输入收缩压", new ArrayList<>()).get(0).setText("128");
        inputsHinted(root, "请输入舒张压", new ArrayList<>()).get(0).setText("82");
        inputsHinted(root, "请输入脉搏", new ArrayList<>()).get(0).setText("72");
        View submit = withText(root, "提交");
        assertNotNull(submit);
        submit.performClick();
        // Polls for at most 8000 ms, idling the main looper so callbacks posted from network
        // threads run, with 10 ms sleeps between rounds; on timeout the loop just ends and the
        // assertions below report the failure.
        for (long end = System.currentTimeMillis() + 8000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }

        String requests = new String(log.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(requests, requests.contains("POST /api/studio/v2/measure/bp/save"));
        // The first '{' after the first save request line starts the body; it is then cut at the
        // next newline, or kept to the end of the log, so the JSON has to sit on one line.
        String body = requests.substring(requests.indexOf('{', requests.indexOf("POST /api/studio/v2/measure/bp/save")));
        JsonObject sent = JsonParser.parseString(body.substring(0, body.indexOf('\n') < 0 ? body.length() : body.indexOf('\n'))).getAsJsonObject();
        assertEquals(501, sent.get("user_id").getAsInt());
        // Exactly one reading must be sent for the three filled inputs.
        assertEquals(1, sent.getAsJsonArray("measure_data").size());
        JsonObject reading = sent.getAsJsonArray("measure_data").get(0).getAsJsonObject();
        assertEquals(128, reading.get("sbp").getAsInt());
        assertEquals(82, reading.get("dbp").getAsInt());
        assertEquals(72, reading.get("pulse").getAsInt());
        assertTrue(activity.isFinishing());
    }
}
