// Stand-in for EasyWindow (not served): finds windows by tag to dismiss or recycle them.
package com.hjq.window;

import java.util.ArrayList;
import java.util.List;

public final class EasyWindowManager {
    static final List<EasyWindow<?>> WINDOWS = new ArrayList<>();

    private EasyWindowManager() {}

    private static List<EasyWindow<?>> byTag(String tag) {
        List<EasyWindow<?>> found = new ArrayList<>();
        for (EasyWindow<?> window : WINDOWS) {
            if (tag != null && tag.equals(window.getWindowTag())) found.add(window);
        }
        return found;
    }

    public static boolean existWindowShowingByTag(String tag) {
        for (EasyWindow<?> window : byTag(tag)) {
            if (window.isShowing()) return true;
        }
        return false;
    }

    public static void cancelWindowByTag(String tag) {
        for (EasyWindow<?> window : byTag(tag)) window.cancel();
    }

    public static void recycleWindowByTag(String tag) {
        for (EasyWindow<?> window : byTag(tag)) window.recycle();
    }
}
