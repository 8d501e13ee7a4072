/*
 * Builds and caches one Retrofit instance for the API base URL held in GlobalUrl, and declares the
 * FromNetwork endpoints that callers turn into a service on it. The OkHttp client behind it has
 * 30-second connect, read and write timeouts and three application interceptors: TokenInterceptor,
 * this package's response-reporting interceptor, and a log interceptor. Request and response
 * bodies go through Gson, and each endpoint yields an RxJava 1 Observable. resetRetrofit swaps in
 * a freshly built instance, while services created earlier stay bound to the old one.
 */
package com.dorratro.doctor.network;

import com.google.gson.JsonObject;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.network.TokenInterceptor;
import com.dorratro.doctor.entity.GroupCreateBean;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.studio.model.AiHealthReportEntryStatusResponse;
import com.dorratro.studio.model.PendingReviewListResponse;
import com.dorratro.studio.model.ReportConfigResponse;
import com.dorratro.studio.model.WeightReportListResponse;
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupTypeListResponse;
import com.dorratro.studio.ui.activity.servicegroup.bean.AiWeightManagementSwitchAvailableResponse;
import com.dorratro.studio.ui.activity.servicegroup.bean.GroupMembers;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.ConsultationStatistics;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.DoctorStatistics;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.MemberQrcodeInfo;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.OnlineClinicList;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.OnlineClinicMemberOpen;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.ServiceGroupStatus;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.SpStatistics;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.TermListResult;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchBanner;
import com.dorratro.studio.ui.fragment.patientmanage.model.PatientManageInfo;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class HltNetworkUtil {

    /**
     * Shared cache: null until the first getRetrofit call, and replaced wholesale by
     * resetRetrofit.
     */
    private static Retrofit sRetrofit;

    /**
     * Builds on first use and returns the same instance on every later call until resetRetrofit
     * replaces it.
     */
    public static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = newRetrofit(GlobalUrl.HLT_API_URL);
        }
        return sRetrofit;
    }

    /**
     * Each call creates a new OkHttpClient from a fresh builder, so each rebuild gets its own
     * connection pool and dispatcher rather than reusing the previous ones.
     */
    private static Retrofit newRetrofit(String baseUrl) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Each limit is 30 seconds and applies to its own phase, not to the whole call.
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, only when debug logging is enabled for this tag.
        logging.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order added, so this one sees the outgoing request
        // first and the incoming response last.
        httpClient.addInterceptor(new TokenInterceptor());
        // Sits between the token and logging interceptors, so it receives the response after the
        // log interceptor has handled it and before TokenInterceptor does.
        httpClient.addInterceptor(new BuglyRequestResponseInterceptor());
        // Added last, it logs the request as the two earlier interceptors left it, and the raw
        // response before they see it.
        httpClient.addInterceptor(logging);
        // Gson serialises JsonObject bodies and parses each response into the declared model
        // class; the RxJava adapter, built without a scheduler, makes each method return an
        // Observable that runs the call on the subscribing thread when subscribed.
        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Rebuilds from the value GlobalUrl.HLT_API_URL holds at this moment; services already created
     * from the previous instance keep its client and base URL.
     */
    public static void resetRetrofit() {
        sRetrofit = newRetrofit(GlobalUrl.HLT_API_URL);
    }

    /**
     * Retrofit service interface, turned into a service by
     * getRetrofit().create(FromNetwork.class). Paths without a leading slash resolve beneath the
     * base URL's path, while paths with one replace that path: with a base ending in /p/, doctor/x
     * becomes /p/doctor/x but /doctor/x stays /doctor/x.
     */
    public interface FromNetwork {



        //获取服务组类型列表
        @GET("doctor/im/group/type/list/v1.0")
        Observable<ServiceGroupTypeListResponse> getServiceGroupTypeList();

        /**
         * Same endpoint as the no-argument overload; Retrofit omits a null docId from the query
         * string, so passing null makes the two calls identical.
         */
        @GET("doctor/im/group/type/list/v1.0")
        Observable<ServiceGroupTypeListResponse> getServiceGroupTypeList(@Query("docId") String docId);


        //创建服务组类型
        @Headers({"Content-Type: application/json"})
        @POST("doctor/im/group/type/add/v1.0")
        Observable<CommonReturn> createServiceGroupType(@Body JsonObject body);

        //删除服务组类型
        @Headers({"Content-Type: application/json"})
        @POST("doctor/im/group/type/delete/v1.0")
        Observable<CommonReturn> deleteServiceGroupType(@Body JsonObject body);

        //服务组类型更新
        @Headers({"Content-Type: application/json"})
        @POST("doctor/im/group/type/update/v1.0")
        Observable<CommonReturn> updateServiceGroupStatus(@Body JsonObject body);

        //获取服务组icon是否显示
        @GET("doctor/im/service/group/icon/show/status/v1.0")
        Observable<ServiceGroupStatus> getServiceGroupStatus();

        //提交健康月报事件
        @POST("doctor/health/monthly/report/event/v1.0")
        Observable<CommonReturn> submitMonthlyReport(@Body JsonObject jsonObject);

        //工作台统计数据
        @GET("/doctor/post/statistics/v1.0")
        Observable<DoctorStatistics> docStatistics();

        /**
         * Like docStatistics, this takes no parameters and parses its response into its own model
         * class.
         */
        @GET("/doctor/consultation/statistics/v1.0")
        Observable<ConsultationStatistics> consultationStatistics();

        @GET("/doctor/service/package/statistics/v1.0")
        Observable<SpStatistics> spStatistics();

        //工作台banner
        @GET("/doctor/workbench/banners/v1.0")
        @Headers({"Content-Type: application/json"})
        Observable<WorkbenchBanner> workbenchBanner();

        //新建群聊
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/im/group/self/create/v1.0")
        Observable<GroupCreateBean> imGroupCreate(@Body JsonObject body);

        //新建群聊 - 新接口
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/im/group/self/create/v2.0")
        Observable<GroupCreateBean> imGroupCreate2(@Body JsonObject body);
        // 在线门诊 团队列表
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/online/clinic/list/v1.0")
        Observable<OnlineClinicList> onlineClinicList(@Body JsonObject body);

        // 在线门诊 会员开关
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/membership/switch/v1.0")
        Observable<OnlineClinicMemberOpen> onlineClinicMemberOpen();

        // 在线门诊 会员开通
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/membership/qrcode/get/v1.0")
        Observable<MemberQrcodeInfo> memberQrcodeInfo(@Body JsonObject body);

        //消息免打扰
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/im/group_msg_push/switch/set/v1.0")
        Observable<CommonReturn> groupMsgPushswitch(@Body JsonObject body);

        //任务首页 - 患者管理
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/station/action/v1.0")
        Observable<PatientManageInfo> patientManageInfo(@Body JsonObject body);

        //获取开药人员列表
        @Headers({"Content-Type: application/json"})
        @POST("doctor/im/team/members/v1.0")
        Observable<GroupMembers> getYiZhuList(@Body JsonObject body);


        //获取服务条款列表
        @POST("doctor/im/group/service/terms/v2.0")
        Observable<TermListResult> termsList(@Body JsonObject jsonObject);

        //检查AI体重管理开关是否可用
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/im/group/ai/weight/management/switch/available/v1.0")
        Observable<AiWeightManagementSwitchAvailableResponse> checkAiSwitchAvailable(@Body JsonObject body);

        //AI体重报告入口逻辑
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/ai/health/report/entry/status/v1.0")
        Observable<AiHealthReportEntryStatusResponse> aiHealthReportEntryStatus(@Body JsonObject body);

        //AI体重报告列表
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/ai/health/report/list/v1.0")
        Observable<WeightReportListResponse> weightReportList(@Body JsonObject body);

        //待审核报告列表
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/ai/health/report/pending-review/list/v1.0")
        Observable<PendingReviewListResponse> pendingReviewList(@Body JsonObject body);

        //报告配置列表
        @GET("/doctor/ai/health/report/doc/config/list/v1.0")
        Observable<ReportConfigResponse> reportConfigList(@Query("docId") String docId, @Query("workroomId") String workroomId);

        //更新报告配置
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/ai/health/report/doc/config/update/v1.0")
        Observable<CommonReturn> updateReportConfig(@Body JsonObject body);

        /**
         * The explicit JSON Content-Type matches what the Gson converter writes for this
         * JsonObject body.
         */
        @Headers({"Content-Type: application/json"})
        @POST("/doctor/workroom/notice/jpush/v1.0")
        Observable<CommonReturn> workroomNoticeNotify(@Body JsonObject body);
    }

}
