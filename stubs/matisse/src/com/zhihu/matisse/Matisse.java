// Stand-in for Matisse (not served): starts the system's content picker for the chosen media types; the picked URIs come back to the activity's onActivityResult under the request code.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The picker's settings; the system picker honours the types and the count, the look settings are its own. */
    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> mimeTypes;
        private final List<Filter> filters = new ArrayList<>();
        private int maxSelectable = 1;

        SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator showSingleMediaType(boolean single) { return this; }
        public SelectionCreator capture(boolean enable) { return this; }
        public SelectionCreator countable(boolean countable) { return this; }
        public SelectionCreator originalEnable(boolean enable) { return this; }
        public SelectionCreator captureStrategy(CaptureStrategy strategy) { return this; }
        public SelectionCreator restrictOrientation(int orientation) { return this; }
        public SelectionCreator thumbnailScale(float scale) { return this; }
        public SelectionCreator imageEngine(ImageEngine engine) { return this; }
        public SelectionCreator showPreview(boolean show) { return this; }

        /** Kept with the selection; the system picker has no place to apply it. */
        public SelectionCreator addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        /**
         * Only whether more than one item is allowed reaches the system picker; the count itself
         * is not passed, so it cannot cap the selection.
         */
        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        /**
         * The picked URIs come back the way the system picker returns them, as the result intent's
         * data or clip data. They are not in the extras that the library's own picker activity
         * fills.
         */
        public void forResult(int requestCode) {
            List<String> types = new ArrayList<>();
            for (MimeType t : mimeTypes) types.add(t.toString());
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(types.size() == 1 ? types.get(0) : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                // no picker on the device: nothing to pick
            }
        }
    }
}
