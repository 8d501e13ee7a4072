/*
 * Decides which team screen to open after gathering three results fetched in parallel: the user's
 * team apply status, whether any team invitation still awaits action, and whether the team list is
 * empty. jump starts all three requests. Every success or error callback stores its result in one
 * of the three nullable fields and then calls checkCanJump. checkCanJump does nothing until all
 * three are set, so it navigates once, when the last reply arrives. Errors fill in default values
 * instead of blocking the jump.
 */
package com.dorratro.studio.ui.fragment.patientmanage;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.model.StudioGroupInviteList;
import com.dorratro.studio.model.StudioTeamApplyStatusReturn;
import com.dorratro.studio.ui.activity.medicteam.StudioGroupActivity;
import com.dorratro.studio.ui.activity.medicteam.StudioOpenGroupActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocTeamJumpHelper {
    /**
     * Null means the matching request has not answered yet, and checkCanJump waits on that.
     */
    private Integer mStatus = null;
    private Boolean mHasOperateInvite = null;
    private Boolean mTeamListIsEmpty = null;

    public void jump(final BaseFragment fragment, NetworkUtil.FromNetwork network) {
       network.teamApplyStatus()
                .compose(new RxFragmentHelper<StudioTeamApplyStatusReturn>().ioMain(fragment.getActivity(), fragment, false))
                .subscribe(new MySubscribe<StudioTeamApplyStatusReturn>(fragment.getActivity(), false) {
                    @Override
                    protected void success(StudioTeamApplyStatusReturn r) {
                        mStatus = r.getData().getStatus();
                        checkCanJump(fragment);
                    }
                    @Override
                    protected void onMyError(int code, String msg) {
                        // An error counts as status 0. That can never pass the -1 test in
                        // checkCanJump, so a failed status call always leads to
                        // StudioGroupActivity.
                        mStatus = 0;
                        checkCanJump(fragment);

                    }
                });
       network.teamInvitations(new HashMap<>())
                .compose(new RxFragmentHelper<StudioGroupInviteList>().ioMain(fragment.getActivity(), fragment, false))
                .subscribe(new MySubscribe<StudioGroupInviteList>(fragment.getActivity(), false) {
            @Override
            protected void success(StudioGroupInviteList r) {
                //判断是否有待操作的邀请
                mHasOperateInvite = false;
                // Invitation status 1 marks an invitation awaiting action, and one such entry is
                // enough.
                for (StudioGroupInviteList.DataBean bean : r.getData()) {
                    if (bean.invitation_status == 1) {
                        mHasOperateInvite = true;
                        break;
                    }
                }
                //判断列表不为空无待操作的邀请
                checkCanJump(fragment);
            }

            @Override
            protected void onMyError(int code, String msg) {
                mHasOperateInvite = false;
                //判断列表不为空无待操作的邀请
                checkCanJump(fragment);
            }
        });
       network.teamList(new HashMap<>())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Preset to empty, so a missing body or a read failure still leaves a
                        // value and the jump goes ahead.
                        mTeamListIsEmpty = true;
                        try {
                            if (response.body() == null) throw new IOException("Empty response body");
                            String json = response.body().string();
                            JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
                            JsonArray asJsonArray = asJsonObject.getAsJsonArray("data");

                            // Only the data array is parsed. A missing array gives a null list,
                            // which counts as empty, just like an empty one.
                            List<GroupListItem> list = new Gson().fromJson(asJsonArray, new TypeToken<List<GroupListItem>>() {
                            }.getType());
                            if (list == null || list.isEmpty()) {
                                mTeamListIsEmpty = true;
                            } else {
                                mTeamListIsEmpty = false;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //判断列表不为空
                        checkCanJump(fragment);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mTeamListIsEmpty = true;
                        //判断列表不为空
                        checkCanJump(fragment);
                    }
                });
    }

    private void checkCanJump(BaseFragment fragment) {
        // The first branch waits until all three fields are set. A getAuthV value of 0 or -1
        // always leads to StudioGroupActivity. Otherwise StudioOpenGroupActivity opens only when
        // the list is empty, no invitation is pending and the status is -1. For example, an empty
        // list with no pending invite but status 2 still gives StudioGroupActivity.
        if (mStatus == null || mHasOperateInvite == null || mTeamListIsEmpty == null) {
        } else if (SharePreUtils.getAuthV(fragment.getContext()) == 0 || SharePreUtils.getAuthV(fragment.getContext()) == -1) {
            JumpHelper.jump(fragment.getContext(), StudioGroupActivity.class);
        } else if (mTeamListIsEmpty && !mHasOperateInvite && mStatus == -1) {
            JumpHelper.jump(fragment.getContext(), StudioOpenGroupActivity.class);
        } else {
            JumpHelper.jump(fragment.getContext(), StudioGroupActivity.class);
        }
    }
}
