/*
 * Lets the user choose patients for the warning template whose id arrives in the intent, and
 * submits the choice. initData loads the template detail, seeds patientIds with its current
 * followers and only then starts the group loaders: myPatientsCenter, usergroup and, unless the
 * user type is "2", usergroupCenter. Each loader fetches its group or groups, removes the older
 * copy in dataList found by sortId, marks members whose id is in patientIds, re-sorts and
 * refreshes the adapter. Adapter taps edit patientIds and rerun the loaders, and addPatient posts
 * the whole patientIds list before notifying other screens and closing.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.ContactCheckExpandableListAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.entity.messagemanagement.UsergroupCenterReturn;
import com.dorratro.doctor.entity.messagemanagement.UsergroupReturn;
import com.dorratro.doctor.entity.warning.WarningTemplateDetailReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

public class AddPatientWarningTemplateActivity extends BaseActivity {

    /**
     * Package-private so the generated ViewBinder can assign these during ButterKnife.bind and
     * null them when unbound.
     */
    ExpandableListView expanableListView;
    ImageView back;
    TextView title;
    ImageView right;
    TextView tv_num;
    TextView tv_name;
    private ContactCheckExpandableListAdapter expandableListViewAdapter;

    private boolean isFirstExpand;
    /**
     * Passed to the adapter at construction, and every loader edits this same list in place (dList
     * returns the list it is given), so notifyDataSetChanged shows the new groups; each group is
     * identified by sortId: 0 my patients, 1 care group, 2 custom groups, 3 center group.
     */
    private List<GroupBean> dataList = Collections.synchronizedList(new ArrayList<>());
    private int id;
    private GroupBean careGroupBean;
    /**
     * Reassigned by both myPatientsCenter and usergroupCenter, so it holds whichever response was
     * handled last; each callback reads it only right after assigning it.
     */
    private GroupBean usergroupCenterBean;
    private WarningTemplateDetailReturn.DataBean.FollowBean followList;
    /**
     * The selected patient ids as strings: seeded with the template's current followers, changed
     * by taps, read by every loader to mark members, and sent whole by addPatient.
     */
    private List<String> patientIds = new ArrayList<>();
    private List<String> delPatientIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_add_patient_warning_template);
        // Must follow setContentView, since the binder looks the views up in the inflated layout
        // and throws if one is missing; initViews then relies on the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("添加患者");
        right.setVisibility(View.INVISIBLE);
        expandableListViewAdapter = new ContactCheckExpandableListAdapter(this, dataList);
        expanableListView.setAdapter(expandableListViewAdapter);
        expandableListViewAdapter.setMyClickListener(new ContactCheckExpandableListAdapter.MyClickListener() {
            @Override
            public void onAllButtonClick(int Groupposition, boolean isSelect) {
                List<GroupBean.MlistBean> mlistAll = dataList.get(Groupposition).mlist;
                // Applies the group's check-all state to each member and mirrors it in patientIds;
                // the contains() guards keep ids unique, e.g. selecting a group with ids 5 and 7
                // when 5 is already chosen adds only 7.
                for (int i = 0; i < mlistAll.size(); i++) {
                    if (isSelect) {
                        mlistAll.get(i).isUseTemplate = true;
                        if (!patientIds.contains(mlistAll.get(i).id)) {
                            patientIds.add(mlistAll.get(i).id);
                        }
                    } else {
                        mlistAll.get(i).isUseTemplate = false;
                        if (patientIds.contains(mlistAll.get(i).id)) {
                            patientIds.remove(mlistAll.get(i).id);
                        }
                    }
                }
                // Reloads every group so members of other groups that share an id with the changed
                // ones are re-marked from the updated patientIds.
                myPatientsCenter();
                usergroup();
                // Users of type "2" never load the center group, here or at the other reload
                // points.
                if (!"2".equals(Session.getInstance().getUserInfo().type)) {
                    usergroupCenter();
                }
                System.out.println(patientIds.size());
            }

            @Override
            public void onChileClick(int Groupposition, int position) {
                String id = dataList.get(Groupposition).mlist.get(position).id;
                GroupBean.MlistBean bean = dataList.get(Groupposition).mlist.get(position);
                // Toggles the tapped member: a checked one is unchecked and its id removed, an
                // unchecked one is checked and its id added; either way all groups are then
                // reloaded.
                if (bean.isUseTemplate) {
                    bean.isUseTemplate = false;
                    if (patientIds.contains(id)) {
                        patientIds.remove(id);
                    }
                    myPatientsCenter();
                    usergroup();
                    if (!"2".equals(Session.getInstance().getUserInfo().type)) {
                        usergroupCenter();
                    }
                } else {
                    bean.isUseTemplate = true;
                    if (!patientIds.contains(id)) {
                        patientIds.add(id);
                    }
                    myPatientsCenter();
                    usergroup();
                    if (!"2".equals(Session.getInstance().getUserInfo().type)) {
                        usergroupCenter();
                    }
                }
            }

            @Override
            public void onDelPatient(int Groupposition, int position) {

            }
        });
        initData();
    }

    private void initData() {
        // A missing "id" extra yields -1, which is then sent as the string "-1".
        id = getIntent().getIntExtra("id", -1);
        fromNetwork.getWarningTemplateDetail(id + "")
                .compose(new RxActivityHelper<WarningTemplateDetailReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<WarningTemplateDetailReturn>(this, true) {
                    @Override
                    protected void success(WarningTemplateDetailReturn m) {
                            // Only the first entry of the response's data list is used for the
                            // follower list, the count and the name.
                            followList = m.getData().get(0).getFollow();
                            // Clearing first makes patientIds exactly the current followers;
                            // numeric user ids become strings so equals() can match them against
                            // member ids, e.g. 42 becomes "42".
                            patientIds.clear();
                            for (int i = 0; i < followList.getFollowers().size(); i++) {
                                patientIds.add(followList.getFollowers().get(i).getUser_id() + "");
                            }
                            // The in-use count shown comes from the server's count, not from the
                            // number of followers read above.
                            int count = followList.getCount();
                            tv_num.setText(count + "人使用中");
                            tv_name.setText(m.getData().get(0).getName());
                        // The loaders start only after patientIds is seeded, so current followers
                        // appear checked when the groups first show.
                        myPatientsCenter();
                        usergroup();
                        if (!"2".equals(Session.getInstance().getUserInfo().type)) {
                            usergroupCenter();
                        }
                    }
                });
    }

    //我的患者
    private void myPatientsCenter() {
        fromNetwork.myPatientsGroup()
                .compose(new RxActivityHelper<UsergroupCenterReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<UsergroupCenterReturn>(this, false) {
                    @Override
                    protected void success(UsergroupCenterReturn m) {
                        if (m != null && m.data != null) {
                            usergroupCenterBean = m.data;
                            if (usergroupCenterBean != null) {
                                usergroupCenterBean.name = "我的患者";
                            }
                            // This runs only when the outer check has found data in the
                            // response.
                            usergroupCenterBean.sortId = 0;
                            // Drops the previous my-patients group (sortId 0) before adding the
                            // new one, so the reloads after each tap replace the group rather than
                            // duplicate it.
                            if (dataList.size() > 0) {//有数据
                                if (usergroupCenterBean != null) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).sortId == usergroupCenterBean.sortId) {
                                            dataList.remove(i);
                                        }
                                    }
                                    usergroupCenterBean.isMyhuanzhe = true;
                                    dataList.add(usergroupCenterBean);
                                }
                            } else {//无数据
                                if (usergroupCenterBean != null) {
                                    usergroupCenterBean.isMyhuanzhe = true;
                                    dataList.add(usergroupCenterBean);
                                }
                            }
                            // Marks each member whose id appears in patientIds; this loop only
                            // sets marks and never clears one.
                            List<GroupBean.MlistBean> mlist = usergroupCenterBean.mlist;
                            for (int i = 0; i < mlist.size(); i++) {
                                for (int j = 0; j < patientIds.size(); j++) {
                                    if (patientIds.get(j).equals(mlist.get(i).id)) {
                                        mlist.get(i).isUseTemplate = true;
                                    }
                                }
                            }
                            // New groups are appended at the end, so re-sorting with SortBySortId
                            // is what places them among the others.
                            Collections.sort(dataList, new SortBySortId());
                            System.out.println(dataList);
                            expandableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //重点关注患者
    private void usergroup() {
        fromNetwork.usergroup()
                .compose(new RxActivityHelper<UsergroupReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<UsergroupReturn>(this, false) {
                    @Override
                    protected void success(UsergroupReturn m) {
                        if (m != null && m.data != null) {
                            // The care group is always given sortId 1, and its members are marked
                            // before any edits to the list.
                            careGroupBean = m.data.care_group;
                            careGroupBean.name = "重点关注患者";
                            careGroupBean.sortId = 1;
                            for (int i = 0; i < careGroupBean.mlist.size(); i++) {
                                for (int j = 0; j < patientIds.size(); j++) {
                                    if (patientIds.get(j).equals(careGroupBean.mlist.get(i).id)) {
                                        careGroupBean.mlist.get(i).isUseTemplate = true;
                                    }
                                }
                            }
                            // Clears the previous custom groups (sortId 2) so the freshly fetched
                            // ones replace them.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).sortId == 2) {
                                    dataList.remove(i);
                                }
                            }
                            // Each custom group is tagged sortId 2 and has its members marked from
                            // patientIds before the whole batch is added.
                            if (m.data.my_group != null && m.data.my_group.size() > 0) {//存在分组
                                for (int i = 0; i < m.data.my_group.size(); i++) {
                                    m.data.my_group.get(i).sortId = 2;
                                    List<GroupBean> data = m.data.my_group;
                                    for (int j = 0; j < data.get(i).mlist.size(); j++) {
                                        for (int k = 0; k < patientIds.size(); k++) {
                                            if (patientIds.get(k).equals(data.get(i).mlist.get(j).id)) {
                                                data.get(i).mlist.get(j).isUseTemplate = true;
                                            }
                                        }
                                    }
                                }
                                // dList removes every remaining sortId 2 entry and hands back the
                                // same list, so dataList still refers to the list the adapter was
                                // given.
                                dataList = dList(dataList, m.data.my_group);
                                List<GroupBean> u = m.data.my_group;
                                dataList.addAll(u);
                            }
                            // Removes the old care group (sortId 1) before appending the new one,
                            // the same replace-by-sortId step the other loaders use.
                            for (int i1 = 0; i1 < dataList.size(); i1++) {
                                if (dataList.get(i1).sortId == careGroupBean.sortId) {
                                    dataList.remove(i1);
                                }
                            }
                            careGroupBean.isGuanzhuhuanzhe = true;
                            dataList.add(careGroupBean);
                            Collections.sort(dataList, new SortBySortId());
                            System.out.println(dataList);
                            expandableListViewAdapter.notifyDataSetChanged();
                            if (isFirstExpand) {
                                isFirstExpand = false;
                                LogUtils.e("usergroup GroupCount:" + expandableListViewAdapter.getGroupCount());
                                for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                                    expanableListView.expandGroup(i);
                                }
                            }
                        }
                    }
                });
    }

    //中心患者
    private void usergroupCenter() {
        fromNetwork.usergroupCenter()
                .compose(new RxActivityHelper<UsergroupCenterReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<UsergroupCenterReturn>(this, false) {
                    @Override
                    protected void success(UsergroupCenterReturn m) {
                        if (m != null && m.data != null) {
                            // Same flow as myPatientsCenter, but the group gets the center label
                            // and sortId 3, and it sets isZhongxinhuanzhe instead of isMyhuanzhe.
                            usergroupCenterBean = m.data;
                            if (usergroupCenterBean != null) {
                                usergroupCenterBean.name = "中心患者";
                            }
                            // This runs only when the outer check has found data in the
                            // response.
                            usergroupCenterBean.sortId = 3;
                            if (dataList.size() > 0) {//有数据
                                if (usergroupCenterBean != null) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).sortId == usergroupCenterBean.sortId) {
                                            dataList.remove(i);
                                        }
                                    }
                                    usergroupCenterBean.isZhongxinhuanzhe = true;
                                    dataList.add(usergroupCenterBean);
                                }
                            } else {//无数据
                                if (usergroupCenterBean != null) {
                                    usergroupCenterBean.isZhongxinhuanzhe = true;
                                    dataList.add(usergroupCenterBean);
                                }
                            }
                            GroupBean us = usergroupCenterBean;
                            List<GroupBean.MlistBean> mlist = us.mlist;
                            for (int i = 0; i < mlist.size(); i++) {
                                for (int j = 0; j < patientIds.size(); j++) {
                                    if (patientIds.get(j).equals(mlist.get(i).id)) {
                                        mlist.get(i).isUseTemplate = true;
                                    }
                                }
                            }
                            Collections.sort(dataList, new SortBySortId());
                            System.out.println(dataList);
                            expandableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Removes entries with sortId 2 through the iterator, so adjacent matches are all caught:
     * sortIds [0, 2, 2, 1] become [0, 1]; the same list instance is returned.
     */
    private List<GroupBean> dList(List<GroupBean> list, List<GroupBean> groupBeans) {
        Iterator<GroupBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            GroupBean group = iterator.next();
            if (group.sortId == 2) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Both btn_add and tv_add submit the selection; the click is passed to VdsAgent before
     * dispatching.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.btn_add:
            case R.id.tv_add:
                addPatient();
                break;
            }

    }

    private void addPatient() {
        // With no ids selected, nothing is sent and no message is shown.
        if (patientIds.size() > 0) {
            // The template id goes as a string and patientIds as a JSON array, e.g. ["12","34"];
            // it includes the followers seeded in initData unless they were unchecked.
            fromNetwork.addPatientToTemplate(this.id + "", JSON.toJSONString(patientIds))
                    .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                        @Override
                        protected void success(CommonReturn m) {
                            showToast("添加成功");
                            // After success, true is posted on three EventBus tags so the
                            // subscribed screens can reload, and then this screen closes.
                            EventBus.getDefault().post(true, "PersonalWarningFragment.refresh");
                            EventBus.getDefault().post(true, "DelPatientWarningTemplateActivity.refresh");
                            EventBus.getDefault().post(true, "ModifyPersonalWarningTemplate.refresh");
                            finish();
                        }
                    });
        }
    }
}
