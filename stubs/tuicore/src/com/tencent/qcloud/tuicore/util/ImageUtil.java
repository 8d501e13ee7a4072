// Stand-in for TUIKit TUICore (not served): where downloaded images are kept.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

import java.io.File;

public class ImageUtil {
    /** A file in the app's cache for the image with this id and type (0 original, 1 thumb, 2 large). */
    public static String generateImagePath(String uuid, int imageType) {
        Context context = TUIConfig.getAppContext();
        File dir = new File(context.getCacheDir(), "image");
        dir.mkdirs();
        return new File(dir, imageType + "_" + uuid).getAbsolutePath();
    }
}
