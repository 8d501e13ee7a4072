/*
 * Loads the QR code template screen against a local ApiServer holding one qrcode_set_info
 * response. It checks that the saved type, project and join choice are shown. It then switches the
 * join choice to manual in the popup and waits for a logged request carrying is_join_group=0 with
 * the project's template id. The server, its request log and the property pointing the app at it
 * last for the whole class, and waitFor pumps the main looper between checks.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The QR-code template screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeTemplateChoiceTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("qrcode-api");
        Path file = data.resolve("GET/api/studio/v1/doc/qrcode_set_info.json");
        Files.createDirectories(file.getParent());
        // One doc-type option, itself selected with join_group 1, holding one unselected project
        // with template 902. The test expects that type, that project and automatic joining to be
        // shown, and 902 in the request.
        Files.write(file, ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"info\":[{\"name\":\"直接绑定医生\",\"type\":\"doc\","
                + "\"is_selected\":true,\"join_group\":1,\"project\":[{\"project_id\":\"p1\",\"project_name\":\"消化科\","
                + "\"is_selected\":false,\"wechat_template_id\":902,\"show_join_group_name\":\"重点关注组\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 takes any free port; getPort supplies it to the property the app reads.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** The saved choice is shown; switching the join to manual in the popup sends it with the project's template. */
    @Test
    public void joinChoiceIsSent() throws Exception {
        // Reset before the screen is built, so its requests reach this class's server.
        NetworkUtil.resetRetrofit();
        StudioChooseQrcodeTemplateActivity activity = Robolectric.buildActivity(StudioChooseQrcodeTemplateActivity.class).setup().get();
        TextView in = activity.findViewById(R.id.tv_in);
        // 请选择 is the label before the response is bound; any other text means the saved choice has
        // been applied.
        waitFor(() -> !"请选择".contentEquals(in.getText()));
        assertEquals("直接绑定医生", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("消化科", ((TextView) activity.findViewById(R.id.tv_project)).getText().toString());
        assertEquals("自动加入管理", in.getText().toString());

        // The screen's own handler: ButterKnife's debouncer stays shut when an earlier test's re-enable post was dropped.
        activity.onClick(activity.findViewById(R.id.ll_in));
        // The latest popup Robolectric recorded is the join choice the click just opened; its
        // content view holds the options and the confirm button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The option expected to carry tag 1 has the same value as the response's join_group.
        assertEquals("1", popup.findViewById(R.id.csr_mmc).getTag());
        popup.findViewById(R.id.csr_ihech).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
        // The label changes on confirm, before any request is answered.
        assertEquals("手动加入管理", in.getText().toString());
        // The request goes out asynchronously. Once it is logged, the query must hold focus_on
        // from the option's type, then is_join_group 0 and then the project's template 902, in
        // that order.
        waitFor(() -> log.toString().contains("is_join_group=0"));
        assertTrue(log.toString().contains("focus_on=doc&is_join_group=0&wechat_template_id=902"));
    }

    /**
     * Polls for up to 8 s, draining the main looper each round; a timeout returns quietly and the
     * next assertion reports it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
