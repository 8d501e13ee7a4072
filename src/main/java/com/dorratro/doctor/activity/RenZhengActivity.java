/*
 * Shows a doctor's qualification-certification form, fills it from Session, and sends hospital,
 * department, title and license images for review. onCreate binds the views, runs initData,
 * applies the enabled state held in data through initButtonClick, and then calls docStatus, whose
 * server reply replaces data and reapplies that state. The editable values live in string fields
 * (hosp_id, dept_id, job, job_rank, license_img and others). The date picker, the popups and
 * onActivityResult update those fields, and docInfo validates and submits them. The license image
 * list is shared with the grid adapter, which calls onMyClick to show one image enlarged in
 * bigimg.
 */
package com.dorratro.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.PerfectInfomationAdapter;
import com.dorratro.doctor.adapter.ZhiZhaoRenZhengAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.DocStatusReturn;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 资格认证
 */
public class RenZhengActivity extends BaseActivity implements ZhiZhaoRenZhengAdapter.MyClickListener {
    /**
     * These view fields are package-private because RenZhengActivity$$ViewBinder assigns and nulls
     * them directly; making them private would break that binding.
     */
    TextView tv_doctor_type;
    ImageView back;//返回
    TextView title;
    ImageView ivJichuziliaoPhoto;
    CircleImageView civJichuziliaoPhoto;
    TextView tvJichuziliaoName;
    TextView tvJichuziliaoChushengriqi;
    TextView tvJichuziliaoDianhua;
    TextView tvJichuziliaoSex;
    Button btnJichuziliaoNext;
    TextView tvJichuziliaoHospital;
    TextView tvJichuziliaoKeshi;
    TextView tvJichuziliaoRole;
    TextView tvJichuziliaoZhicheng;
    RelativeLayout rlJichuziliaoHospital;
    RelativeLayout rlJichuziliaoPhoto;
    RelativeLayout rlJichuziliaoChushengriqi;
    RelativeLayout rlJichuziliaoDianhua;
    RelativeLayout rlJichuziliaoKeshi;
    RelativeLayout rlJichuziliaoRole;

    ImageView bigimg;
    GridView gridView;


    LinearLayout rlJichuziliaoShangchuanzhizhao;//上传执照

    RelativeLayout rlJichuziliaoZhicheng;

    /**
     * Set to this in onCreate before anything reads it; used as the Glide, subscriber and
     * JumpHelper context.
     */
    private Context mContext;

    /**
     * 选择时间
     */
    private DatePicker datePicker;//选择时间
    /**
     * showSelectRolePopupWindow also assigns this field, so the sex and role popups share one
     * instance and one isShowing guard.
     */
    private PopupWindow sexPopupWindow;//选择性别
    private PopupWindow popupWindow2;
    private PopupWindow perfectInfoWindow;//信息完善界面选择信息popupwindow
    private PerfectInfomationAdapter adapter;
    /**
     * Replaced with Session's job rank list each time the title popup opens; the items' isSelected
     * flags are changed in place by that popup.
     */
    List<CommonDatasReturn.DataBean.JobRankBean> dataList = new ArrayList<>();  // 职称数据列表
    LinearLayout llResult;//审核结果

    /**
     * An empty string means not chosen yet; docInfo rejects submission while hosp_id, dept_id,
     * job_rank or license_img is empty.
     */
    private String mobile = "", name = "", bday = "", sex = "";
    /**
     * Holds a comma-separated list of image paths, for example "a.jpg,b.jpg", which is split into
     * dataListLicenseImg.
     */
    private String license_img = ""; // 医师执照
    private String hosp_id = "", dept_id = "";// 科室,医院
    private String job = "", job_rank = "";
    private ZhiZhaoRenZhengAdapter adapterLicenseImg;
    /**
     * The grid adapter keeps this exact list instance. onActivityResult therefore clears and
     * refills it in place, while initData may swap it only before the adapter is created.
     */
    private List<String> dataListLicenseImg = new ArrayList<>();
    /**
     * Review status from docStatus; only the value "1" locks the editable rows and the submit
     * button.
     */
    private String data = "";

