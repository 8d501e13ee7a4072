/*
 * Each test gets a fresh MockWebServer and a Retrofit built directly on it with Gson and RxJava 1
 * adapters, so NetworkUtil and its configured address play no part. An RxActivity, set up with
 * AppTheme, owns the subscriptions and the loading dialog. request() sends api.info() through
 * ioMain and a MySubscribe that writes the outcome into a one-slot array, which await polls. Each
 * test enqueues one response, then checks the result, the dialog, the toast, the recorded request
 * or the started intent.
 */
package com.dorratro.doctor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.hjq.toast.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinozo.libcommon.base.RxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The network layer's rules on the wire: a request composed with the app's RxActivityHelper and
 * subscribed with MySubscribe hands a success envelope's parsed model to success() and closes the
 * loading dialog; AdaptCallBackSubscriber hands on the envelope's data instead (as JSON for Object); an
 * error envelope or an HTTP error reaches onMyError with the server's code and
 * message (HTTP errors as ExceptionEngine's 1003); a 401 envelope signs the user out to the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNetworkTest {

    /**
     * Envelope whose data is one object holding a name.
     */
    public static class Info extends BaseModel {
        public Data data;

        public static class Data {
            public String name;
        }
    }

    /**
     * Envelope whose data is a list, used for the list conversion case.
     */
    public static class Infos extends BaseModel {
        public List<Info.Data> data;
    }

    /**
     * Not an envelope: the element class the list subscriber declares, distinct from Info.Data.
     */
    public static class Named {
        public String name;
    }

    /**
     * Paths are relative to server.url("/"), so info() requests /doctor/info.
     */
    interface Api {
        @GET("doctor/info")
        Observable<Info> info();

        @GET("doctor/infos")
        Observable<Infos> infos();
    }

    private MockWebServer server;
    private Api api;
    private org.robolectric.android.controller.ActivityController<RxActivity> controller;
    private RxActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Built by hand instead of through NetworkUtil, so every response comes from this
        // MockWebServer.
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
        controller = Robolectric.buildActivity(RxActivity.class);
        // The theme is set before setup, because setup runs onCreate and the loading dialog uses
        // the activity's theme.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        activity = controller.get();
        // The flag is static and shared by all tests, so it is cleared before each one.
        MySubscribe.logOut = false;
        // Initialised so the toasts raised on error paths are shown and can be read through
        // ShadowToast.
        Toaster.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Only the server is shut down; the activity is destroyed just in the last test.
        server.shutdown();
    }

    /** Runs the main looper until the subscriber has a result (the request runs on io). */
    private void await(Object[] result) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more drain after the result arrives, so work posted alongside the callback runs
        // before the assertions.
        ShadowLooper.idleMainLooper();
    }

    /** result[0]: the model given to success(), or "code:msg" given to onMyError. */
    private Object[] request(boolean showLoading) {
        final Object[] result = new Object[1];
        api.info()
                .compose(new RxActivityHelper<Info>().ioMain(activity, showLoading))
                .subscribe(new MySubscribe<Info>(activity, showLoading) {
                    @Override
                    protected void success(Info info) {
                        result[0] = info;
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        // Calling super keeps MySubscribe's own error handling, such as the toast
                        // checked in the error test.
                        super.onMyError(code, msg);
                        // For example, code 500 and msg 科室不存在 become "500:科室不存在".
                        result[0] = code + ":" + msg;
                    }
                });
        return result;
    }

    @Test
    public void successEnvelopeReachesSuccessParsedAndClosesTheLoadingDialog() throws Exception {
        // The envelope code here is 1, and it still reaches success().
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\",\"data\":{\"name\":\"Li\"}}"));
        Object[] result = request(true);
        await(result);
        assertEquals("Li", ((Info) result[0]).data.name);
        assertEquals("/doctor/info", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // With showLoading true the latest dialog is the loading dialog, which must be closed
        // after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorEnvelopeReachesOnMyErrorWithServerCodeAndMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"科室不存在\"}"));
        Object[] result = request(false);
        await(result);
        assertEquals("500:科室不存在", result[0]);
        // The toast carries the envelope's msg, raised through the super call in onMyError.
        assertEquals("科室不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorReachesOnMyErrorWithServerMessage() throws Exception {
        // An HTTP 500 whose JSON body has a "message" field; that text becomes msg and the code
        // becomes 1003.
        server.enqueue(new MockResponse().setResponseCode(500)
                .setBody("{\"error\":\"Internal Server Error\",\"message\":\"科室不存在\"}"));
        Object[] result = request(false);
        await(result);
        assertEquals("1003:科室不存在", result[0]);
    }

    @Test
    public void adaptCallBackSubscriberHandsOnTheEnvelopesDataAsJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"name\":\"Li\"}}"));
        final Object[] result = new Object[1];
        api.info()
                .compose(new RxActivityHelper<Info>().ioMain(activity, false))
                .subscribe(new AdaptCallBackSubscriber<Object>(activity) {
                    @Override
                    protected void success(Object data) {
                        result[0] = data;
                    }
                });
        await(result);
        // The data arrives as JSON text, so it is parsed back into a JsonObject to read its name.
        JsonObject data = new Gson().fromJson(result[0].toString(), JsonObject.class);
        assertEquals("Li", data.get("name").getAsString());
    }

    @Test
    public void adaptCallBackSubscriberHandsOnAListAsTheDeclaredElementClass() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"name\":\"Li\"}]}"));
        final Object[] result = new Object[1];
        api.infos()
                .compose(new RxActivityHelper<Infos>().ioMain(activity, false))
                .subscribe(new AdaptCallBackSubscriber<List<Named>>(activity) {
                    @Override
                    protected void success(List<Named> data) {
                        result[0] = data.get(0).name;
                    }
                });
        await(result);
        assertEquals("Li", result[0]);
    }

    @Test
    public void unauthorizedEnvelopeSignsOutToTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A token and a logged-in flag are stored first so the 401 can be seen clearing both.
        SharePreUtils.setToken(app, "t-1");
        SharePreUtils.setLoginStatus(app, true);
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"token expired\"}"));
        // The result slot is unused here; the outcome is the started intent and the cleared
        // preferences.
        request(false);
        long end = System.currentTimeMillis() + 5000;
        Intent started = null;
        // Polls for the next started intent, since nothing is written to a result slot.
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals("com.dorratro.studio.ui.activity.login.LoginActivity", started.getComponent().getClassName());
        assertEquals("", SharePreUtils.getToken(app));
        assertFalse(SharePreUtils.getLoginStatus(app));
    }

    @Test
    public void ioMainStopsDeliveringOnceTheActivityIsDestroyed() throws Exception {
        // The 300 ms body delay keeps the response in flight while the activity is destroyed.
        server.enqueue(new MockResponse().setBody("{\"code\":200}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        Object[] result = request(false);
        controller.pause().stop().destroy();
        // Confirms the request reached the server before the wait starts.
        server.takeRequest(1, TimeUnit.SECONDS);
        // Drains the looper for 800 ms, well past the 300 ms delay, so any late delivery would
        // have reached the result slot.
        long end = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(result[0]);
    }
}
