// Stand-in for TUIKit TUICore (not served): file paths as Uris.
package com.tencent.qcloud.tuicore.util;

import android.net.Uri;

import java.io.File;

public class FileUtil {
    public static Uri getUriFromPath(String path) {
        return path == null ? null : Uri.fromFile(new File(path));
    }
}
