/*
 * Renders chat messages whose payload is a JSON custom element, choosing a card layout from the
 * payload's "businessID" string. layoutVariableViews decodes the payload, or the message extra
 * when the payload is empty, into a Gson map and calls one draw method per business type; unknown
 * types fall back to plain text or an update-version card. Every draw method first resizes the
 * inherited msgContentFrame and msgContentLinear, inflates a fresh card, then calls
 * addMessageContentView, which hides the other content so only that card shows. Taps open web
 * pages, activities looked up by name through TUICore, or a live-room service call.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.page.activity.CommonWebActivity;
import com.prinozo.libcommon.utils.AppGlobal;
import com.prinozo.libcommon.utils.CommonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.jalravo.imres.bean.ConsultationRecord;
import com.jalravo.imres.bean.DiagnosisCard;
import com.jalravo.imres.bean.ServicePackageInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound once per message row by the message list; all layout changes go to the inherited row views
 * (msgContentFrame, msgContentLinear, rightGroupLayout, rootView), so each draw method sets the
 * widths it needs rather than relying on earlier values.
 */
public class CustomMessageHolder extends MessageContentHolder {

    /**
     * The message of the latest bind, overwritten on every layoutVariableViews call, including a
     * null message.
     */
    private TUIMessageBean mMessageInfo;

    private int mPosition;
    public static final String TAG = "CustomMessageHolder";
    private TextView msgBodyText;
    /**
     * Shared parser: layoutVariableViews always replaces it, and the consultation-record and
     * diagnosis-card methods create it only if it is still null.
     */
    private Gson gson;

