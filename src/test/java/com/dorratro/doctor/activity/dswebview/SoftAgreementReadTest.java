/*
 * Opens SoftAgreementWebViewActivity on a page URL at a local ApiServer, with versionId 42, and
 * follows the read button's labels. A tap before scrolling must leave no grant request in the
 * server's log. After the web view scrolls, the label turns to the agree text, and a tap must send
 * the grant request. The test confirms that through the 已同意 label and the logged request. The
 * server has no data files, so only its request log matters.
 */
package com.dorratro.doctor.activity.dswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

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
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/** The agreement web screen: it loads the agreement page and records the reading once the page is read to the end. */
@RunWith(RobolectricTestRunner.class)
public class SoftAgreementReadTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        // The log is written as UTF-8 so the later checks can decode it as text.
        server = new ApiServer(0, Files.createTempDirectory("agreement-api"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void agreementIsGrantedOnlyAfterThePageWasReadToTheEnd() throws Exception {
        NetworkUtil.resetRetrofit();
        // Robolectric's WebView records the URL it is asked to load rather than fetching it, so no
        // page file is needed on the server.
        String page = "http://127.0.0.1:" + server.getPort() + "/agreement/privacy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftAgreementWebViewActivity.class)
                .putExtra(SoftAgreementWebViewActivity.H5_URL, page)
                .putExtra(SoftAgreementWebViewActivity.H5_TITLE, "隐私协议")
                .putExtra("versionId", 42);
        SoftAgreementWebViewActivity activity = Robolectric.buildActivity(SoftAgreementWebViewActivity.class, intent).setup().get();
        ObservableWebView webView = activity.findViewById(R.id.webView);
        TextView read = activity.findViewById(R.id.tv_read);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("请逐页阅读，并滑动至底部", read.getText().toString());

        read.performClick();
        // Read right after the click: tapping before the page was scrolled must not have sent any
        // grant request.
        assertTrue(!log.toString("UTF-8").contains("grant"));

        webView.scrollTo(0, 50);
        assertEquals("我已逐页阅读并同意", read.getText().toString());
        read.performClick();
        // Polls for up to 5 seconds, draining the main looper, while the grant request runs and
        // its result is posted back.
        for (long end = System.currentTimeMillis() + 5000;
             !"已同意".contentEquals(read.getText()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("已同意", read.getText().toString());
        String sent = log.toString("UTF-8");
        // The log is also the failure message, so a mismatch shows what was actually sent.
        assertTrue(sent, sent.contains("agreement/v1/grant") && sent.contains("agreement_version_ids=42"));
    }
}
