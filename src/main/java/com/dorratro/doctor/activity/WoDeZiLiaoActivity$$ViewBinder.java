/*
 * Connects WoDeZiLiaoActivity's view fields to its inflated layout and sends clicks on eight views
 * to the activity's one onClick method. bind looks each view up by id in source, casts it to the
 * field's type and stores it on target. Views that take clicks are also kept on an InnerUnbinder
 * so their listeners can be removed later. The returned unbinder may be used at most once: unbind
 * clears those listeners and nulls every bound field, and the activity must not touch the fields
 * after that.
 */
package com.dorratro.doctor.activity;

import android.view.View;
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

public class WoDeZiLiaoActivity$$ViewBinder<T extends WoDeZiLiaoActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the description string, if an id is missing from source, and
   * castView throws if the view is not of the field's type. A layout change that drops or retypes
   * any of these ids therefore fails at bind time instead of leaving a null field.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as its
    // listener is set; createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back id comes from the imcommon R class, not the app's own, so the layout must contain a
    // view with that shared id.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick. Each listener
    // here passes the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields are looked up and cast in one expression and are not kept on the
    // unbinder, because they have no listener to clear.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.ivJichuziliaoPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_jichuziliao_photo, "field 'ivJichuziliaoPhoto'"), R.id.iv_jichuziliao_photo, "field 'ivJichuziliaoPhoto'");
    target.civJichuziliaoPhoto = finder.castView(finder.findRequiredView(source, R.id.civ_jichuziliao_photo, "field 'civJichuziliaoPhoto'"), R.id.civ_jichuziliao_photo, "field 'civJichuziliaoPhoto'");
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_photo, "field 'rlJichuziliaoPhoto' and method 'onClick'");
    target.rlJichuziliaoPhoto = finder.castView(view, R.id.rl_jichuziliao_photo, "field 'rlJichuziliaoPhoto'");
    unbinder.rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJichuziliaoChushengriqi = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_chushengriqi, "field 'tvJichuziliaoChushengriqi'"), R.id.tv_jichuziliao_chushengriqi, "field 'tvJichuziliaoChushengriqi'");
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_chushengriqi, "field 'rlJichuziliaoChushengriqi' and method 'onClick'");
    target.rlJichuziliaoChushengriqi = finder.castView(view, R.id.rl_jichuziliao_chushengriqi, "field 'rlJichuziliaoChushengriqi'");
    unbinder.rlChushengriqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJichuziliaoDianhua = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_dianhua, "field 'tvJichuziliaoDianhua'"), R.id.tv_jichuziliao_dianhua, "field 'tvJichuziliaoDianhua'");
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_dianhua, "field 'rlJichuziliaoDianhua' and method 'onClick'");
    target.rlJichuziliaoDianhua = finder.castView(view, R.id.rl_jichuziliao_dianhua, "field 'rlJichuziliaoDianhua'");
    unbinder.rlDianhuaView = view;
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
    // bigimg is both a field and a click target: the activity shows it for an enlarged licence
    // image, and a tap on it hides it again.
    view = finder.findRequiredView(source, R.id.bigimg, "field 'bigimg' and method 'onClick'");
    target.bigimg = finder.castView(view, R.id.bigimg, "field 'bigimg'");
    unbinder.bigimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJichuziliaoYouxiang = finder.castView(finder.findRequiredView(source, R.id.tv_jichuziliao_youxiang, "field 'tvJichuziliaoYouxiang'"), R.id.tv_jichuziliao_youxiang, "field 'tvJichuziliaoYouxiang'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.llResult = finder.castView(finder.findRequiredView(source, R.id.ll_result, "field 'llResult'"), R.id.ll_result, "field 'llResult'");
    target.tv_doctor_type_show = finder.castView(finder.findRequiredView(source, R.id.tv_doctor_type_show, "field 'tv_doctor_type_show'"), R.id.tv_doctor_type_show, "field 'tv_doctor_type_show'");
    // The rl_jichuziliao_name, _sex and _youxiang rows have no field on the activity and are bound
    // only for clicks. The unbinder's reference is the only way unbind can reach them to remove
    // their listeners.
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_name, "method 'onClick'");
    unbinder.rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_sex, "method 'onClick'");
    unbinder.rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jichuziliao_youxiang, "method 'onClick'");
    unbinder.rlYouxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the eight clickable views between bind and unbind. The views are
   * package-visible so bind can assign them directly.
   */
  protected static class InnerUnbinder<T extends WoDeZiLiaoActivity> implements Unbinder {
    /**
     * Nulled after the first unbind, which is how a second call is detected.
     */
    private T target;

    View backView;

    View rlPhotoView;

    View rlChushengriqiView;

    View rlDianhuaView;

    View bigimgView;

    View rlNameView;

    View rlSexView;

    View rlYouxiangView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears bindings only once; a second call throws IllegalStateException instead of touching
     * views that were already cleared.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored click listener and nulls the matching target field, in the same order
     * bind set them. It relies on bind having run, so that none of the stored views are null;
     * subclasses can override it to clear extra bindings.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.ivJichuziliaoPhoto = null;
      target.civJichuziliaoPhoto = null;
      rlPhotoView.setOnClickListener(null);
      target.rlJichuziliaoPhoto = null;
      target.tvJichuziliaoChushengriqi = null;
      rlChushengriqiView.setOnClickListener(null);
      target.rlJichuziliaoChushengriqi = null;
      target.tvJichuziliaoDianhua = null;
      rlDianhuaView.setOnClickListener(null);
      target.rlJichuziliaoDianhua = null;
      target.tvJichuziliaoName = null;
      target.tvJichuziliaoSex = null;
      target.tvJichuziliaoRole = null;
      target.tvJichuziliaoHospital = null;
      target.tvJichuziliaoKeshi = null;
      target.tvJichuziliaoZhicheng = null;
      bigimgView.setOnClickListener(null);
      target.bigimg = null;
      target.tvJichuziliaoYouxiang = null;
      target.gridView = null;
      target.llResult = null;
      target.tv_doctor_type_show = null;
      rlNameView.setOnClickListener(null);
      rlSexView.setOnClickListener(null);
      rlYouxiangView.setOnClickListener(null);
    }
  }
}
