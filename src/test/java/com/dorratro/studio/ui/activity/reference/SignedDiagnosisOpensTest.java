/*
 * Covers the diagnosis flow reached from a chat: uploading a signature, then a diagnosis the
 * server refuses. Replies for the stored signature, the current diagnosis detail, a draft and a
 * refused create call are written into a JUnit TemporaryFolder that ApiServer serves, and the
 * server's output goes to a buffer nobody reads. The first test uploads a small file from
 * UploadSignActivity and waits for the next activity the application starts. The second opens the
 * diagnosis screen directly, waits for the draft to fill the advice field, and submits.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.dorratro.doctor.network.NetworkUtil;
import com.jalravo.imcommon.R;
import com.jalravo.imcommon.ui.page.DiagnosisActivity;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.tencent.qcloud.tuicore.TUIConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/**
 * A signature asked for in a chat: once uploaded, the stored signature goes on by TUICore's name
 * "DiagnosisActivity" to the diagnosis screen of com.jalravo.imcommon, the one declared last under that name.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedDiagnosisOpensTest {

    /**
     * As a ClassRule the folder exists before startServer runs and is deleted after stopServer.
     * The first test also creates its upload file in it.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File sign = new File(data.getRoot(), "GET/api/ehosp/v1/doc/sign.json");
        sign.getParentFile().mkdirs();
        // The sign_photo value in this reply is what the first test expects as an extra on the
        // started diagnosis intent.
        Files.write(sign.toPath(), "{\"code\":200,\"msg\":\"success\",\"data\":{\"sign_photo\":\"sign/d5.png\"}}".getBytes(StandardCharsets.UTF_8));
        write("GET/api/ehosp/v1/diagnosis/doing/detail.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":41,\"patient_id\":\"7\","
                + "\"chief_complaint\":\"头晕三天\",\"patient_info\":{\"name\":\"李明\",\"sex\":\"男\",\"age\":\"45\"}}}");
        write("GET/api/ehosp/v1/diagnosis/draft.json", "{\"code\":200,\"msg\":\"success\",\"data\":{\"chief_complaint\":\"头晕三天\","
                + "\"doctor_advise\":\"低盐饮食\",\"quasi_diagnosis\":[{\"code\":\"I10\",\"detail\":\"高血压\"}]}}");
        // Code 500 with a message makes the create call a refusal, and the second test expects
        // that message as a toast.
        write("POST/api/ehosp/v1/diagnosis/create.json", "{\"code\":500,\"msg\":\"问诊已结束\"}");
        // No test reads this server's output, so it goes to a buffer that is not kept.
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /**
     * Each round runs the main looper and sleeps 10 ms, for at most 8 seconds. It is silent on
     * timeout, so the assertion after it reports the failure.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void anUploadedSignatureOpensTheDiagnosisScreen() throws Exception {
        NetworkUtil.resetRetrofit();
        // Both are set before the activity is built, so the screen starts with mounted external
        // storage and with a TUIConfig context.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TUIConfig.setAppContext(RuntimeEnvironment.getApplication());
        // The from extra is "im", and the chatId c-31 must come back on the diagnosis intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadSignActivity.class)
                .putExtra("from", "im").putExtra("chatId", "c-31");
        UploadSignActivity activity = Robolectric.buildActivity(UploadSignActivity.class, intent).setup().get();
        File drawn = data.newFile("sign.png");
        // Three bytes are enough, since no check looks at the file's content, only at what follows
        // the upload.
        Files.write(drawn.toPath(), new byte[]{1, 2, 3});
        activity.uploadImg(drawn);
        Intent[] next = new Intent[1];
        // The started intent is captured through a one-slot array, because a lambda may assign an
        // array element but not a local variable. getNextStartedActivity also removes the intent
        // from the queue, so it is read only once.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        // The class is given by name, the com.jalravo.imcommon diagnosis screen.
        assertEquals("com.jalravo.imcommon.ui.page.DiagnosisActivity", next[0].getComponent().getClassName());
        assertEquals("sign/d5.png", next[0].getStringExtra("sign_photo"));
        assertEquals("c-31", next[0].getStringExtra("chatId"));
    }

    /** A diagnosis the server turns down keeps the screen open, with its message, instead of closing it. */
    @Test
    public void aRefusedDiagnosisKeepsTheScreenOpen() throws Exception {
        NetworkUtil.resetRetrofit();
        // Besides the reset in NetworkUtil, CommonNetUtil's static sRetrofit is set to null
        // through reflection, so no instance built by an earlier test stays in that field.
        Field retrofit = CommonNetUtil.class.getDeclaredField("sRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        TUIConfig.setAppContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosisActivity.class).putExtra("sign_photo", "sign/d5.png");
        DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class, intent).setup().get();
        EditText advice = activity.findViewById(R.id.et_advice);
        // The draft's doctor_advise text in et_advice shows that the replies have been applied to
        // the screen.
        await(() -> "低盐饮食".equals(advice.getText().toString()));
        assertEquals("低盐饮食", advice.getText().toString());
        // Waits past the 800 ms window in which taps after an accepted one are dropped.
        Thread.sleep(850);
        activity.findViewById(R.id.csb_diagnosis).performClick();
        await(() -> "问诊已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("问诊已结束", ShadowToast.getTextOfLatestToast());
        // After the refusal toast, the activity must not be finishing.
        assertFalse(activity.isFinishing());
    }
}
