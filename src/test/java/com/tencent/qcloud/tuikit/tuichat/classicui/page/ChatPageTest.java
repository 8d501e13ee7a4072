package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.fragment.ConversationFragment;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.tencent.qcloud.tuikit.tuichat.ui.page.DiagnosisPreviewActivity;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationListLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The chat page, opened from the messages list as the doctor taps a conversation, over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {

    private static final String DOCTOR = "doc-chat";
    private static final String PACKAGE = "{\"businessID\":\"CustomServicePackage\",\"businessData\":{"
            + "\"service_package_opened_id\":\"3580\",\"service_package_name\":\"全科开通\",\"price\":\"100\","
            + "\"market_price\":\"120\",\"items\":[\"图文问诊\"]}}";
    private static ApiServer server;
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static ConversationFragment conversations;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("chat-api");
        write("GET/api/ehosp/v1/im/patient/info.json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"user_id\":2001,\"is_customer_service\":false}}");
        write("GET/api/ehosp/v1/diagnosis/detail.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":77,"
                + "\"diagnosis_time\":\"2024-03-01 10:00\",\"patient_info\":{\"name\":\"张三\",\"sex\":\"男\",\"age\":\"45\","
                + "\"dept_name\":\"心内科\"},\"diagnosis\":[{\"code\":\"I10\",\"detail\":\"原发性高血压\"}]}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Before
    public void chatContext() {
        TUIConfig.setAppContext(RuntimeEnvironment.getApplication());
    }

    private static void write(String file, String json) throws Exception {
        Path to = data.resolve(file);
        Files.createDirectories(to.getParent());
        Files.write(to, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The patient's messages reach the doctor, who is logged in to IM again. */
    private static void patientSends(String patient, String... customJson) {
        V2TIMManager.getInstance().login(patient, "sig", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("医生您好"),
                DOCTOR, null, 0, false, null, null);
        for (String json : customJson) {
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                    json.getBytes(StandardCharsets.UTF_8)), DOCTOR, null, 0, false, null, null);
        }
        V2TIMManager.getInstance().login(DOCTOR, "sig", null);
    }

    /** The messages tab lists the backend's conversation with the patient; a tap on it opens the chat page. */
    private static TUIC2CChatActivity openChatFromList(String patient) throws Exception {
        NetworkUtil.resetRetrofit();
        write("GET/api/ehosp/v1/im/group/contact/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":[{"
                + "\"type\":\"C2C\",\"conversationID\":\"C2C" + patient + "\",\"unreadCount\":0,\"peerReadTime\":1,"
                + "\"zzUserInfo\":{\"id\":\"" + patient + "\",\"name\":\"张三\",\"photo\":\"\"}}]}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConversationFragment fragment = ConversationFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ConversationListLayout list = fragment.mConversationLayout.mConversationList;
        waitFor(() -> row(list, "c2c_" + patient) >= 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(row(list, "c2c_" + patient)).itemView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("requests: " + log.toString("UTF-8"), started);
        assertEquals(patient, started.getStringExtra(TUIConstants.TUIChat.CHAT_ID));
        TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        conversations = fragment;
        return chat;
    }

    /** A tap on the patient's conversation opens his chat with the messages he sent earlier: a text and a service package. */
    @Test
    public void tappingAConversationOpensItsChatWithItsEarlierMessages() throws Exception {
        patientSends("pat-open", PACKAGE);
        TUIC2CChatActivity chat = openChatFromList("pat-open");

        assertTrue(shows(chat, "医生您好"));
        assertTrue(shows(chat, "全科开通"));
        assertTrue(shows(chat, "¥ 100"));
        assertTrue(shows(chat, "张三"));
    }

    /** A text typed and sent shows in the chat and as the conversation's last message in the messages list. */
    @Test
    public void sendingATextShowsItInTheChatAndAsTheLastMessage() throws Exception {
        patientSends("pat-send");
        TUIC2CChatActivity chat = openChatFromList("pat-send");

        ((EditText) chat.findViewById(R.id.et_input)).setText("请按时服药");
        chat.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(chat, "请按时服药"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());
        ConversationListLayout list = conversations.mConversationLayout.mConversationList;
        ConversationInfo row = list.getDataSource().get(row(list, "c2c_pat-send"));
        assertEquals("请按时服药", row.getLastMessage().getExtra());
    }

    /** A tap on a consultation record in the chat opens the diagnosis it records, fetched by its id. */
    @Test
    public void consultationRecordOpensItsDiagnosisScreen() throws Exception {
        patientSends("pat-record", "{\"businessID\":\"CustomConsultationRecord\",\"businessData\":{"
                + "\"service_performance_id\":\"77\",\"quasi_diagnosis\":\"高血压\",\"chief_complaint\":\"头晕三天\"}}");
        TUIC2CChatActivity chat = openChatFromList("pat-record");
        java.lang.reflect.Field client = CommonNetUtil.class.getDeclaredField("sRetrofit");
        client.setAccessible(true);
        client.set(null, null);

        View tapped = findText(chat.getWindow().getDecorView(), "问诊记录");
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiagnosisPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("id"));
        DiagnosisPreviewActivity diagnosis = Robolectric.buildActivity(DiagnosisPreviewActivity.class, next).setup().get();
        TextView shown = diagnosis.findViewById(R.id.tv_diagnosis);
        waitFor(() -> shown.getText().length() > 0);
        assertEquals("requests: " + log.toString("UTF-8"), "原发性高血压", shown.getText().toString());
        assertEquals("张三", ((TextView) diagnosis.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The list's row of the conversation, or -1. */
    private static int row(ConversationListLayout list, String conversationId) {
        for (int i = 0; i < list.getDataSource().size(); i++) {
            if (conversationId.equals(list.getDataSource().get(i).getConversationId())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the activity shows the text, with its message list laid out tall enough for every message. */
    private static boolean shows(Activity activity, String text) {
        View list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
