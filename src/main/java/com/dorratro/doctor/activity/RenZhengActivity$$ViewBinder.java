/*
 * Attaches RenZhengActivity's view fields and click handling to its inflated layout, and returns
 * an Unbinder that undoes this. bind looks up each id through the Finder in the given source and
 * casts the result into the matching target field. For each clickable view it also installs a
 * DebouncingOnClickListener that forwards to target.onClick, and it records the view in the
 * InnerUnbinder. The name and sex rows get a listener but no target field, so only the unbinder
 * holds them. unbind may run only once: it removes listeners through the recorded views and nulls
 * each field that bind assigned.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CircleImageView;

public class RenZhengActivity$$ViewBinder<T extends RenZhengActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder that
    // tracks more views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The view variable is reused for each clickable view so the same instance can be stored on
    // the target, recorded in the unbinder and given a listener.
    View view;
    // The back id comes from the com.jalravo.imcommon R class, not the app's own R class; onClick
    // has to switch on that same id.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    // Recording the view here lets unbind remove its listener even after target.back has been set
    // to null.
    unbinder.backView = view;
    // The debouncing listener suppresses rapid repeat clicks across all such listeners, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are cast straight into the target with no listener, so unbind only has to
    // null them.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.ivJichuziliaoPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_jichuziliao_photo, "field 'ivJichuziliaoPhoto'"), R.id.iv_jichuziliao_photo, "field 'ivJichuziliaoPhoto'");
    target.civJichuziliaoPhoto = finder.castView(finder.findRequiredView(source, R.id.civ_jichuziliao_photo, "field 'civJichuziliaoPhoto'"), R.id.civ_jichuziliao_photo, "field 'civJichuziliaoPhoto'");
    // Every row listener calls the single target.onClick, which tells the rows apart by view id.
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_photo, "field 'rlJichuziliaoPhoto' and method 'onClick'");
    target.rlJichuziliaoPhoto = finder.castView(view, R.id.rl_jichuziliao_photo, "field 'rlJichuziliaoPhoto'");
    unbinder.photoRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJichuziliaoChushengriqi = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_chushengriqi, "field 'tvJichuziliaoChushengriqi'"), R.id.tv_jichuziliao_chushengriqi, "field 'tvJichuziliaoChushengriqi'");
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_chushengriqi, "field 'rlJichuziliaoChushengriqi' and method 'onClick'");
    target.rlJichuziliaoChushengriqi = finder.castView(view, R.id.rl_jichuziliao_chushengriqi, "field 'rlJichuziliaoChushengriqi'");
    unbinder.chushengriqiRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJichuziliaoDianhua = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_dianhua, "field 'tvJichuziliaoDianhua'"), R.id.tv_jichuziliao_dianhua, "field 'tvJichuziliaoDianhua'");
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_dianhua, "field 'rlJichuziliaoDianhua' and method 'onClick'");
    target.rlJichuziliaoDianhua = finder.castView(view, R.id.rl_jichuziliao_dianhua, "field 'rlJichuziliaoDianhua'");
    unbinder.dianhuaRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJichuziliaoName = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_name, "field 'tvJichuziliaoName'"), R.id.tv_jichuziliao_name, "field 'tvJichuziliaoName'");
    target.tvJichuziliaoSex = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_sex, "field 'tvJichuziliaoSex'"), R.id.tv_jichuziliao_sex, "field 'tvJichuziliaoSex'");
    target.tvJichuziliaoRole = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_role, "field 'tvJichuziliaoRole'"), R.id.tv_jichuziliao_role, "field 'tvJichuziliaoRole'");
    target.tvJichuziliaoHospital = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_hospital, "field 'tvJichuziliaoHospital'"), R.id.tv_jichuziliao_hospital, "field 'tvJichuziliaoHospital'");
    target.tvJichuziliaoKeshi = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_keshi, "field 'tvJichuziliaoKeshi'"), R.id.tv_jichuziliao_keshi, "field 'tvJichuziliaoKeshi'");
    target.tvJichuziliaoZhicheng = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_zhicheng, "field 'tvJichuziliaoZhicheng'"), R.id.tv_jichuziliao_zhicheng, "field 'tvJichuziliaoZhicheng'");
    // bigimg is clickable so that a tap on the enlarged license image reaches onClick, which hides
    // it again.
    view = finder.findRequiredView(source, R.id.bigimg, "field 'bigimg' and method 'onClick'");
    target.bigimg = finder.castView(view, R.id.bigimg, "field 'bigimg'");
    unbinder.bigimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid gets no listener here; the activity gives it an adapter whose callback handles
    // image taps.
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_hospital, "field 'rlJichuziliaoHospital' and method 'onClick'");
    target.rlJichuziliaoHospital = finder.castView(view, R.id.rl_jichuziliao_hospital, "field 'rlJichuziliaoHospital'");
    unbinder.hospitalRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_keshi, "field 'rlJichuziliaoKeshi' and method 'onClick'");
    target.rlJichuziliaoKeshi = finder.castView(view, R.id.rl_jichuziliao_keshi, "field 'rlJichuziliaoKeshi'");
    unbinder.keshiRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_role, "field 'rlJichuziliaoRole' and method 'onClick'");
    target.rlJichuziliaoRole = finder.castView(view, R.id.rl_jichuziliao_role, "field 'rlJichuziliaoRole'");
    unbinder.roleRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_zhicheng, "field 'rlJichuziliaoZhicheng' and method 'onClick'");
    target.rlJichuziliaoZhicheng = finder.castView(view, R.id.rl_jichuziliao_zhicheng, "field 'rlJichuziliaoZhicheng'");
    unbinder.zhichengRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_shangchuanzhizhao, "field 'rlJichuziliaoShangchuanzhizhao' and method 'onClick'");
    target.rlJichuziliaoShangchuanzhizhao = finder.castView(view, R.id.rl_jichuziliao_shangchuanzhizhao, "field 'rlJichuziliaoShangchuanzhizhao'");
    unbinder.shangchuanzhizhaoRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is stored on the target because the activity changes its enabled state,
    // background and text.
    view = finder.findRequiredView(source, R.id.btn_jichuziliao_next, "field 'btnJichuziliaoNext' and method 'onClick'");
    target.btnJichuziliaoNext = finder.castView(view, R.id.btn_jichuziliao_next, "field 'btnJichuziliaoNext'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llResult = finder.castView(finder.findRequiredView(source, R.id.ll_result, "field 'llResult'"), R.id.ll_result, "field 'llResult'");
    // The field name and the layout id differ (tv_doctor_type versus tv_doctor_type_show), so
    // renaming one needs the other string kept in step.
    target.tv_doctor_type = finder.castView(finder.findRequiredView(source, R.id.tv_doctor_type_show, "field 'tv_doctor_type'"), R.id.tv_doctor_type_show, "field 'tv_doctor_type'");
    // These two rows have no target field, so the unbinder's recorded view is the only way to
    // clear their listeners later.
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_name, "method 'onClick'");
    unbinder.nameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_sex, "method 'onClick'");
    unbinder.sexRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds the target until unbind, so the caller must keep it to release
    // the bindings.
    return unbinder;
  }

  /**
   * The default implementation just wraps the target; bind fills in the view fields afterwards.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and one field for each view that received a listener. A null target
   * marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends RenZhengActivity> implements Unbinder {
    private T target;

    /**
     * Each view field is written once in bind and read in unbind, which calls setOnClickListener
     * on every one of them.
     */
    View backView;

    View photoRowView;

    View chushengriqiRowView;

    View dianhuaRowView;

    View bigimgView;

    View hospitalRowView;

    View keshiRowView;

    View roleRowView;

    View zhichengRowView;

    View shangchuanzhizhaoRowView;

    View nextButtonView;

    View nameRowView;

    View sexRowView;

    /**
     * Takes the target only; the view fields stay null until bind assigns them.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the run-once check cannot be overridden; a second call finds target null
     * and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after unbind(target) returns, so if that throws, the bindings still
      // count as live.
      target = null;
    }

    /**
     * Subclasses override this to clear extra state. Each listener removal comes right before the
     * matching field is nulled, so both are released together.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.ivJichuziliaoPhoto = null;
      target.civJichuziliaoPhoto = null;
      photoRowView.setOnClickListener(null);
      target.rlJichuziliaoPhoto = null;
      target.tvJichuziliaoChushengriqi = null;
      chushengriqiRowView.setOnClickListener(null);
      target.rlJichuziliaoChushengriqi = null;
      target.tvJichuziliaoDianhua = null;
      dianhuaRowView.setOnClickListener(null);
      target.rlJichuziliaoDianhua = null;
      target.tvJichuziliaoName = null;
      target.tvJichuziliaoSex = null;
      target.tvJichuziliaoRole = null;
      target.tvJichuziliaoHospital = null;
      target.tvJichuziliaoKeshi = null;
      target.tvJichuziliaoZhicheng = null;
      bigimgView.setOnClickListener(null);
      target.bigimg = null;
      target.gridView = null;
      hospitalRowView.setOnClickListener(null);
      target.rlJichuziliaoHospital = null;
      keshiRowView.setOnClickListener(null);
      target.rlJichuziliaoKeshi = null;
      roleRowView.setOnClickListener(null);
      target.rlJichuziliaoRole = null;
      zhichengRowView.setOnClickListener(null);
      target.rlJichuziliaoZhicheng = null;
      shangchuanzhizhaoRowView.setOnClickListener(null);
      target.rlJichuziliaoShangchuanzhizhao = null;
      nextButtonView.setOnClickListener(null);
      target.btnJichuziliaoNext = null;
      target.llResult = null;
      target.tv_doctor_type = null;
      // The name and sex rows are cleared only through their recorded views because the target has
      // no field for them.
      nameRowView.setOnClickListener(null);
      sexRowView.setOnClickListener(null);
    }
  }
}
