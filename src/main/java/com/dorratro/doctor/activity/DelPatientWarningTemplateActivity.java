/*
 * Shows one warning template's name, usage count and following patients, and lets a patient be
 * removed by swiping a row and tapping delete. initViews loads the template by the intent's "id"
 * and builds a new adapter over its followers. delPatient removes a follower on the server, then
 * drops it from the local list and posts two refresh events. Between onCreate and onDestroy the
 * activity is registered on the EventBus, where a refresh tag reloads everything through
 * initViews.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.warning.WarningTemplateDetailReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;

import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DelPatientWarningTemplateActivity extends BaseActivity {

    ImageView back;
    TextView title;
    TextView name;
    ImageView right;
    TextView tv_num;
    ListView listview;
    /**
     * templateID is -1 when the intent has no "id", and it is sent as a string to both network
     * calls.
     */
    private int templateID;
    /**
     * followers is reassigned on each successful load. It is the list handed to the adapter and
     * the one delPatient edits.
     */
    private List<WarningTemplateDetailReturn.DataBean.FollowBean.FollowersBean> followers;
    private CommonAdapter<WarningTemplateDetailReturn.DataBean.FollowBean.FollowersBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_del_patient_warning_template);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        title.setText("预警设置");
        right.setVisibility(View.INVISIBLE);
        templateID = getIntent().getIntExtra("id", -1);
        fromNetwork.getWarningTemplateDetail(templateID + "")
                .compose(new RxActivityHelper<WarningTemplateDetailReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<WarningTemplateDetailReturn>(this, true) {
                    @Override
                    protected void success(WarningTemplateDetailReturn wtdr) {
                        // Only the first entry of the returned data supplies the name, count and
                        // followers.
                        followers = wtdr.getData().get(0).getFollow().getFollowers();
                        name.setText(wtdr.getData().get(0).getName());
                        // The count shown is the server's figure, so 3 becomes "3人使用中". After a
                        // delete it is replaced by the local list size.
                        tv_num.setText(wtdr.getData().get(0).getFollow().getCount() + "人使用中");
                        // Each load creates a new adapter and sets it on the list, replacing any
                        // earlier one.
                        commonAdapter = new CommonAdapter<WarningTemplateDetailReturn.DataBean.FollowBean.FollowersBean>(DelPatientWarningTemplateActivity.this, R.layout.item_expand_second, followers) {
                            @Override
                            protected void convert(final ViewHolder viewHolder, final WarningTemplateDetailReturn.DataBean.FollowBean.FollowersBean item, int position) {
                                // is_quality 1 picks the quality-control icon and is_care 1 the
                                // followed icon; any other value picks the other icon. The expand
                                // arrow is always hidden.
                                viewHolder.setText(R.id.title, item.getName())
                                        .setImageResource(R.id.iv_is_quality, item.getIs_quality() == 1 ? R.mipmap.quality_control : R.mipmap.quality_nocontrol)
                                        .setText(R.id.tv_isgroup, item.getCare_num() + "人关注")
                                        .setImageResource(R.id.img_isguanzhu, item.getIs_care() == 1 ? R.mipmap.ic_contact_yiguanzhu : R.mipmap.ic_contact_weiguanzhu)
                                        .setVisible(R.id.iv_item_expandablelistview_4, false);
                                ImageView mImg = viewHolder.getConvertView().findViewById(R.id.img_photo);
                                ImageView taskImg = viewHolder.getConvertView().findViewById(R.id.img_task);
                                // client 1 shows the task icon. INVISIBLE otherwise keeps the
                                // icon's space, so the row layout does not shift.
                                if (item.getClient() == 1) {
                                    taskImg.setVisibility(View.VISIBLE);
                                } else {
                                    taskImg.setVisibility(View.INVISIBLE);
                                }
                                // Session turns the photo path into a full resource address. The
                                // image is cropped to a circle and shows a placeholder while
                                // loading.
                                Glide.with(DelPatientWarningTemplateActivity.this)
                                        .load(Session.getInstance().getResourceBaseUrl(item.getPhoto()))
                                        .transform(new CropCircleTransformation())
                                        .placeholder(R.mipmap.ic_wrong_head)
                                        .dontAnimate()
                                        .into(mImg);
                                // A new listener is set on every bind, so a recycled row deletes
                                // the patient it currently shows.
                                viewHolder.getConvertView().findViewById(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        ((SwipeMenuLayout) viewHolder.getConvertView()).quickClose();
                                        delPatient(item.getUser_id());
                                    }
                                });
                            }
                        };
                        listview.setAdapter(commonAdapter);

                    }
                });
    }

    private void delPatient(final String patientID) {
        fromNetwork.delPatientToTemplate(templateID + "", patientID)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(this, true) {
                    @Override
                    protected void success(CommonReturn cr) {
                        showToast("删除成功");
                        // These posts ask screens listening on the two tags to reload.
                        EventBus.getDefault().post(true, "PersonalWarningFragment.refresh");
                        EventBus.getDefault().post(true, "ModifyPersonalWarningTemplate.refresh");

                        // Every follower whose user_id equals patientID is removed, so duplicate
                        // entries for one patient all go. The count then becomes the list size,
                        // e.g. 4 followers minus one gives "3人使用中".
                        Iterator<WarningTemplateDetailReturn.DataBean.FollowBean.FollowersBean> iterator = followers.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getUser_id().equals(patientID)) {
                                iterator.remove();
                            }
                        }
                        commonAdapter.notifyDataSetChanged();
                        tv_num.setText(followers.size() + "人使用中");
                    }
                });
    }

    /**
     * The boolean payload is ignored; any post on this tag reloads the template.
     */
    @Subscriber(tag = "DelPatientWarningTemplateActivity.refresh")
    private void warningRefresh(boolean isRefresh) {
        initViews();
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(this);
        } else if (i == R.id.add_patient) {
            Intent intent = new Intent(DelPatientWarningTemplateActivity.this, AddPatientWarningTemplateActivity.class);
            intent.putExtra("id", templateID);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
