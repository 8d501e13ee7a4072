/*
 * Adds two screen helpers on top of RxActivity's lifecycle events.
 */
package com.prinozo.libcommon.base;

/**
 * Base of the library's own screens (IM pages and the screens built on them): an RxActivity, so
 * requests composed with com.prinozo.libcommon.rx.RxActivityHelper end with the screen.
 */
public class BaseActivity extends RxActivity {

    /** Dims (below 1) or restores (1) the screen behind a popup. */
    public void backgroundAlpha(float bgAlpha) {
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1 draws the window fully opaque and 0.5 at half opacity, letting the screen behind show
        // through.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    protected void showToast(String message) {
        // Goes through the shared ToastUtil singleton.
        com.prinozo.util.ToastUtil.INSTANCE.showCommonToast(message);
    }
}
