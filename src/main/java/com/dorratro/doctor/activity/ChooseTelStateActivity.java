/*
 * Lets the user pick one of four fixed call outcomes and returns it to the caller. onCreate reads
 * the current telState extra. initViews fills the states list, finds the matching index as
 * clickPos, and shows a check mark on that row only. A tap stores the new position, refreshes the
 * rows and finishes with the chosen string under telState and RESULT_OK. The back button finishes
 * without a result.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTelStateActivity extends BaseActivity {

    ImageView right;
    ///////////////////////////////////////////titleBar///////////////////////////////////////////////
    ImageView back;
    TextView title;

    private String telState;
    private List<String> states = new ArrayList<>();
    ListView listView;
    /**
     * -1 means no row is checked. It stays -1 when telState is null or matches none of the states.
     */
    private int clickPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_choose_tel_state);
        ButterKnife.bind(this);
        telState = getIntent().getStringExtra("telState");
        initViews();
    }

    private void initViews() {
        title.setText("选择状态");
        right.setVisibility(View.INVISIBLE);
        states.add("电话接通");
        states.add("电话无人接通");
        states.add("拒接");
        states.add("欠费或空号");

        // The loop does not stop at a match, but the four strings all differ, so at most one index
        // matches. For telState "拒接", clickPos becomes 2.
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).equals(telState)) {
                clickPos = i;
            }
        }

        CommonAdapter<String> adapter = new CommonAdapter<String>(this, states, R.layout.app_list_item_tel_state) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_state, s);
                ImageView ivSelected = (ImageView) holder.getConvertView().findViewById(R.id.iv_selected);
                // Rows are recycled, so the else branch must hide the icon again. Otherwise a
                // reused view could keep the check mark of another row.
                if (position == clickPos) {
                    //显示勾选
                    ivSelected.setVisibility(View.VISIBLE);

                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                clickPos = position;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The result carries the state text itself, not its index.
                intent.putExtra("telState", states.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == com.jalravo.imcommon.R.id.back) {//返回
            JumpHelper.finish(this);

        }
    }
}
