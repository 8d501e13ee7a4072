/*
 * An EditText that centers its left compound drawable together with its text, or its hint when the
 * field is empty. It does this by shifting the canvas before the default drawing.
 */
package com.prinozo.libcommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DrawableEditText extends AppCompatEditText {
    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth ;
                if(TextUtils.isEmpty(getText())){
                    CharSequence hint = getHint();
                    // An empty field measures the hint instead, so the icon stays centered with
                    // the placeholder.
                    textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
                }else{
                    textWidth = getPaint().measureText(getText().toString());
                }
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: width 300, text 100, drawable 24 and padding 8 give a body of 132 and a
                // shift of (300 - 132) / 2 = 84 pixels; without a left drawable nothing shifts.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
