/*
 * Binds the chat rows of the app's custom messages from a V2TIMMessage built on a JSON payload,
 * then checks the texts shown or what a tap opens. Video, service package and daily report rows
 * start an activity, which is read back from Robolectric's shadow application. Monthly report and
 * survey rows instead post ImOpenUrlEvent on EventBus, and OpenedPages collects those events. Link
 * tests run inside ownHost, which sets GlobalUrl.SERVICE2_URL and stores a token, and they expect
 * the token to be appended only to links on that host.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinozo.libcommon.bean.ImOpenUrlEvent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.page.activity.PortraitVideoActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AIReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMonthReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomSurveyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomVideoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.customconsultationrecord.CustomConsultationRecordBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack.CustomServicePackMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.AIReportMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomMonthReportMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Chat rows of the app's own custom messages, bound from the message as the IM stand-in stores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMessageRowsTest {

    @Before
    public void chatContext() {
        // The chat layer is given the application context before each test builds a row.
        TUIConfig.setAppContext(RuntimeEnvironment.getApplication());
    }

    private static <T extends TUIMessageBean> T bean(T bean, String json) {
        // The JSON bytes become the custom message's data, with an empty description and empty
        // extension bytes.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                json.getBytes(StandardCharsets.UTF_8), "", new byte[0]);
        // Common attributes are set from the message first, then the bean processes the message
        // itself; the bean is returned so a test builds and fills it in one expression.
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    /**
     * A bare container with the unthemed application context; the report rows instead use a
     * context wrapped in AppTheme.
     */
    private static FrameLayout row() {
        return new FrameLayout(RuntimeEnvironment.getApplication());
    }

    /** Tapping a video message opens the portrait player on the message's play address. */
    @Test
    public void videoMessageOpensThePlayerOnItsUrl() {
        CustomVideoMessageBean video = bean(new CustomVideoMessageBean(),
                "{\"businessID\":\"CustomVideo\",\"businessData\":{\"poster\":\"p.png\",\"playUrl\":\"https://video.test/v.mp4\"}}");
        FrameLayout row = row();
        new CustomVideoMessageHolder(row).layoutViews(video, 0);

        // The tap goes to the row's rootview, which the holder has inflated into the container.
        row.findViewById(R.id.rootview).performClick();

        // getNextStartedActivity hands back the intent most recently started on the application
        // and not yet taken.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PortraitVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://video.test/v.mp4", next.getStringExtra("url"));
        // Media info is registered for the play URL, with 60000 ms duration and no preparation
        // delay, before the player activity is built, because Robolectric's ShadowMediaPlayer
        // needs info for a data source before that source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.test/v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The activity is built from the same intent the tap started and must still be running
        // after setup.
        assertFalse(Robolectric.buildActivity(PortraitVideoActivity.class, next).setup().get().isFinishing());
    }

    /** A recommended service package shows its name and prices, and a tap opens its purchase page. */
    @Test
    public void servicePackageMessageShowsThePackageAndOpensItsPage() {
        CustomServicePackMessageBean pack = bean(new CustomServicePackMessageBean(),
                "{\"businessID\":\"CustomServicePackage\",\"businessData\":{\"service_package_opened_id\":\"3580\","
                        + "\"service_package_name\":\"全科开通\",\"price\":\"100\",\"market_price\":\"120\",\"items\":[\"图文问诊\"]}}");
        FrameLayout row = row();
        new CustomMessageHolder(row).layoutViews(pack, 0);

        assertEquals("全科开通", ((TextView) row.findViewById(R.id.tv_service_pack_name)).getText().toString());
        // price 100 is shown as "¥ 100" and market_price 120 as "市场价格 ¥ 120".
        assertEquals("¥ 100", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("市场价格 ¥ 120", ((TextView) row.findViewById(R.id.tv_s_p_market_price)).getText().toString());

        ((android.view.View) row.findViewById(R.id.tv_service_pack_name).getParent()).performClick();
        // The package page opens as an activity whose url ends with the service_package_opened_id
        // 3580 and whose title is the package name.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith(".H5Activity"));
        assertTrue(next.getStringExtra("url").endsWith("?doc_open_package_id=3580"));
        assertEquals("全科开通", next.getStringExtra("title"));
    }

    /** A consultation record shows its provisional diagnosis and chief complaint. */
    @Test
    public void consultationRecordShowsDiagnosisAndComplaint() {
        CustomConsultationRecordBean record = bean(new CustomConsultationRecordBean(),
                "{\"businessID\":\"CustomConsultationRecord\",\"businessData\":{\"service_performance_id\":\"77\","
                        + "\"quasi_diagnosis\":\"高血压\",\"chief_complaint\":\"头晕三天\"}}");
        FrameLayout row = row();
        new CustomConsultationRecordHolder(row).layoutViews(record, 0);

        // tv_name shows the quasi_diagnosis and tv_diagnosis shows the chief_complaint.
        assertEquals("高血压", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("头晕三天", ((TextView) row.findViewById(R.id.tv_diagnosis)).getText().toString());
    }

    /** A daily report that carries its text but no businessData shows the text with an empty date. */
    @Test
    public void dailyReportWithoutBusinessDataShowsItsText() {
        AIReportMessageBean report = bean(new AIReportMessageBean(),
                "{\"businessID\":\"CustomHealthTaskDailyReport\",\"message\":\"今日小结已生成\"}");
        // The row sits in a chat screen, whose app theme gives the custom message text colours.
        FrameLayout row = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        new AIReportMessageHolder(row).layoutViews(report, 0);

        assertEquals("今日小结已生成", ((TextView) row.findViewById(R.id.ai_report_title)).getText().toString());
        // With no businessData in the payload, the date view is left empty while the message text
        // is still shown.
        assertEquals("", ((TextView) row.findViewById(R.id.ai_report_date)).getText().toString());
    }

    /** The pages a chat row asks the main screen to open (ImOpenUrlEvent), as its subscriber gets them. */
    public static class OpenedPages {
        /**
         * URLs in the order the events arrived, so the loops below can check them by index.
         */
        final List<String> urls = new ArrayList<>();

        @Subscriber
        public void open(ImOpenUrlEvent event) {
            urls.add(event.url);
        }
    }

    /** The app's own H5 host for the link rows below, with a logged-in doctor's token. */
    private static void ownHost(Runnable rows) {
        // The current host is saved so the finally block can put it back even when an assertion
        // inside rows fails.
        String service2 = GlobalUrl.SERVICE2_URL;
        GlobalUrl.SERVICE2_URL = "https://patient-h5.clinic.example";
        // The token tok-7 is what the expected own-host URLs carry.
        SharePreUtils.setToken(RuntimeEnvironment.getApplication(), "tok-7");
        try {
            rows.run();
        } finally {
            GlobalUrl.SERVICE2_URL = service2;
        }
    }

    /**
     * Builds a daily report with the given link and date 12-16, taps its content frame, and
     * returns the url extra of the activity started.
     */
    private static String tapDailyReport(String link) {
        AIReportMessageBean report = bean(new AIReportMessageBean(),
                "{\"businessID\":\"CustomHealthTaskDailyReport\",\"message\":\"今日小结已生成\",\"businessData\":{\"link\":\"" + link + "\",\"date\":\"12-16\"}}");
        FrameLayout row = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        AIReportMessageHolder holder = new AIReportMessageHolder(row);
        holder.layoutViews(report, 0);
        holder.msgContentFrame.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
    }

    /** A daily report opens its page with the login token on the app's own host, and a link to another site without it. */
    @Test
    public void dailyReportSendsTheTokenOnlyToTheAppsOwnHost() {
        ownHost(() -> {
            // The link already has a query, so the token and flag are appended with &: ?id=1
            // becomes ?id=1&authorization=tok-7&is_patient_platform=0.
            assertEquals("https://patient-h5.clinic.example/report?id=1&authorization=tok-7&is_patient_platform=0",
                    tapDailyReport("https://patient-h5.clinic.example/report?id=1"));
            // A link on another host comes back unchanged.
            assertEquals("https://reports.other.example/r?id=1", tapDailyReport("https://reports.other.example/r?id=1"));
        });
    }

    /** A monthly report opens its page with the login token on the app's own host, and a link to another site without it. */
    @Test
    public void monthlyReportSendsTheTokenOnlyToTheAppsOwnHost() {
        OpenedPages opened = new OpenedPages();
        // The collector is registered only around the taps and unregistered in finally, so it
        // cannot keep receiving events after this test.
        EventBus.getDefault().register(opened);
        try {
            ownHost(() -> {
                // Own-host link first, so it is event 0, and the other host is event 1.
                for (String link : new String[]{"https://patient-h5.clinic.example/month?id=2", "https://reports.other.example/m?id=2"}) {
                    CustomMonthReportMessageBean report = bean(new CustomMonthReportMessageBean(),
                            "{\"businessID\":\"CustomHealthMonthlyReport\",\"message\":\"11月健康月报\",\"businessData\":{\"link\":\"" + link + "\"}}");
                    FrameLayout row = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
                    CustomMonthReportMessageHolder holder = new CustomMonthReportMessageHolder(row);
                    holder.layoutViews(report, 0);
                    holder.msgContentFrame.performClick();
                }
            });
        } finally {
            EventBus.getDefault().unregister(opened);
        }
        // Two events for two taps, so each tap posted exactly one.
        assertEquals(2, opened.urls.size());
        // The monthly report uses token and isPatient, not the daily report's authorization and
        // is_patient_platform.
        assertEquals("https://patient-h5.clinic.example/month?id=2&token=tok-7&isPatient=0", opened.urls.get(0));
        assertEquals("https://reports.other.example/m?id=2", opened.urls.get(1));
    }

    /** A survey opens with the login token and doctor id on the app's own host, and a link to another site without them. */
    @Test
    public void surveySendsTheTokenOnlyToTheAppsOwnHost() {
        OpenedPages opened = new OpenedPages();
        EventBus.getDefault().register(opened);
        try {
            ownHost(() -> {
                for (String link : new String[]{"https://patient-h5.clinic.example/survey?id=3", "https://survey.other.example/s?id=3"}) {
                    CustomSurveyMessageBean survey = bean(new CustomSurveyMessageBean(),
                            "{\"businessID\":\"CustomSurvey\",\"message\":\"请填写问卷\",\"businessData\":{\"link\":\"" + link
                                    + "\",\"icon\":\"\",\"survey_name\":\"睡眠问卷\"}}");
                    FrameLayout row = row();
                    new CustomSurveyHolder(row).layoutViews(survey, 0);
                    row.findViewById(R.id.rootview).performClick();
                }
            });
        } finally {
            EventBus.getDefault().unregister(opened);
        }
        assertEquals(2, opened.urls.size());
        // Only the prefix is checked, so whatever value follows doc_id is not pinned by this test.
        assertTrue(opened.urls.get(0), opened.urls.get(0).startsWith("https://patient-h5.clinic.example/survey?id=3&is_look=true&token=tok-7&channel=doctor&doc_id="));
        // The other host's survey link is posted unchanged, without token or doctor id.
        assertEquals("https://survey.other.example/s?id=3", opened.urls.get(1));
    }
}
