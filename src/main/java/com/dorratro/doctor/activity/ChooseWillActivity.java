/*
 * Lets the user pick one of three fixed willingness answers and returns it to the caller. The
 * caller's current answer arrives in the "will" extra and marks the matching row. Tapping a row
 * moves the mark, sends the row's text back under the same "will" key with RESULT_OK, and finishes
 * the screen.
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

public class ChooseWillActivity extends BaseActivity {

    ListView listView;
    ImageView back;
    TextView title;
    ImageView right;
    /**
     * Row texts in display order; the text itself, not its index, is what goes back to the caller.
     */
    private List<String> states = new ArrayList<>();
    private String telState;
    /**
     * Index of the marked row, or -1 when no row is marked.
     */
    private int clickPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenUtil.resetDensity(this);
        super.onCreate(savedInstanceState);
        setContentView(com.dorratro.doctor.R.layout.activity_choose_will);
        ButterKnife.bind(this);
        telState = getIntent().getStringExtra("will");
        initViews();
    }

    private void initViews() {
        title.setText("选择意愿");
        right.setVisibility(View.INVISIBLE);
        states.add("愿意配合");
        states.add("一般");
        states.add("不配合");
        // A missing or unmatched "will" extra leaves clickPos at -1, so no row shows the mark;
        // equals on a null telState is simply false.
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).equals(telState))
                clickPos = i;
        }

        // This CommonAdapter takes the data list before the layout id, unlike the one used in
        // ChooseTemplateActivity.
        final CommonAdapter adapter = new CommonAdapter<String>(ChooseWillActivity.this, states, com.dorratro.doctor.R.layout.app_list_item_tel_state) {
            @Override
            public void convert(ViewHolder viewHolder, String s, int position) {
                viewHolder.setText(com.dorratro.doctor.R.id.tv_state, s);
                ImageView ivSelected = (ImageView) viewHolder.getConvertView().findViewById(com.dorratro.doctor.R.id.iv_selected);
                if (position == clickPos)
                    ivSelected.setVisibility(View.VISIBLE);
                else
                    ivSelected.setVisibility(View.INVISIBLE);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // Updating clickPos and refreshing the adapter moves the mark before the screen
                // closes.
                clickPos = position;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("will", states.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(this);
        }
    }
}
