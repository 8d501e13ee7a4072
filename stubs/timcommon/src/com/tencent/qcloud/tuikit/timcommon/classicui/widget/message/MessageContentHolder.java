// Stand-in for TUIKit TIMCommon (not served): a chat row: bubble frames holding the message type's own layout.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout rootView;
    public final LinearLayout msgContentLinear;
    public final LinearLayout msgareaAndReply;
    public final FrameLayout msgContentFrame;
    /** The bubble's row: the sender's avatar (left_user_icon_view, right_user_icon_view; hidden
     *  here, no avatars are loaded) around msgContentLinear. */
    public final RelativeLayout rightGroupLayout;
    public final CheckBox mMutiSelectCheckBox;
    public final TextView isReadText;
    public final MessageProperties properties = new MessageProperties();
    public OnItemClickListener onItemClickListener;

    /** Builds rightGroupLayout > msgContentLinear > msgareaAndReply > msgContentFrame inside
     *  itemView, next to rootView (the row's own item views, see addMessageItemView of a holder),
     *  and inflates the type's layout (getVariableLayout) into msgContentFrame. */
    public MessageContentHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        // The row's views are built in code here, while TUIKit looks them up in an inflated row
        // layout, so any other view of that layout does not exist in this stub.
        rootView = new RelativeLayout(context);
        rightGroupLayout = new RelativeLayout(context);
        mMutiSelectCheckBox = new CheckBox(context);
        mMutiSelectCheckBox.setVisibility(View.GONE);
        isReadText = new TextView(context);
        ImageView leftIcon = new ImageView(context);
        leftIcon.setId(R.id.left_user_icon_view);
        leftIcon.setVisibility(View.GONE);
        ImageView rightIcon = new ImageView(context);
        rightIcon.setId(R.id.right_user_icon_view);
        rightIcon.setVisibility(View.GONE);
        msgContentLinear = new LinearLayout(context);
        msgContentLinear.setOrientation(LinearLayout.VERTICAL);
        msgareaAndReply = new LinearLayout(context);
        msgareaAndReply.setOrientation(LinearLayout.VERTICAL);
        msgContentFrame = new FrameLayout(context);
        msgareaAndReply.addView(msgContentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgContentLinear.addView(msgareaAndReply, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgContentLinear.addView(isReadText);
        rightGroupLayout.addView(leftIcon);
        rightGroupLayout.addView(rightIcon);
        rightGroupLayout.addView(msgContentLinear, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(mMutiSelectCheckBox);
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) itemView).addView(rightGroupLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    /** Places the bubble on the sender's side with the default bubble (white for others, light blue for own), then
     *  lets the type lay out its views (a type may clear the bubble). */
    public void layoutViews(TUIMessageBean msg, int position) {
        // Unlike TUIKit, no sender name, avatar, read status or multi-select state is bound here:
        // only the side, the default bubble and the type's own views.
        setGravity(!msg.isSelf());
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(8 * msgareaAndReply.getResources().getDisplayMetrics().density);
        bubble.setColor(msg.isSelf() ? 0xFFC9E7FF : Color.WHITE);
        setMessageBubbleBackground(bubble);
        setMessageBubbleDefaultPadding();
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
