/*
 * Shows a slide-puzzle captcha in a dialog and reports the user's answer through ActionListener.
 * bindData stores the server's captcha, decodes its base64 master and tile images, and places the
 * tile at the captcha's y offset once the master image has been laid out. Dragging the seek bar
 * moves the tile sideways. Releasing it after a real drag converts the tile's on-screen position
 * back into the master image's original pixels and passes them to onSubmit. The refresh icon only
 * calls onRefresh; a new puzzle appears when bindData is called again.
 */
package com.dorratro.studio.ui.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.captcha.CaptchaGenerateResponse;

public class LoginCaptchaDialog extends Dialog {

    /**
     * Callbacks to the owner: onSubmit fires when a drag ends, and onRefresh fires on each tap of
     * the refresh icon while it is enabled.
     */
    public interface ActionListener {
        void onSubmit(SubmitPayload payload);

        void onRefresh();
    }

    /**
     * Answer passed to onSubmit. value is "x,y" in the master image's original pixels, e.g.
     * "120,45".
     */
    public static class SubmitPayload {
        public String captchaId;
        public String captchaKey;
        public String value;
    }

    private final TextView tvTip;
    private final ImageView tvRefresh;
    private final ImageView tvClose;
    private final LinearLayout layoutSlide;
    private final ImageView ivSlideMaster;
    private final ImageView ivSlideTile;
    private final SeekBar seekBar;
    private final ActionListener actionListener;

    /**
     * Null until bindData is called; while it is null, positioning and submission do nothing.
     */
    private CaptchaGenerateResponse.DataBean captchaData;
    /**
     * Tile offsets in view pixels inside the master image view, the same values written into the
     * tile's margins.
     */
    private int currentSlideLeft;
    private int currentSlideTop;
    /**
     * True only when the user moved the thumb during the current touch, so a tap without dragging,
     * or a programmatic setProgress, never submits.
     */
    private boolean hasDraggedSeekBar;

    public LoginCaptchaDialog(Context context, ActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_login_captcha, null, false);
        setContentView(contentView);
        // Touches outside the dialog do not dismiss it; the close icon dismisses it.
        setCanceledOnTouchOutside(false);

        tvTip = contentView.findViewById(R.id.tv_captcha_tip);
        tvRefresh = contentView.findViewById(R.id.tv_captcha_refresh);
        tvClose = contentView.findViewById(R.id.tv_captcha_close);
        layoutSlide = contentView.findViewById(R.id.layout_captcha_slide);
        ivSlideMaster = contentView.findViewById(R.id.iv_captcha_master_slide);
        ivSlideTile = contentView.findViewById(R.id.iv_captcha_tile);
        seekBar = contentView.findViewById(R.id.seek_captcha_slide);

        tvClose.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        tvRefresh.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (actionListener != null) {
                actionListener.onRefresh();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    hasDraggedSeekBar = true;
                }
                // Also runs for programmatic changes, so resetting progress to 0 moves the tile
                // back to the left edge.
                updateSlidePositionByProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cleared at the start of every touch so the flag reflects only this gesture.
                hasDraggedSeekBar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // A bar disabled through setActionEnabled also blocks submission here.
                if (seekBar.isEnabled() && hasDraggedSeekBar) {
                    submit();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 88% of the screen width, truncated: a 1080 px wide screen gives 950 px.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Replaces the current captcha and resets the offsets and drag flag before loading the new
     * images, so no value from the previous puzzle can be submitted.
     */
    public void bindData(CaptchaGenerateResponse.DataBean captcha) {
        captchaData = captcha;
        currentSlideLeft = 0;
        currentSlideTop = 0;
        hasDraggedSeekBar = false;

        layoutSlide.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layoutSlide, View.VISIBLE);
        tvTip.setText("请拖动滑块完成拼图");
        bindSlideCaptcha(captcha);
    }

    /**
     * Toggles the refresh icon, seek bar and tile together; a disabled seek bar also stops
     * onStopTrackingTouch from submitting.
     */
    public void setActionEnabled(boolean enabled) {
        tvRefresh.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        ivSlideTile.setEnabled(enabled);
    }

