/*
 * Checks that a sugar-camp question whose created_at holds only a date is shown with that date
 * unchanged in both the unanswered and the answered list of ManageSugarQuestionActivity.
 * startServer writes a single list reply into a temporary directory, starts a local ApiServer on
 * it and points the app at it through the doctor.api.server property. The test puts a user in
 * Session, builds the activity and polls with waitFor until each fragment's ListView has one row.
 * It then renders row 0 of each list to read its time text, and stopServer clears the property
 * once the class is done.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.fragment.answer.AnsweredListFragment;
import com.dorratro.doctor.fragment.answer.UnansweredListFragment;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The sugar-camp question lists show a question asked with a date but no clock time, as the server sent it. */
@RunWith(RobolectricTestRunner.class)
public class ManageSugarQuestionListsTest {

    /**
     * Shared by the whole class: started once before the tests and stopped once after them.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("sugar-question-lists-api");
        // The file name is the HTTP method followed by the request path. Both lists end up with
        // one row from this single reply, whose created_at is a bare date while reply_time also
        // carries a clock time.
        write(data, "POST/api/v1/diabetes/question/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"total\":1,\"rows\":["
                + "{\"id\":301,\"user_id\":41,\"user_name\":\"张三\",\"wechat_nickname\":\"小张\",\"content\":\"空腹血糖偏高怎么办？\","
                + "\"created_at\":\"2024-05-06\",\"reply_time\":\"2024-05-07 09:00:00\",\"operator\":\"李医生\","
                + "\"reply_content\":[{\"type\":\"text\",\"content\":\"先控制主食\"}]}]}}");
        // Port 0 lets the server take any free port, which getPort reads back. The request log
        // goes to a buffer nothing reads, because no check here looks at requests.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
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

    @Test
    public void aQuestionTimeWithoutClockShowsInBothLists() throws Exception {
        // Reset before the activity is built, so no network client made by an earlier test is
        // reused.
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        // The session user needs only a hospital id and an empty docinfo for this screen to load.
        user.hosp_id = "8";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        Session.getInstance().setCurrentUser(user);
        ManageSugarQuestionActivity activity = Robolectric.buildActivity(ManageSugarQuestionActivity.class).setup().get();
        // Both lists load over the network, so the test polls. If 8 seconds pass, the wait ends
        // quietly and the assertions below fail instead.
        waitFor(() -> rows(activity, UnansweredListFragment.class) == 1 && rows(activity, AnsweredListFragment.class) == 1);

        // The expected text is the label prefix followed by the date exactly as the server sent
        // it, with no clock time added.
        assertEquals("提问时间：2024-05-06", time(activity, UnansweredListFragment.class));
        assertEquals("提问时间：2024-05-06", time(activity, AnsweredListFragment.class));
    }

    /**
     * Returns the listView of the first fragment of the given class that already has a view. It
     * returns null when no such fragment exists yet, and rows turns that into 0 so polling goes
     * on.
     */
    private static ListView list(ManageSugarQuestionActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    private static int rows(ManageSugarQuestionActivity activity, Class<? extends Fragment> type) {
        ListView list = list(activity, type);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Builds row 0 through the adapter instead of reading an on-screen child, so no layout pass is
     * needed. It assumes the list exists and has a row, which waitFor has already seen.
     */
    private static String time(ManageSugarQuestionActivity activity, Class<? extends Fragment> type) {
        ListView list = list(activity, type);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_time)).getText().toString();
    }

    /** Lets the network answer while the main looper runs its frames, as on a device. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass advances the paused main looper by 20 ms of virtual time so posted and delayed
        // work runs, then sleeps 10 ms of real time so network threads can deliver. The loop stops
        // at the first true check or after 8 s of real time.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
