/*
 * Lets the user name a new group, pick patients on a separate picker screen, remove picked
 * patients, and save the group over the network. Picks come back through onActivityResult and fill
 * dataList, and refreshView rebuilds selectedIds as a comma-joined list of user ids. That string
 * is sent back to the picker as the current selection and is also posted as the group's members. A
 * successful save posts a refresh event and closes the screen.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.XinJianFenZuAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class XinJianFenZuActivity extends BaseActivity implements XinJianFenZuAdapter.MyClickListener{
    ImageView back;
    TextView title;
    TextView next;
    EditText etName;
    ListView listView;

    private View footerView;
    private Context mContext;
    private XinJianFenZuAdapter adapter;
    /**
     * Comma-separated user ids of dataList in list order, for example "7,12"; an empty string
     * means no patient is picked, which blocks saving.
     */
    private String selectedIds = "";
    private List<GroupBean.MlistBean> dataList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_xinjianfenzu);
        // Binding must come before initFooterView and initData, which use listView, title and
        // next.
        ButterKnife.bind(this);
        initFooterView();
        initData();
        etName.addTextChangedListener(watcher);
    }

    private void initFooterView(){
        // The footer is inflated with a null parent, so it joins the list only through
        // addFooterView below.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_huanzhetianjia,null);
        footerView.setOnClickListener(v -> {
            Intent intent = new Intent(this,TianjiaPatientActivity.class);
            intent.putExtra("selectedIds",selectedIds);
            // Request code 1000 is passed, but onActivityResult checks only the result code, so
            // any OK result is treated as a pick.
            JumpHelper.jumpForResult(this,intent, 1000,false);
        });
        // The footer is added before initData calls setAdapter, the order older ListView versions
        // require for footers.
        listView.addFooterView(footerView);
    }

    private void initData() {
        title.setText("新建分组");
        next.setText("保存");
        adapter = new XinJianFenZuAdapter(this, dataList, false);
        adapter.setMyClickListener(this);
        listView.setAdapter(adapter);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(mContext);
        } else if (id == R.id.next) {
            usergroupPost();
        }
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,int before, int count) {
            // This only warns, and it already fires at exactly 16 characters; the field keeps the
            // text, and the length rule is enforced on save against the trimmed name.
            if(String.valueOf(s).length()>=16){
                showToast("最大输入只能16个字！");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };


    @Override
    public void onMyClick(int position) {
        // The adapter reports the tapped row; removing it and calling refreshView updates both the
        // list and selectedIds.
        dataList.remove(position);
        refreshView();
    }

    private void usergroupPost() {
        String groupName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)){
            showToast("分组名称不能为空");
            return;
        }
        // Length is checked after trimming: a 17-character name is rejected, a 16-character one
        // passes.
        if (groupName.length()>16){
            showToast("分组名称不能超过16个字");
            return;
        }
        if (TextUtils.isEmpty(selectedIds)){
            showToast("请选择患者");
            return;
        }
        fromNetwork.usergroupPost(groupName,selectedIds).compose(new RxActivityHelper().ioMain(this,true))
                .subscribe(new MySubscribe<CommonReturn>(mContext,true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        XinJianFenZuActivity.this.showToast("创建成功");
                        Utils.hideSoftKeyboard(XinJianFenZuActivity.this, back);
                        // Posts true under this string tag, so any subscriber registered for that
                        // tag can reload its groups.
                        EventBus.getDefault().post(true,"Main4Fragment.usergroupRefresh");
                        JumpHelper.finish(XinJianFenZuActivity.this.mContext);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // The picker's id string is taken first, then refreshView recomputes it from the
            // returned list.
            selectedIds = data.getStringExtra("selectedIds");
            dataList.clear();
            // The extra is cast to the list type, so whatever the picker stores under
            // selectedDataList must be a list of MlistBean.
            dataList.addAll((List<GroupBean.MlistBean>) data.getSerializableExtra("selectedDataList"));
            refreshView();
        }
    }

    private void refreshView(){
        adapter.notifyDataSetChanged();
        // The id string is rebuilt from scratch on each call: for users 7 then 12 the loop yields
        // "7" and then "7,12".
        selectedIds ="";
        if (dataList!=null){
            for (int i=0;i<dataList.size();i++){
                if (TextUtils.isEmpty(selectedIds)){
                    selectedIds = dataList.get(i).user_id;
                }else {
                    selectedIds = selectedIds + "," + dataList.get(i).user_id;
                }
            }
        }
    }
}
