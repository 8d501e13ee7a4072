package com.dorratro.studio.ui.activity.servicepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** The internet-hospital certification screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Service5ScreensTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private static void write(Path data, String path, String json) throws IOException {
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        write(data, "GET/api/ehosp/v2/assess/info.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"is_ehosp\":0,\"is_cert\":1,\"audit_license_num\":4,\"ehosp_info\":{},"
                + "\"doc_info\":{\"career_id\":\"2\",\"career_name\":\"医生\",\"name\":\"李医生\","
                + "\"hosp_id\":\"5\",\"hosp_name\":\"第一医院\",\"license_img\":[]}}}");
        write(data, "GET/api/ehosp/v2/cert/field.json", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"title\":\"执业证\",\"key\":\"pc_licenses\",\"required\":true}}");
        write(data, "GET/api/agreement/v1/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"list\":[{\"agreement_version_id\":3,\"title\":\"知情同意书\"}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The doctor's saved certification data is loaded and shown, with the career's certificate title. */
    @Test
    public void certificationScreenShowsTheSavedData() throws Exception {
        NetworkUtil.resetRetrofit();
        ProfessionalAuthIHospitalActivity activity =
                Robolectric.buildActivity(ProfessionalAuthIHospitalActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title_cert_type);
        for (long end = System.currentTimeMillis() + 8000;
             !"执业证".contentEquals(title.getText()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(log.toString("UTF-8"), "执业证", title.getText().toString());
        assertEquals("李医生", ((TextView) activity.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("第一医院", ((TextView) activity.findViewById(R.id.tv_hospital_value)).getText().toString());
        assertTrue(log.toString("UTF-8").contains("GET /api/ehosp/v2/cert/field?career_id=2"));
    }
}
