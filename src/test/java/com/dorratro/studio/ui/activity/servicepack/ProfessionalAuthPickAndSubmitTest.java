/*
 * Walks the whole internet-hospital certification form under Robolectric against a local ApiServer
 * serving JSON answers from a class-wide temporary folder. Pickers are opened by row taps, found
 * by title with dialogTitled, and answered through pick once their list has data. Pictures go
 * through picture, which answers the activity-for-result the tap started and waits for the upload.
 * The submit request is read from the shared log, and the test ends once the activity finishes and
 * has started the audit result screen.
 */
package com.dorratro.studio.ui.activity.servicepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedResultActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The internet-hospital certification (ProfessionalAuthIHospitalActivity): hospital, department and
 * title picked through their rows, ID card sides, licence and qualification pictures picked and
 * uploaded, then the form submitted and the audit result opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalAuthPickAndSubmitTest {

    /**
     * Created before startServer runs and removed after the class, so answer writes into the
     * served directory and the photo later lives there too.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Leaves the outer brace open for each answer to close: OK plus [...] plus } forms one
     * complete object.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"success\",\"data\":";

    @BeforeClass
    public static void startServer() throws Exception {
        answer("GET/api/ehosp/v2/assess/info.json", OK + "{\"is_ehosp\":1,\"is_cert\":1,\"audit_license_num\":4,"
                + "\"ehosp_info\":{\"id_licenses\":[],\"qc_licenses\":[],\"tc_licenses\":[]},"
                + "\"doc_info\":{\"career_id\":\"2\",\"career_name\":\"医生\",\"name\":\"李医生\",\"hosp_id\":\"5\",\"hosp_name\":\"第一医院\","
                + "\"dept_id\":\"7\",\"dept_name\":\"内科\",\"job_rank\":\"11\",\"job_rank_name\":\"主治医师\",\"license_img\":[]}}}");
        answer("GET/api/ehosp/v2/cert/field.json", OK + "{\"title\":\"执业证\",\"key\":\"pc_licenses\",\"required\":true}}");
        answer("GET/api/ehosp/v2/hosp/list.json", OK + "[{\"name\":\"协和医院\",\"hosp_id\":\"h1\"},{\"name\":\"协和西院\",\"hosp_id\":\"h2\"}]}");
        answer("GET/api/dept/pend_query.json", OK + "[{\"id\":\"d1\",\"name\":\"内分泌科\"},{\"id\":\"d2\",\"name\":\"心内科\"}]}");
        answer("GET/api/ehosp/v1/career/list.json", OK + "[{\"name\":\"主任医师\",\"value\":\"21\"},{\"name\":\"副主任医师\",\"value\":\"22\"}]}");
        // Every upload gets the same object key, so all submitted picture lists hold
        // license/pic.png.
        answer("POST/api/ehosp/v1/doc/license/upload.json", OK + "{\"url\":\"/uploads/pic.png\",\"object\":\"license/pic.png\"}}");
        server = new ApiServer(0, data.getRoot().toPath(), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    /** The app's click debounces are process-wide clocks: let them lapse so the next test's first tap counts. */
    @After
    public void letTheClickDebounceLapse() throws InterruptedException {
        Thread.sleep(850);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    private static void answer(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String sent() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Row position of list; rows debounce taps for 800 ms, as a user waits between taps. */
    private static View row(RecyclerView list, int position) {
        // Clearing the shared last-click time means the tap is not swallowed by the 800 ms
        // debounce, with no sleep needed.
        SingleClickKt.setLastItemClickTime(0L);
        // Up to 4000 px of height, so the wanted position has a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog dialogTitled(String title) {
        Dialog found = null;
        // Keeps the last showing dialog whose title matches, skipping dismissed ones with the same
        // title; returns null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? d.findViewById(R.id.tv_title) : null;
            if (t != null && title.contentEquals(t.getText())) found = d;
        }
        return found;
    }

    /** Picks row position in the picker titled title, once its list has come. */
    private static void pick(String title, int position) throws Exception {
        // Waits until the adapter holds more than position entries, so the row exists; the
        // picker's adapter must be a BaseQuickAdapter for this cast.
        await(() -> dialogTitled(title) != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) dialogTitled(title)
                .findViewById(R.id.rv_select)).getAdapter()).getData().size() > position);
        Dialog dialog = dialogTitled(title);
        row(dialog.findViewById(R.id.rv_select), position).performClick();
        View confirm = dialog.findViewById(R.id.tv_confirm);
        // The confirm tap is skipped where the picker has no tv_confirm.
        if (confirm != null) confirm.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the picture picker the tap opened with the file, and waits until its upload is in. */
    private static void picture(ProfessionalAuthIHospitalActivity activity, File file, BooleanSupplier in) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The result data is a Uri parsed from the bare file path, without a scheme; in decides
        // when the upload has landed.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(file.getPath())));
        await(in);
    }

    @Test
    public void pickedHospitalDepartmentTitleAndPicturesAreSubmitted() throws Exception {
        NetworkUtil.resetRetrofit();
        ProfessionalAuthIHospitalActivity activity =
                Robolectric.buildActivity(ProfessionalAuthIHospitalActivity.class).setup().get();
        await(() -> "执业证".contentEquals(((TextView) activity.findViewById(R.id.tv_title_cert_type)).getText()));

        activity.findViewById(R.id.cl_hospital).performClick();
        ((EditText) dialogTitled("选择医院/机构").findViewById(R.id.et_search)).setText("协和");
        // The hospital choice leads on to the department and title pickers; position 1 in each
        // gives h2, then d2 and 22 for now.
        pick("选择医院/机构", 1);
        pick("选择科室", 1);
        pick("选择职称", 1);
        assertEquals("协和西院", ((TextView) activity.findViewById(R.id.tv_hospital_value)).getText().toString());
        // The department row passes through both pickers again: d1 now, title still 22.
        activity.findViewById(R.id.cl_room).performClick();
        pick("选择科室", 0);
        pick("选择职称", 1);
        assertEquals("内分泌科", ((TextView) activity.findViewById(R.id.tv_room_value)).getText().toString());
        // The title row also starts at the department picker; position 0 keeps d1 and sets the
        // title to value 21.
        activity.findViewById(R.id.cl_job).performClick();
        pick("选择科室", 0);
        pick("选择职称", 0);
        assertEquals("主任医师", ((TextView) activity.findViewById(R.id.tv_job_value)).getText().toString());

        File photo = data.newFile("photo.png");
        // The first four bytes of the PNG signature are enough content, and the same file serves
        // all four pictures.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        activity.findViewById(R.id.img_id_card_front).performClick();
        picture(activity, photo, () -> activity.getFrontUri() != null);
        activity.findViewById(R.id.img_id_card_back).performClick();
        picture(activity, photo, () -> activity.getBackUri() != null);
        row(activity.findViewById(R.id.rv_cert), 0).findViewById(R.id.v_click_add).performClick();
        // The licence list starts with an entry whose url is add; the wait ends once the upload
        // has replaced it.
        picture(activity, photo, () -> !"add".equals(activity.getDocInfo().getData().getDoc_info().getLicense_img().get(0).url));
        row(activity.findViewById(R.id.rcv_certificate_img), 0).findViewById(R.id.v_click_add).performClick();
        picture(activity, photo, () -> !"add".equals(activity.getDocInfo().getData().getEhosp_info().getQc_licenses().get(0).url));
        ((EditText) activity.findViewById(R.id.et_id_card_num)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.et_mail)).setText("doc@example.com");
        ((CheckBox) activity.findViewById(R.id.agree_cb)).setChecked(true);

        activity.findViewById(R.id.tv_submit).performClick();
        await(() -> sent().contains("/assess/save"));
        // Only text from the save request on is searched, so earlier upload and picker requests
        // cannot satisfy the checks.
        String body = sent().substring(sent().indexOf("/assess/save"));
        // These checks fix the serialized field order; h2, d1 and 21 are the pickers' final
        // choices, and career_id 2 is the info answer's value unchanged.
        assertTrue(body, body.contains("\"hosp_id\":\"h2\",\"dept_id\":\"d1\",\"job_rank\":\"21\",\"career_id\":\"2\",\"name\":\"李医生\",\"is_ehosp_open\":1"));
        // pc_licenses is the key the field answer named; the two id_licenses entries are the
        // card's front and back, each holding the upload's object key.
        assertTrue(body, body.contains("\"pc_licenses\":[\"license/pic.png\"],\"id_licenses\":[\"license/pic.png\",\"license/pic.png\"]"));
        assertTrue(body, body.contains("\"id_no\":\"11010519491231002X\",\"mail\":\"doc@example.com\",\"qc_licenses\":[\"license/pic.png\"]"));
        // saved, the certified doctor is shown the audit result
        await(activity::isFinishing);
        assertEquals(DoctorAllAuthorizedResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
