/*
 * search makes two requests in turn, unanswered then answered. Only when both have succeeded does
 * it replace the rows, record where the answered part starts and show or hide the empty view. That
 * boundary sets the isAnswered flag passed to the detail screen for a tapped row. A name given on
 * entry searches at once, and the keyboard's search action searches again.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.QuestionListReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 控糖营问答搜索结果: the questions whose patient name matches search_name, unanswered ones
 * (search_status 1) first, then answered ones (2). Opened with a name from SugarAnswerSearchActivity,
 * or empty from ManageSugarQuestionActivity; the box on top searches again. search_origin is the
 * caller's camp type, else the strengthen preference's.
 */
public class QuestionSearchActivity extends BaseActivity {
    private EditText etSearch;
    private View rlNodata;
    /**
     * Backs the adapter directly; search clears and refills this same list and then notifies the
     * adapter.
     */
    private final List<QuestionListReturn.DataBean.RowsBean> rows = new ArrayList<>();
    /** Rows from this index on are answered. */
    private int answeredFrom;
    private CommonAdapter<QuestionListReturn.DataBean.RowsBean> adapter;
    private String searchOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_search);
        searchOrigin = getIntent().getStringExtra("search_origin");
        if (TextUtils.isEmpty(searchOrigin)) {
            // For a missing or empty extra, a preference value of "1" gives "1" and anything else
            // gives "0".
            searchOrigin = SharePreUtils.getStrengthen(this).equals("1") ? "1" : "0";
        }
        ((TextView) findViewById(R.id.title)).setText("问答搜索");
        findViewById(R.id.back).setOnClickListener(v -> JumpHelper.finish(this));
        rlNodata = findViewById(R.id.rl_nodata);
        etSearch = findViewById(R.id.et_search);
        String name = getIntent().getStringExtra("search_name");
        // A missing extra gives an empty box, and then no search runs on entry.
        etSearch.setText(name == null ? "" : name);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the system handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            Utils.hideSoftKeyboard(this, v);
            search();
            return true;
        });
        ListView listView = findViewById(R.id.listView);
        adapter = new CommonAdapter<QuestionListReturn.DataBean.RowsBean>(this, rows, R.layout.layout_question_unquestion_item) {
            @Override
            public void convert(ViewHolder holder, QuestionListReturn.DataBean.RowsBean o, int position) {
                // Only the first ten characters of created_at are shown; shorter values appear
                // whole, and null appears as empty.
                String created = o.getCreated_at() == null ? "" : o.getCreated_at();
                holder.setVisible(R.id.tv_edit, false)
                        .setText(R.id.tv_nickname, "微信昵称：" + o.getWechat_nickname())
                        .setText(R.id.tv_name, "患者姓名：" + o.getUser_name())
                        .setText(R.id.tv_time, "提问时间：" + (created.length() > 10 ? created.substring(0, 10) : created))
                        .setText(R.id.tv_content, o.getContent());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            QuestionListReturn.DataBean.RowsBean row = rows.get(position);
            Intent intent = new Intent(this, QuestionDetailActivity.class);
            intent.putExtra("questionId", row.getId());
            intent.putExtra("user_id", row.getUser_id());
            // Decided by position, not by a field of the row: rows before answeredFrom came from
            // the unanswered query.
            intent.putExtra("isAnswered", position >= answeredFrom);
            intent.putExtra("search_origin", searchOrigin);
            startActivity(intent);
        });
        if (!TextUtils.isEmpty(name)) search();
    }

    /** An answer given in the detail screen moves the question to the answered part. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Uses the box's current text, which may differ from the name the screen opened with; an
        // empty box skips the request.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) search();
    }

    private void search() {
        // Nested so the answered query starts only after the unanswered one succeeds. If either
        // fails, the callback never runs and the old rows stay.
        query(1, unanswered -> query(2, answered -> {
            rows.clear();
            rows.addAll(unanswered);
            // Example: 3 unanswered and 2 answered rows give answeredFrom 3, so positions 3 and 4
            // open as answered. With no unanswered rows it is 0.
            answeredFrom = rows.size();
            rows.addAll(answered);
            adapter.notifyDataSetChanged();
            // The empty view shows only when both queries found nothing.
            rlNodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    private interface RowsCallback {
        void onRows(List<QuestionListReturn.DataBean.RowsBean> rows);
    }

    private void query(int status, RowsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Both ids come from the session's current user at call time.
        params.put("hosp_id", Session.getInstance().getCurrentUser().hosp_id);
        params.put("doc_id", Session.getInstance().getCurrentUser().docinfo.hosp_member_id);
        // Date and nickname are sent empty; the name, origin and status are the only values this
        // screen fills in.
        params.put("search_date", "");
        params.put("search_name", etSearch.getText().toString().trim());
        params.put("search_origin", searchOrigin);
        params.put("search_status", status);
        // Only page 1 is requested, so rows beyond the first page are not shown.
        params.put("page", 1);
        params.put("search_nickname", "");
        fromNetwork.questionList(params)
                .compose(new RxActivityHelper<QuestionListReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<QuestionListReturn>(this, true) {
                    @Override
                    protected void success(QuestionListReturn qlr) {
                        List<QuestionListReturn.DataBean.RowsBean> found = qlr.getData() == null ? null : qlr.getData().getRows();
                        // A missing data object or rows list becomes an empty list, so search can
                        // addAll without null checks.
                        callback.onRows(found == null ? new ArrayList<>() : found);
                    }
                });
    }
}
