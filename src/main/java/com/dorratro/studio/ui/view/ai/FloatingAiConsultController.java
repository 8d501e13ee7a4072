/*
 * Manages one floating button on an activity's root view. attach builds it once, setType records
 * whether the current tab wants it, and update shows it only when the type is not TYPE_NONE and
 * the static closed flag is unset. Because closed is static, every controller in the process
 * shares it until resetCloseState clears it. A tap opens a one-to-one TUIKit chat with the
 * customer service user id from Session's IM config.
 */
package com.dorratro.studio.ui.view.ai;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.tencent.qcloud.tuicore.TUICore;

/**
 * The floating consult button of the main screen: shown over the home and workbench tabs, it
 * opens the consult chat with the service account from the IM config. Its close mark hides it for
 * the rest of the app session (resetCloseState, called when the app exits, shows it again).
 */
public class FloatingAiConsultController {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_WORKBENCH = 2;

    /**
     * Static, so a close on one screen hides the button on every screen; only resetCloseState
     * clears it.
     */
    private static boolean closed;

    private final Activity activity;
    private FrameLayout floatView;
    private int type = TYPE_NONE;

    public FloatingAiConsultController(Activity activity) {
        this.activity = activity;
    }

    public static void resetCloseState() {
        closed = false;
    }

    /** Home and workbench tabs carry the button; the other tabs don't. */
    public int resolveTypeByTabTitle(String tabTitle) {
        // Exact match on the title text. Any other title, null included, gives TYPE_NONE.
        if ("科室".equals(tabTitle)) {
            return TYPE_HOME;
        }
        if ("工作台".equals(tabTitle)) {
            return TYPE_WORKBENCH;
        }
        return TYPE_NONE;
    }

    public void attach(ViewGroup root) {
        // A second attach is ignored while a view exists; call detach first to place the button on
        // a different root.
        if (floatView != null) {
            return;
        }
        floatView = new FrameLayout(activity);
        TextView button = new TextView(activity);
        button.setText("AI");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#1A73E8"));
        button.setBackground(circle);
        button.setOnClickListener(v -> openConsult());
        floatView.addView(button, new FrameLayout.LayoutParams(dp(52), dp(52), Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            closed = true;
            update();
        });
        floatView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The 64 dp container around the 52 dp button leaves room for the close mark in its top
        // end corner.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dp(64), dp(64));
        root.addView(floatView, params);
        // Placed by translation. x puts the left edge 72 dp from the screen's right edge, and
        // since the view is 64 dp wide that leaves about 8 dp. y is 60% of screen height, so a
        // 2000 px screen gives 1200 px.
        floatView.setTranslationX(activity.getResources().getDisplayMetrics().widthPixels - dp(72));
        floatView.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels * 0.6f);
        // Applies the current type and closed flag at once, so a setType made before attach still
        // takes effect.
        update();
    }

    public void detach() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the view had no parent, so the next attach builds a fresh view.
        floatView = null;
    }

    public void setType(int type) {
        // Safe to call before attach: update does nothing until floatView exists, and attach
        // applies the stored type.
        this.type = type;
        update();
    }

    private void update() {
        if (floatView != null) {
            floatView.setVisibility(type != TYPE_NONE && !closed ? View.VISIBLE : View.GONE);
        }
    }

    private void openConsult() {
        ImConfigReturn.DataBean imConfig = Session.getInstance().getImConfig();
        // With no config or an empty service user id, the tap does nothing.
        if (imConfig == null || TextUtils.isEmpty(imConfig.customer_service_user_id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(TUIConstants.TUIChat.CHAT_TYPE, V2TIMConversation.V2TIM_C2C);
        bundle.putString(TUIConstants.TUIChat.CHAT_ID, imConfig.customer_service_user_id);
        bundle.putString(TUIConstants.TUIChat.CHAT_NAME, "AI咨询");
        TUICore.startActivity(activity, "TUIC2CChatActivity", bundle);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
