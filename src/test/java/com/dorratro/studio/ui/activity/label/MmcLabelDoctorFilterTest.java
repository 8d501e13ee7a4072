/*
 * Drives the MMC label screens in Robolectric against a local ApiServer and checks that each
 * filter panel's choice shows up in the next patient-list request. startServer writes canned JSON
 * replies into a temp directory, one file per method and path, and starts the server with its
 * output going to the shared log. It publishes the server's address in a system property, which
 * stopServer clears. Each test builds a screen, polls with waitFor until its data has loaded, taps
 * through a panel and submits. It then waits until the log shows one more list_new request and
 * searches only the text after the last one, because the log is never cleared.
 */
package com.dorratro.studio.ui.activity.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.patient.tag.PatientTagList;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;
import com.google.gson.Gson;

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

/** The MMC label screens' managing-doctor panel: the picked doctor filters the patient list. */
@RunWith(RobolectricTestRunner.class)
public class MmcLabelDoctorFilterTest {

    /**
     * Tab config for workroom 5 with an mmc business tag and empty filters. The choose screen gets
     * it as its tabConfig extra, and the remove screen finds it in the stored project permission.
     */
    private static final String TAB = "{\"id\":7,\"workroom_id\":5,\"workroom_type\":1,\"business_tag\":\"mmc\","
            + "\"filter\":{},\"filter_data\":{}}";
    private static ApiServer server;
    /**
     * Shared by every test in the class and never reset. It collects the server's output, which
     * the tests read as their record of requests and print as the message of failed assertions.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Writes one canned reply at the given method/path file, wrapping json in an envelope with
     * code 200 and msg ok. createDirectories first builds the nested folders the path needs.
     */
    private static void answer(Path data, String file, String json) throws Exception {
        Path path = data.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, ("{\"code\":200,\"msg\":\"ok\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("label-doctor-api");
        // Two patients, so a fully loaded list shows an adapter count of 2.
        answer(data, "POST/api/studio/v2/patient/list_new.json", "{\"pager\":{\"total\":2,\"current_page\":1,\"total_pages\":1},"
                + "\"items\":[{\"user_id\":31,\"name\":\"张三\"},{\"user_id\":32,\"name\":\"李四\"}]}");
        // Two managing doctors; the one at index 1 has doc_id 62, the id the doctor tests expect.
        answer(data, "GET/api/studio/v2/patient/managers.json", "{\"list\":["
                + "{\"doc_id\":61,\"doc_name\":\"王医生\",\"user_count\":3},{\"doc_id\":62,\"doc_name\":\"刘医生\",\"user_count\":4}]}");
        // One tag group whose second option has value 82, the mark the tag test expects.
        answer(data, "GET/api/studio/v2/patient/search/tag.json", "[[{\"label\":\"病种\",\"options\":["
                + "{\"label\":\"高血压\",\"value\":\"81\"},{\"label\":\"糖尿病\",\"value\":\"82\"}]}]]");
        // Four abnormal option groups. The second is empty, and the tapped entries of the others
        // give ids 2, 12 and 22.
        answer(data, "GET/api/studio/v2/patient/search/config/mmc/abnormal.json", "{\"abnormal_config\":{\"options\":["
                + "{\"options\":[{\"id\":\"1\",\"name\":\"血压\"},{\"id\":\"2\",\"name\":\"血糖\"}]},{\"options\":[]},"
                + "{\"options\":[{\"id\":\"11\",\"name\":\"近7天\"},{\"id\":\"12\",\"name\":\"近30天\"}]},"
                + "{\"options\":[{\"id\":\"21\",\"name\":\"未处理\"},{\"id\":\"22\",\"name\":\"已处理\"}]}]}}");
        // Ids 5 and 6. The 5 in the expected 2,5,12,22 can only come from here, since the config's
        // second group has no options.
        answer(data, "GET/api/studio/v2/patient/search/abnormal/group.json", "{\"list\":["
                + "{\"id\":\"5\",\"name\":\"偏高\"},{\"id\":\"6\",\"name\":\"偏低\"}]}");
        // Port 0 is requested and the bound port is read back with getPort. The PrintStream
        // autoflushes in UTF-8, so the log text is current whenever a test reads it.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Polls for up to 8 seconds, running pending main-looper work between 10 ms sleeps so that
     * callbacks from network replies get delivered. On timeout it simply returns, which is why
     * callers follow it with an assertion that prints the log.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the number of list_new mentions plus one: split with limit -1 keeps trailing empty
     * parts, so a log naming it twice gives 3. Callers only compare two results, so the extra one
     * cancels out.
     */
    private static int listRequests() throws Exception {
        return log.toString("UTF-8").split("list_new", -1).length;
    }

    /** Opens the doctor panel, taps the second doctor, confirms, and returns the list request that follows. */
    private static String pickSecondDoctor(View screen) throws Exception {
        screen.findViewById(R.id.ll_manage_doctor_filter).performClick();
        TagFlowLayout doctors = screen.findViewById(R.id.manage_doctor_tag_flowlayout);
        // The doctor tags are waited for because they may be added after the click has run.
        waitFor(() -> doctors.getChildCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, doctors.getChildCount());
        // Index 1 is the second doctor in the managers reply, doc_id 62.
        doctors.getChildAt(1).performClick();
        // Counted after the doctor tap and just before submit, so the wait below only ends on a
        // request sent after confirming.
        int before = listRequests();
        screen.findViewById(R.id.tv_manage_doctor_filter_sumbit).performClick();
        waitFor(() -> {
            try {
                return listRequests() > before;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String sent = log.toString("UTF-8");
        // The tail from the last list_new is the newest request. If none was logged, lastIndexOf
        // gives -1 and substring throws.
        return sent.substring(sent.lastIndexOf("list_new"));
    }

    /** Choosing patients for a label: 刘医生 picked in the doctor panel is sent as checked_doc_id 62. */
    @Test
    public void chooseScreenSendsThePickedDoctor() throws Exception {
        NetworkUtil.resetRetrofit();
        // Gson builds the tab bean from TAB; it is handed over as the tabConfig extra.
        PatientTabConfig.DataBean tab = new Gson().fromJson(TAB, PatientTabConfig.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcChoosePatientToLabelActivity.class)
                .putExtra("tabConfig", tab);
        MmcChoosePatientToLabelActivity activity =
                Robolectric.buildActivity(MmcChoosePatientToLabelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for both patients and for the doctor list, so the panel has its data before
        // pickSecondDoctor opens it.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && activity.getDocList() != null);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());

        String last = pickSecondDoctor(activity.getWindow().getDecorView());
        assertTrue(last, last.contains("\"checked_doc_id\":62"));
    }

    private static MmcRemovePatientInLabelActivity openRemoveScreen() {
        NetworkUtil.resetRetrofit();
        // The remove screen gets no tab extra, so TAB is stored as the project permission, wrapped
        // in a data array.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"data\":[" + TAB + "]}", PatientTabConfig.class));
        // Tag 44 of type custom is the label that patients are removed from.
        PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO tag = new PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO();
        tag.tag_id = 44;
        tag.tag_type = "custom";
        tag.tag_name = "随访";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcRemovePatientInLabelActivity.class)
                .putExtra("workroomId", 5).putExtra("tagsBean", tag).putExtra("include", "1");
        return Robolectric.buildActivity(MmcRemovePatientInLabelActivity.class, intent).setup().get();
    }

    /** Removing patients from a label: 刘医生 picked in the doctor panel is sent as checked_doc_id 62. */
    @Test
    public void removeScreenSendsThePickedDoctor() throws Exception {
        MmcRemovePatientInLabelActivity activity = openRemoveScreen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && activity.getDocList() != null);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());

        String last = pickSecondDoctor(activity.getWindow().getDecorView());
        assertTrue(last, last.contains("\"checked_doc_id\":62"));
    }

    /** Removing patients from a label: 糖尿病 ticked in the tag panel is sent as mark 82. */
    @Test
    public void removeScreenSendsThePickedTag() throws Exception {
        MmcRemovePatientInLabelActivity activity = openRemoveScreen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // getOptionsTag holds one entry once the tag reply, which has a single group, has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && activity.getOptionsTag().size() == 1);
        assertEquals(log.toString("UTF-8"), 1, activity.getOptionsTag().size());

        activity.findViewById(R.id.ll_tag_filter).performClick();
        RecyclerView tags = activity.findViewById(R.id.rcv_patient_list_tag_filter);
        // A RecyclerView creates its child rows only during layout, so the panel is measured and
        // laid out at 1080 by 1920 before getChildAt(0) is read.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 1920);
        TagFlowLayout options = tags.getChildAt(0).findViewById(R.id.tfl_label);
        // Child 1 is the second option, value 82.
        options.getChildAt(1).performClick();
        int before = listRequests();
        activity.findViewById(R.id.tv_patient_list_tag_sumbit).performClick();
        waitFor(() -> {
            try {
                return listRequests() > before;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String sent = log.toString("UTF-8");
        String last = sent.substring(sent.lastIndexOf("list_new"));
        assertTrue(last, last.contains("\"mark\":\"82\""));
    }

    /** Lays the option list out and taps one row, past the shared item-tap guard. */
    private static void tapOption(View screen, int list, int position) throws InterruptedException {
        RecyclerView options = screen.findViewById(list);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        // Waits past the 800 ms window in which list rows ignore a new tap, since the taps in this
        // test come one right after another.
        Thread.sleep(850);
        options.getChildAt(position).performClick();
        // Runs the work the tap posted, so the next list is updated before it is tapped.
        ShadowLooper.idleMainLooper();
    }

    /** Removing patients from a label: 血糖, 偏高, 近30天 and 已处理 picked in the abnormal panel are sent as 2,5,12,22. */
    @Test
    public void removeScreenSendsThePickedAbnormalIndicator() throws Exception {
        MmcRemovePatientInLabelActivity activity = openRemoveScreen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait also needs adapter1 to hold two entries, because its data loads separately from
        // the patients.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && activity.getSelectAbnomalStatusAdapter1() != null
                && activity.getSelectAbnomalStatusAdapter1().getData().size() == 2);
        assertEquals(log.toString("UTF-8"), 2, activity.getSelectAbnomalStatusAdapter1().getData().size());

        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.ll_abnomal_filter).performClick();
        // Kept so it can be compared by reference: the change after the first tap shows as a new
        // list object, not necessarily as a new size.
        Object groups = activity.getSelectAbnomalStatusAdapter1().getData();
        // Position 1 of the first list is id 2. The expected 2,5,12,22 then comes from position 0
        // of the second list (5), position 1 of the third (12) and position 1 of the fourth (22).
        tapOption(screen, R.id.rcv_patient_list_abnomal_filter_0, 1);
        waitFor(() -> activity.getSelectAbnomalStatusAdapter1().getData() != groups);
        assertTrue(log.toString("UTF-8"), activity.getSelectAbnomalStatusAdapter1().getData() != groups);
        tapOption(screen, R.id.rcv_patient_list_abnomal_filter_1, 0);
        tapOption(screen, R.id.rcv_patient_list_abnomal_filter_2, 1);
        tapOption(screen, R.id.rcv_patient_list_abnomal_filter_3, 1);
        int before = listRequests();
        activity.findViewById(R.id.tv_patient_list_abnomal_sumbit).performClick();
        waitFor(() -> {
            try {
                return listRequests() > before;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String sent = log.toString("UTF-8");
        String last = sent.substring(sent.lastIndexOf("list_new"));
        // The ids are expected joined with commas, in the order of the four lists.
        assertTrue(last, last.contains("\"abnormal_status\":\"2,5,12,22\""));
    }
}
