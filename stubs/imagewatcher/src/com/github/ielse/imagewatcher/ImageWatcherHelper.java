// Stand-in for ImageWatcher (not served): puts an ImageWatcher layer over the activity's content to show a list of pictures; back closes it.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int statusBarHeight;
    private int errorImageRes;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Context context, ImageWatcher.Loader loader) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity)) throw new IllegalArgumentException("ImageWatcherHelper needs an Activity context");
        return new ImageWatcherHelper((Activity) c, loader);
    }

    /** Height kept clear at the top (the status bar under a translucent one). */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    /** Shows urls starting with the one whose view (in imageGroupList, keyed by position) was tapped. */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        int position = 0;
        if (imageGroupList != null) {
            for (int k = 0; k < imageGroupList.size(); k++) {
                if (imageGroupList.valueAt(k) == i) {
                    position = imageGroupList.keyAt(k);
                    break;
                }
            }
        }
        show(urlList, position);
    }

    /** Shows the urls (as strings) of the given views from the first one. */
    public void show(List<ImageView> imageViews, List<String> urls) {
        List<Uri> uris = new ArrayList<>();
        for (String url : urls) uris.add(Uri.parse(url));
        show(uris, 0);
    }

    public void show(List<Uri> urlList, int initPos) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (watcher == null) watcher = new ImageWatcher(activity, loader, errorImageRes, statusBarHeight);
        if (watcher.getParent() == null) {
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(urlList, initPos);
    }

    /** Closes the layer if it is showing; true when it did (the back press is used up). */
    public boolean handleBackPressed() {
        if (watcher != null && watcher.getParent() != null) {
            watcher.dismiss();
            return true;
        }
        return false;
    }
}
