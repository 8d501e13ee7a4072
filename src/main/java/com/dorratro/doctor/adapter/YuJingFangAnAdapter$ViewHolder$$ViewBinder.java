/*
 * Looks up four row views by id and stores them into YuJingFangAnAdapter.ViewHolder, returning an
 * unbinder that nulls them again. tv_name is resolved from the com.tencent.cloud.tuikit.roomkit R
 * class, while the other three use com.dorratro.doctor.R. All four ids must therefore be present
 * in the inflated row.
 */
package com.dorratro.doctor.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.cloud.tuikit.roomkit.R;

public class YuJingFangAnAdapter$ViewHolder$$ViewBinder<T extends YuJingFangAnAdapter.ViewHolder>
		implements ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is missing from source. castView then assigns the found
	 * view to the field's declared type.
	 */
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shiyongzhong, "field 'tvShiyongzhong'");
		target.tvShiyongzhong = finder.castView(view, com.dorratro.doctor.R.id.tv_shiyongzhong, "field 'tvShiyongzhong'");
		view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_xuanzhong, "field 'ivXuanzhong'");
		target.ivXuanzhong = finder.castView(view, com.dorratro.doctor.R.id.iv_xuanzhong, "field 'ivXuanzhong'");
		view = finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_gengduo, "field 'ivGengduo'");
		target.ivGengduo = finder.castView(view, com.dorratro.doctor.R.id.iv_gengduo, "field 'ivGengduo'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends YuJingFangAnAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Clears the fields once, then drops the target, so a second call throws
		 * IllegalStateException.
		 */
		@Override
		public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Must null every field that bind assigns.
		 */
		protected void unbind(T target) {
			target.tvName = null;
			target.tvShiyongzhong = null;
			target.ivXuanzhong = null;
			target.ivGengduo = null;
		}
	}
}
