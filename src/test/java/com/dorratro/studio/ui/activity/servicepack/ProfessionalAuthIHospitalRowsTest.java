/*
 * Loads the internet-hospital certification screen under Robolectric from three JSON answers
 * served by a local ApiServer: the assessment info, the certificate field and the career list. The
 * test waits until both the doctor's name and the certificate title are shown, then reads each
 * row's label and value. It then opens the profession picker and chooses the second career. The
 * choice must both trigger a new field request carrying its value and appear in the row.
 */
package com.dorratro.studio.ui.activity.servicepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Internet-hospital certification: the rows show their labels and values; the profession row's picker sets its value. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalAuthIHospitalRowsTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("ihosp-rows-api");
        // Supplies the details shown in the rows; career_id 1 with career_name 医生 is the
        // profession shown before picking.
        write(data, "GET/api/ehosp/v2/assess/info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"is_cert\":1,\"is_ehosp\":0,\"audit_license_num\":4,"
                + "\"doc_info\":{\"career_id\":\"1\",\"career_name\":\"医生\",\"name\":\"张三丰\",\"hosp_id\":\"5\",\"hosp_name\":\"第一人民医院\",\"dept_id\":\"21\",\"dept_name\":\"心内科\",\"job_rank\":\"3\",\"job_rank_name\":\"主治医师\",\"license_img\":[]},"
                + "\"ehosp_info\":{\"id_no\":\"\",\"mail\":\"\",\"id_licenses\":[],\"qc_licenses\":[],\"tc_licenses\":[]}}}");
        // This title is what the wait in the test looks for in tv_title_cert_type.
        write(data, "GET/api/ehosp/v2/cert/field.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"title\":\"医师执业证书\",\"key\":\"pc_licenses\",\"required\":true}}");
        // The picker's two entries; position 1 has value 2, which the field request must carry
        // after picking.
        write(data, "GET/api/ehosp/v2/assess/career.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"name\":\"医生\",\"value\":\"1\"},{\"name\":\"护士\",\"value\":\"2\"}]}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * Writes json at name inside data, creating the method and path directories first.
     */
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Takes the row's first child as its label, so each row layout must keep its label TextView as
     * child 0 of a ViewGroup.
     */
    private static String label(ProfessionalAuthIHospitalActivity activity, int rowId) {
        return ((TextView) ((ViewGroup) activity.findViewById(rowId)).getChildAt(0)).getText().toString();
    }

    private static String text(ProfessionalAuthIHospitalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirValuesAndThePickedProfessionIsShown() throws Exception {
        NetworkUtil.resetRetrofit();
        ProfessionalAuthIHospitalActivity activity = Robolectric.buildActivity(ProfessionalAuthIHospitalActivity.class).setup().get();
        // Both conditions are needed because the name comes from the info answer and the title
        // from the field answer, which arrive separately.
        waitFor(() -> text(activity, R.id.tv_name_value).length() > 0 && "医师执业证书".equals(text(activity, R.id.tv_title_cert_type)));
        // One more idle lets updates posted along with the last answer reach the views before they
        // are read.
        ShadowLooper.idleMainLooper();

        assertEquals("姓名", label(activity, R.id.cl_name));
        assertEquals("张三丰", text(activity, R.id.tv_name_value));
        assertEquals("医院", label(activity, R.id.cl_hospital));
        assertEquals("第一人民医院", text(activity, R.id.tv_hospital_value));
        assertEquals("科室", label(activity, R.id.cl_room));
        assertEquals("心内科", text(activity, R.id.tv_room_value));
        assertEquals("职称", label(activity, R.id.cl_job));
        assertEquals("主治医师", text(activity, R.id.tv_job_value));
        assertEquals("职业", label(activity, R.id.cl_profession));
        assertEquals("医生", text(activity, R.id.tv_profession_value));

        View profession = activity.findViewById(R.id.cl_profession);
        assertTrue(profession.isShown());
        profession.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("选择职业", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = picker.findViewById(R.id.rv_select);
        // The dialog's list needs measuring and layout before its view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        Thread.sleep(850); // list taps within 800 ms of the last one, in any list, are ignored
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        // Picking 护士 and confirming makes the screen request cert/field?career_id=2; the log bytes
        // are decoded as UTF-8, matching the print stream.
        waitFor(() -> new String(log.toByteArray(), StandardCharsets.UTF_8).contains("cert/field?career_id=2"));

        assertEquals("护士", text(activity, R.id.tv_profession_value));
    }
}
