/*
 * Opens PatientMemoActivity with a PatientInfo parsed from JSON and checks its header and its two
 * tabs. Entries are sent through a local ApiServer whose data directory is an empty temporary
 * folder. One test writes a memo on the second tab; the other picks a phone state on the first
 * tab, switches tabs and back, then sends. Both wait for the activity to finish and search the
 * URL-decoded request log for the fields that were sent.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.network.NetworkUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;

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
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The patient memo screen as the reminder tab opens it: the patient shows, and a memo written on its second tab is sent. */
@RunWith(RobolectricTestRunner.class)
public class PatientMemoScreenTest {

    /**
     * The ApiServer's data directory. It holds no reply files, and JUnit deletes it after the
     * class.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    /**
     * Holds the requests of both tests, since it is never cleared.
     */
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
     * Polls until the check holds or 8 s pass, running due main-looper tasks and sleeping 10 ms
     * between checks so network threads can progress.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theMemoScreenOpensAndSendsAMemo() throws Exception {
        NetworkUtil.resetRetrofit();
        // The header is built from userInfo: the name as given, and sex 0 together with the age
        // string form the tv_age text checked below.
        PatientInfo info = new Gson().fromJson("{\"data\":{\"userInfo\":{\"id\":5,\"name\":\"李华\",\"age\":\"62岁\",\"sex\":0,\"visit_num\":2,"
                + "\"diabetes\":{\"diabetes_type\":\"2型\",\"diabetes_age\":\"5年\"}},\"remindInfo\":{\"dayStr\":\"距离3天\"}}}", PatientInfo.class);
        // The patient id travels as a string extra separate from the PatientInfo extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientMemoActivity.class)
                .putExtra("id", "5").putExtra("patientInfo", info);
        PatientMemoActivity activity = Robolectric.buildActivity(PatientMemoActivity.class, intent).setup().get();
        assertEquals("患者备注", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("李华", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("男 | 62岁", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        CommonTabLayout tabs = activity.findViewById(R.id.commontabLayout);
        // Two tabs; index 1 is the memo tab, whose title is checked next.
        assertEquals(2, tabs.getTabCount());
        assertEquals("备注", tabs.getTitleView(1).getText().toString());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_memo).getVisibility());
        ((TextView) activity.findViewById(R.id.et_memo_two)).setText("下周复查血糖");
        // The add button sends the memo, after which the test waits for the activity to finish.
        activity.findViewById(R.id.btn_add).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Bodies are form-encoded, so the log is URL-decoded before the Chinese memo text is
        // searched for.
        String sent = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        // A memo written on the memo tab is sent with type_id 4.
        assertTrue(sent, sent.contains("remind/user/addLog") && sent.contains("content=下周复查血糖") && sent.contains("type_id=4"));
    }

    /** A phone state picked on the first tab is still the one sent after a look at the memo tab and back. */
    @Test
    public void aPickedPhoneStateSurvivesATabSwitch() throws Exception {
        NetworkUtil.resetRetrofit();
        PatientInfo info = new Gson().fromJson("{\"data\":{\"userInfo\":{\"id\":6,\"name\":\"王芳\",\"age\":\"55岁\",\"sex\":1,\"visit_num\":1,"
                + "\"diabetes\":{\"diabetes_type\":\"2型\",\"diabetes_age\":\"3年\"}},\"remindInfo\":{\"dayStr\":\"距离1天\"}}}", PatientInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientMemoActivity.class)
                .putExtra("id", "6").putExtra("patientInfo", info);
        PatientMemoActivity activity = Robolectric.buildActivity(PatientMemoActivity.class, intent).setup().get();
        // The phone-state row starts a chooser for a result. Its intent is taken back and answered
        // as if the state had been picked.
        activity.findViewById(R.id.ll_telstate).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("telState", "拒接"));
        CommonTabLayout tabs = activity.findViewById(R.id.commontabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // After the visit to the memo tab and back, the first tab still shows the picked state.
        assertEquals("拒接", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());

        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        activity.findViewById(R.id.btn_add).performClick();
        await(activity::isFinishing);
        String sent = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        // Lines are checked one at a time, so user_id=6 and type_id=7 must come from the same
        // logged body rather than from the first test's memo for patient 5.
        assertTrue(sent, Arrays.stream(sent.split("\n")).anyMatch(body -> body.contains("user_id=6") && body.contains("type_id=7")));
    }
}
