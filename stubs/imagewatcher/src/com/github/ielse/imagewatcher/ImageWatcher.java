// Stand-in for ImageWatcher (not served): a full-screen black layer that shows one picture of a list at a time through the caller's Loader; a swipe moves to the next or previous picture, a tap closes it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ImageView imageView;
    private final TextView indexView;
    private final Loader loader;
    private final int errorImageRes;
    private final List<Uri> urls = new ArrayList<>();
    private final GestureDetector gestures;
    private int position;
    private int loadToken;

    public ImageWatcher(Context context, Loader loader, int errorImageRes, int topPadding) {
        super(context);
        this.loader = loader;
        this.errorImageRes = errorImageRes;
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setPadding(0, topPadding, 0, 0);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        addView(indexView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // These gestures only page by a horizontal fling and close on a single tap. The
        // ImageWatcher library also zooms by pinch or double tap and lets the picture be dragged
        // to close.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) return false;
                showPosition(position + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Shows urls from initPosition. */
    public void show(List<Uri> urls, int initPosition) {
        this.urls.clear();
        if (urls != null) this.urls.addAll(urls);
        showPosition(initPosition);
    }

    public int getCurrentPosition() {
        return position;
    }

    public List<Uri> getUrls() {
        return urls;
    }

    /** Moves to picture p (kept inside the list) and loads it. */
    public void showPosition(int p) {
        if (urls.isEmpty()) return;
        position = Math.max(0, Math.min(urls.size() - 1, p));
        indexView.setText((position + 1) + " / " + urls.size());
        final int token = ++loadToken;
        imageView.setImageDrawable(null);
        loader.load(getContext(), urls.get(position), new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                if (token == loadToken) imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (token != loadToken) return;
                if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
                else if (errorImageRes != 0) imageView.setImageResource(errorImageRes);
            }
        });
    }

    /** Takes the layer off the screen. */
    public void dismiss() {
        // The layer is removed at once, without the closing animation back to the thumbnail that
        // the library plays.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
