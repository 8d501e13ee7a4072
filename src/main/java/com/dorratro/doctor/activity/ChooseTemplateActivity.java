/*
 * Shows personal warning templates as a list to pick from and returns the picked one to the
 * caller. onCreate binds views, registers with EventBus and calls initData. initData requests the
 * templates, drops those with id 1 or type 0, and then either shows the empty layout or hands the
 * rest to initViews. Each row shows its bg_, sbp and dbp range values in a collapsible section,
 * and tapping the row's main area ends the screen with the template's id and name as a RESULT_OK
 * result. The add button opens AddWarningTemplateActivity, and a "PersonalWarningFragment.refresh"
 * event reloads the list.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.warning.PersonalWarningTemplateListReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChooseTemplateActivity extends BaseActivity {

    ImageView back;
    TextView title;
    TextView next;
    ImageView right;
    ListView listview;
    LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_choose_template);
        // Binding must come before the title, right and next fields are used below, since they
        // stay null until then.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so warningRefresh can reload the list
        // while this screen exists.
        EventBus.getDefault().register(this);
        title.setText("选择模板");
        right.setVisibility(View.INVISIBLE);
        next.setText("添加");
        initData();
    }

    private void initData() {
        fromNetwork.getPersonalWarningTemplate().compose(new RxActivityHelper<PersonalWarningTemplateListReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<PersonalWarningTemplateListReturn>(this, true) {
                    @Override
                    protected void success(PersonalWarningTemplateListReturn data) {
                        List<PersonalWarningTemplateListReturn.DataBean> data1 = data.getData();
                        // An explicit iterator is used because removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException. Example: ids
                        // 1, 2, 3 with types 1, 0, 1 leave only id 3.
                        for (Iterator<PersonalWarningTemplateListReturn.DataBean> iterator = data1.iterator(); iterator.hasNext(); ) {
                            PersonalWarningTemplateListReturn.DataBean dataBean = iterator.next();
                            if (dataBean.getId() == 1 || dataBean.getType() == 0) {
                                iterator.remove();
                            }
                        }

                        // Filtering edits data1 in place, so the adapter and the row click
                        // handlers see only the kept templates.
                        if (data1.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
                        } else {
                            initViews(data1);
                            ll_empty.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
                        }
                    }
                });
    }

    private void initViews(List<PersonalWarningTemplateListReturn.DataBean> data) {
        CommonAdapter commonAdapter = new CommonAdapter<PersonalWarningTemplateListReturn.DataBean>(this, R.layout.item_personal_warning_choose, data) {
            @Override
            protected void convert(ViewHolder viewHolder, final PersonalWarningTemplateListReturn.DataBean item, final int position) {
                // Each bg_ value is rounded to one decimal, half up, and then printed via float,
                // so 6.25 shows as "6.3" and 7 shows as "7.0". The sbp and dbp values are printed
                // as they are.
                viewHolder.setText(R.id.tv_use_num, item.getFollow().getCount() + "人使用中")
                        .setText(R.id.tv_dawn_start, new BigDecimal(item.getBg_dawn_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_dawn_end, new BigDecimal(item.getBg_dawn_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_empty_start, new BigDecimal(item.getBg_empty_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_empty_end, new BigDecimal(item.getBg_empty_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_before_start, new BigDecimal(item.getBg_before_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_before_end, new BigDecimal(item.getBg_before_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_after_start, new BigDecimal(item.getBg_after_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_after_end, new BigDecimal(item.getBg_after_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_sleep_start, new BigDecimal(item.getBg_sleep_start()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_sleep_end, new BigDecimal(item.getBg_sleep_end()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "")
                        .setText(R.id.tv_sbp_start, item.getSbp_start() + "")
                        .setText(R.id.tv_sbp_end, item.getSbp_end() + "")
                        .setText(R.id.tv_dbq_start, item.getDbp_start() + "")
                        .setText(R.id.tv_dbq_end, item.getDbp_end() + "")
                        .setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, item.getName());

                // Rows start collapsed every time they are bound, including when the list view
                // reuses a row that was expanded.
                View content = viewHolder.getConvertView().findViewById(R.id.ll_content);
                content.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(content, View.GONE);
                viewHolder.getConvertView().findViewById(com.jalravo.imcommon.R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        View view = viewHolder.getConvertView().findViewById(R.id.ll_content);
                        // Only VISIBLE and GONE are toggled, with the arrow icon following the
                        // state; a section in any other state is left as it is.
                        if (view.getVisibility() == View.VISIBLE) {
                            view.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(view, View.GONE);
                            viewHolder.setImageResource(R.id.iv_photo, R.mipmap.arrow_down);
                        } else if (view.getVisibility() == View.GONE) {
                            view.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                            viewHolder.setImageResource(R.id.iv_photo, R.mipmap.arrow_up);
                        }
                    }
                });

                viewHolder.getConvertView().findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // position indexes the filtered list, so the result carries the id and
                        // name of the template shown in this row.
                        int id = data.get(position).getId();
                        String name = data.get(position).getName();
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        // The caller reads the choice from the "id" and "name" extras of this
                        // RESULT_OK intent.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };

        listview.setAdapter(commonAdapter);
    }

    /**
     * Receives clicks from the back and next views wired by the view binder.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.next:
                // Started without expecting a result; this screen reloads its list through
                // warningRefresh instead.
                startActivity(new Intent(this, AddWarningTemplateActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so EventBus no longer delivers refresh events to
        // a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post with this tag re-runs initData; the boolean carried by the event is not read.
     */
    @Subscriber(tag = "PersonalWarningFragment.refresh")
    private void warningRefresh(boolean isRefresh) {
        initData();
    }
}
