/*
 * Checks that a search on the patient search screen sends the typed name with the contact list
 * request. The class setup serves an empty contact list from a temporary directory and points
 * doctor.api.server at ApiServer. The test finds the ConversationFragment hosted by the activity,
 * types into its search view and fires the search action. It then watches the server log for the
 * request.
 */
package com.dorratro.studio.ui.activity.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.fragment.ConversationFragment;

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

/** The patient search (the conversation list in search mode) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PatientSearchScreenTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("search-api");
        // An empty list is enough, since the test checks the request that is sent, not the rows
        // that are shown.
        write(data, "GET/api/ehosp/v1/im/group/contact/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[]}}");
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
    public void resetNetwork() {
        NetworkUtil.resetRetrofit();
    }

    /** The search screen hosts the conversation list in search mode; a search sends the typed name. */
    @Test
    public void patientsAreSearchedByName() throws Exception {
        PatientSearchActivity activity = Robolectric.buildActivity(PatientSearchActivity.class).setup().get();
        ConversationFragment fragment = (ConversationFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.dorratro.doctor.R.id.fragment_search);
        assertTrue(fragment.isVisible());
        // mConversationLayout is read directly as a field of the fragment to reach its search
        // EditText.
        EditText search = fragment.mConversationLayout.getSearchView();
        search.setText("刘");
        // Calling onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key on the
        // field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait uses the platform charset, but "username=" is plain ASCII, so it matches either
        // way; the assertion below reads the log as UTF-8.
        waitFor(() -> log.toString().contains("username="));
        // The typed name must arrive percent-encoded as the username query value of a GET to the
        // contact list path.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("GET /api/ehosp/v1/im/group/contact/list")
                && log.toString("UTF-8").contains("username=%E5%88%98"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
