/*
 * The constructor inflates the bar's layout into this view, applies the XML attributes, then wires
 * the left and right taps. Later setter calls change text, colours and icons at runtime. mClick
 * decides what the taps do and can be set or replaced at any time through setOnViewClick.
 */
package com.prinozo.libcommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinozo.libcommon.R;

/**
 * The screens' title bar: a back area on the left, the title in the middle and an optional right
 * text or icon. Taps on the left and right areas go to the {@link onViewClick} listener; without one,
 * the left area closes the screen.
 */
public class TitlebarView extends RelativeLayout {
    public LinearLayout layout_left;
    public LinearLayout layout_right;
    public ImageView iv_left;
    public TextView tv_left;
    public TextView tv_title;
    public TextView tv_right;
    public ImageView iv_right;
    /**
     * Null until setOnViewClick is called. The click lambdas read it at tap time, so a listener
     * set after construction still applies.
     */
    private onViewClick mClick;

    public interface onViewClick {
        void leftClick();

        void rightClick();
    }

    public TitlebarView(Context context) {
        this(context, null);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitlebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated children to this RelativeLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_view, this, true);
        layout_left = findViewById(R.id.layout_left);
        layout_right = findViewById(R.id.layout_right);
        iv_left = findViewById(R.id.iv_left);
        tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        iv_right = findViewById(R.id.iv_right);

        // attrs is null when the view is built from code through the one-argument constructor, and
        // every read below then falls back to its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitlebarView);
        String title = ta.getString(R.styleable.TitlebarView_centerText);
        String leftText = ta.getString(R.styleable.TitlebarView_leftText);
        String rightText = ta.getString(R.styleable.TitlebarView_rightText);
        Drawable leftDrawable = ta.getDrawable(R.styleable.TitlebarView_leftDrawable);
        Drawable rightDrawable = ta.getDrawable(R.styleable.TitlebarView_rightDrawable);
        // The title and right text default to opaque 0xFF333333 when the attribute is absent.
        int titleColor = ta.getColor(R.styleable.TitlebarView_centerTextColor, 0xFF333333);
        int rightColor = ta.getColor(R.styleable.TitlebarView_rightTextColor, 0xFF333333);
        boolean showLeft = ta.getBoolean(R.styleable.TitlebarView_leftVisible, true);
        // The background is only set when titleBarColor is given; otherwise the view keeps its
        // existing background.
        if (ta.hasValue(R.styleable.TitlebarView_titleBarColor)) {
            setBackgroundColor(ta.getColor(R.styleable.TitlebarView_titleBarColor, 0xFFFFFFFF));
        }
        ta.recycle();

        tv_title.setText(title);
        tv_title.setTextColor(titleColor);
        tv_right.setTextColor(rightColor);
        // Routed through setRightText, so an empty rightText also hides the view.
        setRightText(rightText);
        // tv_left is only made visible here; without leftText it keeps the visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
            tv_left.setVisibility(VISIBLE);
        }
        if (leftDrawable != null) {
            iv_left.setImageDrawable(leftDrawable);
        }
        if (rightDrawable != null) {
            iv_right.setImageDrawable(rightDrawable);
            iv_right.setVisibility(VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the left area's space in the layout.
        layout_left.setVisibility(showLeft ? VISIBLE : INVISIBLE);

        layout_left.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.leftClick();
                return;
            }
            // No listener: the back area closes the screen it stands on.
            Context c = getContext();
            // The view's context may be a wrapper, such as a ContextThemeWrapper around the
            // Activity. getBaseContext is followed until an Activity or a non-wrapper is reached;
            // if no Activity is found, the tap does nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
        // One listener serves both views, and with no mClick a right tap does nothing.
        OnClickListener right = v -> {
            if (mClick != null) {
                mClick.rightClick();
            }
        };
        layout_right.setOnClickListener(right);
        tv_right.setOnClickListener(right);
    }

    /**
     * Passing null restores the default left tap, which finishes the Activity.
     */
    public void setOnViewClick(onViewClick click) {
        mClick = click;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    public void setTitleSize(int sp) {
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    /** Shows the right text; an empty text hides it. */
    public void setRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** @param colorRes a colour resource id */
    public void setRightTextColor(int colorRes) {
        tv_right.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightTextSize(int sp) {
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** @param drawableRes a drawable or mipmap resource id shown as the right icon */
    public void setRightDrawable(int drawableRes) {
        // Also shows iv_right, and nothing in this class hides it again.
        iv_right.setImageResource(drawableRes);
        iv_right.setVisibility(VISIBLE);
    }

    /**
     * Changes the image only; the left area's visibility stays as leftVisible set it.
     */
    public void setLeftDrawable(int drawableRes) {
        iv_left.setImageResource(drawableRes);
    }
}
