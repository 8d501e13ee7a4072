package com.jalravo.imcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomVideoMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoMessageUnreadTest {

    private static final String VIDEO =
            "{\"businessID\":\"CustomVideo\",\"businessData\":{\"poster\":\"p.png\",\"playUrl\":\"https://video.test/v.mp4\"}}";

    private static void login(String user) {
        TUIKit.login(user, "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    private static void sendVideo(String to) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                VIDEO.getBytes(StandardCharsets.UTF_8), "[视频]", new byte[0]);
        V2TIMManager.getMessageManager().sendMessage(message, to, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    private static <T> T value(java.util.function.Consumer<V2TIMValueCallback<T>> call) {
        List<T> out = new ArrayList<>();
        call.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                out.add(t);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        });
        return out.get(0);
    }

    @Test
    public void videoMessageFromPatientReachesDoctorUnreadAndIsReadBack() {
        login("doctor-a");
        List<Object> announced = new ArrayList<>();
        ITUINotification badge = (key, subKey, param) -> announced.add(param.get("totalUnreadCount"));
        TUICore.registerEvent("eventTotalUnreadCountList", "unreadCountChangedList", badge);

        login("patient-a");
        sendVideo("doctor-a");
        sendVideo("doctor-a");

        login("doctor-a");
        assertTrue(TUIKit.isUserLogined());
        assertEquals(Long.valueOf(2), value((V2TIMValueCallback<Long> cb) -> V2TIMManager.getConversationManager().getTotalUnreadMessageCount(cb)));
        assertEquals(2L, announced.get(announced.size() - 1));

        V2TIMConversation conv = value((V2TIMValueCallback<V2TIMConversation> cb) -> V2TIMManager.getConversationManager().getConversation("c2c_patient-a", cb));
        V2TIMMessage last = conv.getLastMessage();
        assertFalse(last.isSelf());
        CustomVideoMessageBean bean = new CustomVideoMessageBean();
        bean.setCommonAttribute(last);
        bean.onProcessMessage(last);
        assertEquals("CustomVideo", bean.getBusinessID());
        assertEquals("https://video.test/v.mp4", bean.bean.businessData.playUrl);
        assertEquals("[视频]", bean.getExtra());
        TUICore.unRegisterEvent("eventTotalUnreadCountList", "unreadCountChangedList", badge);
    }
}
