package com.dorratro.doctor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorratro.doctor.R;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.prinozo.libcommon.base.RxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import rx.Observable;
import rx.Subscriber;

/**
 * The network layer's rules on the wire: a request composed with the app's RxActivityHelper reaches
 * the subscriber on the main thread with the parsed body, and an HTTP error passed through
 * HttpResponseFunc reaches it as ExceptionEngine's ApiException carrying the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNetworkTest {

    interface Api {
        @GET("doctor/info")
        Observable<Map<String, Object>> info();
    }

    private MockWebServer server;
    private Api api;
    private org.robolectric.android.controller.ActivityController<RxActivity> controller;
    private RxActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
        controller = Robolectric.buildActivity(RxActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the subscriber has a result (the request runs on io). */
    private void await(Object[] result) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private Object[] request() {
        final Object[] result = new Object[1];
        api.info()
                .onErrorResumeNext(new HttpResponseFunc<>())
                .compose(new RxActivityHelper<Map<String, Object>>().ioMain(activity, false))
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override public void onCompleted() { }
                    @Override public void onError(Throwable e) { result[0] = e; }
                    @Override public void onNext(Map<String, Object> m) { result[0] = m; }
                });
        return result;
    }

    @Test
    public void successBodyReachesSubscriberParsed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"Li\"}}"));
        Object[] result = request();
        await(result);
        Map<?, ?> body = (Map<?, ?>) result[0];
        assertEquals(200.0, body.get("code"));
        assertEquals("Li", ((Map<?, ?>) body.get("data")).get("name"));
        assertEquals("/doctor/info", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void httpErrorReachesSubscriberAsApiExceptionWithServerMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500)
                .setBody("{\"error\":\"Internal Server Error\",\"message\":\"科室不存在\"}"));
        Object[] result = request();
        await(result);
        assertTrue(result[0] instanceof ApiException);
        ApiException ex = (ApiException) result[0];
        assertEquals(1003, ex.code);
        assertEquals("科室不存在", ex.message);
    }

    @Test
    public void ioMainStopsDeliveringOnceTheActivityIsDestroyed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        Object[] result = request();
        controller.pause().stop().destroy();
        server.takeRequest(1, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(result[0]);
    }
}
