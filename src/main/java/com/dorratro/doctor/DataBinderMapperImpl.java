/*
 * Maps Android layout resource ids and view tags to generated data binding classes for 78 layouts,
 * so an inflated view can be turned into its typed binding object. A static SparseIntArray turns
 * each R.layout id into a dense local id from 1 to 78. getDataBinder reads that id, requires the
 * root view to carry a tag, and passes the call to one of two switch helpers chosen by (id - 1) /
 * 50. Each helper case compares the tag with one exact string and then builds the binding, or
 * throws on a mismatch. Two nested tables answer the reverse lookups: tag string to layout id, and
 * BR id to property name.
 */
package com.dorratro.doctor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.databinding.ActivityAllotPatientBindingImpl;
import com.dorratro.doctor.databinding.ActivityAuditProjectBindingImpl;
import com.dorratro.doctor.databinding.ActivityAutoMeasureBindingImpl;
import com.dorratro.doctor.databinding.ActivityCounselBindingImpl;
import com.dorratro.doctor.databinding.ActivityCounselPriceBindingImpl;
import com.dorratro.doctor.databinding.ActivityCounselTimeBindingImpl;
import com.dorratro.doctor.databinding.ActivityDataCenterBindingImpl;
import com.dorratro.doctor.databinding.ActivityDefaultRuleBindingImpl;
import com.dorratro.doctor.databinding.ActivityDepartmentStudioResultBindingImpl;
import com.dorratro.doctor.databinding.ActivityDistributionDocBindingImpl;
import com.dorratro.doctor.databinding.ActivityDistributionSelectPatientBindingImpl;
import com.dorratro.doctor.databinding.ActivityDoctorAllAuthorizedResultLayoutBindingImpl;
import com.dorratro.doctor.databinding.ActivityDoctorAuthenticationBindingImpl;
import com.dorratro.doctor.databinding.ActivityDynamicDetailBindingImpl;
import com.dorratro.doctor.databinding.ActivityEditOrAddTemplateBindingImpl;
import com.dorratro.doctor.databinding.ActivityGroupManagerBindingImpl;
import com.dorratro.doctor.databinding.ActivityGroupServiceTimeBindingImpl;
import com.dorratro.doctor.databinding.ActivityHealthReportBindingImpl;
import com.dorratro.doctor.databinding.ActivityHopDynamicBindingImpl;
import com.dorratro.doctor.databinding.ActivityIncomingDetailBindingImpl;
import com.dorratro.doctor.databinding.ActivityManageTemplateBindingImpl;
import com.dorratro.doctor.databinding.ActivityMineCertificationBindingImpl;
import com.dorratro.doctor.databinding.ActivityMineSignBindingImpl;
import com.dorratro.doctor.databinding.ActivityMyOrderBindingImpl;
import com.dorratro.doctor.databinding.ActivityNofifyAnnouncementBindingImpl;
import com.dorratro.doctor.databinding.ActivityNoticeReleaseBindingImpl;
import com.dorratro.doctor.databinding.ActivityOrderDetailBindingImpl;
import com.dorratro.doctor.databinding.ActivityPatientInfoBindingImpl;
import com.dorratro.doctor.databinding.ActivityProfessionalAuthInternetHospitalCheckingBindingImpl;
import com.dorratro.doctor.databinding.ActivityProjectBindingImpl;
import com.dorratro.doctor.databinding.ActivityProjectCertificateBindingImpl;
import com.dorratro.doctor.databinding.ActivityProjectJoinCheckingBindingImpl;
import com.dorratro.doctor.databinding.ActivityProjectJoinSuccessBindingImpl;
import com.dorratro.doctor.databinding.ActivityProjectUserinfoBindingImpl;
import com.dorratro.doctor.databinding.ActivityPublishDepartmentPostBindingImpl;
import com.dorratro.doctor.databinding.ActivityPublishDynamicNewBindingImpl;
import com.dorratro.doctor.databinding.ActivityRemarkBindingImpl;
import com.dorratro.doctor.databinding.ActivityRunWeeklyBindingImpl;
import com.dorratro.doctor.databinding.ActivitySelectArticleBindingImpl;
import com.dorratro.doctor.databinding.ActivityStudioMainBindingImpl;
import com.dorratro.doctor.databinding.ActivitySystemGroupBindingImpl;
import com.dorratro.doctor.databinding.ActivityWarningAddAndChangeBindingImpl;
import com.dorratro.doctor.databinding.ActivityWarningSettingListBindingImpl;
import com.dorratro.doctor.databinding.ActivityWorklayoutPatientlistBindingImpl;
import com.dorratro.doctor.databinding.DialogCommentDetailBindingImpl;
import com.dorratro.doctor.databinding.DialogServicePackageQrcodeBindingImpl;
import com.dorratro.doctor.databinding.DialogWebBottomBindingImpl;
import com.dorratro.doctor.databinding.FragmentIhecBindingImpl;
import com.dorratro.doctor.databinding.FragmentIhecDetailBindingImpl;
import com.dorratro.doctor.databinding.FragmentPersonalCenterNewBindingImpl;
import com.dorratro.doctor.databinding.FragmentProjectAppliedBindingImpl;
import com.dorratro.doctor.databinding.FragmentProjectNotApplyBindingImpl;
import com.dorratro.doctor.databinding.FragmentSelectArticleBindingImpl;
import com.dorratro.doctor.databinding.FragmentStudioNewTagPatientListBindingImpl;
import com.dorratro.doctor.databinding.FragmentStudioPatientListBindingImpl;
import com.dorratro.doctor.databinding.FragmentWorkBenchBindingImpl;
import com.dorratro.doctor.databinding.ItemApplyProjectBindingImpl;
import com.dorratro.doctor.databinding.ItemFormRecordBindingImpl;
import com.dorratro.doctor.databinding.ItemGroupServiceTimeBindingImpl;
import com.dorratro.doctor.databinding.ItemMyQuestionDetailBindingImpl;
import com.dorratro.doctor.databinding.ItemNoticeAnnouncementBindingImpl;
import com.dorratro.doctor.databinding.LayoutRefreshViewAllocatedBindingImpl;
import com.dorratro.doctor.databinding.LayoutRefreshViewBindingImpl;
import com.dorratro.doctor.databinding.LayoutScreenBindingImpl;
import com.dorratro.doctor.databinding.LayoutTabBackgroundBindingImpl;
import com.dorratro.doctor.databinding.LayoutVisitTabBackgroundBindingImpl;
import com.dorratro.doctor.databinding.ActivityApplyProjectBindingImpl;
import com.dorratro.doctor.databinding.ActivityBaseInfoBindingImpl;
import com.dorratro.doctor.databinding.ActivityBaseProfileBindingImpl;
import com.dorratro.doctor.databinding.ActivityLicenseUploadBindingImpl;
import com.dorratro.doctor.databinding.ActivityMyIncomingBindingImpl;
import com.dorratro.doctor.databinding.ActivityNewProjectDetailBindingImpl;
import com.dorratro.doctor.databinding.ActivityPersonalInfoBindingImpl;
import com.dorratro.doctor.databinding.ActivityProjectDetailBindingImpl;
import com.dorratro.doctor.databinding.ActivityStudioAddPatientBindingImpl;
import com.dorratro.doctor.databinding.FragmentInquiryOrderBindingImpl;
import com.dorratro.doctor.databinding.ActivityChangePersonalInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every table is static and filled once during class initialization, so
 * any number of instances share the same lookups, and a new instance costs nothing beyond the
 * object itself. After initialization the tables are only read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids run from 1 to 78 with no gaps. The value picks the helper method through (id -
   * 1) / 50, so renumbering moves a layout between helpers.
   */
  private static final int LAYOUT_ACTIVITYALLOTPATIENT = 1;

  /**
   * Each constant here is used as a case label in a switch, and Java rejects two equal case labels
   * in one switch at compile time, so values must stay distinct within the range a helper covers.
   */
  private static final int LAYOUT_ACTIVITYAUDITPROJECT = 2;

  private static final int LAYOUT_ACTIVITYAUTOMEASURE = 3;

  private static final int LAYOUT_ACTIVITYCOUNSEL = 4;

  private static final int LAYOUT_ACTIVITYCOUNSELPRICE = 5;

  private static final int LAYOUT_ACTIVITYCOUNSELTIME = 6;

  private static final int LAYOUT_ACTIVITYDATACENTER = 7;

  private static final int LAYOUT_ACTIVITYDEFAULTRULE = 8;

  private static final int LAYOUT_ACTIVITYDEPARTMENTSTUDIORESULT = 9;

  private static final int LAYOUT_ACTIVITYDISTRIBUTIONDOC = 10;

  private static final int LAYOUT_ACTIVITYDISTRIBUTIONSELECTPATIENT = 11;

  private static final int LAYOUT_ACTIVITYDOCTORALLAUTHORIZEDRESULTLAYOUT = 12;

  private static final int LAYOUT_ACTIVITYDOCTORAUTHENTICATION = 13;

  private static final int LAYOUT_ACTIVITYDYNAMICDETAIL = 14;

  private static final int LAYOUT_ACTIVITYEDITORADDTEMPLATE = 15;

  private static final int LAYOUT_ACTIVITYGROUPMANAGER = 16;

  private static final int LAYOUT_ACTIVITYGROUPSERVICETIME = 17;

  private static final int LAYOUT_ACTIVITYHEALTHREPORT = 18;

  private static final int LAYOUT_ACTIVITYHOPDYNAMIC = 19;

  private static final int LAYOUT_ACTIVITYINCOMINGDETAIL = 20;

  private static final int LAYOUT_ACTIVITYMANAGETEMPLATE = 21;

  private static final int LAYOUT_ACTIVITYMINECERTIFICATION = 22;

  private static final int LAYOUT_ACTIVITYMINESIGN = 23;

  private static final int LAYOUT_ACTIVITYMYORDER = 24;

  private static final int LAYOUT_ACTIVITYNOFIFYANNOUNCEMENT = 25;

  private static final int LAYOUT_ACTIVITYNOTICERELEASE = 26;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 27;

  private static final int LAYOUT_ACTIVITYPATIENTINFO = 28;

  private static final int LAYOUT_ACTIVITYPROFESSIONALAUTHINTERNETHOSPITALCHECKING = 29;

  private static final int LAYOUT_ACTIVITYPROJECT = 30;

  private static final int LAYOUT_ACTIVITYPROJECTCERTIFICATE = 31;

  private static final int LAYOUT_ACTIVITYPROJECTJOINCHECKING = 32;

  private static final int LAYOUT_ACTIVITYPROJECTJOINSUCCESS = 33;

  private static final int LAYOUT_ACTIVITYPROJECTUSERINFO = 34;

  private static final int LAYOUT_ACTIVITYPUBLISHDEPARTMENTPOST = 35;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMICNEW = 36;

  private static final int LAYOUT_ACTIVITYREMARK = 37;

  private static final int LAYOUT_ACTIVITYRUNWEEKLY = 38;

  private static final int LAYOUT_ACTIVITYSELECTARTICLE = 39;

  private static final int LAYOUT_ACTIVITYSTUDIOMAIN = 40;

  private static final int LAYOUT_ACTIVITYSYSTEMGROUP = 41;

  private static final int LAYOUT_ACTIVITYWARNINGADDANDCHANGE = 42;

  private static final int LAYOUT_ACTIVITYWARNINGSETTINGLIST = 43;

  private static final int LAYOUT_ACTIVITYWORKLAYOUTPATIENTLIST = 44;

  private static final int LAYOUT_DIALOGCOMMENTDETAIL = 45;

  private static final int LAYOUT_DIALOGSERVICEPACKAGEQRCODE = 46;

  private static final int LAYOUT_DIALOGWEBBOTTOM = 47;

  private static final int LAYOUT_FRAGMENTIHEC = 48;

  private static final int LAYOUT_FRAGMENTIHECDETAIL = 49;

  /**
   * The value 50 is the last id that helper 0 takes, since (50 - 1) / 50 = 0. This layout is the
   * final case in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTPERSONALCENTERNEW = 50;

  /**
   * The value 51 is the first id sent to helper 1, since (51 - 1) / 50 = 1. Moving a layout across
   * the 50/51 boundary means moving its case to the other helper as well.
   */
  private static final int LAYOUT_FRAGMENTPROJECTAPPLIED = 51;

  private static final int LAYOUT_FRAGMENTPROJECTNOTAPPLY = 52;

  private static final int LAYOUT_FRAGMENTSELECTARTICLE = 53;

  private static final int LAYOUT_FRAGMENTSTUDIONEWTAGPATIENTLIST = 54;

  private static final int LAYOUT_FRAGMENTSTUDIOPATIENTLIST = 55;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 56;

  private static final int LAYOUT_ITEMAPPLYPROJECT = 57;

  private static final int LAYOUT_ITEMFORMRECORD = 58;

  private static final int LAYOUT_ITEMGROUPSERVICETIME = 59;

  private static final int LAYOUT_ITEMMYQUESTIONDETAIL = 60;

  private static final int LAYOUT_ITEMNOTICEANNOUNCEMENT = 61;

  private static final int LAYOUT_LAYOUTREFRESHVIEW = 62;

  private static final int LAYOUT_LAYOUTREFRESHVIEWALLOCATED = 63;

  private static final int LAYOUT_LAYOUTSCREEN = 64;

  private static final int LAYOUT_LAYOUTTABBACKGROUND = 65;

  private static final int LAYOUT_LAYOUTVISITTABBACKGROUND = 66;

  /**
   * The value 67 is a separate local id from LAYOUT_ACTIVITYREMARK (37). The two layouts have
   * distinct resource names, tag strings and binding classes, and each has its own case.
   */
  private static final int LAYOUT_ACTIVITYADDREMARK = 67;

  private static final int LAYOUT_ACTIVITYAPPLYPROJECT = 68;

  private static final int LAYOUT_ACTIVITYBASEINFO = 69;

  private static final int LAYOUT_ACTIVITYBASEPROFILE = 70;

  private static final int LAYOUT_ACTIVITYLICENSEUPLOAD = 71;

  private static final int LAYOUT_ACTIVITYMYINCOMING = 72;

  private static final int LAYOUT_ACTIVITYNEWPROJECTDETAIL = 73;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 74;

  private static final int LAYOUT_ACTIVITYPROJECTDETAIL = 75;

  private static final int LAYOUT_ACTIVITYSTUDIOADDPATIENT = 76;

  private static final int LAYOUT_FRAGMENTINQUIRYORDER = 77;

  /**
   * The value 78 is the highest local id, and it matches the capacity of 78 given to both lookup
   * tables. New layouts up to id 100 still fall into helper 1, because (100 - 1) / 50 = 1. Id 101
   * gives index 2, which has no case in getDataBinder, so that lookup would return null until a
   * third helper and case are added.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPERSONALINFO = 78;

  /**
   * The capacity of 78 equals the number of layouts put below, so the table does not grow while
   * the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(78);

  static {
    // Keys are the R.layout ids and values are the dense local ids 1..78 used by the switches. If
    // a key is put twice, the later value replaces the earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_allot_patient, LAYOUT_ACTIVITYALLOTPATIENT);
    // The order of these puts does not affect lookups, because SparseIntArray keeps its keys
    // sorted and finds them by binary search. Only the pairing of each resource id with its
    // constant matters.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audit_project, LAYOUT_ACTIVITYAUDITPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_measure, LAYOUT_ACTIVITYAUTOMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_counsel, LAYOUT_ACTIVITYCOUNSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_counsel_price, LAYOUT_ACTIVITYCOUNSELPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_counsel_time, LAYOUT_ACTIVITYCOUNSELTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_center, LAYOUT_ACTIVITYDATACENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_default_rule, LAYOUT_ACTIVITYDEFAULTRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_department_studio_result, LAYOUT_ACTIVITYDEPARTMENTSTUDIORESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_distribution_doc, LAYOUT_ACTIVITYDISTRIBUTIONDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_distribution_select_patient, LAYOUT_ACTIVITYDISTRIBUTIONSELECTPATIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_all_authorized_result_layout, LAYOUT_ACTIVITYDOCTORALLAUTHORIZEDRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_authentication, LAYOUT_ACTIVITYDOCTORAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_detail, LAYOUT_ACTIVITYDYNAMICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_or_add_template, LAYOUT_ACTIVITYEDITORADDTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_manager, LAYOUT_ACTIVITYGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_service_time, LAYOUT_ACTIVITYGROUPSERVICETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_report, LAYOUT_ACTIVITYHEALTHREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hop_dynamic, LAYOUT_ACTIVITYHOPDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incoming_detail, LAYOUT_ACTIVITYINCOMINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_template, LAYOUT_ACTIVITYMANAGETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_certification, LAYOUT_ACTIVITYMINECERTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_sign, LAYOUT_ACTIVITYMINESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_order, LAYOUT_ACTIVITYMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nofify_announcement, LAYOUT_ACTIVITYNOFIFYANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_release, LAYOUT_ACTIVITYNOTICERELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_info, LAYOUT_ACTIVITYPATIENTINFO);
    // The keys are whatever ids the resource build assigns to these layouts. Nothing here depends
    // on their numeric values, only on each layout id pointing to the constant whose case builds
    // the matching binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_professional_auth_internet_hospital_checking, LAYOUT_ACTIVITYPROFESSIONALAUTHINTERNETHOSPITALCHECKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project, LAYOUT_ACTIVITYPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_certificate, LAYOUT_ACTIVITYPROJECTCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_join_checking, LAYOUT_ACTIVITYPROJECTJOINCHECKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_join_success, LAYOUT_ACTIVITYPROJECTJOINSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_userinfo, LAYOUT_ACTIVITYPROJECTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_department_post, LAYOUT_ACTIVITYPUBLISHDEPARTMENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic_new, LAYOUT_ACTIVITYPUBLISHDYNAMICNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remark, LAYOUT_ACTIVITYREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_run_weekly, LAYOUT_ACTIVITYRUNWEEKLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_article, LAYOUT_ACTIVITYSELECTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_studio_main, LAYOUT_ACTIVITYSTUDIOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_group, LAYOUT_ACTIVITYSYSTEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warning_add_and_change, LAYOUT_ACTIVITYWARNINGADDANDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warning_setting_list, LAYOUT_ACTIVITYWARNINGSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_worklayout_patientlist, LAYOUT_ACTIVITYWORKLAYOUTPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_comment_detail, LAYOUT_DIALOGCOMMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_service_package_qrcode, LAYOUT_DIALOGSERVICEPACKAGEQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_web_bottom, LAYOUT_DIALOGWEBBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ihec, LAYOUT_FRAGMENTIHEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ihec_detail, LAYOUT_FRAGMENTIHECDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_center_new, LAYOUT_FRAGMENTPERSONALCENTERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_applied, LAYOUT_FRAGMENTPROJECTAPPLIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_not_apply, LAYOUT_FRAGMENTPROJECTNOTAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_article, LAYOUT_FRAGMENTSELECTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_studio_new_tag_patient_list, LAYOUT_FRAGMENTSTUDIONEWTAGPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_studio_patient_list, LAYOUT_FRAGMENTSTUDIOPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_bench, LAYOUT_FRAGMENTWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apply_project, LAYOUT_ITEMAPPLYPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_form_record, LAYOUT_ITEMFORMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_service_time, LAYOUT_ITEMGROUPSERVICETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_question_detail, LAYOUT_ITEMMYQUESTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_announcement, LAYOUT_ITEMNOTICEANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_refresh_view, LAYOUT_LAYOUTREFRESHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_refresh_view_allocated, LAYOUT_LAYOUTREFRESHVIEWALLOCATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_screen, LAYOUT_LAYOUTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_background, LAYOUT_LAYOUTTABBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_visit_tab_background, LAYOUT_LAYOUTVISITTABBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_remark, LAYOUT_ACTIVITYADDREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_project, LAYOUT_ACTIVITYAPPLYPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_info, LAYOUT_ACTIVITYBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_profile, LAYOUT_ACTIVITYBASEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_license_upload, LAYOUT_ACTIVITYLICENSEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_incoming, LAYOUT_ACTIVITYMYINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_project_detail, LAYOUT_ACTIVITYNEWPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_detail, LAYOUT_ACTIVITYPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_studio_add_patient, LAYOUT_ACTIVITYSTUDIOADDPATIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inquiry_order, LAYOUT_FRAGMENTINQUIRYORDER);
    // This is the last of the 78 puts. Afterwards every layout listed in the switch helpers has an
    // entry, provided the build gives each layout a distinct resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_personal_info, LAYOUT_ACTIVITYCHANGEPERSONALINFO);
  }

  /**
   * Builds bindings for local ids 1 through 50. Every id in that range has a case, so when this
   * method is called from getDataBinder a case always matches. The final return null is reached
   * only for an id outside 1..50. The caller has already rejected a null tag before this method
   * runs.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch runs on the dense local id, not the raw resource id. This keeps the case labels
    // as small compile-time constants that do not change when resource ids are renumbered.
    switch(localizedLayoutId) {
      // Each case has the same shape: compare the tag with one literal, build the binding if it
      // matches, otherwise throw. Calling equals on the literal means a tag of any type other than
      // String simply compares false, with no cast and no exception before the intended throw.
      case  LAYOUT_ACTIVITYALLOTPATIENT: {
        if ("layout/activity_allot_patient_0".equals(tag)) {
          // The binding receives both the component and the root view. It is built only after the
          // tag check has passed, so a view inflated from a different layout is never wrapped in
          // this class.
          return new ActivityAllotPatientBindingImpl(component, view);
        }
        // A view whose tag names another layout, or the same layout with a suffix other than "_0",
        // lands here. The message quotes the received tag so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for activity_allot_patient is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDITPROJECT: {
        if ("layout/activity_audit_project_0".equals(tag)) {
          return new ActivityAuditProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audit_project is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTOMEASURE: {
        if ("layout/activity_auto_measure_0".equals(tag)) {
          return new ActivityAutoMeasureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_measure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNSEL: {
        if ("layout/activity_counsel_0".equals(tag)) {
          return new ActivityCounselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_counsel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNSELPRICE: {
        if ("layout/activity_counsel_price_0".equals(tag)) {
          return new ActivityCounselPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_counsel_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNSELTIME: {
        if ("layout/activity_counsel_time_0".equals(tag)) {
          return new ActivityCounselTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_counsel_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDATACENTER: {
        if ("layout/activity_data_center_0".equals(tag)) {
          return new ActivityDataCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_data_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEFAULTRULE: {
        if ("layout/activity_default_rule_0".equals(tag)) {
          return new ActivityDefaultRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEPARTMENTSTUDIORESULT: {
        if ("layout/activity_department_studio_result_0".equals(tag)) {
          return new ActivityDepartmentStudioResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_department_studio_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISTRIBUTIONDOC: {
        if ("layout/activity_distribution_doc_0".equals(tag)) {
          return new ActivityDistributionDocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_distribution_doc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISTRIBUTIONSELECTPATIENT: {
        if ("layout/activity_distribution_select_patient_0".equals(tag)) {
          return new ActivityDistributionSelectPatientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_distribution_select_patient is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCTORALLAUTHORIZEDRESULTLAYOUT: {
        if ("layout/activity_doctor_all_authorized_result_layout_0".equals(tag)) {
          return new ActivityDoctorAllAuthorizedResultLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_all_authorized_result_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCTORAUTHENTICATION: {
        if ("layout/activity_doctor_authentication_0".equals(tag)) {
          return new ActivityDoctorAuthenticationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICDETAIL: {
        if ("layout/activity_dynamic_detail_0".equals(tag)) {
          return new ActivityDynamicDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITORADDTEMPLATE: {
        if ("layout/activity_edit_or_add_template_0".equals(tag)) {
          return new ActivityEditOrAddTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_or_add_template is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPMANAGER: {
        if ("layout/activity_group_manager_0".equals(tag)) {
          return new ActivityGroupManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPSERVICETIME: {
        if ("layout/activity_group_service_time_0".equals(tag)) {
          return new ActivityGroupServiceTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_service_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEALTHREPORT: {
        if ("layout/activity_health_report_0".equals(tag)) {
          return new ActivityHealthReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOPDYNAMIC: {
        if ("layout/activity_hop_dynamic_0".equals(tag)) {
          return new ActivityHopDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hop_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINCOMINGDETAIL: {
        if ("layout/activity_incoming_detail_0".equals(tag)) {
          return new ActivityIncomingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_incoming_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGETEMPLATE: {
        if ("layout/activity_manage_template_0".equals(tag)) {
          return new ActivityManageTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_template is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMINECERTIFICATION: {
        if ("layout/activity_mine_certification_0".equals(tag)) {
          return new ActivityMineCertificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_certification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMINESIGN: {
        if ("layout/activity_mine_sign_0".equals(tag)) {
          return new ActivityMineSignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYORDER: {
        if ("layout/activity_my_order_0".equals(tag)) {
          return new ActivityMyOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + tag);
      }
      // The tag literal, the resource name in the lookup table and the binding class all spell
      // this layout the same way. Changing the spelling in one place but not the others would send
      // matching views to the throw.
      case  LAYOUT_ACTIVITYNOFIFYANNOUNCEMENT: {
        if ("layout/activity_nofify_announcement_0".equals(tag)) {
          return new ActivityNofifyAnnouncementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nofify_announcement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICERELEASE: {
        if ("layout/activity_notice_release_0".equals(tag)) {
          return new ActivityNoticeReleaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_release is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new ActivityOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATIENTINFO: {
        if ("layout/activity_patient_info_0".equals(tag)) {
          return new ActivityPatientInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_patient_info is invalid. Received: " + tag);
      }
      // The tag string for this case must match the key for the same layout in
      // InnerLayoutIdLookup, or getLayoutId and this check would disagree about which tag belongs
      // to the layout.
      case  LAYOUT_ACTIVITYPROFESSIONALAUTHINTERNETHOSPITALCHECKING: {
        if ("layout/activity_professional_auth_internet_hospital_checking_0".equals(tag)) {
          return new ActivityProfessionalAuthInternetHospitalCheckingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_professional_auth_internet_hospital_checking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECT: {
        if ("layout/activity_project_0".equals(tag)) {
          return new ActivityProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTCERTIFICATE: {
        if ("layout/activity_project_certificate_0".equals(tag)) {
          return new ActivityProjectCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTJOINCHECKING: {
        if ("layout/activity_project_join_checking_0".equals(tag)) {
          return new ActivityProjectJoinCheckingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_join_checking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTJOINSUCCESS: {
        if ("layout/activity_project_join_success_0".equals(tag)) {
          return new ActivityProjectJoinSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_join_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTUSERINFO: {
        if ("layout/activity_project_userinfo_0".equals(tag)) {
          return new ActivityProjectUserinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_userinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHDEPARTMENTPOST: {
        if ("layout/activity_publish_department_post_0".equals(tag)) {
          return new ActivityPublishDepartmentPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_department_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHDYNAMICNEW: {
        if ("layout/activity_publish_dynamic_new_0".equals(tag)) {
          return new ActivityPublishDynamicNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_dynamic_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREMARK: {
        if ("layout/activity_remark_0".equals(tag)) {
          return new ActivityRemarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remark is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRUNWEEKLY: {
        if ("layout/activity_run_weekly_0".equals(tag)) {
          return new ActivityRunWeeklyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_run_weekly is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTARTICLE: {
        if ("layout/activity_select_article_0".equals(tag)) {
          return new ActivitySelectArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_article is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDIOMAIN: {
        if ("layout/activity_studio_main_0".equals(tag)) {
          return new ActivityStudioMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_studio_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYSTEMGROUP: {
        if ("layout/activity_system_group_0".equals(tag)) {
          return new ActivitySystemGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWARNINGADDANDCHANGE: {
        if ("layout/activity_warning_add_and_change_0".equals(tag)) {
          return new ActivityWarningAddAndChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_warning_add_and_change is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWARNINGSETTINGLIST: {
        if ("layout/activity_warning_setting_list_0".equals(tag)) {
          return new ActivityWarningSettingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_warning_setting_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKLAYOUTPATIENTLIST: {
        if ("layout/activity_worklayout_patientlist_0".equals(tag)) {
          return new ActivityWorklayoutPatientlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_worklayout_patientlist is invalid. Received: " + tag);
      }
      // Dialog layouts go through the same lookup and tag check as activity and fragment layouts.
      // Nothing in the mapper treats them differently.
      case  LAYOUT_DIALOGCOMMENTDETAIL: {
        if ("layout/dialog_comment_detail_0".equals(tag)) {
          return new DialogCommentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSERVICEPACKAGEQRCODE: {
        if ("layout/dialog_service_package_qrcode_0".equals(tag)) {
          return new DialogServicePackageQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_service_package_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEBBOTTOM: {
        if ("layout/dialog_web_bottom_0".equals(tag)) {
          return new DialogWebBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_bottom is invalid. Received: " + tag);
      }
      // As with every case, the tag literal is "layout/" followed by the resource name and "_0",
      // which is the same string used as this layout's key in InnerLayoutIdLookup.
      case  LAYOUT_FRAGMENTIHEC: {
        if ("layout/fragment_ihec_0".equals(tag)) {
          return new FragmentIhecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ihec is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIHECDETAIL: {
        if ("layout/fragment_ihec_detail_0".equals(tag)) {
          return new FragmentIhecDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ihec_detail is invalid. Received: " + tag);
      }
      // This is the case for local id 50, the last one helper 0 handles. The next id, 51, is
      // routed to internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTPERSONALCENTERNEW: {
        if ("layout/fragment_personal_center_new_0".equals(tag)) {
          return new FragmentPersonalCenterNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_center_new is invalid. Received: " + tag);
      }
    }
    // From getDataBinder this line is never reached, because method index 0 is chosen only for ids
    // 1..50 and all of them have cases above.
    return null;
  }

  /**
   * Builds bindings for local ids 51..78. Ids outside that range fall through the switch and
   * return null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Same dispatch as helper 0, over local ids 51 to 78. Each case still requires its exact tag
    // before constructing the binding.
    switch(localizedLayoutId) {
      // Local id 51, the first id routed here: (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTPROJECTAPPLIED: {
        if ("layout/fragment_project_applied_0".equals(tag)) {
          return new FragmentProjectAppliedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_applied is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROJECTNOTAPPLY: {
        if ("layout/fragment_project_not_apply_0".equals(tag)) {
          return new FragmentProjectNotApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_not_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTARTICLE: {
        if ("layout/fragment_select_article_0".equals(tag)) {
          return new FragmentSelectArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_article is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTUDIONEWTAGPATIENTLIST: {
        if ("layout/fragment_studio_new_tag_patient_list_0".equals(tag)) {
          return new FragmentStudioNewTagPatientListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_studio_new_tag_patient_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTUDIOPATIENTLIST: {
        if ("layout/fragment_studio_patient_list_0".equals(tag)) {
          return new FragmentStudioPatientListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_studio_patient_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKBENCH: {
        if ("layout/fragment_work_bench_0".equals(tag)) {
          return new FragmentWorkBenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_work_bench is invalid. Received: " + tag);
      }
      // Item layouts use the same exact tag check, so a recycled view is only rebound through this
      // path when its root tag still names this layout.
      case  LAYOUT_ITEMAPPLYPROJECT: {
        if ("layout/item_apply_project_0".equals(tag)) {
          return new ItemApplyProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_apply_project is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFORMRECORD: {
        if ("layout/item_form_record_0".equals(tag)) {
          return new ItemFormRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_form_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSERVICETIME: {
        if ("layout/item_group_service_time_0".equals(tag)) {
          return new ItemGroupServiceTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_service_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYQUESTIONDETAIL: {
        if ("layout/item_my_question_detail_0".equals(tag)) {
          return new ItemMyQuestionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_question_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTICEANNOUNCEMENT: {
        if ("layout/item_notice_announcement_0".equals(tag)) {
          return new ItemNoticeAnnouncementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice_announcement is invalid. Received: " + tag);
      }
      // This case and LAYOUT_LAYOUTREFRESHVIEWALLOCATED below have different tag strings. Neither
      // is a prefix match of the other, because equals compares whole strings, so each view is
      // bound only to its own class.
      case  LAYOUT_LAYOUTREFRESHVIEW: {
        if ("layout/layout_refresh_view_0".equals(tag)) {
          return new LayoutRefreshViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREFRESHVIEWALLOCATED: {
        if ("layout/layout_refresh_view_allocated_0".equals(tag)) {
          return new LayoutRefreshViewAllocatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_view_allocated is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCREEN: {
        if ("layout/layout_screen_0".equals(tag)) {
          return new LayoutScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTABBACKGROUND: {
        if ("layout/layout_tab_background_0".equals(tag)) {
          return new LayoutTabBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tab_background is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVISITTABBACKGROUND: {
        if ("layout/layout_visit_tab_background_0".equals(tag)) {
          return new LayoutVisitTabBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_visit_tab_background is invalid. Received: " + tag);
      }
      // The tag check follows the same rule as the other cases. Only the class reference differs.
      case  LAYOUT_ACTIVITYADDREMARK: {
        if ("layout/activity_add_remark_0".equals(tag)) {
          // The binding class is written with its full package name, which Java resolves without
          // an import. It is built the same way as the other bindings.
          return new com.dorratro.doctor.databinding.ActivityAddRemarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_remark is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPLYPROJECT: {
        if ("layout/activity_apply_project_0".equals(tag)) {
          return new ActivityApplyProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_apply_project is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASEINFO: {
        if ("layout/activity_base_info_0".equals(tag)) {
          return new ActivityBaseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASEPROFILE: {
        if ("layout/activity_base_profile_0".equals(tag)) {
          return new ActivityBaseProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLICENSEUPLOAD: {
        if ("layout/activity_license_upload_0".equals(tag)) {
          return new ActivityLicenseUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_license_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYINCOMING: {
        if ("layout/activity_my_incoming_0".equals(tag)) {
          return new ActivityMyIncomingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_incoming is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWPROJECTDETAIL: {
        if ("layout/activity_new_project_detail_0".equals(tag)) {
          return new ActivityNewProjectDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_project_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALINFO: {
        if ("layout/activity_personal_info_0".equals(tag)) {
          return new ActivityPersonalInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTDETAIL: {
        if ("layout/activity_project_detail_0".equals(tag)) {
          return new ActivityProjectDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDIOADDPATIENT: {
        if ("layout/activity_studio_add_patient_0".equals(tag)) {
          return new ActivityStudioAddPatientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_studio_add_patient is invalid. Received: " + tag);
      }
      // A fragment layout placed among activity layouts. Its position in the switch does not
      // matter; only its local id, 77, decides that helper 1 handles it.
      case  LAYOUT_FRAGMENTINQUIRYORDER: {
        if ("layout/fragment_inquiry_order_0".equals(tag)) {
          return new FragmentInquiryOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inquiry_order is invalid. Received: " + tag);
      }
      // Local id 78, the highest value: (78 - 1) / 50 = 1, so it stays in this helper.
      case  LAYOUT_ACTIVITYCHANGEPERSONALINFO: {
        if ("layout/activity_change_personal_info_0".equals(tag)) {
          return new ActivityChangePersonalInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_personal_info is invalid. Received: " + tag);
      }
    }
    // From getDataBinder this line is never reached, because method index 1 is chosen only for ids
    // 51..99, and the table holds only ids up to 78, all of which have cases above.
    return null;
  }

  /**
   * Entry point for layouts whose root is a single view. It returns null when the layout id is not
   * one of this mapper's 78 layouts. For a known layout it throws when the tag is null, and throws
   * IllegalArgumentException when the tag does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. Because local ids start at 1, that
    // 0 unambiguously means this mapper has no entry, for example for a layout id that belongs to
    // one of the dependency mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check. Unknown ids skip straight to return null without
    // reading the view's tag at all.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the helper, which compares it with the expected string.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is rejected here with a plain RuntimeException, before any helper runs, so
        // the helpers never see a null tag. A tag that is present but wrong is reported by the
        // helper instead.
        throw new RuntimeException("view must have a tag");
      }
      // each helper method covers 50 layouts; ids start at 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // With local ids capped at 78, methodIndex can only be 0 or 1. Any other value would fall
      // out of the switch and return null.
      switch(methodIndex) {
        case 0: {
          // For example, local id 7 gives (7 - 1) / 50 = 0 and comes here, as does every id from 1
          // to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // For example, local id 64 gives (64 - 1) / 50 = 1 and comes here, as does every id from
          // 51 to 78.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and for any method index without a case.
    return null;
  }

  /**
   * Variant for a binding built from several root views. An empty or null array returns null
   * before the lookup. A known layout id with a null tag on the first view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard also keeps views[0] below from being read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local table as the single-view method, so the same 0 result means
    // the layout is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not inspected here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so once a known layout's tag passes the null check,
      // execution continues to return null.
      switch(localizedLayoutId) {
      }
    }
    // The result for unknown layouts, and, given the empty switch above, also for known ones.
    return null;
  }

  /**
   * Turns a root tag such as "layout/activity_counsel_0" back into the R.layout id of that layout.
   * The result can be passed to getDataBinder, which maps it to a local id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the table is touched. This also avoids the first access to
    // InnerLayoutIdLookup, so its static block runs only on a call with a non-null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initializer, which the JVM runs
    // once. The map is built lazily here rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag, including the right layout name with a different suffix or without the
    // "layout/" prefix, finds no entry and returns 0. A found Integer is unboxed into the int
    // return value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR property id into its name. Ids 0 to 24 are mapped. SparseArray.get returns null for
   * any other id, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers the static initializer of InnerBrLookup, so the BR name table
    // is built only when a name is first requested.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers whose layouts and BR ids are handled separately from this one. Each call
   * builds a new list with fresh mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base adapters mapper of the data binding library comes first. The list keeps this order
    // for whoever iterates it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    // The last of three dependency mappers. Layout ids from these modules give 0 in this class's
    // tables, so this class returns null for them.
    result.add(new com.prinozo.libcommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class for the BR name table. The Java rule that a class is initialized on its
   * first active use delays building the table until convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 25 equals the number of ids put below, 0 through 24.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 maps to "_all". The other 24 entries, ids 1 to 24, are property names in alphabetical
      // order.
      sKeys.put(0, "_all");
      sKeys.put(1, "auto");
      sKeys.put(2, "commentNum");
      sKeys.put(3, "count");
      sKeys.put(4, "data");
      sKeys.put(5, "dataBeanX");
      sKeys.put(6, "datas");
      sKeys.put(7, "group");
      sKeys.put(8, "hop");
      sKeys.put(9, "info");
      sKeys.put(10, "input");
      sKeys.put(11, "inputNum");
      sKeys.put(12, "isUpdate");
      sKeys.put(13, "item");
      sKeys.put(14, "lou_num");
      // Names are stored as written, including underscores, so the string returned for id 14 is
      // "lou_num" exactly.
      sKeys.put(15, "month");
      sKeys.put(16, "monthAddCount");
      sKeys.put(17, "patientData");
      sKeys.put(18, "qualityCount");
      sKeys.put(19, "qualityScale");
      sKeys.put(20, "questionListBean");
      sKeys.put(21, "today");
      sKeys.put(22, "todayAlarm");
      sKeys.put(23, "viewmodel");
      sKeys.put(24, "week");
    }
  }

  /**
   * Nested holder class for the tag-to-layout map. It is initialized only when getLayoutId first
   * reads it with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The size of 78 matches the number of layouts. Keys must be exactly the tag strings checked
     * in the switch helpers, including the "_0" suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);

    static {
      // Values here are raw R.layout ids, not the local ids 1..78, so getLayoutId returns resource
      // ids that getDataBinder can accept as its layoutId argument.
      sKeys.put("layout/activity_allot_patient_0", R.layout.activity_allot_patient);
      sKeys.put("layout/activity_audit_project_0", R.layout.activity_audit_project);
      sKeys.put("layout/activity_auto_measure_0", R.layout.activity_auto_measure);
      sKeys.put("layout/activity_counsel_0", R.layout.activity_counsel);
      sKeys.put("layout/activity_counsel_price_0", R.layout.activity_counsel_price);
      sKeys.put("layout/activity_counsel_time_0", R.layout.activity_counsel_time);
      sKeys.put("layout/activity_data_center_0", R.layout.activity_data_center);
      sKeys.put("layout/activity_default_rule_0", R.layout.activity_default_rule);
      sKeys.put("layout/activity_department_studio_result_0", R.layout.activity_department_studio_result);
      sKeys.put("layout/activity_distribution_doc_0", R.layout.activity_distribution_doc);
      sKeys.put("layout/activity_distribution_select_patient_0", R.layout.activity_distribution_select_patient);
      sKeys.put("layout/activity_doctor_all_authorized_result_layout_0", R.layout.activity_doctor_all_authorized_result_layout);
      sKeys.put("layout/activity_doctor_authentication_0", R.layout.activity_doctor_authentication);
      sKeys.put("layout/activity_dynamic_detail_0", R.layout.activity_dynamic_detail);
      sKeys.put("layout/activity_edit_or_add_template_0", R.layout.activity_edit_or_add_template);
      sKeys.put("layout/activity_group_manager_0", R.layout.activity_group_manager);
      sKeys.put("layout/activity_group_service_time_0", R.layout.activity_group_service_time);
      sKeys.put("layout/activity_health_report_0", R.layout.activity_health_report);
      sKeys.put("layout/activity_hop_dynamic_0", R.layout.activity_hop_dynamic);
      sKeys.put("layout/activity_incoming_detail_0", R.layout.activity_incoming_detail);
      sKeys.put("layout/activity_manage_template_0", R.layout.activity_manage_template);
      sKeys.put("layout/activity_mine_certification_0", R.layout.activity_mine_certification);
      sKeys.put("layout/activity_mine_sign_0", R.layout.activity_mine_sign);
      sKeys.put("layout/activity_my_order_0", R.layout.activity_my_order);
      sKeys.put("layout/activity_nofify_announcement_0", R.layout.activity_nofify_announcement);
      sKeys.put("layout/activity_notice_release_0", R.layout.activity_notice_release);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_patient_info_0", R.layout.activity_patient_info);
      sKeys.put("layout/activity_professional_auth_internet_hospital_checking_0", R.layout.activity_professional_auth_internet_hospital_checking);
      sKeys.put("layout/activity_project_0", R.layout.activity_project);
      sKeys.put("layout/activity_project_certificate_0", R.layout.activity_project_certificate);
      sKeys.put("layout/activity_project_join_checking_0", R.layout.activity_project_join_checking);
      sKeys.put("layout/activity_project_join_success_0", R.layout.activity_project_join_success);
      sKeys.put("layout/activity_project_userinfo_0", R.layout.activity_project_userinfo);
      sKeys.put("layout/activity_publish_department_post_0", R.layout.activity_publish_department_post);
      sKeys.put("layout/activity_publish_dynamic_new_0", R.layout.activity_publish_dynamic_new);
      sKeys.put("layout/activity_remark_0", R.layout.activity_remark);
      sKeys.put("layout/activity_run_weekly_0", R.layout.activity_run_weekly);
      sKeys.put("layout/activity_select_article_0", R.layout.activity_select_article);
      sKeys.put("layout/activity_studio_main_0", R.layout.activity_studio_main);
      sKeys.put("layout/activity_system_group_0", R.layout.activity_system_group);
      sKeys.put("layout/activity_warning_add_and_change_0", R.layout.activity_warning_add_and_change);
      sKeys.put("layout/activity_warning_setting_list_0", R.layout.activity_warning_setting_list);
      sKeys.put("layout/activity_worklayout_patientlist_0", R.layout.activity_worklayout_patientlist);
      sKeys.put("layout/dialog_comment_detail_0", R.layout.dialog_comment_detail);
      sKeys.put("layout/dialog_service_package_qrcode_0", R.layout.dialog_service_package_qrcode);
      sKeys.put("layout/dialog_web_bottom_0", R.layout.dialog_web_bottom);
      sKeys.put("layout/fragment_ihec_0", R.layout.fragment_ihec);
      sKeys.put("layout/fragment_ihec_detail_0", R.layout.fragment_ihec_detail);
      sKeys.put("layout/fragment_personal_center_new_0", R.layout.fragment_personal_center_new);
      sKeys.put("layout/fragment_project_applied_0", R.layout.fragment_project_applied);
      sKeys.put("layout/fragment_project_not_apply_0", R.layout.fragment_project_not_apply);
      sKeys.put("layout/fragment_select_article_0", R.layout.fragment_select_article);
      sKeys.put("layout/fragment_studio_new_tag_patient_list_0", R.layout.fragment_studio_new_tag_patient_list);
      sKeys.put("layout/fragment_studio_patient_list_0", R.layout.fragment_studio_patient_list);
      sKeys.put("layout/fragment_work_bench_0", R.layout.fragment_work_bench);
      sKeys.put("layout/item_apply_project_0", R.layout.item_apply_project);
      sKeys.put("layout/item_form_record_0", R.layout.item_form_record);
      sKeys.put("layout/item_group_service_time_0", R.layout.item_group_service_time);
      sKeys.put("layout/item_my_question_detail_0", R.layout.item_my_question_detail);
      sKeys.put("layout/item_notice_announcement_0", R.layout.item_notice_announcement);
      sKeys.put("layout/layout_refresh_view_0", R.layout.layout_refresh_view);
      sKeys.put("layout/layout_refresh_view_allocated_0", R.layout.layout_refresh_view_allocated);
      sKeys.put("layout/layout_screen_0", R.layout.layout_screen);
      sKeys.put("layout/layout_tab_background_0", R.layout.layout_tab_background);
      sKeys.put("layout/layout_visit_tab_background_0", R.layout.layout_visit_tab_background);
      // This key and "layout/activity_remark_0" are different strings, so each tag resolves to its
      // own layout id.
      sKeys.put("layout/activity_add_remark_0", R.layout.activity_add_remark);
      sKeys.put("layout/activity_apply_project_0", R.layout.activity_apply_project);
      sKeys.put("layout/activity_base_info_0", R.layout.activity_base_info);
      sKeys.put("layout/activity_base_profile_0", R.layout.activity_base_profile);
      sKeys.put("layout/activity_license_upload_0", R.layout.activity_license_upload);
      sKeys.put("layout/activity_my_incoming_0", R.layout.activity_my_incoming);
      sKeys.put("layout/activity_new_project_detail_0", R.layout.activity_new_project_detail);
      sKeys.put("layout/activity_personal_info_0", R.layout.activity_personal_info);
      sKeys.put("layout/activity_project_detail_0", R.layout.activity_project_detail);
      sKeys.put("layout/activity_studio_add_patient_0", R.layout.activity_studio_add_patient);
      sKeys.put("layout/fragment_inquiry_order_0", R.layout.fragment_inquiry_order);
      // This is the 78th entry, matching the map's initial size. Each key appears once, so no
      // later put overwrites an earlier one.
      sKeys.put("layout/activity_change_personal_info_0", R.layout.activity_change_personal_info);
    }
  }
}