    /**
     * msgBodyText is looked up in the item view once here and reused by the fallback branch, which
     * moves it into msgContentFrame on demand.
     */
    public CustomMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
    }

    /**
     * Layout resource handed to the base holder for the variable content area; the business cards
     * below are inflated separately and added on top of it.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    private boolean isShowMutiSelect = false;//是否显示多选消息

    /**
     * Routing works in three steps: decode the JSON payload to a map, read "businessID" from it,
     * and call the draw method for that type. A message whose payload fails to parse, has no
     * "businessID" or has a non-string one always ends in the fallback branch at the bottom.
     */
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        mMessageInfo = msg;
        mPosition = position;

        if (msg == null) {
            return;
        }

        HashMap customEntity = null;
        // Decodes the custom element's raw bytes with the platform default charset; an empty
        // result means the JSON lives in the message extra instead.
        String dataStr = new String(mMessageInfo.getV2TIMMessage().getCustomElem().getData());
        gson = new Gson();
        try {
            if (TextUtils.isEmpty(dataStr)) {
                // Gson returns null for a null input string, so a message with neither payload nor
                // extra leaves customEntity null rather than throwing.
                customEntity = gson.fromJson(mMessageInfo.getExtra(), HashMap.class);
            } else {
                customEntity = gson.fromJson(dataStr, HashMap.class);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and treated like a missing payload, which later routes the
            // message to the fallback text view.
            customEntity = null;
            TUIChatLog.e("MessageCustomHolder", " getCustomJsonMap error ");
        }

        Object businessIdObj;
        if (customEntity != null) {
            businessIdObj = customEntity.get("businessID");
        } else {
            businessIdObj = null;
        }
        String businessID;
        // Only a string value counts; a numeric businessID, which Gson would decode as a Double,
        // becomes null and so matches no branch.
        if (businessIdObj instanceof String) {
            businessID = (String) businessIdObj;
        } else {
            businessID = null;
        }


        //服务包消息
        if (TextUtils.equals(businessID, "CustomSPConsultation")){
            // Each business type maps to one draw method. Several types share drawTextMessage, and
            // some methods receive the raw message because they re-read the payload or the extra
            // themselves.
            drawCustomSPConsultation(customEntity, position);
        }else if (TextUtils.equals(businessID,"CustomServicePackage")) {
            drawCustomServicePackMessage(customEntity, position);
        }
        //系统消息
        else if (TextUtils.equals(businessID,"CustomTeachingArticles")) {
            drawCustomHelloMessage(msg, position);
        } else if (TextUtils.equals(businessID,"CustomAgreementText")) {
            drawSystemMessage(msg, position);
        }//自定义业务消息(用文本消息来对待，需要提取里面的文本)
        else if (TextUtils.equals(businessID,"CustomConsultationFinish")) {
            // CustomConsultationFinish, CustomTextMessage, CustomMemberConsultation and
            // CustomAppTextMessage all render as the same centered full-width text from the
            // "message" key.
            drawTextMessage(customEntity, position);
        }else if (TextUtils.equals(businessID, "CustomPrivateLetter")) {
            drawPrivateMessage(customEntity, position);
        }else if (TextUtils.equals(businessID, "CustomHealthReport")) {
            drawHealthReportMessage(customEntity, position);
        }else if (TextUtils.equals(businessID, "group_live")) {//直播
            drawLiveMessage(msg, position);
        }else if (TextUtils.equals(businessID,  "CustomDiagnosisCard")) {
            drawDiagnosisCardMessage(customEntity, position);
        }  else if (TextUtils.equals(businessID,  "CustomConsultationRecord")) {
            drawConsultationRecordMessage(msg, position);
        }//原始文本消息
        else if (TextUtils.equals(businessID, "CustomTextMessage")) {
            drawTextMessage(customEntity, position);
        }else if (TextUtils.equals(businessID, "CustomMemberConsultation")) {
            drawTextMessage(customEntity, position);
        }else if (TextUtils.equals(businessID, "CustomAppTextMessage")) {
            drawTextMessage(customEntity, position);
        } else if (TextUtils.equals(businessID,"CustomMealCheckinFinish")) {
            drawMealCheckinFinishMessage(msg, position);
        }else {
            // Fallback for unknown or unparsable types: the frame is emptied and the shared
            // msgBodyText is re-attached so it is the only visible content.
            msgContentFrame.removeAllViews();
            // A View can have only one parent; adding it while still attached elsewhere throws
            // IllegalStateException, so it is detached from wherever an earlier bind left it.
            if (msgBodyText.getParent() != null) {
                ((ViewGroup) msgBodyText.getParent()).removeView(msgBodyText);
            }
            msgContentFrame.addView(msgBodyText);
            msgBodyText.setVisibility(View.VISIBLE);
            if (msg.getExtra() != null) {

                // When the extra equals the custom_msg string resource, a card with an update
                // button is shown instead of text; its button routes through ARouter to the about
                // screen.
                if (TextUtils.equals(TUIChatService.getAppContext().getString(R.string.custom_msg),msg.getExtra().toString())) {
                    LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
                    contentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msgContentFrame.setLayoutParams(contentParam);
                    View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.layout_update_version,null,false);
                    view1.findViewById(R.id.tv_update).setOnClickListener(view -> ARouter.getInstance().build("/app/activity/AboutActivity").navigation());
                    addMessageContentView(view1);
                    // Returning here skips the font, color and checkbox handling below, which
                    // applies only to the plain-text view.
                    return;
                }

                msgBodyText.setText(msg.getExtra().toString());
            }

            // A value of 0 means the property is unset, so the text view keeps its layout default;
            // for example a font size of 0 leaves the XML size in place.
            if (properties.getChatContextFontSize() != 0) {
                msgBodyText.setTextSize(properties.getChatContextFontSize());
            }
            if (msg.isSelf()) {
                if (properties.getRightChatContentFontColor() != 0) {
                    msgBodyText.setTextColor(properties.getRightChatContentFontColor());
                }
            } else {
                if (properties.getLeftChatContentFontColor() != 0) {
                    msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
                }
            }
            if (isShowMutiSelect) {
                mMutiSelectCheckBox.setVisibility(View.VISIBLE);
            }else {
                mMutiSelectCheckBox.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Renders the "message" string in a wrap-width text bubble and then replaces the frame
     * background with the doctor bubble drawable.
     */
    private void drawPrivateMessage(HashMap customEntity, int position) {
        String text = (String) customEntity.get("message");
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);

        // A new text view is inflated rather than reusing msgBodyText, so the fallback view keeps
        // whatever parent it had.
        View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.message_adapter_content_text, null, false);
        TextView textMsg = view1.findViewById(R.id.msg_body_tv);
        textMsg.setText(text);
        addMessageContentView(view1);
        // The background is applied after the card is added, so it is the frame's drawable and not
        // the card's.
        msgContentFrame.setBackgroundResource(R.drawable.chat_doctor_bg);
    }

    /**
     * Fills a health-report card from the nested "businessData" map; a tap opens the report URL in
     * CommonWebActivity under the report title.
     */
    private void drawHealthReportMessage(HashMap customEntity, int position) {
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);
        View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.message_adapter_health_report, null, false);
        try {
            // Gson decodes nested JSON objects inside an untyped HashMap as LinkedTreeMap, which
            // is why this cast works.
            LinkedTreeMap businessDataEntityMap = (LinkedTreeMap) customEntity.get("businessData");
            String url = (String) businessDataEntityMap.get("healthReportUrl");
            String title = (String) businessDataEntityMap.get("healthReportTitle");
            String project = (String) businessDataEntityMap.get("healthReportProject");
            String addr = (String) businessDataEntityMap.get("healthReportAddr");
            String date = (String) businessDataEntityMap.get("healthReportDate");
            ((TextView) view.findViewById(R.id.tv_tip2)).setText(project);
            ((TextView) view.findViewById(R.id.tv_detection_place)).setText(addr);
            ((TextView) view.findViewById(R.id.tv_detection_time)).setText(date);
            // url and title are captured when the card is built; the listener reads those copies,
            // not the map.
            view.findViewById(R.id.tv_detail).setOnClickListener(view1 -> {
                Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
            });
        } catch (Exception e) {

        }
        // The card is added even when reading businessData failed above, in which case it shows
        // its layout defaults and has no click action.
        addMessageContentView(view);
    }

    /**
     * Full-width text notice: both frame and linear are set to MATCH_PARENT, and both avatars are
     * hidden so the text spans the row.
     */
    private void drawTextMessage(HashMap customEntity, int position) {
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentLinear.setLayoutParams(contentParams);
        View viewUserIcon;
        // Both avatar ids are looked up inside rightGroupLayout and hidden whatever the sender
        // side, so neither avatar shows.
        viewUserIcon = rightGroupLayout.findViewById(R.id.left_user_icon_view);
        viewUserIcon.setVisibility(View.GONE);
        viewUserIcon = rightGroupLayout.findViewById(R.id.right_user_icon_view);
        viewUserIcon.setVisibility(View.GONE);
        View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.layout_text, null, false);
        TextView textMsg = view1.findViewById(R.id.tv);
        textMsg.setText((String) customEntity.get("message"));
        addMessageContentView(view1);
    }

    /**
     * Reuses the diagnosis-card layout for a consultation summary, reading the JSON from the
     * message extra rather than the custom payload. A tap opens DiagnosisPreviewActivity with the
     * record's service_performance_id.
     */
    private void drawConsultationRecordMessage(TUIMessageBean tuiMessageBean, int position) {
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentParam.gravity = Gravity.RIGHT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);
        // Added before the fields are filled, so the card is visible even when parsing below
        // fails.
        View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.layout_diagnosis_card, null, false);
        addMessageContentView(view1);
        TextView name = view1.findViewById(R.id.tv_name);
        TextView diagnosis = view1.findViewById(R.id.tv_diagnosis);
        TextView tv_title = view1.findViewById(R.id.tv_title);
        TextView nametv = view1.findViewById(R.id.tv_name_title);
        TextView diagnosiTv = view1.findViewById(R.id.tv_diagnosis_title);
        // The extra is parsed twice: once with JSONObject to check for the "businessData" key, and
        // once with Gson into the typed ConsultationRecord that supplies the field values.
        String dataStr = new String(tuiMessageBean.getExtra());
        if (gson == null) {
            gson = new Gson();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dataStr);
            // JSONObject.get throws JSONException when the key is absent, which jumps to the catch
            // and leaves the card without labels or a click listener.
            Object businessDataEntityMap = jsonObject.get("businessData");
            ConsultationRecord diagnosisCard = gson.fromJson(dataStr, ConsultationRecord.class);
            if (businessDataEntityMap != null) {
                // The fixed labels overwrite the diagnosis-card titles so the same layout reads as
                // a consultation summary.
                tv_title.setText("咨询小结");
                nametv.setText("拟诊断：");
                diagnosiTv.setText("主诉：");
                name.setText(TextUtils.isEmpty(diagnosisCard.businessData.quasi_diagnosis) ? "" : diagnosisCard.businessData.quasi_diagnosis);
                diagnosis.setText(TextUtils.isEmpty(diagnosisCard.businessData.chief_complaint) ? "" : diagnosisCard.businessData.chief_complaint);
            }
            // The listener reads diagnosisCard on each tap, so the id comes from the parse done at
            // bind time.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", diagnosisCard.businessData.service_performance_id);
                    TUICore.startActivity(TUIChatService.getAppContext(), "DiagnosisPreviewActivity", bundle);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a DiagnosisCard by hand from the nested "businessData" map, showing patient and
     * quasi-diagnosis; a tap opens DiagnosisPreviewActivity with the stored id.
     */
    private void drawDiagnosisCardMessage(HashMap customEntity, int position) {
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);
        View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.layout_diagnosis_card, null, false);
        addMessageContentView(view1);
        TextView name = view1.findViewById(R.id.tv_name);
        TextView diagnosis = view1.findViewById(R.id.tv_diagnosis);
        // Nested JSON objects arrive as LinkedTreeMap because Gson decoded the payload into an
        // untyped HashMap.
        LinkedTreeMap businessDataEntityMap = (LinkedTreeMap) customEntity.get("businessData");
        if (gson == null) {
            gson = new Gson();
        }
        DiagnosisCard diagnosisCard = new DiagnosisCard();
        diagnosisCard.businessData = new DiagnosisCard.BusinessDataBean();
        // The id is stored in businessID, not in businessData, and the string concatenation
        // converts whatever type Gson produced for service_performance_id.
        diagnosisCard.businessID = businessDataEntityMap.get("service_performance_id") + "";
        diagnosisCard.businessData.visit_patient = (String) businessDataEntityMap.get("visit_patient");
        diagnosisCard.businessData.quasi_diagnosis = (String) businessDataEntityMap.get("quasi_diagnosis");
        // A separate final reference lets the anonymous listener below capture the card.
        DiagnosisCard finalDiagnosisCard = diagnosisCard;
        try {
            if (diagnosisCard.getBusinessData() != null) {
                name.setText(diagnosisCard.getBusinessData().getVisit_patient());
                diagnosis.setText(diagnosisCard.getBusinessData().getQuasi_diagnosis());
            }
        } catch (Exception e) {

        }
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", finalDiagnosisCard.businessID);
                TUICore.startActivity(TUIChatService.getAppContext(), "DiagnosisPreviewActivity", bundle);
            }
        });
    }

    /**
     * Shows a centered system notice with both avatars hidden; unlike drawTextMessage, only the
     * frame width is changed here, and msgContentLinear keeps its current width.
     */
    private void drawSystemMessage(TUIMessageBean tuiMessageBean, int position) {
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentFrame.setLayoutParams(contentParam);
        View viewUserIcon;
        viewUserIcon = rightGroupLayout.findViewById(R.id.left_user_icon_view);
        viewUserIcon.setVisibility(View.GONE);
        viewUserIcon = rightGroupLayout.findViewById(R.id.right_user_icon_view);
        viewUserIcon.setVisibility(View.GONE);
        // The notice text comes from the "systemTips" key of the app's private shared preferences,
        // with a built-in default when the key is absent.
        View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.layout_system, null, false);
        ((TextView)view1.findViewById(R.id.tv)).setText(AppGlobal.getApplication().getSharedPreferences("sp_ckdcloud",Context.MODE_PRIVATE).getString("systemTips","患者情况不再适用于线上干预时，请及时提醒患者到线下机构进行就诊"));
        addMessageContentView(view1);
    }


    /**
     * Hides every direct child of rootView; callers then attach or reveal only the view they need.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            View view = ((RelativeLayout) rootView).getChildAt(i);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Places a view directly in rootView after hiding the rest; removing it first moves an already
     * attached view to the end instead of adding it twice.
     */
    public void addMessageItemView(View view) {
        hideAll();
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    /**
     * Common last step of every draw method: the card becomes the only visible child of
     * msgContentFrame. The earlier children stay attached but GONE, so a later bind can reuse or
     * remove them.
     */
    public void addMessageContentView(View view) {
        hideAll();
        if (view != null) {
            // Existing frame children are hidden, not removed, so the fallback branch's
            // msgBodyText survives for later binds.
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            // Removing the card first keeps a card that is already a child of this frame from
            // throwing when re-added; for a freshly inflated card the remove does nothing.
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }

    /**
     * 服务包预约消息
     */
    private void drawCustomSPConsultation(HashMap<String, Object> customEntity, int position) {
        // Full-width booking notice with both avatars hidden, showing the "message" string in the
        // consultation layout.
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        msgContentLinear.setLayoutParams(contentParams);
        View viewUserIcon;
        viewUserIcon = rightGroupLayout.findViewById(R.id.left_user_icon_view);
        viewUserIcon.setVisibility(View.GONE);
        viewUserIcon = rightGroupLayout.findViewById(R.id.right_user_icon_view);
        viewUserIcon.setVisibility(View.GONE);
        View view1 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.message_adapter_content_sp_consultation, null, false);
        TextView textMsg = view1.findViewById(R.id.tv);
        textMsg.setText((String) customEntity.get("message"));
        addMessageContentView(view1);
    }

    /**
     * Service-package card: name, price, a struck-through market price and a list of item names. A
     * tap anywhere, including on the list, opens the purchase page in H5Activity.
     */
    private void drawCustomServicePackMessage(HashMap<String, Object> customEntity, int position) {
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);
        View view2 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.message_adapter_content_service_pack, null, false);
        TextView tv_service_pack_name = view2.findViewById(R.id.tv_service_pack_name);
        TextView tv_price = view2.findViewById(R.id.tv_price);
        TextView tv_s_p_market_price = view2.findViewById(R.id.tv_s_p_market_price);
        RecyclerView serviceProductRecyclerView = view2.findViewById(R.id.rcv_select_service_pack_content);
        serviceProductRecyclerView.setLayoutManager(new LinearLayoutManager(TUIChatService.getAppContext()));
        // The nested map becomes the typed DTO by going through JSON again; a missing
        // "businessData" serialises to "null", Gson reads that back as null, and the card is added
        // unfilled and without a click action.
        LinkedTreeMap businessDataEntityMap = (LinkedTreeMap) customEntity.get("businessData");

        ServicePackageInfo.BusinessDataDTO businessDataDTO = new Gson()
                .fromJson(new Gson().toJson(businessDataEntityMap),ServicePackageInfo.BusinessDataDTO.class);
        if (businessDataDTO != null){
            tv_service_pack_name.setText(businessDataDTO.getService_package_name());
            tv_price.setText("¥ " + businessDataDTO.getPrice());
            tv_s_p_market_price.setText("市场价格 ¥ " + businessDataDTO.getMarket_price());
            // Sets the whole flag set at once, so any other paint flags are cleared and only
            // strike-through and anti-aliasing remain.
            tv_s_p_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            CommonAdapter commonAdapter = new CommonAdapter<String>(TUIChatService.getAppContext(), R.layout.item_my_service_pack_content, businessDataDTO.getItems()) {

                // Returning false for every view type stops list rows from taking clicks
                // themselves, so taps reach the card handler.
                @Override
                protected boolean isEnabled(int viewType) {
                    return false;
                }

                @Override
                protected void convert(ViewHolder viewHolder, String s, int position) {
                    viewHolder.setText(R.id.tv_service_product_name,s);
                }
            };

            serviceProductRecyclerView.setAdapter(commonAdapter);
            view2.setClickable(true);
            view2.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The opened-package id is appended as the only query parameter; an id of 12, for
                // example, gives the base URL followed by "?doc_open_package_id=12".
                bundle.putString("url", GlobalUrl.SERVICEPACK_BUY_URL + "?doc_open_package_id=" + businessDataDTO.getService_package_opened_id());
                bundle.putString("title", String.valueOf(businessDataDTO.getService_package_name()));
                TUICore.startActivity(TUIChatService.getAppContext(), "H5Activity", bundle);
            });
            // Touches on the inner list are forwarded to the card's own onTouchEvent, so a tap on
            // an item row triggers the card click as well.
            serviceProductRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return view2.onTouchEvent(event);
                }
            });
        }
        // Called even when the DTO was null, so a card always replaces the previous content.
        addMessageContentView(view2);
    }

    //文章系统消息
    private void drawCustomHelloMessage(TUIMessageBean tuiMessageBean, int position) {
        // Article or video card. It re-parses the payload itself, with no JSON error handling, and
        // picks video or article styling from "articleTypeStr"; a tap opens "articleLink" in
        // CommonWebActivity.
        LinearLayout.LayoutParams contentParam = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        contentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentFrame.setLayoutParams(contentParam);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);
        final View view2 = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.article_custom_message_layout,
                null, false);
        addMessageContentView(view2);
        TextView textType = view2.findViewById(R.id.tv_title);
        TextView textTitle = view2.findViewById(R.id.tv_content);
        TextView textFrom = view2.findViewById(R.id.tv_source);
        TextView line1 = view2.findViewById(R.id.tv_line1);
        View rlCover = view2.findViewById(R.id.rl_cover);
        View rlVideoCover = view2.findViewById(R.id.rl_video_cover);
        ImageView iv = (ImageView) view2.findViewById(R.id.iv);
        ImageView ivVideo = (ImageView) view2.findViewById(R.id.iv_video);
        ImageView ivPlayIcon = view2.findViewById(R.id.iv_play_icon);
        // Same payload-or-extra rule as layoutVariableViews: an empty custom payload means the
        // JSON is read from the extra.
        final String dataStr = new String(tuiMessageBean.getV2TIMMessage().getCustomElem().getData());
        HashMap customEntity;
        if (TextUtils.isEmpty(dataStr)) {
            customEntity = new Gson().fromJson(tuiMessageBean.getExtra(), HashMap.class);
        } else {
            customEntity = new Gson().fromJson(dataStr, HashMap.class);
        }
        String articleTitleStr = "", articleSourceStr = "", articleTypeStr = "", articleImageStr = "", articleLinkStr = "";
        if (customEntity != null) {
            articleTypeStr = (String) customEntity.get("articleTypeStr");
            articleTitleStr = (String) customEntity.get("articleTitleStr");
            articleSourceStr = (String) customEntity.get("articleSourceStr");
            articleImageStr = (String) customEntity.get("articleImageStr");
            articleLinkStr = (String) customEntity.get("articleLink");
        }
        textType.setText(articleTypeStr);
        textTitle.setText(articleTitleStr);
        textFrom.setText("内容来源:" + (TextUtils.isEmpty(articleSourceStr) ? "未知" : articleSourceStr));
        textFrom.setVisibility(View.GONE);
        final String finalArticleLinkStr = articleLinkStr;
        // An empty type or either of the two video labels selects video styling; any other value
        // is shown as an article.
        if (TextUtils.isEmpty(articleTypeStr) || "视频".equals(articleTypeStr) || "推荐视频".equals(articleTypeStr)) {
            // 视频
            textType.setVisibility(View.VISIBLE);
            // The type label is always replaced with the fixed video label, whatever the payload
            // said.
            textType.setText("推荐视频");
            if (line1 != null) {
                line1.setVisibility(View.GONE);
            }
            textTitle.setVisibility(View.GONE);
            if (rlCover != null) {
                rlCover.setVisibility(View.GONE);
            }
            if (rlVideoCover != null) {
                rlVideoCover.setVisibility(View.VISIBLE);
            }
            // 设置背景为透明
            msgContentFrame.setBackground(null);
            // msgContentFrame设置padding为0
            msgContentFrame.setPadding(0, 0, 0, 0);
            // In video mode the bubble background and padding are removed and the card's own
            // container is given a white rounded background with an 8dp corner radius instead.
            View parent = (View) textType.getParent();
            parent.setPadding(0, 0, 0, 0);
            // 获得GradientDrawable对象
            GradientDrawable myGrad = new GradientDrawable();
            // 设置圆角值，参数radius就是圆角的弧度
            myGrad.setCornerRadius(ScreenUtil.dip2px(8));
            myGrad.setColor(Color.WHITE);
            parent.setBackground(myGrad);
            // textType's parent is cast to MarginLayoutParams, so the layout must keep textType
            // inside a ViewGroup whose params support margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textType.getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dip2px(10);
            layoutParams.topMargin = ScreenUtil.dip2px(8);
            textType.setLayoutParams(layoutParams);
            if (ivVideo != null) {
                // The listener returns false in both callbacks, which in Glide lets the target
                // apply the result or error as usual; the last argument sets the corner radius to
                // 8dp.
                GlideEngine.loadCornerImageWithoutPlaceHolder(ivVideo, CommonUtil.getResourceBaseUrl(articleImageStr), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, ScreenUtil.dip2px(8));
            }
        } else {
            // 文章
            textType.setVisibility(View.GONE);
            if (line1 != null) {
                line1.setVisibility(View.GONE);
            }
            // Article mode shows only the title, capped at three lines with a trailing ellipsis,
            // next to the cover image.
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setMaxLines(3);
            textTitle.setEllipsize(TextUtils.TruncateAt.END);
            if (rlCover != null) {
                rlCover.setVisibility(View.VISIBLE);
            }
            if (rlVideoCover != null) {
                rlVideoCover.setVisibility(View.GONE);
            }
            if (ivPlayIcon != null) {
                ivPlayIcon.setVisibility(View.GONE);
            }
            // 设置对应的padding
            View parent = (View) textType.getParent();
            // Restores inner padding and clears the background on the card container, undoing the
            // values the video branch sets on the same views.
            parent.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10));
            // 设置背景透明
            parent.setBackground(null);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textType.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            textType.setLayoutParams(layoutParams);
            if (iv != null) {
                // The cover image is loaded fit-center with 4dp corners; the image path is
                // resolved to a full URL through CommonUtil.getResourceBaseUrl.
                GlideEngine.loadFitCenterCornerImageWithoutPlaceHolder(iv, CommonUtil.getResourceBaseUrl(articleImageStr), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, ScreenUtil.dip2px(4));
            }
        }

        view2.setClickable(true);
        // The link is captured at bind time; FLAG_ACTIVITY_NEW_TASK is needed because the activity
        // is started from the application context, not from an Activity.
        view2.setOnClickListener(v -> {
            Intent intent = new Intent(TUIChatService.getAppContext(), CommonWebActivity.class);
            intent.putExtra("url", finalArticleLinkStr);
            intent.putExtra("title", "患教文章");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TUIChatService.getAppContext().startActivity(intent);
        });
    }

    /**
     * Live-room card of fixed 220dp width aligned to the end, with a bubble background chosen by
     * sender side. A tap asks TUILiveService to join the room as audience.
     */
    private void drawLiveMessage(TUIMessageBean msg, int position) {
        ViewGroup.LayoutParams contentParams = msgContentLinear.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentLinear.setLayoutParams(contentParams);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        // dip2px converts density-independent pixels, so the card keeps the same physical width on
        // every screen density.
        params.width = ScreenUtil.dip2px(220);
        params.gravity = Gravity.END;
        msgContentFrame.setLayoutParams(params);
        if (msg.isSelf()) {
            msgContentFrame.setBackgroundResource(R.drawable.chat_right_live_group_bg);
        } else {
            msgContentFrame.setBackgroundResource(R.drawable.chat_left_live_group_bg);
        }

        // INVISIBLE rather than GONE hides the read marker but keeps its space in the layout.
        isReadText.setVisibility(View.INVISIBLE);
        String dataStr = new String(msg.getV2TIMMessage().getCustomElem().getData());
        // Reads the custom payload directly with no extra fallback; a payload that decodes to null
        // returns after the bubble was styled but before any card is added.
        HashMap map = new Gson().fromJson(dataStr, HashMap.class);
        if (map == null) {
            return;
        }
        String anchorName = (String) map.get("anchorName");
        String anchorId = (String) map.get("anchorId");
        String roomName = (String) map.get("roomName");
        // Gson decodes every JSON number in an untyped map as Double, so roomStatus is cast to
        // Double and may be null when absent.
        Double roomStatus = (Double) map.get("roomStatus");
        // The Double goes through its string form and back, then is truncated to int: a roomId of
        // 1234 arrives as 1234.0, becomes "1234.0", and ends as 1234.
        int roomId = Double.valueOf(String.valueOf(map.get("roomId"))).intValue();
        String roomCover = (String) map.get("coverPic");
        View view = LayoutInflater.from(TUIChatService.getAppContext()).inflate(R.layout.message_adapter_content_trtc, null, false);
        addMessageContentView(view);
        TextView liveName = view.findViewById(R.id.msg_tv_live_name);
        TextView liveStatus = view.findViewById(R.id.msg_tv_live_status);

        // Title fallback order: anchor name, then anchor id, each inside the live_group_user_live
        // template, and only then the bare room name.
        if (!TextUtils.isEmpty(anchorName)) {
            liveName.setText(TUIChatService.getAppContext().getString(R.string.live_group_user_live, anchorName));
        } else if (!TextUtils.isEmpty(anchorId)) {
            liveName.setText(TUIChatService.getAppContext().getString(R.string.live_group_user_live, anchorId));
        } else {
            liveName.setText(roomName);
        }

        // A status of 1 shows the streaming label and any other number shows the ended label; a
        // missing status leaves the layout default.
        if (roomStatus != null) {
            liveStatus.setText(getString(roomStatus.intValue() == 1 ?
                    R.string.live_group_live_streaming : R.string.live_group_live_end));
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover picture URL is sent both as the cover and as the pusher avatar, and
                // CDN playback is always requested off.
                HashMap<String, Object> params = new HashMap<>();
                params.put("roomName", roomName);
                params.put("roomId", roomId);
                params.put("groupId", msg.getGroupId());
                params.put("use_cdn_play", false);
                params.put("anchorId", anchorId);
                params.put("pusherName", anchorName);
                params.put("coverPic", roomCover);
                params.put("pusherAvatar", roomCover);
                TUICore.callService("TUILiveService", "methodStartAudience", params);
            }
        });

        // Returning false leaves the long press unconsumed, so it is still passed on for other
        // handling.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Resolves a string resource through the application context held by TUIChatService.
     */
    private String getString(int resId) {
        return TUIChatService.getAppContext().getString(resId);
    }

    /**
     * Delegates to a separate holder built on the same item view, which binds this message in
     * place of this class.
     */
    private void drawMealCheckinFinishMessage(TUIMessageBean tuiMessageBean, int position) {
        CustomMealCheckinFinishHolder holder = new CustomMealCheckinFinishHolder(this.itemView);
        holder.layoutVariableViews(tuiMessageBean, position);
    }
}
