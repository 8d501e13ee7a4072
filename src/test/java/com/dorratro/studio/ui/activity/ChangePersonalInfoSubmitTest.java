/*
 * Drives the profile-change screens against a local ApiServer that answers from JSON files laid
 * out as METHOD/path.json under a temp folder and prints every request into the shared log buffer.
 * startServer writes the profile and channels answers, starts the server on a free port and puts
 * its address in the doctor.api.server property. Each test calls resetRetrofit before building a
 * screen, seeds Session with job ranks, walks the form and then searches the URL-decoded log for
 * the update POST and its fields. The second test edits the profile answer and restores the
 * original bytes in finally, so the first test always reads the file as startServer wrote it.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** A doctor's change of profile: the form shows the profile, a new title and a reason are picked and sent. */
@RunWith(RobolectricTestRunner.class)
public class ChangePersonalInfoSubmitTest {

    private static ApiServer server;
    /**
     * Both tests write into this one buffer, and it is never cleared. The second test therefore
     * reads only the bytes added after its own mark.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The root of the answer folder is kept so the second test can rewrite info.json in place.
     */
    private static Path data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("change-info-api");
        Path info = data.resolve("GET/api/doc/user/info.json");
        Files.createDirectories(info.getParent());
        // Profile answer: sex 0, dept_id 21, job_rank 3 with its name, and two license images
        // joined by a comma. The first test expects dept_id and license_img to come back unchanged
        // in the update.
        Files.write(info, ("{\"code\":200,\"msg\":\"success\",\"data\":{\"info\":{\"id\":1001,\"name\":\"李明\",\"sex\":0,\"mail\":\"liming@example.com\","
                + "\"hosp_id\":11,\"hosp_name\":\"第一人民医院\",\"dept_id\":21,\"dept_name\":\"内分泌科\",\"member_type\":3,"
                + "\"docinfo\":{\"bday\":\"1980-03-01\",\"photo\":\"\",\"job_rank\":3,\"job_rank_name\":\"主治医师\",\"license_img\":\"img/a.jpg,img/b.jpg\"}}}}")
                .getBytes(StandardCharsets.UTF_8));
        Path channels = data.resolve("GET/api/studio/v1/user/channels.json");
        Files.createDirectories(channels.getParent());
        Files.write(channels, "{\"code\":200,\"msg\":\"success\",\"data\":{\"apply\":{\"workroom_apply_status\":2},\"extra\":{\"auth_v\":1}}}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server choose a free port; getPort reads the chosen port back for the
        // property.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so the address does not outlive this
        // class.
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls for up to 8000 ms, idling the main looper and sleeping 10 ms between checks, so that
     * callbacks posted from network threads get delivered. On timeout it returns quietly and
     * leaves failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aNewTitleWithItsReasonIsSent() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        CommonDatasReturn.DataBean common = new CommonDatasReturn.DataBean();
        // Two ranks: position 0 carries code 3, which matches the profile, and position 1 carries
        // code "2". Picking position 1 later must therefore send job_rank=2.
        common.job_rank = Arrays.asList(new CommonDatasReturn.DataBean.JobRankBean("主治医师", "3"),
                new CommonDatasReturn.DataBean.JobRankBean("副主任医师", "2"));
        Session.getInstance().setCommonDatas(common);
        ChangePersonalInfoActivity screen = Robolectric.buildActivity(ChangePersonalInfoActivity.class,
                new Intent(app, ChangePersonalInfoActivity.class)).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        // The title text is filled only once the profile answer has arrived, so a non-empty title
        // means the form is loaded.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("李明", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("内分泌科", ((TextView) screen.findViewById(R.id.tv_dept)).getText().toString());
        assertEquals("主治医师", title.getText().toString());

        screen.findViewById(R.id.ll_title).performClick();
        // The rank list opens as a PopupWindow, and the application shadow hands back the most
        // recent one.
        PopupWindow titles = shadowOf(app).getLatestPopupWindow();
        ListView list = titles.getContentView().findViewById(R.id.listView);
        // Position 1 with id 1 selects the second rank, so the title should change to its name.
        list.performItemClick(null, 1, 1);
        assertEquals("副主任医师", title.getText().toString());
        ((TextView) screen.findViewById(R.id.et_content)).setText("晋升为副主任医师");
        screen.findViewById(R.id.csb_next).performClick();
        // The screen finishes only after the update call returns, so waiting on isFinishing also
        // waits for the POST to be logged.
        waitFor(screen::isFinishing);

        // Form fields arrive URL-encoded. Decoding first lets the Chinese reason and the comma
        // inside license_img match as plain text.
        String requests = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        assertTrue(requests, requests.contains("POST /api/ehosp/v1/user/doctor/info/update"));
        assertTrue(requests, requests.contains("job_rank=2") && requests.contains("apply_reason=晋升为副主任医师")
                && requests.contains("license_img=img/a.jpg,img/b.jpg") && requests.contains("dept_id=21"));
        assertTrue(screen.isFinishing());
    }

