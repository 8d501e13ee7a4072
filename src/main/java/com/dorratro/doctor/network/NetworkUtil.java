/*
 * Declares the app's HTTP API as one Retrofit interface and holds the Retrofit instances that turn
 * it into working calls. Each interface method's annotations fix the verb, the path and how
 * arguments are encoded (query, form field, path segment, multipart part or JSON body), and the
 * return type fixes how the reply is parsed. Callers get a Retrofit from one of the three static
 * getters, call create(FromNetwork.class) on it, invoke a method and subscribe to the returned
 * Observable. The getters build their instance lazily through newRetrofit, so all three share the
 * same timeouts, interceptor order, Gson converter and RxJava 1 call adapter and differ only in
 * base URL. The reset methods rebuild an instance in place, so proxies created before a reset keep
 * the old configuration.
 */
package com.dorratro.doctor.network;

import com.google.gson.JsonObject;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.network.TokenInterceptor;
import com.dorratro.doctor.entity.AddRemark;
import com.dorratro.doctor.entity.AgreementListInfo;
import com.dorratro.doctor.entity.AllotDocResponse;
import com.dorratro.doctor.entity.AllotPatientNumResponse;
import com.dorratro.doctor.entity.AllotPatientResponse;
import com.dorratro.doctor.entity.ApplyProjectListResponse;
import com.dorratro.doctor.entity.ApplyProjectResponse;
import com.dorratro.doctor.entity.ApplyResultResponse;
import com.dorratro.doctor.entity.AppointmentResponse;
import com.dorratro.doctor.entity.AuditProjectResponse;
import com.dorratro.doctor.entity.BankCardListResponse;
import com.dorratro.doctor.entity.BloodTInfo;
import com.dorratro.doctor.entity.BloodYInfo;
import com.dorratro.doctor.entity.CareerTypeInfoResponse;
import com.dorratro.doctor.entity.ChangeTemplateResponse;
import com.dorratro.doctor.entity.CheckMailReturn;
import com.dorratro.doctor.entity.CheckVersion;
import com.dorratro.doctor.entity.CommentCreateResponse;
import com.dorratro.doctor.entity.CommentListResponse;
import com.dorratro.doctor.entity.ConversationListResponse;
import com.dorratro.doctor.entity.DataCenterResponse;
import com.dorratro.doctor.entity.DefaultGroupSetResponse;
import com.dorratro.doctor.entity.DeptResponse;
import com.dorratro.doctor.entity.DocConfigResponse;
import com.dorratro.doctor.entity.DocGuideTipResponse;
import com.dorratro.doctor.entity.DocInfoResponse;
import com.dorratro.doctor.entity.DocStatusReturn;
import com.dorratro.doctor.entity.DoctorGroupResponse;
import com.dorratro.doctor.entity.DynamicVisibleResponse;
import com.dorratro.doctor.entity.EduInfoResponse;
import com.dorratro.doctor.entity.FeedBackInfo;
import com.dorratro.doctor.entity.FormBgResponse;
import com.dorratro.doctor.entity.GioTagBean;
import com.dorratro.doctor.entity.GropTabBean;
import com.dorratro.doctor.entity.GroupAddResponse;
import com.dorratro.doctor.entity.GroupBean;
import com.dorratro.doctor.entity.GroupDetailResponse;
import com.dorratro.doctor.entity.GroupResponse;
import com.dorratro.doctor.entity.HomeBanner;
import com.dorratro.doctor.entity.HopCodeResponse;
import com.dorratro.doctor.entity.HospitalInfo;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.ImGroupListResponse;
import com.dorratro.doctor.entity.ImOrderStatusResponse;
import com.dorratro.doctor.entity.ImTranslateResponse;
import com.dorratro.doctor.entity.LiabilityInfo;
import com.dorratro.doctor.entity.MenuActionResponse;
import com.dorratro.doctor.entity.NewsReturn;
import com.dorratro.doctor.entity.NewsViewReturn;
import com.dorratro.doctor.entity.NotAcceptResponse;
import com.dorratro.doctor.entity.NoticeUserResponse;
import com.dorratro.doctor.entity.OrderConfigResponse;
import com.dorratro.doctor.entity.OssStsTokenResponse;
import com.dorratro.doctor.entity.PatientInfo;
import com.dorratro.doctor.entity.PatientMonthInfo;
import com.dorratro.doctor.entity.ProfessionAuthResult;
import com.dorratro.doctor.entity.ProfessionResponse;
import com.dorratro.doctor.entity.ProjectAppliedResponse;
import com.dorratro.doctor.entity.ProjectFormResponse;
import com.dorratro.doctor.entity.ProjectNotApplyResponse;
import com.dorratro.doctor.entity.ProvinceResponse;
import com.dorratro.doctor.entity.QrScanInfoResponse;
import com.dorratro.doctor.entity.QrcodeGetResponse;
import com.dorratro.doctor.entity.RemarkListResponse;
import com.dorratro.doctor.entity.ReportsResponse;
import com.dorratro.doctor.entity.ScheduleListReturn;
import com.dorratro.doctor.entity.ShowDelResponse;
import com.dorratro.doctor.entity.SignResponse;
import com.dorratro.doctor.entity.StaffTitleResponse;
import com.dorratro.doctor.entity.StationListResponse;
import com.dorratro.doctor.entity.StationMmcResponse;
import com.dorratro.doctor.entity.StatusReturn;
import com.dorratro.doctor.entity.StudioPatientListResponse;
import com.dorratro.doctor.entity.SupportBankResponse;
import com.dorratro.doctor.entity.TemplateListResponse;
import com.dorratro.doctor.entity.TodayAppointmentResponse;
import com.dorratro.doctor.entity.TwResponse;
import com.dorratro.doctor.entity.UserInfoBean;
import com.dorratro.doctor.entity.VersionListResponse;
import com.dorratro.doctor.entity.WarningAddResponse;
import com.dorratro.doctor.entity.WarningListResponse;
import com.dorratro.doctor.entity.WarningRecordListResponse;
import com.dorratro.doctor.entity.WithdrawConfigResponse;
import com.dorratro.doctor.entity.WorkBenchDataResponse;
import com.dorratro.doctor.entity.WorkBenchReturn;
import com.dorratro.doctor.entity.WorkroomActionResponse;
import com.dorratro.doctor.entity.answer.AnswerPatientInfo;
import com.dorratro.doctor.entity.answer.AnswerTotalNum;
import com.dorratro.doctor.entity.answer.QuestionDetailReturn;
import com.dorratro.doctor.entity.answer.QuestionListReturn;
import com.dorratro.doctor.entity.answer.SugarActionReturn;
import com.dorratro.doctor.entity.answer.SugarBgReturn;
import com.dorratro.doctor.entity.answer.SugarBpReturn;
import com.dorratro.doctor.entity.answer.UploadRecordReturn;
import com.dorratro.doctor.entity.article.ArticleList;
import com.dorratro.doctor.entity.article.ArticleNum;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.entity.base.ResultDoc;
import com.dorratro.doctor.entity.captcha.CaptchaDecisionResponse;
import com.dorratro.doctor.entity.captcha.CaptchaGenerateResponse;
import com.dorratro.doctor.entity.captcha.CaptchaVerifyResponse;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.data.DatumBase;
import com.dorratro.doctor.entity.department.WorkroomNoticeCreateResponse;
import com.dorratro.doctor.entity.department.WorkroomNoticeListResponse;
import com.dorratro.doctor.entity.department.WorkroomNoticeTipsResponse;
import com.dorratro.doctor.entity.department.WorkroomNoticeUpdateResponse;
import com.dorratro.doctor.entity.doctor.DeptWorkroomApplyResponse;
import com.dorratro.doctor.entity.doctor.DeptWorkroomQuickOpenTipResponse;
import com.dorratro.doctor.entity.doctor.DoctorQrcodeModesResponse;
import com.dorratro.doctor.entity.doctor.HasJoinDeptWorkroomResponse;
import com.dorratro.doctor.entity.doctor.ServicePackageClassifyResponse;
import com.dorratro.doctor.entity.home.QrcodSaveSetResponse;
import com.dorratro.doctor.entity.home.QrcodeLastestSetResponse;
import com.dorratro.doctor.entity.home.QrcodeListInfoResponse;
import com.dorratro.doctor.entity.home.QrcodeSetListResponse;
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse;
import com.dorratro.doctor.entity.im.ImUserReturn;
import com.dorratro.doctor.entity.login.BusinessHospitalsReturn;
import com.dorratro.doctor.entity.login.DeptReturn;
import com.dorratro.doctor.entity.login.FindPasswordReturn;
import com.dorratro.doctor.entity.login.RegisterReturn;
import com.dorratro.doctor.entity.login.UpDateInfo;
import com.dorratro.doctor.entity.memo.CreateTagReturn;
import com.dorratro.doctor.entity.memo.MemoMonthReturn;
import com.dorratro.doctor.entity.memo.MemoReturn;
import com.dorratro.doctor.entity.memo.TagListReturn;
import com.dorratro.doctor.entity.messagemanagement.AlarmReturn;
import com.dorratro.doctor.entity.messagemanagement.AlarmSysReturn;
import com.dorratro.doctor.entity.messagemanagement.AuditCheckReturn;
import com.dorratro.doctor.entity.messagemanagement.BindInfoReturn;
import com.dorratro.doctor.entity.messagemanagement.ChatGroupMembersReturn;
import com.dorratro.doctor.entity.messagemanagement.DictTableFieldReturn;
import com.dorratro.doctor.entity.messagemanagement.FriendsReturn;
import com.dorratro.doctor.entity.messagemanagement.FriendsStrangerReturn;
import com.dorratro.doctor.entity.messagemanagement.GroupInfoReturn;
import com.dorratro.doctor.entity.messagemanagement.GroupReturn;
import com.dorratro.doctor.entity.messagemanagement.InterveneReturn;
import com.dorratro.doctor.entity.messagemanagement.InviteCountReturn;
import com.dorratro.doctor.entity.messagemanagement.InviteReturn;
import com.dorratro.doctor.entity.messagemanagement.MessageLastReturn;
import com.dorratro.doctor.entity.messagemanagement.MessageReturn;
import com.dorratro.doctor.entity.messagemanagement.NameCardByChatIdReturn;
import com.dorratro.doctor.entity.messagemanagement.NameCardReturn;
import com.dorratro.doctor.entity.messagemanagement.NewDocShareUrlBean;
import com.dorratro.doctor.entity.messagemanagement.PatientInfoReturn;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordFamilyReturn;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordHospitalReturn;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordInfoReturn;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordVisitReturn;
import com.dorratro.doctor.entity.messagemanagement.RecordHistoryReturn;
import com.dorratro.doctor.entity.messagemanagement.StatsPatientReturn;
import com.dorratro.doctor.entity.messagemanagement.SurveyReturn;
import com.dorratro.doctor.entity.messagemanagement.UsergroupCareReturn;
import com.dorratro.doctor.entity.messagemanagement.UsergroupCenterReturn;
import com.dorratro.doctor.entity.messagemanagement.UsergroupDetailReturn;
import com.dorratro.doctor.entity.messagemanagement.UsergroupReturn;
import com.dorratro.doctor.entity.metab.BannerReturn;
import com.dorratro.doctor.entity.metab.NewsCalendarReturn;
import com.dorratro.doctor.entity.myteam.WorkroomInviteActionRequest;
import com.dorratro.doctor.entity.myteam.WorkroomInviteDocRequest;
import com.dorratro.doctor.entity.myteam.WorkroomInviteInfoResponse;
import com.dorratro.doctor.entity.myteam.WorkroomTeamFindDocResponse;
import com.dorratro.doctor.entity.notification.NoticeCountReturn;
import com.dorratro.doctor.entity.notification.NoticeListReturn;
import com.dorratro.doctor.entity.order.OrderPerformanceOrderNotice;
import com.dorratro.doctor.entity.patient.CenterInfo;
import com.dorratro.doctor.entity.patient.PatientHospMmcRecordListResponse;
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse;
import com.dorratro.doctor.entity.patient.PatientImSwitchRequest;
import com.dorratro.doctor.entity.patient.PatientInspectAbnormalResponse;
import com.dorratro.doctor.entity.patient.PatientPefDetailResponse;
import com.dorratro.doctor.entity.patient.PatientSpo2DetailResponse;
import com.dorratro.doctor.entity.patient.PatientStatistics;
import com.dorratro.doctor.entity.patient.PatientTrend;
import com.dorratro.doctor.entity.patient.PatientVisitHisResponse;
import com.dorratro.doctor.entity.patient.ReserveData;
import com.dorratro.doctor.entity.patient.ReserveInfo;
import com.dorratro.doctor.entity.patient.VisitStatistics;
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn;
import com.dorratro.doctor.entity.profile.AddProfileListReturn;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.entity.project.AppliedProjectBasicConfig;
import com.dorratro.doctor.entity.project.AppliedProjectListResponse;
import com.dorratro.doctor.entity.project.AppliedProjectSearchResponse;
import com.dorratro.doctor.entity.project.AppliedProjectShareUrlResponse;
import com.dorratro.doctor.entity.remind.RemindInfoReturn;
import com.dorratro.doctor.entity.remind.RemindListReturn;
import com.dorratro.doctor.entity.remind.RemindNumReturn;
import com.dorratro.doctor.entity.request.WorkroomSetTeamInfoRequest;
import com.dorratro.doctor.entity.servicepack.AddServicePackageStatusResponse;
import com.dorratro.doctor.entity.servicepack.AuthIHospitalResultResponse;
import com.dorratro.doctor.entity.servicepack.DocQrcodeResponse;
import com.dorratro.doctor.entity.servicepack.IsShowOpenedDocQrcodeResponse;
import com.dorratro.doctor.entity.servicepack.PatientBuyServicePackListResponse;
import com.dorratro.doctor.entity.servicepack.PlayServicePackVideoResponse;
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalRequest;
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalResponse;
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalSavaResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackEntranceResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageArticlesResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageDetailResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageDocGroupResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageDocSwitchHomePageResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageDocSwitchResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageOrderListResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListRedPointResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageQrcodeResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageSampleGraphResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageSaveResponse;
import com.dorratro.doctor.entity.servicepack.ServicePackageTemplateResponse;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.entity.user.BenefitActivityQrcodeGetResponse;
import com.dorratro.doctor.entity.user.DocIntroQrcodeResponse;
import com.dorratro.doctor.entity.user.DocMyCustomerManagerAfterScanResponse;
import com.dorratro.doctor.entity.user.DocMyCustomerManagerBeforeInviteResponse;
import com.dorratro.doctor.entity.user.DocMyCustomerManagerResponse;
import com.dorratro.doctor.entity.user.DocMyCustomerManagerScanBindResponse;
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse;
import com.dorratro.doctor.entity.user.IntegrateApplyResultResponse;
import com.dorratro.doctor.entity.user.WithdrawCardHolderInfoResponse;
import com.dorratro.doctor.entity.user.WorkQuestionnaireLinkResponse;
import com.dorratro.doctor.entity.user.WorkroomIsOpenTeamResponse;
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse;
import com.dorratro.doctor.entity.warning.CenterWarningTemplateReturn;
import com.dorratro.doctor.entity.warning.PatientWarningInfonReturn;
import com.dorratro.doctor.entity.warning.PersonalWarningTemplateListReturn;
import com.dorratro.doctor.entity.warning.TemplateAreaReturn;
import com.dorratro.doctor.entity.warning.WarningListReturn;
import com.dorratro.doctor.entity.warning.WarningTemplateDetailReturn;
import com.dorratro.doctor.entity.workbench.WorkroomUserManageNumResponse;
import com.dorratro.doctor.entity.zhinengyujing.AdListReturn;
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn;
import com.dorratro.doctor.entity.zhinengyujing.ReservePatientReturn;
import com.dorratro.doctor.entity.zhinengyujing.ReserveStatsReturn;
import com.dorratro.doctor.entity.zhinengyujing.ReserveStatusReturn;
import com.dorratro.doctor.entity.zhinengyujing.ReserveTableReturn;
import com.dorratro.doctor.entity.zhinengyujing.ScheduleDoctorReturn;
import com.dorratro.doctor.entity.zhinengyujing.ScheduleTimestrReturn;
import com.dorratro.studio.model.AbnormalInfo;
import com.dorratro.studio.model.AccountIncoming;
import com.dorratro.studio.model.AuitInfo;
import com.dorratro.studio.model.CommonLanguageInfo;
import com.dorratro.studio.model.ConsultStatusInfo;
import com.dorratro.studio.model.DetailInfo;
import com.dorratro.studio.model.DoctorQrcode;
import com.dorratro.studio.model.DynamicDetailResponse;
import com.dorratro.studio.model.DynamicListResponse;
import com.dorratro.studio.model.FamilyInfo;
import com.dorratro.studio.model.FeedbackDetailResponse;
import com.dorratro.studio.model.HistoryBgListData;
import com.dorratro.studio.model.HistoryBmiListData;
import com.dorratro.studio.model.HistoryBpListData;
import com.dorratro.studio.model.HistoryMovListData;
import com.dorratro.studio.model.HomeTaskExecutionResponse;
import com.dorratro.studio.model.InterventionNoticeReleaseResult;
import com.dorratro.studio.model.InviteDoctorInfoReturn;
import com.dorratro.studio.model.LabelInfo;
import com.dorratro.studio.model.LabelList;
import com.dorratro.studio.model.LabelListReturn;
import com.dorratro.studio.model.LabelMember;
import com.dorratro.studio.model.LabelPatientCount;
import com.dorratro.studio.model.LicenseLatestResponse;
import com.dorratro.studio.model.MainInfo;
import com.dorratro.studio.model.MessageUnreadNumResponse;
import com.dorratro.studio.model.MyInfo;
import com.dorratro.studio.model.MyReleaseList;
import com.dorratro.studio.model.NoticeMessageResponse;
import com.dorratro.studio.model.NoticeObjectInfo;
import com.dorratro.studio.model.NoticeReleaseList;
import com.dorratro.studio.model.NoticeReleaseResult;
import com.dorratro.studio.model.NoticeScopeInfo;
import com.dorratro.studio.model.OperationReportReturn;
import com.dorratro.studio.model.PatientDetailReturn;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.ProjectGroupsInfo;
import com.dorratro.studio.model.QrcodeInfo;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.studio.model.SignUploadResponse;
import com.dorratro.studio.model.SingleFileUploadResponse;
import com.dorratro.studio.model.StudioGroupInviteList;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.model.StudioQuestionDetailnew;
import com.dorratro.studio.model.StudioQuestionList;
import com.dorratro.studio.model.StudioConsultList;
import com.dorratro.studio.model.StudioTeamApplyStatusReturn;
import com.dorratro.studio.model.SuccessInfo;
import com.dorratro.studio.model.TeamMemberDetailReturn;
import com.dorratro.studio.model.TeamMembersReturn;
import com.dorratro.studio.model.TemplateAddModel;
import com.dorratro.studio.model.UpdateDynamicResponse;
import com.dorratro.studio.model.WorkroomStatus;
import com.dorratro.studio.model.bean.AccountIncomingChange;
import com.dorratro.studio.model.familydata.FamilyRecordListResponse;
import com.dorratro.studio.model.familydata.HistoryAtomizerListData;
import com.dorratro.studio.model.familydata.HistoryWheezeListData;
import com.dorratro.studio.model.index.CrumbItemsResponse;
import com.dorratro.studio.model.ocr.OcrExampleInfoResponse;
import com.dorratro.studio.model.ocr.OcrRequestBatchListResponse;
import com.dorratro.studio.model.ocr.OcrRequestRecordListResponse;
import com.dorratro.studio.model.ocr.OcruploadAndRecognizeResponse;
import com.dorratro.studio.model.DocOrderResponse;
import com.dorratro.studio.model.order.MemberOrderFilterResponse;
import com.dorratro.studio.model.order.MemberOrderResponse;
import com.dorratro.studio.model.order.OrderPackageOrderFilterResponse;
import com.dorratro.studio.model.patient.BloodSampleDetailResponse;
import com.dorratro.studio.model.patient.MmcPatientAbnormalConfigResponse;
import com.dorratro.studio.model.patient.PatientFileNavData;
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse;
import com.dorratro.studio.model.patient.PatientSearchConfigResponse;
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse;
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse;
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse;
import com.dorratro.studio.model.patient.PatientSearchProjectResponse;
import com.dorratro.studio.model.patient.PatientSearchTag;
import com.dorratro.studio.model.patient.PatientsReportTypesResponse;
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse;
import com.dorratro.studio.model.patient.SearchManageDoctorResponse;
import com.dorratro.studio.model.patient.SearchManagePlanResponse;
import com.dorratro.studio.model.patient.SearchWarningPlanResponse;
import com.dorratro.studio.model.patient.tag.PatientTagList;
import com.dorratro.studio.model.servicepack.ServicePackageRedeemDetailResponse;
import com.dorratro.studio.model.servicepack.ServicePackageRedeemListGroupResponse;
import com.dorratro.studio.model.servicepack.ServicePackageRedeemListResponse;
import com.dorratro.studio.model.servicepack.ServicePackageRedeemPackageListResponse;
import com.dorratro.studio.model.servicepack.WorkroomTeamInfoSuccessResponse;
import com.dorratro.studio.model.workroom.DocAccountNewResponse;
import com.dorratro.studio.model.workroom.RequestDeptStorage;
import com.dorratro.studio.model.workroom.TipsGetResponse;
import com.dorratro.studio.model.workroom.WorkRoomDeptDetailResponse;
import com.dorratro.studio.ui.activity.bp.bean.BgShowResponse;
import com.dorratro.studio.ui.activity.bp.bean.BpShowResponse;
import com.dorratro.studio.ui.activity.bp.bean.PatientStatBgNormalInfoResponse;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchOrderInfo;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.WorkbenchWorkroomInfo;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Acts purely as a static namespace: it has no instance fields and its own code never constructs
 * it, so every entry point is the nested interface or a static method.
 */
