/*
 * Modal dialog asking the user to accept a set of agreements. Its init, initView, setListener and
 * setData overrides do four jobs: inflate the layout, find views and attach a list adapter, wire
 * the click handlers, and fill the description and the AgreementCheckBox from the agreement.
 * Accept proceeds only when the AgreementCheckBox is checked. It then dismisses and hands the
 * comma-joined agreement version ids to the listener. Reject dismisses and calls btnNo. Back
 * presses are ignored and outside touches do not cancel, so the two buttons are the only way out.
 * Adapter rows toggle their own check flag when tapped; isCheckAll reads those flags.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WebActivity;
import com.dorratro.doctor.adapter.AgreementAdapter;
import com.dorratro.doctor.entity.AgreementListInfo;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.agreement.AgreementCheckBox;

public class CommonPrivacyAgreementDialog extends BaseDialog implements View.OnClickListener {



    /**
     * Typed as PrivacyAgreementDialog.ClickListenerInterface, whose btnNo and doConfirm(String)
     * are the methods called from onClick.
     */
    private PrivacyAgreementDialog.ClickListenerInterface clickListenerInterface;

    TextView left_button;
    CommonShapeButton right_button;
    Context context;
    String url;

    TextView tvContent;

    AgreementListInfo.DataBean agreement;


    View view;
    private TextView tvTitle;
    private AgreementCheckBox layoutAgreement;
    private AgreementAdapter agreementAdapter;

    boolean hideTitle;

    RecyclerView mRecyclerView;

    public void setClicklistener(PrivacyAgreementDialog.ClickListenerInterface clicklistener) {
        this.clickListenerInterface = clicklistener;
    }

    /**
     * The agreement supplies the description text, the checkbox's agreement list and the version
     * ids sent on accept.
     */
    public CommonPrivacyAgreementDialog(Context cxt, AgreementListInfo.DataBean agreement) {
        super(cxt);
        context = cxt;
        this.agreement = agreement;

    }

    /**
     * This constructor leaves agreement null, so setData and checkIds skip the agreement
     * content on that path.
     */
    public CommonPrivacyAgreementDialog(Context cxt, String url, Boolean hideTitle) {
        super(cxt);
        context = cxt;
        this.url = url;
        this.hideTitle = hideTitle;
    }


    @Override
    protected void init() {
        // Inflated with no parent, so the width is set on the window below instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.common_privacy_agreement_dialog, null);
        setContentView(view);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 90% of the screen width; a 1080-pixel display gives 972.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.90);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }

    @Override
    protected void initView() {

        left_button = view.findViewById(R.id.left_button);
        right_button = view.findViewById(R.id.right_button);
        tvContent = view.findViewById(R.id.tv_content);
        tvTitle = view.findViewById(R.id.tv_title);
        layoutAgreement = view.findViewById(R.id.layout_agreement);
        mRecyclerView = view.findViewById(R.id.check_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        agreementAdapter = new AgreementAdapter();
        mRecyclerView.setAdapter(agreementAdapter);


    }

    @Override
    protected void setListener() {
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);


        // Registers both child views so the child click listener below fires for them.
        agreementAdapter.addChildClickViewIds(R.id.agreement_from, R.id.checkbox);
        agreementAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the agreement title opens its url in WebActivity, with the title passed
                // along.
                if (view.getId() == R.id.agreement_from) {
                    startWeb(agreementAdapter.getData().get(position).getUrl(), agreementAdapter.getData().get(position).getTitle());
                } else if (view.getId() == R.id.checkbox) {
                    //设置当前点击对勾的位置
                    boolean isChecked = !agreementAdapter.getData().get(position).isCheck();
                    agreementAdapter.getData().get(position).setCheck(isChecked);

                    // Only this row is redrawn, to show the new check state.
                    agreementAdapter.notifyItemChanged(position);


                }
            }
        });

        // A tap elsewhere on the row toggles the same flag as the checkbox.
        agreementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //设置当前点击对勾的位置
                boolean isChecked = !agreementAdapter.getData().get(position).isCheck();
                agreementAdapter.getData().get(position).setCheck(isChecked);

                agreementAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void setData() {
        if (agreement == null) {
            // When built with the url constructor, the content and checkbox are left as the layout
            // defines them.
            return;
        }
        tvContent.setText(agreement.getDesc());
        // The checkbox text starts with the confirmation phrase, followed by the agreement list.
        layoutAgreement.setAgreeData("本人确认并同意", agreement.getList(), Color.parseColor("#FD9547"));

    }


    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.left_button://拒绝
                dismiss();
                if (clickListenerInterface != null) {
                    clickListenerInterface.btnNo();
                }
                break;
            case R.id.right_button: //同意
                // Only the AgreementCheckBox gates acceptance; the adapter rows' flags are not
                // checked here. If it is unchecked, a toast appears and the dialog stays open.
                if (layoutAgreement.isChecked()) {
                    // The dialog closes before the listener runs.
                    dismiss();
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doConfirm(checkIds());
                    }
                } else {
                    ToastUtil.toastShortMessage("请确认并同意协议");
                }
                break;
        }
    }

    public void startWeb(String url, String title) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getContext().startActivity(intent);
    }

    /**
     * Stops at the first unchecked row; an empty list returns true.
     */
    public boolean isCheckAll() {
        boolean isCheckAll = true;
        for (AgreementListInfo.DataBean.AgreementInfo agreementInfo : agreementAdapter.getData()) {
            if (!agreementInfo.isCheck()) {
                isCheckAll = false;
                break;
            }
        }
        return isCheckAll;
    }

    /**
     * Ids 11, 12 and 13 give "11,12,13". A single item gives no comma, and an empty list or a null
     * agreement gives an empty string.
     */
    private String checkIds(){
        StringBuilder ids = new StringBuilder();
        if (agreement == null) {
            return ids.toString();
        }
        for (int i = 0; i < agreement.getList().size(); i++) {
            ids.append(agreement.getList().get(i).getAgreement_version_id());
            if (i != agreement.getList().size()-1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    public interface ClickListenerInterface {

        void doConfirm(String agreements);

        void btnNo();
    }

    @Override
    public void onBackPressed() {

    }
}
