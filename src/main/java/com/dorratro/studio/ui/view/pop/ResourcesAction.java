/*
 * Gives any type that can supply a Context shorthand access to resources, strings, drawables,
 * colours and system services. Implementers only provide getContext; every default method derives
 * its result from it.
 */
package com.dorratro.studio.ui.view.pop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 *    desc   : 获取资源接口
 */
public interface ResourcesAction {

    /**
     * 获取上下文对象
     */
    Context getContext();

    /**
     * 获取res对象
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取string字符串
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    default String getString(@StringRes int id, Object ...args){
        // Fills the format arguments into the resource string, for example a "%1$d items" entry
        // with args 3 gives "3 items".
        return getResources().getString(id,args);
    }
    /**
     * 获取drawable对象
     */
    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat resolves the drawable with the context's theme across platform versions.
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 获取颜色值
     */
    @ColorInt
    default int getColor(@ColorRes int id) {
        // Returns a packed ARGB int, not a resource id.
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取一个系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