public class NetworkUtil {

    /**
     * Retrofit reads these annotations once per method and caches the result, so overloads with
     * the same name are separate calls. Paths without a leading slash are appended to the base
     * URL's path, while paths starting with "/" keep only scheme and host. Every Observable is
     * cold: nothing is sent until subscription, and each new subscriber sends the request again. A
     * non-2xx status reaches onError as an HttpException, and a body that does not match the
     * declared type fails in the Gson converter.
     */
    public interface FromNetwork {
        /**
         * The map goes into the URL query string, and Retrofit still sends an empty body because
         * POST needs one. A null map or a null value in it throws IllegalArgumentException before
         * anything is sent. The same path under v1 is posted as a form by getRemark, and the v2
         * list is read back by remark.
         */
        @POST("studio/v2/patient/remark")
        Observable<AddRemark> addRemark(@QueryMap Map<String, String> map);

        @GET("studio/v1/patient/stat/quick/access/setting")
        Observable<ResultDoc<PatientFileNavData>> statQuickAccessSetting(@Query("user_id") String id, @Query("workroom_id") String workroomId);

        //群组相关
        @GET("studio/v2/patient/groups")
        Observable<GroupResponse> patientGroups(@QueryMap Map<String, Object> map);

        /**
         * FieldMap values are typed Object and are written with toString(), so an Integer 3
         * becomes "3" in the form body. A null value throws. The GET on the same path,
         * getDefaultGroupSet, reads the setting back with an Integer-valued query map.
         */
        @FormUrlEncoded
        @POST("studio/v2/patient/default_groups_set")
        Observable<CommonReturn> default_group_set(@FieldMap Map<String, Object> map);


        /**
         * Parsed into MemberOrderResponse, the same type as memberOrder, although it reads the
         * product-order list rather than the membership-order list.
         */
        @GET("ehosp/v2/order/product-order/list")
        Observable<MemberOrderResponse> ccOrder(@QueryMap Map<String, Object> map);

        /**
         * Sends exactly the same request as orderPackageOrderFilter, so the two methods are
         * interchangeable apart from their names.
         */
        @GET("ehosp/v2/order/package-order/filter")
        Observable<OrderPackageOrderFilterResponse> cCOrderFilter();

        /**
         * The int workroom id is always sent, while the boxed page and pageSize can be null and
         * are then left out. For example, todayAppointmentList(5, null, 1, null, d) yields
         * workroom_id=5&page=1&date=d, with no status or page_size in the query.
         */
        @GET("appointment/v1/workroom/appointment_list")
        Observable<AppointmentResponse> todayAppointmentList(@Query("workroom_id") int id, @Query("status") String status, @Query("page") Integer page, @Query("page_size") Integer pageSize, @Query("date") String date);

        /**
         * With both arguments boxed, a null type leaves out the type parameter and a null
         * workroomId leaves out workroom_id.
         */
        @GET("studio/v2/qrcode/get")
        Observable<QrcodeGetResponse> qrcodeGet(@Query("workroom_id") Integer workroomId, @Query("type") Integer type);

        /**
         * Passing null as showMode produces a request identical to the two-argument overload
         * above, since null query values are dropped.
         */
        @GET("studio/v2/qrcode/get")
        Observable<QrcodeGetResponse> qrcodeGet(@Query("workroom_id") Integer workroomId, @Query("type") Integer type, @Query("show_mode") Integer showMode);

        /**
         * The map form lets callers add keys beyond the three fixed overloads. Because a null map
         * value throws, callers must drop absent keys themselves rather than map them to null.
         */
        @GET("studio/v2/qrcode/get")
        Observable<QrcodeGetResponse> qrcodeGet(@QueryMap Map<String, Object> map);


        /**
         * Shares its return type with the paged overload below, but the two reach different paths,
         * so their response shapes are only as alike as the server makes them.
         */
        @GET("studio/v1/audit/list")
        Observable<AddProfileListReturn> addProfileRequestList(@QueryMap Map<String, String> map);

        /**
         * Both paging values are primitives, so page and size are always present in the query, and
         * a 0 is sent literally.
         */
        @GET("doc/apply/list")
        Observable<AddProfileListReturn> addProfileRequestList(@Query("page") int page, @Query("size") int size);

        /**
         * The FieldMap form of applyAddProfile, posting to the audit path. The three-field
         * overload below posts to a different path.
         */
        @FormUrlEncoded
        @POST("studio/v1/audit/add_once")
        Observable<CommonReturn> applyAddProfile(@FieldMap Map<String, String> map);

        /**
         * Any null argument leaves its field out of the form body, so a call with only jobRank set
         * sends a single field.
         */
        @FormUrlEncoded
        @POST("doc/supplement/info")
        Observable<CommonReturn> applyAddProfile(@Field("jobRank") String jobRank, @Field("imgUrl") String imgUrl, @Field("applyReason") String applyReason);

        @GET("upgrade/{platform}")
        Observable<UpDateInfo> version(@Path("platform") String platform);

        /**
         * The form-encoded twin of sendMobileCodeJson. Both reach the same path, so the server
         * must accept either body encoding.
         */
        @FormUrlEncoded
        @POST("user/getValicode")
        Observable<CommonReturn> sendMobileCode(@FieldMap Map<String, String> map);

        @POST("user/getValicode")
        Observable<CommonReturn> sendMobileCodeJson(@Body RequestBody body);

        /**
         * The path has no leading slash, so it is appended to the base URL's path. With the
         * captcha base, which always ends in "/api/", the call lands under
         * /api/v1/public/get-data.
         */
        @GET("v1/public/get-data")
        Observable<CaptchaGenerateResponse> getLoginCaptcha(@Query("id") String id, @Query("captcha_key") String captchaKey);

        /**
         * The JSON or other encoding of the decision request is entirely up to the caller's
         * RequestBody. A null body throws before sending.
         */
        @POST("v1/captcha/decision")
        Observable<CaptchaDecisionResponse> getLoginCaptchaDecision(@Body RequestBody body);

        /**
         * Like the decision call, the path is relative, so which host it reaches depends only on
         * the Retrofit instance the proxy was created from.
         */
        @POST("v1/captcha/verify")
        Observable<CaptchaVerifyResponse> verifyLoginCaptcha(@Body RequestBody body);

        /**
         * The generic map lets callers pass paging and filter keys as Objects, each written with
         * toString().
         */
        @GET("resource/list")
        Observable<DatumBase> data(@QueryMap Map<String, Object> map);


        /**
         * The form-encoded variant of sendDocMobileCodeJson on the same path.
         */
        @FormUrlEncoded
        @POST("doc/getCode")
        Observable<CommonReturn> sendDocMobileCode(@FieldMap Map<String, String> map);

        @POST("doc/getCode")
        Observable<CommonReturn> sendDocMobileCodeJson(@Body RequestBody body);

        /**
         * Either field is left out of the form when its argument is null, rather than sent as an
         * empty string.
         */
        @FormUrlEncoded
        @POST("user/checkValicode")
        Observable<CommonReturn> checkValicode(@Field("mobile") String mobile, @Field("valicode") String code);

        /**
         * A form-encoded PUT. Retrofit builds the body the same way as for POST, and only the verb
         * differs.
         */
        @FormUrlEncoded
        @PUT("user/findPass")
        Observable<FindPasswordReturn> findPassword(@FieldMap Map<String, String> map);

        /**
         * Parsed into RegisterReturn, as is userUpdate. userRegist posts to doc/register instead
         * of user/register.
         */
        @FormUrlEncoded
        @POST("user/register")
        Observable<RegisterReturn> regist(@FieldMap Map<String, String> map);

        /**
         * tokenLogined, oneClickLogin and refreshToken all parse their replies into
         * TokenLoginedReturn, so code reading the login result can treat the three the same way.
         */
        @FormUrlEncoded
        @POST("doc/login")
        Observable<TokenLoginedReturn> tokenLogined(@FieldMap Map<String, String> map);

        /**
         * Only the single token field is sent, and a null token leaves the form body empty.
         */
        @FormUrlEncoded
        @POST("doc/oneClickLogin")
        Observable<TokenLoginedReturn> oneClickLogin(@Field("token") String token);

        /**
         * The user id becomes the only dynamic path segment. The reply parses as
         * PatientInfoReturn, unlike the other patient/{userid}/... record calls, which each have
         * their own type.
         */
        @GET("patient/{userid}")
        Observable<PatientInfoReturn> patient(@Path("userid") String userid);

        /**
         * A parameterless GET, so the reply can vary only with identity information added outside
         * this interface, such as by the client's interceptors.
         */
        @GET("ehosp/v1/withdraw/bind-card-list")
        Observable<BankCardListResponse> getBindBankList();

        @GET("ehosp/v1/withdraw/bank-list")
        Observable<SupportBankResponse> getSupportBank();

        /**
         * A POST that carries the phone in the query string with an empty body. A null phone drops
         * the parameter rather than failing.
         */
        @POST("ehosp/v1/withdraw/send-bind-sms")
        Observable<CommonReturn> sendBindCardMessage(@Query("phone") String phone);

        /**
         * The bank card details travel as query parameters on an otherwise empty POST, and a null
         * value among them throws.
         */
        @POST("ehosp/v1/withdraw/bind-card")
        Observable<CommonReturn> bindBankCard(@QueryMap Map<String, String> map);

        /**
         * Same query-map shape as bindBankCard, parsed into CommonReturn, but on the sale-channel
         * withdraw path.
         */
        @POST("ehosp/v1/withdraw/sale/channel/person/withdraw")
        Observable<CommonReturn> bindChannelPersonBankCard(@QueryMap Map<String, String> map);

        /**
         * The card id is a primitive int and so is always present. A 0 is sent as bind_card_id=0.
         */
        @POST("ehosp/v1/withdraw/unbind-card")
        Observable<CommonReturn> withdrawUnbindCard(@Query("bind_card_id") int bindCardId);

        /**
         * Shares dept/pend_query with queryDept, which also sends a keyword and parses into
         * DeptReturn rather than DeptResponse.
         */
        @GET("dept/pend_query")
        Observable<DeptResponse> getDeptList(@Query("hosp_id") String hosp_id);

        @FormUrlEncoded
        @POST("user/checkMail")
        Observable<CheckMailReturn> checkMail(@Field("mail") String email);

        /**
         * A form-encoded PUT whose fields come entirely from the caller's map.
         */
        @FormUrlEncoded
        @PUT("doc/modifyInfo")
        Observable<CommonReturn> modifyInfo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @PUT("user/update")
        Observable<RegisterReturn> userUpdate(@FieldMap Map<String, String> map);

        /**
         * Each map entry becomes one multipart/form-data part whose name is the map key, and the
         * part body and content type come from the RequestBody value.
         */
        @Multipart
        @POST("attach/upload")
        Observable<UploadResourceReturn> upload(@PartMap Map<String, RequestBody> params);