    /**
     * The order matters: views must be bound before initData writes to them. initButtonClick first
     * runs while data is still "", so the form starts enabled until docStatus answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_renzheng);
        ButterKnife.bind(this);
        initData();
        initButtonClick();
        docStatus();
    }

    /**
     * 按钮状态变化
     */
    private void initButtonClick() {
        // The isEmpty test runs first, so a null status from the server never reaches equals. For
        // example, data "1" disables the rows and shows the grey button, while "" or "2" enables
        // them and restores the submit button.
        if (!TextUtils.isEmpty(data) && data.equals("1")) {
            rlJichuziliaoHospital.setEnabled(false);
            rlJichuziliaoKeshi.setEnabled(false);
            rlJichuziliaoRole.setEnabled(false);
            rlJichuziliaoZhicheng.setEnabled(false);
            rlJichuziliaoShangchuanzhizhao.setEnabled(false);
            btnJichuziliaoNext.setEnabled(false);
            btnJichuziliaoNext.setBackgroundResource(R.drawable.shape_rectangle_d8d8d8);
            btnJichuziliaoNext.setText("资料审核中");
        } else {
            rlJichuziliaoHospital.setEnabled(true);
            rlJichuziliaoKeshi.setEnabled(true);
            rlJichuziliaoRole.setEnabled(true);
            rlJichuziliaoZhicheng.setEnabled(true);
            rlJichuziliaoShangchuanzhizhao.setEnabled(true);
            btnJichuziliaoNext.setEnabled(true);
            btnJichuziliaoNext.setBackgroundResource(R.drawable.btn_rectangle_common);
            btnJichuziliaoNext.setText("提交审核");
        }
    }

