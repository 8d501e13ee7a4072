/*
 * Shows patients due for a visit reminder in two tabs, whose server tab ids are 1 and 2. onCreate
 * binds the views, then initData starts loading tab 1 and builds the tabs; selecting a tab reloads
 * the list for that tab. Each response refills the shared datas list, updates the tab badge
 * counts, and either feeds the single adapter or shows the empty-state view instead. Each row can
 * send an SMS reminder, open the dialer with the patient's number, or open the patient's file.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.remind.RemindListReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.FormatTextview;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 就诊提醒
 */
public class VisitRemindsActivity extends BaseActivity {


    @BindView(com.flyco.tablayout.R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.hjq.shape.R.id.right)
    ImageView right;
    @BindView(R.id.commontabLayout)
    CommonTabLayout commontabLayout;
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * Filled in initData; it must be complete before initCommonTabLayout hands it to setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index i is tab position i, and the tab id sent to the server is i + 1.
     */
    private String[] mTitles = {"30日内待就诊", "漏诊患者"};
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter is
     * never replaced.
     */
    private List<RemindListReturn.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<RemindListReturn.DataBean.ListBean> adapter;

    /**
     * Badge icon per visit level: level n uses index n - 1, so the 24 entries cover levels 1 to
     * 24.
     */
    private int[] level = {R.mipmap.v1, R.mipmap.v2, R.mipmap.v3, R.mipmap.v4, R.mipmap.v5,
            R.mipmap.v6, R.mipmap.v7, R.mipmap.v8, R.mipmap.v9, R.mipmap.v10,
            R.mipmap.v11, R.mipmap.v12, R.mipmap.v13, R.mipmap.v14, R.mipmap.v15,
            R.mipmap.v16, R.mipmap.v17, R.mipmap.v18, R.mipmap.v19, R.mipmap.v20,
            R.mipmap.v21, R.mipmap.v22, R.mipmap.v23, R.mipmap.v24};

