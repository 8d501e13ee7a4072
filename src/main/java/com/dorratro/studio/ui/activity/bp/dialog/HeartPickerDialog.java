/*
 * Builds its four rows in code from ITEMS, so the index passed to onPick is the row's place in
 * that array. Each tap reports the index if a listener exists, then closes the dialog.
 */
package com.dorratro.studio.ui.activity.bp.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Picks the pulse rhythm of a reading; the callback gets the index 0..3 (normal, suspected atrial
 * fibrillation, irregular heartbeat, both), which the screens map to their labels and flags.
 */
public class HeartPickerDialog extends DialogFragment {

    public interface OnHeartPickListener {
        void onPick(int pos);
    }

    /**
     * Changing the order of this array changes the indices that callers receive.
     */
    private static final String[] ITEMS = {"正常", "疑似房颤", "不规则脉波", "疑似房颤+不规则脉波"};

    private OnHeartPickListener listener;

    /**
     * The framework recreates fragments through this empty constructor; after that, listener is
     * null and a tap only closes the dialog.
     */
    public HeartPickerDialog() {
    }

    public HeartPickerDialog(OnHeartPickListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "HeartPickerDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16 dp in pixels, used as the padding on every side of each row.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < ITEMS.length; i++) {
            // Copied into a final local so each click lambda keeps its own row index.
            final int pos = i;
            TextView item = new TextView(inflater.getContext());
            item.setText(ITEMS[i]);
            item.setTextColor(0xFF333333);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPick(pos);
                }
                // dismissAllowingStateLoss closes the dialog even after the activity's state has
                // been saved, where dismiss would throw.
                dismissAllowingStateLoss();
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }
}
