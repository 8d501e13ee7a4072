/*
 * Compares the display's app area with its full size to decide whether a bottom navigation bar
 * takes space.
 */
package com.dorratro.doctor.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * Screen measurements for layouts that follow the keyboard.
 */
public class FullScreenUtil {

    /**
     * Height of the navigation bar when it takes room at the bottom of the screen (the real
     * screen is taller than the app's display area), else 0.
     */
    public static int getNavigationBarHeightIfRoom(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Only heights are compared; when the app area is as tall as the screen, nothing sits
        // below it, so 0.
        if (realSize.y <= size.y) {
            return 0;
        }
        // Looks up the platform's own navigation_bar_height dimen; getIdentifier gives 0 when the
        // platform has none, and then 0 is returned.
        int resId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
