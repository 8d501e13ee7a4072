/*
 * Callers get a FromNetwork implementation from the shared Retrofit instance, which getRetrofit
 * builds lazily. Every call then passes through TokenInterceptor, which adds the login token, and
 * Gson turns the JSON body into the bean named in the return type. Results arrive as RxJava 1
 * Observables, so nothing is sent until someone subscribes. Write requests are POSTs whose
 * parameters travel in the query string, not in a body.
 */
package com.prinozo.libcommon.network;

import com.dorratro.doctor.entity.ImTranslateResponse;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.prinozo.libcommon.bean.ComplaintBean;
import com.prinozo.libcommon.bean.DiagnosisDetail;
import com.prinozo.libcommon.bean.DiagnosisType;
import com.prinozo.libcommon.bean.GropInfoBean;
import com.prinozo.libcommon.bean.MsgStatusEndBean;
import com.prinozo.libcommon.bean.ReportBean;
import com.prinozo.libcommon.bean.TeamMemberResponse;
import com.prinozo.libcommon.bean.TmpDetailBean;
import com.prinozo.libcommon.view.CommonlanguageDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The chat pages' requests to the main API (GlobalUrl.API_URL): the patient behind an IM account,
 * diagnoses of a consultation, teaching articles, reports and the chat group's settings.
 */
public class CommonNetUtil {

	/**
	 * Retrofit generates the implementation. The endpoint paths have no leading slash, so they
	 * resolve beneath the base URL's path instead of replacing it.
	 */
	public interface FromNetwork {

		@GET("ehosp/v1/im/patient/info")
		Observable<ImTranslateResponse> patientInfo(@Query("im_account") String imAccount);

		@GET("studio/v1/patient/intervene/template")
		Observable<CommonlanguageDialog.CommonLanguageInfo> getCommonLanguage();

		/** The consultation in progress with the patient of this IM account. */
		@GET("ehosp/v1/diagnosis/doing/detail")
		Observable<DiagnosisDetail> diagnosisDoingDetail(@Query("im_account") String imAccount);

		@GET("ehosp/v1/diagnosis/detail")
		Observable<DiagnosisDetail> diagnosisDetail(@Query("id") String id);

		/**
		 * QueryMap places each entry in the URL query, so the POST carries no body.
		 */
		@POST("ehosp/v1/diagnosis/create")
		Observable<MsgStatusEndBean> diagnosisCreate(@QueryMap Map<String, String> map);

		@GET("ehosp/v1/diagnosis/search")
		Observable<DiagnosisType> diagnosisSearch(@Query("keyword") String keyword);

		@GET("ehosp/v1/diagnosis/often")
		Observable<DiagnosisType> diagnosisOffen();

		@GET("ehosp/v1/diagnosis/history")
		Observable<DiagnosisType> getHistoryDiagnosis(@Query("patient_id") String patientId);

		@GET("ehosp/v1/diagnosis/draft")
		Observable<TmpDetailBean> getDiagnosisDraft(@Query("performance_id") String performanceId);

		@POST("ehosp/v1/diagnosis/draft")
		Observable<CommonReturn> saveDiagnosisDraft(@QueryMap Map<String, String> map);

		/**
		 * The map values are Objects, and Retrofit writes each one into the query with its
		 * toString().
		 */
		@POST("ehosp/v1/im/send_teaching_article")
		Observable<CommonReturn> imSendTeachingArticle(@QueryMap Map<String, Object> map);

		@POST("ehosp/v1/im/group/send_teaching_article")
		Observable<CommonReturn> imSendGroupTeachingArticle(@QueryMap Map<String, Object> map);

		@GET("ehosp/v1/im/complaint/reason")
		Observable<ReportBean> complaintReason();

		@POST("ehosp/v1/im/complaint")
		Observable<ComplaintBean> complaint(@QueryMap Map<String, String> map);

		@POST("ehosp/v1/im/group/info")
		Observable<GropInfoBean> getGroupInfo(@Query("group_id") String groupId);

		@POST("ehosp/v1/im/group/update_name")
		Observable<CommonReturn> updateGropuName(@Query("group_id") String groupId, @Query("group_name") String groupName);

		@POST("ehosp/v1/im/group/update_remark")
		Observable<CommonReturn> updateGroupRemark(@Query("group_id") String groupId, @Query("group_remark") String groupRemark);

		@POST("ehosp/v1/im/group/msg_push")
		Observable<CommonReturn> msgGroupPushSet(@Query("group_id") String groupId, @Query("is_msg_push") int isMsgPush);

		@POST("ehosp/v1/im/group/destroy")
		Observable<CommonReturn> msgGroupDestory(@Query("group_id") String groupId);

		/** The owner's team members that can join the group. */
		@GET("ehosp/v1/im/group/add_list")
		Observable<TeamMemberResponse> msgGroupAddList(@Query("group_id") String groupId, @Query("group_own_id") String groupOwnId);
	}

	/**
	 * Shared by every caller once built. It keeps the base URL it was created with, so a later
	 * change to GlobalUrl.API_URL does not reach it.
	 */
	private static Retrofit sRetrofit;

	/** Built on first use from API_URL, so GlobalUrl.initGlobalUrl must have run. */
	public static Retrofit getRetrofit() {
		if (sRetrofit == null) {
			sRetrofit = newRetrofit(GlobalUrl.API_URL);
		}
		return sRetrofit;
	}

	private static Retrofit newRetrofit(String url) {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// At Level.NONE the logging interceptor prints neither headers nor bodies; raise the level
		// to see traffic.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		// Connect, read and write each time out after 30 seconds. Application interceptors run in
		// the order they are added, so the token header is already on the request when the logger
		// sees it.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(30L, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.addInterceptor(new TokenInterceptor())
				.addInterceptor(loggingInterceptor)
				.build();
		// Retrofit rejects a base URL that does not end in "/", so API_URL must end with one.
		// RxJavaCallAdapterFactory.create() runs each call on the subscribing thread, so callers
		// choose the thread with subscribeOn.
		return new Retrofit.Builder()
				.client(client)
				.baseUrl(url)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	}
}
