/*
 * Opens MmcPatientListActivity in two ways against a local ApiServer with an empty answer folder,
 * and checks the server's request log and the fragment placed in mmc_container. The first test
 * passes group extras and waits for a list_new request carrying group_key studio_patients and
 * group_id "21". The second test builds the intent through Companion.start from a plain Activity,
 * with a notice scope and no group. It waits for one more list_new request and checks that it has
 * the workroom id and no group_key. Both tests first store a one-entry project permission for
 * workroom 11.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.NoticeScopeInfo;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** A group's patient list as the MMC group tab opens it: the list fragment goes into the screen's mmc_container. */
@RunWith(RobolectricTestRunner.class)
public class MmcPatientListGroupTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("mmc-group-api");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The group opens with its list fragment placed in mmc_container, which asks for the group's patients. */
    @Test
    public void groupListFragmentLoadsTheGroupsPatients() throws Exception {
        NetworkUtil.resetRetrofit();
        // One config entry for workroom 11 with workroom_type 2, matching the workroomType extra
        // below.
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":1,\"workroom_id\":11,\"workroom_type\":2,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        // group_id is put as the int 21, and the request is expected to carry it as the string
        // "21".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MmcPatientListActivity.class)
                .putExtra("workroom_id", 11).putExtra("workroomType", 2).putExtra("group_id", 21)
                .putExtra("group_key", "studio_patients").putExtra("title", "全部患者").putExtra("isTitleMore", true);
        MmcPatientListActivity activity = Robolectric.buildActivity(MmcPatientListActivity.class, intent).setup().get();
        // Polls the shared log for up to 8 s until a request body carries the group key.
        for (long end = System.currentTimeMillis() + 8000;
             !log.toString("UTF-8").contains("\"group_key\":\"studio_patients\"") && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v2/patient/list_new"));
        assertTrue(requests, requests.contains("\"group_id\":\"21\""));
        // The fragment is looked up by the container id, and its view must hang directly in that
        // container.
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.mmc_container);
        View container = activity.findViewById(R.id.mmc_container);
        // assertSame compares identity, so the parent must be that exact container view.
        assertSame(container, list.getView().getParent());
    }

    /** The notice scope's patient picker (the selection-mode start, which passes no group) opens and asks for the patients. */
    @Test
    public void pickerOpenedWithoutAGroupLoadsThePatients() throws Exception {
        NetworkUtil.resetRetrofit();
        SharePreUtils.setProjectPermission(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"data\":[{\"id\":1,\"workroom_id\":11,\"workroom_type\":1,\"filter\":{},"
                        + "\"filter_data\":{\"group_sources\":[],\"attribute_groups\":[],\"visit_levels\":[]}}]}",
                PatientTabConfig.class));
        // A scope of type user with an empty selected list, passed to the selection-mode start.
        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean scope = new NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean();
        scope.name = "部分患者";
        scope.type = "user";
        scope.selected = new java.util.ArrayList<>();
        android.app.Activity notice = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The plain Activity only captures the intent that start fires, and that intent then
        // builds the screen under test.
        MmcPatientListActivity.Companion.start(notice, 11, 1, false, scope, 1);
        Intent intent = shadowOf(notice).getNextStartedActivity();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count is always the
        // number of matches plus 1; one earlier request gives 2, and any new request raises the
        // count.
        int before = log.toString("UTF-8").split("POST /api/studio/v2/patient/list_new", -1).length;
        MmcPatientListActivity activity = Robolectric.buildActivity(MmcPatientListActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 8000;
             log.toString("UTF-8").split("POST /api/studio/v2/patient/list_new", -1).length == before && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String requests = log.toString("UTF-8");
        // The last list_new request in the shared log is the one this screen made.
        String last = requests.substring(requests.lastIndexOf("POST /api/studio/v2/patient/list_new"));
        // The request must carry workroom_id "11" and no group_key, since no group was passed.
        assertTrue(last, last.contains("\"workroom_id\":\"11\"") && !last.contains("group_key"));
        assertSame(activity.findViewById(R.id.mmc_container),
                activity.getSupportFragmentManager().findFragmentById(R.id.mmc_container).getView().getParent());
    }
}