    /**
     * Requests the review status with the network call tied to this activity. Only the success
     * path is handled here: it reveals llResult and re-runs initButtonClick with the returned
     * status.
     */
    private void docStatus() {
        fromNetwork
                .docStatus()
                .compose(new RxActivityHelper<DocStatusReturn>().ioMain(RenZhengActivity.this, true))
                .subscribe(new MySubscribe<DocStatusReturn>(this, true) {
                    @Override
                    protected void success(DocStatusReturn dsr) {
                        llResult.setVisibility(View.VISIBLE);
                        data = dsr.data;
                        initButtonClick();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载数据
     */
    private void initData() {
        title.setText("资格认证");

        // The stored head picture path is resolved against the resource base URL, cropped to a
        // circle, and shown with a placeholder while it loads.
        Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture()))
                .transform(new CropCircleTransformation())
                .placeholder(R.mipmap.ic_wrong_head)
                .into(civJichuziliaoPhoto);

        tvJichuziliaoName.setText(Session.getInstance().getUserName());
        tvJichuziliaoChushengriqi.setText(Session.getInstance().getUserBirthday());
        tvJichuziliaoDianhua.setText(Session.getInstance().getUserMobile());
        tvJichuziliaoSex.setText(Session.getInstance().getUserSexName());
        tvJichuziliaoHospital.setText(Session.getInstance().getUserHospitalName());
        tvJichuziliaoKeshi.setText(Session.getInstance().getUserDeptName());
        tvJichuziliaoRole.setText(Session.getInstance().getUserRoleName());
        tvJichuziliaoZhicheng.setText(Session.getInstance().getUserJobRankName());
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList;
        // onActivityResult later calls clear and addAll on this list. For example, "a.jpg,b.jpg"
        // yields two grid items.
        if (!TextUtils.isEmpty(Session.getInstance().getUserLicenseImg())) {
            license_img = Session.getInstance().getUserLicenseImg();
            List<String> stringList = Arrays.asList(license_img.split(","));
            List<String> arrayList = new ArrayList<>(stringList);
            dataListLicenseImg = arrayList;
        }
        // The adapter receives the list reference chosen above and reports taps back through
        // onMyClick.
        adapterLicenseImg = new ZhiZhaoRenZhengAdapter(this, dataListLicenseImg);
        adapterLicenseImg.setMyClickListener(this);
        gridView.setAdapter(adapterLicenseImg);

        hosp_id = Session.getInstance().getUserHospitalID();
        dept_id = Session.getInstance().getUserDeptID();
        job = Session.getInstance().getUserRole();
        job_rank = Session.getInstance().getUserJobRank();
        license_img = Session.getInstance().getUserLicenseImg();

        // 类型 1：中心医生 2：门诊医生
        String type = Session.getInstance().getCurrentUser().docinfo.type;
        // TextUtils.equals tolerates a null type; any value other than "1" or "2" leaves
        // tv_doctor_type unchanged. getCurrentUser().docinfo is dereferenced directly, so it must
        // be present.
        if (TextUtils.equals(type, "1")) {
            tv_doctor_type.setText("中心医生");
        } else if (TextUtils.equals(type, "2")) {
            tv_doctor_type.setText("门诊医生");
        }
    }

    /**
     * The position indexes dataListLicenseImg, the same list the grid adapter displays, so the
     * positions line up. A zero corner radius keeps square corners, and dontAnimate shows the
     * image without a fade.
     */
    @Override
    public void onMyClick(int position) {
        bigimg.setVisibility(View.VISIBLE);
        Glide.with(this).load(Session.getInstance().getResourceBaseUrl(dataListLicenseImg.get(position)))
                .transform(new RoundedCornersTransformation(0, 0))
                .dontAnimate()
                .fitCenter()
                .into(bigimg);

    }

    /**
     * Every listener installed by the ViewBinder calls this method. Only the back and bigimg ids
     * have cases; any other id passes through the switch with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jalravo.imcommon.R.id.back://返回
                JumpHelper.finish(mContext);
                break;
            // Hiding the enlarged image here matches what onBackPressed does while it is visible.
            case R.id.bigimg://图片大图
                bigimg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void showDatePicker() {
        // A call while the picker is open closes it instead of stacking a second picker; otherwise
        // a fresh picker is built each time.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
            return;
        }
        datePicker = new DatePicker(RenZhengActivity.this);
        datePicker.setUseWeight(true);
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
        datePicker.setRange(1900, 2100);
        // The birthday must be in "yyyy-M-d" form with three numeric parts; "1980-05-07" selects
        // 1980, 5, 7. An empty or malformed value keeps the picker's default date.
        String[] s = Session.getInstance().getUserBirthday().split("-");

        // A value with fewer than three parts, such as an empty birthday (which splits into one
        // part), skips preselection.
        if (s.length >= 3) {
            try {
                int year = Integer.valueOf(s[0]);
                int month = Integer.valueOf(s[1]);
                int day = Integer.valueOf(s[2]);
                datePicker.setSelectedItem(year, month, day);
            } catch (NumberFormatException e) {
                // Keeps the picker's default date when the stored value is not numeric.
            }
        }
        // The picked date goes both to the visible text and to bday, joined with "-" in the form
        // the picker passes its strings.
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvJichuziliaoChushengriqi.setText(year + "-" + month + "-" + day);
                bday = year + "-" + month + "-" + day;
            }
        });
        datePicker.setResetWhileWheel(false);
        datePicker.show();
    }

    /**
     * 选择性别弹出框
     *
     * @param v view
     */
    private void showSelectSexPopupWindow(View v) {
        if (sexPopupWindow != null && sexPopupWindow.isShowing()) {
            return;
        }

        @SuppressLint("InflateParams") LinearLayout popupWindowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.popupwindow_sex, null);
        sexPopupWindow = new PopupWindow(popupWindowLayout
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sexPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sexPopupWindow.setAnimationStyle(R.style.Popupwindow);
        // 获得按钮在屏幕的位置
        int[] location = new int[2];
        // The anchor's screen y is negated for the offset; for example, a row at y 600 gives -600.
        // In showAtLocation the anchor view also supplies the window token.
        v.getLocationOnScreen(location);
        PopupWindow popupWindow = sexPopupWindow;

        popupWindow.showAtLocation(v
                , Gravity.BOTTOM | Gravity.LEFT
                , 0
                , -location[1]);

        // 设置popupWindow关闭监听，当PopupWindow关闭，改变背景透明度
        sexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Any dismissal, including a tap outside, restores full window opacity through
            // backgroundAlpha(1f).
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView nan = popupWindowLayout.findViewById(R.id.textView1);
        TextView nv = popupWindowLayout.findViewById(R.id.textView2);
        TextView cancel = popupWindowLayout.findViewById(R.id.textView_cancel);
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // textView2 stores "0" and textView1 stores "1" in sex; the choice only closes the
                // popup and changes no text here.
                sex = "0";
                sexPopupWindow.dismiss();
            }
        });
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                sexPopupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sexPopupWindow.dismiss();
            }
        });

    }

    /**
     * 选择角色弹出框
     *
     * @param v view
     */
    private void showSelectRolePopupWindow(View v) {
        if (sexPopupWindow != null && sexPopupWindow.isShowing()) {
            return;
        }

        @SuppressLint("InflateParams") LinearLayout popupWindowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.popupwindow_role, null);
        sexPopupWindow = new PopupWindow(popupWindowLayout
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sexPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sexPopupWindow.setAnimationStyle(R.style.Popupwindow);
        // 获得按钮在屏幕的位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        PopupWindow popupWindow = sexPopupWindow;

        popupWindow.showAtLocation(v
                , Gravity.BOTTOM | Gravity.LEFT
                , 0
                , -location[1]);

        // 设置popupWindow关闭监听，当PopupWindow关闭，改变背景透明度
        sexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView nan = popupWindowLayout.findViewById(R.id.textView1);
        TextView nv = popupWindowLayout.findViewById(R.id.textView2);
        TextView cancel = popupWindowLayout.findViewById(R.id.textView_cancel);
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role codes: textView1 sets job "3" with the label 医生, and textView2 sets job "4"
                // with the label 护士.
                job = "3";
                tvJichuziliaoRole.setText("医生");
                sexPopupWindow.dismiss();
            }
        });
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                job = "4";
                tvJichuziliaoRole.setText("护士");
                sexPopupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });

    }

    /**
     * 职称选择弹出框
     *
     * @param v view
     */
    private void showSelectPopupWindow(View v) {
        if (perfectInfoWindow != null && perfectInfoWindow.isShowing()) {
            return;
        }

        //获取布局，弹出窗口
        @SuppressLint("InflateParams") LinearLayout popupWindowLayout =
                (LinearLayout) getLayoutInflater().inflate(R.layout.popuwindow_listview, null);
        perfectInfoWindow = new PopupWindow(popupWindowLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //PopupWindow处于可触摸状态，不然按钮没有反应
        perfectInfoWindow.setFocusable(true);
        //点击外面窗口消失
        perfectInfoWindow.setBackgroundDrawable(new BitmapDrawable());
        //动画
        perfectInfoWindow.setAnimationStyle(R.style.Popupwindow);
        //获得点击位置位于屏幕中的位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        //显示popupwindow
        perfectInfoWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT
                , 0, -location[1]);

        //PopupWindow关闭监听
        perfectInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景透明度改变
                backgroundAlpha(1f);
            }
        });

        // dataList is replaced before the adapter is built, so the adapter and the item handler
        // read the same list.
        dataList = Session.getInstance().getJobRankList();

        LinearLayout ll_quxiao = (LinearLayout) popupWindowLayout.findViewById(R.id.ll_quxiao);
        ll_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                perfectInfoWindow.dismiss();
            }
        });

        final ListView listView = (ListView) popupWindowLayout.findViewById(R.id.listView);
        adapter = new PerfectInfomationAdapter(this, dataList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing every flag and then setting one keeps a single selection. For example,
                // tapping position 2 leaves only item 2 marked and copies its value into job_rank.
                for (CommonDatasReturn.DataBean.JobRankBean jobRankBean : dataList) {
                    jobRankBean.isSelected = false;
                }

                dataList.get(i).isSelected = true;
                adapter.notifyDataSetChanged();

                tvJichuziliaoZhicheng.setText(dataList.get(i).name + "");

                job_rank = dataList.get(i).value + "";

                perfectInfoWindow.dismiss();
            }
        });
    }

    /**
     * Request codes map as follows: 1000 hospital, 2000 department, 3000 name, 4000 license
     * images. Results apply only on RESULT_OK, so a cancelled screen leaves the current values
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3000://名字
                if (resultCode == RESULT_OK) {
                    name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) {
                        tvJichuziliaoName.setText(name);
                    }
                }
                break;
            case 1000://医院
                if (resultCode == RESULT_OK) {
                    // hosp_id is taken even when the name extra is empty; a missing id becomes
                    // null, which docInfo's isEmpty check treats as not chosen.
                    hosp_id = data.getStringExtra("hospitalId");
                    String hosname = data.getStringExtra("hospitalName");
                    if (!TextUtils.isEmpty(hosname)) {
                        tvJichuziliaoHospital.setText(hosname);
                    }
                    // Picking a hospital clears the department, so submission is blocked until a
                    // department is chosen again.
                    dept_id = "";
                    tvJichuziliaoKeshi.setText("");
                }
                break;
            case 2000://科室
                if (resultCode == RESULT_OK) {
                    dept_id = data.getStringExtra("deptId");
                    String deptname = data.getStringExtra("deptName");
                    if (!TextUtils.isEmpty(deptname)) {
                        tvJichuziliaoKeshi.setText(deptname);
                    }
                }
                break;
            case 4000: // 执照
                if (resultCode == RESULT_OK) {
                    license_img = data.getStringExtra("license_img");
                    LogUtils.e("license_img:" + license_img);
                    // The list is refilled in place rather than replaced, so the adapter, which
                    // holds this instance, sees the new images after notifyDataSetChanged. For
                    // example, "x,y" gives two items.
                    dataListLicenseImg.clear();
                    List<String> stringList = Arrays.asList(license_img.split(","));
                    List<String> arrayList = new ArrayList<>(stringList);
                    dataListLicenseImg.addAll(arrayList);
                    adapterLicenseImg.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void docInfo() {
        if (TextUtils.isEmpty(hosp_id)) {
            showToast("请选择您就职的医院");
            return;
        }
        if (TextUtils.isEmpty(dept_id)) {
            showToast("请选择您所在科室");
            return;
        }
        if (TextUtils.isEmpty(job_rank)) {
            showToast("请选择您的职称");
            return;
        }

        if (TextUtils.isEmpty(license_img)) {
            showToast("请上传执照");
            return;
        }
        if (TextUtils.isEmpty(license_img)) {
            showToast("请上传执照图片");
            return;
        }
        CommonDialog commonDialog = new CommonDialog(this, "确定提交审核吗？\n\n信息提交后系统将进行审核",
                "取消", "提交");
        commonDialog.show();
        commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void rightClick() {
                // Only these four values are sent; name, bday, sex and job are not part of this
                // request.
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("license_img", license_img);
                dataMap.put("hosp_id", hosp_id);
                dataMap.put("dept_id", dept_id);
                dataMap.put("job_rank", job_rank);
                fromNetwork
                        .docInfo(dataMap)
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(RenZhengActivity.this, true))
                        .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                            // On success it shows a toast, hides the keyboard using back as the
                            // anchor view, and closes the screen.
                            @Override
                            protected void success(CommonReturn cr) {
                                showToast("提交成功");
                                Utils.hideSoftKeyboard(RenZhengActivity.this, back);
                                JumpHelper.finish(mContext);
                            }
                        });
            }

            @Override
            public void leftClick() {

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * When the activity comes back to the foreground it reloads the photo and phone from Session
     * and keeps the phone in mobile.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Glide.with(mContext).load(Session.getInstance().getResourceBaseUrl(Session.getInstance().getUserHeadPicture()))
                .transform(new CropCircleTransformation())
                .placeholder(R.mipmap.ic_wrong_head)
                .into(civJichuziliaoPhoto);
        tvJichuziliaoDianhua.setText(Session.getInstance().getUserMobile());
        mobile = Session.getInstance().getUserMobile();
    }

    /**
     * While the enlarged image is visible, the first back press only hides it; a second press
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (bigimg.getVisibility() == View.VISIBLE) {
            bigimg.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
