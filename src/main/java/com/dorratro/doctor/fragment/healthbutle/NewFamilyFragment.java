/*
 * Shows one patient's latest home readings and warning count, and opens the matching detail
 * screens. The patient id arrives as the first argument and is read in onCreate. getData then uses
 * it for two independent requests: one fills the blood pressure, blood glucose, BMI/height/weight
 * and step views, and the other stores the warning response and total. Clicking a date label or
 * its row opens a history screen with that id, and the warning row opens the warning screen with
 * the stored total and response. EventBus messages can replace that stored response and total at
 * any time, which is why the fragment registers in initEventAndData and unregisters in onDestroy.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BloodPressureActivity;
import com.dorratro.doctor.activity.BloodSugarActivity;
import com.dorratro.doctor.activity.BuShuLiShiJiLuActivity;
import com.dorratro.doctor.activity.HuanzheWarningManageActivity;
import com.dorratro.doctor.activity.NewHuanZheDangAnActivity;
import com.dorratro.doctor.activity.ShenGaoTiZhongLiShiJiLuActivity;
import com.dorratro.doctor.entity.FamilyInfo;
import com.dorratro.doctor.entity.warning.PatientWarningInfonReturn;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.StringToFloat;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import butterknife.BindView;

/**
 *
 * 全家
 */
