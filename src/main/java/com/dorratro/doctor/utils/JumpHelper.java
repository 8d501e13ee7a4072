package com.dorratro.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Screen navigation: start an activity (by class or prepared intent, optionally with extras) and
 * optionally finish the one that started it.
 */
public class JumpHelper {

    public static void jump(Context context, Class<?> target) {
        jump(context, new Intent(context, target), false);
    }

    public static void jump(Context context, Class<?> target, boolean finish) {
        jump(context, new Intent(context, target), finish);
    }

    public static void jump(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        jump(context, intent, false);
    }

    public static void jump(Context context, Intent intent) {
        jump(context, intent, false);
    }

    public static void jump(Context context, Intent intent, boolean finish) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish) {
            finish(context);
        }
    }

    public static void jumpForResult(Activity activity, Class<?> target, int requestCode) {
        jumpForResult(activity, new Intent(activity, target), requestCode, false);
    }

    public static void jumpForResult(Activity activity, Intent intent, int requestCode) {
        jumpForResult(activity, intent, requestCode, false);
    }

    public static void jumpForResult(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Finishes the activity behind the given context; any other context is left alone.
     */
    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
