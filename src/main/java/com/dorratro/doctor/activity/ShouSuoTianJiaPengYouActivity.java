/*
 * Lets the user search by name for contacts who are not yet friends and send one of them a friend
 * invitation. Typing only shows or hides the clear icon. The request goes out when the search view
 * is clicked: a non-empty result replaces dataList and shows llTayaoqingni, while an empty one
 * shows llNodata. The adapter calls back onMyClick with a row position, which takes that entry's
 * id from dataList and posts the invitation. After success a confirmation dialog appears, and its
 * button posts refresh events on EventBus.
 */
package com.dorratro.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.ShouSuoTianJiaPengYouAdapter;
import com.dorratro.doctor.entity.messagemanagement.FriendsStrangerReturn;
import com.dorratro.doctor.entity.messagemanagement.InviteReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonQueDingDialog;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 搜索添加朋友
 */

public class ShouSuoTianJiaPengYouActivity extends BaseActivity implements ShouSuoTianJiaPengYouAdapter.MyClickListener {
    CustomListView customListView;
    EditText etContactSearch;
    ImageView ivContactSearchDelete;
    LinearLayout llNodata;
    LinearLayout llTayaoqingni;

    private Context mContext;
    private ShouSuoTianJiaPengYouAdapter adapter;
    private List<FriendsStrangerReturn.DataBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_sousuotianjiapengyou);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        adapter = new ShouSuoTianJiaPengYouAdapter(this, dataList);
        customListView.setAdapter(adapter);
        adapter.setMyClickListener(this);
    }


    private void initListener() {
        //搜索编辑框监听事件
        etContactSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and shows the clear icon for any non-empty text,
                // including spaces that the search later trims away.
                if (etContactSearch.getText().toString().length() > 0) {
                    ivContactSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivContactSearchDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == com.jalravo.imcommon.R.id.back) {
            Utils.hideSoftKeyboard(this,etContactSearch);
            JumpHelper.finish(mContext);
        } else if (id == R.id.iv_contactSearchDelete) {
            // Clearing the text fires the watcher, which hides this icon again; results already
            // shown stay as they are.
            etContactSearch.setText("");
        } else if (id == R.id.search) {
            friendsStranger();
        }
    }

    /**
     * 根据名字查询好友并且未关注好友
     */
    private void friendsStranger() {
        String name = etContactSearch.getText().toString().trim();
        // Whitespace-only input is empty after trim, so it shows the prompt toast and sends no
        // request.
        if (TextUtils.isEmpty(name)) {
            showToast("输入联系人姓名");
            return;
        }
        fromNetwork.friendsStranger(name)
                .compose(new RxActivityHelper<FriendsStrangerReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<FriendsStrangerReturn>(mContext, true) {
                    @Override
                    protected void success(FriendsStrangerReturn friendsStrangerReturn) {
                        // A null or empty reply leaves dataList unchanged and only swaps which of
                        // the two layouts is visible.
                        if (friendsStrangerReturn.data != null && friendsStrangerReturn.data.size() > 0) {
                            llTayaoqingni.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) llTayaoqingni, View.VISIBLE);
                            llNodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) llNodata, View.GONE);

                            // Each search replaces the rows rather than appending, since there is
                            // no paging here.
                            dataList.clear();
                            dataList.addAll(friendsStrangerReturn.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            llTayaoqingni.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) llTayaoqingni, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) llNodata, View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onMyClick(int position) {
        // The position is used directly as an index into dataList.
        invite(dataList.get(position).id);
    }

    /**
     * 邀请加好友
     */
    private void invite(String id) {
        Map<String, String> map = new HashMap<>();
        // Only the recipient id changes from call to call; type and content are fixed.
        map.put("type", "1");
        map.put("to_doc_id", id);
        map.put("content", "");
        fromNetwork.invite(map)
                .compose(new RxActivityHelper<InviteReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<InviteReturn>(mContext, true) {
                    @Override
                    protected void success(InviteReturn inviteReturn) {
                        CommonQueDingDialog dialog = new CommonQueDingDialog(mContext, "邀请已发出，等待对方同意吧~", "好的");
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                        dialog.setOnClickListener(new CommonQueDingDialog.OnClickListener() {
                            @Override
                            public void rightClick() {
                                // Both events post true under string tags and reach only
                                // subscribers registered for those exact tags. They fire when the
                                // dialog's button is pressed, not when the invite succeeds.
                                EventBus.getDefault().post(true,"XinDePengYouActivity.refresh");
                                EventBus.getDefault().post(true,"MyFragment.refresh");
                            }
                        });
                    }
                });
    }
}
