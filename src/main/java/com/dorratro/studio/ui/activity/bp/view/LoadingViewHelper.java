/*
 * Wraps ProgressDialogUtil for one activity, showing the dialog with a fixed message and
 * dismissing it through the utility.
 */
package com.dorratro.studio.ui.activity.bp.view;

import android.app.Activity;

import com.dorratro.doctor.utils.ProgressDialogUtil;

/**
 * The wait indicator of a measuring screen while a save or sync request runs.
 */
public class LoadingViewHelper {

    private final Activity activity;

    public LoadingViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        // A finishing activity gets no dialog, since its window is being torn down.
        if (!activity.isFinishing()) {
            ProgressDialogUtil.showProgress(activity, "正在加载，请稍候...");
        }
    }

    public void hideLoading() {
        ProgressDialogUtil.dismiss();
    }
}
