/*
 * Lists labels for a user id taken from the intent, lets the user select labels, and saves the
 * selection as a comma-joined id list. initEventAndData reads the id and installs the adapter, and
 * onResume reloads the list each time the screen comes back, for example after AddLabelActivity,
 * switching between the list and an empty view. The release button in onListen reads the selected
 * flags from labelInfo, posts them through getSave, and finishes on success.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.adapter.DditingAdapter;
import com.dorratro.studio.model.LabelInfo;
import com.dorratro.studio.model.SuccessInfo;

import java.util.HashMap;

public class EditingActivity extends BaseNewActivity {
    @BindView(com.dorratro.doctor.R.id.tv_qx)
    TextView tvQx;
    @BindView(com.dorratro.doctor.R.id.csb_release)
    CommonShapeButton csbRelease;
    @BindView(com.dorratro.doctor.R.id.rv_1)
    RecyclerView rv1;
    /**
     * R here is the imported library resource class, while the other three ids use the app's own
     * R.
     */
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Latest response from onResume; the release button reads the selected flags from it, and the
     * adapter list holds the same item objects as its data.
     */
    LabelInfo labelInfo;
    int userId= 0;
    DditingAdapter dditingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        // Falls back to 0 when the intent has no "id" extra.
        userId= getIntent().getIntExtra("id",0);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        dditingAdapter = new DditingAdapter(this);
        rv1.setAdapter(dditingAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // map is an inherited field; here user_id goes in as an int, while the save request sends
        // it as a string.
        map.put("user_id",userId);
        fromNetwork.getShow(map).compose(new RxActivityHelper<LabelInfo>().ioMain(this,true))
                .subscribe(new MySubscribe<LabelInfo>(this,true) {
                    @Override
                    protected void success(LabelInfo labelInfo1) {
                        labelInfo = labelInfo1;
                        // Clearing first makes each reload replace the list instead of appending
                        // to it.
                        dditingAdapter.list.clear();
                        dditingAdapter.list.addAll(labelInfo.getData());
                        dditingAdapter.notifyDataSetChanged();
                        // With no labels, the add image and empty view are shown and the list and
                        // release button hidden; otherwise the reverse.
                        if (dditingAdapter.list.size()==0){
                            iv.setVisibility(View.VISIBLE);
                            csbRelease.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            rv1.setVisibility(View.GONE);
                        }else {
                            iv.setVisibility(View.GONE);
                            csbRelease.setVisibility(View.VISIBLE);
                            llNodata.setVisibility(View.GONE);
                            rv1.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onListen() {
        // One map and one buffer are created per onListen call and reused by every click; this
        // local map shadows the inherited one.
        HashMap<String, String> map = new HashMap<>();
        StringBuffer str = new StringBuffer();
        csbRelease.setOnClickListener(v -> {
            // start from an empty id list on every click
            str.setLength(0);
            // The selected ids are each followed by a comma, so ids 3 and 7 give "3,7,", and no
            // selection gives an empty string.
            for (int i = 0; i < labelInfo.getData().size(); i++) {
                Log.e("www",labelInfo.getData().get(i).isSelected()+"");
                if (labelInfo.getData().get(i).isSelected()){
                    str.append(labelInfo.getData().get(i).getId());
                    str.append(",");
                }
            }
            map.put("user_id",String.valueOf(userId));
            map.put("label_ids",str.toString());
            fromNetwork.getSave(map).compose(new RxActivityHelper<SuccessInfo>().ioMain(this,true)).subscribe(new MySubscribe<SuccessInfo>(this,true) {
                @Override
                protected void success(SuccessInfo successInfo) {
                    showToast("保存成功");
                    // The screen closes only after the save succeeds.
                    finish();
                }
            });
        });
        tvQx.setOnClickListener(v -> {
            finish();
        });
        // The add image opens AddLabelActivity, and onResume reloads the list on return.
        iv.setOnClickListener(v -> {
            startActivity(new Intent(EditingActivity.this,AddLabelActivity.class));
        });
    }

    @Override
    protected int getLayout() {
        // The layout comes from the app's R, not the library R imported at the top.
        return com.dorratro.doctor.R.layout.activity_editing;
    }
}