        /**
         * The static module=dept query is part of the path literal and is kept on every call. The
         * body is not built by Retrofit as multipart here, so its encoding and Content-Type come
         * entirely from the caller's RequestBody.
         */
        @POST("attach/upload?module=dept")
        Observable<UploadResourceReturn> uploadDept(@Body RequestBody body);

        @GET("app/version_history")
        Observable<VersionListResponse> versionHistory();

        /**
         * The leading slash makes this resolve to /api/auth/system/check_version on the base URL's
         * host whatever the base path is. With no arguments, the POST body is empty.
         */
        @POST("/api/auth/system/check_version")
        Observable<CheckVersion> checkVersion();

        /**
         * Page and pageSize are primitives and always sent, and fileNotice below uses the same
         * pair against content/notice.
         */
        @GET("system/notice")
        Observable<NoticeListReturn> systemNotice(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("content/notice")
        Observable<NoticeListReturn> fileNotice(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("v1/banner")
        Observable<HomeBanner> homeBanner();

        /**
         * The same request as docStatus, but parsed into StatusReturn instead of DocStatusReturn,
         * so each caller gets only the fields its type declares.
         */
        @GET("doc/status")
        Observable<StatusReturn> status();

        @GET("global")
        Observable<CommonDatasReturn> queryCommonDatas();

        /**
         * A PUT with no parameters. Retrofit sends an empty body, so the server can tell which
         * session to refresh only from headers added elsewhere.
         */
        @PUT("doc/refreshToken")
        Observable<TokenLoginedReturn> refreshToken();

        @GET("notice/unread")
        Observable<NoticeCountReturn> noticeUnreadCount();

        @GET("doc/patients")
        Observable<UsergroupCenterReturn> myPatientsGroup();

        /**
         * Passing a null keyword makes this send exactly the same request as the no-argument
         * usergroupCenter.
         */
        @GET("usergroup/center")
        Observable<UsergroupCenterReturn> usergroupCenter(@Query("keyword") String keyword);

        @GET("dept/pend_query")
        Observable<DeptReturn> queryDept(@Query("keyword") String keyword, @Query("hosp_id") String hospId);

        /**
         * Declared with HashMap rather than Map, so callers must pass a HashMap instance.
         */
        @GET("hosp/pend_query")
        Observable<BusinessHospitalsReturn> queryBusinessHospitals(@QueryMap HashMap<String, Object> map);

        @GET("usergroup")
        Observable<UsergroupReturn> usergroup();

        /**
         * The path id is required, and a null groupId throws before sending. usergroupPut and
         * usergroupDelete address the same resource by the same id.
         */
        @GET("usergroup/{id}")
        Observable<UsergroupDetailReturn> usergroupDetail(@Path("id") String groupId);

        /**
         * The group name and the patient list string are sent as two form fields. Their order in
         * the signature is the reverse of usergroupMemberPost.
         */
        @POST("usergroup")
        @FormUrlEncoded
        Observable<CommonReturn> usergroupPost(@Field("name") String groupName, @Field("idstr") String patients);

        @DELETE("usergroup/{id}")
        Observable<CommonReturn> usergroupDelete(@Path("id") String groupId);

        /**
         * The first argument is the form field name and the second the path id. Swapping them at a
         * call site compiles silently, since both are Strings.
         */
        @FormUrlEncoded
        @PUT("usergroup/{id}")
        Observable<CommonReturn> usergroupPut(@Field("name") String groupName, @Path("id") String groupId);

        /**
         * Adds members to an existing group through the same idstr field that usergroupPost uses
         * when creating one.
         */
        @FormUrlEncoded
        @POST("usergroup/{groupId}/member")
        Observable<CommonReturn> usergroupMemberPost(@Path("groupId") String groupId, @Field("idstr") String patients);

        /**
         * Both the group and the member are path segments, so both must be non-null.
         */
        @DELETE("usergroup/{groupId}/member/{userid}")
        Observable<CommonReturn> usergroupMemberDelete(@Path("groupId") String groupId, @Path("userid") String userid);

        //关注
        @GET("usergroup/care")
        Observable<UsergroupCareReturn> usergroupCare(@Query("keyword") String keyword);

        @FormUrlEncoded
        @POST("care")
        Observable<CommonReturn> carePost(@Field("user_id") String userid);

        /**
         * Paired with carePost: one posts the user id as a form field, the other deletes it
         * through a path segment.
         */
        @DELETE("care/{userid}")
        Observable<CommonReturn> careDelete(@Path("userid") String userid);

        /**
         * The response parses into CenterInfo. The keys are passed through unchanged, so the
         * caller decides the search fields.
         */
        @GET("v1/usergroup/search")
        Observable<CenterInfo> userSearch(@QueryMap Map<String, String> map);

        @GET("message/last")
        Observable<MessageLastReturn> messageLast();

        @GET("message")
        Observable<MessageReturn> message(@QueryMap Map<String, String> map);

        /**
         * The GET overload takes no filters. The POST overload below posts a form to the same path
         * and parses the same InviteReturn type.
         */
        @GET("invite")
        Observable<InviteReturn> invite();

        @FormUrlEncoded
        @POST("invite")
        Observable<InviteReturn> invite(@FieldMap Map<String, String> map);

        /**
         * A PUT with an empty body, so the invite id in the path is the whole request.
         */
        @PUT("invite/ack/{inviteId}")
        Observable<CommonReturn> inviteAck(@Path("inviteId") String id);

        @DELETE("invite/{inviteId}")
        Observable<CommonReturn> inviteDelete(@Path("inviteId") String id);

        /**
         * The timestamp is passed as an opaque String. Its format is left to callers.
         */
        @GET("invite/count")
        Observable<InviteCountReturn> inviteCount(@Query("timestamp") String timestamp);

        /**
         * The same path and parameter as getUserInfoByEasemobId, which parses into
         * NameCardByChatIdReturn instead of NameCardReturn.
         */
        @GET("user/chatId")
        Observable<NameCardReturn> userChatId(@Query("chat_id") String chatId);

        @GET("user/show")
        Observable<NameCardReturn> userShow(@Query("id") String id);

        /**
         * The value is sent in the query string of an otherwise empty PUT rather than in a form
         * body.
         */
        @PUT("doc/setPassword")
        Observable<CommonReturn> setPassword(@Query("password") String password);

        @FormUrlEncoded
        @POST("doc/verify/pass")
        Observable<CommonReturn> verifyPassword(@Field("pass") String pass);

        /**
         * The same path as getUserInfo1, which parses into UserInfoBean. Which method is called
         * only decides which fields are mapped.
         */
        @GET("doc/user/info")
        Observable<PersonalProfile> getUserInfo();

        @GET("studio/v1/user/studio_me")
        Observable<MyInfo> getStudio(@QueryMap Map<String, String> map);

        @GET("studio/v1/doc/panel")
        Observable<WorkBenchReturn> docPanel();

        /**
         * The v1 counterpart of personalPatient, which adds a workroom_id and parses into a
         * different type.
         */
        @GET("studio/v1/panel/patient_stats")
        Observable<PatientMonthInfo> personalPatien(@Query("panel_key") String panel_key);

        /**
         * The path id and the query map are combined into one request, so map keys become extra
         * query parameters after the fixed path.
         */
        @GET("patient/{user_id}/record/current_visit_info")
        Observable<HospitalInfo> getpatient(@Path("user_id") String userid, @QueryMap Map<String, Object> map);

        //获取家属日常检测记录与服药信息
        @GET("drug/v1/family_record_list")
        Observable<FamilyRecordListResponse> familyRecordList(@QueryMap Map<String, String> map);

        //获取家属检测的日常记录
        @GET("patient/{user_id}/record/info")
        Observable<com.dorratro.doctor.entity.FamilyInfo> getfamily(@Path("user_id") String userid);

        /**
         * The same pattern as getpatient, but under the studio stat prefix.
         */
        @GET("studio/v1/stat/patient/{user_id}/record/current_visit_info")
        Observable<HospitalInfo> getStudioCurrentVisitInfo(@Path("user_id") String userid, @QueryMap Map<String, Object> map);

        //获取患者一周最大最小血压
        @GET("patient/{user_id}/record/seven_bp_his")
        Observable<BloodYInfo> getxueya(@Path("user_id") String userid);

        /**
         * The Object-valued map lets callers pass numeric filters, which toString() writes into
         * the query.
         */
        @GET("patient/{user_id}/record/bg_history")
        Observable<BloodTInfo> getxuetang(@Path("user_id") String userid, @QueryMap Map<String, Object> map);

        //获取血压历史数据
        @GET("studio/v1/patient/stat/patient/bp_detail")
        Observable<HistoryBpListData> getbp_detail(@QueryMap Map<String, String> map);

        //获取血糖历史数据
        @GET("studio/v1/patient/stat/patient/bg_detail")
        Observable<HistoryBgListData> getbg_detail(@QueryMap Map<String, String> map);

        //获取身高体重历史数据
        @GET("studio/v1/patient/stat/patient/height")
        Observable<HistoryBmiListData> getheight_detail(@QueryMap Map<String, String> map);

        //获取日常活动量历史数据
        @GET("studio/v1/patient/stat/patient/motion")
        Observable<HistoryMovListData> getmotion_detail(@QueryMap Map<String, String> map);

        //获取雾化趋势
        @GET("studio/v1/patient/stat/patient/nebu/list")
        Observable<HistoryAtomizerListData> getPatientPatientNebuList(@QueryMap Map<String, String> map);

        //获取喘息趋势
        @GET("studio/v1/patient/stat/patient/wheeze_detail")
        Observable<HistoryWheezeListData> getPatientWheezeDetail(@QueryMap Map<String, String> map);

        //获取患者信息
        @GET("studio/v2/patient/detail")
        Observable<PatientDetailReturn> patientDetail(@Query("user_id") int id, @Query("workroom_id") String workroomId);

        /**
         * Identical to patientDetail except that the user id is a String instead of an int, so
         * callers holding a string id need no parsing. A null id drops user_id from the query.
         */
        @GET("studio/v2/patient/detail")
        Observable<PatientDetailReturn> patientDetailId(@Query("user_id") String id, @Query("workroom_id") String workroomId);

        @GET("studio/v1/team/pending_invitations")
        Observable<StudioGroupInviteList> pendingnvitations();

        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/list")
        Observable<StudioPatientListReturn> patientGroupList(@Body RequestBody body);

        /**
         * Same JSON-header convention as patientGroupList, on the list_new path.
         */
        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/list_new")
        Observable<StudioPatientListReturn> listNew(@Body RequestBody body);

        /**
         * Named like a getter but sends a form-encoded PUT, and its SuccessInfo reply reports the
         * outcome of the save.
         */
        @FormUrlEncoded
        @PUT("studio/v1/patient/label_act/save")
        Observable<SuccessInfo> getSave(@FieldMap Map<String, String> map);

        //组-删除成员
        @POST("studio/v1/patient/label_act/delete")
        Observable<CommonReturn> deleteLabelMember(@Query("user_ids") String user_ids, @Query("id") int label_id);

        //组-添加
        @POST("studio/v1/patient/label_act/add")
        Observable<CommonReturn> addLabelMember(@Query("user_ids") String user_ids, @Query("id") int label_id);

        //组-改名
        @PUT("studio/v1/patient/label/{id}")
        Observable<CommonReturn> modifyLabelName(@Path("id") int label_id, @Query("name") String name);

        /**
         * A GET on the same label resource that modifyLabelName (PUT) and deleteLabel (DELETE)
         * address by the same int id.
         */
        @GET("studio/v1/patient/label/{id}")
        Observable<LabelMember> getLabelMember(@Path("id") int label_id);

        //组-删除组
        @DELETE("studio/v1/patient/label/{id}")
        Observable<CommonReturn> deleteLabel(@Path("id") int label_id);

        //组-创建组
        @POST("studio/v1/patient/label/store")
        Observable<CommonReturn> createLabel(@Query("label") String label);

        //组-组列表
        @GET("studio/v1/patient/label/list")
        Observable<LabelList> getLabelList();

        //组-组成员
        @GET("studio/v1/patient/user/label")
        Observable<LabelMember> getMemberList(@Query("id") int id, @Query("key") String key);


        /**
         * The launch way string is the only parameter. A null drops it, leaving a bare GET.
         */
        @GET("studio/v1/app/launch")
        Observable<CommonReturn> appLaunch(@Query("app_launch_way") String app_launch_way);

        //获取阿里OSS Token
        @GET("studio/v2/doc/post/sts/upload/config")
        Observable<OssStsTokenResponse> getAliOssStsToken();

        //获取阿里OSS Token
        @GET("studio/v2/doc/post/sts/upload/config")
        Observable<OssStsTokenResponse> getAliOssStsToken(@Query("scene") String scene);


        //获取患者详情
        @GET("studio/v1/patient/detail/{id}")
        Observable<DetailInfo> getPatientDetail(@Path("id") int id);

        //获取检验指标
        @GET("studio/v1/patient/medical")
        Observable<MainInfo> getMedical(@QueryMap Map<String, String> map);

        //获取预警信息
        @GET("studio/v1/patient/user/warning")
        Observable<AbnormalInfo> getWarning(@QueryMap Map<String, String> map);

        //获取日常记录
        @GET("studio/v1/patient/stat/family/data")
        Observable<FamilyInfo> getPatientFamily(@QueryMap Map<String, String> map);

        /**
         * Reads a label via the label_act path, while getSave writes through label_act/save.
         */
        @GET("studio/v1/patient/label_act/show")
        Observable<LabelInfo> getShow(@QueryMap Map<String, String> map);

        //修改预警信息
        @FormUrlEncoded
        @POST("studio/v1/patient/user/update_warning")
        Observable<SuccessInfo> postUpdateWarning(@FieldMap Map<String, String> map);

        //添加预警信息
        @FormUrlEncoded
        @POST("studio/v1/patient/user/warning")
        Observable<SuccessInfo> postPatientW(@FieldMap Map<String, String> map);


        //获取就诊统计
        @GET("v1/analysis/stats")
        Observable<PatientStatistics> patientStatistics();

        //获取病人走势
        @GET("v1/analysis/patient_trend")
        Observable<PatientTrend> patientTrend(@Query("end") String end);

        //获取服务质量
        @GET("v1/analysis/visit_data")
        Observable<VisitStatistics> visitStatistics(@Query("is_quality") int is_quality);

        //获取反馈信息
        @GET("v1/feedback")
        Observable<FeedBackInfo> feedback(@Query("page") int page, @Query("pageSize") int pageSize);


        //预约列表
        @GET("reserve/table")
        Observable<ReserveTableReturn> reserveTable(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("dept") String dept);

        /**
         * The date and status are independent query values, and either one may be null and left
         * out.
         */
        @GET("reserve/status")
        Observable<ReserveStatusReturn> reserveStatus(@Query("date") String date, @Query("status") String status);

        //预约统计
        @GET("reserve/stats")
        Observable<ReserveStatsReturn> reserveStats(@Query("date") String date);

        //门诊信息
        @GET("v1/reserve/status")
        Observable<ReserveInfo> reserveList(@Query("date") String date, @Query("day_type") String dayType);

        //当天门诊信息
        @GET("v1/analysis/today_visit")
        Observable<ReserveInfo> reserveTodayList();

        /**
         * A String user id sent as a query parameter, not a path segment as in the
         * patient/{userid} calls.
         */
        @GET("reserve/patient")
        Observable<ReservePatientReturn> reservePatient(@Query("user_id") String userid);

        //患者二维码扫描信息
        @GET("patient/scan")
        Observable<PatientQueryReturn> patientQuery(@Query("keyword") String keywords);

        //患者搜索
        @GET("patient/query")
        Observable<PatientQueryReturn> patientQueryByWord(@Query("keyword") String keywords);


        /**
         * A null docId sends schedule/list with no parameters.
         */
        @GET("schedule/list")
        Observable<ScheduleListReturn> scheduleList(@Query("doc_id") String docId);

        //排班
        @GET("schedule/timestr")
        Observable<ScheduleTimestrReturn> scheduleTimestr(@Query("date") String date, @Query("doc_id") String docId);

        /**
         * The versioned schedule call takes free-form query keys instead of fixed parameters.
         */
        @GET("schedule/doctor/v2")
        Observable<ScheduleDoctorReturn> scheduleDoctor(@QueryMap Map<String, String> map);

        /**
         * checkBindInfo and bind parse into the same BindInfoReturn. bind performs its action
         * through a GET.
         */
        @GET("patient/{userid}/bindinfo")
        Observable<BindInfoReturn> checkBindInfo(@Path("userid") String userid);

        @GET("patient/{userid}/bind")
        Observable<BindInfoReturn> bind(@Path("userid") String userid);

        //解绑
        @DELETE("patient/{userid}/unbind")
        Observable<CommonReturn> unBind(@Path("userid") String userid);

        /**
         * A DELETE with no body, with the flg flag riding in the query string beside the path id.
         */
        @DELETE("reserve/{reserveId}")
        Observable<CommonReturn> reserveDelete(@Path("reserveId") String reserveId, @Query("flg") String other);

        /**
         * Three form fields, each left out when null. The flg argument here pairs with the flg
         * query on reserveDelete.
         */
        @POST("reserve")
        @FormUrlEncoded
        Observable<CommonReturn> reserve(@Field("schedule_id") String scheduleId, @Field("user_id") String userId, @Field("flg") String flg);

        /**
         * The record calls for one patient differ only in their last path segment and their
         * optional type or date query.
         */
        @GET("patient/{userid}/record/visit")
        Observable<PatientRecordVisitReturn> patientRecordVisit(@Path("userid") String userid);

        @GET("patient/{userid}/record/hospital")
        Observable<PatientRecordHospitalReturn> patientRecordHospital(@Path("userid") String userid, @Query("type") String type);

        @GET("patient/{userid}/record/info")
        Observable<PatientRecordInfoReturn> patientRecordInfo(@Path("userid") String userid, @Query("date") String date);

        @GET("patient/{userid}/record/family")
        Observable<PatientRecordFamilyReturn> patientRecordFamily(@Path("userid") String userid, @Query("type") String type);

        /**
         * The post id is an int path segment, so it is always present.
         */
        @GET("studio/v2/doc/post/detail/{id}")
        Observable<DynamicDetailResponse> getPostDetail(@Path("id") int id);

        //获取患者基本信息
        @GET("remind/user/info")
        Observable<PatientInfo> getinfo(@QueryMap Map<String, Object> map);

        /**
         * The audio payload and its content type come entirely from the caller's RequestBody.
         */
        @POST("v1/upload/audio")
        Observable<UploadRecordReturn> uploadAudio(@Body RequestBody body);

        /**
         * The tab index is a primitive int and is always sent.
         */
        @GET("remind/list")
        Observable<RemindListReturn> remindList(@Query("tab") int tab);

        //创建备忘录
        @FormUrlEncoded
        @POST("memo")
        Observable<CommonReturn> memoAdd(@Field("content") String content, @Field("tags") String tag, @Field("active_time") String atTime);

        /**
         * Searches reminders through a form POST rather than a GET query, and parses into the same
         * RemindListReturn as remindList.
         */
        @FormUrlEncoded
        @POST("remind/search")
        Observable<RemindListReturn> remindSearch(@Field("keywords") String keywords);

        //短信催办
        @GET("remind/sendSms")
        Observable<CommonReturn> remindSendSms(@QueryMap Map<String, Object> map);

        /**
         * The log entry fields are supplied by the caller as a String map and sent as a form body.
         */
        @FormUrlEncoded
        @POST("remind/user/addLog")
        Observable<CommonReturn> remindUserAddLog(@FieldMap Map<String, String> map);

        /**
         * The first argument is sent as new_pass and the second as old_pass, so swapping them at a
         * call site compiles silently.
         */
        @FormUrlEncoded
        @PUT("user/changePass")
        Observable<CommonReturn> updatePassword(@Field("new_pass") String new_pass, @Field("old_pass") String old_pass);

        /**
         * Despite the parameter names, the first argument is sent as the new_mobile field and the
         * second as the valicode field.
         */
        @FormUrlEncoded
        @PUT("user/changeMobile")
        Observable<CommonReturn> updateMobile(@Field("new_mobile") String new_pass, @Field("valicode") String old_pass);

        /**
         * A bodiless DELETE whose result the caller reads from CommonReturn.
         */
        @DELETE("user/logout")
        Observable<CommonReturn> loginout();

        //获取历史问诊记录
        @GET("patient/{userid}/record/history")
        Observable<RecordHistoryReturn> recordHistory(@Path("userid") String userid, @QueryMap Map<String, String> map);

        /**
         * All three query values are sent, and only a null type is dropped.
         */
        @GET("news")
        Observable<NewsReturn> news(@Query("page") int page, @Query("perPage") int perPage, @Query("type") String type);

        @GET("news/{newsId}")
        Observable<NewsViewReturn> newsView(@Path("newsId") String id);

        /**
         * The user id goes in the query string. The log written by remindUserAddLog is read back
         * here.
         */
        @GET("remind/user/log")
        Observable<RemindInfoReturn> getUserLog(@Query("user_id") String userId);

        /**
         * The POST overload of feedback. The GET overload reads paged feedback from v1/feedback.
         */
        @FormUrlEncoded
        @POST("feedback")
        Observable<CommonReturn> feedback(@FieldMap Map<String, String> map);

        /**
         * A PUT with an empty body and the doctor id in the query.
         */
        @PUT("v1/feedback/notice")
        Observable<CommonReturn> updateFeedBackNoticeRead(@Query("doc_id") String docId);

        /**
         * A GET that marks content notices read. updateNoticeRead does the same for system
         * notices.
         */
        @GET("content/notice/readed")
        Observable<CommonReturn> updateFileNoticeRead();

        /**
         * Takes no parameters and parses the diagnosis collection summary into WorkbenchOrderInfo.
         */
        @GET("ehosp/v1/diagnosis/collect")
        Observable<WorkbenchOrderInfo> workbenchOrderInfo();

        @GET("system/notice/readed")
        Observable<CommonReturn> updateNoticeRead();

        @GET("remind/num")
        Observable<RemindNumReturn> remindNum();

        /**
         * The same memo path as memoMonth, but parsed into MemoReturn, so the query keys decide
         * what the server returns and the method decides which type maps it.
         */
        @GET("memo")
        Observable<MemoReturn> memo(@QueryMap Map<String, String> map);

        /**
         * Each argument becomes a form field, and a null one is left out, so a call with only
         * content set leaves images and links unchanged on the wire.
         */
        @FormUrlEncoded
        @POST("studio/v1/doc/post/update/{id}")
        Observable<UpdateDynamicResponse> myReleaseEdit(@Path("id") int id, @Field("content") String content, @Field("images") String images, @Field("links") String links);

        /**
         * Deletion is a POST to a delete path with an empty body, not an HTTP DELETE.
         */
        @POST("studio/v1/doc/post/delete/{id}")
        Observable<CommonReturn> myReleaseDelete(@Path("id") int id);

        @POST("studio/v1/doc/question/ignore/{id}")
        Observable<CommonReturn> studioIgnore(@Path("id") int id);

        /**
         * The id is in the path and the reply content is in the JSON body. Both are required and
         * must be non-null.
         */
        @Headers("Content-Type: application/json")
        @POST("studio/v1/doc/question/reply/{id}")
        Observable<CommonReturn> studioReply(@Path("id") int id, @Body RequestBody body);

        @GET("memo/tag/list")
        Observable<TagListReturn> tagList();

        @GET("memo")
        Observable<MemoMonthReturn> memoMonth(@QueryMap Map<String, String> map);

        /**
         * A DELETE with the memo id as the only path segment and no body.
         */
        @DELETE("memo/{memoId}")
        Observable<CommonReturn> memoDelete(@Path("memoId") String memoId);

        /**
         * Same path as memoMainPut. This one sends content, tags and time fields, while
         * memoMainPut sends only an int status.
         */
        @FormUrlEncoded
        @PUT("memo/{memoId}")
        Observable<CommonReturn> memoContentPut(@Path("memoId") String memoId, @Field("content") String content, @Field("tags") String tags, @Field("active_time") String atTime);

        /**
         * The status is a primitive and always present, so the form body is never empty.
         */
        @FormUrlEncoded
        @PUT("memo/{memoId}")
        Observable<CommonReturn> memoMainPut(@Path("memoId") String memoId, @Field("status") int status);


        /**
         * Both the panel key and the primitive workroom id are sent, so a workroom id of 0 is sent
         * as workroom_id=0.
         */
        @GET("studio/v2/panel/patient_stats")
        Observable<WorkBenchDataResponse> personalPatient(@Query("panel_key") String panel_key, @Query("workroom_id") int workroom_id);

        //台站列表
        @GET("studio/v2/panel/station/list")
        Observable<DataCenterResponse> stationList(@Query("workroom_id") int workroom_id);

        //台站数据
        @GET("studio/v2/panel/station/mmc")
        Observable<StationMmcResponse> stationMmc(@Query("workroom_id") int workroom_id);

        /**
         * No parameters. The reply type is shared with nothing else, while assessSave below posts
         * the matching request object.
         */
        @GET("ehosp/v2/assess/info")
        Observable<ProfessionalAuthIHospitalResponse> assessInfo();

        /**
         * A form POST to doc/audit, with fields supplied by the caller's String map.
         */
        @FormUrlEncoded
        @POST("doc/audit")
        Observable<CommonReturn> auit(@FieldMap Map<String, String> map);

        @GET("ehosp/v2/doc/info")
        Observable<DocInfoResponse> getDocInfo();

        @GET("newstype")
        Observable<DictTableFieldReturn> dictTableField();

        /**
         * The annotation order does not matter to Retrofit. The JSON header sets the request media
         * type, while the caller still encodes the body.
         */
        @POST("ehosp/v1/user/change/role")
        @Headers("Content-Type: application/json")
        Observable<CommonReturn> changeRole(@Body RequestBody body);

        /**
         * Form fields from the caller's map are posted to the workroom audit path.
         */
        @FormUrlEncoded
        @POST("studio/v1/audit/workroom")
        Observable<CommonReturn> auditWorkroom(@FieldMap Map<String, String> map);

        //资质
        @DELETE("studio/v1/audit/edit")
        Observable<CommonReturn> auditEdit();

        //资质
        @FormUrlEncoded
        @PUT("studio/v1/audit/edit")
        Observable<CommonReturn> auditEdit(@FieldMap Map<String, String> map);

        @GET("ehosp/v1/scan/saas/login")
        Observable<CommonReturn> saasLogin();

        @GET("studio/v1/audit/audit/info")
        Observable<AuitInfo> auditInfo();

        /**
         * The boolean is written as "true" or "false" in the query.
         */
        @GET("ehosp/v2/assess/result")
        Observable<AuthIHospitalResultResponse> assessResult(@Query("is_ehosp_open") boolean isEhospOpen);

        @GET("ehosp/v2/hosp/list")
        Observable<ProfessionResponse> getHostList(@Query("keyword") String keyword);

        @GET("ehosp/v2/assess/career")
        Observable<ProfessionResponse> assessCareer();

        /**
         * A null project_id leaves the parameter out of the query.
         */
        @GET("ehosp/v1/applied/project/share_url")
        Observable<AppliedProjectShareUrlResponse> appliedProjectShareUrl(@Query("project_id") String project_id);

        @GET("ehosp/v1/withdraw/config")
        Observable<WithdrawConfigResponse> getWithdrawConfig();

        @GET("studio/v1/doc/qrcode_set_info")
        Observable<QrcodeInfo> qrcodeInfo();

        @GET("v1/doctor/qrcode")
        Observable<NewDocShareUrlBean> getDocShareUrl();

        /**
         * The two String fields are left out when null, but the int template id is always present.
         */
        @FormUrlEncoded
        @POST("studio/v1/doc/set_qrcode")
        Observable<CommonReturn> docSetQrcode(@Field("focus_on") String focus_on, @Field("is_join_group") String is_join_group, @Field("wechat_template_id") int wechat_template_id);

        /**
         * With no argument this sends career/list bare. The overload adds career_id, and
         * getProjectProfession reaches the same path with bu_id instead.
         */
        @GET("ehosp/v1/career/list")
        Observable<ProfessionResponse> getProfession();

        @GET("ehosp/v1/career/list")
        Observable<ProfessionResponse> getProfession(@Query("career_id") String career_id);

        @GET("ehosp/v1/workroom/project/list")
        Observable<ApplyProjectResponse> projectList();

        /**
         * Both ids are primitive ints in the query of an empty-bodied POST.
         */
        @POST("ehosp/v1/workroom/project/apply")
        Observable<CommonReturn> projectApply(@Query("bu_id") int bu_id, @Query("workroom_id") int work_id);


        @GET("studio/v1/apply/company/list")
        Observable<ApplyProjectListResponse> companyList();

        @GET("ehosp/v1/workroom/project/apply/list")
        Observable<AuditProjectResponse> applyList();

        /**
         * The boxed apply id can be null, which produces a POST with no apply_id at all. applyDeny
         * shares the same shape.
         */
        @POST("ehosp/v1/workroom/project/apply/approve")
        Observable<CommonReturn> applyApprove(@Query("apply_id") Integer apply_id);

        @POST("ehosp/v1/workroom/project/apply/deny")
        Observable<CommonReturn> applyDeny(@Query("apply_id") Integer apply_id);

        /**
         * The scanned string is sent as a single query value, and Retrofit URL-encodes it.
         */
        @GET("ehosp/v1/scan/qrcode")
        Observable<QrScanInfoResponse> getQrCodeInfo(@Query("qrcode_str") String qrcode_str);


        /**
         * All three paging and type values are primitives and always sent.
         */
        @GET("metab/news")
        Observable<NewsCalendarReturn> metabNews(@Query("type") int type, @Query("page_no") int pageNo, @Query("page_size") int pageSize);

        @GET("metab/calendar")
        Observable<NewsCalendarReturn> metabCalendar();

        @GET("metab/banner")
        Observable<BannerReturn> metabBanner();

        /**
         * 提交签名图片
         */
        @POST("agreement/v1/upload-sign-img")
        Observable<SignUploadResponse> projectSign(@Body MultipartBody body);

        /**
         * 获取签名图片
         */
        @GET("ehosp/v1/doc/sign")
        Observable<SignResponse> docSign();

        /**
         * The POST overload of docSign. It sends a prebuilt MultipartBody as-is, including its
         * boundary, to the same path that the GET overload reads.
         */
        @POST("ehosp/v1/doc/sign")
        Observable<SignUploadResponse> docSign(@Body MultipartBody body);

        /**
         * Its name begins with a capital letter, unlike the others, and it takes no parameters.
         */
        @GET("doc/audit/check")
        Observable<AuditCheckReturn> AuditCheck();

        @GET("ehosp/v1/doc/account-new")
        Observable<DocAccountNewResponse> accountNew();

        /**
         * The int template id is always present, while a null workroomId or userIds leaves that
         * field out. removePatient uses the same fields on the remove path.
         */
        @FormUrlEncoded
        @POST("studio/v2/warning/template/add/patient")
        Observable<CommonReturn> addPatient(@Field("template_id") int templateId, @Field("workroom_id") String workroomId, @Field("user_ids") String userIds);

        /**
         * Posts the list in a field named patients, while delPatientToTemplate uses the singular
         * field patient.
         */
        @FormUrlEncoded
        @POST("warning/template/user/add")
        Observable<CommonReturn> addPatientToTemplate(@Field("template_id") String templateId, @Field("patients") String patients);

        @GET("ehosp/v1/service/package/doc/status")
        Observable<AddServicePackageStatusResponse> addServicePackageStatus();

        /**
         * Agreement grant fields come from the caller's map and are form-encoded.
         */
        @FormUrlEncoded
        @POST("agreement/v1/grant")
        Observable<CommonReturn> agreementRead(@FieldMap Map<String, String> map);

        @GET("alarm")
        Observable<AlarmReturn> alarm();

        /**
         * The alarm resource uses plain REST verbs: GET lists it, POST creates, PUT updates and
         * DELETE removes by path id.
         */
        @DELETE("alarm/{id}")
        Observable<CommonReturn> alarmDelete(@Path("id") String id);

        @FormUrlEncoded
        @POST("alarm")
        Observable<CommonReturn> alarmPost(@FieldMap Map<String, String> map);

        /**
         * The path id and the form fields travel separately, so the id does not need to be
         * repeated inside the map.
         */
        @FormUrlEncoded
        @PUT("alarm/{id}")
        Observable<CommonReturn> alarmPut(@Path("id") String id, @FieldMap Map<String, String> map);

        @GET("alarm/sys")
        Observable<AlarmSysReturn> alarmSys();

        /**
         * The project id is optional in the query, and a null drops it.
         */
        @GET("ehosp/v1/applied/project/basic_config")
        Observable<AppliedProjectBasicConfig> appliedProjectBasicConfig(@Query("project_id") String projectId);

        @GET("ehosp/v1/applied/project/list")
        Observable<AppliedProjectListResponse> appliedProjectList(@QueryMap Map<String, Object> map);

        @GET("ehosp/v1/applied/project/search")
        Observable<AppliedProjectSearchResponse> appliedProjectSearch();

        /**
         * applyOrderRefund keys the refund by order_id, while applyOrderRefund2 on a different
         * path keys it by order_no.
         */
        @POST("ehosp/v1/diagnosis/apply/refund")
        Observable<CommonReturn> applyOrderRefund(@Query("order_id") String orderId);

        @POST("ehosp/v2/order/doc/active/refund")
        Observable<CommonReturn> applyOrderRefund2(@Query("order_no") String orderNo);

        @GET("appointment/v1/workroom/appointment_config")
        Observable<OrderConfigResponse> apponitmentConfig();

        @GET("article/list")
        Observable<ArticleList> articleList(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("article/num")
        Observable<ArticleNum> articleNum();

        /**
         * Gson serializes the request object into a JSON body. With Gson's defaults, fields that
         * are null are left out of the JSON.
         */
        @POST("ehosp/v2/assess/save")
        Observable<ProfessionalAuthIHospitalSavaResponse> assessSave(@Body ProfessionalAuthIHospitalRequest request);

        /**
         * Like the other JSON-header calls, the media type sent is application/json whatever the
         * RequestBody declares.
         */
        @Headers("Content-Type: application/json")
        @POST("studio/v1/audit/add")
        Observable<CommonReturn> authUpload(@Body RequestBody body);

        /**
         * The two benefit activity calls share the same free-form query map shape but reach
         * different paths.
         */
        @GET("benefit/activity/v1/qrcode/get")
        Observable<BenefitActivityQrcodeGetResponse> benefitActivityQrcodeGet(@QueryMap Map<String, Object> map);

        @GET("benefit/activity/v1/qrcode/show_modes")
        Observable<DoctorQrcodeModesResponse> benefitActivityQrcodeShowModes(@QueryMap Map<String, Object> map);

        /**
         * The int user id is always sent. A null lastTime drops last_time.
         */
        @GET("studio/v1/stat/patient/bg/table")
        Observable<FormBgResponse> bgTable(@Query("user_id") int userId, @Query("last_time") String lastTime);

        /**
         * The same path and return type as alarmSys, plus a user_id query, so a null userId turns
         * it into the same request as alarmSys.
         */
        @GET("alarm/sys")
        Observable<AlarmSysReturn> bloodPressureRecord(@Query("user_id") String userId);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/can_join_project_patient_list")
        Observable<StudioPatientListReturn> canJoinProjectPatientList(@Body RequestBody body);

        /**
         * Comment fields go in the query string of an empty-bodied POST.
         */
        @POST("ehosp/v1/comment/create")
        Observable<CommentCreateResponse> commentCreate(@QueryMap Map<String, Object> map);

        /**
         * A DELETE whose target is named by query parameter rather than path segment.
         */
        @DELETE("ehosp/v1/comment/delete")
        Observable<CommonReturn> commentDelete(@Query("comment_id") int commentId);

        @GET("ehosp/v1/comment/list")
        Observable<CommentListResponse> commentList(@QueryMap Map<String, Object> map);

        @GET("studio/v1/consult/status")
        Observable<ConsultStatusInfo> consultStatus();

        /**
         * Parsed into the same StudioPatientListReturn as the POSTed patient lists, but it is a
         * GET with query parameters.
         */
        @GET("studio/v2/patient/consult_order/list")
        Observable<StudioPatientListReturn> consultationPatientList(@QueryMap Map<String, String> map);

        @GET("ehosp/v1/im/group/contact/list")
        Observable<ConversationListResponse> contactList(@QueryMap Map<String, Object> map);

        /**
         * The int flag is always sent as isShow.
         */
        @FormUrlEncoded
        @POST("doc/switch/show")
        Observable<CommonReturn> controlIsShowInManager(@Field("isShow") int isShow);

        @FormUrlEncoded
        @POST("warning/template/store")
        Observable<CommonReturn> createWarningTemplate(@FieldMap Map<String, String> map);

        @GET("studio/v1/crumb/items")
        Observable<CrumbItemsResponse> crumbItems();

        /**
         * The template id and patient fields are both optional Strings and are left out when null.
         */
        @FormUrlEncoded
        @POST("warning/template/user/del")
        Observable<CommonReturn> delPatientToTemplate(@Field("template_id") String templateId, @Field("patient") String patient);

        /**
         * The patient id rides in the query of an empty POST. showDelete reads the same user id
         * beforehand.
         */
        @POST("studio/v2/patient/delete")
        Observable<CommonReturn> deletePatient(@Query("user_id") int userId);

        @GET("studio/v2/dept/detail")
        Observable<WorkRoomDeptDetailResponse> deptDetail(@Query("workroom_id") int workroomId);

        /**
         * The request object is serialized by Gson into JSON.
         */
        @POST("studio/v2/dept/storage")
        Observable<CommonReturn> deptStorage(@Body RequestDeptStorage request);

        /**
         * A POST with no parameters and an empty body.
         */
        @POST("ehosp/v1/workroom/dept_workroom/apply")
        Observable<DeptWorkroomApplyResponse> deptWorkroomApply();

        @GET("ehosp/v1/workroom/dept_workroom/quick_open_tip")
        Observable<DeptWorkroomQuickOpenTipResponse> deptWorkroomQuickOpenTip();

        @FormUrlEncoded
        @POST("v1/diabetes/doc/right")
        Observable<CommonReturn> diabetesDocRight(@Field("hosp_id") String hospId, @Field("doc_id") int docId);

        /**
         * Combines an int path id with three form fields, where the int doc id is always sent.
         */
        @FormUrlEncoded
        @POST("v1/diabetes/question/{id}")
        Observable<QuestionDetailReturn> diabetesQuestionDetail(@Path("id") int id, @Field("hosp_id") String hospId, @Field("doc_id") int docId, @Field("search_origin") String searchOrigin);

        @FormUrlEncoded
        @POST("v1/diabetes/question/num")
        Observable<AnswerTotalNum> diabetesQuestionNum(@Field("hosp_id") String hospId, @Field("doc_id") int docId, @Field("search_origin") String searchOrigin);

        /**
         * Replies are posted as JSON with the question id in the path.
         */
        @Headers("Content-Type: application/json")
        @POST("v1/diabetes/reply/{id}")
        Observable<CommonReturn> diabetesReply(@Path("id") int id, @Body RequestBody body);

        /**
         * Two of the three form values are ints and cannot be omitted.
         */
        @FormUrlEncoded
        @POST("v1/diabetes/user/behavior/statistics")
        Observable<SugarActionReturn> diabetesUserBehaviorStatistics(@Field("hosp_id") String hospId, @Field("doc_id") int docId, @Field("user_id") int userId);

        /**
         * The bg and bp variants below take Object-valued maps, and toString() writes each value
         * into the form.
         */
        @FormUrlEncoded
        @POST("v1/diabetes/user/bg")
        Observable<SugarBgReturn> diabetesUserBg(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("v1/diabetes/user/bp")
        Observable<SugarBpReturn> diabetesUserBp(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("v1/diabetes/user/info")
        Observable<AnswerPatientInfo> diabetesUserInfo(@Field("hosp_id") String hospId, @Field("doc_id") int docId, @Field("user_id") int userId);

        /**
         * The account summary parses into AccountIncoming and the change list into
         * AccountIncomingChange.
         */
        @GET("ehosp/v1/doc/account")
        Observable<AccountIncoming> docAccount();

        @GET("ehosp/v1/doc/account_change")
        Observable<AccountIncomingChange> docAccountChange(@QueryMap Map<String, String> map);

        /**
         * A form-encoded PUT to doc/info, separate from modifyInfo's doc/modifyInfo path.
         */
        @FormUrlEncoded
        @PUT("doc/info")
        Observable<CommonReturn> docInfo(@FieldMap Map<String, String> map);

        @GET("channel/v1/doc_intro/qrcode")
        Observable<DocIntroQrcodeResponse> docIntroQrcode(@QueryMap Map<String, Object> map);

        @GET("channel/v1/doc/my_customer_manager")
        Observable<DocMyCustomerManagerResponse> docMyCustomerManager();

        /**
         * An empty-bodied POST whose scan data travels in the query map.
         */
        @POST("channel/v1/invitation/qrcode/after_scan")
        Observable<DocMyCustomerManagerAfterScanResponse> docMyCustomerManagerAfterScan(@QueryMap Map<String, Object> map);

        @GET("channel/v1/invitation/before_invite")
        Observable<DocMyCustomerManagerBeforeInviteResponse> docMyCustomerManagerBeforeInvite(@QueryMap Map<String, Object> map);

        @POST("channel/v1/app/scan/bind")
        Observable<DocMyCustomerManagerScanBindResponse> docMyCustomerManagerScanBind(@QueryMap Map<String, Object> map);

        /**
         * Diagnosis orders are listed through a free-form query map.
         */
        @GET("ehosp/v1/diagnosis/list")
        Observable<DocOrderResponse> docOrder(@QueryMap Map<String, Object> map);

        @GET("doc/status")
        Observable<DocStatusReturn> docStatus();

        /**
         * Add posts JSON, while the matching update below posts a form.
         */
        @Headers("Content-Type: application/json")
        @POST("ehosp/v1/user/doctor/info/add")
        Observable<CommonReturn> doctorInfoAdd(@Body RequestBody body);

        @FormUrlEncoded
        @POST("ehosp/v1/user/doctor/info/update")
        Observable<CommonReturn> doctorInfoUpdate(@FieldMap Map<String, Object> map);

        @GET("studio/v1/doc/index")
        Observable<DoctorQrcode> doctorQrCode();

        @GET("studio/v1/feedback/show")
        Observable<FeedbackDetailResponse> feedbackShow(@Query("id") int id);

        /**
         * Follow and cancel address the same int id, one with POST and the other with DELETE on a
         * cancel suffix.
         */
        @POST("studio/v2/doc/follow/{id}")
        Observable<CommonReturn> follow(@Path("id") int id);

        @DELETE("studio/v2/doc/follow/{id}/cancel")
        Observable<CommonReturn> followCancel(@Path("id") int id);

        @GET("v1/usergroup/for_template")
        Observable<UsergroupCareReturn> forTemplate();

        @GET("friends")
        Observable<FriendsReturn> friends();

        /**
         * A null keyword turns this into an unfiltered GET.
         */
        @GET("friends/stranger")
        Observable<FriendsStrangerReturn> friendsStranger(@Query("keyword") String keyword);

        @GET("agreement/v1/list")
        Observable<AgreementListInfo> getAgreementList(@Query("scene") String scene, @Query("device_id") String deviceId);

        /**
         * A null buId makes this identical to the two-argument overload. getAgreementListno sends
         * only the scene.
         */
        @GET("agreement/v1/list")
        Observable<AgreementListInfo> getAgreementList(@Query("scene") String scene, @Query("device_id") String deviceId, @Query("bu_id") String buId);

        @GET("agreement/v1/list")
        Observable<AgreementListInfo> getAgreementListno(@Query("scene") String scene);

        /**
         * The two String ids are optional and the paging ints are always present.
         */
        @GET("ehosp/v1/article/servicePackage/list")
        Observable<ServicePackageArticlesResponse> getArticles(@Query("package_id") String packageId, @Query("news_usage_scene") String newsUsageScene, @Query("page") int page, @Query("page_size") int pageSize);

        @GET("ehosp/v2/cert/field")
        Observable<CareerTypeInfoResponse> getCareerTypeInfo(@Query("career_id") String careerId);

        @GET("warning/template/get/center")
        Observable<CenterWarningTemplateReturn> getCenterWarningTemplate();

        /**
         * The map is Integer-valued, so callers cannot pass string flags here.
         */
        @GET("studio/v2/patient/default_groups_set")
        Observable<DefaultGroupSetResponse> getDefaultGroupSet(@QueryMap Map<String, Integer> map);

        @GET("studio/v2/doc/post/tips")
        Observable<DocGuideTipResponse> getDocGuideTip();

        @GET("ehosp/v2/doc/refuse/info")
        Observable<DocInfoResponse> getDocRefuseInfo(@Query("career_id") String careerId);

        @GET("studio/v2/doc/post/view_range")
        Observable<DynamicVisibleResponse> getDynamicVisible();

        /**
         * The int workroom id is always sent, while actionKey may be null and omitted.
         */
        @GET("studio/v1/edu/info")
        Observable<EduInfoResponse> getEduInfo(@Query("workroom_id") int workroomId, @Query("action_key") String actionKey);

        @GET("group/info")
        Observable<GroupInfoReturn> getGroupInfo(@Query("chat_id") String chatId);

        /**
         * The same endpoint as getGroupInfov1. The two differ only in the case of the v in their
         * names and in the reply type.
         */
        @POST("ehosp/v1/im/group/info")
        Observable<ImTranslateResponse> getGroupInfoV1(@Query("group_id") String groupId);

        @POST("ehosp/v1/im/group/info")
        Observable<GroupInfoReturn> getGroupInfov1(@Query("group_id") String groupId);

        /**
         * The leading slash resolves against the host root, so the /api/ prefix is written out
         * here instead of coming from the base URL.
         */
        @GET("/api/studio/v1/patient/stat/family/task/execution/v2")
        Observable<HomeTaskExecutionResponse> getHomeTaskExecution(@QueryMap Map<String, Object> map);

        @GET("studio/v1/qrcode")
        Observable<HopCodeResponse> getHopCode(@Query("workroom_id") int workroomId);

        /**
         * The name is optional, while page and page size are always present.
         */
        @GET("ehosp/v1/im/group/list")
        Observable<ImGroupListResponse> getImGroupList(@Query("name") String name, @Query("page") int page, @Query("page_size") int pageSize);

        /**
         * The POST variant sends a caller-built body. imContactPerformance sends the same path as
         * a GET with one query value.
         */
        @POST("ehosp/v1/im/contact/performance")
        Observable<ImOrderStatusResponse> getImOrderStatus(@Body RequestBody body);

        @GET("ehosp/v2/integrate/agreement/list")
        Observable<AgreementListInfo> getIntegrateAgreementList(@QueryMap Map<String, String> map);

        @GET("studio/v1/message/list")
        Observable<NoticeMessageResponse> getMessageNoticeList(@QueryMap Map<String, Object> map);

        @GET("ehosp/v2/order/untreated/num")
        Observable<NotAcceptResponse> getNotAcceptNum();

        @GET("studio/v1/stat/patient/visit_his")
        Observable<PatientVisitHisResponse> getPatientVisitHis(@Query("user_id") String userId);

        /**
         * The uid is posted as a single form field, and getPersonalWarningList does the same on
         * warning/list.
         */
        @FormUrlEncoded
        @POST("warning/info")
        Observable<PatientWarningInfonReturn> getPersonalWarningById(@Field("uid") String uid);

        @FormUrlEncoded
        @POST("warning/list")
        Observable<WarningListReturn> getPersonalWarningList(@Field("uid") String uid);

        @GET("warning/template/get/user")
        Observable<PersonalWarningTemplateListReturn> getPersonalWarningTemplate();

        @GET("ehosp/v1/service/package/play/video")
        Observable<PlayServicePackVideoResponse> getPlayServicePackVideo();

        @GET("ehosp/v2/doc/apply/result")
        Observable<ProfessionAuthResult> getProfessionAuthResult();

        /**
         * The page value is a String. A null makes the request identical to the no-argument
         * overload.
         */
        @GET("ehosp/v2/doc/apply/result")
        Observable<ProfessionAuthResult> getProfessionAuthResult(@Query("page") String page);

        @GET("ehosp/v2/project_joined/list")
        Observable<ProjectAppliedResponse> getProjectApplied();

        @GET("ehosp/v2/project/apply/result")
        Observable<ApplyResultResponse> getProjectApplyResult(@Query("bu_id") String buId);

        /**
         * Each of the three query values is left out independently when null.
         */
        @GET("ehosp/v2/project/apply/auth_info/form")
        Observable<ProjectFormResponse> getProjectAuthInfo(@Query("bu_id") String buId, @Query("career_id") String careerId, @Query("job_rank") String jobRank);

        @GET("studio/v1/stat/patient/{user_id}/project_groups")
        Observable<ProjectGroupsInfo> getProjectGroups(@Path("user_id") String userId);

        @GET("ehosp/v2/project/list")
        Observable<ProjectNotApplyResponse> getProjectNotApply();

        @GET("ehosp/v1/career/list")
        Observable<ProfessionResponse> getProjectProfession(@Query("bu_id") String buId);

        @GET("ehosp/v2/project/apply/user_info/form")
        Observable<ProjectFormResponse> getProjectUserInfo(@Query("bu_id") String buId);

        @GET("ehosp/v1/withdraw/location")
        Observable<ProvinceResponse> getProvinceData();

        /**
         * Despite the get prefix, this is a form POST whose reply is a SuccessInfo.
         */
        @FormUrlEncoded
        @POST("studio/v1/patient/remark")
        Observable<SuccessInfo> getRemark(@FieldMap Map<String, Object> map);

        @GET("ehosp/v2/order/package-order/list")
        Observable<ServicePackageOrderListResponse> getServicePackageOrderList(@QueryMap Map<String, Object> map);

        @GET("studio/v2/doc/package/template")
        Observable<ServicePackageTemplateResponse> getServicePackageTemplate(@Query("package_id") String packageId, @Query("type") String type);

        /**
         * Adds an optional doc_id to the same request as getServicePackageTemplate.
         */
        @GET("studio/v2/doc/package/template")
        Observable<ServicePackageTemplateResponse> getServicePackageTemplatePosts(@Query("package_id") String packageId, @Query("type") String type, @Query("doc_id") String docId);

        @GET("warning/template/get/initVal")
        Observable<TemplateAreaReturn> getTemplateArea();

        @GET("studio/v1/message/unread_num")
        Observable<MessageUnreadNumResponse> getUnreadNum();

        @GET("doc/user/info")
        Observable<UserInfoBean> getUserInfo1();

        @GET("user/chatId")
        Observable<NameCardByChatIdReturn> getUserInfoByEasemobId(@Query("chat_id") String chatId);

        @GET("warning/template/get/{template_id}")
        Observable<WarningTemplateDetailReturn> getWarningTemplateDetail(@Path("template_id") String templateId);

        @GET("ehosp/v2/integrate/career/list")
        Observable<ProfessionResponse> getintegrateProfession(@Query("type") String type, @Query("bu_id") String buId);

        @GET("studio/v1/doc/gio-tag")
        Observable<GioTagBean> gioTag();

        /**
         * groupAddPatient and groupRemovePatient take the same three fields and differ only in
         * path.
         */
        @FormUrlEncoded
        @POST("studio/v2/patient/groups/add/patient")
        Observable<CommonReturn> groupAddPatient(@Field("group_id") int groupId, @Field("workroom_id") String workroomId, @Field("user_ids") String userIds);

        /**
         * Chat group deletion by path id. groupGet lists the groups and groupPost creates one.
         */
        @DELETE("group/{groupId}")
        Observable<CommonReturn> groupDelete(@Path("groupId") String groupId);

        @GET("group")
        Observable<GroupReturn> groupGet();

        /**
         * The reply parses into StudioPatientListResponse, not the StudioPatientListReturn used by
         * the list POSTs.
         */
        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/groups/patient/act")
        Observable<StudioPatientListResponse> groupPatientAct(@Body RequestBody body);

        @FormUrlEncoded
        @POST("group")
        Observable<CommonReturn> groupPost(@Field("name") String name, @Field("idstr") String idstr);

        @FormUrlEncoded
        @POST("studio/v2/patient/groups/remove/patient")
        Observable<CommonReturn> groupRemovePatient(@Field("group_id") int groupId, @Field("workroom_id") String workroomId, @Field("user_ids") String userIds);

        /**
         * The host-root path writes /api/ explicitly.
         */
        @GET("/api/ehosp/v1/im/group/tab")
        Observable<GropTabBean> groupTab();

        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/groups/group/users")
        Observable<StudioPatientListReturn> groupUsers(@Body RequestBody body);

        @GET("studio/v2/patient/groups/detail")
        Observable<GroupDetailResponse> groupsDetail(@Query("group_id") int groupId, @Query("workroom_id") int workroomId);

        /**
         * Both ids are primitives and always part of the form.
         */
        @FormUrlEncoded
        @POST("studio/v2/patient/groups/remove")
        Observable<CommonReturn> groupsRemove(@Field("group_id") int groupId, @Field("workroom_id") int workroomId);

        /**
         * The group id is always sent, even for a new group, because it is a primitive.
         */
        @FormUrlEncoded
        @POST("studio/v2/patient/groups/upsert")
        Observable<GroupAddResponse> groupsUpsert(@Field("group_id") int groupId, @Field("name") String name, @Field("workroom_id") int workroomId);

        /**
         * Invitation decisions are posted as JSON.
         */
        @Headers("Content-Type: application/json")
        @POST("studio/v1/team/handle_invitations")
        Observable<CommonReturn> handleInvitations(@Body RequestBody body);

        @GET("ehosp/v1/workroom/dept/has_join_dept_workroom")
        Observable<HasJoinDeptWorkroomResponse> hasJoinDeptWorkroom(@Query("dept_id") String deptId);

        @GET("studio/v1/doc/has_new_operation_report")
        Observable<OperationReportReturn> hasNewOperationReport();

        /**
         * The template id in the path and the form map are independent, and the map cannot hold
         * null values.
         */
        @FormUrlEncoded
        @POST("warning/template/hide/{template_id}")
        Observable<CommonReturn> hidePersonalWarningList(@Path("template_id") String templateId, @FieldMap Map<String, String> map);

        @POST("ehosp/v2/hosp_member/save")
        Observable<CommonReturn> hospMemberSave(@Body RequestBody body);

        /**
         * The newer save shares the body convention of hospMemberSave, where the caller supplies
         * the RequestBody and its media type.
         */
        @POST("ehosp/v2/new/hosp_member/save")
        Observable<CommonReturn> hospMemberSaveNew(@Body RequestBody body);

        @GET("ehosp/v1/im/config")
        Observable<ImConfigReturn> imConfig();

        @GET("ehosp/v1/im/contact/performance")
        Observable<ImOrderStatusResponse> imContactPerformance(@Query("im_user_account") String imUserAccount);

        /**
         * The int flag is always present in the query.
         */
        @POST("ehosp/v1/im/switch")
        Observable<CommonReturn> imSwitch(@Query("default_switch") int defaultSwitch);

        /**
         * Form fields come from the caller's String map.
         */
        @FormUrlEncoded
        @POST("ehosp/v1/im/user")
        Observable<ImUserReturn> imUser(@FieldMap Map<String, String> map);

        @GET("ehosp/v1/doc/insurance/apply")
        Observable<LiabilityInfo> insuranceApply();

        @GET("ehosp/v1/doc/insurance/status")
        Observable<LiabilityInfo> insuranceStatus();

        /**
         * integrateApplyForm and integrateApplyResult take the same two optional query values.
         */
        @GET("ehosp/v2/integrate/apply/form")
        Observable<IntegrateApplyFromResponse> integrateApplyForm(@Query("type") String type, @Query("bu_id") String buId);

        @GET("ehosp/v2/integrate/apply/result")
        Observable<IntegrateApplyResultResponse> integrateApplyResult(@Query("type") String type, @Query("bu_id") String buId);

        @POST("ehosp/v2/integrate/save/form")
        Observable<CommonReturn> integrateSavaForm(@Body RequestBody body);

        @GET("intervene")
        Observable<InterveneReturn> intervene(@Query("user_id") String userId);

        /**
         * Posts to a relative path. intervenePost_new posts the same fields to the host-root
         * /api/studio/v1/patient/intervene.
         */
        @FormUrlEncoded
        @POST("intervene")
        Observable<CommonReturn> intervenePost(@Field("user_id") String userId, @Field("content") String content);

        @FormUrlEncoded
        @POST("/api/studio/v1/patient/intervene")
        Observable<CommonReturn> intervenePost_new(@Field("user_id") String userId, @Field("content") String content);

        @GET("studio/v1/patient/intervene/template")
        Observable<CommonLanguageInfo> interveneTemplate();

        /**
         * The host-root twin of intervene, returning the same InterveneReturn.
         */
        @GET("/api/studio/v1/patient/intervene")
        Observable<InterveneReturn> intervene_new(@Query("user_id") String userId);

        @GET("ehosp/v1/service/package/opened/doc/qrcode/is_show")
        Observable<IsShowOpenedDocQrcodeResponse> isShowOpenedDocQrcode(@QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("studio/v2/label/add")
        Observable<CommonReturn> labelAdd(@Field("label") String label, @Field("label_type") String labelType);

        /**
         * labelDelete and labelUpdate key the label by an int id that is always sent, plus an
         * optional label_type.
         */
        @FormUrlEncoded
        @POST("studio/v2/label/delete")
        Observable<CommonReturn> labelDelete(@Field("id") int id, @Field("label_type") String labelType);

        @GET("studio/v2/label/list")
        Observable<LabelListReturn> labelList(@QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("studio/v2/label/update")
        Observable<CommonReturn> labelUpdate(@Field("id") int id, @Field("label") String label, @Field("label_type") String labelType);

        @GET("studio/v2/label/users")
        Observable<StudioPatientListReturn> labelUsers(@QueryMap Map<String, Object> map);

        /**
         * Counts label users by int id and optional type.
         */
        @GET("studio/v2/label/users/count")
        Observable<LabelPatientCount> labelUsersCount(@Query("id") int id, @Query("label_type") String labelType);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/label/users/update")
        Observable<CommonReturn> labelUsersUpdate(@Body RequestBody body);

        /**
         * licenseSave posts a caller-built body. licenseSaveSingle sends a MultipartBody as-is.
         */
        @GET("ehosp/v1/doc/license/latest")
        Observable<LicenseLatestResponse> licenseLatest();

        @POST("ehosp/v1/doc/license")
        Observable<CommonReturn> licenseSave(@Body RequestBody body);

        @POST("ehosp/v1/doc/license/upload")
        Observable<SingleFileUploadResponse> licenseSaveSingle(@Body MultipartBody body);

        /**
         * The distribute calls that start with /api/ bypass the base URL's path.
         */
        @GET("/api/v1/distribute/workroom/manager_user_list")
        Observable<StudioPatientListReturn> managerUserList(@QueryMap Map<String, Object> map);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/manager/users")
        Observable<StudioPatientListReturn> managerUsers(@Body RequestBody body);

        /**
         * A POST with no parameters and an empty body.
         */
        @POST("ehosp/v1/message/mark-all-as-read")
        Observable<CommonReturn> markAllAsRead();

        @GET("marquee")
        Observable<AdListReturn> marquee(@Query("type") String type);

        /**
         * Measurement values go in the query string, while measureBpSave posts a JsonObject.
         */
        @POST("studio/v2/measure/bg/save")
        Observable<BgShowResponse> measureBgSave(@QueryMap Map<String, Object> map);

        /**
         * Gson writes the JsonObject unchanged as the JSON body.
         */
        @POST("studio/v2/measure/bp/save")
        Observable<BpShowResponse> measureBpSave(@Body JsonObject body);

        /**
         * Removes a chat group member by two path segments.
         */
        @DELETE("group/{groupId}/member/{id}")
        Observable<CommonReturn> memberDelete(@Path("groupId") String groupId, @Path("id") String id);

        @GET("ehosp/v2/order/membership-order/list")
        Observable<MemberOrderResponse> memberOrder(@QueryMap Map<String, Object> map);

        @GET("ehosp/v2/order/membership-order/filter")
        Observable<MemberOrderFilterResponse> memberOrderFilter();

        @GET("studio/v1/doc/workroom/menuAction")
        Observable<MenuActionResponse> menuAction();

        /**
         * The template id goes in the path and the other values in the form map.
         */
        @FormUrlEncoded
        @POST("warning/template/update/{template_id}")
        Observable<CommonReturn> modifyWarningTemplate(@Path("template_id") String templateId, @FieldMap Map<String, String> map);

        @GET("studio/v1/patient/user/search")
        Observable<LabelMember> myPatientSearch(@Query("keyword") String keyword);

        /**
         * A map-based variant of myReleaseEdit on the same path, which allows fields the fixed
         * overload lacks.
         */
        @FormUrlEncoded
        @POST("studio/v1/doc/post/update/{id}")
        Observable<UpdateDynamicResponse> myReleaseEditNew(@Path("id") int id, @FieldMap Map<String, Object> map);

        /**
         * Page and perPage are Strings. A null drops the parameter.
         */
        @GET("studio/v1/doc/post/list")
        Observable<MyReleaseList> myReleaseList(@Query("page") String page, @Query("per_page") String perPage);

        @GET("studio/v1/consult/detail/{id}")
        Observable<StudioQuestionDetailnew> newstudioQuestionDetail(@Path("id") int id);

        /**
         * noticeObject and noticeScope both take Integer-valued query maps.
         */
        @GET("studio/v2/notice/object")
        Observable<NoticeObjectInfo> noticeObject(@QueryMap Map<String, Integer> map);

        @POST("studio/v1/doc/notice/delete/{id}")
        Observable<CommonReturn> noticeReleaseDelete(@Path("id") int id);

        @GET("studio/v1/doc/notice/list")
        Observable<NoticeReleaseList> noticeReleaseList(@Query("page") String page, @Query("per_page") String perPage, @Query("workroom_id") int workroomId);

        @GET("studio/v2/notice/scope")
        Observable<NoticeScopeInfo> noticeScope(@QueryMap Map<String, Integer> map);

        @POST("studio/v1/doc/notice/send_again")
        Observable<CommonReturn> noticeSendAgain(@Query("notice_id") int noticeId);

        @POST("studio/v1/doc/notice/template/delete")
        Observable<CommonReturn> noticeTemplateDelete(@Query("id") String id);

        /**
         * All four values are primitives, so the query always contains notice_id, status, per_page
         * and page.
         */
        @GET("studio/v1/doc/notice/users")
        Observable<NoticeUserResponse> noticeUsers(@Query("notice_id") int noticeId, @Query("status") int status, @Query("per_page") int perPage, @Query("page") int page);

        @GET("v1/detection/ocr/example/info")
        Observable<OcrExampleInfoResponse> ocrExampleInfo(@QueryMap Map<String, Object> map);

        @GET("v1/detection/ocr/request/batch/list")
        Observable<OcrRequestBatchListResponse> ocrRequestBatchList(@QueryMap Map<String, Object> map);

        /**
         * Deletion is an empty-bodied POST whose record keys travel in the query.
         */
        @POST("v1/detection/ocr/request/record/delete")
        Observable<CommonReturn> ocrRequestRecordDelete(@QueryMap Map<String, Object> map);

        @GET("v1/detection/ocr/request/record/list")
        Observable<OcrRequestRecordListResponse> ocrRequestRecordList(@QueryMap Map<String, Object> map);

        @GET("ehosp/v1/diagnosis/filter")
        Observable<OrderPackageOrderFilterResponse> orderDiagnosisFilter();

        @GET("ehosp/v2/order/package-order/filter")
        Observable<OrderPackageOrderFilterResponse> orderPackageOrderFilter();

        @GET("ehosp/v2/order/performance/order/notice")
        Observable<OrderPerformanceOrderNotice> orderPerformanceOrderNotice();

        @GET("studio/v2/patient/blood/info")
        Observable<BloodSampleDetailResponse> patientBloodInfo(@Query("user_id") int userId);

        /**
         * The path user id and the workroom id are both primitives.
         */
        @GET("ehosp/v2/order/package-order/user/{user_id}")
        Observable<PatientBuyServicePackListResponse> patientBuyServicePackList(@Path("user_id") int userId, @Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/groups/default")
        Observable<GroupResponse> patientGroupsDefault(@QueryMap Map<String, String> map);

        @GET("studio/v2/patient/hosp/mmc/record/list")
        Observable<PatientHospMmcRecordListResponse> patientHospMmcRecordList(@QueryMap Map<String, Object> map);

        @GET("studio/v2/patient/hosp/project/list")
        Observable<PatientHospProjectListResponse> patientHospProjectList(@QueryMap Map<String, Object> map);

        @GET("ehosp/v1/im/patient/info")
        Observable<ImTranslateResponse> patientInfo(@Query("im_account") String imAccount);

        /**
         * The inspection query values travel on an empty POST.
         */
        @POST("v1/patient/inspect/abnormal")
        Observable<PatientInspectAbnormalResponse> patientInspectAbnormal(@QueryMap Map<String, Object> map);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/join_project")
        Observable<CommonReturn> patientJoinProject(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/patient/list")
        Observable<StudioPatientListReturn> patientList(@Body RequestBody body);

        @GET("studio/v2/patient/managers")
        Observable<DoctorGroupResponse> patientManagers(@QueryMap Map<String, Integer> map);

        @GET("studio/v1/patient/stat/patient/pef_detail")
        Observable<PatientPefDetailResponse> patientPefDetail(@QueryMap Map<String, Object> map);

        @GET("studio/v2/patient/search/config/mmc/abnormal")
        Observable<MmcPatientAbnormalConfigResponse> patientSearchConfigMmcAbnormal(@Query("workroom_id") int workroomId);

        /**
         * The one-argument overload below sends only the scene, and here a null groupKey is
         * dropped.
         */
        @GET("studio/v2/patient/search/config_with_scene")
        Observable<PatientSearchConfigWithSceneResponse> patientSearchConfigWithScene(@Query("workroom_id") int workroomId, @Query("scene") String scene, @Query("group_key") String groupKey);

        @GET("studio/v2/patient/search/config_with_scene")
        Observable<PatientSearchConfigWithSceneResponse> patientSearchConfigWithScene(@Query("scene") String scene);

        @GET("studio/v2/patient/search/config")
        Observable<PatientSearchConfigResponse> patientSearchConfigs(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/diagnosis")
        Observable<PatientSearchDiagnosisResponse> patientSearchDiagnosis(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/project")
        Observable<PatientSearchProjectResponse> patientSearchProject(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/tag")
        Observable<PatientSearchTag> patientSearchTag(@Query("workroom_id") int workroomId);

        @GET("studio/v1/patient/stat/patient/spo2_detail")
        Observable<PatientSpo2DetailResponse> patientSpo2Detail(@QueryMap Map<String, Object> map);

        @GET("studio/v1/patient/stat/patient/bg/normal/info")
        Observable<PatientStatBgNormalInfoResponse> patientStatBgNormalInfo(@QueryMap Map<String, Object> map);

        /**
         * Both ids are always sent as query values.
         */
        @POST("studio/v1/team/member/patient/sync")
        Observable<CommonReturn> patientSync(@Query("team_id") int teamId, @Query("doc_id") int docId);

        @GET("studio/v2/patient/tab/config")
        Observable<PatientTabConfig> patientTabConfig(@QueryMap Map<String, String> map);

        @GET("studio/v1/patients/{user_id}/types")
        Observable<PatientsReportTypesResponse> patientsReportTypes(@Path("user_id") int userId);

        @GET("studio/v2/doc/post/all/list")
        Observable<DynamicListResponse> postAllList(@Query("label") String label, @Query("page_size") int pageSize, @Query("page") int page);

        /**
         * Both workroom ids are primitives, so this overload always sends them, even as 0.
         */
        @GET("studio/v2/doc/post/all/list")
        Observable<DynamicListResponse> postAllList(@Query("label") String label, @Query("page_size") int pageSize, @Query("page") int page, @Query("workroom_id") int workroomId, @Query("team_workroom_id") int teamWorkroomId);

        /**
         * Liking is a POST and unliking a DELETE on the cancel suffix.
         */
        @POST("studio/v2/doc/post/like/{id}")
        Observable<CommonReturn> postLike(@Path("id") int id);

        @DELETE("studio/v2/doc/post/like/{id}/cancel")
        Observable<CommonReturn> postLikeDelete(@Path("id") int id);

        @GET("studio/v2/patient/project/groups")
        Observable<GroupBean> projectGroups(@QueryMap Map<String, String> map);

        /**
         * The same request as projectGroups. The two share path and type.
         */
        @GET("studio/v2/patient/project/groups")
        Observable<GroupBean> projectGroupsMMC(@QueryMap Map<String, String> map);

        @POST("ehosp/v2/project/apply/save")
        Observable<CommonReturn> projectJoinSave(@Body RequestBody body);

        @GET("studio/v1/workroom/dept/project/list")
        Observable<WorkroomCategoriesResponse> projectListLeft();

        @GET("studio/v1/message/push/click")
        Observable<CommonReturn> pushClick(@Query("msg_id") int msgId);

        @GET("studio/v2/qrcode/lastest_set")
        Observable<QrcodeLastestSetResponse> qrcodeLastestSet();

        @GET("studio/v2/qrcode/list/info")
        Observable<QrcodeListInfoResponse> qrcodeListInfo(@Query("workroom_id") int workroomId);

        @GET("studio/v2/qrcode/save_set")
        Observable<QrcodSaveSetResponse> qrcodeSaveSet(@Query("workroom_id") String workroomId, @Query("type") String type);

        @GET("studio/v2/qrcode/set_list")
        Observable<QrcodeSetListResponse> qrcodeSetList();

        @GET("studio/v2/qrcode/show_modes")
        Observable<DoctorQrcodeModesResponse> qrcodeShowModes(@QueryMap Map<String, Object> map);

        @GET("group/{groupId}")
        Observable<ChatGroupMembersReturn> queryPagedMembers(@Path("groupId") String groupId);

        @FormUrlEncoded
        @POST("v1/diabetes/question/list")
        Observable<QuestionListReturn> questionList(@FieldMap Map<String, Object> map);

        /**
         * The scene string goes in the query of an empty POST.
         */
        @POST("ehosp/v2/read/red_dot")
        Observable<CommonReturn> readDots(@Query("scene") String scene);

        @FormUrlEncoded
        @POST("studio/v1/message/read")
        Observable<ReadMessageResponse> readMessage(@Field("id") int id);

        @FormUrlEncoded
        @POST("studio/v1/doc/post/store")
        Observable<CommonReturn> releaseContent(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("studio/v1/doc/notice/store")
        Observable<NoticeReleaseResult> releaseNotice(@FieldMap Map<String, Object> map);

        /**
         * A host-root path, unlike releaseNotice, which posts relative to the base URL.
         */
        @FormUrlEncoded
        @POST("/api/v1/send_msg/send")
        Observable<InterventionNoticeReleaseResult> releaseNoticeNew(@FieldMap Map<String, Object> map);

        @GET("studio/v2/patient/remark")
        Observable<RemarkListResponse> remark(@Query("user_id") int userId);

        @FormUrlEncoded
        @POST("ehosp/v1/im/remove/contact")
        Observable<CommonReturn> removeChat(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("studio/v2/warning/template/remove/patient")
        Observable<CommonReturn> removePatient(@Field("template_id") int templateId, @Field("workroom_id") String workroomId, @Field("user_ids") String userIds);

        /**
         * The path user id and paging ints are always set, while the type key and cursor are
         * optional.
         */
        @GET("studio/v2/patients/{user_id}/reports")
        Observable<ReportsResponse> reports(@Path("user_id") int userId, @Query("page") int page, @Query("page_size") int pageSize, @Query("type_key") String typeKey, @Query("time_cursor") String timeCursor);

        /**
         * The amount is passed as a String, so no numeric formatting happens here.
         */
        @POST("ehosp/v1/withdraw/add")
        Observable<CommonReturn> requestWithdraw(@Query("amount") String amount, @Query("bind_card_id") String bindCardId);

        @GET("v1/analysis/reserve_data")
        Observable<ReserveData> reserveData(@Query("start") String start, @Query("end") String end);

        /**
         * The workroom id is a String here, although most workroom-scoped calls take an int.
         */
        @POST("studio/v1/workroom/current/save")
        Observable<CommonReturn> saveWorkbench(@Query("workroom_id") String workroomId, @Query("scene") String scene);

        @FormUrlEncoded
        @POST("feedback/screen")
        Observable<CommonReturn> screenshotLog(@FieldMap Map<String, String> map);

        @GET("studio/v2/patient/search/abnormal/group")
        Observable<PatientSearchAbnormalResponse> searchAbnormalGroup(@Query("workroom_id") int workroomId, @Query("type") int type);

        @GET("studio/v2/patient/search/group/organization")
        Observable<SearchGroupOrganizationResponse> searchGroupOrganization(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/manage/doctor")
        Observable<SearchManageDoctorResponse> searchManageDoctor(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/manage/plan")
        Observable<SearchManagePlanResponse> searchManagePlan(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/tag/disease")
        Observable<PatientSearchDiseaseResponse> searchTagDisease(@Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/search/warning/plan")
        Observable<SearchWarningPlanResponse> searchWarningPlan(@Query("workroom_id") int workroomId);

        @FormUrlEncoded
        @POST("/api/v1/im/group/msg/send")
        Observable<CommonReturn> sendGroupMessage(@FieldMap Map<String, Object> map);

        /**
         * The single-user and group variants differ only in the target key, user_id or group_id.
         */
        @POST("ehosp/v1/im/send_service_package")
        Observable<ImOrderStatusResponse> sendServicePackage(@Query("user_id") String userId, @Query("service_package_opened_id") int servicePackageOpenedId, @Query("workroom_id") int workroomId);

        @POST("ehosp/v1/im/group/send_service_package")
        Observable<ImOrderStatusResponse> sendServicePackageGroup(@Query("group_id") String groupId, @Query("service_package_opened_id") int servicePackageOpenedId, @Query("workroom_id") int workroomId);

        @GET("ehosp/v1/service/package/classify")
        Observable<ServicePackageClassifyResponse> servicePackageClassify();

        @GET("ehosp/v1/service/package/detail")
        Observable<ServicePackageDetailResponse> servicePackageDetail(@Query("package_id") String packageId);

        @POST("ehosp/v1/service/package/doc/assistant/set")
        Observable<CommonReturn> servicePackageDocAssistantSet(@Query("package_id") int packageId, @Query("assistant_doc_id") int assistantDocId);

        @GET("ehosp/v1/service/package/doc/group")
        Observable<ServicePackageDocGroupResponse> servicePackageDocGroup();

        @GET("ehosp/v1/service/package/doc/opened_list")
        Observable<ServicePackageListResponse> servicePackageDocOpenedList(@Query("doc_id") int docId);

        @GET("ehosp/v1/service/package/doc/record/exist")
        Observable<ServicePackEntranceResponse> servicePackageDocRecordExist(@Query("workroom_id") int workroomId);

        /**
         * The two String ids are optional and the is_top int is always sent.
         */
        @POST("ehosp/v1/service/package/doc/sort_top/set")
        Observable<ServicePackageDocSwitchHomePageResponse> servicePackageDocSetTop(@Query("package_opened_id") String packageOpenedId, @Query("package_id") String packageId, @Query("is_top") int isTop);

        @GET("ehosp/v1/service/package/doc/switch")
        Observable<ServicePackageDocSwitchResponse> servicePackageDocSwitch(@Query("package_id") String packageId);

        @POST("ehosp/v1/service/package/doc/switch/home_page")
        Observable<ServicePackageDocSwitchHomePageResponse> servicePackageDocSwitchHomePage(@Query("package_opened_id") String packageOpenedId, @Query("open_status") int openStatus);

        @GET("ehosp/v1/service/package/not/added/list")
        Observable<ServicePackageListResponse> servicePackageList(@Query("classify_id") int classifyId);

        @GET("ehosp/v1/service/package/my/list")
        Observable<ServicePackageListResponse> servicePackageMyList();

        /**
         * The map overload below can carry extra filters on the same path.
         */
        @GET("studio/v2/patient/service_package/list")
        Observable<ServicePackagePatientListResponse> servicePackagePatientList(@Query("page") int page, @Query("page_size") int pageSize, @Query("workroom_id") int workroomId);

        @GET("studio/v2/patient/service_package/list")
        Observable<ServicePackagePatientListResponse> servicePackagePatientList(@QueryMap Map<String, Object> map);

        @GET("studio/v2/doc/red_point")
        Observable<ServicePackagePatientListRedPointResponse> servicePackagePatientListRedPoint(@Query("scenes") String scenes, @Query("workroom_id") int workroomId);

        @GET("ehosp/v1/service/package/qrcode")
        Observable<ServicePackageQrcodeResponse> servicePackageQrcode(@Query("id") String id);

        @POST("ehosp/v1/service/package/redeem/activate")
        Observable<ServicePackageRedeemDetailResponse> servicePackageRedeemActivate(@Query("redeem_code_id") int redeemCodeId);

        @POST("ehosp/v1/service/package/redeem/detail")
        Observable<ServicePackageRedeemDetailResponse> servicePackageRedeemDetail(@Query("redeem_code_id") int redeemCodeId);

        /**
         * All six ints are primitives, so the server always receives every filter, including
         * zeros.
         */
        @GET("ehosp/v1/service/package/redeem/list")
        Observable<ServicePackageRedeemListResponse> servicePackageRedeemList(@Query("dept_id") int deptId, @Query("service_package_id") int servicePackageId, @Query("group_id") int groupId, @Query("page") int page, @Query("page_size") int pageSize, @Query("workroom_id") int workroomId);

        @GET("ehosp/v1/service/package/redeem/list_group")
        Observable<ServicePackageRedeemListGroupResponse> servicePackageRedeemListGroup(@Query("dept_id") int deptId, @Query("service_package_id") int servicePackageId);

        @GET("ehosp/v1/service/package/redeem/package_list")
        Observable<ServicePackageRedeemPackageListResponse> servicePackageRedeemPackageList(@Query("workroom_id") int workroomId);

        @GET("ehosp/v1/service/package/sample_graph")
        Observable<ServicePackageSampleGraphResponse> servicePackageSampleGraph(@Query("package_id") String packageId);

        @POST("ehosp/v1/service/package/save")
        Observable<ServicePackageSaveResponse> servicePackageSave(@Query("package_id") int packageId);

        @POST("ehosp/v1/service/package/doc/switch/open_buy")
        Observable<ServicePackageDocSwitchHomePageResponse> servicePackageSwitchOpenBuy(@Query("package_opened_id") String packageOpenedId, @Query("open_status") int openStatus);

        /**
         * The GET reads the setting, while the POST overload sends the query map to the same path.
         */
        @GET("ehosp/v1/doc/service/tw")
        Observable<TwResponse> serviceTw();

        @POST("ehosp/v1/doc/service/tw")
        Observable<TwResponse> serviceTw(@QueryMap Map<String, Object> map);

        @POST("ehosp/v1/service/package/doc/tw_consultation/set")
        Observable<CommonReturn> setServicePackageTwConsultationCount(@Query("package_opened_id") String packageOpenedId, @Query("package_id") String packageId, @Query("tw_consultation") int twConsultation);

        @GET("studio/v2/patient/show_delete")
        Observable<ShowDelResponse> showDelete(@Query("user_id") int userId);

        @GET("ehosp/v1/service/package/opened/qrcode")
        Observable<DocQrcodeResponse> showOneOpenedDocQrcode(@QueryMap Map<String, Object> map);

        @GET("ehosp/v1/service/package/opened/doc/qrcode")
        Observable<DocQrcodeResponse> showOpenedDocQrcode(@QueryMap Map<String, Object> map);

        @POST("ehosp/v1/user/staff/info/add")
        Observable<CommonReturn> staffInfoAdd(@QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("ehosp/v1/user/staff/info/update")
        Observable<CommonReturn> staffInfoUpdate(@FieldMap Map<String, Object> map);

        @POST("studio/v1/audit/staff/save")
        Observable<CommonReturn> staffSave(@QueryMap Map<String, Object> map);

        @GET("ehosp/v1/user/staff/title")
        Observable<StaffTitleResponse> staffTitle();

        @GET("ehosp/v1/workroom/project/station/list")
        Observable<StationListResponse> stationList(@Query("tag") String tag);

        @GET("stats/patient")
        Observable<StatsPatientReturn> statsPatient();

        @GET("studio/v1/doc/question/list")
        Observable<StudioQuestionList> studioDocQuestion(@QueryMap Map<String, Object> map);

        @GET("studio/v1/consult/list")
        Observable<StudioConsultList> studioConsultList(@QueryMap Map<String, Object> map);

        @POST("studio/v1/consult/complete/{id}")
        Observable<CommonReturn> studioIgnorenew(@Path("id") int id);

        @FormUrlEncoded
        @POST("studio/v1/doc/notice/update/{id}")
        Observable<CommonReturn> studioNoticeEdit(@Path("id") int id, @FieldMap Map<String, Object> map);

        @GET("studio/v1/stat/patient/{userid}/record/hospital")
        Observable<PatientRecordHospitalReturn> studioRecordHospital(@Path("userid") String userid, @QueryMap Map<String, String> map);

        @Headers("Content-Type: application/json")
        @POST("studio/v1/consult/reply")
        Observable<CommonReturn> studioReplynew(@Body RequestBody body);

        @GET("studio/v1/user/channels")
        Observable<WorkroomStatus> studioUserChannel();

        @GET("survey")
        Observable<SurveyReturn> survey(@Query("userid") String userid);

        /**
         * Not an overload of the same request: this tagAdd posts to memo/createTag, while the map
         * overload posts to studio/v2/tag/add.
         */
        @FormUrlEncoded
        @POST("memo/createTag")
        Observable<CreateTagReturn> tagAdd(@Field("name") String name);

        @FormUrlEncoded
        @POST("studio/v2/tag/add")
        Observable<CommonReturn> tagAdd(@FieldMap Map<String, Object> map);

        /**
         * The same path as the map-based tagAdd, but with the values in the query of an empty
         * POST.
         */
        @POST("studio/v2/tag/add")
        Observable<CommonReturn> tagAddNew(@Query("tag") String tag, @Query("workroom_id") int workroomId);

        @FormUrlEncoded
        @POST("studio/v2/tag/del")
        Observable<CommonReturn> tagDelNew(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("studio/v2/tag/edit")
        Observable<CommonReturn> tagEditNew(@FieldMap Map<String, Object> map);

        @GET("studio/v2/tag/list")
        Observable<PatientTagList> tagListNew(@QueryMap Map<String, Object> map);

        @GET("studio/v2/tag/users/count")
        Observable<LabelPatientCount> tagUsersCount(@Query("workroom_id") int workroomId, @Query("tag_id") String tagId);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/tag/users/update")
        Observable<CommonReturn> tagUsersUpdate(@Body RequestBody body);

        @POST("studio/v1/team/apply")
        Observable<CommonReturn> teamApply();

        @GET("studio/v1/team/apply_status")
        Observable<StudioTeamApplyStatusReturn> teamApplyStatus();

        @GET("studio/v1/team/invitations")
        Observable<StudioGroupInviteList> teamInvitations(@QueryMap Map<String, Integer> map);

        @FormUrlEncoded
        @POST("studio/v1/team/invite_member")
        Observable<CommonReturn> teamInviteMember(@Field("team_id") int teamId, @Field("cell") String cell);

        /**
         * The only method that returns a Call of the raw ResponseBody. The caller runs it with
         * execute or enqueue, reads the bytes without Gson, and must close the body.
         */
        @GET("studio/v1/team/list")
        Call<ResponseBody> teamList(@QueryMap Map<String, Object> map);

        @GET("studio/v1/team/member/detail")
        Observable<TeamMemberDetailReturn> teamMemberDetail(@Query("team_id") int teamId, @Query("doc_id") int docId);

        @GET("studio/v1/team/members")
        Observable<TeamMembersReturn> teamMembers(@Query("team_id") int teamId);

        @GET("ehosp/v1/service/package/my/list")
        Observable<ServicePackageListResponse> teamServicePackageMyList(@Query("workroom_id") int workroomId);

        @FormUrlEncoded
        @POST("studio/v1/team/verify_invitee")
        Observable<InviteDoctorInfoReturn> teamVerifyInvitee(@Field("cell") String cell);

        @FormUrlEncoded
        @POST("studio/v1/patient/intervene/template/add")
        Observable<TemplateAddModel> templateAdd(@Field("content") String content);

        /**
         * templateDelete sends an HTTP DELETE and templateEdit a PUT, both keyed by an int id in
         * the query.
         */
        @DELETE("studio/v1/patient/intervene/template/delete")
        Observable<CommonReturn> templateDelete(@Query("id") int id);

        @PUT("studio/v1/patient/intervene/template/edit")
        Observable<CommonReturn> templateEdit(@Query("id") int id, @Query("content") String content);

        @GET("studio/v1/doc/notice/template/show")
        Observable<TemplateListResponse> templateShow();

        @FormUrlEncoded
        @POST("studio/v1/doc/notice/template/store")
        Observable<CommonReturn> templateStore(@FieldMap Map<String, String> map);

        @POST("v1/tips/confirm")
        Observable<CommonReturn> tipsConfirm(@Query("tips_id") int tipsId);

        @GET("v1/tips/tips_get")
        Observable<TipsGetResponse> tipsGet(@Query("type") String type, @Query("scene") String scene);

        @GET("appointment/v1/workroom/today_appointment_num")
        Observable<TodayAppointmentResponse> todayAppointmentNum(@Query("workroom_id") int workroomId);

        @FormUrlEncoded
        @PUT("group/{groupId}")
        Observable<CommonReturn> updateChatgroup(@Path("groupId") String groupId, @Field("name") String name);

        /**
         * The gesture value is a single form field.
         */
        @FormUrlEncoded
        @POST("doc/gesture")
        Observable<CommonReturn> updateGesturePassword(@Field("gesture") String gesture);

        @FormUrlEncoded
        @POST("v1/detection/ocr/request/save")
        Observable<OcruploadAndRecognizeResponse> uploadAndRecognize(@FieldMap Map<String, Object> map);

        @GET("studio/v2/user/labels/edit")
        Observable<LabelListReturn> userLabelsEdit(@Query("user_id") int userId);

        /**
         * The request object is serialized by Gson into JSON.
         */
        @POST("ehosp/v1/im/user-switch")
        Observable<CommonReturn> userPatientSwitch(@Body PatientImSwitchRequest request);

        @FormUrlEncoded
        @PUT("user/photo")
        Observable<CommonReturn> userPhoto(@Field("photo") String photo);

        @FormUrlEncoded
        @POST("doc/register")
        Observable<RegisterReturn> userRegist(@FieldMap Map<String, String> map);

        @GET("usergroup/center")
        Observable<UsergroupCenterReturn> usergroupCenter();

        @POST("studio/v2/tag/disease/user/tags/update")
        Observable<CommonReturn> usersDiseaseTagsUpdate(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/users/labels/add")
        Observable<CommonReturn> usersLabelsAdd(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/user/labels/update")
        Observable<CommonReturn> usersLabelsUpdate(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/tag/users/tags/add")
        Observable<CommonReturn> usersTagsAdd(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/tag/user/tags/update")
        Observable<CommonReturn> usersTagsUpdate(@Body RequestBody body);

        @GET("studio/v2/warning")
        Observable<WarningRecordListResponse> warning(@QueryMap Map<String, Object> map);

        /**
         * Each of the four fields is left out when null.
         */
        @FormUrlEncoded
        @POST("warning/operator")
        Observable<CommonReturn> warningOperator(@Field("uid") String uid, @Field("t_id") String templateId, @Field("l_id") String logId, @Field("operator") String operator);

        @GET("studio/v2/warning/template")
        Observable<WarningListResponse> warningTemplate();

        @GET("studio/v2/warning/template/detail")
        Observable<ChangeTemplateResponse> warningTemplateDetail(@Query("id") int id);

        @GET("studio/v2/warning/template/patient")
        Observable<StudioPatientListReturn> warningTemplatePatient(@Query("id") int id, @Query("per_page") int perPage, @Query("page") int page);

        /**
         * A host-root path with /api/ written out. The form's int id is always present.
         */
        @FormUrlEncoded
        @POST("/api/studio/v2/warning/template/remove")
        Observable<CommonReturn> warningTemplateRemove(@Field("id") int id);

        @Headers("Content-Type: application/json")
        @POST("studio/v2/warning/template/search_patients")
        Observable<StudioPatientListResponse> warningTemplateSearchPatients(@Body RequestBody body);

        /**
         * Upserts through a form whose Object values are written with toString().
         */
        @FormUrlEncoded
        @POST("studio/v2/warning/template/upsert")
        Observable<WarningAddResponse> warningTemplateUpsert(@FieldMap Map<String, Object> map);

        @GET("ehosp/v1/withdraw/card-holder-info")
        Observable<WithdrawCardHolderInfoResponse> withdrawCardHolderInfo();

        @GET("studio/v1/doc/write/survey/url")
        Observable<WorkQuestionnaireLinkResponse> workQuestionnaireLink(@Query("workroom_id") String workroomId, @Query("action_key") String actionKey);

        @GET("studio/v1/workroom/personal/team/list")
        Observable<WorkbenchWorkroomInfo> workbenchWorkroomList();

        @GET("studio/v1/doc/workroom/stationAction")
        Observable<WorkroomActionResponse> workroomAction(@Query("workroom_id") int workroomId);

        /**
         * workroomAuto and workroomManual both send their map in the query of an empty POST on
         * host-root paths.
         */
        @POST("/api/v1/distribute/workroom/auto")
        Observable<CommonReturn> workroomAuto(@QueryMap Map<String, Object> map);

        @GET("studio/v1/workroom/categories")
        Observable<WorkroomCategoriesResponse> workroomCategories();

        /**
         * The boxed workroom id may be null and is then left out.
         */
        @GET("/api/v1/distribute/workroom/doc_info")
        Observable<AllotDocResponse> workroomDocInfo(@Query("workroom_id") Integer workroomId);

        /**
         * Invite action and invite doc each serialize their request object to JSON.
         */
        @POST("studio/v1/workroom/invite-action")
        Observable<CommonReturn> workroomInviteAction(@Body WorkroomInviteActionRequest request);

        @POST("studio/v1/workroom/invite-doc")
        Observable<CommonReturn> workroomInviteDoc(@Body WorkroomInviteDocRequest request);

        @GET("studio/v1/workroom/invite-info")
        Observable<WorkroomInviteInfoResponse> workroomInviteInfo(@Query("invite_id") String inviteId);

        @GET("studio/v1/workroom/is-open-team")
        Observable<WorkroomIsOpenTeamResponse> workroomIsOpenTeam();

        @POST("/api/v1/distribute/workroom/manual")
        Observable<CommonReturn> workroomManual(@QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("studio/v1/workroom/notice/create")
        Observable<WorkroomNoticeCreateResponse> workroomNoticeCreate(@FieldMap Map<String, Object> map);

        @GET("studio/v1/workroom/notice/list")
        Observable<WorkroomNoticeListResponse> workroomNoticeList(@Query("page") int page, @Query("page_size") int pageSize);

        @GET("studio/v1/workroom/notice/tips")
        Observable<WorkroomNoticeTipsResponse> workroomNoticeTips();

        /**
         * Updates through a GET carrying an id and type.
         */
        @GET("studio/v1/workroom/notice/update")
        Observable<WorkroomNoticeUpdateResponse> workroomNoticeUpdate(@Query("id") String id, @Query("type") String type);

        @POST("studio/v1/workroom/open-team")
        Observable<CommonReturn> workroomOpenTeam();

        @GET("/api/v1/distribute/workroom/user_list")
        Observable<AllotPatientResponse> workroomPatientInfo(@QueryMap Map<String, Object> map);

        @POST("studio/v1/workroom/set-team-info")
        Observable<CommonReturn> workroomSetTeamInfo(@Body WorkroomSetTeamInfoRequest request);

        @POST("studio/v1/workroom/doc_assistant_set")
        Observable<CommonReturn> workroomTeamDocAssistantSet(@Query("assistant_doc_id") int assistantDocId);

        /**
         * Both search values are optional Strings.
         */
        @GET("studio/v1/workroom/team-find-doc")
        Observable<WorkroomTeamFindDocResponse> workroomTeamFindDoc(@Query("search_type") String searchType, @Query("search_value") String searchValue);

        @GET("studio/v1/workroom/team-info")
        Observable<WorkroomTeamInfoResponse> workroomTeamInfo();

        /**
         * A null docId makes this identical to the no-argument workroomTeamInfo.
         */
        @GET("studio/v1/workroom/team-info")
        Observable<WorkroomTeamInfoResponse> workroomTeamInfo(@Query("doc_id") String docId);

        @GET("studio/v1/workroom/team-info-success")
        Observable<WorkroomTeamInfoSuccessResponse> workroomTeamInfoSuccess();

        @GET("studio/v1/doc/workroom/list")
        Observable<DocConfigResponse> workroomType();

        /**
         * The map overload can add filters to the same request.
         */
        @GET("studio/v1/doc/workroom/list")
        Observable<DocConfigResponse> workroomType(@QueryMap Map<String, Object> map);

        @POST("studio/v1/workroom/unset-invite")
        Observable<CommonReturn> workroomUnsetInvite(@Query("invite_doc_id") int inviteDocId);

        @GET("/api/v1/distribute/workroom/user_info")
        Observable<AllotPatientNumResponse> workroomUserInfo(@Query("workroom_id") Integer workroomId);

        /**
         * Unlike its distribute neighbors, this path has no leading slash, so it is appended to
         * the base URL's path instead of the host root.
         */
        @GET("v1/distribute/workroom/user/manage_num")
        Observable<WorkroomUserManageNumResponse> workroomUserManageNum(@QueryMap Map<String, Object> map);
    }

    /**
     * The instance built against GlobalUrl.API_URL. It is null until the first getRetrofit call
     * and replaced by resetRetrofit.
     */
    private static Retrofit sRetrofit;
    /**
     * Built against GlobalUrl.CHECK_VERSION_URL. It follows the same lazy and reset rules as
     * sRetrofit.
     */
    private static Retrofit sRetrofit3;
    /**
     * Built against the captcha center URL with "/api/" appended.
     */
    private static Retrofit sCaptchaRetrofit;

    /**
     * Builds the instance on the first call and returns the same one afterwards, so every proxy
     * created from it shares one OkHttpClient and its connection pool.
     */
    public static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = newRetrofit(GlobalUrl.API_URL);
        }
        return sRetrofit;
    }

    /**
     * Same lazy pattern as getRetrofit. The base URL differs, so relative paths resolve under the
     * version check host.
     */
    public static Retrofit getRetrofit3() {
        if (sRetrofit3 == null) {
            sRetrofit3 = newRetrofit(GlobalUrl.CHECK_VERSION_URL);
        }
        return sRetrofit3;
    }

    /**
     * 获取验证码网络请求实例（使用独立的 baseUrl）
     */
    public static Retrofit getCaptchaRetrofit() {
        // Creation happens only on the first call, and later calls return the cached instance
        // until resetCaptchaRetrofit replaces it.
        if (sCaptchaRetrofit == null) {
            // Retrofit requires a base URL ending in "/". Appending "/api/" both meets that rule
            // and places relative paths such as v1/captcha/verify under /api/v1/captcha/verify.
            String captchaBaseUrl = GlobalUrl.CAPTCHA_CENTER_URL + "/api/";
            sCaptchaRetrofit = newRetrofit(captchaBaseUrl);
        }
        return sCaptchaRetrofit;
    }


    /**
     * Each call creates a new OkHttpClient, so each Retrofit it returns has its own connection
     * pool and dispatcher rather than sharing them.
     */
    public static Retrofit newRetrofit(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each have their own 30-second limit, so a slow transfer fails
        // only when one phase stalls past 30 seconds.
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Android's default level for any tag is INFO, so by default this evaluates false and
        // logging is NONE. It switches to BODY only if the OkHttp tag is set to DEBUG before this
        // client is built.
        logging.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so TokenInterceptor sees each
        // request first.
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(new BuglyRequestResponseInterceptor());//bugly网络请求信息
        // Added last, the logging interceptor sees the request after any changes the earlier
        // interceptors make, and sees the response before they do.
        builder.addInterceptor(logging);
        // Gson parses every reply into the declared type, leaving fields that are missing from the
        // JSON at their Java defaults. The RxJava adapter from create() runs each call
        // synchronously on the subscribing thread, so callers must subscribe off the main thread.
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Replaces the cached instance unconditionally. Service proxies created from the old instance
     * keep its client and base URL, so callers must create new proxies after a reset.
     */
    public static void resetRetrofit() {
        sRetrofit = newRetrofit(GlobalUrl.API_URL);
    }

    /**
     * Rebuilds the version check instance from the current CHECK_VERSION_URL, with the same proxy
     * caveat as resetRetrofit.
     */
    public static void resetRetrofit3() {
        sRetrofit3 = newRetrofit(GlobalUrl.CHECK_VERSION_URL);
    }

    /**
     * Rebuilds the captcha instance with the same "/api/" suffix that getCaptchaRetrofit applies.
     */
    public static void resetCaptchaRetrofit() {
        sCaptchaRetrofit = newRetrofit(GlobalUrl.CAPTCHA_CENTER_URL + "/api/");
    }
}
