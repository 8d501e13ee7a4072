/*
 * Runs screens under Robolectric against a local ApiServer whose answers are JSON files in a temp
 * directory, each stored under a method folder and the request path plus .json. All files are
 * written once before the first test. One buffer keeps the server's request log, and the
 * assertions search it for expected request lines. Each test resets NetworkUtil's Retrofit, builds
 * a screen, then polls the main looper until the network answers have arrived. The server and the
 * doctor.api.server property are set up once for the class and cleared after the last test.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.SplashActivity;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.login.LoginActivity;
import com.flyco.tablayout.CommonTabLayout;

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
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The start path (splash, log-in, the main screen's tabs) and two patient screens (labels, file) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathAndPatientScreensTest {

    private static ApiServer server;
    /**
     * This buffer is never cleared, so by a later test it also holds every earlier test's
     * requests. Assertions only check that an expected line appears somewhere in it, and several
     * pass the whole log as the failure message.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("start-api");
        // The stand-in's own answers (version check, agreements, log-in, common data, channels)
        // plus this test's.
        Path dir = Paths.get("").toAbsolutePath();
        // The working directory may be a module rather than the project root, so this climbs
        // through parent directories until one holds a stubs folder.
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path standIn = dir.resolve("stubs/api-server/data");
        try (Stream<Path> files = Files.walk(standIn)) {
            // Casting the method reference to Iterable lets a for-each walk the stream, which the
            // try then closes. Each file keeps its path relative to the source folder. The temp
            // directory starts empty, so Files.copy never meets an existing target.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = data.resolve(standIn.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // This is written after the copy. Files.write with no options truncates a file that is
        // already there, so this test's answers replace copied ones at the same path.
        Path labels = data.resolve("GET/api/studio/v1/patient/label_act/show.json");
        Files.createDirectories(labels.getParent());
        // Label 3 comes back already selected and label 7 does not, which sets up the save
        // assertion in the labels test.
        Files.write(labels, ("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":3,\"label\":\"高血压\",\"selected\":true},"
                + "{\"id\":7,\"label\":\"糖尿病\",\"selected\":false}]}").getBytes(StandardCharsets.UTF_8));
        // classify_disease holds two entries whose names the patient file screen is expected to
        // join with a comma.
        write(data, "GET/api/studio/v2/patient/detail.json", "{\"code\":200,\"msg\":\"success\",\"data\":{"
                + "\"user_info\":{\"name\":\"王芳\",\"cell\":\"13900001111\",\"show_info\":\"女 56岁\"},"
                + "\"wechat\":{\"head_image\":\"\"},\"remark\":\"\",\"im_switch\":true,"
                + "\"assessment_scale_h5_url\":\"\",\"health_record_h5_url\":\"\","
                + "\"labels\":[],\"classify_disease\":[{\"id\":1,\"name\":\"高血压\"},{\"id\":2,\"name\":\"糖尿病\"}]}}");
        write(data, "GET/api/studio/v2/patient/hosp/project/list.json", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        // Port 0 is passed in, and the port actually used is read back with getPort for the
        // property.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(Path data, String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 8000 ms of wall time, running pending main-looper tasks and sleeping 10
        // ms each round so background network threads can post their results. On timeout it
        // returns without failing, leaving the caller's assertion to report the problem.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Unlike waitFor, each round advances the main looper's clock by 100 ms, so delayed posts also
     * fire. It returns the first activity start recorded by the application shadow, or null after
     * 8000 ms.
     */
    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    /** Without a log-in the splash opens the log-in screen; a log-in opens the main screen with its five tabs. */
    @Test
    public void splashLeadsThroughLoginToTheMainScreenWithItsTabs() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume. The next screen is only recorded as a started
        // Intent, not built, so each later screen is built by hand from that Intent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted(app);
        // Using the request log as the message shows which calls the splash made if a different
        // screen, or none, opened.
        assertEquals("requests: " + log.toString("UTF-8"), LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        login.findViewById(R.id.btn_login).performClick();
        next = nextStarted(app);
        assertEquals("requests: " + log.toString("UTF-8"), StudioMainActivity.class.getName(), next.getComponent().getClassName());

        StudioMainActivity main = Robolectric.buildActivity(StudioMainActivity.class, next).setup().get();
        // Half a second of looper time lets posted and delayed work run before the tab titles are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        // There are five tabs. Titles are checked at positions 1, 2 and 4, and position 2 is
        // compared to a literal rather than a string resource.
        assertEquals(5, tabs.getTabCount());
        assertEquals(main.getString(R.string.title_conversation), tabs.getTitleView(1).getText().toString());
        assertEquals("工作台", tabs.getTitleView(2).getText().toString());
        assertEquals(main.getString(R.string.title_personal), tabs.getTitleView(4).getText().toString());
    }

    /** A patient's labels load with his own ticked; ticking another and saving sends both ids. */
    @Test
    public void labelsLoadAndTheTickedOnesAreSaved() throws Exception {
        NetworkUtil.resetRetrofit();
        // The id extra 9 is expected as the user_id of both the labels request and the save
        // request, as the log assertions below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class).putExtra("id", 9);
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_1);
        // The two rows match the two labels in the answer file; rows exist as children only once
        // the adapter has bound them.
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("糖尿病", ((TextView) list.getChildAt(1).findViewById(R.id.csb_stu)).getText().toString());
        // Clicking the second row's ll_1 ticks label 7, while label 3 stays ticked from the
        // answer's selected flag.
        list.getChildAt(1).findViewById(R.id.ll_1).performClick();
        // Saving is expected to finish the screen, so waiting on isFinishing also waits for the
        // save answer.
        activity.findViewById(R.id.csb_release).performClick();
        waitFor(activity::isFinishing);

        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("GET /api/studio/v1/patient/label_act/show?user_id=9"));
        // %2C is the URL-encoded comma. Ids 3 then 7, each followed by a comma, give 3,7, which
        // encodes to 3%2C7%2C.
        assertTrue(requests, requests.contains("PUT /api/studio/v1/patient/label_act/save")
                && requests.contains("label_ids=3%2C7%2C") && requests.contains("user_id=9"));
        assertTrue(activity.isFinishing());
    }

    /** The patient file shows the name, phone and diseases the detail request returns for the patient it was opened with. */
    @Test
    public void patientFileShowsThePatientsDetail() throws Exception {
        NetworkUtil.resetRetrofit();
        // The detail answer file has no id in its path, so the assertions check the shown fields
        // rather than which id was requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientFileActivity.class).putExtra("id", 7);
        PatientFileActivity activity = Robolectric.buildActivity(PatientFileActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // An empty name means the detail answer has not been shown yet.
        waitFor(() -> name.getText().length() > 0);
        assertEquals(log.toString("UTF-8"), "王芳", name.getText().toString());
        assertEquals("13900001111", ((TextView) activity.findViewById(R.id.tv_cell)).getText().toString());
        // Expected: the two classify_disease names, joined by a comma with no space.
        assertEquals("高血压,糖尿病", ((TextView) activity.findViewById(R.id.tv_disease_text)).getText().toString());
    }
}
