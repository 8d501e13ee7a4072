/*
 * Lets the user pick a warning template and tick patients to add to it. Setup wires an
 * expandable-list adapter over the shared dataList and fires two group requests, plus a third when
 * the user type is not "2". Each response replaces its own sortId slot in dataList, ticks members
 * whose id is in patientIds, re-sorts the list and refreshes the adapter. Ticking a patient or a
 * whole group edits patientIds and re-sends every group request. Choosing a template returns its
 * id through onActivityResult, which loads the template's followers into patientIds. The add
 * button then posts patientIds for that id.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class PersonalizedWarningActivity extends BaseActivity{
    ImageView back;
    TextView title;
    TextView tv_name;
    ImageView right;

    /**
     * Shared by myPatientsCenter and usergroupCenter, which both assign it, so it holds whichever
     * of the two responses arrived last.
     */
    private GroupBean usergroupCenterBean;
    private WarningTemplateDetailReturn.DataBean.FollowBean followList;
    /**
     * Links the template picker launched in onClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE=0;
    /**
     * Template id from the picker; stays 0 until a template is chosen and becomes -1 if the result
     * carries no "id" extra.
     */
    private int id;

    /**
     * Group list shown by the adapter, keyed by sortId: 0 for my patients, 1 for the care group, 2
     * for every custom group and 3 for center patients.
     */
    private List<GroupBean> dataList=  Collections.synchronizedList(new ArrayList<GroupBean>());
    private ContactCheckExpandableListAdapter expandableListViewAdapter;

    ExpandableListView expanableListView;

    private GroupBean careGroupBean;
    private boolean isFirstExpand;
    /**
     * Ids of ticked patients as strings; the click handlers check contains before adding, so they
     * never add a duplicate.
     */
    private List<String> patientIds=new ArrayList<String>();
    private List<String> delPatientIds = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Density is reset before the layout is inflated, and binding must happen before
        // initViews, which reads the bound fields.
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_personalized_warning);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("个性化预警");
        right.setVisibility(View.INVISIBLE);
        expandableListViewAdapter = new ContactCheckExpandableListAdapter(this, dataList);
        expanableListView.setAdapter(expandableListViewAdapter);
        View view= LayoutInflater.from(this).inflate(R.layout.btn_warning, null);
        expanableListView.addFooterView(view);
        // The adapter reports group-wide and single-patient ticks here, and both kinds edit
        // patientIds.
        expandableListViewAdapter.setMyClickListener(new ContactCheckExpandableListAdapter.MyClickListener(){
            @Override
            public void onAllButtonClick(int groupPosition, boolean flag) {
                // Sets every member of the group to flag. Example: members "7" and "9", patientIds
                // ["9"], flag true gives ["9","7"]; flag false gives [].
                List<GroupBean.MlistBean> mlist = dataList.get(groupPosition).mlist;
                for (int i=0;i<mlist.size();i++) {
                    if (flag){
                        mlist.get(i).isUseTemplate=true;
                        if (!patientIds.contains(mlist.get(i).id)){
                            patientIds.add(mlist.get(i).id);
                        }
                    }else {
                        mlist.get(i).isUseTemplate=false;
                        if (patientIds.contains(mlist.get(i).id)){
                            patientIds.remove(mlist.get(i).id);
                        }
                    }
                }
                // Re-sends the group requests so each group is rebuilt and its ticks re-derived
                // from patientIds.
                myPatientsCenter();
                usergroup();
                // The center-patients group is only requested when the session user's type is not
                // "2".
                if (!"2".equals(Session.getInstance().getUserInfo().type)){
                    usergroupCenter();
                }
                System.out.println(patientIds.size());
            }

            @Override
            public void onDelPatient(int groupPosition, int childPosition) {

            }

            @Override
            public void onChileClick(int groupPosition, int childPosition) {
                // Toggles one patient: it flips isUseTemplate and adds or removes the id. Both
                // branches then run the same reload as the group handler.
                String id=dataList.get(groupPosition).mlist.get(childPosition).id;
                GroupBean.MlistBean mlistBean = dataList.get(groupPosition).mlist.get(childPosition);
                if (mlistBean.isUseTemplate){
                    mlistBean.isUseTemplate=false;
                    if (patientIds.contains(id)){
                        patientIds.remove(id);
                    }
                    myPatientsCenter();
                    usergroup();
                    if (!"2".equals(Session.getInstance().getUserInfo().type)){
                        usergroupCenter();
                    }
                }else {
                    mlistBean.isUseTemplate=true;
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
        });

        // Initial load: no template is chosen yet and patientIds is empty, so no patient starts
        // ticked.
        myPatientsCenter();
        usergroup();
        if (!"2".equals(Session.getInstance().getUserInfo().type)){
            usergroupCenter();
        }
    }

    /**
     * Loads the chosen template's details, using only the first entry of data.
     */
    private void initData(int id) {
        fromNetwork.getWarningTemplateDetail(id+"").compose(new RxActivityHelper<WarningTemplateDetailReturn>().ioMain(this,true))
                .subscribe(new MySubscribe<WarningTemplateDetailReturn>(this,true) {

                    @Override
                    protected void success(WarningTemplateDetailReturn wtdr) {
                        followList = wtdr.getData().get(0).getFollow();
                        // Selection is replaced, not merged. Any manual ticks are dropped in
                        // favour of the template's follower user ids, converted to strings.
                        patientIds.clear();
                        for (int i = 0; i < followList.getFollowers().size(); i++) {
                            patientIds.add(followList.getFollowers().get(i).getUser_id()+"");
                        }
                        followList.getCount();
                        // Reloads the groups so the template's followers show as ticked.
                        myPatientsCenter();
                        usergroup();
                        if (!"2".equals(Session.getInstance().getUserInfo().type)) {
                            usergroupCenter();
                        }
                    }
                });
    }

    /**
     * Fetches the user's own patients into slot 0.
     */
    private void myPatientsCenter(){
        fromNetwork.myPatientsGroup().compose(new RxActivityHelper<UsergroupCenterReturn>().ioMain(this,false ))
                .subscribe(new MySubscribe<UsergroupCenterReturn>(this,false) {
                    @Override
                    protected void success(UsergroupCenterReturn ucr) {
                        if (ucr!=null && ucr.data!=null) {
                            usergroupCenterBean = ucr.data;
                            if(usergroupCenterBean!=null){
                                usergroupCenterBean.name="我的患者";
                            }
                            // A response with a null data field is skipped above.
                            // The null checks below therefore never see null.
                            usergroupCenterBean.sortId = 0;

                            // Any existing slot-0 group is removed before the fresh one is
                            // appended; an empty list just gets the append.
                            if (dataList.size() > 0) {
                                if (usergroupCenterBean != null){
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if(dataList.get(i).sortId==usergroupCenterBean.sortId){
                                            dataList.remove(i);
                                        }
                                    }
                                    usergroupCenterBean.isMyhuanzhe=true;
                                    dataList.add(usergroupCenterBean);
                                }
                            }else {
                                if (usergroupCenterBean != null){
                                    usergroupCenterBean.isMyhuanzhe=true;
                                    dataList.add(usergroupCenterBean);
                                }
                            }

                            // A member is ticked when its id equals any entry of patientIds.
                            List<GroupBean.MlistBean> mlist = usergroupCenterBean.mlist;
                            for (int i = 0; i< mlist.size(); i++) {
                                for (int j = 0; j < patientIds.size(); j++) {
                                    if (patientIds.get(j).equals(mlist.get(i).id)) {
                                        mlist.get(i).isUseTemplate = true;
                                    }
                                }
                            }



                            // Each response appends at the end, and responses can arrive in any
                            // order, so the list is re-sorted with SortBySortId after every
                            // insert.
                            Collections.sort(dataList,new SortBySortId());
                            System.out.println(dataList);
                            expandableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fetches the care group into slot 1 and the user's custom groups into slot 2.
     */
    private void usergroup() {
        fromNetwork.usergroup().compose(new RxActivityHelper<UsergroupReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<UsergroupReturn>(this, false) {
                    @Override
                    protected void success(UsergroupReturn ur) {
                        if (ur != null && ur.data != null) {
                            careGroupBean = ur.data.care_group;
                            careGroupBean.name="重点关注患者";
                            careGroupBean.sortId = 1;

                            // Marks care-group members that are already selected before the group
                            // is added to the list.
                            for (int i = 0; i < careGroupBean.mlist.size(); i++) {
                                for (int j = 0; j < patientIds.size(); j++) {
                                    if (patientIds.get(j).equals(careGroupBean.mlist.get(i).id)) {
                                        careGroupBean.mlist.get(i).isUseTemplate = true;
                                    }
                                }
                            }

                            // Drops earlier custom groups so a reload does not show them twice.
                            for(int i=0;i<dataList.size();i++) {
                                if (dataList.get(i).sortId == 2) {
                                    dataList.remove(i);
                                }
                            }


                            if(ur.data.my_group!=null && ur.data.my_group.size()>0){

                                // Every custom group shares sortId 2, so they sort together and
                                // are replaced together.
                                for (int i = 0; i < ur.data.my_group.size(); i++) {
                                    ur.data.my_group.get(i).sortId=2;
                                    List<GroupBean> my_group1=ur.data.my_group;
                                    for (int j = 0; j < my_group1.get(i).mlist.size(); j++) {
                                        for(int k=0;k<patientIds.size();k++) {
                                            if (patientIds.get(k).equals(my_group1.get(i).mlist.get(j).id)){
                                                my_group1.get(i).mlist.get(j).isUseTemplate=true;
                                            }
                                        }
                                    }
                                }

                                List<GroupBean> my_group = ur.data.my_group;
                                // dList deletes every sortId-2 entry in place and returns the same
                                // list object, so the adapter keeps pointing at the list that
                                // holds the new groups.
                                dataList =  dList(dataList,my_group);
                                dataList.addAll(my_group);
                            }

                            // Replaces the previous care group the same way the other slots are
                            // replaced.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).sortId == careGroupBean.sortId) {
                                    dataList.remove(i);
                                }
                            }
                            careGroupBean.isGuanzhuhuanzhe=true;
                            dataList.add(careGroupBean);
                            Collections.sort(dataList, new SortBySortId());
                            System.out.println(dataList);
                            expandableListViewAdapter.notifyDataSetChanged();
                            // When the flag is set, every group is expanded once and the flag is
                            // then cleared, so later reloads keep the user's expand state.
                            if (isFirstExpand) {
                                isFirstExpand = false;
                                LogUtils.e("usergroup GroupCount:" + expandableListViewAdapter.getGroupCount());
                                for ( int i = 0; i<expandableListViewAdapter.getGroupCount(); i++) {
                                    expanableListView.expandGroup(i);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches "center patients" into slot 3. It mirrors myPatientsCenter, and likewise skips a
     * response with a null data field.
     */
    private void usergroupCenter(){
        fromNetwork.usergroupCenter().compose(new RxActivityHelper<UsergroupCenterReturn>().ioMain(this,false ))
                .subscribe(new MySubscribe<UsergroupCenterReturn>(this,false) {
                    @Override
                    protected void success(UsergroupCenterReturn ucr) {
                        if (ucr!=null && ucr.data!=null) {
                            usergroupCenterBean = ucr.data;
                            if(usergroupCenterBean!=null){
                                usergroupCenterBean.name="中心患者";
                            }
                            // Slot 3. Because usergroupCenterBean is shared, this assignment
                            // replaces the bean myPatientsCenter stored.
                            usergroupCenterBean.sortId = 3;

                            if (dataList.size() > 0) {
                                if (usergroupCenterBean != null){
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if(dataList.get(i).sortId==usergroupCenterBean.sortId){
                                            dataList.remove(i);
                                        }
                                    }
                                    usergroupCenterBean.isZhongxinhuanzhe=true;
                                    dataList.add(usergroupCenterBean);
                                }
                            }else {
                                if (usergroupCenterBean != null){
                                    usergroupCenterBean.isZhongxinhuanzhe=true;
                                    dataList.add(usergroupCenterBean);
                                }
                            }

                            List<GroupBean.MlistBean> mlist = usergroupCenterBean.mlist;
                            for (int i = 0; i< mlist.size(); i++) {
                                for (int j = 0; j < patientIds.size(); j++) {
                                    if (patientIds.get(j).equals(mlist.get(i).id)) {
                                        mlist.get(i).isUseTemplate = true;
                                    }
                                }
                            }



                            Collections.sort(dataList,new SortBySortId());
                            System.out.println(dataList);
                            expandableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Removes every sortId-2 group through the iterator, so no element is skipped as the list
     * shrinks. The list is modified in place and returned.
     */
    private List<GroupBean> dList(List<GroupBean> dataList, List<GroupBean> my_group) {
       Iterator<GroupBean> beanIterator = dataList.iterator();
        while (beanIterator.hasNext()){
            if(beanIterator.next().sortId == 2){
                beanIterator.remove();
            }
        }
        return dataList;
    }

    /**
     * Routes the three bound clicks by view id; the back id comes from a different R class than
     * the other two.
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case com.jalravo.imcommon.R.id.back:
                JumpHelper.finish(this);
                break;
            case R.id.ll_choose_template:
                // The picked template arrives in onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(this, ChooseTemplateActivity.class), REQUEST_CODE);
                break;
            case R.id.btn_add_patient:
                addPatient();
                break;
        }
    }

    /**
     * 将选中的患者添加到所选模板
     */
    private void addPatient() {
        // Needs at least one ticked patient. The ids are sent as a JSON array, for example
        // ["7","9"], together with the template id as a string. On success the screen shows a
        // toast and finishes.
        if (patientIds.size()>0) {
            fromNetwork.addPatientToTemplate(id+"",JSON.toJSONString(patientIds)).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                        @Override
                        protected void success(CommonReturn cr) {
                            showToast("添加成功");
                            finish();
                        }
                    });
        }else{
            showToast("请先选择模板");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes, and expects data to be present when the
        // result is RESULT_OK.
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            id = data.getIntExtra("id", -1);
            String name = data.getStringExtra("name");
             // Shows the chosen template's name and then loads its followers.
             tv_name.setText(name);
             initData(id);
        }
    }
}
