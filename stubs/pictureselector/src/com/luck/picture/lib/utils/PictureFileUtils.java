// Stand-in for PictureSelector v3 (not served): a file size as text in the largest fitting unit.
package com.luck.picture.lib.utils;

import java.util.Locale;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    public static String formatAccurateUnitFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + units[0] : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
