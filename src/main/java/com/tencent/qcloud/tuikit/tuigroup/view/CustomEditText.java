/*
 * EditText that shows a clear icon in its right compound-drawable slot while it has text, and
 * empties itself when that icon is tapped. It listens to its own touches and text changes: each
 * text change decides again whether the icon is shown, and a release over the icon clears the
 * text. An optional left icon can be set, and the clear icon can be replaced or turned off.
 */
package com.tencent.qcloud.tuikit.tuigroup.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.tencent.qcloud.tuikit.tuigroup.R;

public class CustomEditText extends AppCompatEditText implements View.OnTouchListener, TextWatcher {
    /**
     * Loaded in the field initializer; its bounds are set in init, because setCompoundDrawables
     * draws nothing without bounds.
     */
    Drawable deleteImage = getResources().getDrawable(R.mipmap.cancel);
    /**
     * Left-slot drawable. It is null until setIconResource is called, so the left slot is empty by
     * default.
     */
    Drawable icon;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(this);
        addTextChangedListener(this);
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        manageClearButton();
    }

    public void setIconResource(int res) {
        icon = getResources().getDrawable(res);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        manageClearButton();
    }

    public void setDeleteImage(int res) {
        // A zero id turns the clear icon off: the right slot then gets null, so onTouch returns
        // early.
        if (res == 0) {
            deleteImage = null;
        } else {
            deleteImage = getResources().getDrawable(res);
            deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        }
        manageClearButton();
    }

    void manageClearButton() {
        if (this.getText().toString().equals(""))
            removeClearButton();
        else
            addClearButton();
    }

    public void removeClearButton() {
        // Indexes run left, top, right, bottom. Top and bottom are kept, the left slot gets icon,
        // and only the right slot is emptied.
        this.setCompoundDrawables(icon, this.getCompoundDrawables()[1], null, this.getCompoundDrawables()[3]);
    }

    void addClearButton() {
        this.setCompoundDrawables(icon, this.getCompoundDrawables()[1], deleteImage, this.getCompoundDrawables()[3]);
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] == null)
            return false;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // Hit test on the right edge: with width 600, right padding 20 and a 48-wide icon, a
        // release at x greater than 532 clears the text.
        if (event.getX() > getWidth() - getPaddingRight() - deleteImage.getIntrinsicWidth()) {
            // setText fires onTextChanged, which also runs manageClearButton on the now empty
            // text.
            this.setText("");
            removeClearButton();
        }
        // Returning false lets the EditText still handle the touch itself, for example to move the
        // cursor.
        return false;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        manageClearButton();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable arg0) {
    }
}
