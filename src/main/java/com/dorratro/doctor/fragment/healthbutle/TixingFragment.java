/*
 * Shows one patient's reminder header (phone, plan, day status, hospital and three actions) above
 * a list of reminder log entries. Patient data reaches initViews from the fragment arguments via
 * onListen, from an EventBus event, or from a re-fetch triggered by another event. initViews fills
 * the header and can call getUserMemo, which fetches log entries into the shared datas list that
 * the adapter built in initEventAndData renders. initEventAndData and getUserMemo check the same
 * isMMCUser/isVip condition and, when it holds, show mTv_no_mmc instead of building or loading the
 * list. EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.NinDeYuYueActivity1;
import com.dorratro.doctor.activity.PatientMemoActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.remind.RemindInfoReturn;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.BaseTipDialog;
import com.dorratro.doctor.view.FormatTextview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TixingFragment extends BaseNewFragment {

    /**
     * Package-visible so the generated binder can assign them; null before binding and after
     * unbinding.
     */
    ListView listview;
    TextView mTv_no_mmc;

    /**
     * Backing list shared with the adapter; getUserMemo replaces its contents in place rather than
     * swapping the list, so the adapter keeps pointing at the current entries.
     */
    private List<RemindInfoReturn.DataBean> datas = new ArrayList<>();
    private CommonAdapter<RemindInfoReturn.DataBean> adapter;
    private PatientInfo mParam1;
    /**
     * Key for the log and patient-info requests; onCreate sets it from getId, while the patient
     * event overwrites it with getUser_id.
     */
    private String userId;
    /**
     * Inflated once and reused; every later initViews call rebinds texts and listeners on this
     * same header.
     */
    private View headerView;
    private BaseTipDialog baseTipDialog;
    /**
     * Latest patient passed to showConfirmDialog, read by the reused dialog's listener when the
     * send option is clicked.
     */
    private PatientInfo confirmInfo;
    /**
     * When isMMCUser is 0 and isVip is 1 the list is neither built nor loaded; with the defaults 0
     * and 0 it is.
     */
    public int isMMCUser = 0;
    public int isVip = 0;

    /**
     * Only param1 is stored, under the "patientData" key that onCreate reads back.
     */
    public static TixingFragment newInstance(PatientInfo param1, String param2) {
        TixingFragment fragment = new TixingFragment();
        Bundle args = new Bundle();
        args.putSerializable("patientData", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtil.resetDensity(getContext());
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscriber methods below receive their tagged events.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = (PatientInfo) getArguments().getSerializable("patientData");
            if (mParam1 != null) {
                // The numeric id is turned into text, e.g. id 42 becomes "42".
                userId = String.valueOf(mParam1.getData().getUserInfo().getId());
            }
        }

    }

    /**
     * The posted boolean is ignored; any event under this tag reloads the log.
     */
    @Subscriber(tag = "TixingFragment.refresh.log")
    private void refreshMemo(boolean bool) {
        getUserMemo();
    }

    /**
     * Re-fetches the patient by the current userId, redraws the header without its own log load
     * (isSlide false), then loads the log once explicitly.
     */
    @Subscriber(tag = "TixingFragment.reserve.refresh")
    private void refreshReserve(boolean bool) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).getinfo(map)
                .compose(new RxFragmentHelper<PatientInfo>().ioMain(getActivity(), this, false))
                .subscribe(new MySubscribe<PatientInfo>(getActivity(), false) {

                    @Override
                    protected void success(PatientInfo info) {
                        initViews(info, false);
                        getUserMemo();
                    }
                });
    }

    @Subscriber(tag = "NewHuanZheDangAnActivity")
    private void getPatientInfo(PatientInfo info) {
        userId = info.getData().getUserInfo().getUser_id();
        initViews(info, true);

    }

    /**
     * Null info leaves the header untouched. Click listeners are set on each call and capture this
     * call's info, so actions always use the last patient rendered; isSlide decides whether the
     * log is reloaded afterwards.
     */
    private void initViews(PatientInfo info, boolean isSlide) {
        if (info == null) {
            return;
        }
        // Without this check each refresh would stack another copy of the header above the list.
        if (listview.getHeaderViewsCount() == 0) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_include_fragment_remind, null);
            listview.addHeaderView(headerView);
        }
        //电话
        FormatTextview tvPhone = (FormatTextview) headerView.findViewById(R.id.tv_phone);
        tvPhone.setText(info.getData().getUserInfo().getCell());
        // ACTION_DIAL opens the dialer with the number filled in from getPhoneText rather than the
        // raw cell value.
        tvPhone.setOnClickListener(v -> {
            String content = tvPhone.getPhoneText();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + content));
            startActivity(intent);
        });
        //计划
        TextView tvPlan = (TextView) headerView.findViewById(R.id.tv_plan);
        tvPlan.setText(info.getData().getRemindInfo().getDay());
        TextView tvDay = (TextView) headerView.findViewById(R.id.tv_day);
        String str = info.getData().getRemindInfo().getDayStr();
        Spannable span = new SpannableString(str);
        // Styling depends on the first two characters; only three prefixes are recognised, and for
        // any other text tvDay is not updated and keeps what it showed before.
        if (!TextUtils.isEmpty(str)) {
            String firstTwoChars = str.substring(0, 2);
            switch (firstTwoChars) {
                case "距离":
                    // The span runs from index 2 up to but not including the last character; for a
                    // 6-character string, characters 2 to 4 get the 16dp size and colour while the
                    // prefix and final character stay plain.
                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getActivity(), 16)), 2, str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_09ACF8)), 2, str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvDay.setText(span);
                    break;
                case "今日":
                    // Here only the two prefix characters are enlarged and coloured.
                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getActivity(), 16)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D0021B)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvDay.setText(span);
                    break;
                case "已超":
                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getActivity(), 16)), 2, str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D0021B)), 2, str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvDay.setText(span);
                    break;

            }
        }

        // 帮我约
        headerView.findViewById(R.id.ll_help_reversation).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NinDeYuYueActivity1.class);
            // The reservation screen receives the numeric id and the barcode, not userId.
            intent.putExtra("id", info.getData().getUserInfo().getId());
            intent.putExtra("barcode", info.getData().getUserInfo().getBarcode());
            JumpHelper.jump(getActivity(), intent,false);
        });
        TextView tvHelp = headerView.findViewById(R.id.tv_help);
        tvHelp.setText(info.getData().getHelpRemind());
        //给患者添加软件内服务提醒
        headerView.findViewById(R.id.ll_add).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PatientMemoActivity.class);
            // The memo screen gets the current userId plus the whole patient object.
            intent.putExtra("id", userId);
            intent.putExtra("patientInfo", info);
            JumpHelper.jump(getActivity(), intent,false);
        });

        //短信提醒
        headerView.findViewById(R.id.slide).setOnClickListener(v -> {
            ((SwipeMenuLayout) headerView.findViewById(R.id.swipeRefreshLayout)).quickClose();
            showConfirmDialog(info);
        });
        //医院
        ((TextView) headerView.findViewById(R.id.tv_hospital)).setText(info.getData().getRemindInfo().getHospName());
        // With isSlide true the log is reloaded after the header is filled.
        if (isSlide) {
            getUserMemo();
        }
    }


    /**
     * The dialog is created once and reused. Its click listener reads the info from the latest
     * call, so the SMS request sends the fields of the patient whose number the message shows.
     */
    private void showConfirmDialog(final PatientInfo info) {
        confirmInfo = info;
        if (baseTipDialog == null) {
            // Only tv_opt1 triggers the SMS request; a click on tv_opt2 sends nothing.
            baseTipDialog = new BaseTipDialog(getActivity(), R.layout.dialog_tip, new int[]{R.id.tv_opt1, R.id.tv_opt2}, true);
            baseTipDialog.setOnCenterItemClickListener((dialog, onClick) -> {
                if (onClick.getId() == R.id.tv_opt1) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user_id", confirmInfo.getData().getUserInfo().getUser_id());//用户id*
                    map.put("visit_level", confirmInfo.getData().getUserInfo().getVisit_num());//第几次随访*
                    map.put("cell", confirmInfo.getData().getUserInfo().getCell());//手机号*
                    map.put("hosp_id", confirmInfo.getData().getUserInfo().getHosp_id());//医院id*
                    // The doctor id comes from the logged-in session user, not from the patient
                    // data.
                    map.put("doc_id", Session.getInstance().getCurrentUser().id);//医生id*
                    map.put("visit", confirmInfo.getData().getUserInfo().getVisit());//第几次随访*
                    NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).remindSendSms(map)
                            .compose(new RxFragmentHelper<CommonReturn>().ioMain(getActivity(), this, false))
                            .subscribe(new MySubscribe<CommonReturn>(getActivity(), false) {
                                @Override
                                protected void success(CommonReturn cr) {
                                    showToast("短信发送成功");
                                    // The log is reloaded after a successful send so the new entry
                                    // can appear in the list.
                                    getUserMemo();
                                }
                            });
                }
            });
        }
        baseTipDialog.show();
        // Content is set on every call, so the reused dialog always shows the number of the
        // patient being confirmed.
        baseTipDialog.setContent("确认向" + info.getData().getUserInfo().getCell() + "发送随访短信吗？");
    }


    private void getUserMemo() {
        // Same gate as initEventAndData: when it holds, no request is made and the placeholder
        // text is shown.
        if (isMMCUser == 0 && isVip == 1) {
            mTv_no_mmc.setVisibility(View.VISIBLE);
            return;
        } else {
            fromNetworks.getUserLog("" + userId)
                    .compose(new RxFragmentHelper<RemindInfoReturn>().ioMain(getActivity(), this, false))
                    .subscribe(new MySubscribe<RemindInfoReturn>(getActivity(), false) {
                        @Override
                        protected void success(RemindInfoReturn rir) {
                            // A null or empty response leaves the previous entries on screen; only
                            // a non-empty one replaces datas, and setAdapter is called again to
                            // rebuild the rows from it.
                            if (rir.getData() != null && rir.getData().size() > 0) {
                                datas.clear();
                                datas.addAll(rir.getData());
                                listview.setAdapter(adapter);
                            }
                        }
                    });
        }


    }

    @Override
    protected void initEventAndData() {

        if (isMMCUser == 0 && isVip == 1) {
            mTv_no_mmc.setVisibility(View.VISIBLE);
            return;
        } else {
            // Rows are drawn straight from datas, which getUserMemo fills later.
            adapter = new CommonAdapter<RemindInfoReturn.DataBean>(getContext(), R.layout.app_list_item_remind, datas) {

                @Override
                protected void convert(ViewHolder h, RemindInfoReturn.DataBean data, int position) {
                    // Type ids 4 and 5 use the blue tag drawable, 6 to 8 the grey one, and 1 to 3
                    // the orange-toned drawable with the success icon; an id outside 1 to 8 sets
                    // nothing, so a recycled row keeps its previous content.
                    switch (data.getType_id()) {
                        case 4:
                            h.setText(R.id.tv_operator, !TextUtils.isEmpty(data.getOperator_name()) ? data.getOperator_name() : "系统")
                                    .setText(R.id.tv_time, data.getTimeX())
                                    .setText(R.id.tv_content, data.getContent())
                                    .setImageResource(R.id.iv_type, R.mipmap.remind_people)
                                    .setBackgroundColor(R.id.tv_line, Color.parseColor("#09ACF8"))
                                    .setTextColor(R.id.tv_type, Color.parseColor("#09ACF8"))
                                    .setText(R.id.tv_type, data.getType_str())
                                    .setBackgroundRes(R.id.tv_type, R.drawable.app_remind_textview_bg_blue)
                                    .setVisible(R.id.tv_will, false)
                                    .setVisible(R.id.tv_line, true);
                            break;
                        case 6:
                        case 7:
                        case 8:
                            h.setText(R.id.tv_operator, !TextUtils.isEmpty(data.getOperator_name()) ? data.getOperator_name() : "系统")
                                    .setText(R.id.tv_time, data.getTimeX())
                                    .setVisible(R.id.tv_line, true)
                                    .setText(R.id.tv_content, data.getContent())
                                    .setImageResource(R.id.iv_type, R.mipmap.remind_people)
                                    .setBackgroundColor(R.id.tv_line, Color.parseColor("#09ACF8"))
                                    .setTextColor(R.id.tv_type, Color.parseColor("#40333333"))
                                    .setText(R.id.tv_type, data.getType_str())
                                    .setBackgroundRes(R.id.tv_type, R.drawable.app_remind_textview_bg_grey)
                                    .setVisible(R.id.tv_will, false);
                            break;
                        // tv_will is hidden when type_res_id is 0; 9 gets the blue drawable and
                        // #09ACF8 text, and any other non-zero value the grey drawable and
                        // #40333333, e.g. 3 shows grey.
                        case 5:
                            h.setText(R.id.tv_operator, !TextUtils.isEmpty(data.getOperator_name()) ? data.getOperator_name() : "系统")
                                    .setText(R.id.tv_time, data.getTimeX())
                                    .setText(R.id.tv_content, data.getContent())
                                    .setImageResource(R.id.iv_type, R.mipmap.remind_people)
                                    .setBackgroundColor(R.id.tv_line, Color.parseColor("#09ACF8"))
                                    .setVisible(R.id.tv_line, true)
                                    .setTextColor(R.id.tv_type, Color.parseColor("#09ACF8"))
                                    .setText(R.id.tv_type, data.getType_str())
                                    .setBackgroundRes(R.id.tv_type, R.drawable.app_remind_textview_bg_blue)
                                    .setText(R.id.tv_will, data.getType_res_str())
                                    .setBackgroundRes(R.id.tv_will, data.getType_res_id() == 9 ? R.drawable.app_remind_textview_bg_blue : R.drawable.app_remind_textview_bg_grey)
                                    .setVisible(R.id.tv_will, data.getType_res_id() == 0 ? false : true)
                                    .setTextColor(R.id.tv_will, Color.parseColor(data.getType_res_id() == 9 ? "#09ACF8" : "#40333333"));
                            break;
                        case 1:
                        case 2:
                        case 3:
                            h.setText(R.id.tv_operator, !TextUtils.isEmpty(data.getOperator_name()) ? data.getOperator_name() : "系统")
                                    .setText(R.id.tv_time, data.getTimeX())
                                    .setText(R.id.tv_content, data.getContent().replace("\\n", "\n"))
                                    .setImageResource(R.id.iv_type, R.mipmap.remind_success)
                                    .setBackgroundColor(R.id.tv_line, Color.parseColor("#FF8E00"))
                                    .setText(R.id.tv_type, data.getType_str())
                                    .setBackgroundRes(R.id.tv_type, R.drawable.app_remind_textview_bg)
                                    .setTextColor(R.id.tv_type, Color.parseColor("#F28B05"))
                                    .setVisible(R.id.tv_will, false)
                                    .setVisible(R.id.tv_line, true);
                            break;
                    }
                    // The last row hides its connector line; because each handled case sets the
                    // line visible again, recycled rows do not keep it hidden.
                    if (position == datas.size() - 1) {
                        h.setVisible(R.id.tv_line, false);
                    }
                }
            };
            listview.setAdapter(adapter);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tixing;
    }

    @Override
    protected void onListen() {
        // Renders the patient from the arguments and loads the log, since isSlide is true.
        initViews(mParam1, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops tagged events from reaching this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
