/*
 * Both values share type T, and the dialog is passed so the handler can close it.
 */
package com.prinozo.libcommon.baseinterface;

import android.app.Dialog;

/**
 * Filter chosen in a dialog: the dialog and two values (e.g. the chosen name and id).
 */
public interface iFilterResult2ParamCallback<T> {
    void callback(Dialog dialog, T t1, T t2);
}
