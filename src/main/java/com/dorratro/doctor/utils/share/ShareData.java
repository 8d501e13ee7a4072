/*
 * Plain holder for share content passed between the share dialog and its share helper.
 */
package com.dorratro.doctor.utils.share;

import android.graphics.Bitmap;

public class ShareData {

    public String title;
    public String description;

    public String url;

    public String thumb;

    public String username;

    /**
     * 小程序路径
     */
    public String path;
    public static final int TYPE_WEBPAGE = 1; // 分享网页
    public static final int TYPE_MINI_PROGRAM = 2; // 小程序
    public static final int TYPE_IMAGE = 3; // 分享图片

    /**
     * 分享类型：1.分享网页  2.小程序  3.分享图片
     */
    public int type = 0;
    public int miniprogramType = 0;
    /**
     * Filled in by ShareImageDialog with the bitmap loaded from url.
     */
    public Bitmap sharedImage;

}
