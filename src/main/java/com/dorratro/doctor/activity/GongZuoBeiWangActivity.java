/*
 * Lets the user write or edit a work memo and save it either to the server or to a locally stored
 * list. onCreate reads an optional id and content from the intent, binds the views and prefills
 * the text. A click on next chooses add or edit by whether id is empty, and remote or local by the
 * login status. Every successful path shows a toast, hides the keyboard and finishes the activity;
 * the local paths and memoPut also post true on the Main1Fragment.refresh tag.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.memo.MemoReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 *  工作备忘
 */
public class GongZuoBeiWangActivity extends BaseActivity {

    ImageView back;

    TextView title;

    TextView next;

    EditText etYijianfankuiNeirong;

    private Context mContext;

    /**
     * An empty id means a new memo, and a non-empty id names the memo being edited. Both are
     * overwritten in onCreate with the intent extras, which may be null; TextUtils.isEmpty treats
     * null and "" alike.
     */
    private String id = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");

        setContentView(R.layout.activity_gongzuobeiwang);

        mContext = this;

        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout. The title, next and edit-text uses below depend on it.
        ButterKnife.bind(this);

        title.setText("工作备忘");
        next.setText("保存");

        if(!TextUtils.isEmpty(content)){
            etYijianfankuiNeirong.setText(content);
            // Puts the cursor after the existing text; for example, content "abc" places it at 3.
            etYijianfankuiNeirong.setSelection(content.length());
        }
    }

    public void onClick(View view) {
        // Reports the click to the VdsAgent SDK before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.back:
                Utils.hideSoftKeyboard(this,back);
                JumpHelper.finish(mContext);
                break;
            case R.id.next:
                // The text is trimmed, so input of only spaces counts as empty and is refused.
                String et = etYijianfankuiNeirong.getText().toString().trim();
                if(TextUtils.isEmpty(et)){
                    showToast("请输入备忘内容");
                    return;
                }
                if(TextUtils.isEmpty(id)) {
                    if(SharePreUtils.getLoginStatus(mContext)){
                        memoAdd(et);
                    }else{
                        // Offline storage: the whole memo list is read from SharePreUtils, changed
                        // in memory and written back in full.
                        List<MemoReturn.DataBean> list = SharePreUtils.getLocalMemo(mContext);
                        if(list == null || list.size() == 0){
                            MemoReturn.DataBean bean = new MemoReturn.DataBean();
                            // The first local memo gets id "0", and user_id is fixed at "1" for
                            // every local memo.
                            bean.id = "0";
                            bean.content = et;
                            bean.user_id = "1";
                            bean.ord = "";
                            bean.created_at = Utils.getCurrentDateWithHms();
                            bean.updated_at = Utils.getCurrentDateWithHms();
                            List<MemoReturn.DataBean> dataList = new ArrayList<>();
                            dataList.add(bean);
                            SharePreUtils.setLocalMemo(mContext,dataList);
                            showToast("添加成功");
                            Utils.hideSoftKeyboard(this,back);
                            EventBus.getDefault().post(true, "Main1Fragment.refresh");
                            JumpHelper.finish(mContext);
                        }else{
                            MemoReturn.DataBean bean = new MemoReturn.DataBean();
                            // The new id is the list size before adding. With three stored memos
                            // (ids 0, 1, 2), the new one gets "3". Ids stay distinct as long as
                            // the list only grows.
                            bean.id = "" + list.size();
                            bean.content = et;
                            bean.user_id = "1";
                            bean.ord = "";
                            bean.created_at = Utils.getCurrentDateWithHms();
                            bean.updated_at = Utils.getCurrentDateWithHms();
                            list.add(bean);
                            SharePreUtils.setLocalMemo(mContext,list);
                            showToast("添加成功");
                            Utils.hideSoftKeyboard(this,back);
                            EventBus.getDefault().post(true, "Main1Fragment.refresh");
                            JumpHelper.finish(mContext);
                        }
                    }
                }else{
                    if(SharePreUtils.getLoginStatus(mContext)){
                        memoPut(et);
                    }else{
                        List<MemoReturn.DataBean> list = SharePreUtils.getLocalMemo(mContext);
                        // Edits every entry whose id matches. With no match the list is unchanged,
                        // but it is still saved and the success toast still shows.
                        for (MemoReturn.DataBean bean : list) {
                            if(bean.id.equals(id)){
                                bean.content = et;
                                bean.updated_at = Utils.getCurrentDateWithHms();
                            }
                        }
                        SharePreUtils.setLocalMemo(mContext,list);
                        showToast("修改成功");
                        Utils.hideSoftKeyboard(this,back);
                        EventBus.getDefault().post(true, "Main1Fragment.refresh");
                        JumpHelper.finish(mContext);
                    }
                }
                break;
        }
    }

    /**
     * Sends the edit for the current id. The success callback repeats the toast, keyboard, refresh
     * and finish steps of the local edit path, and only success closes the screen.
     */
    private void memoPut(String et) {
        // Only the content changes: tags and active_time go as null, which Retrofit leaves out of the form.
        fromNetwork.memoContentPut(id, et, null, null).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        showToast("修改成功");
                        Utils.hideSoftKeyboard(GongZuoBeiWangActivity.this, back);
                        EventBus.getDefault().post(true, "Main1Fragment.refresh");
                        JumpHelper.finish(mContext);
                    }
                });
    }
    /**
     * Sends the new memo with an empty second argument. Only the success callback shown here
     * finishes the activity.
     */
    private void memoAdd(String et) {
        // active_time (seconds) is the time WorkMemorandumListActivity picked for the new memo.
        String activeTime = String.valueOf(getIntent().getLongExtra("active_time", System.currentTimeMillis() / 1000));
        // Without the extra, active_time falls back to the current time in seconds; for example,
        // 1234567 ms gives "1234".
        fromNetwork.memoAdd(et, "", activeTime).compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<CommonReturn>(mContext, true) {
                    @Override
                    protected void success(CommonReturn commonReturn) {
                        showToast("添加成功");
                        Utils.hideSoftKeyboard(GongZuoBeiWangActivity.this, back);
                        JumpHelper.finish(mContext);
                    }
                });
    }

}
