/*
 * Checks which patient picker the notice release screen starts when its patients row is tapped,
 * for a SaaS workroom type and for another type. A shared helper stores a project permission for
 * workroom 12, starts the release screen with one picked patient and the extras it reads, taps the
 * row, and returns the intent Robolectric recorded. Each test then checks that intent's target and
 * the workroom values it carries.
 */
package com.dorratro.studio.ui.activity.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.activity.MmcPatientListActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.apiserver.ApiServer;

/** The notice release screen's patients row opens the patient picker of its workroom. */
@RunWith(RobolectricTestRunner.class)
public class InterventionNoticePatientPickerTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started with an empty data directory, so no response files are written for
        // it.
        server = new ApiServer(0, Files.createTempDirectory("notice-picker-api"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** Opens the release screen as the channels dialog does for workroom 12 with one picked patient, and taps its patients row. */
    private static Intent tapPatientsRow(int workroomType, String scene) {
        // Resets the Retrofit holder before the activity is built in each test.
        NetworkUtil.resetRetrofit();
        // Permission entry for workroom 12 with the given type and empty filter lists, matching
        // the workroom extras below.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":2,\"workroom_id\":12,\"workroom_type\":" + workroomType + ",\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        ArrayList<StudioPatientListReturn.DataBean.ItemsBean> picked = new ArrayList<>();
        StudioPatientListReturn.DataBean.ItemsBean patient = new StudioPatientListReturn.DataBean.ItemsBean();
        patient.user_id = 1;
        patient.name = "王芳";
        picked.add(patient);
        // Extras for the release screen; keys such as exculedAdapterData are used exactly as
        // spelled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterventionPatientNoticeReleaseActivity.class)
                .putExtra("type", "发送消息").putExtra("mapRequest", "{}")
                .putExtra("commonAdapterList", picked).putExtra("exculedAdapterData", new ArrayList<>())
                .putExtra("workroom_id", 12).putExtra("workroom_type", workroomType)
                .putExtra("isAllSelected", false).putExtra("totalCountPerson", 1)
                .putExtra("groupKey", "all").putExtra("scene", scene);
        InterventionPatientNoticeReleaseActivity release =
                Robolectric.buildActivity(InterventionPatientNoticeReleaseActivity.class, intent).setup().get();
        release.findViewById(R.id.cl_label).performClick();
        // Returns and consumes the first activity started by the tap, or null if none was started.
        return shadowOf(release).getNextStartedActivity();
    }

    /** For a workroom of type 6 the SaaS picker opens with that workroom type: its list gets it, and so does its 会员管理 page. */
    @Test
    public void saasWorkroomPickerGetsItsWorkroomType() {
        Intent started = tapPatientsRow(6, "membership_patient_list");
        // Type 6 leads to the SaaS picker.
        assertEquals(SaasNotifySelectPatientActivity.class.getName(), started.getComponent().getClassName());
        // Starting the picker from the captured intent shows the extras reach it as sent.
        SaasNotifySelectPatientActivity picker =
                Robolectric.buildActivity(SaasNotifySelectPatientActivity.class, started).setup().get();
        Fragment list = picker.getSupportFragmentManager().findFragmentById(R.id.saas_container);
        // The list fragment in saas_container gets the workroom type as the int argument
        // workroom_type.
        assertEquals(6, list.getArguments().getInt("workroom_type"));
        picker.findViewById(R.id.tv_member_manage).performClick();
        String url = shadowOf(picker).getNextStartedActivity().getStringExtra("H5_URL");
        // The member page URL carries workroom id 12 and type 6 as query parameters.
        assertTrue(url, url.endsWith("web/vip/doc/setting?workroomId=12&workroomType=6"));
    }

    /** For another workroom type the MMC list is started with the workroom id and type under the names it reads. */
    @Test
    public void mmcListIsHandedItsWorkroom() {
        Intent started = tapPatientsRow(2, "studio_patient_list");
        // Type 2 leads to the MMC list instead.
        assertEquals(MmcPatientListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("workroom_id", 0));
        // The MMC list gets the type under workroomType, not under workroom_type as the release
        // screen's extras use; 0 is the default if absent, so a missing extra fails here.
        assertEquals(2, started.getIntExtra("workroomType", 0));
    }
}
