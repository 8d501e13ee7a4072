/*
 * Opens the add-patients screen with patient 503 already selected and checks its two lists. Both
 * are filled from one for_template response holding a care group and a center group of two
 * patients each. Rows are forced through measure and layout so their view holders exist. Clicking
 * a row's photo ticks that patient, and the confirm button must finish the activity with the
 * ticked ids joined by commas in the selectedIds result extra. The server is started once and
 * shared by both tests; each test builds its own activity.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.robolectric.Shadows;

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
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The two patient groups of the add-patients screen, one TianJiaHuanZheAdapter row a patient. */
@RunWith(RobolectricTestRunner.class)
public class TianJiaHuanZheRowsTest {

    private static ApiServer server;
    /**
     * Collects the server's printed requests for the whole class; neither test reads it.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("tianjia-rows-api");
        // In these tests care_group rows appear in recyclerView1 and center_group rows in
        // recyclerView2. Patient 503 is the first center patient and 504 the second; 504 has sex
        // 1, care_num 2 and client 1, the values the first test's row assertions rely on.
        write(data, "GET/api/v1/usergroup/for_template.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"care_group\":{\"name\":\"关注患者\",\"total_num\":2,\"mlist\":[{\"id\":\"1\",\"name\":\"张三丰\",\"photo\":\"\",\"sex\":\"0\",\"client\":1,\"user_id\":\"501\",\"bday\":\"1970-01-01\",\"care_num\":3},{\"id\":\"2\",\"name\":\"李四\",\"photo\":\"\",\"sex\":\"1\",\"user_id\":\"502\",\"bday\":\"1985-06-01\",\"care_num\":1}]},\"center_group\":{\"name\":\"重点患者\",\"total_num\":2,\"mlist\":[{\"id\":\"3\",\"name\":\"王五\",\"photo\":\"\",\"sex\":\"0\",\"user_id\":\"503\",\"bday\":\"1960-03-03\",\"care_num\":0},{\"id\":\"4\",\"name\":\"赵六\",\"photo\":\"\",\"sex\":\"1\",\"client\":1,\"user_id\":\"504\",\"bday\":\"1990-09-09\",\"care_num\":2}]}}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(Path data, String name, String json) throws Exception {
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
     * Polls up to 8000 ms, running due main-looper tasks and sleeping 10 ms each turn; it returns
     * on timeout without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * A RecyclerView in a test has not been laid out, so it is measured at exactly 720 px wide and
     * up to 2000 px tall and laid out at that size. That binds view holders for the positions that
     * fit; without it, findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows show the masked name, sex and care count; ticking a key patient adds it to the ids handed back. */
    @Test
    public void rowsShowThePatientsAndTickingOneAddsItsId() throws Exception {
        NetworkUtil.resetRetrofit();
        // selectedIds 503 pre-ticks the first key patient, so the result must keep it next to any
        // newly ticked id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianJiaHuanZheActivity.class).putExtra("selectedIds", "503");
        TianJiaHuanZheActivity activity = Robolectric.buildActivity(TianJiaHuanZheActivity.class, intent).setup().get();
        RecyclerView keyPatients = activity.findViewById(R.id.recyclerView2);
        // Both served key patients must be in the adapter before rows are read.
        waitFor(() -> keyPatients.getAdapter().getItemCount() == 2);

        // Position 1 is the second key patient in the response.
        View zhao = row(keyPatients, 1);
        // The name is expected masked to its first character followed by an asterisk.
        assertEquals("赵*", ((TextView) zhao.findViewById(R.id.tv_group_chat_friends_chu)).getText().toString());
        // Sex 1 is expected to show as 女 and care_num 2 as 2人关注.
        assertEquals("女", ((TextView) zhao.findViewById(R.id.tv_group_chat_friends_sex)).getText().toString());
        assertEquals("2人关注", ((TextView) zhao.findViewById(R.id.tv_group_chat_friends_num)).getText().toString());
        assertEquals(View.VISIBLE, zhao.findViewById(R.id.iv_group_chat_friends_mian).getVisibility());

        // Ticks the patient; the confirm button's count is expected to go to 2, covering 503 from
        // the intent and 504 from this click.
        zhao.findViewById(R.id.iv_contact_photo).performClick();
        assertEquals("确定(2)", ((TextView) activity.findViewById(R.id.next)).getText().toString());
        activity.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        // Both ids are expected, 503 from the intent and 504 from the click.
        assertEquals("503,504", Shadows.shadowOf(activity).getResultIntent().getStringExtra("selectedIds"));
        assertTrue(activity.isFinishing());
    }

    /** Ticking a patient of the first group hands back its id too, and leaves the key patient ticked before untouched. */
    @Test
    public void tickingAFirstGroupPatientAddsItsId() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianJiaHuanZheActivity.class).putExtra("selectedIds", "503");
        TianJiaHuanZheActivity activity = Robolectric.buildActivity(TianJiaHuanZheActivity.class, intent).setup().get();
        RecyclerView carePatients = activity.findViewById(R.id.recyclerView1);
        waitFor(() -> carePatients.getAdapter().getItemCount() == 2);

        // Position 0 of recyclerView1 is the first care patient, 501.
        row(carePatients, 0).findViewById(R.id.iv_contact_photo).performClick();
        activity.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        // 501 is added while 503, ticked through the intent and not clicked here, stays in the
        // result.
        assertEquals("501,503", Shadows.shadowOf(activity).getResultIntent().getStringExtra("selectedIds"));
    }
}
