/*
 * Lists pending friend invitations and lets the user accept or delete each one. onCreate binds
 * views, registers with EventBus, attaches the adapter with this activity as its row click
 * listener, and loads the list through invite(). A row click passes its position, which is mapped
 * through dataList to an id and sent as an accept or delete request. Either success reloads the
 * whole list through invite(). Accepting also posts a "MyFragment.refresh" event. A posted
 * "XinDePengYouActivity.refresh" event reloads the list as well. The EventBus registration made in
 * onCreate is released in onDestroy.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.XinDePengYouAdapter;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.messagemanagement.InviteReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class XinDePengYouActivity extends BaseActivity implements XinDePengYouAdapter.MyClickListener {

    /**
     * Filled in by the generated binder when ButterKnife.bind runs.
     */
    ImageView back;
    TextView title;
    CustomListView customListView;
    LinearLayout llTayaoqingni;
    LinearLayout llNodata;

    private Context mContext;
    private XinDePengYouAdapter adapter;
    /**
     * Shared with the adapter, so a position from a row click indexes this same list.
     */
    private List<InviteReturn.DataBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_xindepengyou);
        ButterKnife.bind(this);
        // Registration lets the tagged refresh subscriber below receive events. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        title.setText("新的朋友");
        invite();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        adapter = new XinDePengYouAdapter(this, dataList);
        customListView.setAdapter(adapter);
        // From here on the adapter reports row taps through onMyClick and onDeleteClick.
        adapter.setMyClickListener(this);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(mContext);
        }
    }

    private void invite() {
        fromNetwork.invite()
                .compose(new RxActivityHelper<InviteReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<InviteReturn>(mContext, true) {

                    @Override
                    protected void success(final InviteReturn ir) {
                        // The server time is saved before data is checked, so it is stored even
                        // when the response carries no invitations.
                        SharePreUtils.setTimestamp(XinDePengYouActivity.this, ir.time);
                        if (ir.data != null) {
                            dataList.clear();
                            dataList.addAll(ir.data);
                            adapter.notifyDataSetChanged();
                            // Only the invitations header section and the empty view are toggled.
                            // The list view itself stays visible and simply has no rows when
                            // empty.
                            if (ir.data.size() > 0) {
                                llTayaoqingni.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(llTayaoqingni, View.VISIBLE);
                                llNodata.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                            } else {
                                llTayaoqingni.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(llTayaoqingni, View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                            }

                        }
                    }
                });
    }

    @Override
    public void onMyClick(int position) {
        // The position comes straight from the adapter and relies on dataList holding the rows it
        // currently shows.
        inviteAck(dataList.get(position).id);
    }

    @Override
    public void onDeleteClick(int position) {
        inviteDelete(dataList.get(position).id);
    }

    private void inviteAck(String id) {
        // A null or empty id gets a toast and no request is sent.
        if (TextUtils.isEmpty(id)) {
            showToast("ID为空");
            return;
        }
        fromNetwork.inviteAck(id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {

                    @Override
                    protected void success(final CommonReturn cr) {
                        XinDePengYouActivity.this.showToast("接受成功");
                        // Posts true under this tag so subscribers of "MyFragment.refresh" reload,
                        // then reloads this screen's invitations.
                        EventBus.getDefault().post(true, "MyFragment.refresh");
                        invite();
                    }
                });
    }

    private void inviteDelete(String id) {
        if (TextUtils.isEmpty(id)) {
            showToast("ID为空");
            return;
        }
        fromNetwork.inviteDelete(id)
                .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {

                    @Override
                    protected void success(final CommonReturn cr) {
                        XinDePengYouActivity.this.showToast("删除成功");
                        // Unlike an accept, a delete reloads only this list and posts no event.
                        invite();
                    }
                });
    }


    /**
     * Bound by the binder to the contact header row. Its sole action is to jump to
     * ShouSuoTianJiaPengYouActivity.
     */
    public void onClick() {
        JumpHelper.jump(this, ShouSuoTianJiaPengYouActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so no refresh event reaches this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matched by tag, so any post under "XinDePengYouActivity.refresh" reloads the list. The
     * boolean payload is ignored.
     */
    @Subscriber(tag = "XinDePengYouActivity.refresh")
    private void refresh(boolean data) {
        invite();
    }
}
