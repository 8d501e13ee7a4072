// Stand-in for Toaster (not served): shows short toasts on the main thread, plain or in a custom style's layout (text in its @android:id/message or first TextView).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public final class Toaster {
    private static Application application;

    private Toaster() {}

    public static void init(Application app) {
        application = app;
    }

    public static void showShort(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void show(ToastParams params) {
        // Before init the toast is dropped with a log warning, whereas Toaster itself throws.
        if (application == null) {
            Log.w("Toaster", "not initialized, dropped: " + params.text);
            return;
        }
        if (params.text == null || params.text.length() == 0) return;
        Runnable show = () -> {
            Toast toast;
            if (params.style != null) {
                View view = params.style.createView(application);
                TextView message = view.findViewById(android.R.id.message);
                if (message == null) message = firstTextView(view);
                if (message != null) message.setText(params.text);
                toast = new Toast(application);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(application, params.text, Toast.LENGTH_SHORT);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
