/*
 * Holds a typed reference to each view that has an id in the fragment_personal_center_new layout,
 * so fragment code can reach those views directly. The subclass collects the views into an array
 * and passes them, already cast, to the protected constructor, which copies each one into a final
 * field. The static inflate overloads all end in inflateInternal with this layout's resource id,
 * and the bind overloads end in ViewDataBinding.bind. Overloads without a component argument use
 * DataBindingUtil's default component. The layout declares no binding variables, so callers work
 * with the views through the public fields.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;

/**
 * Abstract holder whose concrete instance is FragmentPersonalCenterNewBindingImpl; that subclass's
 * constructor is what fills every field declared below.
 */
public abstract class FragmentPersonalCenterNewBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so each reference stays tied
   * to the hierarchy it was mapped from; a re-inflated layout needs a new binding object.
   */
  @NonNull
  public final ConstraintLayout clAllAllAuthorizedComplete;

  @NonNull
  public final ConstraintLayout clChronicDiseaseManagementProject;

  @NonNull
  public final ConstraintLayout clDepartmentStudio;

  /**
   * Typed as LinearLayout, like flNotice; if the layout element's class changes, this type and the
   * cast in the subclass must change together, or the cast throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clHead;

  @NonNull
  public final ShapeConstraintLayout clIsDepartmentDirector;

  @NonNull
  public final ConstraintLayout clIsDepartmentDirectorTitle;

  @NonNull
  public final ConstraintLayout clOnlineService;

  @NonNull
  public final ConstraintLayout clProfessionAuth;

  @NonNull
  public final ShapeConstraintLayout clProfessionAuthOnlineService;

  @NonNull
  public final ConstraintLayout clProjectJoin;

  /**
   * A ConstraintLayout inside the hierarchy, not the hierarchy's root; the root is a LinearLayout
   * that the subclass keeps privately and that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ShapeConstraintLayout clSystemSettingGuide;

  @NonNull
  public final ShapeConstraintLayout clTip;

  @NonNull
  public final ConstraintLayout clsHomeAllAuthorizedOnlineService;

  @NonNull
  public final ShapeFrameLayout flFunctions;

  @NonNull
  public final LinearLayout flNotice;

  /**
   * A ConstraintLayout Group sets its visibility on every view it references, so toggling this
   * shows or hides that whole set at once rather than one view at a time.
   */
  @NonNull
  public final Group groupAllAuthView;

  /**
   * Same Group mechanism as groupAllAuthView, applied to a separate set of referenced views.
   */
  @NonNull
  public final Group groupGuide;

  @NonNull
  public final ImageView ivChronicDiseaseManagementProject;

  @NonNull
  public final ImageView ivChronicDiseaseManagementProjectArrow;

  @NonNull
  public final ImageView ivDepartmentStudioArrow;

  @NonNull
  public final ImageView ivDepartmentStudioStatus;

  @NonNull
  public final ImageView ivDotProject;

  @NonNull
  public final ImageView ivFun;

  @NonNull
  public final ImageView ivFun1;

  @NonNull
  public final ImageView ivFun2;

  @NonNull
  public final ImageView ivFun3;

  /**
   * Its id resolves from the imcommon module's R class, like tvUserName, so the id must stay
   * defined in that module for the lookup to find the view.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIncomeDetail;

  @NonNull
  public final ImageView ivIncomeHide;

  @NonNull
  public final ImageView ivNewVersionGuide;

  @NonNull
  public final ImageView ivOnlineServiceArrow;

  @NonNull
  public final ImageView ivOnlineServiceStatus;

  @NonNull
  public final ImageView ivProfessionStatus;

  @NonNull
  public final ImageView ivProfessionStatusArrow;

  @NonNull
  public final ImageView ivProjectAdd;

  @NonNull
  public final ImageView ivProjectArrow;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivSettingArrowGuide;

  @NonNull
  public final ImageView ivSettingGuide;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final View lineClIsDepartmentDirectorTitle;

  @NonNull
  public final LinearLayout llHomeAllAuthorized;

  @NonNull
  public final ShapeLinearLayout llMyIncome;

  @NonNull
  public final RecyclerView rcvDocOpenActivity;

  /**
   * The id for this view comes from com.jalravo.imcommon.R, not the app's R. Renaming it in the
   * layout means the resource still has to resolve in that module.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ShapeLinearLayout sllEquityActivities;

  @NonNull
  public final TextView tvAllAllAuthorizedComplete;

  @NonNull
  public final TextView tvCanWithdraw;

  @NonNull
  public final TextView tvCanWithdrawHint;

  @NonNull
  public final TextView tvChronicDiseaseManagementProject;

  @NonNull
  public final TextView tvChronicDiseaseManagementProjectOperate;

  @NonNull
  public final TextView tvCurrentMonthIncomePredict;

  @NonNull
  public final ShapeTextView tvDepartmentStudioFailed;

  @NonNull
  public final TextView tvDepartmentStudioOperate;

  @NonNull
  public final TextView tvDepartmentStudioStatus;

  @NonNull
  public final ShapeTextView tvGoWithdraw;

  @NonNull
  public final TextView tvIncomeDetail;

  @NonNull
  public final TextView tvIsDepartmentDirectorTitle;

  /**
   * Unlike the neighbouring text views, its id comes from the roomkit module's R class, so
   * renaming the id in this layout breaks the lookup unless that resource still resolves.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOnlineOperate;

  @NonNull
  public final ShapeTextView tvOnlineServiceFailed;

  @NonNull
  public final TextView tvOnlineServiceStatus;

  @NonNull
  public final ShapeTextView tvProfessionFailed;

  @NonNull
  public final TextView tvProfessionOperate;

  @NonNull
  public final TextView tvProfessionStatus;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvProjectProgressUpdate;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final ShapeTextView tvToAuthorizedComplete;

  @NonNull
  public final TextView tvTotalIncome;

  @NonNull
  public final TextView tvTotalIncomeHint;

  /**
   * The id for this view comes from com.jalravo.imcommon.R.
   */
  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewAllAuthorizedCompleteLine;

  @NonNull
  public final View viewGuideBg;

  @NonNull
  public final View viewOnlineServiceDepartmentStudioLine;

  @NonNull
  public final View viewProfessionAuthOnlineServiceLine;

  @NonNull
  public final View viewViewDepartmentStudioProjectJoinLine;

  /**
   * Only the subclass calls this, passing each view already cast from its slot in the mapped
   * array. The parameter order is fixed, so adding, removing or moving a view means changing this
   * signature, the field list and the subclass's super call together.
   */
  protected FragmentPersonalCenterNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAllAllAuthorizedComplete, ConstraintLayout clChronicDiseaseManagementProject,
      ConstraintLayout clDepartmentStudio, LinearLayout clHead,
      ShapeConstraintLayout clIsDepartmentDirector, ConstraintLayout clIsDepartmentDirectorTitle,
      ConstraintLayout clOnlineService, ConstraintLayout clProfessionAuth,
      ShapeConstraintLayout clProfessionAuthOnlineService, ConstraintLayout clProjectJoin,
      ConstraintLayout clRoot, ShapeConstraintLayout clSystemSettingGuide,
      ShapeConstraintLayout clTip, ConstraintLayout clsHomeAllAuthorizedOnlineService,
      ShapeFrameLayout flFunctions, LinearLayout flNotice, Group groupAllAuthView, Group groupGuide,
      ImageView ivChronicDiseaseManagementProject, ImageView ivChronicDiseaseManagementProjectArrow,
      ImageView ivDepartmentStudioArrow, ImageView ivDepartmentStudioStatus, ImageView ivDotProject,
      ImageView ivFun, ImageView ivFun1, ImageView ivFun2, ImageView ivFun3, ImageView ivHead,
      ImageView ivIncomeDetail, ImageView ivIncomeHide, ImageView ivNewVersionGuide,
      ImageView ivOnlineServiceArrow, ImageView ivOnlineServiceStatus, ImageView ivProfessionStatus,
      ImageView ivProfessionStatusArrow, ImageView ivProjectAdd, ImageView ivProjectArrow,
      ImageView ivRotate, ImageView ivSettingArrowGuide, ImageView ivSettingGuide,
      LinearLayout layoutAgreement, View lineClIsDepartmentDirectorTitle,
      LinearLayout llHomeAllAuthorized, ShapeLinearLayout llMyIncome, RecyclerView rcvDocOpenActivity,
      RecyclerView recyclerview, ShapeLinearLayout sllEquityActivities,
      TextView tvAllAllAuthorizedComplete, TextView tvCanWithdraw, TextView tvCanWithdrawHint,
      TextView tvChronicDiseaseManagementProject, TextView tvChronicDiseaseManagementProjectOperate,
      TextView tvCurrentMonthIncomePredict, ShapeTextView tvDepartmentStudioFailed,
      TextView tvDepartmentStudioOperate, TextView tvDepartmentStudioStatus,
      ShapeTextView tvGoWithdraw, TextView tvIncomeDetail, TextView tvIsDepartmentDirectorTitle,
      TextView tvName, TextView tvNext, TextView tvOnlineOperate,
      ShapeTextView tvOnlineServiceFailed, TextView tvOnlineServiceStatus,
      ShapeTextView tvProfessionFailed, TextView tvProfessionOperate, TextView tvProfessionStatus,
      TextView tvProject, TextView tvProjectProgressUpdate, TextView tvTip3,
      ShapeTextView tvToAuthorizedComplete, TextView tvTotalIncome, TextView tvTotalIncomeHint,
      TextView tvUserName, View viewAllAuthorizedCompleteLine, View viewGuideBg,
      View viewOnlineServiceDepartmentStudioLine, View viewProfessionAuthOnlineServiceLine,
      View viewViewDepartmentStudioProjectJoinLine) {
    // The base class keeps the component and the root view. _localFieldCount sizes its table of
    // observed fields, and the subclass passes 0 because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments, one per parameter, with no null checks, so the @NonNull annotations rely
    // on the layout actually containing every mapped id.
    this.clAllAllAuthorizedComplete = clAllAllAuthorizedComplete;
    this.clChronicDiseaseManagementProject = clChronicDiseaseManagementProject;
    this.clDepartmentStudio = clDepartmentStudio;
    this.clHead = clHead;
    this.clIsDepartmentDirector = clIsDepartmentDirector;
    this.clIsDepartmentDirectorTitle = clIsDepartmentDirectorTitle;
    this.clOnlineService = clOnlineService;
    this.clProfessionAuth = clProfessionAuth;
    this.clProfessionAuthOnlineService = clProfessionAuthOnlineService;
    this.clProjectJoin = clProjectJoin;
    this.clRoot = clRoot;
    this.clSystemSettingGuide = clSystemSettingGuide;
    this.clTip = clTip;
    this.clsHomeAllAuthorizedOnlineService = clsHomeAllAuthorizedOnlineService;
    this.flFunctions = flFunctions;
    this.flNotice = flNotice;
    this.groupAllAuthView = groupAllAuthView;
    this.groupGuide = groupGuide;
    this.ivChronicDiseaseManagementProject = ivChronicDiseaseManagementProject;
    this.ivChronicDiseaseManagementProjectArrow = ivChronicDiseaseManagementProjectArrow;
    this.ivDepartmentStudioArrow = ivDepartmentStudioArrow;
    this.ivDepartmentStudioStatus = ivDepartmentStudioStatus;
    this.ivDotProject = ivDotProject;
    this.ivFun = ivFun;
    this.ivFun1 = ivFun1;
    this.ivFun2 = ivFun2;
    this.ivFun3 = ivFun3;
    this.ivHead = ivHead;
    this.ivIncomeDetail = ivIncomeDetail;
    this.ivIncomeHide = ivIncomeHide;
    this.ivNewVersionGuide = ivNewVersionGuide;
    this.ivOnlineServiceArrow = ivOnlineServiceArrow;
    this.ivOnlineServiceStatus = ivOnlineServiceStatus;
    this.ivProfessionStatus = ivProfessionStatus;
    this.ivProfessionStatusArrow = ivProfessionStatusArrow;
    this.ivProjectAdd = ivProjectAdd;
    this.ivProjectArrow = ivProjectArrow;
    this.ivRotate = ivRotate;
    this.ivSettingArrowGuide = ivSettingArrowGuide;
    this.ivSettingGuide = ivSettingGuide;
    this.layoutAgreement = layoutAgreement;
    this.lineClIsDepartmentDirectorTitle = lineClIsDepartmentDirectorTitle;
    this.llHomeAllAuthorized = llHomeAllAuthorized;
    this.llMyIncome = llMyIncome;
    this.rcvDocOpenActivity = rcvDocOpenActivity;
    this.recyclerview = recyclerview;
    this.sllEquityActivities = sllEquityActivities;
    this.tvAllAllAuthorizedComplete = tvAllAllAuthorizedComplete;
    this.tvCanWithdraw = tvCanWithdraw;
    this.tvCanWithdrawHint = tvCanWithdrawHint;
    this.tvChronicDiseaseManagementProject = tvChronicDiseaseManagementProject;
    this.tvChronicDiseaseManagementProjectOperate = tvChronicDiseaseManagementProjectOperate;
    this.tvCurrentMonthIncomePredict = tvCurrentMonthIncomePredict;
    this.tvDepartmentStudioFailed = tvDepartmentStudioFailed;
    this.tvDepartmentStudioOperate = tvDepartmentStudioOperate;
    this.tvDepartmentStudioStatus = tvDepartmentStudioStatus;
    this.tvGoWithdraw = tvGoWithdraw;
    this.tvIncomeDetail = tvIncomeDetail;
    this.tvIsDepartmentDirectorTitle = tvIsDepartmentDirectorTitle;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvOnlineOperate = tvOnlineOperate;
    this.tvOnlineServiceFailed = tvOnlineServiceFailed;
    this.tvOnlineServiceStatus = tvOnlineServiceStatus;
    this.tvProfessionFailed = tvProfessionFailed;
    this.tvProfessionOperate = tvProfessionOperate;
    this.tvProfessionStatus = tvProfessionStatus;
    this.tvProject = tvProject;
    this.tvProjectProgressUpdate = tvProjectProgressUpdate;
    this.tvTip3 = tvTip3;
    this.tvToAuthorizedComplete = tvToAuthorizedComplete;
    this.tvTotalIncome = tvTotalIncome;
    this.tvTotalIncomeHint = tvTotalIncomeHint;
    this.tvUserName = tvUserName;
    this.viewAllAuthorizedCompleteLine = viewAllAuthorizedCompleteLine;
    this.viewGuideBg = viewGuideBg;
    this.viewOnlineServiceDepartmentStudioLine = viewOnlineServiceDepartmentStudioLine;
    this.viewProfessionAuthOnlineServiceLine = viewProfessionAuthOnlineServiceLine;
    this.viewViewDepartmentStudioProjectJoinLine = viewViewDepartmentStudioProjectJoinLine;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root right away. With false, root only
   * supplies LayoutParams, and the caller or the fragment machinery attaches the view later.
   */
  @NonNull
  public static FragmentPersonalCenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_personal_center_new, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPersonalCenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns its binding, so the type in
    // the cast and the layout id here must match each other.
    return ViewDataBinding.<FragmentPersonalCenterNewBinding>inflateInternal(inflater, R.layout.fragment_personal_center_new, root, attachToRoot, component);
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the root element, so the
   * root's size comes from whatever container it is later added to.
   */
  @NonNull
  public static FragmentPersonalCenterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component fallback as above, ending in inflateInternal with a null parent and
    // no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_personal_center_new, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPersonalCenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalCenterNewBinding>inflateInternal(inflater, R.layout.fragment_personal_center_new, null, false, component);
  }

  /**
   * For a view already inflated from fragment_personal_center_new: it wraps the existing hierarchy
   * in a binding instead of inflating a new one.
   */
  public static FragmentPersonalCenterNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPersonalCenterNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base bind can choose this layout's binding. The cast assumes the
    // view really came from that layout.
    return (FragmentPersonalCenterNewBinding)bind(component, view, R.layout.fragment_personal_center_new);
  }
}
