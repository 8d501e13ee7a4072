/*
 * Sets a current user with an empty doctor profile, so no birthday is stored. The test opens the
 * profile screen, waits until the doc/status response has let its ll_result section show, and
 * clicks the birthday row. It passes if a dialog is then showing; the server's request log is the
 * failure message.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** My profile (我的资料): the birthday row of a doctor with no birthday stored. */
@RunWith(RobolectricTestRunner.class)
public class WoDeZiLiaoBirthdayTest {

    private static ApiServer server;
    /**
     * Holds the server's printed requests, used only as the failure message.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("wodeziliao-api");
        // doc/status answers with data 0; the screen is expected to show ll_result after it
        // arrives.
        Path file = data.resolve("GET/api/doc/status.json");
        Files.createDirectories(file.getParent());
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":\"0\"}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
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

    /** Tapping the birthday row opens the date picker even though no birthday is stored yet. */
    @Test
    public void birthdayPickerOpensWithoutAStoredBirthday() throws Exception {
        NetworkUtil.resetRetrofit();
        // Only member_type 3 and sex 0 are set. The same empty DocinfoBean is stored as user info,
        // so the screen has no birthday to start from.
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.member_type = "3";
        user.sex = "0";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        Session.getInstance().setUserInfo(user.docinfo);
        WoDeZiLiaoActivity activity = Robolectric.buildActivity(WoDeZiLiaoActivity.class).setup().get();
        // Waits for ll_result to become visible before clicking, so the click lands on a loaded
        // screen.
        waitFor(() -> activity.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);

        // The birthday row is clicked while no birthday value exists.
        activity.findViewById(R.id.rl_jichuziliao_chushengriqi).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer take clicks again
        // getLatestDialog gives null if no dialog was ever shown, so an absent picker fails here
        // with an exception rather than a false assertion.
        assertTrue(log.toString("UTF-8"), ShadowDialog.getLatestDialog().isShowing());
    }
}
