/*
 * Shows the signed-in user's profile screen and lets the user edit parts of it. On creation it
 * registers with the event bus and sends two requests. The profile request fills the data-bound
 * layout, the head image and the license grid. The workroom-status request decides whether the
 * audit text and the see-audit link appear. Head, birth and mail edits open other screens, and
 * tagged event-bus handlers later re-read Session and patch single views. Sex is changed in place
 * through a picker and an update request. License paths are split into the strings field, which
 * the grid adapter and the preview popup both index by the same position.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.ModifyEmailActivity;
import com.dorratro.doctor.activity.ModifyUserBirthActivity;
import com.dorratro.studio.ui.activity.login.StudioTouXiangActivity;
import com.dorratro.doctor.application.GlobalData;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.databinding.ActivityPersonalInfoBinding;
import com.dorratro.doctor.entity.login.RegisterReturn;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.DateWheelUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.BaseTipDialog;
import com.dorratro.studio.model.WorkroomStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人中心
 */
@Deprecated
public class PersonalInfoActivity extends BaseActivity {

    private ActivityPersonalInfoBinding binding;
    /**
     * Preview popup for one license image; it is kept in a field so a tap while it is showing is
     * ignored instead of stacking a second popup.
     */
    private PopupWindow popupWindow2;
    /**
     * License image paths from the last profile response, in grid order; stays null when the
     * profile has no license string.
     */
    private List<String> strings;
    /**
     * Kept so a second tap on the sex row dismisses the open picker instead of opening another.
     */
    private OptionPicker sexPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPersonalInfoBinding) DataBindingUtil.setContentView(this, R.layout.activity_personal_info);
        // Registered before the requests start so tagged events are received while this screen is
        // alive; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getData();
        getChannelData();
        initListener();
    }

    private void getChannelData() {
        fromNetwork.studioUserChannel().compose(new RxActivityHelper<WorkroomStatus>().ioMain(this, false)).subscribe(new MySubscribe<WorkroomStatus>(this, false) {
            @Override
            protected void success(WorkroomStatus workroomStatus) {

                // Published to GlobalData so code outside this screen can read the latest status.
                GlobalData.workroomStatus = workroomStatus;

                int workroom_apply_status = workroomStatus.getData().getApply().getWorkroom_apply_status();

                int auth_v = workroomStatus.getData().getExtra().getAuth_v();

                // Worked cases: status 11 shows both the audit text and the see-audit link; status
                // -1 with auth_v 0 shows only the audit text; status -1 with auth_v -1, or any
                // other status, hides both.
                binding.tvAuditInfo.setVisibility(workroom_apply_status == 11 || (workroom_apply_status == -1 && auth_v != -1) ? View.VISIBLE : View.GONE);
                binding.tvSeeAudit.setVisibility(workroom_apply_status == 11 ? View.VISIBLE : View.GONE);

                // The reason text is only written for the rejected case; for status 11 the audit
                // text keeps whatever the layout already holds.
                if (workroom_apply_status == -1 && auth_v != -1) {
                    binding.tvAuditInfo.setText(workroomStatus.getData().getApply().getReason_str());
                }

            }
        });
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(view -> finish());
        binding.llHead.setOnClickListener(v -> {
            startActivity(new Intent(this, StudioTouXiangActivity.class));
        });
        binding.llBirth.setOnClickListener(view -> {
            startActivity(new Intent(this, ModifyUserBirthActivity.class));
        });
        binding.llMail.setOnClickListener(view -> {
            startActivity(new Intent(this, ModifyEmailActivity.class));
        });
        binding.llRole.setOnClickListener(view -> {
            // A role change is offered only while rlBottom is visible; otherwise a toast tells the
            // user the role cannot be changed now.
            if(binding.rlBottom.getVisibility() == View.VISIBLE){
                BaseTipDialog dialog = new BaseTipDialog(this, R.layout.dialog_del_rule, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
                dialog.setOnCenterItemClickListener((baseDialog, v) -> {
                    // Only the second option continues; any other tap just closes the dialog.
                    if (v.getId() == R.id.tv_opt2) {
                        Intent intent=new Intent(this, ChangeRoleActivity.class);
                        // The raw member_type is sent under the "isDoc" key, not a boolean.
                        intent.putExtra("isDoc",binding.getData().getMember_type());
                        JumpHelper.jump(this,intent,false);
                    }
                });
                dialog.show();
                dialog.setTitle("确认变更角色？");
                dialog.setContent("您的角色变更后，会清空您的项目权限，请您谨慎操作！");
            }else {
                showToast("当前状态不可变更角色");
            }
        });
        binding.llSex.setOnClickListener(view -> {
            showSexPickView();
        });

        binding.csbNext.setOnClickListener(v -> {
            JumpHelper.jump(this, ChangePersonalInfoActivity.class, false);
        });

        binding.tvSeeAudit.setOnClickListener(v -> {
            JumpHelper.jump(this, ChangePersonalInfoActivity.class, false);
        });
    }

    private void getData() {
        fromNetwork.getUserInfo().compose(new RxActivityHelper<PersonalProfile>().ioMain(this, true)).subscribe(new MySubscribe<PersonalProfile>(this, true) {
            @Override
            protected void success(PersonalProfile personalProfile) {
                binding.setData(personalProfile.getData().getInfo());
                // The layout's doctor flag is true only for member_type 3.
                binding.setIsDoc(personalProfile.getData().getInfo().getMember_type() == 3);
                Glide.with(PersonalInfoActivity.this).load((personalProfile.getData().getInfo().getDocinfo().getPhoto().startsWith("http") ? "" : "https:") + personalProfile.getData().getInfo().getDocinfo().getPhoto()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(binding.ivHead);
                setLicense(personalProfile.getData().getInfo().getDocinfo().getLicense_img());
            }
        });
    }

    private void setLicense(String license_img) {
        // A null or empty string leaves the grid without an adapter and strings null, so no item
        // click can reach the preview popup.
        if (TextUtils.isEmpty(license_img)) {
            return;
        }
        // "a.jpg,b.jpg" yields two grid items; Arrays.asList gives a fixed-size list backed by the
        // split array.
        strings = Arrays.asList(license_img.split(","));
        CommonAdapter<String> adapt = new CommonAdapter<String>(this, strings, R.layout.item_release) {

            private ImageView image;

            @Override
            public void convert(ViewHolder holder, String s, int i) {
                image = holder.getConvertView().findViewById(R.id.iv_license);
                // The delete icon from the shared item layout is hidden because this grid is
                // view-only.
                holder.setVisible(R.id.iv_delete, false);
                // Each stored path is turned into a full URL through Session before loading.
                String imgurl = Session.getInstance().getResourceBaseUrl(s);
                Glide.with(holder.getConvertView().getContext())
                        .load(imgurl)
                        .transform(new RoundedCornersTransformation(10, 10))
                        .dontAnimate()
                        .centerCrop()
                        .into(image);
            }
        };
        binding.gridImage.setAdapter(adapt);
        binding.gridImage.setOnItemClickListener((parent, view, position, id) -> {
            // The window is dimmed to half alpha here; the popup's dismiss listener sets it back
            // to 1.
            bottomwindow2(binding.ivBack, position);
            backgroundAlpha(0.5f);
        });
    }

    private void showSexPickView() {
        // The same row tap toggles the picker: it closes the picker if open, otherwise it builds
        // and shows a new one.
        if (null != sexPicker && sexPicker.isShowing()) {
            sexPicker.dismiss();
        } else {
            sexPicker = DateWheelUtils.INSTANCE.getSexWheel(this, new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int musteAddReturnResult, String musteAddReturnMessage) {
                    updateSex(musteAddReturnMessage);
                }
            });
            sexPicker.show();
        }
    }

    private void updateSex(final String sex) {
        Map<String, String> params = new HashMap<>();
        // "男" is sent as "0", and any other picked label is sent as "1".
        params.put("sex", sex.equals("男") ? "0" : "1");

        fromNetwork.userUpdate(params).compose(new RxActivityHelper<RegisterReturn>().ioMain(this, true)).subscribe(new MySubscribe<RegisterReturn>(this, true) {
            @Override
            protected void success(RegisterReturn userUpdateReturn) {
                showToast("修改成功");
                // The label changes only after the server reports success, so a failed request
                // leaves the old value.
                binding.tvSex.setText(sex);
            }
        });
    }

    private void bottomwindow2(View v, int position) {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            return;
        } else {
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popupwindow_delete_yulan, null);
            // Tapping anywhere on the popup layout closes it.
            layout.setOnClickListener(v1 -> {
                if (popupWindow2 != null)
                    popupWindow2.dismiss();
            });
            ImageView imageView = layout.findViewById(R.id.iv_license);

            //位置为 -1 时显示参考示例图
            if (position == -1) {
                imageView.setImageResource(R.mipmap.ic_zhizhiaocankao);
            } else {
                // The position comes from the grid click and indexes the same strings list the
                // adapter was built from.
                String imgurl = Session.getInstance().getResourceBaseUrl(strings.get(position));
                Glide.with(PersonalInfoActivity.this).load(imgurl).transform(new RoundedCornersTransformation(0, 0)).dontAnimate().into(imageView);
            }
            layout.findViewById(R.id.iv_cancel).setOnClickListener(v1 -> {
                popupWindow2.dismiss();
            });
            // A new popup is built for each preview; the field is replaced so the showing check
            // above sees the current one.
            popupWindow2 = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow2.setFocusable(true);
            popupWindow2.setBackgroundDrawable(new BitmapDrawable());
            popupWindow2.setAnimationStyle(R.style.Popupwindow);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Undoes the half-alpha dimming set when the preview was opened.
            popupWindow2.setOnDismissListener(() -> {
                backgroundAlpha(1f);
            });
            popupWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Subscriber(tag = "PersonalInfoActivity.head.refresh")
    private void refreshHead(boolean isRefresh) {
        // The head picture path is read from Session and shown circle-cropped, with the default
        // head as placeholder.
        Glide.with(this).load(Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture())).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(binding.ivHead);
    }

    @Subscriber(tag = "PersonalInfoActivity.birth.refresh")
    private void refreshBirth(boolean isRefresh) {
        // The birth date is read from the Session user's docinfo rather than from the bound
        // profile data.
        TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
        binding.tvBirth.setText(currentUser.docinfo.bday);
    }

    @Subscriber(tag = "PersonalInfoActivity.mail.refresh")
    private void refreshMail(boolean isRefresh) {
        // The mail is read from the Session user and written straight to the label.
        binding.tvMail.setText(Session.getInstance().getCurrentUser().mail);
    }

    @Subscriber(tag = "PersonalInfoActivity.finish")
    private void finishPage(boolean finish) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus stops delivering tagged events to this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
