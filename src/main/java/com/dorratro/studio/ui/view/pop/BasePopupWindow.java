/*
 * Builder collects content, size, animation, gravity, offsets, touch flags and listeners, and
 * create() makes one BasePopupWindow from them. showAsDropDown or showAtLocation creates the
 * window on first use and shows it with the builder's gravity and offsets. The window keeps the
 * builder's own listener lists, so listeners added after create() still fire. Show events come
 * from the overridden show methods. Dismiss events come from the platform dismiss callback, which
 * the window routes to itself in its constructor.
 */
package com.dorratro.studio.ui.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A PopupWindow that tells its show/dismiss listeners; built through {@link Builder}. */
public class BasePopupWindow extends PopupWindow implements ResourcesAction, PopupWindow.OnDismissListener {

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    private final Context mContext;
    private List<OnShowListener> mShowListeners;
    private List<OnDismissListener> mDismissListeners;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // The window is its own platform dismiss listener so it can fan the event out. Calling the
        // platform setOnDismissListener later would replace it and silence the added dismiss
        // listeners.
        super.setOnDismissListener(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    void setOnShowListeners(List<OnShowListener> listeners) {
        mShowListeners = listeners;
    }

    void setOnDismissListeners(List<OnDismissListener> listeners) {
        mDismissListeners = listeners;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Showing an already visible window is ignored, so show listeners fire once per
        // appearance.
        if (isShowing()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        notifyShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        notifyShow();
    }

    private void notifyShow() {
        if (mShowListeners == null) {
            return;
        }
        for (OnShowListener listener : mShowListeners) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from dismiss(), an outside touch or the back key.
        if (mDismissListeners == null) {
            return;
        }
        for (OnDismissListener listener : mDismissListeners) {
            listener.onDismiss(this);
        }
    }

    /** Builds and shows a BasePopupWindow; each setter returns the concrete builder. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ResourcesAction {
        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        /**
         * -1 means no animation was chosen, so create() leaves the platform default in place.
         */
        private int mAnimStyle = -1;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.NO_GRAVITY;
        private int mXOffset;
        private int mYOffset;
        private boolean mTouchable = true;
        private boolean mFocusable = true;
        private boolean mOutsideTouchable;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        public B setContentView(int layoutId) {
            // Inflated with no parent, so the root's XML layout_width and layout_height are
            // dropped. The size comes from setWidth and setHeight, both WRAP_CONTENT by default.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, null, false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // Content and animation reach a window that already exists. Size and touch flags are
            // read only in create(), while gravity and offsets are read again at each show.
            if (mPopupWindow != null) {
                mPopupWindow.setContentView(view);
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mPopupWindow != null) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public B setTouchable(boolean touchable) {
            mTouchable = touchable;
            return (B) this;
        }

        public B setFocusable(boolean focusable) {
            mFocusable = focusable;
            return (B) this;
        }

        public B setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("The popup has no content view");
            }
            // Every call builds a new window and replaces the tracked one, so dismiss() and
            // isShowing() then act on the new window only. The lists passed on are the builder's
            // own, not copies.
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            if (mAnimStyle != -1) {
                mPopupWindow.setAnimationStyle(mAnimStyle);
            }
            mPopupWindow.setTouchable(mTouchable);
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            // A background lets touches outside and the back key close the window.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOnShowListeners(mShowListeners);
            mPopupWindow.setOnDismissListeners(mDismissListeners);
            return mPopupWindow;
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        /**
         * False before create() as well as when the window is hidden.
         */
        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            // The window is created only on the first show; later shows reuse it with the size and
            // flags from that create().
            if (mPopupWindow == null) {
                create();
            }
            // Here mGravity aligns the popup to the anchor, and the offsets move it from its place
            // below the anchor. In showAtLocation the same gravity is relative to the parent
            // window.
            mPopupWindow.showAsDropDown(anchor, mXOffset, mYOffset, mGravity);
            return mPopupWindow;
        }

        public BasePopupWindow showAtLocation(View parent) {
            if (mPopupWindow == null) {
                create();
            }
            mPopupWindow.showAtLocation(parent, mGravity, mXOffset, mYOffset);
            return mPopupWindow;
        }
    }
}
