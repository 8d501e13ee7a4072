package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.BaseTipDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** Logging out from the settings screen, confirmed in its tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class StudioSettingLogoutTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0, Files.createTempDirectory("logout-api"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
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

    /** The tip asks before logging out; confirming sends DELETE user/logout and returns to the log-in screen. */
    @Test
    public void logOutIsConfirmedAndDone() throws Exception {
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.cell = "13800000000";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        Session.getInstance().setImConfig(new ImConfigReturn.DataBean());
        SharePreUtils.setLoginStatus(RuntimeEnvironment.getApplication(), true);

        StudioSettingActivity activity = Robolectric.buildActivity(StudioSettingActivity.class).setup().get();
        activity.findViewById(R.id.csr_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseTipDialog && dialog.isShowing());
        assertEquals("确定退出当前账号？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.tv_opt1).performClick();
        waitFor(() -> loginStarted());
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("DELETE /api/user/logout"));
        assertTrue("the log-in screen opens", started);
    }

    private boolean started;

    private boolean loginStarted() {
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started |= "com.dorratro.studio.ui.activity.login.LoginActivity".equals(i.getComponent().getClassName());
        }
        return started;
    }
}
