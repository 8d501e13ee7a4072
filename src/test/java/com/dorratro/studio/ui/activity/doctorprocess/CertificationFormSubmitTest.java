/*
 * Fills the doctor certification form end to end against a local ApiServer fed from a temporary
 * folder, then checks the saved form and the next screen. Each row is tapped and its choice made
 * in the dialog it opens, and two ID photos are uploaded. startServer writes every answer the form
 * asks for before the server starts. The test relies on row to force layout and clear the tap
 * debounce, on dialogWith and pickInDialog to find and use the dialog a row opened, and on await
 * to let replies reach the main looper. Rows are filled in form order, and the licence row only
 * appears once a career is chosen.
 */
package com.dorratro.studio.ui.activity.doctorprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.adapter.DoctorAllAuthorizedFieldAdapter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;
import com.dorratro.studio.ext.SingleClickKt;

/**
 * The certification form (DoctorAllAuthorizedFieldActivity): hospital, department, career, title
 * and name picked through the rows' dialogs, an ID photo uploaded into its slots, then submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationFormSubmitTest {

    /**
     * Holds the answer files; the rule creates the folder before startServer runs and removes it
     * after the class.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    /**
     * One request log for the whole class, searched for request paths and for the submitted body.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Opening shared by every answer, up to data's value. Each answer appends the value and one
     * more closing brace, e.g. OK + {"list":[]} + }.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"success\",\"data\":";

    @BeforeClass
    public static void startServer() throws Exception {
        // An empty agreement list, so hasAgreement turns false and submitting saves without an
        // agreement step.
        answer("GET/api/ehosp/v2/integrate/agreement/list.json", OK + "{\"list\":[]}}");
        answer("GET/api/ehosp/v2/hosp/list.json", OK + "[{\"name\":\"协和医院\",\"hosp_id\":\"h1\"},{\"name\":\"协和西院\",\"hosp_id\":\"h2\"}]}");
        answer("GET/api/dept/pend_query.json", OK + "[{\"id\":\"d1\",\"name\":\"内分泌科\"},{\"id\":\"d2\",\"name\":\"心内科\"}]}");
        answer("GET/api/ehosp/v2/integrate/career/list.json", OK + "[{\"name\":\"医生\",\"value\":\"1\",\"id\":\"1\"},{\"name\":\"护士\",\"value\":\"2\",\"id\":\"2\"}]}");
        answer("GET/api/ehosp/v1/career/list.json", OK + "[{\"name\":\"主任医师\",\"value\":\"11\"},{\"name\":\"主治医师\",\"value\":\"12\"}]}");
        // One required id_licenses entry. It becomes the sixth form row, and its key is the one
        // the photo objects are sent under.
        answer("GET/api/ehosp/v2/cert/field.json", OK + "{\"new_lincense\":[{\"key\":\"id_licenses\",\"title\":\"身份证\",\"required\":true}]}}");
        // Every upload answers with the same object, so both ID slots end up holding
        // license/id.jpg.
        answer("POST/api/ehosp/v1/doc/license/upload.json", OK + "{\"url\":\"https://example.invalid/id.jpg\",\"object\":\"license/id.jpg\"}}");
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /** The app's click debounces are process-wide clocks: let them lapse so the next test's first tap counts. */
    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        // 850 ms clears the 800 ms window named at row, with a 50 ms margin.
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void answer(String path, String json) throws Exception {
        // The path keeps its method prefix, e.g. GET/api/dept/pend_query.json, as folders under
        // the root.
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Gives up silently after 8000 ms; the next step or assertion then fails instead.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Taps row position of list; the lists debounce taps for 800 ms, as a user waits between taps. */
    private static View row(RecyclerView list, int position) {
        // Zeroing the last tap time makes this tap count however soon it follows the previous one.
        SingleClickKt.setLastItemClickTime(0L);
        // A width of 1080 and a height of up to 4000 px lays out every row these lists hold. That
        // way findViewHolderForAdapterPosition finds a holder; an undrawn position would give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The showing dialog that holds view id (the progress dialog may be shown above it). */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        // Keeps the last match in shown order, i.e. the newest showing dialog that has the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    private static void pickInDialog(int position, boolean confirm) throws Exception {
        // Waits both for the dialog and for its list to hold more than position items, because the
        // dialog can show before its items are in the adapter.
        await(() -> dialogWith(R.id.rv_select) != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) dialogWith(R.id.rv_select).findViewById(R.id.rv_select)).getAdapter()).getData().size() > position);
        Dialog dialog = dialogWith(R.id.rv_select);
        row(dialog.findViewById(R.id.rv_select), position).performClick();
        // The hospital search list is picked with confirm false; the other lists are closed with
        // tv_confirm.
        if (confirm) dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work posted by the pick before the next row is tapped.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void filledFormIsSubmittedAndOpensTheAuditResult() throws Exception {
        NetworkUtil.resetRetrofit();
        // Five empty required rows in this order, so positions 0 to 4 are hospital, department,
        // career, title and name.
        String form = "{\"code\":200,\"data\":{\"integrate_career\":[1],\"form_info\":["
                + "{\"name\":\"hosp_id\",\"label\":\"医院/机构\",\"type\":\"search\",\"placeholder\":\"请选择医院/机构\",\"value\":\"\",\"required\":true,\"value_editable\":true},"
                + "{\"name\":\"dept_id\",\"label\":\"科室\",\"type\":\"search\",\"placeholder\":\"请选择科室\",\"value\":\"\",\"required\":true,\"value_editable\":true},"
                + "{\"name\":\"career_id\",\"label\":\"职业\",\"type\":\"select\",\"placeholder\":\"请选择职业\",\"value\":\"\",\"required\":true,\"value_editable\":true},"
                + "{\"name\":\"job_rank\",\"label\":\"职称\",\"type\":\"select\",\"placeholder\":\"请选择职称\",\"value\":\"\",\"required\":true,\"value_editable\":true},"
                + "{\"name\":\"name\",\"label\":\"姓名\",\"type\":\"input\",\"placeholder\":\"请输入姓名\",\"value\":\"\",\"required\":true,\"value_editable\":true}]}}";
        // The form arrives as an extra parsed from that JSON; bu_id b1 is expected back on the
        // result screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorAllAuthorizedFieldActivity.class)
                .putExtra("type", "1,4").putExtra("bu_id", "b1")
                .putExtra("integrateApplyFromResponse", new Gson().fromJson(form, IntegrateApplyFromResponse.class));
        DoctorAllAuthorizedFieldActivity activity = Robolectric.buildActivity(DoctorAllAuthorizedFieldActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rcv_doctor_all_authorized_field);
        await(() -> !activity.getHasAgreement()); // the empty agreement list lets the submit save at once

        row(rows, 0).performClick(); // hospital: search, pick the first
        ((EditText) dialogWith(R.id.et_search).findViewById(R.id.et_search)).setText("协和");
        pickInDialog(0, false);
        row(rows, 1).performClick(); // department of that hospital
        // Position 1 of the department answer is d2, the id the saved form must carry.
        pickInDialog(1, true);
        row(rows, 2).performClick(); // career; its licence rows (the ID card) come with it
        // Career position 0 is id 1.
        pickInDialog(0, true);
        // Waits for the licence row to join the five rows, making six.
        await(() -> rows.getAdapter().getItemCount() == 6);
        row(rows, 3).performClick(); // title
        // Title position 1 is value 12.
        pickInDialog(1, true);
        row(rows, 4).performClick(); // name
        // The name row opens an input dialog rather than a list.
        Dialog input = dialogWith(R.id.et_input);
        ((EditText) input.findViewById(R.id.et_input)).setText("张医生");
        input.findViewById(R.id.tv_confirm).performClick();

        // the ID card's front and back slots, each picked and uploaded
        File photo = data.newFile("id.png");
        // A few bytes, so the picked file exists and is not empty.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        for (int slot = 0; slot < 2; slot++) {
            // Found again on each pass: the licence row, then its first photo group, then that
            // group's slots. Each is reached through row, so every nested list is laid out and the
            // debounce is cleared before each tap.
            RecyclerView photos = row(rows, 5).findViewById(R.id.rcv_all_authorized_field_photo_list);
            RecyclerView slots = row(photos, 0).findViewById(R.id.rv_content);
            row(slots, slot).findViewById(R.id.v_add_click).performClick();
            // The add tap starts a picker for a result. Answering it with the file's path as data
            // hands the photo back as if it had been chosen.
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getPath())));
            // Copied into an effectively final local so the lambda can use it.
            int uploads = slot + 1;
            // Splitting with limit -1 keeps trailing pieces, so length is occurrences plus one.
            // After the first upload, license/upload appears once, giving length 2 > 1. The slot's
            // url must also leave the add placeholder, showing the upload result was stored.
            await(() -> log.toString().split("license/upload", -1).length > uploads
                    && !((DoctorAllAuthorizedFieldAdapter) rows.getAdapter()).getData().get(5).urls.get(uploads - 1).url.equals("add"));
        }

        // Tapped only after both slots are filled; id_licenses is marked required in the field
        // answer.
        activity.findViewById(R.id.csb_now_auth_complete).performClick();
        await(() -> log.toString().contains("/integrate/save/form"));
        String sent = log.toString();
        // The fields appear in the body in this order, each from a pick above: h1, d2, 1, 12 and
        // the typed name.
        assertTrue(sent, sent.contains("\"hosp_id\":\"h1\",\"dept_id\":\"d2\",\"career_id\":\"1\",\"job_rank\":\"12\",\"name\":\"张医生\""));
        // Both slots carry the same uploaded object, and the body writes its slash escaped as \/.
        assertTrue(sent, sent.contains("\"id_licenses\":[\"license\\/id.jpg\",\"license\\/id.jpg\"]"));
        // One-element array, so the lambda can keep the intent it found.
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the application's queue. Earlier
        // intents, and ones without a component, are therefore passed over until the result
        // screen's intent comes up.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().endsWith("DoctorAllAuthorizedResultActivity"));
        assertEquals(DoctorAllAuthorizedResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("b1", next[0].getStringExtra("bu_id"));
    }
}
