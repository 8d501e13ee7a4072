/*
 * Looks up each row view by id inside a source view, casts it and stores it into the matching
 * field of XueYaLiShiJiLuAdapter.ViewHolder. bind fills all eight fields and returns the
 * InnerUnbinder made by createUnbinder. Calling unbind on that unbinder nulls the same fields
 * once, and a second call throws.
 */
package com.dorratro.doctor.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class XueYaLiShiJiLuAdapter$ViewHolder$$ViewBinder<T extends XueYaLiShiJiLuAdapter.ViewHolder>
		implements ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is absent from source, so the inflated row must contain
	 * all eight ids. The string names the field for that error message, and castView assigns the
	 * view to the field's declared type.
	 */
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.tv_shousuoya, "field 'tvShousuoya'");
		target.tvShousuoya = finder.castView(view, R.id.tv_shousuoya, "field 'tvShousuoya'");
		view = finder.findRequiredView(source, R.id.iv_shousuoya, "field 'ivShousuoya'");
		target.ivShousuoya = finder.castView(view, R.id.iv_shousuoya, "field 'ivShousuoya'");
		view = finder.findRequiredView(source, R.id.tv_shuzhangya, "field 'tvShuzhangya'");
		target.tvShuzhangya = finder.castView(view, R.id.tv_shuzhangya, "field 'tvShuzhangya'");
		// This id comes from the com.jalravo.imcommon R class, not this app's R, so the row layout
		// must use that id.
		view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'");
		target.tvTime = finder.castView(view, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'");
		view = finder.findRequiredView(source, R.id.iv_shuzhangya, "field 'ivShuzhangya'");
		target.ivShuzhangya = finder.castView(view, R.id.iv_shuzhangya, "field 'ivShuzhangya'");
		view = finder.findRequiredView(source, R.id.tv_pulse, "field 'tv_pulse'");
		target.tv_pulse = finder.castView(view, R.id.tv_pulse, "field 'tv_pulse'");
		view = finder.findRequiredView(source, R.id.iv_pulse, "field 'iv_pulse'");
		target.iv_pulse = finder.castView(view, R.id.iv_pulse, "field 'iv_pulse'");
		return unbinder;
	}

	/**
	 * Overridable hook, so a subclass can return its own InnerUnbinder that also clears extra
	 * fields.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends XueYaLiShiJiLuAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Nulls the fields and then drops the target reference, so a target is cleared at most
		 * once and a repeat call throws IllegalStateException.
		 */
		@Override
		public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Must clear every field that bind assigns; a field added there needs a matching line
		 * here.
		 */
		protected void unbind(T target) {
			target.tvDate = null;
			target.tvShousuoya = null;
			target.ivShousuoya = null;
			target.tvShuzhangya = null;
			target.tvTime = null;
			target.ivShuzhangya = null;
			target.tv_pulse = null;
			target.iv_pulse = null;
		}
	}
}
