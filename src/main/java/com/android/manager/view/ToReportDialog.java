/*
 * Wraps a full-screen dialog built from the to_report_dialog layout. Its yes button closes it
 * through dismiss(). Every way the dialog closes ends in the dialog's own dismiss listener, which
 * forwards to whatever DialogDismissListener is set at that moment, so setting the listener after
 * construction still works.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.manager.R;

/**
 * Tells the user that the report was sent; closing it, by its button or by back, calls the
 * DialogDismissListener.
 */
public class ToReportDialog {
	public Dialog mDialog;
	private DialogDismissListener listener;

	public ToReportDialog(Context context) {
		View view = View.inflate(context, R.layout.to_report_dialog, null);
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(view);
		view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The listener sits on the dialog rather than on the button, so a close by back also
		// reaches the DialogDismissListener.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.dismissed();
				}
			}
		});
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		// The isShowing check turns a second dismiss call into a no-op.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void setDialogDismissListener(DialogDismissListener listener) {
		this.listener = listener;
	}

	public interface DialogDismissListener {
		void dismissed();
	}
}
