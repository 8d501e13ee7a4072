/*
 * Keeps a most-recent-first list of search terms and hands the chosen term to
 * QuestionSearchActivity. initData loads the saved history, and initViews wires the keyboard
 * search action and builds the tag cloud over historyList. Both search paths move the term to the
 * front, and searchPatient starts the result screen and finishes this one. The delete icon asks
 * for confirmation in a dialog before clearing. onDestroy writes historyList back through
 * SharePreUtils, so changes made here are saved only at that point.
 */
package com.dorratro.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.qcloud.tim.uikit.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SugarAnswerSearchActivity extends BaseActivity {
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    private List<String> historyList = new ArrayList<>();
    private TagAdapter<String> tagAdapter;
    /**
     * Passed on unchanged to the result screen; it is null if the launching intent had no such
     * extra.
     */
    private String search_origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(com.dorratro.doctor.R.layout.activity_sugar_answer_search);
        ButterKnife.bind(this);
        search_origin = getIntent().getStringExtra("search_origin");
        initData();
        initViews();
    }

    private void initData() {
        List<String> search_history = SharePreUtils.getRemindSearchHistory(this);
        // Filled in place because the tag adapter created later in initFlowLayout wraps this same
        // list object.
        historyList.clear();
        historyList.addAll(search_history);
    }

    private void initViews() {
        // Only the keyboard's search action is consumed; any other action returns false and is
        // left to the default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null && manager.isActive()) {
                    manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
                // Blank or space-only input only hides the keyboard. Otherwise the trimmed term
                // ends up at index 0: a new term is inserted, and a repeated one is removed and
                // reinserted, so [b, a] becomes [a, b] after searching a.
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    searchPatient();
                    if (!historyList.contains(et_search.getText().toString().trim())) {
                        historyList.add(0, et_search.getText().toString().trim());
                    }else{
                        historyList.remove(et_search.getText().toString().trim());
                        historyList.add(0, et_search.getText().toString().trim());
                    }
                    // searchPatient has already called finish, but onDestroy runs later, so this
                    // reordered list is still the one that gets saved.
                    tagAdapter.notifyDataChanged();
                }
                return true;
            }
            return false;
        });
        initFlowLayout();
    }

    private void initFlowLayout() {
        tagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(com.dorratro.doctor.R.layout.item_tagflowlayout_remind_search, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        /*
         * 点击历史过的条目
         * */
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The term is read from the list itself, so it is found and moved to index 0, the
                // same rule as the keyboard path.
                String selectedData = historyList.get(position);
                /**
                 * 如果包括 则删除原有历史数据 从新添加到第一条数据
                 *
                 * **/
                if (historyList.contains(selectedData)) {
                    historyList.remove(selectedData);
                    historyList.add(0,selectedData);
                    /**
                     * 数据更新刷新界面
                     * *
                     */
                    tagAdapter.notifyDataChanged();
                }
                et_search.setText(selectedData);
                // Puts the cursor at the end of the filled-in text before the search starts.
                et_search.setSelection(selectedData.length());
                searchPatient();
                return false;
            }
        });
    }

    /**
     * Sends the trimmed field text, the received search_origin and this class's name as source,
     * then finishes, so going back from the results skips this screen.
     */
    private void searchPatient() {
        String searchName = et_search.getText().toString().trim();
        Intent intent = new Intent(this, QuestionSearchActivity.class);
        intent.putExtra("search_origin", search_origin);
        intent.putExtra("search_name", searchName);
        intent.putExtra("source", "SugarAnswerSearchActivity");
        startActivity(intent);
        finish();
    }

    @OnClick({com.dorratro.doctor.R.id.iv_delete, com.flyco.tablayout.R.id.tv_cancel})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.dorratro.doctor.R.id.iv_delete:
                showDialog();
                break;
            case com.flyco.tablayout.R.id.tv_cancel:
                JumpHelper.finish(this);
                break;
        }
    }

    private void showDialog() {
        final CommonDialog dialog = new CommonDialog(this, "温馨提示", "确定要删除所有记录吗", "取消", "确定");
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // Consuming every key, back included, stops key presses from closing the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
                // Clears the shared list in place, and onDestroy then saves the empty list.
                historyList.clear();
                tagAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Saving here covers both the cancel path and the finish inside searchPatient, so the
        // updated order is read again by initData on the next visit.
        super.onDestroy();
        //保存搜索历史
        SharePreUtils.setRemindSearchHistory(this, historyList);
    }
}
