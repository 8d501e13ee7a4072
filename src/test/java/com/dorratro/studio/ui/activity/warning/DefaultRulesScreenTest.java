/*
 * Checks the default warning rules on two paths: rules passed directly in an intent, and rules
 * read through the warning settings screen from a local ApiServer. The first test parses a
 * response with Gson in-process, starts the list screen with its default rules, taps a row and
 * builds the detail screen from the intent that tap recorded. The second test lets
 * WarningSettingListActivity load the template answer written in startServer, then opens the
 * detail of that answer's one default rule. Both tests lay out their RecyclerViews by hand so that
 * view holders exist before any row is read.
 */
package com.dorratro.studio.ui.activity.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.entity.WarningListResponse;
import com.google.gson.Gson;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The default warning rules, from the warning settings list. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRulesScreenTest {

    /**
     * Shared by every test in the class; started once in startServer and stopped in stopServer.
     */
    private static ApiServer server;
    /**
     * Collects what the server prints about the requests it receives. The PrintStream flushes on
     * each write, so tests can read the log at once and pass it as an assertion message.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("rules-api");
        // Each answer file is named by joining the HTTP method and the request path. This one
        // holds one template and one default rule with three blood pressure bands, two of which
        // use the string "无限" as a bound instead of a number.
        write(data, "GET/api/studio/v2/warning/template.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"templates\":"
                + "[{\"id\":99,\"name\":\"自定义模板\",\"user_count\":40}],\"default\":[{\"id\":48,\"name\":\"血压\",\"tips\":\"适用于原发性高血压\","
                + "\"list\":[{\"name\":\"血压范围\",\"unit\":\"mmHg\",\"list\":[{\"name\":\"正常\",\"min\":90,\"max\":140},"
                + "{\"name\":\"过高\",\"min\":180,\"max\":\"无限\"},{\"name\":\"偏低\",\"min\":\"无限\",\"max\":90}]}]}]}}");
        // Port 0 is passed here, and the port actually used is read back with getPort for the
        // property below.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        // The tests depend on the app reaching the local server through this property, which
        // stopServer clears.
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /**
     * The name contains slashes, so the parent folders are created before the file is written.
     */
    private static void write(Path data, String name, String json) throws Exception {
        Path file = data.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void resetNetwork() {
        // Runs before each test, so every test starts from a reset network client built after the
        // property was set.
        NetworkUtil.resetRetrofit();
    }


    /** The default rules are listed by name; one opened shows its blood pressure and blood sugar ranges and its tip. */
    @Test
    public void defaultRulesAreListedAndOneOpened() throws Exception {
        // Built from JSON here rather than fetched. The first rule has one pressure band (90 to
        // 140) and one fasting sugar band; the second has an empty tip and no groups.
        WarningListResponse response = new Gson().fromJson("{\"code\":200,\"msg\":\"ok\",\"data\":{\"templates\":[],\"default\":[{\"id\":1,\"name\":\"高血压默认预警\",\"tips\":\"超出范围将提醒\",\"list\":[{\"name\":\"血压范围\",\"list\":[{\"name\":\"收缩压\",\"min\":90,\"max\":140}]},{\"name\":\"血糖范围\",\"list\":[{\"name\":\"空腹\",\"min\":3.9,\"max\":6.1}]}]},{\"id\":2,\"name\":\"糖尿病默认预警\",\"tips\":\"\",\"list\":[]}]}}", WarningListResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultRuleActivity.class)
                .putParcelableArrayListExtra("data", new ArrayList<>(response.data.defaultX));
        DefaultRuleActivity rules = Robolectric.buildActivity(DefaultRuleActivity.class, intent).setup().get();
        RecyclerView list = rules.findViewById(R.id.rv_project);
        // There is one row for each of the two default rules.
        assertEquals(2, list.getAdapter().getItemCount());
        // Before measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        layOut(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("糖尿病默认预警", ((TextView) second.findViewById(R.id.tv_project)).getText().toString());
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Shadows.shadowOf(rules).getNextStartedActivity();
        assertEquals(DefaultRuleItemActivity.class.getName(), next.getComponent().getClassName());

        DefaultRuleItemActivity rule = Robolectric.buildActivity(DefaultRuleItemActivity.class, next).setup().get();
        assertEquals("高血压默认预警", ((TextView) rule.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("超出范围将提醒", ((TextView) rule.findViewById(R.id.tv_tip)).getText().toString());
        RecyclerView pressure = rule.findViewById(R.id.rv_pressure);
        layOut(pressure);
        View row = pressure.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("收缩压", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A max of 140 must show as "140", with no decimal part.
        assertEquals("140", ((TextView) row.findViewById(R.id.tv_max)).getText().toString());
        // The single sugar band gives one row; the adapter count needs no layout.
        assertEquals(1, ((RecyclerView) rule.findViewById(R.id.rv_sugar)).getAdapter().getItemCount());
    }

    /** The template list as the server documents it, an open-ended band's bound "无限": it lists, and the band shows it. */
    @Test
    public void openEndedBandsFromTheServerAreShown() throws Exception {
        WarningSettingListActivity settings = Robolectric.buildActivity(WarningSettingListActivity.class).setup().get();
        RecyclerView rules = settings.findViewById(R.id.rv_rules);
        // Two rows are expected from this answer, which holds one template and one default rule.
        waitFor(() -> rules.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, rules.getAdapter().getItemCount());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultRuleItemActivity.class)
                .putExtra("data", settings.getDefaultData().get(0));
        DefaultRuleItemActivity rule = Robolectric.buildActivity(DefaultRuleItemActivity.class, intent).setup().get();
        RecyclerView pressure = rule.findViewById(R.id.rv_pressure);
        layOut(pressure);
        // Position 1 is the second band, with min 180 and the open-ended string as its max.
        View high = pressure.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("过高", ((TextView) high.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("180", ((TextView) high.findViewById(R.id.tv_min)).getText().toString());
        assertEquals("无限", ((TextView) high.findViewById(R.id.tv_max)).getText().toString());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls for at most 8000 ms, running pending main-looper work and sleeping 10 ms between
     * checks. It returns quietly on timeout, so the assertion that follows reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
