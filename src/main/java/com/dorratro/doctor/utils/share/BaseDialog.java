/*
 * Base class for dialog fragments whose subclasses supply only a layout and a gravity.
 * onCreateView inflates the layout. onStart styles the dialog window from the gravity before
 * super.onStart shows it, setting background, width, position and animation. showDialog shows the
 * fragment under a tag taken from its class name.
 */
package com.dorratro.doctor.utils.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.utils.UiUtils;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Layout resource inflated as the dialog's whole content view.
     */
    protected abstract int dialogLayout();

    /**
     * 显示的位置
     * @return Gravity
     */
    protected abstract int gravity();

    // 是否需要动画
    protected boolean needAnimation(){
        // Subclasses return false to turn off window animations entirely.
        return true;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 加载布局文件
        return inflater.inflate(dialogLayout(), container, false);
    }

    @Override
    public void onStart() {

        if (getDialog() != null) {
            // 获取 Dialog 所在的窗口对象
            Window window = getDialog().getWindow();
            if (window != null) {
                if (gravity() == Gravity.BOTTOM) {
                    window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dialog_top));
                } else {
                    window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ffffff_10));
                }
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    // Centered dialogs span the screen width minus 40dp, for example 1080 - 120 =
                    // 960 px when dip2px(40) gives 120. If the width is 0 or less, they fall back
                    // to full width, as top and bottom dialogs always do.
                    if (gravity() == Gravity.CENTER) {
                        int width = UiUtils.getScreenWidth();
                        if (width > 0) {
                            params.width = width - UiUtils.dip2px(40);
                        } else {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }else{
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    // 重新设置布局参数
                    params.gravity = gravity();

                    // 设置动画
                    if (needAnimation()) {
                        // Only bottom dialogs get a custom animation. Other gravities keep the
                        // default window animation unless needAnimation is false, which clears it.
                        if (gravity() == Gravity.BOTTOM) {
                            window.setWindowAnimations(R.style.dialog_animation_bottom);
                        }
                    } else {
                        window.setWindowAnimations(0);
                    }
                    // Changes made to params take effect only once they are written back here.
                    window.setAttributes(params);


                }
            }
        }

        // 此行代码不能遗漏
        super.onStart();
    }


    public void showDialog(FragmentManager manager) {
        try {
            // The tag is the runtime subclass name, such as ShareImageDialog, so two dialogs of
            // one class share a tag.
            String tag = BaseDialog.this.getClass().getSimpleName();
            BaseDialog.this.show(manager, tag);
            VdsAgent.showDialogFragment(BaseDialog.this,manager,tag);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
