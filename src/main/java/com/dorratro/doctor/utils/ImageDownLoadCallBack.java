/*
 * Reports a download result as a file or a bitmap, or reports a failure.
 */
package com.dorratro.doctor.utils;

import android.graphics.Bitmap;

import java.io.File;

public interface  ImageDownLoadCallBack{
    void onDownLoadSuccess(File file);
    void onDownLoadSuccess(Bitmap bitmap);
    void onDownLoadFailed();
}
