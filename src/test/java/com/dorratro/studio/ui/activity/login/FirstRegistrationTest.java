/*
 * Walks a first-time doctor from log-in through the profile and licence screens to the final
 * doctor-info submit, checking the fields that request carries. The canned replies written in
 * startServer feed the screens: log-in marks the user as newly registered, the global data
 * supplies the title list, and the upload returns the licence image URL. Each screen is built from
 * the intent the one before it started, and results from screens that are not run are handed back
 * through receiveResult. Taps go through tap(), which waits out the app's shared click debounce
 * and then runs the work the tap posted on the main looper.
 */
package com.dorratro.studio.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.AuthRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A new doctor's first registration: log-in, the profile step, the licence step and its submit. */
@RunWith(RobolectricTestRunner.class)
public class FirstRegistrationTest {

    private static ApiServer server;
    /**
     * Receives the server's log of the requests it served; the checks at the end search it for the
     * final submit and for the fields in its body.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("first-registration-api");
        // is_new_register true is what makes log-in continue to the profile step with the
        // firstRegister extra set to true rather than opening the main screen.
        write(data, "POST/api/doc/login.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"token\":\"t1\",\"is_new_register\":true,"
                + "\"current_user\":{\"id\":\"1002\",\"cell\":\"13800000001\",\"docinfo\":{}}}}");
        // The title popup lists these in order, so item 1 is the second entry, whose value 2 is
        // later expected as job_rank.
        write(data, "GET/api/global.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"job_rank\":["
                + "{\"name\":\"主任医师\",\"value\":\"1\"},{\"name\":\"副主任医师\",\"value\":\"2\"}]}}");
        // This url is expected back as license_img in the final submit, which ties the picked
        // licence image to its upload.
        write(data, "POST/api/attach/upload.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"url\":\"/upload/license_1.jpg\"}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /** The app's click debounces are process-wide clocks: let them lapse so the next test's first tap counts. */
    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void write(Path data, String file, String json) throws Exception {
        // Creates any missing parent folders first, so a nested API path such as
        // POST/api/attach/upload.json can be written in one call.
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // idleFor advances the looper clock by 100 ms on each round, so delayed posts such as
            // dialog or adapter updates also run, not just work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Waits for the next activity the app starts and returns its intent, or null if none starts
     * within the wait.
     */
    private static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The one-element array lets the lambda hand out the intent it polled, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // started activity in the order they were started.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screens' clicks pass a shared 800 ms debounce. */
    private static void tap(View view) throws InterruptedException {
        // 850 ms clears the 800 ms debounce with 50 ms to spare, whatever screen took the previous
        // tap.
        Thread.sleep(850);
        view.performClick();
        // Idling runs the work the click posted, so a toast, dialog or started activity can be
        // read straight after tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text exactly equals text, or null
     * when none does; the callers click the result directly, so a missing button ends the test
     * with a NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String requests() throws Exception {
        return log.toString("UTF-8");
    }

    @Test
    public void newDoctorGoesFromLogInThroughProfileAndLicenceToDoctorInfoAdd() throws Exception {
        NetworkUtil.resetRetrofit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        login.findViewById(R.id.btn_login).performClick();
        Intent toProfile = nextStarted();
        // The request log serves as the failure message, so a log-in that went to the wrong screen
        // shows what was sent.
        assertEquals(requests(), BaseProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        assertTrue(toProfile.getBooleanExtra("firstRegister", false));

        // The profile step: its own check on an empty form, then name (as WriteInfoActivity returns it), birth date and sex.
        BaseProfileActivity profile = Robolectric.buildActivity(BaseProfileActivity.class, toProfile).setup().get();
        assertEquals("资质认证", ((TextView) profile.findViewById(R.id.tvTitle)).getText().toString());
        tap(profile.findViewById(R.id.csb_next));
        // With the form still empty, the next-step check stops at the birth date and reports it in
        // a toast.
        assertEquals("请填写出生年月日", ShadowToast.getTextOfLatestToast());
        tap(profile.findViewById(R.id.ll_name));
        // nextStarted() yields the intent the name row started, and the result comes back under
        // that intent with the name in the info extra.
        shadowOf(profile).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("info", "张医生"));
        tap(profile.findViewById(R.id.ll_birth));
        // The date dialog is confirmed with its preset value; only a date being present matters
        // for the next step.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        tap(profile.findViewById(R.id.ll_sex));
        // Confirming the sex dialog without a choice keeps its preset, which the submit later
        // sends as sex 0.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        tap(profile.findViewById(R.id.csb_next));
        Intent toLicence = nextStarted();
        assertEquals(LicenseUpload2Activity.class.getName(), toLicence.getComponent().getClassName());
        // The name entered on the profile screen is passed on inside the serializable authRequest
        // extra.
        assertEquals("张医生", ((AuthRequest) toLicence.getSerializableExtra("authRequest")).getName());

        // The licence step: hospital and department (as WriteInfoActivity returns them), a title, a licence image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LicenseUpload2Activity licence = Robolectric.buildActivity(LicenseUpload2Activity.class, toLicence).setup().get();
        tap(licence.findViewById(R.id.ll_hosp));
        shadowOf(licence).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("info", "上海市第一人民医院").putExtra("hospId", "31"));
        tap(licence.findViewById(R.id.ll_dept));
        shadowOf(licence).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("info", "内分泌科").putExtra("deptId", "501"));
        tap(licence.findViewById(R.id.ll_title));
        ListView titles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Position 1 picks the second title from the global reply, whose name the title field must
        // then show.
        titles.performItemClick(null, 1, 1);
        assertEquals("副主任医师", ((TextView) licence.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = licence.findViewById(R.id.gridImage);
        // Clicking grid cell 0 opens the popup with the image sources.
        grid.performItemClick(null, 0, 0);
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择").performClick();
        File image = File.createTempFile("licence", ".jpg");
        // The file holds only three bytes; the flow checks the upload URL the server returns, not
        // the image.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(licence).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The grid's adapter reports two cells once the picked image has been added.
        waitFor(() -> grid.getAdapter().getCount() == 2);

        tap(licence.findViewById(R.id.csb_next));
        waitFor(() -> {
            try {
                return requests().contains("/api/ehosp/v1/user/doctor/info/add");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Cutting the log at the first doctor-info request makes the checks below look only at
        // that request and anything logged after it.
        String sent = requests().substring(requests().indexOf("/api/ehosp/v1/user/doctor/info/add"));
        assertTrue(sent, sent.contains("\"name\":\"张医生\"") && sent.contains("\"sex\":\"0\""));
        assertTrue(sent, sent.contains("\"hosp_id\":\"31\"") && sent.contains("\"hosp_name\":\"上海市第一人民医院\""));
        // dept_id comes from the department result and job_rank 2 from the second title in the
        // global reply.
        assertTrue(sent, sent.contains("\"dept_id\":\"501\"") && sent.contains("\"job_rank\":\"2\""));
        assertTrue(sent, sent.contains("\"license_img\":\"/upload/license_1.jpg\""));
    }
}
