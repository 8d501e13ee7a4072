/*
 * The dialog comes along so the handler can dismiss it after reading the value.
 */
package com.prinozo.libcommon.baseinterface;

import android.app.Dialog;

/**
 * Choice made in a dialog: the dialog and the chosen value.
 */
public interface iResult1ParamDialogCallback<T> {
    void callback(Dialog dialog, T t);
}
