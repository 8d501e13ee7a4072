// Stand-in for BasePopup 2.x (not served): builds and shows a popup from a layout and a QuickPopupConfig.
package com.dorratro.doctor.view.razerdp.basepopup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

public class QuickPopupBuilder {
    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The popup gets only the layout, the mask darkness and the two animations, while BasePopup's
     * builder also applies gravity, offsets and click bindings from its config.
     */
    public BasePopupWindow build() {
        final int layout = layoutId;
        final QuickPopupConfig c = config;
        BasePopupWindow popup = new BasePopupWindow(context) {
            @Override
            public View onCreateContentView() {
                return createPopupById(layout);
            }

            @Override
            protected Animation onCreateShowAnimation() {
                return c.showAnimation;
            }

            @Override
            protected Animation onCreateDismissAnimation() {
                return c.dismissAnimation;
            }
        };
        if (c.blurBackground) {
            popup.setBackgroundColor(0xCC000000);
        }
        return popup;
    }

    public BasePopupWindow show() {
        BasePopupWindow popup = build();
        popup.showPopupWindow();
        return popup;
    }
}
