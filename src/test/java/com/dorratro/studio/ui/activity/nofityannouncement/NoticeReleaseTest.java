/*
 * Drives NoticeReleaseActivity with Robolectric against ApiServer, opened with the extras the
 * notice list passes. The server serves a copy of the stubs/api-server/data tree plus this class's
 * own scope, store and upload answers. startServer copies that tree into a temp directory, so
 * files can be added or overwritten without touching the tree itself. One test ticks the first
 * team and sends. The other also adds two pictures through the add tile, removes one, and then
 * sends. Both tests URL-decode the server log and look for the store request and its fields.
 */
package com.dorratro.studio.ui.activity.nofityannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.io.File;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.apiserver.ApiServer;

/** The notice compose screen as the notice list opens it: a scope is picked, the notice written and sent. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReleaseTest {

    private static ApiServer server;
    /**
     * pickPicture writes upload answers here after the server has started, relying on each request
     * reading its file afresh.
     */
    private static Path data;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("notice-release-api");
        // Walks up from the working directory to the first folder that holds stubs, so the test
        // must be run somewhere below such a folder.
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        Path standIn = dir.resolve("stubs/api-server/data");
        try (Stream<Path> files = Files.walk(standIn)) {
            // Files.walk gives a Stream, which is turned into an Iterable so that a plain for loop
            // can let IOException from Files.copy escape.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The relative path keeps the method/path layout of the tree. Files.copy throws if
                // the target already exists, which a fresh temp directory rules out.
                Path to = data.resolve(standIn.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // Written after the copy. Files.write truncates any copied file of the same name, so this
        // answer replaces it.
        Path scope = data.resolve("GET/api/studio/v2/notice/scope.json");
        Files.createDirectories(scope.getParent());
        // The team scope lists team 41, with doctors 王医生 and 李护士 and child group 411 一组, and team
        // 42. The patient scope offers group and label options.
        Files.write(scope, ("{\"code\":200,\"msg\":\"success\",\"data\":{\"scope\":["
                + "{\"scope_object_model\":\"team\",\"scope_object_id\":31,\"scope_object_type\":2,\"title\":\"按团队发送\",\"sub_title\":\"选择团队成员\",\"teams\":["
                + "{\"id\":41,\"name\":\"高血压团队\",\"doctors\":[{\"id\":1,\"name\":\"王医生\"},{\"id\":2,\"name\":\"李护士\"}],\"children\":[{\"id\":411,\"parent_id\":41,\"name\":\"一组\"}]},"
                + "{\"id\":42,\"name\":\"糖尿病团队\",\"doctors\":[{\"id\":3,\"name\":\"张医生\"}],\"children\":[]}]},"
                + "{\"scope_object_model\":\"workroom\",\"scope_object_id\":31,\"scope_object_type\":2,\"title\":\"按患者发送\",\"sub_title\":\"分组或标签\",\"teams\":[],"
                + "\"select_options\":[{\"name\":\"分组\",\"type\":\"group\",\"selected\":[]},{\"name\":\"标签\",\"type\":\"label\",\"selected\":[]}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Path store = data.resolve("POST/api/studio/v1/doc/notice/store.json");
        Files.createDirectories(store.getParent());
        // The store request is answered with code 200 and data 88.
        Files.write(store, "{\"code\":200,\"msg\":\"success\",\"data\":88}".getBytes(StandardCharsets.UTF_8));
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

    /** Both scope rows show; ticking the first team and sending sends the subject, the content and that team with its group as the scope. */
    @Test
    public void aNoticeForATeamIsSent() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReleaseActivity.class)
                .putExtra("isNoticeRelease", true).putExtra("isUserTemplate", false);
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class, intent).setup().get();
        RecyclerView scopes = activity.findViewById(R.id.rv_area);
        // Waits on child counts rather than the adapter count, so the rows are also laid out when
        // the wait ends.
        waitFor(() -> scopes.getChildCount() == 2);
        assertEquals("按团队发送", ((TextView) scopes.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("按患者发送", ((TextView) scopes.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView teams = scopes.getChildAt(0).findViewById(R.id.rv_team);
        waitFor(() -> teams.getChildCount() == 2);
        // The team row's text joins team 41's two doctors with 、.
        assertEquals("王医生、李护士", ((TextView) teams.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // Ticks team 41. The check below expects its child 411 to be sent along and team 42 to be
        // left out.
        teams.getChildAt(0).findViewById(R.id.cl_root_lable).performClick();
        ((TextView) activity.findViewById(R.id.et_subject)).setText("复诊提醒");
        ((TextView) activity.findViewById(R.id.et_content)).setText("请本周内回院复诊");
        activity.findViewById(R.id.tv_send).performClick();
        // The screen finishing is taken as the sign that the store call came back.
        waitFor(activity::isFinishing);

        // The request body is URL-encoded, so the log is decoded before searching for the Chinese
        // subject and content.
        String requests = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v1/doc/notice/store"));
        assertTrue(requests, requests.contains("subject=复诊提醒") && requests.contains("content=请本周内回院复诊"));
        // Ids are sent as strings, each with type team.
        assertTrue(requests, requests.contains("{\"id\":\"41\",\"name\":\"高血压团队\",\"type\":\"team\"")
                && requests.contains("{\"id\":\"411\",\"name\":\"一组\",\"type\":\"team\"") && !requests.contains("\"id\":\"42\""));
        assertTrue(activity.isFinishing());
    }

    /** A picture picked on the add tile is uploaded; the stand-in answers it with this url. */
    private static void pickPicture(NoticeReleaseActivity screen, RecyclerView grid, String url) throws Exception {
        // Rewritten on each call, so the next upload is answered with this url.
        Path upload = data.resolve("POST/api/attach/upload.json");
        Files.createDirectories(upload.getParent());
        Files.write(upload, ("{\"code\":200,\"msg\":\"success\",\"data\":{\"url\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8));
        // A few bytes in the activity's cache directory, sent as the picked file.
        File picture = new File(screen.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The add tile is the grid's last item, so it sits at count - 1.
        int count = grid.getAdapter().getItemCount();
        tapInTile(grid, count - 1, R.id.iv_media);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the pick back as a file Uri, which is what starts the upload.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid gains one item once the uploaded picture is added.
        waitFor(() -> grid.getAdapter().getItemCount() == count + 1);
    }

    private static void tapInTile(RecyclerView grid, int position, int id) throws InterruptedException {
        Thread.sleep(850); // past the grid's 800 ms repeat-tap guard
        // An unspecified height lets the grid grow to all its tiles, so every position gets a view
        // holder, and the layout then uses that measured height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Runs what the click posted before the caller checks the grid.
        ShadowLooper.idleMainLooper();
    }

    /** Two pictures are added on the add tile, the first is removed by its mark, and the notice sends the one left. */
    @Test
    public void aNoticeSendsThePictureLeftAfterOneIsRemovedByItsMark() throws Exception {
        NetworkUtil.resetRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReleaseActivity.class)
                .putExtra("isNoticeRelease", true).putExtra("isUserTemplate", false);
        NoticeReleaseActivity activity = Robolectric.buildActivity(NoticeReleaseActivity.class, intent).setup().visible().get();
        RecyclerView scopes = activity.findViewById(R.id.rv_area);
        waitFor(() -> scopes.getChildCount() == 2);
        RecyclerView teams = scopes.getChildAt(0).findViewById(R.id.rv_team);
        waitFor(() -> teams.getChildCount() == 2);
        teams.getChildAt(0).findViewById(R.id.cl_root_lable).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_media);
        // At first only the add tile is in the grid.
        assertEquals(1, grid.getAdapter().getItemCount());

        pickPicture(activity, grid, "/upload/ward.png");
        pickPicture(activity, grid, "/upload/chart.png");
        // Two pictures now sit before the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tile 0 holds ward.png, the first picture, and its delete mark removes it.
        tapInTile(grid, 0, R.id.iv_delete);
        assertEquals(2, grid.getAdapter().getItemCount());

        ((TextView) activity.findViewById(R.id.et_subject)).setText("复诊提醒");
        ((TextView) activity.findViewById(R.id.et_content)).setText("请本周内回院复诊");
        activity.findViewById(R.id.tv_send).performClick();
        waitFor(activity::isFinishing);
        String requests = URLDecoder.decode(log.toString("UTF-8"), "UTF-8");
        assertTrue(requests, requests.contains("POST /api/studio/v1/doc/notice/store"));
        // Only chart.png is left, so it is the image sent with the notice.
        assertTrue(requests, requests.contains("images=/upload/chart.png"));
    }
}
