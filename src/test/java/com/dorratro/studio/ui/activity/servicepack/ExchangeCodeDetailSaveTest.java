/*
 * Opens a redeem code's detail screen under Robolectric against a local ApiServer that answers the
 * detail POST from a JSON file, then taps the title bar's save action. Setup writes the answer and
 * sets doctor.api.server. The test polls until the activity holds the parsed detail response, then
 * checks the logged request and the title bar. After the tap it checks the toast and the newest
 * insert on the shadow content resolver.
 */
package com.dorratro.studio.ui.activity.servicepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.view.TitlebarView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubs.apiserver.ApiServer;

/** A redeem code's detail against the API stand-in: its QR and the title bar's save action. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeDetailSaveTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("redeem-api");
        // The file name carries no query, while the logged request carries redeem_code_id.
        Path file = data.resolve("POST/api/ehosp/v1/service/package/redeem/detail.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"qrcode_url\":\"http://{{api-server}}/redeem/31.png\"}}"
                .getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The title bar shows its title and 保存二维码; a tap saves the QR picture to the gallery. */
    @Test
    public void saveActionSavesTheQr() throws Exception {
        NetworkUtil.resetRetrofit();
        // Granted before the activity is built, so the save tap finds storage access already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCodeDetailServicePackActivity.class)
                .putExtra("redeem_code_id", 31);
        ExchangeCodeDetailServicePackActivity activity =
                Robolectric.buildActivity(ExchangeCodeDetailServicePackActivity.class, intent).setup().get();
        // Polls on the activity's parsed response for up to 8 seconds; on timeout it falls through
        // and the log assertion reports what was requested.
        for (long end = System.currentTimeMillis() + 8000;
             activity.getServicePackageRedeemDetailResponse() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/ehosp/v1/service/package/redeem/detail?redeem_code_id=31"));

        TitlebarView tbv = activity.findViewById(R.id.tbv);
        assertEquals("兑换码详情", tbv.getTitle());
        TextView save = tbv.findViewById(R.id.tv_right);
        assertTrue(save.isShown());
        assertEquals("保存二维码", save.getText().toString());

        save.performClick();
        // One idle runs the work the click posted, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // The newest insert is the one this tap made; it must target external images with MIME
        // type image/jpeg.
        ShadowContentResolver.InsertStatement saved = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/jpeg", saved.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
