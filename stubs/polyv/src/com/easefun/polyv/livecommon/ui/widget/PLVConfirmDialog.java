// Stand-in for the Polyv live SDK (not served): a confirm dialog with a title, a text and two buttons.
package com.easefun.polyv.livecommon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PLVConfirmDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView left;
    private final TextView right;

    public interface OnClickListener {
        void onClick(DialogInterface dialog, View view);
    }

    public PLVConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutId() != 0) {
            root.addView(LayoutInflater.from(context).inflate(layoutId(), root, false));
        }
        title = new TextView(context);
        content = new TextView(context);
        left = new TextView(context);
        right = new TextView(context);
        root.addView(title);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        int width = (int) (dialogWidthInDp() * context.getResources().getDisplayMetrics().density);
        root.setMinimumWidth(width);
        setContentView(root);
    }

    protected float dialogWidthInDp() {
        return 260F;
    }

    protected int layoutId() {
        return 0;
    }

    public PLVConfirmDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PLVConfirmDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    public PLVConfirmDialog setLeftButtonText(String text) {
        left.setText(text);
        return this;
    }

    public PLVConfirmDialog setRightButtonText(String text) {
        right.setText(text);
        return this;
    }

    public PLVConfirmDialog setLeftBtnListener(OnClickListener listener) {
        left.setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    public PLVConfirmDialog setRightBtnListener(OnClickListener listener) {
        right.setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }
}
