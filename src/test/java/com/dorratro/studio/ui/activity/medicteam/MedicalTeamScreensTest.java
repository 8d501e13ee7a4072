/*
 * Runs the medical team screens against canned replies for the member list, invitations, team
 * list, the user's own record and a member's detail. startServer writes those replies before any
 * test, and logIn puts a minimal user into Session before each test, since the screens read the
 * current user's phone from there. Each test builds a screen, polls until its data arrives, lays
 * RecyclerViews out by hand so rows exist, then taps and checks the started intent or the request
 * written to the server's log. Because the app's click debounce is shared by all screens, a sleep
 * comes before any tap that must not be swallowed.
 */
package com.dorratro.studio.ui.activity.medicteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.application.Session;
import com.dorratro.studio.model.GroupListItem;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The medical team screens against the API stand-in: members, invitations, opening a team. */
@RunWith(RobolectricTestRunner.class)
public class MedicalTeamScreensTest {

    private static ApiServer server;
    /**
     * Receives the server's log of every request in the class, so later tests can also see
     * requests that earlier ones sent.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("team-api");
        // Two members in order, so adapter position 1 is the member with id 102, the id later
        // expected as doc_id.
        write(data, "GET/api/studio/v1/team/members.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":101,\"name\":\"李医生\",\"job_rank\":\"主任医师\"},{\"id\":102,\"name\":\"赵护士\",\"job_rank\":\"护师\"}]}");
        // Two invitations have status 1 and one has status 2; the invite screen is expected to
        // list the two status-1 ones with ids 31 and 32, and the history only the status-2 one.
        write(data, "GET/api/studio/v1/team/invitations.json", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"invitation_id\":31,\"invitation_status\":1,\"inviter_info\":{\"name\":\"王主任\",\"hosp_name\":\"一院\",\"dept_name\":\"心内科\"}},"
                + "{\"invitation_id\":32,\"invitation_status\":1,\"inviter_info\":{\"name\":\"陈主任\",\"hosp_name\":\"二院\",\"dept_name\":\"内分泌科\"}},"
                + "{\"invitation_id\":33,\"invitation_status\":2,\"inviter_info\":{\"name\":\"周医生\",\"hosp_name\":\"三院\",\"dept_name\":\"全科\"}}]}");
        write(data, "GET/api/studio/v1/team/list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":11,\"name\":\"心内科团队\"}]}");
        // The reply carries no phone, so the phone the open-team detail shows must come from the
        // Session user set in logIn.
        write(data, "GET/api/studio/v1/user/studio_me.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"doctor\":{\"name\":\"张医生\","
                + "\"dept\":{\"hosp_name\":\"市第一医院\",\"dept_name\":\"心内科\"}}}}");
        // need_sync_share_patient true is what brings up the sync prompt on the member detail
        // screen.
        write(data, "GET/api/studio/v1/team/member/detail.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"赵护士\",\"job_rank\":\"护师\","
                + "\"patient_num\":2,\"need_sync_share_patient\":true,\"operation_report\":{\"start_date\":\"05-01\",\"end_date\":\"05-07\"},\"permissions\":{}}}");
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    private static void write(Path data, String name, String json) throws Exception {
        // Creates any missing parent folders so that a nested API path can be written in one call.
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
        NetworkUtil.resetRetrofit();
        TokenLoginedReturn.DataBean.CurrentUserBean user = new TokenLoginedReturn.DataBean.CurrentUserBean();
        user.cell = "13800000000";
        user.docinfo = new TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean();
        // Runs before each test because the screens read the current user from Session; cell
        // 13800000000 is what the open-team detail later shows.
        Session.getInstance().setCurrentUser(user);
    }

    /** A team's members are listed one a row with their rank; a row opens that member's detail. */
    @Test
    public void teamMembersAreListed() throws Exception {
        // The team comes from JSON through Gson, just as the app would parse it, with the
        // permission to invite members switched on.
        GroupListItem team = new Gson().fromJson("{\"id\":11,\"name\":\"心内科团队\",\"doctor_num\":2,\"patient_num\":20,"
                + "\"permissions\":{\"has_invite_member_permission\":true}}", GroupListItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioGroupMemberActivity.class).putExtra("groupListItem", team);
        StudioGroupMemberActivity activity = Robolectric.buildActivity(StudioGroupMemberActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(log.toString("UTF-8"), 2, list.getAdapter().getItemCount());
        // Robolectric does not lay the list out on its own, and findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out.
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("赵护士", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("护师", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        // The row click starts the detail screen right away, so the intent is read without
        // waiting.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StudioDocDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("doc_id", 0));
    }

    /** The history lists only handled invitations, with their outcome, under a banner for the pending ones. */
    @Test
    public void inviteHistoryListsHandledInvitations() throws Exception {
        InviteHistoryActivity activity = Robolectric.buildActivity(InviteHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        // The adapter is awaited rather than a count, because the adapter is only there once the
        // reply has arrived; the one expected row is the status-2 invitation.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周医生", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已同意", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("三院 | 全科", ((TextView) row.findViewById(R.id.tv_hosp)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_new_invite).isShown());
    }

    /** Ticking a pending invitation and "加入" accepts it; ticking the other and "拒绝" refuses it. */
    @Test
    public void invitationsAreAcceptedAndRefused() throws Exception {
        StudioGroupInviteActivity accept = Robolectric.buildActivity(StudioGroupInviteActivity.class).setup().get();
        RecyclerView list = accept.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals("陈主任", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Row 0 is invitation 31, so accepting it must send exactly that id with status 2.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Thread.sleep(850); // the buttons ignore a tap within 800 ms of the last one, in any screen
        accept.findViewById(R.id.csb_add).performClick();
        // log.toString() uses the default charset, but the ASCII text it looks for is found either
        // way; the assertion reads the log as UTF-8.
        waitFor(() -> log.toString().contains("\"status\":2"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("{\"invitation_ids\":[31],\"status\":2}"));

        // A fresh screen is built for the refusal so its list is loaded again with both pending
        // invitations.
        StudioGroupInviteActivity refuse = Robolectric.buildActivity(StudioGroupInviteActivity.class).setup().get();
        RecyclerView list2 = refuse.findViewById(R.id.recyclerView);
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 2);
        layOut(list2);
        // Row 1 is invitation 32, which the refusal must send with status 3.
        list2.findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(850);
        refuse.findViewById(R.id.csb_refuse).performClick();
        waitFor(() -> log.toString().contains("\"status\":3"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("{\"invitation_ids\":[32],\"status\":3}"));
    }

    /** "开通医护团队" leads to the doctor's details, and confirming them sends the team application. */
    @Test
    public void teamIsOpened() throws Exception {
        StudioOpenGroupActivity open = Robolectric.buildActivity(StudioOpenGroupActivity.class).setup().get();
        open.findViewById(R.id.csb_open).performClick();
        Intent next = Shadows.shadowOf(open).getNextStartedActivity();
        assertEquals(StudioOpenDetailActivity.class.getName(), next.getComponent().getClassName());

        StudioOpenDetailActivity detail = Robolectric.buildActivity(StudioOpenDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The name fills in once the user's own record has arrived, and the hospital name below
        // comes from the same reply.
        waitFor(() -> "张医生".equals(name.getText().toString()));
        assertEquals("市第一医院", ((TextView) detail.findViewById(R.id.tv_organization)).getText().toString());
        assertEquals("13800000000", ((TextView) detail.findViewById(R.id.tv_cell)).getText().toString());
        Thread.sleep(850);
        detail.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> log.toString().contains("POST /api/studio/v1/team/apply"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/studio/v1/team/apply"));
    }

    /** A member with personal patients not yet shared is offered "同步患者"; confirming syncs that member's patients to the team. */
    @Test
    public void memberSharedPatientsAreSynced() throws Exception {
        // The team and member ids are int extras, and they must reappear as team_id=11 and
        // doc_id=102 in the sync request's query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioDocDetailActivity.class).putExtra("team_id", 11).putExtra("doc_id", 102);
        StudioDocDetailActivity detail = Robolectric.buildActivity(StudioDocDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "赵护士".equals(name.getText().toString()));
        assertEquals("同步患者", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());
        // The sync prompt opens on its own once the member detail has loaded, so it is the latest
        // dialog by the time the name is set.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您有部分个人患者未同步到团队患者中，是否立即同步？", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.tv_opt2).performClick();
        waitFor(() -> log.toString().contains("patient/sync"));
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("POST /api/studio/v1/team/member/patient/sync?team_id=11&doc_id=102"));
    }

    private static void layOut(RecyclerView list) {
        // 1080 wide exactly and at most 1920 tall gives the list room for every row in these
        // replies, so each position has a laid-out holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls until done holds or 8000 ms pass, running main-looper work due now and sleeping 10
        // ms between checks; on timeout it just returns and the next assertion reports the
        // failure.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
