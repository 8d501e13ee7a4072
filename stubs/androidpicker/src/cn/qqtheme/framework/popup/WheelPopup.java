// Stand-in for AndroidPicker (not served): a bottom dialog with a cancel/submit bar over a row of wheels; submit closes it and hands the wheels' values on.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelPopup {
    protected final Activity activity;
    private Dialog dialog;
    private CharSequence cancelText = "取消", submitText = "确定";
    private int cancelTextColor = Color.BLACK, submitTextColor = Color.BLACK;
    private int cancelTextSize = 15, submitTextSize = 15, topHeight = 40;
    private int topLineColor = 0xFFDDDDDD, topLineHeight = 1;
    private int textColor = Color.BLACK, textSize = 16;
    private int animationStyle;
    private int lineColor = 0xFFE5E5E5;
    private int paddingLeftRight, paddingTopBottom;
    private boolean useWeight;
    protected final List<NumberPicker> wheels = new ArrayList<>();

    protected WheelPopup(Activity activity) {
        this.activity = activity;
    }

    /** Adds the picker's wheels (through newWheel) to the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** The user confirmed: hand the current values to the listener. */
    protected abstract void onSubmit();

    protected NumberPicker newWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(false);
        // Text colour and size reach the wheels only on API 29 and up, where NumberPicker gained
        // these setters, and are ignored below that; AndroidPicker draws its own wheel view and
        // applies them on every level.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        row.addView(wheel, useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheels.add(wheel);
        return wheel;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }

    private TextView button(CharSequence text, int color, int size) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(size);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(15), 0, dp(15), 0);
        return tv;
    }

    public void show() {
        if (isShowing()) return;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(activity);
        TextView cancel = button(cancelText, cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(submitText, submitTextColor, submitTextSize);
        submit.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topLineHeight));
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(paddingLeftRight), dp(paddingTopBottom), dp(paddingLeftRight), dp(paddingTopBottom));
        wheels.clear();
        makeWheels(row);
        root.addView(row);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public CharSequence getCancelText() { return cancelText; }
    public void setCancelText(CharSequence text) { cancelText = text; }
    public CharSequence getSubmitText() { return submitText; }
    public void setSubmitText(CharSequence text) { submitText = text; }
    public int getCancelTextColor() { return cancelTextColor; }
    public void setCancelTextColor(int color) { cancelTextColor = color; }
    public int getSubmitTextColor() { return submitTextColor; }
    public void setSubmitTextColor(int color) { submitTextColor = color; }
    /** Colour of a pressed cancel/submit text (the plain stand-in bar has no pressed state). */
    public void setPressedTextColor(int color) { }
    public int getCancelTextSize() { return cancelTextSize; }
    public void setCancelTextSize(int sp) { cancelTextSize = sp; }
    public int getSubmitTextSize() { return submitTextSize; }
    public void setSubmitTextSize(int sp) { submitTextSize = sp; }
    public int getTopHeight() { return topHeight; }
    public void setTopHeight(int dp) { topHeight = dp; }
    public int getTopLineColor() { return topLineColor; }
    public void setTopLineColor(int color) { topLineColor = color; }
    public int getTopLineHeight() { return topLineHeight; }
    public void setTopLineHeight(int px) { topLineHeight = px; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextSize(int sp) { textSize = sp; }
    public int getAnimationStyle() { return animationStyle; }
    public void setAnimationStyle(int style) { animationStyle = style; }
    public void setContentPadding(int leftRightDp, int topBottomDp) { paddingLeftRight = leftRightDp; paddingTopBottom = topBottomDp; }
    public void setUseWeight(boolean useWeight) { this.useWeight = useWeight; }
    /** The wheels' selection-line colour (kept; the platform wheel draws its own divider). */
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }
    public void setDividerColor(int color) { lineColor = color; }
}
