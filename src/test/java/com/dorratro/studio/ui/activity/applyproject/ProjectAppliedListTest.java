/*
 * Opens the projects screen on its applied tab against a local ApiServer that returns two joined
 * projects. The test checks that both rows are laid out, show their names in order, and are each
 * shorter than half the list. It polls the main looper until the adapter holds two items, then
 * measures and lays out the whole window by hand so the rows get real sizes.
 */
package com.dorratro.studio.ui.activity.applyproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The applied tab of the projects screen lists every applied project, each row as high as its content. */
@RunWith(RobolectricTestRunner.class)
public class ProjectAppliedListTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("project-applied-api");
        // data is a bare array of two joined projects with different status values and tips, so
        // both rows must show whatever status they carry.
        write(data, "GET/api/ehosp/v2/project_joined/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"bu_id\":\"bu1\",\"business_name\":\"高血压管理项目\",\"status\":0,\"tips\":[\"审核中\"]},"
                + "{\"bu_id\":\"bu2\",\"business_name\":\"糖尿病管理项目\",\"status\":2,\"tips\":[\"审核未通过：资料不全\"]}]}");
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void bothAppliedProjectsAreListed() throws Exception {
        NetworkUtil.resetRetrofit();
        // showApplied true is expected to open the screen with the applied list in view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class).putExtra("showApplied", true);
        ProjectActivity projects = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
        RecyclerView applied = projects.findViewById(R.id.rv_project_applied);
        // Only the adapter is awaited; its rows have no sizes until the layout pass below.
        waitFor(() -> applied.getAdapter() != null && applied.getAdapter().getItemCount() == 2);

        View root = projects.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 1080 by 1920 so the RecyclerView
        // attaches row views and gives them real heights.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // getChildCount counts only the row views that are attached, so 2 means the first row did
        // not take up the whole list and push the second off screen.
        assertEquals("both rows are laid out on the screen", 2, applied.getChildCount());
        String[] names = {"高血压管理项目", "糖尿病管理项目"};
        for (int i = 0; i < 2; i++) {
            // Rows are looked up by adapter position so each name is checked against its place in
            // the answer: bu1 first, then bu2.
            View row = applied.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_project_name)).getText().toString());
            // A row whose height matches the list would fail here. With two rows sharing the list,
            // each must be under half its height, e.g. under 960 if the list filled the 1920
            // window.
            assertTrue("row " + i + " is as high as its content", row.getHeight() > 0 && row.getHeight() < applied.getHeight() / 2);
        }
    }
}
