/*
 * Declares the group-chat endpoints of the HLT service and provides a shared Retrofit client that
 * creates them. getRetrofit builds the client on first use from GlobalUrl.HLT_API_URL, so
 * GlobalUrl.initGlobalUrl must run first. resetRetrofit rebuilds it after that address changes.
 */
package com.prinozo.libcommon.network;

import com.google.gson.JsonObject;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.bean.GroupAIPlanBean;
import com.prinozo.libcommon.bean.GroupNoticeBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class HltNetworkUtilChat {

	public interface FromNetwork {

		@POST("doctor/im/group/member/add/v1.0")
		Observable<CommonReturn> addGroupMembers(@Body JsonObject body);

		@POST("doctor/im/group/member/delete/v1.0")
		Observable<CommonReturn> removeGroupMembers(@Body JsonObject body);

		@POST("/doctor/im/group/announcement/latest/v1.0")
		Observable<GroupNoticeBean> imGroupNotice(@Body JsonObject body);

		@POST("/doctor/im/group/ai_health_manager/switch/v1.0")
		Observable<CommonReturn> switchAiHealthManager(@Body JsonObject body);

		@POST("/doctor/im/group/weight/plan/info/v1.0")
		Observable<GroupAIPlanBean> getAIPlanInfo(@Body JsonObject body);
	}

	/**
	 * Cached client; it keeps the base URL it was built with until resetRetrofit replaces it.
	 */
	private static Retrofit sRetrofit;

	public static Retrofit getRetrofit() {
		if (sRetrofit == null) {
			sRetrofit = newRetrofit(GlobalUrl.HLT_API_URL);
		}
		return sRetrofit;
	}

	/**
	 * Connect, read and write timeouts are each 30 seconds.
	 */
	private static Retrofit newRetrofit(String url) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(30L, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS);

		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		// The token interceptor is added before logging; BASIC logs only the request and response
		// lines, so the token header it adds is not logged.
		builder.addInterceptor(new TokenInterceptor());
		builder.addInterceptor(loggingInterceptor);

		return new Retrofit.Builder()
				.client(builder.build())
				.baseUrl(url)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();

	}

	/**
	 * Call this after GlobalUrl.initGlobalUrl changes HLT_API_URL. The rebuild is unconditional,
	 * and services created from the old instance keep using the old host.
	 */
	public static void resetRetrofit() {
		sRetrofit = newRetrofit(GlobalUrl.HLT_API_URL);
	}

}
