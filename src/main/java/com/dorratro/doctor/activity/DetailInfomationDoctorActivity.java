/*
 * Shows one doctor's profile card with up to three action buttons. onCreate binds the views, reads
 * the doctor id, a flag and an optional invite bean from the intent, then calls getInfo. getInfo
 * fetches the profile, and refreshView fills the text fields and decides which buttons are
 * visible. The add-contact and accept buttons call invite and inviteAck. Their success callbacks
 * change the buttons and post EventBus refresh events to other screens. inviteId is set only by
 * refreshView, so accepting works only once the profile has loaded for a pending invite opened
 * with flag 1.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.InviteReturn;
import com.dorratro.doctor.entity.messagemanagement.NameCardReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonQueDingDialog;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;

/**
 * 详细资料(医生)
 */
public class DetailInfomationDoctorActivity extends BaseActivity {
    ImageView back;
    TextView title;
    CircleImageView ivDetailInfomationPhoto;//头像
    TextView tvDetailInfomationName;//名字
    TextView tvDetailInfomationSex;//性别
    TextView tvDetailInfomationAge;//年龄
    TextView tvDetailInfomationTel;//电话
    TextView tvDetailInfomationSuoshuyiyuan;//所属医院
    TextView tvDetailInfomationKeshi;//科室
    TextView tvDetailInfomationZhiwei;//职位
    Button btnDetailInfomationFaxiaoxi;//发消息
    Button btnDetailInfomationTianjiazhilianxiren;//添加至联系人
    Button btnDetailInfomationTongguoyanzheng;//通过验证

