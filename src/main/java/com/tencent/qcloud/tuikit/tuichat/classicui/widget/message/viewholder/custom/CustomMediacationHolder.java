/*
 * Renders a service-package message card without a sale price: the package name, a struck-through
 * market price, and a read-only list of included items. The constructor caches the views and gives
 * the list a vertical LinearLayoutManager once. Each bind then fills the views from
 * CustomServicePackMessageBean and installs a new item adapter. It also makes the whole content
 * frame open a purchase page, and routes touches on the list to that frame, so tapping an item
 * counts as tapping the card.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.servicepack.CustomServicePackMessageBean;
import com.prinozo.libcommon.network.GlobalUrl;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.jalravo.imres.bean.ServicePackageInfo;

import java.util.List;

public class CustomMediacationHolder extends MessageContentHolder {
    public static final String TAG = "CustomOrderMessageHolder";
    private TextView tv_service_pack_name;
    private TextView tv_s_p_market_price;
    private RecyclerView rcv_select_service_pack_content;

    /**
     * The found views are kept for every later bind, and the layout manager is set only here, so a
     * bind only has to replace the list's adapter.
     */
    public CustomMediacationHolder(View itemView) {
        super(itemView);
        tv_service_pack_name = itemView.findViewById(R.id.tv_service_pack_name);
        tv_s_p_market_price = itemView.findViewById(R.id.tv_s_p_market_price);
        rcv_select_service_pack_content = itemView.findViewById(R.id.rcv_select_service_pack_content);
        rcv_select_service_pack_content.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext()));
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_mediacation;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // For any other message type, or a bean with no package info, nothing is set, so the views
        // and listeners keep whatever an earlier bind gave them.
        if (msg instanceof CustomServicePackMessageBean) {
            CustomServicePackMessageBean customServicePackMessageBean = (CustomServicePackMessageBean) msg;
            if (customServicePackMessageBean.getServicePackageInfo() != null) {
                ServicePackageInfo.BusinessDataDTO servicePackageInfo = customServicePackMessageBean.getServicePackageInfo();
                tv_service_pack_name.setText(servicePackageInfo.getService_package_name());
                // The market price is appended to a fixed label; for example, a value of 299 shows
                // as "市场价格 ¥ 299".
                tv_s_p_market_price.setText("市场价格 ¥ " + servicePackageInfo.getMarket_price());
                // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay
                // on for this text.
                tv_s_p_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                List<String> items = servicePackageInfo.getItems();
                // A fresh adapter wraps the bean's item list on every bind, and each row shows one
                // string; isEnabled returning false reports every row as disabled.
                CommonAdapter<String> stringCommonAdapter = new CommonAdapter<String>(TUIChatService.getAppContext(), R.layout.item_my_service_pack_content, items) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.tv_service_product_name, item);
                    }

                    @Override
                    protected boolean isEnabled(int position) {
                        return false;
                    }
                };
                rcv_select_service_pack_content.setAdapter(stringCommonAdapter);
                rcv_select_service_pack_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return v.onTouchEvent(event);
                    }
                });

                msgContentFrame.setClickable(true);
                msgContentFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Bundle param = new Bundle();
                        // The id goes in as a query parameter; for example, id 42 gives
                        // SERVICEPACK_BUY_URL followed by "?doc_open_package_id=42", using the
                        // package info captured when the message was bound.
                        param.putString("url", GlobalUrl.SERVICEPACK_BUY_URL + "?doc_open_package_id=" + servicePackageInfo.getService_package_opened_id());
                        // String.valueOf turns a null package name into the text "null" instead of
                        // failing.
                        param.putString("title", String.valueOf(servicePackageInfo.getService_package_name()));
                        TUICore.startActivity(TUIChatService.getAppContext(), "H5Activity", param);
                    }
                });

                // This listener is installed last and replaces the one set above. Every touch on
                // the list goes to the content frame, so tapping an item fires the frame's click
                // and opens the purchase page.
                rcv_select_service_pack_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {// recyclerview 不响应点击事件
                        return msgContentFrame.onTouchEvent(motionEvent);
                    }
                });
            }
        }
    }
}