    /** A doctor whose profile says 女 picks 男 on the basic-info step: the change is sent with sex 0. */
    @Test
    public void theSexPickedOnTheBasicInfoStepIsSent() throws Exception {
        // Turns the served profile's sex from 0 to 1 by a plain text replace. The untouched bytes
        // are kept and written back in finally, even if an assertion fails.
        Path info = data.resolve("GET/api/doc/user/info.json");
        byte[] male = Files.readAllBytes(info);
        Files.write(info, new String(male, StandardCharsets.UTF_8).replace("\"sex\":0", "\"sex\":1").getBytes(StandardCharsets.UTF_8));
        try {
            NetworkUtil.resetRetrofit();
            Application app = RuntimeEnvironment.getApplication();
            CommonDatasReturn.DataBean common = new CommonDatasReturn.DataBean();
            common.job_rank = Arrays.asList(new CommonDatasReturn.DataBean.JobRankBean("主治医师", "3"));
            Session.getInstance().setCommonDatas(common);
            BaseInfoActivity base = Robolectric.buildActivity(BaseInfoActivity.class, new Intent(app, BaseInfoActivity.class)).setup().get();
            TextView name = base.findViewById(R.id.tvName);
            waitFor(() -> "李明".contentEquals(name.getText()));
            Thread.sleep(850);
            base.findViewById(R.id.ll_sex).performClick();
            // The sex picker is a Dialog, so the confirm button is found by its text inside the
            // dialog's decor view.
            Dialog picker = ShadowDialog.getLatestDialog();
            textView(picker.getWindow().getDecorView(), "确定").performClick();
            assertEquals("男", ((TextView) base.findViewById(R.id.tvSex)).getText().toString());
            Thread.sleep(850);
            base.findViewById(R.id.csb_next).performClick();

            // The change screen is built from the intent that BaseInfoActivity started, so
            // whatever the basic-info step put in it, including the picked sex, reaches the
            // submit.
            ChangePersonalInfoActivity screen = Robolectric.buildActivity(ChangePersonalInfoActivity.class,
                    shadowOf(base).getNextStartedActivity()).setup().get();
            TextView title = screen.findViewById(R.id.tv_title);
            waitFor(() -> title.getText().length() > 0);
            ((TextView) screen.findViewById(R.id.et_content)).setText("性别填错");
            // The log size is marked before submitting, so only requests sent by this submit are
            // checked and the first test's update cannot satisfy the assertion.
            int before = log.size();
            screen.findViewById(R.id.csb_next).performClick();
            waitFor(screen::isFinishing);

            // Copies the bytes from the mark to the end, decodes them as UTF-8 and then
            // URL-decodes them.
            String sent = URLDecoder.decode(new String(Arrays.copyOfRange(log.toByteArray(), before, log.size()), StandardCharsets.UTF_8), "UTF-8");
            assertTrue(sent, sent.contains("POST /api/ehosp/v1/user/doctor/info/update") && sent.contains("sex=0"));
        } finally {
            Files.write(info, male);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when the tree has none. contentEquals compares against any CharSequence, including
     * styled text.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
