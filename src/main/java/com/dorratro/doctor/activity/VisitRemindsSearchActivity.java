/*
 * Runs a search screen over visit reminders, with a tag cloud of past queries and a result list of
 * patients. On creation, history is loaded from preferences before the views are set up, because
 * the tag adapter is built over historyList. Typing filters the input to letters, digits and CJK
 * characters and toggles between the history panel and the result pane. Searching, from the right
 * button or a history tag, calls remindSearch and fills the shared datas list behind one lazily
 * built adapter. Each result row can send an SMS reminder, dial the patient or open their file.
 * History is written back only in onDestroy.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.remind.RemindListReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonDialog;
import com.dorratro.doctor.view.FormatTextview;
import com.dorratro.studio.ui.activity.PatientFileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisitRemindsSearchActivity extends BaseActivity {
    TagFlowLayout tagFlowLayout;
    EditText et_search;
    TextView right;
    ListView listview;
    LinearLayout ll_history;
    LinearLayout llNodata;
    ImageView iv_search_delete;
    //历史记录
    private List<String> historyList = new ArrayList<>();
    /**
     * Built once in initFlowLayout over historyList; every change to historyList is followed by
     * notifyDataChanged on this adapter.
     */
    private TagAdapter<String> tagAdapter;
    private CommonAdapter<RemindListReturn.DataBean.ListBean> adapter;
    /**
     * The one list behind the result adapter: it is cleared and refilled in place on each
     * successful search, so the adapter never needs replacing.
     */
    private List<RemindListReturn.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Badge icons for visit levels 1 to 24, indexed by level minus one; for example, level 5 reads
     * level[4], which is v5.
     */
    private int[] level = {R.mipmap.v1, R.mipmap.v2, R.mipmap.v3, R.mipmap.v4, R.mipmap.v5, R.mipmap.v6, R.mipmap.v7,
            R.mipmap.v8, R.mipmap.v9, R.mipmap.v10, R.mipmap.v11, R.mipmap.v12, R.mipmap.v13, R.mipmap.v14, R.mipmap.v15, R.mipmap.v16,
            R.mipmap.v17, R.mipmap.v18, R.mipmap.v19, R.mipmap.v20, R.mipmap.v21, R.mipmap.v22, R.mipmap.v23, R.mipmap.v24};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resetDensity runs before setContentView so the layout is inflated with the adjusted
        // metrics.
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_visit_reminds_search);
        // Must follow setContentView, since the binder looks the views up in the inflated layout;
        // initData then has to run before initViews so the tag adapter sees the stored history.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * Replaces the in-memory history with the list saved by onDestroy on an earlier visit.
     */
    private void initData() {
        List<String> list = SharePreUtils.getRemindSearchHistory(this);
        historyList.clear();
        historyList.addAll(list);
    }

    private void initViews() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current, trimmed text rather than the changed range in s, so
                // the whole query is checked each time.
                String str = et_search.getText().toString().trim();
                String regEx = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";  //字母,数字,汉字
                Pattern p = Pattern.compile(regEx);
                Matcher m;
                String repl = "";
                m = p.matcher(str);
                // Strips every character outside the class; for example, "ab#1" becomes "ab1".
                // Spaces are removed too, including inner ones.
                String replace = m.replaceAll(repl).trim();
                // Writing the cleaned text back fires this listener again. On that second pass
                // nothing differs, so there is no loop, and the cursor is moved to the end of the
                // new text.
                if (!str.equals(replace) && replace.length() < str.length()) {
                    et_search.setText(replace);
                    et_search.setSelection(replace.length());
                    showToast("只能包含字母或数字或中文");
                }
                // An empty query brings back the history panel and hides both result panes. The
                // clear icon is made INVISIBLE, so it keeps its space in the layout.
                if (TextUtils.isEmpty(str)) {
                    right.setText("取消");
                    ll_history.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.GONE);
                    iv_search_delete.setVisibility(View.INVISIBLE);
                } else {
                    // The right button switches between closing the screen and searching; onClick
                    // makes the same choice by testing whether the text is empty.
                    right.setText("搜索");
                    iv_search_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initFlowLayout();
    }

    private void initFlowLayout() {
        // Each history entry is inflated as a single TextView tag, in historyList order, with
        // newest first.
        tagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tagflowlayout_remind_search, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //历史记录列表点击监听
                et_search.setText(historyList.get(position));
                // Moves the cursor to the end of the filled-in text. A tag tap searches at once
                // but leaves the history order unchanged; only the right button adds entries.
                et_search.setSelection(et_search.getText().toString().trim().length());
                searchPatient();
                return false;
            }
        });
    }

    /**
     * Single click handler for the four views bound by the view binder, switching on the id of the
     * tapped view.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                finish();
                break;
            case R.id.right:
                // With an empty query the right button just closes the screen, matching its label
                // set in the text watcher.
                if (TextUtils.equals(et_search.getText().toString().trim(), "")) {
                    finish();
                } else {
                    searchPatient();
                    // The keyboard is shown and then hidden using the tapped view's window token,
                    // leaving it closed over the results.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
                    //输入不为空并且历史列表没有添加的话，才添加历史
                    if (!historyList.contains(et_search.getText().toString().trim()))
                        historyList.add(0, et_search.getText().toString().trim());
                    // The query is inserted at the front only if it is not already present, so
                    // each term appears once; notifyDataChanged redraws the tags.
                    tagAdapter.notifyDataChanged();
                }
                break;
            case R.id.iv_delete:
                showDialog();
                break;
            case R.id.iv_search_delete:
                et_search.setText("");
                break;
        }
    }

    private void showDialog() {
        // Confirmation before clearing all history; the key listener below consumes every key, so
        // the dialog closes only through its buttons.
        final CommonDialog dialog = new CommonDialog(this, "温馨提示", "确定要删除所有记录吗", "取消", "确定");
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//屏蔽物理返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return true;
            }
        });
        dialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                // Empties only the in-memory list; the stored copy is overwritten with the empty
                // list when onDestroy saves it.
                historyList.clear();
                tagAdapter.notifyDataChanged();
            }
        });
    }

    /**
     * Hides the history and no-data panels right away; the result list's visibility is decided
     * later, when the response arrives.
     */
    private void searchPatient() {
        usergroupCenter(true);
        ll_history.setVisibility(View.GONE);
        llNodata.setVisibility(View.GONE);

    }

    /**
     * Sends the trimmed query to remindSearch. The flag is passed through to both ioMain and
     * MySubscribe.
     */
    private void usergroupCenter(boolean flag) {
        String trim = et_search.getText().toString().trim();
        fromNetwork.remindSearch(trim)
                .compose(new RxActivityHelper<RemindListReturn>().ioMain(this, flag))
                .subscribe(new MySubscribe<RemindListReturn>(this, flag) {
                    @Override
                    protected void success(RemindListReturn result) {
                        // A null data block, or a null or empty list, both lead to the no-data
                        // panel with the list hidden.
                        if (result.getData() != null) {
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                listview.setVisibility(View.VISIBLE);
                                // Replaces the previous results in place, because the adapter is
                                // bound to this same list object.
                                datas.clear();
                                datas.addAll(result.getData().getList());
                                // The adapter is created and attached on the first non-empty
                                // result only; later searches just notify it.
                                if (adapter == null) {
                                    adapter = new CommonAdapter<RemindListReturn.DataBean.ListBean>(VisitRemindsSearchActivity.this, datas, R.layout.item_visit_remind) {

                                        @Override
                                        public void convert(ViewHolder holder, final RemindListReturn.DataBean.ListBean bean, final int pos) {
                                            // Sex 0 selects the first label and any other value
                                            // the second. The condition line shows the diabetes
                                            // age alone when the type is empty, otherwise it shows
                                            // type, a separator, then age.
                                            holder.setText(R.id.tv_name, bean.getName())
                                                    .setText(R.id.tv_sex, (bean.getSex() == 0 ? "男" : "女") + " | " + bean.getAge())
                                                    .setText(R.id.tv_phone, bean.getCell())
                                                    .setText(R.id.tv_condition, TextUtils.isEmpty(bean.getDiabetes().getDiabetes_type()) ? bean.getDiabetes().getDiabetes_age() : bean.getDiabetes().getDiabetes_type() + " | " + bean.getDiabetes().getDiabetes_age());
                                            TextView tv_day = holder.getConvertView().findViewById(R.id.tv_day);
                                            String dayInfo = bean.getDayInfo();
                                            Spannable span;
                                            span = new SpannableString(dayInfo);
                                            // The first two characters of dayInfo select one of
                                            // three styles; any other prefix leaves tv_day without
                                            // new text, keeping what the recycled row last showed.
                                            switch (dayInfo.substring(0, 2)) {
                                                case "距离":
                                                    // The span runs from just after the two-character
                                                    // prefix to just before the last character; for a
                                                    // six-character string it covers indices 2 to 4.
                                                    int end = dayInfo.length() - 1;
                                                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(VisitRemindsSearchActivity.this, 16)), 2, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    span.setSpan(new ForegroundColorSpan(VisitRemindsSearchActivity.this.getResources().getColor(R.color.color_09ACF8)), 2, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    tv_day.setText(span);
                                                    break;
                                                case "今日":
                                                    // Only the two-character prefix itself is enlarged
                                                    // and colored.
                                                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(VisitRemindsSearchActivity.this, 16)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    span.setSpan(new ForegroundColorSpan(VisitRemindsSearchActivity.this.getResources().getColor(R.color.color_D0021B)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    tv_day.setText(span);
                                                    break;
                                                case "已超":
                                                    int end1 = dayInfo.length() - 1;
                                                    span.setSpan(new AbsoluteSizeSpan(Utils.dp2px(VisitRemindsSearchActivity.this, 16)), 2, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    span.setSpan(new ForegroundColorSpan(VisitRemindsSearchActivity.this.getResources().getColor(R.color.color_D0021B)), 2, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                                    tv_day.setText(span);
                                                    break;
                                            }
                                            ImageView iv_head = holder.getConvertView().findViewById(R.id.iv_head);
                                            // Glide shows the placeholder while the photo loads.
                                            Glide.with(holder.getConvertView().getContext()).load(bean.getPhoto()).placeholder(R.mipmap.ic_wrong_head).into(iv_head);
                                            ImageView iv_quality = holder.getConvertView().findViewById(R.id.iv_quality);
                                            // Quality value 1 shows the controlled icon; every
                                            // other value shows the uncontrolled one.
                                            iv_quality.setImageResource(bean.getIs_quality() == 1 ? R.mipmap.quality_control : R.mipmap.quality_nocontrol);
                                            ImageView iv_v = holder.getConvertView().findViewById(R.id.iv_v);
                                            // Levels 24 and above clamp to v24. A level of 0 or
                                            // below has no badge, so the icon is cleared.
                                            if (bean.getVisit_level() <= 0) {
                                                iv_v.setImageDrawable(null);
                                            } else {
                                                // Values from 1 to 23 index the level table;
                                                // anything from 24 up uses v24.
                                                iv_v.setImageResource(bean.getVisit_level() >= 24 ? R.mipmap.v24 : level[bean.getVisit_level() - 1]);
                                            }
                                            // The slide action first closes the swipe menu on the
                                            // row, then posts an SMS reminder for that patient.
                                            // Its success toast is silent about failures, which
                                            // are left to MySubscribe.
                                            holder.getConvertView().findViewById(R.id.slide).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                                    // The request carries the row's patient fields plus
                                                    // the logged-in doctor's id from the session.
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("user_id", bean.getUser_id());
                                                    map.put("visit_level", bean.getVisit_level());
                                                    map.put("cell", bean.getCell());
                                                    map.put("hosp_id", bean.getHosp_id());
                                                    map.put("doc_id", Session.getInstance().getCurrentUser().id);
                                                    map.put("visit", bean.getVisit());
                                                    fromNetwork.remindSendSms(map)
                                                            .compose(new RxActivityHelper<CommonReturn>().ioMain(VisitRemindsSearchActivity.this, false))
                                                            .subscribe(new MySubscribe<CommonReturn>(VisitRemindsSearchActivity.this, false) {
                                                                @Override
                                                                protected void success(CommonReturn returnData) {
                                                                    showToast("短信发送成功");
                                                                }
                                                            });
                                                }
                                            });
                                            FormatTextview tv_phone = holder.getConvertView().findViewById(R.id.tv_phone);
                                            tv_phone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Dials the number from the FormatTextview's
                                                    // getPhoneText rather than from the shown text, and
                                                    // only opens the dialer.
                                                    String phoneNum = tv_phone.getPhoneText();
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    Uri data = Uri.parse("tel:" + phoneNum);
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                }
                                            });
                                            // Tapping the row body opens the patient file. The id
                                            // is sent as a String, and the source extra tags the
                                            // caller.
                                            holder.getConvertView().findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(VisitRemindsSearchActivity.this, PatientFileActivity.class);
                                                    intent.putExtra("id", bean.getUser_id() + "");
                                                    intent.putExtra("source", "visitRemind");
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    };
                                    listview.setAdapter(adapter);
                                } else {
                                    // The adapter already holds datas, so a refresh is enough to
                                    // show the new results.
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Results from an earlier search stay in datas but are hidden
                                // along with the list.
                                listview.setVisibility(View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listview.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved after super.onDestroy. This is the only place where the in-memory history,
        // including any clear, reaches preferences.
        SharePreUtils.setRemindSearchHistory(this, historyList);
    }
}
