/*
 * Serves a single show_modes answer from a JUnit TemporaryFolder and opens
 * DepartmentPersonalQrcodeActivity with workroom 7 and type 2. It checks that the screen asks for
 * the show modes and builds its ViewPager with one page per mode: DepartmentQrcodeFragment first,
 * DoctorTaiwanCardQrcodeFrgament second, each titled by its mode name. The ClassRule folder exists
 * before BeforeClass runs and is deleted after AfterClass, so the server's data root lives as long
 * as the server.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.applyproject.adapter.MyPageAdapter;
import com.dorratro.studio.ui.activity.doctorqrcode.DepartmentQrcodeFragment;
import com.dorratro.studio.ui.activity.doctorqrcode.DoctorTaiwanCardQrcodeFrgament;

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
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/**
 * The department/personal QR code screen against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentQrcodeTest {

    /**
     * A ClassRule must be public static; it wraps the whole class run, including BeforeClass and
     * AfterClass.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The file path mirrors the GET request path under the data root, and mkdirs creates its
        // parent folders.
        File f = new File(data.getRoot(), "GET/api/studio/v2/qrcode/show_modes.json");
        f.getParentFile().mkdirs();
        // Two modes, show_mode 1 and then show_mode 4. The page count should be 2 and the title of
        // page 1 should be the second name.
        Files.write(f.toPath(), ("{\"code\":200,\"msg\":\"success\",\"data\":{\"show_modes\":"
                + "[{\"name\":\"上专家\",\"show_mode\":1},{\"name\":\"领服务包\",\"show_mode\":4}]}}").getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** A department code (type 2) gets one page per server show mode: the code card, then a table card. */
    @Test
    public void departmentQrcodeHasOnePagePerShowMode() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentPersonalQrcodeActivity.class)
                .putExtra("workroom_id", 7).putExtra("type", 2);
        DepartmentPersonalQrcodeActivity activity = Robolectric.buildActivity(DepartmentPersonalQrcodeActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_qrcode_modes);
        // The adapter is set only once the show modes have arrived, so a null adapter means still
        // loading. The loop polls for at most 8000 ms.
        for (long end = System.currentTimeMillis() + 8000; pager.getAdapter() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        PagerAdapter adapter = pager.getAdapter();
        // The log is the failure message, so a missing or failed request shows up if the count is
        // wrong.
        assertEquals(log.toString("UTF-8"), 2, adapter.getCount());
        assertEquals("领服务包", adapter.getPageTitle(1));
        // The cast assumes the pager uses MyPageAdapter, which exposes getItem for checking each
        // page's fragment type.
        assertTrue(((MyPageAdapter) adapter).getItem(0) instanceof DepartmentQrcodeFragment);
        assertTrue(((MyPageAdapter) adapter).getItem(1) instanceof DoctorTaiwanCardQrcodeFrgament);
        String requests = log.toString("UTF-8");
        // The "?" after show_modes shows the parameters travel in the query string, with
        // workroom_id taken from the intent extra.
        assertTrue(requests, requests.contains("GET /api/studio/v2/qrcode/show_modes?") && requests.contains("workroom_id=7"));
    }
}
