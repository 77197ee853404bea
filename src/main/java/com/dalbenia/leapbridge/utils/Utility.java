package com.dalbenia.leapbridge.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.dalbenia.leapbridge.R;

/**
 * Shared helpers for the screens.
 */
public class Utility {

	/**
	 * Tells the user that the school service could not be reached or gave no usable answer.
	 */
	public static void showAlertDialog(Activity activity) {
		new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
				.setMessage(R.string.server_error)
				.setPositiveButton("OK", null)
				.show();
	}
}
