/*
 * Shows a centered, non-cancelable consent dialog in which the user must tick an agreement
 * checkbox before confirming. init inflates the layout and sizes the window. initView looks up
 * views from that inflated view and creates the adapter. setListener wires that adapter, and
 * setData fills the views, so these steps depend on running in that order. Confirm and cancel
 * clicks go to an optional ClickListenerInterface, and confirm passes the comma-joined agreement
 * version ids from checkIds. Agreement rows can open a WebActivity page or toggle their own check
 * state.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.WebActivity;
import com.dorratro.doctor.adapter.AgreementAdapter;
import com.dorratro.doctor.entity.AgreementListInfo;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.agreement.AgreementCheckBox;

import java.util.Collections;

/**
 * 隐私协议弹窗
 */
public class PrivacyAgreementDialog extends BaseDialog implements View.OnClickListener {
    TextView left_button;
    CommonShapeButton right_button;
    View view;
    TextView tvContent;
    private TextView tvTitle;
    Context context;
    private AgreementCheckBox layoutAgreement;
    RecyclerView mRecyclerView;
    private AgreementAdapter agreementAdapter;
    AgreementListInfo.DataBean agreement;
    private ClickListenerInterface clickListenerInterface;
    String url;
    boolean hideTitle;

    /**
     * Optional; onClick checks for null, so leaving it unset just closes the dialog without a
     * callback.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    /**
     * Used when an agreement is supplied; url stays null and hideTitle false, and setData takes
     * the agreement branch.
     */
    public PrivacyAgreementDialog(Context context,  AgreementListInfo.DataBean agreement) {
        super(context);
        this.context = context;
        this.agreement = agreement;
    }

    /**
     * Without an agreement: setData shows one agreement line linking to url, and hides the title
     * when hideTitle is true.
     */
    public PrivacyAgreementDialog(Context context, String url, Boolean hideTitle) {
        super(context);
        this.context = context;
        this.url = url;
        this.hideTitle = hideTitle;
    }


    @Override
    protected void init() {
        // Kept in the view field because initView looks up every child view from it.
        view = LayoutInflater.from(mContext).inflate(R.layout.privacy_agreement_dialog, null);
        setContentView(view);
        // Together with the empty onBackPressed, this keeps the dialog open until a button closes
        // it.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // Width is 90% of the screen width, truncated to int; for example, 1080 px gives 972 px.
        lp.width = (int) (d.widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void initView() {
        left_button = view.findViewById(R.id.left_button);
        right_button = view.findViewById(R.id.right_button);
        tvContent = view.findViewById(com.jalravo.imcommon.R.id.tv_content);
        tvTitle = view.findViewById(com.jalravo.imres.R.id.tv_title);
        layoutAgreement = view.findViewById(R.id.layout_agreement);
        mRecyclerView = view.findViewById(R.id.check_recycler);

        // agreementAdapter is created here and is used by setListener and isCheckAll, so those
        // must run after this.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        agreementAdapter = new AgreementAdapter();
        mRecyclerView.setAdapter(agreementAdapter);
    }

    @Override
    protected void setListener() {

        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);

        // Only views registered here raise child clicks; the listener below tells them apart by
        // id.
        agreementAdapter.addChildClickViewIds(R.id.layout_content, R.id.checkbox);
        agreementAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.layout_content){
                // Tapping the row's content opens that item's url and title in WebActivity instead
                // of toggling it.
                startWeb(agreementAdapter.getData().get(position).getUrl(),agreementAdapter.getData().get(position).getTitle() );
            }else if(view.getId() == R.id.checkbox){
                // Flips the item's stored flag and redraws only that row.
                boolean check = !agreementAdapter.getData().get(position).isCheck();
                agreementAdapter.getData().get(position).setCheck(check);
                agreementAdapter.notifyItemChanged(position);
            }
        });

        // A tap elsewhere on the row toggles the same flag as the checkbox.
        agreementAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean check = !agreementAdapter.getData().get(position).isCheck();
            agreementAdapter.getData().get(position).setCheck(check);
            agreementAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void setData() {
        if (agreement == null) {
            // Builds a one-entry list from url so the agreement line still has a link; tvContent
            // keeps whatever the layout gives it.
            AgreementListInfo.DataBean.AgreementInfo page = new AgreementListInfo.DataBean.AgreementInfo();
            page.title = "隐私协议";
            page.url = url;
            tvTitle.setText(page.title);
            tvTitle.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
            layoutAgreement.setAgreeData("本人确认并同意", Collections.singletonList(page), Color.parseColor("#FD9547"));
            return;
        }
        // An agreement gives the title, description and list; the list also feeds checkIds on
        // confirm.
        tvTitle.setText(agreement.getTitle());
        tvContent.setText(agreement.getDesc());
        layoutAgreement.setAgreeData("本人确认并同意", agreement.getList(), Color.parseColor("#FD9547"));
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.left_button:
                // Dismisses before calling btnNo, so the listener runs after the dialog is closed.
                dismiss();
                if (clickListenerInterface != null) {
                    clickListenerInterface.btnNo();
                }
                break;
            case R.id.right_button:
                // Only the layoutAgreement checkbox gates confirm, and the adapter rows' flags are
                // not consulted; otherwise a toast asks for agreement and the dialog stays open.
                if(layoutAgreement.isChecked()){
                    dismiss();
                    if(clickListenerInterface != null){
                        clickListenerInterface.doConfirm(checkIds());
                    }
                }else {
                    ToastUtil.INSTANCE.showCommonToast("请确认并同意协议");
                }


                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Starts WebActivity from the dialog's own context, passing "url" and "title" extras.
     */
    public void startWeb(String url, String title) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getContext().startActivity(intent);
    }

    /**
     * Returns true when every adapter row is checked and stops at the first unchecked one; an
     * empty list gives true.
     */
    public boolean isCheckAll(){
        boolean result = true;
        for(AgreementListInfo.DataBean.AgreementInfo itemInfo : agreementAdapter.getData()){
            if(!itemInfo.isCheck()){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Joins every agreement_version_id in the list with commas, whether checked or not, e.g. 3, 7
     * and 9 give "3,7,9"; an empty list, or no agreement, gives "".
     */
    private String checkIds(){
        StringBuilder stringBuilder = new StringBuilder();
        if (agreement == null) {
            return stringBuilder.toString();
        }
        // The comma goes after each id except the last, so there is no trailing separator.
        for(int i = 0; i < agreement.getList().size(); i++){
            stringBuilder.append(agreement.getList().get(i).getAgreement_version_id());
            if(i != agreement.getList().size()-1){
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    //自定义按钮接口
    public interface ClickListenerInterface {

        /**
         * ids is the string built by checkIds.
         */
        void doConfirm(String ids);

        void btnNo();

    }
}