    /**
     * Read from the intent extra "id". The extra can replace the empty default with null, and
     * getInfo's TextUtils.isEmpty check catches both cases.
     */
    private String id = "";
    private String name = "";
    private String easemobId = "";
    private Context mContext;
    /**
     * When this is 1, refreshView consults bean. The default 0, or any other value, ignores bean.
     */
    private int flag = 0;
    private InviteReturn.DataBean bean;
    /**
     * Filled only when bean describes an unaccepted invite. inviteAck refuses to call the server
     * while it is empty.
     */
    private String inviteId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_detail_infomation_doctor);
        // Must follow setContentView, because binding searches the inflated layout. The view
        // fields stay null until this call, so title.setText must come after it.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag", 0);
        bean = (InviteReturn.DataBean)getIntent().getSerializableExtra("bean");
        title.setText("详细资料");

        // Called last so that flag and bean are already read when refreshView consults them.
        getInfo();
    }

    public void onClick(View v) {
        // back is matched through the imcommon R class because the binder registered its listener
        // under that id.
        switch (v.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(DetailInfomationDoctorActivity.this);
                break;
            case R.id.tv_detail_infomation_tel:
                // An empty phone field means no number was loaded, so a tap does nothing.
                if (!TextUtils.isEmpty(tvDetailInfomationTel.getText().toString())) {
                    try {
                        // The dial action opens the dialer with the number filled in without
                        // placing the call. If no app can handle it, startActivity throws and the
                        // catch shows a toast.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL");
                        phoneIntent.setData(Uri.parse("tel:"+tvDetailInfomationTel.getText().toString()));
                        startActivity(phoneIntent);
                    } catch (Exception e) {
                        showToast("不支持打电话功能");
                    }
                }
                break;
            case R.id.btn_detail_infomation_faxiaoxi:
                // The send-message button only shows a toast and opens nothing.
                showToast("功能已下线");
                break;
            case R.id.btn_detail_infomation_tianjiazhilianxiren:
                invite();
                break;
            case R.id.btn_detail_infomation_tongguoyanzheng:
                inviteAck();
                break;

        }
    }

    /*通过验证*/
    private void inviteAck() {

        // inviteId is empty if the profile has not loaded or the screen was not opened for a
        // pending invite. In that case the server is not called.
        if (TextUtils.isEmpty(inviteId)) {
            showToast("inviteId为空"); //接受好友则inviteId必填
            return;
        }

        fromNetwork.inviteAck(inviteId)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn data) {
                        showToast("接受成功");
                        // The tag strings must match the subscribers on the other screens for
                        // those screens to reload.
                        EventBus.getDefault().post(true, "XinDePengYouActivity.refresh");
                        EventBus.getDefault().post(true, "MyFragment.refresh");//我的页面更新未读和审核消息
                        // After acceptance the buttons take the same state refreshView gives when
                        // is_friends is 1, with only send-message showing.
                        btnDetailInfomationTongguoyanzheng.setVisibility(View.GONE);
                        btnDetailInfomationTianjiazhilianxiren.setVisibility(View.GONE);
                        btnDetailInfomationFaxiaoxi.setVisibility(View.VISIBLE);
                    }
                });

    }

    /*添加好友*/
    private void invite() {

        // The request names the target doctor by the intent id and sends empty content.
        Map<String, String> params = new HashMap();
        params.put("type", "1");
        params.put("to_doc_id", id);
        params.put("content", "");
        fromNetwork.invite(params).compose(new RxActivityHelper<InviteReturn>().ioMain(this, true)).subscribe(new MySubscribe<InviteReturn>(mContext, true) {
            @Override
            protected void success(InviteReturn data) {
                // Only the add button is hidden afterwards, so the invite cannot be resent from
                // this screen.
                CommonQueDingDialog dialog = new CommonQueDingDialog(DetailInfomationDoctorActivity.this, "邀请已发出，等待对方同意吧～", "好的");
                dialog.show();
                btnDetailInfomationTianjiazhilianxiren.setVisibility(View.GONE);
                // Tells the contacts screen to reload its list.
                EventBus.getDefault().post(true, "ContactFragment.refresh");
            }
        });
    }

    private void getInfo() {

        // With a null or empty id, no request is made and the screen keeps only its title.
        if (TextUtils.isEmpty(id)) {
            showToast("用户ID为空");
            return;
        }

        fromNetwork.userShow(id).compose(new RxActivityHelper<NameCardReturn>().ioMain(this, true)).subscribe(new MySubscribe<NameCardReturn>(mContext, true) {
            @Override
            protected void success(NameCardReturn data) {
                // A response without data leaves the views as the layout defines them.
                if(data.data != null){
                    refreshView(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The default error handling runs first, then the toast is added.
                super.onError(e);
                showToast("未获取到相关信息");
            }
        });
    }

    /**
     * Fills the text fields, then sets the buttons in three passes that overwrite each other, so
     * the last rule that applies wins. The order is: is_friends, then the invite bean when flag is
     * 1, then the own-profile check. Example: on the user's own card with is_friends 1, the first
     * pass shows send-message and the last pass hides it.
     */
    private void refreshView(NameCardReturn data) {
        easemobId = data.data.chat_id;

        // The photo path is resolved against the Session base URL. When docinfo is null, the
        // placeholder head image is shown instead.
        if (data.data.docinfo!=null){
            Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(data.data.docinfo.photo)).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(ivDetailInfomationPhoto);
        }else {
            ivDetailInfomationPhoto.setImageResource(R.mipmap.ic_wrong_head);
        }

        if (!TextUtils.isEmpty(data.data.name)){
            tvDetailInfomationName.setText(data.data.name);
            name = data.data.name;
        }else {
            tvDetailInfomationName.setText("");
            name = "";
        }

        // "0" shows male. Any other value shows female.
        if (data.data.sex.equals("0")){
            tvDetailInfomationSex.setText("男");
        }else {
            tvDetailInfomationSex.setText("女");
        }

        // time stays empty when docinfo is null. An empty result from getAgeFromBirthTime clears
        // the age field instead of showing a bare suffix.
        String time = "";
        if (data.data.docinfo != null) {
            time = data.data.docinfo.bday;
        }
        if (!TextUtils.isEmpty(Utils.getAgeFromBirthTime(time))) {
            tvDetailInfomationAge.setText(Utils.getAgeFromBirthTime(time)+"岁");
        } else {
            tvDetailInfomationAge.setText("");
        }
        if (!TextUtils.isEmpty(data.data.cell)){
            tvDetailInfomationTel.setText(data.data.cell);
        }else {
            tvDetailInfomationTel.setText("");
        }
        if (!TextUtils.isEmpty(data.data.hosp_name)){
            tvDetailInfomationSuoshuyiyuan.setText(data.data.hosp_name);
        }else {
            tvDetailInfomationSuoshuyiyuan.setText("");
        }
        if (!TextUtils.isEmpty(data.data.dept_name)){
            tvDetailInfomationKeshi.setText(data.data.dept_name);
        }else {
            tvDetailInfomationKeshi.setText("");
        }
        // member_type values 0 to 4 map to role labels. Any other value leaves the field's text
        // unchanged.
        switch (data.data.member_type) {
            case 0:
                tvDetailInfomationZhiwei.setText("超级机构管理员");
                break;
            case 1:
                tvDetailInfomationZhiwei.setText("一般机构管理员");
                break;
            case 2://科室管理员
                tvDetailInfomationZhiwei.setText("科室管理员");
                break;
            case 3://医生
                tvDetailInfomationZhiwei.setText("医生");
                break;
            case 4://护士
                tvDetailInfomationZhiwei.setText("护士");
                break;
        }

        // Friends see only the send-message button, and everyone else only the add button.
        if (data.data.is_friends == 1){
            btnDetailInfomationTianjiazhilianxiren.setVisibility(View.GONE);
            btnDetailInfomationFaxiaoxi.setVisibility(View.VISIBLE);
            btnDetailInfomationTongguoyanzheng.setVisibility(View.GONE);
        }else {
            btnDetailInfomationTianjiazhilianxiren.setVisibility(View.VISIBLE);
            btnDetailInfomationFaxiaoxi.setVisibility(View.GONE);
            btnDetailInfomationTongguoyanzheng.setVisibility(View.GONE);
        }


        // This applies only to a type 1 invite bean opened with flag 1. ack 1 repeats the
        // is_friends choice; any other ack shows only the accept button. Example: a bean with ack
        // 0 shows accept and copies bean.id into inviteId for inviteAck.
        if (flag == 1) {
            if (bean != null && bean.type == 1) {//bean为邀请内容
                if (bean.ack == 1) {//已接受

                    if (data.data.is_friends == 1) {
                        btnDetailInfomationTianjiazhilianxiren.setVisibility(View.GONE);
                        btnDetailInfomationFaxiaoxi.setVisibility(View.VISIBLE);
                        btnDetailInfomationTongguoyanzheng.setVisibility(View.GONE);
                    } else {
                        btnDetailInfomationTianjiazhilianxiren.setVisibility(View.VISIBLE);
                        btnDetailInfomationFaxiaoxi.setVisibility(View.GONE);
                        btnDetailInfomationTongguoyanzheng.setVisibility(View.GONE);
                    }

                } else {//未接受

                    btnDetailInfomationTianjiazhilianxiren.setVisibility(View.GONE);
                    btnDetailInfomationFaxiaoxi.setVisibility(View.GONE);
                    btnDetailInfomationTongguoyanzheng.setVisibility(View.VISIBLE);
                    // The only place inviteId is assigned.
                    inviteId = bean.id;
                }


            }
        }


        //隐藏自己
        if (data.data.id.equals(Session.getInstance().getUserId())){
            // On the user's own profile every action button is hidden, overriding any invite state
            // set above.
            btnDetailInfomationTianjiazhilianxiren.setVisibility(View.GONE);
            btnDetailInfomationFaxiaoxi.setVisibility(View.GONE);
            btnDetailInfomationTongguoyanzheng.setVisibility(View.GONE);
        }

    }
}