public class NewFamilyFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance and onCreate; changing one without the other leaves the
     * id null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Patient id from the first argument. It stays null when no arguments were set, and then both
     * requests and every intent carry null.
     */
    private String id;
    private String mParam1;
    private String mParam2;
    /**
     * Filled by the ViewBinder from the inflated layout, where each listed id has to exist or
     * binding fails. All of these fields are null again after unbinding.
     */
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_shuzhangya)
    TextView tv_shuzhangya;
    @BindView(R.id.tv_sousuoya)
    TextView tv_sousuoya;
    @BindView(R.id.tv_xinlv)
    TextView tv_xinlv;
    @BindView(R.id.tv_date_2)
    TextView tv_date_2;
    @BindView(R.id.tv_shuiqian)
    TextView tv_shuiqian;
    @BindView(R.id.tv_lincheng)
    TextView tv_lincheng;
    @BindView(R.id.tv_zaocanqian)
    TextView tv_zaocanqian;
    @BindView(R.id.tv_zaocanhou)
    TextView tv_zaocaohou;
    @BindView(R.id.tv_wuchaqian)
    TextView tv_wuchaqian;
    @BindView(R.id.tv_wuchahou)
    TextView tv_wuchahou;
    @BindView(R.id.tv_wancanqian)
    TextView tv_wancanqian;
    @BindView(R.id.tv_wancanhou)
    TextView tv_wancanhou;
    @BindView(R.id.tv_date_3)
    TextView tv_date_3;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tv_tizhong)
    TextView tv_tizhong;
    @BindView(R.id.tv_date_4)
    TextView tv_date_4;
    @BindView(R.id.tv_bushu)
    TextView tv_bushu;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.tv_count)
    TextView tv_count;
    FamilyInfo familyInfo1;
    private PatientWarningInfonReturn patientWarningInfonReturn;
    private PatientWarningInfonReturn.DataBean.TemplateBean template;
    /**
     * Starts at 0, so a warning click before the warning request or a refresh event sends 0
     * together with a null response.
     */
    private int warningTotal;
    public NewFamilyFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the argument Bundle so they survive the system recreating the
     * fragment. onCreate reads param1 back as the patient id.
     */
    public static NewFamilyFragment newInstance(String param1, String param2) {
        NewFamilyFragment fragment = new NewFamilyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The first argument becomes id, the patient id that getData and onClick use; mParam1
            // is not set here.
            id = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_jaiting;
    }

    @Override
    protected void initEventAndData() {
        // Subscribes the two tagged methods below; this has to stay balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        getData();
        // Looked up on the activity rather than the fragment's view, so the host layout must
        // contain tv_bmi_key or the setText call below throws.
        TextView tv_bmi_key = getActivity().findViewById(R.id.tv_bmi_key);
        SpannableString s1 = new SpannableString("m2");
        // The range 1 to 2 has an exclusive end and picks only index 1, the "2" of "m2". Together
        // the two spans render a squared unit.
        s1.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 2 的字体大小为 m 的一半
        s1.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 上标

        // span 结合 SpannableStringBuilder
        SpannableStringBuilder builder1 = new SpannableStringBuilder("kg/");
        // Appending a SpannableString keeps its spans, so the label reads kg/m with the small
        // raised 2.
        builder1.append(s1);
        tv_bmi_key.setText(builder1);
    }

    @Override
    protected void onListen() {
        tv_date.setOnClickListener(this);
        tv_date_2.setOnClickListener(this);
        tv_date_3.setOnClickListener(this);
        tv_date_4.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        // The warning row is also found through the activity, so this click wiring depends on the
        // host layout.
        getActivity().findViewById(R.id.ll_warning).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before the routing below.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_warning:
                intent = new Intent(getActivity(), HuanzheWarningManageActivity.class);
                intent.putExtra("num", warningTotal);
                intent.putExtra("uid", id);
                // Casts the host to NewHuanZheDangAnActivity and reads its patient name. Showing
                // this fragment in another activity, or clicking before patientInfo is loaded,
                // makes this click throw.
                intent.putExtra("name", ((NewHuanZheDangAnActivity) getActivity()).patientInfo.getData().getUserInfo().getName());
                // Passes the response last stored by the warning request or by refreshTemplate.
                intent.putExtra("template", patientWarningInfonReturn);
                startActivity(intent);
                break;
            // Each date label and its row share a case, so both open the same history screen with
            // the patient id.
            case R.id.tv_date:
            case R.id.ll_1:
                intent = new Intent(getActivity(), BloodPressureActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_date_2:
            case R.id.ll_2:
                intent = new Intent(getActivity(), BloodSugarActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_date_3:
            case R.id.ll_3:
                intent = new Intent(getActivity(), ShenGaoTiZhongLiShiJiLuActivity.class);
                intent.putExtra("id", id);
                // The third and fourth screens open through JumpHelper with false instead of
                // startActivity.
                JumpHelper.jump(getActivity(), intent, false);
                break;
            case R.id.tv_date_4:
            case R.id.ll_4:
                intent = new Intent(getActivity(), BuShuLiShiJiLuActivity.class);
                intent.putExtra("id", id);
                JumpHelper.jump(getActivity(), intent, false);
                break;
        }
    }

    private void getData() {
        // fromNetworks comes from the base fragment. This request and the warning request below
        // run independently, so either may finish first.
        fromNetworks.getfamily(id)
                .compose(new RxFragmentHelper<FamilyInfo>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<FamilyInfo>(getActivity(), false) {
                    @Override
                    protected void success(FamilyInfo familyInfo) {
                        familyInfo1 = familyInfo;
                        tv_date.setText(familyInfo.getData().getBp_measure_at());
                        tv_shuzhangya.setText(familyInfo.getData().getDbp());
                        tv_sousuoya.setText(familyInfo.getData().getSbp());
                        tv_xinlv.setText(familyInfo.getData().getPulse());
                        // Each glucose entry is routed by dining_status 1 to 8 to one of eight
                        // views. Other codes are skipped, a later entry with the same code
                        // overwrites an earlier one, and a code that is missing leaves that view's
                        // previous text.
                        for (int i = 0; i < familyInfo.getData().getBg_group().size(); i++) {
                            switch (familyInfo.getData().getBg_group().get(i).getDining_status()) {
                                case 1:
                                    tv_zaocanqian.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 2:
                                    tv_zaocaohou.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 3:
                                    tv_wuchaqian.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 4:
                                    tv_wuchahou.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 5:
                                    tv_wancanqian.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 6:
                                    tv_wancanhou.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 7:
                                    tv_shuiqian.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                                case 8:
                                    tv_lincheng.setText(familyInfo.getData().getBg_group().get(i).getBg());
                                    break;
                            }
                        }
                        // A "-" value is shown as it is, and anything else passes through
                        // StringToFloat.StrFloat2 first; height and weight below follow the same
                        // rule.
                        if (!familyInfo.getData().getBmi().equals("-")) {
                            tv_bmi.setText(StringToFloat.StrFloat2(familyInfo.getData().getBmi()));
                        } else {
                            tv_bmi.setText(familyInfo.getData().getBmi());
                        }
                        if (!familyInfo.getData().getHeight().equals("-")) {
                            tv_shengao.setText(StringToFloat.StrFloat2(familyInfo.getData().getHeight()));
                        } else {
                            tv_shengao.setText(familyInfo.getData().getHeight());
                        }
                        if (!familyInfo.getData().getWeight().equals("-")) {
                            tv_tizhong.setText(StringToFloat.StrFloat2(familyInfo.getData().getWeight()));
                        } else {
                            tv_tizhong.setText(familyInfo.getData().getWeight());
                        }

                        // Steps and the three remaining dates are shown as received, with no
                        // formatting.
                        tv_bushu.setText(familyInfo.getData().getMotion());
                        tv_date_2.setText(familyInfo.getData().getBg_measure_at());
                        tv_date_3.setText(familyInfo.getData().getWh_measure_at());
                        tv_date_4.setText(familyInfo.getData().getMotion_measure_at());
                    }
                });

        // Builds a fresh service from NetworkUtil's Retrofit instead of using fromNetworks.
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class)
                .getPersonalWarningById(id)
                .compose(new RxFragmentHelper<PatientWarningInfonReturn>().ioMain(getContext(), this, false))
                .subscribe(new MySubscribe<PatientWarningInfonReturn>(getContext(), false) {
                    @Override
                    protected void success(PatientWarningInfonReturn patientWarningInfonReturn) {
                        // Qualified with the outer class because the parameter shadows the field
                        // of the same name.
                        NewFamilyFragment.this.patientWarningInfonReturn = patientWarningInfonReturn;
                        warningTotal = patientWarningInfonReturn.getData().getWarningTotal();
                        // Shows the total followed by a fixed suffix, so a total of 3 appears as
                        // "3" with that suffix after it.
                        tv_count.setText(warningTotal + "条预警");
                    }
                });
    }

    /**
     * Called by EventBus for posts with this tag. It only replaces the response sent with the next
     * warning click and leaves the views alone.
     */
    @Subscriber(tag = "NewFamilyFragment.refreshTemplate")
    private void refreshTemplate(PatientWarningInfonReturn patientWarningInfonReturn) {
        this.patientWarningInfonReturn = patientWarningInfonReturn;
    }
    /**
     * Sets the total and the label together, so the count on screen and the number sent with the
     * warning click stay the same.
     */
    @Subscriber(tag = "NewFamilyFragment.refresh")
    private void refresh(int warningTotal) {
        this.warningTotal = warningTotal;
        tv_count.setText(this.warningTotal + "条预警");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initEventAndData; without it the bus would keep the fragment
        // and could still call refresh after its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
