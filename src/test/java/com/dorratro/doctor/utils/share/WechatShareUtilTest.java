/*
 * Checks that a share whose thumb points to a 150x150 PNG reaches WeChat with non-empty thumbData,
 * for both the webpage type and the mini-program type. Before each test, installWechat builds a
 * dynamic-proxy IWXAPI and puts it in WechatShareUtil's static mWxApi field. The proxy keeps
 * whatever request sendReq receives in the sent field, and the tests then inspect it. share fills
 * every ShareData field so that either type finds what it reads, and thumbOf150 writes the picture
 * to a temp file and returns its URI.
 */
package com.dorratro.doctor.utils.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** WeChat shares carry their 150x150 thumbnail; the WeChat app is a recording stand-in (it can't be had here). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatShareUtilTest {

    /**
     * Last request the proxy received. JUnit makes a new instance for each test, so every test
     * starts with this null, and the assertNotNull calls depend on that.
     */
    private SendMessageToWX.Req sent;

    @Before
    public void installWechat() throws Exception {
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // sendReq reports success and keeps the request. The argument is cast to
                    // SendMessageToWX.Req, so a request of any other type would throw
                    // ClassCastException inside the proxy.
                    if (method.getName().equals("sendReq")) {
                        sent = (SendMessageToWX.Req) args[0];
                        return true;
                    }
                    // Of the boolean methods, only isWXAppInstalled answers true, so the app looks
                    // installed while every other boolean query gets false.
                    if (method.getReturnType() == boolean.class) {
                        return method.getName().equals("isWXAppInstalled");
                    }
                    // int methods get 0 and all others get null, which is harmless for void
                    // methods because their return value is ignored.
                    return method.getReturnType() == int.class ? 0 : null;
                });
        // The target passed to set below is null, which works only because mWxApi is a static
        // field.
        Field api = WechatShareUtil.class.getDeclaredField("mWxApi");
        api.setAccessible(true);
        api.set(null, wechat);
    }

    /** A thumbnail picture that is already 150x150. */
    private static String thumbOf150() throws Exception {
        // Filled with a solid colour so that compress encodes real pixels; the NATIVE graphics
        // mode on the class lets Robolectric do real bitmap encoding.
        Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = File.createTempFile("thumb", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returned as a file: URI string, the form in which share stores it in thumb.
        return file.toURI().toString();
    }

    private ShareData share(int type) throws Exception {
        ShareData data = new ShareData();
        data.type = type;
        data.title = "控糖课堂";
        data.description = "饮食与运动";
        data.url = "https://share.example/article?id=5";
        data.username = "gh_5";
        data.path = "pages/article?id=5";
        data.thumb = thumbOf150();
        return data;
    }

    @Test
    public void aWebpageWithA150Thumbnail_isSentWithIt() throws Exception {
        new WechatShareUtil(RuntimeEnvironment.getApplication(), share(ShareData.TYPE_WEBPAGE)).shareToWechat();
        assertNotNull("the share was not sent", sent);
        assertTrue(sent.message.thumbData.length > 0);
    }

    @Test
    public void aMiniProgramWithA150Thumbnail_isSentWithIt() throws Exception {
        new WechatShareUtil(RuntimeEnvironment.getApplication(), share(ShareData.TYPE_MINI_PROGRAM)).shareToWechat();
        assertNotNull("the share was not sent", sent);
        assertTrue(sent.message.thumbData.length > 0);
    }
}
