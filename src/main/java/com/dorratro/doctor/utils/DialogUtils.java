/*
 * Builds AlertDialog builders inside a ContextThemeWrapper. The theme depends on API level: Holo
 * light or dark from API 11 on, and the older Theme_Dialog below that.
 */
package com.dorratro.doctor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogUtils {

	/**
	 * 兼容3.0及3.0以后的AlertDialog
	 * 
	 * @param context
	 * @param lightTheme
	 * @return
	 */
	public static AlertDialog.Builder getAlertDialog(Context context,
			boolean lightTheme) {
		return new AlertDialog.Builder(new ContextThemeWrapper(context,
				getDialogTheme(lightTheme)));
	}

	/**
	 * Same as calling the two-argument form with lightTheme set to true.
	 */
	public static AlertDialog.Builder getAlertDialog(Context context) {

		return new AlertDialog.Builder(new ContextThemeWrapper(context,
				getDialogTheme(true)));
	}

	public static int getDialogTheme(boolean lightTheme) {
		// Only on API 11 and up does lightTheme choose between the two themes. Below that the flag
		// is ignored.
		if (Build.VERSION.SDK_INT >= 11)
			return lightTheme ? android.R.style.Theme_Holo_Light_Dialog
					: android.R.style.Theme_Holo_Dialog;
		return android.R.style.Theme_Dialog;
	}
}
