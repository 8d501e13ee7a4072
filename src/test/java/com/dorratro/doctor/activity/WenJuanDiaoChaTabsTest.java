/*
 * Opens the questionnaire list for patient 15, clicks the second visit, and starts the detail
 * activity from the intent that click produced. It then clicks each of the six tab headers in
 * turn. For each one it checks that the pager moved to that index and that the page's WebView
 * loaded a URL ending in the patient id, visit 2 and the tab's tid. The server's printed requests
 * are discarded, since only the screens are checked.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import stubs.apiserver.ApiServer;

/** A patient's questionnaires: a row opens the visit's detail, whose six tabs each show their own page. */
@RunWith(RobolectricTestRunner.class)
public class WenJuanDiaoChaTabsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("wenjuan-api");
        // The survey response lists two visits of patient 15, with visit_level 1 and 2.
        Path survey = data.resolve("GET/api/survey.json");
        Files.createDirectories(survey.getParent());
        Files.write(survey, ("{\"code\":200,\"msg\":\"success\",\"data\":["
                + "{\"visit_name\":\"第一次访视问卷\",\"visit_level\":\"1\",\"visit_at\":\"2026-11-02 09:30:00\",\"user_id\":\"15\"},"
                + "{\"visit_name\":\"第二次访视问卷\",\"visit_level\":\"2\",\"visit_at\":\"2026-12-01 10:00:00\",\"user_id\":\"15\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // Patient 15's details, served under patient/15.
        Path patient = data.resolve("GET/api/patient/15.json");
        Files.createDirectories(patient.getParent());
        Files.write(patient, "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":\"15\",\"name\":\"张三丰\",\"sex\":\"0\",\"bday\":\"1980-05-01\"}}"
                .getBytes(StandardCharsets.UTF_8));
        // Request output goes to a throwaway buffer; this test reads no log.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream())).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void eachTabOfAVisitShowsItsOwnPage() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        WenJuanDiaoChaActivity list = Robolectric.buildActivity(WenJuanDiaoChaActivity.class,
                new Intent(app, WenJuanDiaoChaActivity.class).putExtra("id", "15")).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // Inline wait of up to 8000 ms until the list has at least two child views. Child views
        // are counted rather than adapter items because the row must exist as a view to be
        // clicked; each turn sleeps 10 ms so network threads can answer.
        for (long end = System.currentTimeMillis() + 8000; rows.getChildCount() < 2 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // Child 1 is the second visit's row; its ll_bg click must start the detail activity.
        rows.getChildAt(1).findViewById(R.id.ll_bg).performClick();
        // Read from the application's shadow, which records activity starts made from any context
        // of the app.
        Intent opened = shadowOf(app).getNextStartedActivity();
        WenJuanDiaoChaDetailActivity detail = Robolectric.buildActivity(WenJuanDiaoChaDetailActivity.class, opened).setup().get();
        // The title must come from the clicked visit, not the first one.
        assertEquals("第二次访视问卷", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // The three arrays run in parallel: tab i's header, its label, and the tid expected in
        // page i's URL. The sixth entry uses the ll_title7 and tv_title7 ids, with tid 54.
        int[] tabs = {R.id.ll_title1, R.id.ll_title2, R.id.ll_title3, R.id.ll_title4, R.id.ll_title5, R.id.ll_title7};
        int[] labels = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_title5, R.id.tv_title7};
        String[] tids = {"0", "20", "21", "24", "25", "54"};
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Each tab needs a non-empty label and must select pager index i when clicked. Its URL
        // must end userid=15&visitnum=2&tid=..., where visitnum 2 is the clicked visit's
        // visit_level.
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(((TextView) detail.findViewById(labels[i])).getText().length() > 0);
            detail.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            // Page i's fragment is taken from the FragmentPagerAdapter, and its view must already
            // exist, otherwise getView returns null and the lookup throws.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            String url = ((WebView) page.getView().findViewById(R.id.webview_web)).getUrl();
            assertTrue(url, url.endsWith("userid=15&visitnum=2&tid=" + tids[i]));
        }
    }
}
