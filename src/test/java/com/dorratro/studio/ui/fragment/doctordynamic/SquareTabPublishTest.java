/*
 * Checks that the square tab's publish button is visible, has a size and leads through the
 * publishing guide to the publish screen. startServer copies the shared stub answers from
 * stubs/api-server/data into a temp directory and adds a tips answer there. It then serves the
 * copy, so the added answer never touches the shared data. The test logs in through LoginActivity
 * and builds the main screen from the intent that log-in started. It waits for the square tab and
 * its child fragment to appear, then taps through the guide dialog and checks which activity
 * started last.
 */
package com.dorratro.studio.ui.fragment.doctordynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.login.LoginActivity;
import com.dorratro.studio.ui.activity.dynamic.PublishDynamicNewActivity;
import com.dorratro.studio.ui.fragment.DoctorReleaseFragment;
import com.dorratro.studio.ui.view.DocGuideDialog;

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
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.apiserver.ApiServer;

/** The square tab's publish button. */
@RunWith(RobolectricTestRunner.class)
public class SquareTabPublishTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("square-api");
        // Climbs from the working directory to the first directory that holds a stubs directory,
        // so the data is found whichever subdirectory the tests run from.
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path standIn = dir.resolve("stubs/api-server/data");
        // The stream from Files.walk holds open directory handles until closed, hence the
        // try-with-resources.
        try (Stream<Path> files = Files.walk(standIn)) {
            // The method reference to iterator turns the stream into an Iterable. This lets
            // IOException from the copy propagate out of a plain for loop, which a forEach lambda
            // would not allow.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Relativizing keeps each answer file's method-and-path layout under the new root.
                Path to = data.resolve(standIn.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // Written after the copy, so it replaces any copied tips answer with one whose status is
        // 2.
        Path tips = data.resolve("GET/api/studio/v2/doc/post/tips.json");
        Files.createDirectories(tips.getParent());
        Files.write(tips, ("{\"code\":200,\"msg\":\"success\",\"data\":{\"status\":2,\"title\":\"发布动态\",\"button\":\"去发布\","
                + "\"content\":\"分享您的专业见解\",\"color\":\"#1A73E8\",\"color_alpha\":1.0}}").getBytes(StandardCharsets.UTF_8));
        // The request log goes into a buffer that is never read, since this test asserts only on
        // screens.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Logs in on the log-in screen as a user would; returns the main screen it starts (the common data it fetched decides the tabs). */
    private static Intent logIn(Application app) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda store the intent it found while capturing an
        // effectively final variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The tab's fragment, once the main screen's pager has created it. */
    private static DoctorReleaseFragment tab(StudioMainActivity main) {
        // Returns null until the pager has created the tab; waitFor polls on exactly that.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoctorReleaseFragment) {
                return (DoctorReleaseFragment) f;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 8 s, draining the main looper and sleeping 10 ms each round. On timeout it
        // returns, and the next step fails.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The publish button can be seen and tapped; a first tap shows the publishing guide, whose button opens the publish screen. */
    @Test
    public void publishButtonOpensThePublishScreen() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // The main screen is built from the intent the log-in started, so it receives the extras
        // that log-in passed.
        StudioMainActivity main = Robolectric.buildActivity(StudioMainActivity.class, logIn(app)).setup().get();
        waitFor(() -> tab(main) != null && tab(main).getView() != null);
        DoctorReleaseFragment square = tab(main);
        // The publish button lives in a child fragment inside fl_doctor_release. The test waits
        // for both that fragment and its view, not just the tab.
        waitFor(() -> square.getChildFragmentManager().findFragmentById(R.id.fl_doctor_release) != null
                && square.getChildFragmentManager().findFragmentById(R.id.fl_doctor_release).getView() != null);
        View release = square.getChildFragmentManager().findFragmentById(R.id.fl_doctor_release).getView().findViewById(R.id.iv_release);
        assertEquals(View.VISIBLE, release.getVisibility());
        // Measuring without constraints gives the button its natural size. A zero width or height
        // would mean it cannot be seen or tapped.
        release.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(release.getMeasuredWidth() > 0 && release.getMeasuredHeight() > 0);
        // Drops activities started while the main screen loaded, so the next one read is the one
        // the guide starts.
        shadowOf(app).clearNextStartedActivities();

        release.performClick();
        // Waits until the latest dialog is a DocGuideDialog and is showing before looking for its
        // confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DocGuideDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.tv_confirm).performClick();
        // Runs the work the confirm click queued before reading the started activity.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishDynamicNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
