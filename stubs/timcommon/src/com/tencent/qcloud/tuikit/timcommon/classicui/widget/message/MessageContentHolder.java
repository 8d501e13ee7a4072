// Stand-in for TUIKit TIMCommon (not served): a chat row: bubble frames holding the message type's own layout.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout rootView;
    public final LinearLayout msgContentLinear;
    public final LinearLayout msgareaAndReply;
    public final FrameLayout msgContentFrame;

    /** Builds root > msgContentLinear > msgareaAndReply > msgContentFrame inside itemView and
     *  inflates the type's layout (getVariableLayout) into msgContentFrame. */
    public MessageContentHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        rootView = new RelativeLayout(context);
        msgContentLinear = new LinearLayout(context);
        msgContentLinear.setOrientation(LinearLayout.VERTICAL);
        msgareaAndReply = new LinearLayout(context);
        msgareaAndReply.setOrientation(LinearLayout.VERTICAL);
        msgContentFrame = new FrameLayout(context);
        msgareaAndReply.addView(msgContentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgContentLinear.addView(msgareaAndReply, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(msgContentLinear, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public void layoutViews(TUIMessageBean msg, int position) {
        setGravity(!msg.isSelf());
        layoutVariableViews(msg, position);
    }

    /** Places the bubble on the left (others' messages) or the right (own). */
    protected void setGravity(boolean isLeft) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        params.removeRule(isLeft ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);
        params.addRule(isLeft ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);
        msgContentLinear.setLayoutParams(params);
    }

    public void setMessageBubbleZeroPadding() {
        msgareaAndReply.setPadding(0, 0, 0, 0);
    }

    public void setMessageBubbleBackground(int resID) {
        msgareaAndReply.setBackgroundResource(resID);
    }

    /** null clears the bubble's background. */
    public void setMessageBubbleBackground(android.graphics.drawable.Drawable drawable) {
        msgareaAndReply.setBackground(drawable);
    }

    /** The bubble's usual inner padding (10dp each side). */
    public void setMessageBubbleDefaultPadding() {
        int padding = (int) (10 * msgareaAndReply.getResources().getDisplayMetrics().density + 0.5f);
        msgareaAndReply.setPadding(padding, padding, padding, padding);
    }
}
