/*
 * Shows the signed-in doctor's profile from Session and lets it be edited, either in other screens
 * or, for sex and birthday, through a direct server update from here. onCreate binds the views and
 * starts a status request; its result, kept in data, decides whether edits are allowed. onResume
 * refills the labels and the licence image grid from Session, so edits made elsewhere appear on
 * return. userUpdate writes a new sex or birthday into Session only after the server accepts it,
 * then redraws the label. A tapped grid image is shown enlarged in bigimg until it is tapped or
 * Back is pressed.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.ZhiZhaoRenZhengAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.DocStatusReturn;
import com.dorratro.doctor.entity.login.RegisterReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.studio.ui.activity.login.StudioTouXiangActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WoDeZiLiaoActivity extends BaseActivity implements ZhiZhaoRenZhengAdapter.MyClickListener{

    /**
     * Filled in by WoDeZiLiaoActivity$$ViewBinder during ButterKnife.bind and nulled by its
     * unbinder. Each one must exist in the bound layout, or binding fails.
     */
    ImageView back;
    TextView title;
    ImageView ivJichuziliaoPhoto;
    CircleImageView civJichuziliaoPhoto;
    RelativeLayout rlJichuziliaoPhoto;
    TextView tvJichuziliaoChushengriqi;
    RelativeLayout rlJichuziliaoChushengriqi;
    TextView tvJichuziliaoDianhua;
    RelativeLayout rlJichuziliaoDianhua;
    TextView tvJichuziliaoName;
    TextView tvJichuziliaoSex;
    TextView tvJichuziliaoRole;
    TextView tvJichuziliaoHospital;
    TextView tvJichuziliaoKeshi;
    TextView tvJichuziliaoZhicheng;
    ImageView bigimg;
    TextView tvJichuziliaoYouxiang;
    GridView gridView;
    LinearLayout llResult;
    TextView tv_doctor_type_show;

    /**
     * Rebuilt on every onResume so the grid reflects the current licence list.
     */
    private ZhiZhaoRenZhengAdapter adapterLicenseImg;
    private Context mContext;
    /**
     * These are refreshed from Session in initData. sex and bday also hold the value just picked,
     * which userUpdate's success callback copies into Session.
     */
    private String mobile = "";
    private String name = "";
    private String bday = "";
    private String sex = "";
    private String mail = "";
    private PopupWindow sexPopupWindow;
    private DatePicker datePicker;

    /**
     * Starts empty and is replaced by a fresh resizable copy whenever Session has a licence
     * string. onMyClick indexes into it, so it must match the list the adapter was built from.
     */
    private List<String> dataListLicenseImg = new ArrayList<>();
    /**
     * Status from the last docStatus response. A value of "1" blocks every edit path in onClick.
     * The initial empty string, before any response arrives, lets edits through.
     */
    private String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_ji_chu_zi_liao);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout, and it must come before docStatus, which writes to tv_doctor_type_show.
        ButterKnife.bind(this);
        docStatus();
    }

    /**
     * Labels the doctor type from the session user, then asks the server for the doctor status. A
     * type other than "1" or "2" leaves the label as the layout set it.
     */
    private void docStatus() {
        String type = com.dorratro.doctor.application.Session.getInstance().getCurrentUser().docinfo.type;
        if(TextUtils.equals(type,"1")){
            tv_doctor_type_show.setText("中心医生");
        }else if(TextUtils.equals(type,"2")){
            tv_doctor_type_show.setText("门诊医生");
        }
        // ioMain runs the request off the main thread and delivers the result on it, so success
        // can touch views. On success the result panel is shown and dsr.data is kept for the edit
        // checks in onClick.
        fromNetwork.docStatus().compose(new RxActivityHelper<DocStatusReturn>().ioMain(this, true)).subscribe(new MySubscribe<DocStatusReturn>(this, true) {
            @Override
            protected void success(DocStatusReturn dsr) {
                llResult.setVisibility(View.VISIBLE);
                // Each VdsAgent call repeats the platform call next to it with the same arguments.
                VdsAgent.onSetViewVisibility(llResult, View.VISIBLE);
                data = dsr.data;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns, so values changed in the screens opened from onClick
        // are shown without extra callbacks.
        initData();
    }


    private void initData() {
        title.setText("我的资料");
        // Session turns the stored head picture path into a full URL. The image is cropped to a
        // circle, with a placeholder shown while it loads.
        Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture())).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(civJichuziliaoPhoto);
        tvJichuziliaoName.setText(Session.getInstance().getUserName());
        tvJichuziliaoChushengriqi.setText(Session.getInstance().getUserBirthday());
        tvJichuziliaoDianhua.setText(Session.getInstance().getUserMobile());
        tvJichuziliaoSex.setText(Session.getInstance().getUserSexName());
        tvJichuziliaoYouxiang.setText(Session.getInstance().getUserMail());
        tvJichuziliaoHospital.setText(Session.getInstance().getUserHospitalName());
        tvJichuziliaoKeshi.setText(Session.getInstance().getUserDeptName());
        tvJichuziliaoRole.setText(Session.getInstance().getUserRoleName());
        tvJichuziliaoZhicheng.setText(Session.getInstance().getUserJobRankName());

        name = Session.getInstance().getUserName();
        bday = Session.getInstance().getUserBirthday();
        mobile = Session.getInstance().getUserMobile();
        sex = Session.getInstance().getUserSex();
        mail = Session.getInstance().getUserMail();


        // The stored licence value is a comma-separated list of paths; for example, "a.jpg,b.jpg"
        // becomes a two-item list. Wrapping Arrays.asList in an ArrayList makes a resizable copy.
        // When the value is empty, the existing list is kept as it is.
        if (!TextUtils.isEmpty(Session.getInstance().getUserLicenseImg())) {
            List<String> asList = Arrays.asList(Session.getInstance().getUserLicenseImg().split(","));
            dataListLicenseImg = new ArrayList<>(asList);
        }
        adapterLicenseImg = new ZhiZhaoRenZhengAdapter(WoDeZiLiaoActivity.this,dataListLicenseImg);
        adapterLicenseImg.setMyClickListener(this);
        gridView.setAdapter(adapterLicenseImg);
    }

    /**
     * Every bound click lands here and is told apart by view id. The five edit rows share one
     * guard: when data equals "1", a toast says the information is under review and nothing else
     * happens.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(mContext);
                break;
            case R.id.rl_jichuziliao_photo:
                if (!TextUtils.isEmpty(data)){
                    if (data.equals("1")){
                        showToast("信息审核中不能进行信息变更");
                        return;
                    }
                }
                JumpHelper.jump(this, StudioTouXiangActivity.class,false);
                break;
            case R.id.rl_jichuziliao_chushengriqi:
                if (!TextUtils.isEmpty(data)){
                    if (data.equals("1")){
                        showToast("信息审核中不能进行信息变更");
                        return;
                    }
                }
                showDatePicker();
                break;
            case R.id.rl_jichuziliao_name:
                if (!TextUtils.isEmpty(data)){
                    if (data.equals("1")){
                        showToast("信息审核中不能进行信息变更");
                        return;
                    }
                }
                JumpHelper.jump(this, ModifyNameActivity.class,false);
                break;
            case R.id.rl_jichuziliao_sex:
                if (!TextUtils.isEmpty(data)){
                    if (data.equals("1")){
                        showToast("信息审核中不能进行信息变更");
                        return;
                    }
                }
                // The window is dimmed before the popup opens; the popup's dismiss listener
                // restores full opacity.
                backgroundAlpha(0.5f);
                showSelectSexPopupWindow(tvJichuziliaoSex);
                break;
            case R.id.rl_jichuziliao_youxiang:
                if (!TextUtils.isEmpty(data)){
                    if (data.equals("1")){
                        showToast("信息审核中不能进行信息变更");
                        return;
                    }
                }
                JumpHelper.jump(this, ModifyEmailActivity.class,false);
                break;
            // Tapping the enlarged image closes it. Any id without a case, such as the
            // rl_jichuziliao_dianhua row, reaches default and does nothing.
            case R.id.bigimg:
                bigimg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter passes the tapped grid index, which is looked up in dataListLicenseImg. That
     * image is loaded fit-centre into bigimg, and bigimg is made visible.
     */
    @Override
    public void onMyClick(int position) {
        bigimg.setVisibility(View.VISIBLE);
        Glide.with(this).load(Session.getInstance().getResourceBaseUrl(dataListLicenseImg.get(position))).transform(new RoundedCornersTransformation(0, 0)).dontAnimate().fitCenter().into(bigimg);
    }

    /**
     * 选择日期
     */
    private void showDatePicker() {
        // A tap while the picker is open closes it instead of opening another; otherwise a new
        // picker is built each time.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        } else {
            datePicker = new DatePicker(this);
            datePicker.setUseWeight(true); //使用权重
            datePicker.setContentPadding(10, 0);
            datePicker.setTopHeight(47);
            datePicker.setCancelTextColor(getResources().getColor(R.color.app_common_green));
            datePicker.setCancelTextSize(17);
            datePicker.setSubmitTextColor(getResources().getColor(R.color.app_common_green));
            datePicker.setPressedTextColor(getResources().getColor(R.color.app_common_green_80));
            datePicker.setSubmitTextSize(17);
            datePicker.setTopLineColor(getResources().getColor(R.color.divider_color_80));
            datePicker.setTopLineHeight(1);
            datePicker.setLineColor(getResources().getColor(R.color.common_other));
            datePicker.setTextColor(getResources().getColor(R.color.common_word));
            datePicker.setAnimationStyle(R.style.PopupwindowStyle);

            datePicker.setRange(1900, 2100);//年份范围
            String birthdayText = Session.getInstance().getUserBirthday();
            // The saved birthday is read as year-month-day; for example, "1985-07-03" splits into
            // three parts and selects 1985, 7, 3. A null value or fewer than three parts leaves
            // the picker on its default date.
            String[] birthday = birthdayText == null ? new String[0] : birthdayText.split("-");
            //设置初始值
            if (birthday.length >= 3) {
                try {
                    int year = Integer.valueOf(birthday[0]);
                    int month = Integer.valueOf(birthday[1]);
                    int day = Integer.valueOf(birthday[2]);
                    datePicker.setSelectedItem(year, month, day);
                } catch (NumberFormatException e) {
                    // Keeps the picker's default date when the stored value is not numeric.
                }
            }

            // The picked parts are joined with dashes into bday, the same shape parsed above, and
            // sent as the bday parameter. Session changes only after the server accepts it.
            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    bday = year + "-" + month + "-" + day;
                    Map<String, String> params = new HashMap<>();
                    params.put("bday", bday);
                    userUpdate(2, params);
                }
            });
            datePicker.setResetWhileWheel(false);
            datePicker.show();
        }
    }

    private void showSelectSexPopupWindow(View parent) {
        // Returns at once while the popup is already open, so a repeat tap cannot open a second
        // one.
        if (sexPopupWindow != null && sexPopupWindow.isShowing()) {
            return;
        } else {
            LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
            LinearLayout popLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_sex, null);

            // The popup is full-width and as tall as its content. Giving it a background drawable
            // and making it focusable lets a tap outside it or Back dismiss it.
            sexPopupWindow = new PopupWindow(popLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sexPopupWindow.setFocusable(true);
            sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sexPopupWindow.setAnimationStyle(R.style.Popupwindow);//设置动画效果
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Placed at the bottom-left of the window, with the y offset set to the negated
            // on-screen y of the parent row.
            sexPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT,
                    0, -location[1]);
            VdsAgent.showAtLocation(sexPopupWindow, parent, Gravity.BOTTOM | Gravity.LEFT,
                    0, -location[1]);

            sexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

            final TextView menu1 = (TextView) popLayout.findViewById(R.id.textView1);
            final TextView menu2 = (TextView) popLayout.findViewById(R.id.textView2);
            final TextView menu3 = (TextView) popLayout.findViewById(R.id.textView_cancel);
            // The first option sends sex "0" and the second sends sex "1". Both dismiss the popup
            // first, which also restores the window alpha through the dismiss listener.
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    sexPopupWindow.dismiss();
                    sex = "0";
                    Map<String, String> params = new HashMap<>();
                    params.put("sex", sex);
                    userUpdate(1, params);
                }

            });
            menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    sexPopupWindow.dismiss();
                    sex = "1";
                    Map<String, String> params = new HashMap<>();
                    params.put("sex", sex);
                    userUpdate(1, params);
                }
            });
            menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    sexPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * position picks the Session field to update on success: 1 copies sex into the current user, 2
     * copies bday into the user info, and any other value does nothing. The field is read when the
     * response arrives, so it is the latest value picked. Nothing here touches Session or the
     * label unless success runs.
     */
    private void userUpdate(final int position, Map<String, String> params) {
        fromNetwork.userUpdate(params).compose(new RxActivityHelper<RegisterReturn>().ioMain(this, true)).
                subscribe(new MySubscribe<RegisterReturn>(mContext, true) {
                    @Override
                    protected void success(RegisterReturn rr) {
                        switch (position) {
                            case 1:
                                TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
                                currentUser.sex = sex;
                                Session.getInstance().setCurrentUser(currentUser);
                                tvJichuziliaoSex.setText(Session.getInstance().getUserSexName());
                                break;
                            case 2:
                                TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean userInfo = Session.getInstance().getUserInfo();
                                userInfo.bday = bday;
                                Session.getInstance().setUserInfo(userInfo);
                                tvJichuziliaoChushengriqi.setText(Session.getInstance().getUserBirthday());
                                break;
                        }
                    }
                });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture())).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).into(civJichuziliaoPhoto);
    }

    @Override
    public void onBackPressed() {
        if (bigimg.getVisibility() == View.VISIBLE) {
            bigimg.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
