/*
 * Drives a workroom's add-patient screen against a local ApiServer that answers one canned
 * qrcode/list/info response and records each request line in log. startServer writes that JSON
 * into a temp directory, starts the server on a free port and points the doctor.api.server
 * property at it. The test builds the activity with workroom_id 5 and pumps the main looper until
 * the personal card turns visible. It then checks the titles, mode labels and department tips
 * bound from the response, taps the personal card and inspects the intent Robolectric recorded as
 * started.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** Add patient: the workroom's two QR code cards show their titles, tips and mode; a card opens its code. */
@RunWith(RobolectricTestRunner.class)
public class NStudioAddPatientTest {

    /**
     * Shared by startServer and stopServer; static because JUnit's class-level hooks can only
     * reach static state.
     */
    private static ApiServer server;
    /**
     * Collects the server's request lines for the whole class; assertions search it and pass it as
     * the failure message, so a failure prints every request seen.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("addpatient-api");
        // The relative path names the method and endpoint, matching the GET
        // /api/studio/v2/qrcode/list/info request the test later expects in the log.
        Path file = data.resolve("GET/api/studio/v2/qrcode/list/info.json");
        Files.createDirectories(file.getParent());
        // The second show_qrcode entry (type 2) is the selected one; its tip_name and short_name
        // are expected on the mode labels and its qrcode_type in the started intent, so flipping
        // selected changes three assertions.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"business_name\":\"心内科工作室\",\"doc_name\":\"王医生\","
                + "\"workroom_personal\":{\"tips\":[\"扫码成为个人患者\",\"可在列表中查看\"]},"
                + "\"workroom\":{\"tips\":[\"扫码加入科室\",\"科室医生均可查看\"]},"
                + "\"show_qrcode\":[{\"qrcode_type\":1,\"tip_name\":\"微信小程序码\",\"short_name\":\"小程序\",\"selected\":false},"
                + "{\"qrcode_type\":2,\"tip_name\":\"公众号二维码\",\"short_name\":\"公众号\",\"selected\":true}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port, read back through getPort for the property;
        // the PrintStream autoflushes, so each logged line reaches log as soon as it is printed.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        // Cleared before stopping so no later class inherits an address whose server is gone.
        System.clearProperty("doctor.api.server");
        server.stop();
        Thread.sleep(850); // the app-wide tap guard would otherwise swallow the next test's first tap
    }

    /**
     * Polls done for up to 8 s, draining the main looper's queued work each round so posted
     * callbacks run, and sleeping so other threads get time; on timeout it returns quietly and
     * leaves the next assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Casts whatever view has the id to TextView; a missing id throws NullPointerException, a view
     * of another type ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theQrCodeCardsShowTheirTextsAndOpenTheCode() throws Exception {
        // Reset before the activity exists, so its first request is made after doctor.api.server
        // points at this class's server.
        NetworkUtil.resetRetrofit();
        NStudioAddPatientActivity activity = Robolectric.buildActivity(NStudioAddPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NStudioAddPatientActivity.class).putExtra("workroom_id", 5))
                .setup().get();
        View personal = activity.findViewById(R.id.cardview_personal_qrcode);
        // The personal card becoming visible is the sign the response has been bound; the texts
        // below are read only after that.
        waitFor(() -> personal.getVisibility() == View.VISIBLE);
        assertTrue(log.toString(), log.toString().contains("GET /api/studio/v2/qrcode/list/info?workroom_id=5"));
        // The personal title is business_name and doc_name joined by a double dash, while the
        // department title below is business_name alone.
        assertEquals("心内科工作室——王医生", text(activity.getWindow().getDecorView(), R.id.tv_personal_qrcode_title));
        assertEquals("心内科工作室", text(activity.getWindow().getDecorView(), R.id.tv_department_qrcode_title));
        assertEquals("公众号二维码", text(activity.getWindow().getDecorView(), R.id.tv_qr_code_mode));
        assertEquals("公众号", text(personal, R.id.cardview_personal_qrcode_mode));
        View tips = activity.findViewById(R.id.rcv_department_qrcode_tips);
        // The list has no real window here, so it is measured and laid out by hand at 1080 wide
        // and at most 1920 tall for its rows to be created; child 1 is then the second department
        // tip.
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 1080, tips.getMeasuredHeight());
        assertEquals("科室医生均可查看", text(((android.view.ViewGroup) tips).getChildAt(1), R.id.tv_department_qrcode_tips));

        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        personal.performClick();
        // getNextStartedActivity pops the oldest recorded start, so this is the intent the click
        // produced; qrcode_type 2 comes from the selected show_qrcode entry.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DepartmentPersonalQrcodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", -1));
        assertEquals(2, next.getIntExtra("qrcode_type", -1));
    }
}
