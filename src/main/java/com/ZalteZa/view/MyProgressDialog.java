package com.ZalteZa.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a message, shown by AQuery.progress while a request runs.
 */
public class MyProgressDialog {

	/**
	 * Public so callers can hand it to AQuery.progress, which shows and dismisses it around the
	 * request.
	 */
	public Dialog mDialog;

	public MyProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		mDialog = dialog;
	}
}
