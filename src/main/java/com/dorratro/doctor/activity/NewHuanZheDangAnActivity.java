/*
 * Shows one patient's profile. initEventAndData reads the patient id and flags from the intent,
 * registers on EventBus, starts the profile request, builds three tabs and shows the first
 * fragment. getData fills the header from the response, posts it on EventBus, and then fetches a
 * warning count that becomes a badge on tab 1. The title-bar right button toggles the care state,
 * and tv_sf starts a follow-up either as a web page or as a scan, chosen by a stored flag.
 * onDestroy unregisters, clears the stored current patient id and, unless notDelete is set, resets
 * the scan flag.
 */
package com.dorratro.doctor.activity;

import com.dorratro.studio.ui.activity.ScanActivity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.EventBusMsg;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.warning.PatientWarningInfonReturn;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.fragment.healthbutle.NewFamilyFragment;
import com.dorratro.doctor.fragment.healthbutle.NewHospitalFragment;
import com.dorratro.doctor.fragment.healthbutle.TixingFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.StringToFloat;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonDialog;
import com.dorratro.doctor.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 患者详情
 */
public class NewHuanZheDangAnActivity extends BaseNewActivity {
    @BindView(R.id.tbv_hz)
    TitlebarView tbv_hz;
    @BindView(R.id.iv_photo)
    CircleImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.iv_zi)
    ImageView iv_zi;
    @BindView(R.id.tv_mai)
    TextView tv_mai;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_gy)
    TextView tv_gy;
    @BindView(R.id.tv_sf)
    TextView tv_sf;
    @BindView(R.id.tab_hz)
    public CommonTabLayout tab_hz;
    @BindView(R.id.rl_header_middle)
    RelativeLayout rl_header_middle;
    /**
     * The array order fixes the tab positions that onTabSelect maps to fragments: 0 hospital, 1
     * family, 2 reminder; tab 1 also carries the warning badge.
     */
    String[] tabTitles = new String[]{"医院", "家庭", "提醒"};
    private FragmentManager fragmentManager;
    /**
     * This is shared between methods: hideAllFragment begins a fresh transaction, and the caller
     * then adds or shows a fragment and commits it; each transaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private NewHospitalFragment newHospitalFragment;
    private NewFamilyFragment newFamilyFragment;
    private TixingFragment tixingFragment;
    final List<Fragment> fragments = new ArrayList<>();
    /**
     * Comes from the "id" extra and is sent as user_id and to the care calls; the care success
     * handlers parse it with Integer.parseInt, which throws NumberFormatException on a non-numeric
     * id.
     */
    public String id = "";
    /**
     * Defaults to 0 when the extra is absent; it is copied into the fragments and checked with
     * isVip when deciding the badge.
     */
    public int isMMCUser = 0;
    private int isVip = 0;
    private String source;
    private String photo = "";
    public PatientInfo patientInfo;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Set true only when the scan dialog opens another patient's page, so that onDestroy leaves
     * the scan flag at the 1 stored right after.
     */
    private boolean notDelete;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_huan_zhe_dang_an;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        // Registration comes first so the tagged @Subscriber methods receive posts while the
        // screen lives; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tbv_hz.setTitleSize(18);
        tbv_hz.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // patientInfo is set only after getData succeeds, so a tap on the right button
                // before the first response is ignored.
                if (patientInfo == null) {
                    return;
                }
                // is_care 1 means the patient is followed, so a tap removes the care; any other
                // value adds it. The refresh event is posted at once, before either request
                // finishes.
                if (patientInfo.getData().getUserInfo().getIs_care() == 1) {
                    careDelete(id);
                } else {
                    carePost(id);
                }
                EventBus.getDefault().post(true, "PatientManageFragment.refresh");
            }
        });

        // The id must be read before getData and initCommonTabLayout, since both use it.
        id = getIntent().getStringExtra("id");
        isMMCUser = getIntent().getIntExtra("isMMCUser", 0);
        isVip = getIntent().getIntExtra("isVip", 0);
        // The id is stored for other screens as the current patient; onDestroy sets it back to an
        // empty string.
        SharePreUtils.setCurrentPatientId(this, id);
        source = getIntent().getStringExtra("source");
        // When the extra is missing, photo keeps its empty-string default instead of becoming
        // null.
        if (getIntent().getStringExtra("photo") != null) {
            photo = getIntent().getStringExtra("photo");
        }
        // The request is asynchronous; patientInfo is assigned only in its success callback, after
        // this method returns.
        getData();

        // finalI is an effectively final copy of the loop index for the anonymous class; icons of
        // 0 mean no tab icon.
        for (int i = 0; i < tabTitles.length; i++) {
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // This must run before hideAllFragment, because it sets fragmentManager and creates the
        // three fragments that hideAllFragment reads.
        initCommonTabLayout();
        hideAllFragment();
        // Adding a fragment that is already added throws, so it is added only on first display and
        // merely shown afterwards.
        if (!newHospitalFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_main, newHospitalFragment);
        }
        fragmentTransaction.show(newHospitalFragment);
        // commitAllowingStateLoss lets the commit proceed even after the activity state was saved,
        // at the cost of the change possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initCommonTabLayout() {
        tab_hz.setTabData(mTabEntities);

        fragmentManager = getSupportFragmentManager();
        // This transaction is replaced by hideAllFragment before any fragment is added to it.
        fragmentTransaction = fragmentManager.beginTransaction();
        //添加碎片对象
        newHospitalFragment = NewHospitalFragment.newInstance(id, "");
        newFamilyFragment = NewFamilyFragment.newInstance(id, "");
        tixingFragment = TixingFragment.newInstance(patientInfo, "");

        // The flags are assigned as fields after newInstance rather than passed through it.
        tixingFragment.isMMCUser = isMMCUser;
        tixingFragment.isVip = isVip;
        newHospitalFragment.isMMCUser = isMMCUser;
        newHospitalFragment.isVip = isVip;

        tab_hz.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection refetches the profile, which also refreshes the warning
                // badge.
                getData();
                // Example: selecting tab 2 hides whichever fragments are visible, adds
                // tixingFragment the first time, shows it and commits that single transaction.
                hideAllFragment();
                if (position == 0) {
                    if (!newHospitalFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fl_main, newHospitalFragment);
                    }
                    fragmentTransaction.show(newHospitalFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else if (position == 1) {
                    if (!newFamilyFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fl_main, newFamilyFragment);
                    }
                    fragmentTransaction.show(newFamilyFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    if (!tixingFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fl_main, tixingFragment);
                    }
                    fragmentTransaction.show(tixingFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    //隐藏所有的Fragment
    private void hideAllFragment() {
        // A new transaction is begun on every call because a committed one cannot be reused; only
        // visible fragments are hidden, and nothing is committed here.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (newHospitalFragment.isVisible()) {
            fragmentTransaction.hide(newHospitalFragment);
        }
        if (newFamilyFragment.isVisible()) {
            fragmentTransaction.hide(newFamilyFragment);
        }
        if (tixingFragment.isVisible()) {
            fragmentTransaction.hide(tixingFragment);
        }
    }


    /**
     * FragmentPagerAdapter包装fragment
     */
    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    private void getData() {
        // map is inherited and reused, so user_id is overwritten on each call.
        map.put("user_id", id);
        fromNetwork.getinfo(map).compose(new RxActivityHelper<PatientInfo>().ioMain(this, false)).subscribe(new MySubscribe<PatientInfo>(this, true) {
            @Override
            protected void success(PatientInfo info) {
                // The response's user id is replaced with the activity's id, so EventBus receivers
                // of this post see the id from the intent.
                info.getData().getUserInfo().setUser_id(id);
                // Posted before patientInfo is assigned; subscribers receive the fresh object
                // directly.
                EventBus.getDefault().post(info, "NewHuanZheDangAnActivity");
                patientInfo = info;
                // The header and both action views are made visible only once a response has
                // succeeded.
                rl_header_middle.setVisibility(View.VISIBLE);
                tv_gy.setVisibility(View.VISIBLE);
                tv_sf.setVisibility(View.VISIBLE);
                // Log.e throws a NullPointerException on a null message, so the photo is passed
                // through String.valueOf.
                Log.e("photo", String.valueOf(patientInfo.getData().getUserInfo().getPhoto()));
                // The application context ties the Glide load to the app's lifetime rather than
                // the activity's; the placeholder shows while the image loads.
                Glide.with(getApplicationContext()).load(info.getData().getUserInfo().getPhoto()).placeholder(R.mipmap.ic_wrong_head).
                        dontAnimate().into(iv_photo);

                // For a VIP patient whose name equals this fixed string, the phone number is shown
                // in its place.
                if (isVip == 1 && "付费版控糖营用户".equals(info.getData().getUserInfo().getName())) {
                    tv_name.setText(info.getData().getUserInfo().getCell());
                } else {
                    tv_name.setText(info.getData().getUserInfo().getName());
                }
                // visit_num picks the badge resource "v" plus the count capped at 24: for example
                // 5 gives "v5" and 30 gives "v24". A count of 0 leaves the current image
                // unchanged.
                if (info.getData().getUserInfo().getVisit_num() != 0) {
                    int year = info.getData().getUserInfo().getVisit_num();
                    iv_vip.setImageDrawable(getResources().getDrawable(getImageID("v" + (year < 24 ? year : 24))));
                }
                // INVISIBLE hides the badge but keeps its layout space.
                if (isMMCUser == 0 && isVip == 1) {
                    iv_vip.setVisibility(View.INVISIBLE);
                }

                if (info.getData().getUserInfo().getIs_care() == 0) {
                    tbv_hz.setRightDrawable(R.mipmap.ic_contact_weiguanzhu);
                } else {
                    tbv_hz.setRightDrawable(R.mipmap.ic_contact_yiguanzhu);
                }

                if (info.getData().getUserInfo().getIs_quality() == 0) {
                    iv_zi.setImageDrawable(getResources().getDrawable(R.mipmap.quality_nocontrol));
                } else {
                    iv_zi.setImageDrawable(getResources().getDrawable(R.mipmap.quality_control));
                }
                // When a BMI value exists, the line ends with " BMI" and tv_num shows the value
                // through StringToFloat.StrFloat2. Status "1" gives red with an up arrow, "-1"
                // gives green with a down arrow, and anything else gives black with no arrow.
                if (info.getData().getUserInfo().getBmi().getValue() != null) {
                    // A sex of 0 selects the first label; any other value selects the second.
                    if (info.getData().getUserInfo().getSex() == 0) {
                        tv_mai.setText("男|" + info.getData().getUserInfo().getAge() + " BMI");
                    } else {
                        tv_mai.setText("女|" + info.getData().getUserInfo().getAge() + " BMI");
                    }
                    if (info.getData().getUserInfo().getBmi().getStatus().equals("1")) {
                        tv_num.setTextColor(getResources().getColor(R.color.color_D0021B));
                        tv_num.setText(StringToFloat.StrFloat2(info.getData().getUserInfo().getBmi().getValue()));
                        tv_num.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.up), null);
                    } else if (info.getData().getUserInfo().getBmi().getStatus().equals("-1")) {
                        tv_num.setTextColor(getResources().getColor(R.color.color_417505));
                        tv_num.setText(StringToFloat.StrFloat2(info.getData().getUserInfo().getBmi().getValue()));
                        tv_num.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down), null);
                    } else {
                        tv_num.setTextColor(getResources().getColor(R.color.black));
                        tv_num.setText(StringToFloat.StrFloat2(info.getData().getUserInfo().getBmi().getValue()));
                        tv_num.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    if (info.getData().getUserInfo().getSex() == 0) {
                        tv_mai.setText("男 | " + info.getData().getUserInfo().getAge());
                    } else {
                        tv_mai.setText("女 | " + info.getData().getUserInfo().getAge());
                    }
                    tv_num.setText(" ");
                    tv_num.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // The diabetes age is appended after " | " only when it is non-null and non-empty;
                // for example type "X" with age "5" shows "X | 5".
                if (info.getData().getUserInfo().getDiabetes().getDiabetes_age() != null && !info.getData().getUserInfo().getDiabetes().getDiabetes_age().equals("")) {
                    tv_other.setText(info.getData().getUserInfo().getDiabetes().getDiabetes_type() + " | " + info.getData().getUserInfo().getDiabetes().getDiabetes_age());
                } else {
                    tv_other.setText(info.getData().getUserInfo().getDiabetes().getDiabetes_type());
                }

                // The warning count is fetched after each successful profile load. Only a positive
                // total sets the tab 1 badge, so a zero keeps any existing badge; the refresh
                // subscriber below is what hides it.
                NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).getPersonalWarningById(id).compose(new RxActivityHelper<PatientWarningInfonReturn>()
                        .ioMain(NewHuanZheDangAnActivity.this, false)).subscribe(new MySubscribe<PatientWarningInfonReturn>(NewHuanZheDangAnActivity.this, false) {
                    @Override
                    protected void success(PatientWarningInfonReturn warningReturn) {
                        if (warningReturn.getData().getWarningTotal() > 0)
                            tab_hz.showMsg(1, warningReturn.getData().getWarningTotal());
                    }
                });
            }
        });

    }

    @OnClick({R.id.tv_gy, R.id.tv_sf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sf://随访
                // A stored flag of 1 opens the follow-up web page; 0 opens the scanner; any other
                // value does nothing.
                int isScan = SharePreUtils.getIsScan(this);
                if (isScan == 1) {
                    Intent intent = new Intent(this, JsWebActivity.class);
                    // The page URL carries the patient id in the path and the stored token as a
                    // query parameter.
                    intent.putExtra("url", GlobalUrl.SERVICE_URL + "/view/patientinterview/" + id + "?token=" + SharePreUtils.getToken(this));

                    startActivityForResult(intent, 0);
                } else if (isScan == 0) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    intent.setAction("event_suifang");
                    intent.putExtra(ScanActivity.QRSCANFROM, 3); // 3: followUpPatient, the follow-up scan
                    intent.putExtra("isSuiFang", true);
                    // The barcode is added only once the profile has loaded.
                    if (patientInfo != null)
                        intent.putExtra("barcode", patientInfo.getData().getUserInfo().getBarcode());
                    intent.putExtra("visitPatientinterview", "/view/patientinterview/" + id);
                    startActivity(intent);
                }
                break;
        }
    }

    private void careDelete(String id) {
        // On success the profile is refetched and listeners are told: code 0 here marks a removal,
        // and carePost sends 1 for an addition.
        fromNetwork.careDelete(id).compose(new RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(new MySubscribe<CommonReturn>(this, false) {
            @Override
            protected void success(CommonReturn returns) {
                showToast("取消关注成功");
                getData();
                EventBus.getDefault().post(true, "PatientManageFragment.refresh");
                EventBus.getDefault().post(new EventBusMsg(0, Integer.parseInt(id)), "care.refresh");
            }
        });
    }

    private void carePost(String id) {
        fromNetwork.carePost(id).compose(new RxActivityHelper<CommonReturn>().ioMain(this, false)).subscribe(new MySubscribe<CommonReturn>(this, false) {
            @Override
            protected void success(CommonReturn returns) {
                showToast("关注成功");
                getData();
                EventBus.getDefault().post(new EventBusMsg(1, Integer.parseInt(id)), "care.refresh");
            }
        });
    }

    /**
     * 根据名字获取图片id
     */
    public int getImageID(String imageName) {
        // getIdentifier returns 0 when no mipmap has that name.
        int resourceId = getResources().getIdentifier(imageName, "mipmap", getPackageName());
        return resourceId;
    }

    /**
     * Called by EventBus for posts with this tag while the activity is registered.
     */
    @Subscriber(tag = "MipcaCaptureActivity.showWrongDialog")
    private void showWrongDialog(PatientQueryReturn returns) {
        // Empty or null data is ignored. Only the first match is used, and its id is used by the
        // action that opens that patient's page.
        if (returns.data != null && returns.data.size() > 0) {
            String wrongName = returns.data.get(0).name;
            // This local id is the scanned patient's and shadows the field, which is why the
            // current patient's id is read as NewHuanZheDangAnActivity.this.id below.
            String id = returns.data.get(0).id;

            String title = "当前扫描的患者为：" + wrongName;
            String msg = "是否重新扫描" + patientInfo.getData().getUserInfo().getName() + "的MMC编码？";
            CommonDialog dialog = new CommonDialog(this, title, msg, "重新扫描", "进入患者页面");
            dialog.show();
            dialog.setOnClickListener(new CommonDialog.OnClickListener() {
                @Override
                public void leftClick() {
                    Intent intent = new Intent(NewHuanZheDangAnActivity.this, ScanActivity.class);
                    intent.setAction("event_suifang");
                    intent.putExtra(ScanActivity.QRSCANFROM, 3);
                    intent.putExtra("isSuiFang", true);
                    intent.putExtra("barcode", patientInfo.getData().getUserInfo().getBarcode());
                    intent.putExtra("visitPatientinterview", "/view/patientinterview/" + NewHuanZheDangAnActivity.this.id);
                    // Rescanning the current patient resets the flag to 0, so the next tv_sf tap
                    // opens the scanner again.
                    SharePreUtils.setIsScan(NewHuanZheDangAnActivity.this, 0);
                    startActivity(intent);
                }

                @Override
                public void rightClick() {
                    // This opens the scanned patient's page. notDelete stops this activity's
                    // onDestroy from undoing the flag of 1 that is stored on the next lines.
                    Intent intent = new Intent(NewHuanZheDangAnActivity.this, NewHuanZheDangAnActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("isScan", 1);
                    notDelete = true;
                    JumpHelper.jump(NewHuanZheDangAnActivity.this, intent, true);
                    SharePreUtils.setIsScan(NewHuanZheDangAnActivity.this, 1);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The scan flag is reset to 0 unless the dialog handed off to another patient's page.
        if (notDelete == false) {
            notDelete = false;
            SharePreUtils.setIsScan(this, 0);
        }

        // The stored current patient id is cleared on every destroy, whatever notDelete holds.
        SharePreUtils.setCurrentPatientId(this, "");
    }

    @Subscriber(tag = "NewFamilyFragment.refresh")
    private void refresh(int data) {
        // The family fragment posts a count: 0 hides the tab 1 badge, and any other value shows
        // that number.
        if (data == 0)
            tab_hz.hideMsg(1);
        else
            tab_hz.showMsg(1, data);
    }
}