    private void bindSlideCaptcha(CaptchaGenerateResponse.DataBean captcha) {
        loadImage(ivSlideMaster, captcha.master_image_base64);
        loadImage(ivSlideTile, captcha.thumb_image_base64);
        seekBar.setProgress(0);
        // Deferred until after layout, because the scale helpers fall back to unscaled values
        // while the master view's width and height are still 0.
        ivSlideMaster.post(() -> {
            currentSlideLeft = 0;
            currentSlideTop = Math.max(scaleHeight(captcha.display_y), 0);
            updateSlidePositionByProgress(seekBar.getProgress());
        });
    }

    private void submit() {
        if (captchaData == null || actionListener == null) {
            return;
        }
        SubmitPayload payload = new SubmitPayload();
        payload.captchaId = captchaData.id;
        payload.captchaKey = captchaData.captcha_key;
        // Converts view pixels back to the server's image pixels: with master_width 300 shown 600
        // px wide, a left offset of 240 is sent as 120.
        payload.value = originalXFromDisplay(currentSlideLeft) + "," + originalYFromDisplay(currentSlideTop);
        actionListener.onSubmit(payload);
    }

    private void updateSlidePositionByProgress(int progress) {
        if (captchaData == null) {
            return;
        }
        int width = ivSlideMaster.getWidth();
        int tileWidth = Math.max(scaleWidth(captchaData.thumb_width), 1);
        int maxLeft = Math.max(width - tileWidth, 0);
        // Maps progress linearly onto the space left of the tile. Example: a 600 px view and a 120
        // px tile give maxLeft 480, and progress 50 of max 100 gives 240. The floor of 1 avoids
        // division by zero.
        currentSlideLeft = maxLeft * progress / Math.max(seekBar.getMax(), 1);
        currentSlideTop = Math.max(scaleHeight(captchaData.display_y), 0);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSlideTile.getLayoutParams();
        layoutParams.width = tileWidth;
        // The tile size is rescaled from the server's thumb dimensions on every update and is at
        // least 1 px.
        layoutParams.height = Math.max(scaleHeight(captchaData.thumb_height), 1);
        layoutParams.leftMargin = currentSlideLeft;
        layoutParams.topMargin = currentSlideTop;
        ivSlideTile.setLayoutParams(layoutParams);
    }

    /**
     * Scales a master-image x or width into view pixels: thumb_width 60, master_width 300 and a
     * view 600 px wide give 120. Without data, or before layout, it returns the value unchanged,
     * clamped at 0.
     */
    private int scaleWidth(int originalValue) {
        if (captchaData == null || captchaData.master_width <= 0 || ivSlideMaster.getWidth() <= 0) {
            return Math.max(originalValue, 0);
        }
        return Math.round(originalValue * ivSlideMaster.getWidth() * 1.0f / captchaData.master_width);
    }

    /**
     * Same as scaleWidth for the vertical axis, using master_height and the view's height.
     */
    private int scaleHeight(int originalValue) {
        if (captchaData == null || captchaData.master_height <= 0 || ivSlideMaster.getHeight() <= 0) {
            return Math.max(originalValue, 0);
        }
        return Math.round(originalValue * ivSlideMaster.getHeight() * 1.0f / captchaData.master_height);
    }

    /**
     * Inverse of scaleWidth. It returns the input unchanged when no ratio is available.
     */
    private int originalXFromDisplay(int displayX) {
        if (captchaData == null || captchaData.master_width <= 0 || ivSlideMaster.getWidth() <= 0) {
            return displayX;
        }
        return Math.round(displayX * captchaData.master_width * 1.0f / ivSlideMaster.getWidth());
    }

    private int originalYFromDisplay(int displayY) {
        if (captchaData == null || captchaData.master_height <= 0 || ivSlideMaster.getHeight() <= 0) {
            return displayY;
        }
        return Math.round(displayY * captchaData.master_height * 1.0f / ivSlideMaster.getHeight());
    }

    /**
     * A missing or undecodable image clears the view, so the previous puzzle's picture is not
     * kept.
     */
    private void loadImage(ImageView imageView, String base64) {
        Bitmap bitmap = decodeBase64(base64);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private Bitmap decodeBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            String content = base64;
            int commaIndex = content.indexOf(',');
            // Strips a data URI prefix such as "data:image/png;base64,", so only the text after
            // the first comma is decoded.
            if (content.startsWith("data:image") && commaIndex >= 0) {
                content = content.substring(commaIndex + 1);
            }
            byte[] bytes = Base64.decode(content, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
