/*
 * Drives five screens against a local ApiServer fed from two JSON replies: the day's work-memo
 * list and the memo editor it opens, the sugar-camp question search, the name editor and the video
 * article page. startServer writes the memo and question-list replies and routes everything the
 * server logs into the shared log buffer. The tests search that buffer for the calls the screens
 * made. logIn runs before each test: it resets the network client, puts a named user in Session
 * and sets the login flag. Each test taps a screen's controls, and waitFor pumps the main looper
 * until the screen finishes or the expected request shows up.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.DataTwoAdapter;
import com.dorratro.doctor.entity.data.DatumBase;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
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

/** The work-memo list, the memo editor it opens, the sugar-camp question search, the name editor and the video article page, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemoQuestionNameVideoScreensTest {

    private static ApiServer server;
    /**
     * Never cleared, so it holds the requests of every test run so far in this class. Checks
     * search it by substring.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("memo-api");
        // Two memos for the same day: id 5 is done (status 1) and id 6 is open (status 0). Both
        // rows report count 2 and finish 1.
        write(data, "GET/api/memo.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"5\",\"content\":\"病例讨论\",\"status\":\"1\",\"active_time\":1000,\"date\":\"2026-12-14\",\"count\":2,\"finish\":1},"
                + "{\"id\":\"6\",\"content\":\"查房\",\"status\":\"0\",\"active_time\":2000,\"date\":\"2026-12-14\",\"count\":2,\"finish\":1}]}");
        // A single question row, served for every question-list POST whatever status the request
        // asks for.
        write(data, "POST/api/v1/diabetes/question/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"total\":1,\"rows\":["
                + "{\"id\":31,\"user_id\":8,\"user_name\":\"Li\",\"wechat_nickname\":\"li8\",\"content\":\"空腹血糖偏高怎么办\",\"created_at\":\"2026-12-01 09:00:00\"}]}}");
        // Request lines and bodies are written to log as UTF-8, flushed on every write.
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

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
    public void logIn() {
        // Each test builds a fresh client, so none made by an earlier test is reused.
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        // This name is what newNameIsSavedInTheSession expects as the editor's starting text.
        user.name = "Zhang";
        user.hosp_id = "12";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        SharePreUtils.setLoginStatus(RuntimeEnvironment.getApplication(), true);
    }

    /** The day's memos are listed open ones first with the done count; ticking an open memo marks it done on the server. */
    @Test
    public void memoListShowsTheDayAndTicksAMemoDone() throws Exception {
        WorkMemorandumListActivity activity = Robolectric.buildActivity(WorkMemorandumListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // Waits until both memos are listed. The header then shows finish over count, so 1 and 2
        // give 1 / 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("备忘数：1 / 2", ((TextView) activity.findViewById(R.id.tv_work_list_num)).getText().toString());
        // Row 0 holds memo 6 although memo 5 comes first in the reply, so the list puts open memos
        // ahead of done ones.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("查房", ((TextView) first.findViewById(R.id.tv_memo_content)).getText().toString());

        // Tapping the status icon of the open memo should PUT status=1 to that memo's path.
        first.findViewById(R.id.iv_memo_status).performClick();
        waitFor(() -> log.toString().contains("PUT /api/memo/6"));
        String requests = log.toString("UTF-8");
        // The whole log is the failure message, so a miss shows every request that was sent.
        assertTrue(requests, requests.contains("PUT /api/memo/6") && requests.contains("status=1"));
    }

    /** The list's add button opens the memo editor, which posts the memo at the time the list picked. */
    @Test
    public void newMemoIsPostedAtThePickedTime() throws Exception {
        WorkMemorandumListActivity list = Robolectric.buildActivity(WorkMemorandumListActivity.class).setup().get();
        // second_click is the list's add button. It only starts the editor, whose intent is
        // captured here rather than shown.
        list.findViewById(R.id.second_click).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GongZuoBeiWangActivity.class.getName(), intent.getComponent().getClassName());
        // The time the list chose for the new memo. If the extra is missing, 0 is used and then
        // looked for in the POST body.
        long activeTime = intent.getLongExtra("active_time", 0);

        // The editor is built from the captured intent, so it receives the same active_time.
        GongZuoBeiWangActivity editor = Robolectric.buildActivity(GongZuoBeiWangActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_yijianfankui_neirong)).setText("交班");
        editor.findViewById(R.id.next).performClick();
        waitFor(editor::isFinishing);
        String requests = log.toString("UTF-8");
        // The trailing space after the path matches only the POST to /api/memo itself, not a POST
        // to any longer path under it.
        assertTrue(requests, requests.contains("POST /api/memo ") && requests.contains("active_time=" + activeTime));
        assertTrue(editor.isFinishing());
    }

    /** A search from the Q&A search page lists the name's unanswered questions, then its answered ones, which open as answered. */
    @Test
    public void questionSearchListsUnansweredThenAnswered() throws Exception {
        // With search_origin set to 1, the search action opens QuestionSearchActivity, which the
        // assertion below checks.
        SugarAnswerSearchActivity search = Robolectric.buildActivity(SugarAnswerSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SugarAnswerSearchActivity.class).putExtra("search_origin", "1")).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Li");
        // Firing the IME search action on the box runs the same handler as the keyboard's search
        // key.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestionSearchActivity.class.getName(), intent.getComponent().getClassName());

        QuestionSearchActivity results = Robolectric.buildActivity(QuestionSearchActivity.class, intent).setup().get();
        ListView list = results.findViewById(R.id.listView);
        // Two rows appear because the one fixture row is returned for both the unanswered
        // (search_status=1) and the answered (search_status=2) request.
        waitFor(() -> list.getAdapter().getCount() == 2);
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("search_name=Li") && requests.contains("search_status=1") && requests.contains("search_status=2"));
        // Position 1 is the copy that came from the answered request, so the detail it opens must
        // carry isAnswered true and question id 31.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(31, detail.getIntExtra("questionId", 0));
        assertTrue(detail.getBooleanExtra("isAnswered", false));
    }

    /** The name editor sends the new name and keeps it in the session once the server accepts it. */
    @Test
    public void newNameIsSavedInTheSession() throws Exception {
        // No request is awaited here because the field is filled from the session user set in
        // logIn.
        ModifyNameActivity activity = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.editText);
        assertEquals("Zhang", name.getText().toString());
        name.setText("Wang");
        // Confirm sends the new name, and waitFor then waits for the activity to finish.
        activity.findViewById(R.id.btn_queding).performClick();
        waitFor(activity::isFinishing);
        assertTrue(log.toString("UTF-8").contains("name=Wang"));
        // The session getter returns the new name, so the change is kept locally as well as sent.
        assertEquals("Wang", Session.getInstance().getUserName());
    }

    /** A data-list article with a video opens the video page, which shows the article page opened with the user's token. */
    @Test
    public void videoArticleOpensTheVideoPage() {
        // The stored token is what the video page appends to the article URL.
        SharePreUtils.setToken(RuntimeEnvironment.getApplication(), "tk9");
        // A bare Activity hosts the adapter, so the intent its row starts can be captured from the
        // host.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DataTwoAdapter adapter = new DataTwoAdapter(host);
        // With has_video 1, a tap goes to the video page. content is the article URL and
        // video_source is the video passed along.
        adapter.listArrBeans.add(new Gson().fromJson("{\"title\":\"控糖\",\"content\":\"https://data.example/a1\","
                + "\"has_video\":1,\"video_source\":\"https://data.example/v1.mp4\"}", DatumBase.DataBean.ListArrBean.class));
        // The view type comes from the adapter, so the holder matches what it binds at position 0.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ll_data2).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://data.example/v1.mp4", intent.getStringExtra("videoUrl"));

        VideoWebviewActivity page = Robolectric.buildActivity(VideoWebviewActivity.class, intent).setup().get();
        // The page loads the article URL with the stored token added as a query parameter, so
        // .../a1 becomes .../a1?token=tk9.
        assertEquals("https://data.example/a1?token=tk9", shadowOf((WebView) page.findViewById(R.id.wb_data)).getLastLoadedUrl());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Runs only the tasks already due on the main looper, without moving its clock
            // forward, then sleeps 10 ms so network threads can progress. It gives up after 8 s of
            // real time.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
