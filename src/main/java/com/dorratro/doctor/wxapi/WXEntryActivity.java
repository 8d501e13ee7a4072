/*
 * Handles requests that WeChat sends into the app through its open SDK entry activity. onReq picks
 * a handler by request class, and only show-message requests do real work. For those, the studio
 * main screen is started in a fresh task, and the message's extra JSON is read for a key and a
 * url. The url gets the saved login token appended when its host is a service host, and 300 ms
 * later a web page or a project detail screen opens on top. Two public callbacks handle raw
 * message payloads separately, either relaunching the app or toasting the extension info.
 */
package com.dorratro.doctor.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.studio.ui.activity.StudioMainActivity;

import java.util.HashMap;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq req) {
        Log.d("TAG", "onReq: "+ req);
        // Each instanceof test matches one request class, and any other type is only logged.
        if (req instanceof SendMessageToWX.Req) {
            handleSendMessageToWX((SendMessageToWX.Req) req);
        } else if (req instanceof GetMessageFromWX.Req) {
            handleGetMessageFromWX((GetMessageFromWX.Req) req);
        } else if (req instanceof ShowMessageFromWX.Req) {
            handleShowMessageFromWX((ShowMessageFromWX.Req) req);
        }else if (req instanceof LaunchFromWX.Req) {
            handleLaunchFromWX((LaunchFromWX.Req) req);
        }else {
            Log.d("TAG", "Unsupported request type: " + req.getClass().getSimpleName());
        }
    }
    private void handleSendMessageToWX(SendMessageToWX.Req req) {
    }

    private void handleGetMessageFromWX(GetMessageFromWX.Req req) {
    }

    private void handleShowMessageFromWX(ShowMessageFromWX.Req req) {
        final WXMediaMessage message = req.message;
        Log.d("TAG", "handleShowMessageFromWX: "+ message.messageExt);
        Intent launchIntent = new Intent(this, StudioMainActivity.class);
        // CLEAR_TASK with NEW_TASK discards the existing task, so the studio screen becomes its
        // root and the delayed jump stacks above it.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);

        // The main screen is already started at this point, so a message with no extra data still
        // opens the app.
        if (message == null || message.messageExt == null) {
            return;
        }
        final String key;
        final String baseUrl;
        try {
            // messageExt must be a JSON object with string fields key and url. Malformed JSON or a
            // missing field throws a RuntimeException, which the catch turns into a plain return.
            JsonObject jsonObject = JsonParser.parseString(message.messageExt.toString()).getAsJsonObject();
            key = jsonObject.get("key").getAsString();
            // the logged url leaves out the authorization token
            baseUrl = jsonObject.get("url").getAsString();
        } catch (RuntimeException e) {
            Log.d("TAG", "handleShowMessageFromWX: invalid messageExt", e);
            return;
        }
        final String url = isServiceHost(baseUrl) ? baseUrl+"&authorization="+ SharePreUtils.getToken(this) : baseUrl;
        Log.d("TAG", "handleShowMessageFromWX: "+ baseUrl);
        Log.d("TAG", "handleShowMessageFromWX: "+ key);
        // An empty saved token stops here, so only the main screen is shown and no page is opened.
        if(SharePreUtils.getToken(this).equals("")){
            return;
        }
        // The Handler posts to the current thread's looper and runs the jump 300 ms after the
        // studio screen was started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The key innerPage opens H5Activity with an empty parameter map and back enabled.
                // Any other key opens the project detail screen with the url as given.
                if (key.equals("innerPage")) {
                    Log.e("TAG","openOtherPage  url="+baseUrl);
                    Intent intent = new Intent(WXEntryActivity.this, H5Activity.class);
                    HashMap<String, Object> params = new HashMap<>();
                    String tUrl = url.startsWith("http") ? UrlCreator.createUrlFromParams(url,params) : UrlCreator.createUrlFromParams(url,params);
                    intent.putExtra("url",tUrl);
                    intent.putExtra("isBack",true);
                    JumpHelper.jump(WXEntryActivity.this, intent, false);
                } else {
                    //跳转到项目详情页
                    Log.e("TAG","openProjectMain  url="+baseUrl);
                    Intent intent = new Intent( WXEntryActivity.this, AllProjectDataDetailActivity.class);
                    intent.putExtra("url",url);
                    JumpHelper.jump(WXEntryActivity.this, intent, false);
                }
            }
        },300);

    }
    private static boolean isServiceHost(String link) {
        // Hosts are compared case-insensitively. A link or configured URL with no parseable host,
        // such as one without a scheme, never matches.
        String host = Uri.parse(link).getHost();
        for (String own : new String[]{GlobalUrl.SERVICE_URL, GlobalUrl.SERVICE2_URL, GlobalUrl.SAAS_SERVICE2_URL}) {
            if (host != null && own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    private void handleLaunchFromWX(LaunchFromWX.Req req) {
        Log.d("TAG", "LaunchFromWX extInfo: "+ req);

    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {

        if (msg != null) {
            // The launcher intent for this package relaunches the app whenever a non-null message
            // arrives.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @SuppressWarnings("deprecation")
    public void onShowMessageFromWXReq(WXMediaMessage msg) {

        // Only WXAppExtendObject payloads are handled, and their extInfo text is shown as a toast.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtil.INSTANCE.showCommonToast(obj.extInfo);

        }
    }
}