    /**
     * Badge counts from the latest response, for tab position 0 and position 1.
     */
    private int tab1Num,tab2Num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_visit_reminds);
        // Binding must come before initViews and initData, which both use the bound fields.
        ButterKnife.bind(this);

        initViews();
        initData();
    }


    private void initData() {
        // The response arrives later through a callback, so tab1Num and tab2Num may still be 0
        // when initCommonTabLayout reads them below; for that reason the success callback shows
        // the badges itself.
        getRemindList(1);
        for (int i = 0; i < mTitles.length; i++) {
            // Copied into a final local so each anonymous entry captures its own index and returns
            // its own title.
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[finalI];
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

        initCommonTabLayout();
    }

    /**
     * tabId is 1 for the first tab and 2 for the second; each call replaces the list shown,
     * whichever tab it was for.
     */
    private void getRemindList(int tabId) {
        fromNetwork.remindList(tabId).compose(new RxActivityHelper<RemindListReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<RemindListReturn>(this, true) {
                    @Override
                    protected void success(RemindListReturn rlr) {
                        if (rlr != null) {
                            // Cleared before the list is checked, so an empty response leaves
                            // datas empty; the adapter is not notified then, because the list view
                            // is hidden instead.
                            datas.clear();
                            List<RemindListReturn.DataBean.ListBean> list = rlr.getData().getList();
                            //待就诊
                            tab1Num = rlr.getData().getTab1Num();
                            //漏诊
                            tab2Num = rlr.getData().getTab2Num();
                            // The null checks cover the callback arriving after the views are
                            // unbound. A count of 0 skips showMsg, so a badge set by an earlier
                            // response is left as it was.
                            if (tab1Num > 0 && null != commontabLayout) {
                                commontabLayout.showMsg(0, tab1Num);
                            }
                            if (tab2Num > 0 && null != commontabLayout) {
                                commontabLayout.showMsg(1, tab2Num);
                            }
                            if (list != null && list.size() > 0) {
                                datas.addAll(list);
                                // Created on the first non-empty response and reused afterwards;
                                // because it holds datas itself, a refill only needs
                                // notifyDataSetChanged.
                                if (adapter == null) {
                                    adapter = new CommonAdapter<RemindListReturn.DataBean.ListBean>(VisitRemindsActivity.this, datas, R.layout.item_visit_remind) {
                                        @Override
                                        public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, final RemindListReturn.DataBean.ListBean bean, int i) {
                                            // Sex 0 shows the first label and any other value the
                                            // second; when the diabetes type is empty, the
                                            // condition line shows only the diabetes age, without
                                            // the separator.
                                            holder.setText(R.id.tv_name, bean.getName())
                                                    .setText(R.id.tv_sex, (bean.getSex() == 0 ? "男" : "女") + " | " + bean.getAge())
                                                    .setText(R.id.tv_phone, bean.getCell())
                                                    .setText(R.id.tv_condition, TextUtils.isEmpty(bean.getDiabetes().getDiabetes_type()) ? bean.getDiabetes().getDiabetes_age() : bean.getDiabetes().getDiabetes_type() + " | " + bean.getDiabetes().getDiabetes_age());
                                            // 距离 今日；已超
                                            TextView day = (TextView) holder.getConvertView().findViewById(R.id.tv_day);
                                            String string = bean.getDayInfo();
                                            Spannable span = new SpannableString(string);
                                            // End of the highlighted range, which stops before the
                                            // last character: a six-character string starting with
                                            // 距离 gets spans from 2 to 5, leaving the prefix and
                                            // the final character unstyled.
                                            int length = string.length() - 1;
                                            // dayInfo must be non-null and at least two characters
                                            // long for substring; any prefix other than the three
                                            // cases falls through without calling setText on
                                            // tv_day.
                                            switch (string.substring(0, 2)) {
                                                // Here only the two-character prefix itself is
                                                // enlarged and colored.
                                                case "今日":
                                                    //将指定区间字体大小、颜色改变
                                                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(VisitRemindsActivity.this, 16)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D0021B)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    day.setText(span);
                                                    break;
                                                case "距离":
                                                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(VisitRemindsActivity.this, 16)), 2, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_09ACF8)), 2, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    day.setText(span);
                                                    break;
                                                case "已超":
                                                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(VisitRemindsActivity.this, 16)), 2, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D0021B)), 2, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    day.setText(span);
                                                    break;
                                            }
                                            //头像
                                            ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.iv_head);
                                            Glide.with(holder.getConvertView().getContext()).load(bean.getPhoto()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(imageView);
                                            //质控
                                            ImageView quality = (ImageView) holder.getConvertView().findViewById(R.id.iv_quality);
                                            // A value of 1 shows the controlled icon; any other
                                            // value shows the uncontrolled one.
                                            quality.setImageResource(bean.getIs_quality() == 1 ? R.mipmap.quality_control : R.mipmap.quality_nocontrol);
                                            //管理级别
                                            ImageView iv_v = holder.getConvertView().findViewById(R.id.iv_v);
                                            int visit_level = bean.getVisit_level();
                                            // A level of 0 or below has no badge, so the icon is
                                            // cleared. Levels 24 and up are capped.
                                            if (visit_level <= 0) {
                                                iv_v.setImageDrawable(null);
                                            } else {
                                                // Level 3 shows level[2], the v3 icon; level 30
                                                // shows v24.
                                                iv_v.setImageResource(visit_level >= 24 ? R.mipmap.v24 : level[visit_level - 1]);
                                            }
                                            //短信--slide
                                            holder.getConvertView().findViewById(R.id.slide).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();

                                                    // Request body for the SMS reminder; every value
                                                    // comes from the row's bean except doc_id, which is
                                                    // taken from the current session user.
                                                    HashMap<String, Object> remindMap = new HashMap<>();
                                                    remindMap.put("user_id", bean.getUser_id());
                                                    remindMap.put("visit_level", bean.getVisit_level());
                                                    remindMap.put("cell", bean.getCell());
                                                    remindMap.put("hosp_id", bean.getHosp_id());
                                                    remindMap.put("doc_id", Session.getInstance().getCurrentUser().id);
                                                    remindMap.put("visit", bean.getVisit());
                                                    // The toast is shown only from the success callback.
                                                    fromNetwork.remindSendSms(remindMap).compose(new RxActivityHelper<CommonReturn>().ioMain(VisitRemindsActivity.this, false))
                                                            .subscribe(new MySubscribe<CommonReturn>(VisitRemindsActivity.this, false) {
                                                                @Override
                                                                protected void success(CommonReturn cr) {
                                                                    Toast.makeText(VisitRemindsActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });

                                                }
                                            });
                                            //电话
                                            FormatTextview tv_phone = holder.getConvertView().findViewById(R.id.tv_phone);
                                            tv_phone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The number comes from FormatTextview's
                                                    // getPhoneText; ACTION_DIAL opens the dialer with
                                                    // the number filled in, without placing the call.
                                                    String phoneNumber = tv_phone.getPhoneText();

                                                    Intent intent = new Intent(Intent.ACTION_DIAL);

                                                    Uri data = Uri.parse("tel:" + phoneNumber);

                                                    intent.setData(data);

                                                    startActivity(intent);
                                                }
                                            });
                                            //患者信息
                                            holder.getConvertView().findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(VisitRemindsActivity.this, PatientFileActivity.class);
                                                    // The user id is sent as a String extra, built by
                                                    // concatenating it with an empty string.
                                                    intent.putExtra("id",bean.getUser_id()+"");
                                                    startActivity(intent);
                                                }
                                            });


                                        }
                                    };
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // Shows the list and hides the empty view; the else branch does
                                // the reverse when the response has no rows.
                                listview.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                            } else {
                                listview.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                });
    }


    private void initViews() {
        right.setImageResource(R.mipmap.patient_search);
        title.setText("就诊提醒");
    }


    /**
     * Must run after mTabEntities is filled, because setTabData creates the tabs that showMsg,
     * getMsgView and setMsgMargin address by position 0 and 1. The null checks guard against a tab
     * without a message view.
     */
    private void initCommonTabLayout() {
        commontabLayout.setTabData(mTabEntities);
        if (tab1Num > 0) {
            commontabLayout.showMsg(0, tab1Num);
        }
        if (tab2Num > 0) {
            commontabLayout.showMsg(1, tab2Num);
        }

        MsgView rtv0 = commontabLayout.getMsgView(0);
        if (rtv0 != null) {
            rtv0.setBackgroundColor(Color.parseColor("#D0021B"));
        }
        MsgView rtv1 = commontabLayout.getMsgView(1);
        if (rtv1 != null) {
            rtv1.setBackgroundColor(Color.parseColor("#D0021B"));
        }

        commontabLayout.setMsgMargin(0, -5, 5);

        commontabLayout.setMsgMargin(1, -5, 5);

        commontabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 loads tab id 1 and position 1 loads tab id 2; reselecting the current
                // tab does nothing.
                getRemindList(position + 1);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }


    @OnClick({com.flyco.tablayout.R.id.back, com.hjq.shape.R.id.right})
    public void onClick(View view) {
        // These ids match the ones in the @OnClick annotation, and the binder routes clicks from
        // the back and right views here: back finishes the screen, right opens the search screen.
        switch (view.getId()) {
            case com.flyco.tablayout.R.id.back:
                JumpHelper.finish(this);
                break;
            case com.hjq.shape.R.id.right:
                JumpHelper.jump(this, VisitRemindsSearchActivity.class, false);
                break;
        }
    }
}
