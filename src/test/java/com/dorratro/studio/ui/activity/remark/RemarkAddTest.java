package com.dorratro.studio.ui.activity.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/** Adding a remark from a patient's remarks: the add button asks for all-files access, then opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class RemarkAddTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("remark-add-api");
        Path remarks = data.resolve("GET/api/studio/v2/patient/remark.json");
        Files.createDirectories(remarks.getParent());
        Files.write(remarks, "{\"code\":200,\"msg\":\"ok\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream())).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void addButtonOpensTheEditorOnceAllFilesAccessIsGranted() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RemarkActivity.class).putExtra("id", 7);
        RemarkActivity remarks = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        remarks.findViewById(R.id.csbAddRemark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败，请正确授予权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Thread.sleep(900); // the button's click debounce
        remarks.findViewById(R.id.csbAddRemark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(AddRemarkActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(7, editor.getIntExtra("id", -1));
    }
}
