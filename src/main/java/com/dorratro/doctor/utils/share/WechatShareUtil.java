/*
 * Shares ShareData to WeChat, through the open SDK for links and mini-program cards and through a
 * direct send intent for images. One IWXAPI lives in a static field shared by every instance and
 * is created on the first construction. shareToWechat and shareToFriend dispatch on type 1, 2 or 3
 * to the webpage, mini-program or image path and pick the chat or timeline scene. The webpage and
 * mini-program paths build a WXMediaMessage with a 150x150 JPEG thumbnail and call sendReq. The
 * image path writes a JPEG file and hands WeChat a FileProvider URI with read access.
 */
package com.dorratro.doctor.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.utils.HandlerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class WechatShareUtil {
    /**
     * Edge in pixels of the square thumbnail; both thumbnail paths scale to it without keeping the
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_DATA_LIMIT = 32 * 1024;

    private Context mContext;
    private ShareData mShareData;
    /**
     * Static, so registration happens once per process and every instance shares it; it stays null
     * until the first constructor call.
     */
    private static IWXAPI mWxApi;

    /**
     * Uses the application context, so the static field holds no Activity, and registers the app
     * id before any sendReq can run.
     */
    private static void init() {
        String wechatAppId = "YOUR_WECHAT_APP_ID";
        Log.d("WechatShareUtil", "init wx app id, flavor=huawei, appId=" + wechatAppId);
        mWxApi = WXAPIFactory.createWXAPI(BaseApplication.appContext, wechatAppId);
        mWxApi.registerApp(wechatAppId);
    }

    public WechatShareUtil(Context context, ShareData shareData) {
        mContext = context;
        mShareData = shareData;
        // The null check limits init to the first construction.
        if (mWxApi == null) {
            init();
        }
    }

    /**
     * Type 1 goes to the webpage path and type 3 to the image path, both in the chat scene; a type
     * other than 1, 2 or 3 does nothing.
     */
    public void shareToWechat() {
        if (mShareData.type == 1) {//URL
            shareWebpageObject(SendMessageToWX.Req.WXSceneSession);

        } else if (mShareData.type == 2) {//小程序
            shareMiniProgramObject();

        } else if (mShareData.type == 3) {//本地图片
            shareImage(SendMessageToWX.Req.WXSceneSession, mShareData.sharedImage);
        }
    }

    /**
     * Same dispatch with the timeline scene for types 1 and 3; type 2 still sends a mini-program
     * card to chat, because shareMiniProgramObject fixes the scene.
     */
    public void shareToFriend() {
        if (mShareData.type == 1) {
            shareWebpageObject(SendMessageToWX.Req.WXSceneTimeline);
        } else if (mShareData.type == 2) {
            shareMiniProgramObject();
        } else if (mShareData.type == 3) {
            shareImage(SendMessageToWX.Req.WXSceneTimeline, mShareData.sharedImage);
        }
    }

    /**
     * Skips sendReq: the bitmap goes to a file, then into an ACTION_SEND intent aimed at the
     * WeChat activity class chosen by scene. Errors from writing the file or getting the URI land
     * in the outer catch, and errors starting the activity land in the inner catches; each path
     * shows a failure toast.
     */
    private void shareImage(int scene, Bitmap bitmap) {
        if (!mWxApi.isWXAppInstalled()) {
            HandlerUtil.runOnUiThread(() -> ToastUtil.INSTANCE.showCommonToast("微信未安装，分享失败"));
            return;
        }
        // A recycled bitmap cannot be compressed, so it is rejected the same way as null.
        if (bitmap == null || bitmap.isRecycled()) {
            HandlerUtil.runOnUiThread(() -> ToastUtil.INSTANCE.showCommonToast("图片加载失败，分享失败"));
            return;
        }
        try {
            int allocationByteCount = bitmap.getAllocationByteCount();
            Log.d("WechatShareUtil", "ShareImage by intent:" + allocationByteCount);
            File imgFile = saveBitmapForWechat(bitmap);
            // The authority must match a declared FileProvider and the file must lie under one of
            // its paths, or getUriForFile throws into the outer catch.
            Uri imgUri = FileProvider.getUriForFile(mContext,
                    "com.dorratro.doctor.fileprovider", imgFile);
            // Starting the intent is posted to the UI thread, so shareImage can run on a
            // background thread.
            HandlerUtil.runOnUiThread(() -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // ClipData carries the URI alongside EXTRA_STREAM so the read-grant flag
                    // covers it.
                    intent.setClipData(ClipData.newRawUri("share_image", imgUri));
                    intent.setClassName("com.tencent.mm",
                            scene == SendMessageToWX.Req.WXSceneTimeline ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
                    mContext.grantUriPermission("com.tencent.mm", imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    if (!(mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                    Log.d("WechatShareUtil",
                            "ShareImage intent started, scene=" + scene + ", file=" + imgFile.getAbsolutePath());
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.INSTANCE.showCommonToast("微信分享失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.INSTANCE.showCommonToast("微信分享失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HandlerUtil.runOnUiThread(() -> ToastUtil.INSTANCE.showCommonToast("微信分享失败"));
        }
    }

    private void shareWebpageObject(int scene) {
        if (!mWxApi.isWXAppInstalled()) {
            HandlerUtil.runOnUiThread(() -> ToastUtil.INSTANCE.showCommonToast("微信未安装，分享失败"));
            return;
        }
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareData.url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Timeline shares use the description as the title, cut to 25 characters plus an
            // ellipsis: a 40-character description becomes 28 characters. Chat shares use the
            // title.
            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                msg.title = mShareData.description;
                if (msg.title != null && msg.title.length() > 25) {
                    msg.title = msg.title.substring(0, 25) + "...";
                }
            } else {
                msg.title = mShareData.title;
            }
            // The cut to 100 characters writes back into mShareData, so later shares from this
            // instance see the shortened text.
            if (mShareData.description != null && mShareData.description.length() > 100) {
                mShareData.description = mShareData.description.substring(0, 100);
            }
            msg.description = mShareData.description;
            Bitmap thumb = null;

            if (mShareData.thumb != null) {
                // A blocking network read on the calling thread. A stream that doesn't decode
                // falls back to the launcher icon, while an I/O error aborts the share in the
                // catch below.
                thumb = BitmapFactory.decodeStream(new URL(mShareData.thumb).openStream());
                if (thumb == null) {
                    thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
                }
            } else {
                thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
            }
            if (thumb != null) {
                // Scaled to 150x150 so the JPEG stays small for the SDK thumbnail; the source
                // bitmap is recycled right after scaling unless scaling returned it as it was.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                if (thumbBmp != thumb) thumb.recycle();
                if (thumbBmp != null) {
                    msg.thumbData = bmpToByteArray(thumbBmp);
                    thumbBmp.recycle();
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = scene;
            // The return value of sendReq is ignored, and exceptions are only logged, so failures
            // on this path show no toast.
            mWxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the webpage path, one null check after the download covers both a missing URL and an
     * undecodable stream, and either case falls back to the launcher icon.
     */
    private void shareMiniProgramObject() {
        if (!mWxApi.isWXAppInstalled()) {
            HandlerUtil.runOnUiThread(() -> ToastUtil.INSTANCE.showCommonToast("微信未安装，分享失败"));
            return;
        }
        try {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = mShareData.url; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = mShareData.miniprogramType;//正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = mShareData.username; // 小程序原始id
            miniProgramObj.path = mShareData.path; //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = mShareData.title; // 小程序消息title
            msg.description = mShareData.description; // 小程序消息desc

            Bitmap thumbBmp = null;
            if (mShareData.thumb != null) {
                thumbBmp = BitmapFactory.decodeStream(new URL(mShareData.thumb).openStream());
            }
            if (thumbBmp == null) {
                thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
            }
            if (thumbBmp != null) {
                Bitmap thumbBmp1 = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
                if (thumbBmp1 != thumbBmp) thumbBmp.recycle();
                if (thumbBmp1 != null) {
                    msg.thumbData = bmpToByteArray(thumbBmp1);  // 小程序消息封面图片
                    thumbBmp1.recycle();
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            // The scene is always chat, whichever public method called.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mWxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quality-100 JPEG of the thumbnail; the stream is in memory, so closing it does no I/O.
     */
    private static byte[] bmpToByteArray(final Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the app's external files dir, or the internal cache when getExternalFilesDir returns
     * null. Each call creates a new file named by the current millisecond, and this class deletes
     * none of them.
     */
    private File saveBitmapForWechat(Bitmap bmp) throws Exception {
        File baseDir = mContext.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = mContext.getCacheDir();
        }
        File shareDir = new File(baseDir, "Images/tmp");
        if (!shareDir.exists() && !shareDir.mkdirs()) {
            throw new IllegalStateException("create share image dir failed");
        }

        File file = new File(shareDir, "wechat_share_" + System.currentTimeMillis() + ".jpg");
        // BitmapCompressor gets a 10 MB (10*1024*1024) limit before the JPEG is written at quality
        // 85.
        Bitmap compressBmp = BitmapCompressor.compressBitmap(bmp, 10 * 1024 * 1024);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            compressBmp.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            // Closes the stream even when compress or flush throws; the exception still reaches
            // the outer catch in shareImage.
            fileOutputStream.close();
        }
        long length = file.length();
        Log.d("WechatShareUtil", "ShareImage file:" + file.getAbsolutePath() + ", size=" + length);
        return file;
    }

    /**
     * Same as the one-argument overload, but with a JPEG quality chosen by the caller.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
