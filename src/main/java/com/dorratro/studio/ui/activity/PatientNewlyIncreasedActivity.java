/*
 * Lists the patients passed in through the "items" intent extra under a count heading, one row per
 * patient with a membership badge, name, phone, round avatar, a warning icon and label tags.
 * Tapping a row opens PatientFileActivity for that patient, and the title bar's right button opens
 * ChooseProjectActivity. The same items list backs both the adapter and the click handler, so
 * adapter positions index straight into it.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.view.customtag.FlowLayout;
import com.dorratro.studio.ui.view.customtag.TagAdapter;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 描述：新增病人信息
 */
public class PatientNewlyIncreasedActivity extends BaseNewActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tbv)
    TitlebarView tbv;
    @BindView(R.id.tv_num)
    TextView tv_num;

    private CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean> commonAdapter;

    /**
     * Read once from the intent and never reloaded.
     */
    private List<StudioPatientListReturn.DataBean.ItemsBean> items;

    @Override
    protected int getLayout() {
        return R.layout.activity_patient_newly_increased;
    }

    @Override
    protected void initEventAndData() {
        // Unchecked cast: the extra must hold a serializable List of these beans; if it is absent,
        // items is null and the size call below throws NullPointerException.
        items = (List<StudioPatientListReturn.DataBean.ItemsBean>) getIntent().getSerializableExtra("items");
        // Example: three items give "本周新增 3 人".
        tv_num.setText("本周新增 " + items.size() + " 人");
        initViews();
    }

    private void initViews() {

        commonAdapter = new CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this, R.layout.layout_recyclerview_studio_group_patient, items) {
            @Override
            protected void convert(ViewHolder holder, StudioPatientListReturn.DataBean.ItemsBean itemsBean, int position) {
                // The member badge follows membership_flag.
                if (itemsBean.membership_flag) {
                    holder.setVisible(R.id.iv_huiyuan, true);
                } else {
                    holder.setVisible(R.id.iv_huiyuan, false);
                }
                // A null or empty name shows the placeholder text instead.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(itemsBean.getName()) ? "(未完善信息)" : itemsBean.getName())
                        .setText(R.id.tv_phone, itemsBean.getCell());

                // Loads the head image cropped to a circle, shows a fallback image meanwhile, and
                // skips the fade-in animation.
                Glide.with(PatientNewlyIncreasedActivity.this)
                        .load(itemsBean.getHead_image())
                        .transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.iv_head));

                StudioPatientListReturn.DataBean.ItemsBean.WarningInfoBean warningInfoBean = itemsBean.getWarning_info();
                // The status icon shows when blood pressure or blood sugar has a measure date;
                // blood pressure is checked last, so with both dates its icon wins.
                if (warningInfoBean.getBp().getMeasure_date() != null
                        || warningInfoBean.getBg().getMeasure_date() != null) {
                    holder.setVisible(R.id.iv_status, true);
                    if (itemsBean.getWarning_info().getBg().getMeasure_date() != null) {
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_bg_exception);
                    }
                    if (itemsBean.getWarning_info().getBp().getMeasure_date() != null) {
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_bp_exception);
                    }
                } else {
                    holder.setVisible(R.id.iv_status, false);
                }

                TagFlowLayout flow_layout = holder.getView(R.id.flow_layout);
                TextView tv_empty = holder.getView(R.id.tv_empty);
                final List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> mlabels = itemsBean.getLabels();
                // With labels the tag row shows and the empty hint hides; without labels it is the
                // other way round.
                if (mlabels.size() > 0) {
                    flow_layout.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    flow_layout.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                // The tag row is held to a single line, and a new TagAdapter for this row's labels
                // is set on each bind.
                if (mlabels.size() > 0) {
                    flow_layout.setVisibility(View.VISIBLE);
                    flow_layout.setSingleLine(true);
                    flow_layout.setAdapter(new TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(mlabels) {
                        @Override
                        public View getView(FlowLayout parent, int position, StudioPatientListReturn.DataBean.ItemsBean.LabelsBean labelsBean) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                            TextView tv_name = view.findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name);
                            tv_name.setText(labelsBean.getName());
                            return view;
                        }
                    });
                } else {
                    flow_layout.setVisibility(View.GONE);
                }
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Works because the adapter was built on this same items list.
                StudioPatientListReturn.DataBean.ItemsBean itemsBean = items.get(position);
                Intent intent = new Intent(PatientNewlyIncreasedActivity.this, PatientFileActivity.class);
                intent.putExtra("id", itemsBean.getUser_id());
                intent.putExtra("itemsBean", itemsBean);
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    @Override
    protected void onListen() {
        // tv_right is looked up inside the title bar view.
        tbv.findViewById(R.id.tv_right).setOnClickListener(v -> {
            startActivity(new Intent(PatientNewlyIncreasedActivity.this, ChooseProjectActivity.class));
        });
    }

}
