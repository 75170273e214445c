package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Picks a date; its button hands the choice to the listener, which reads it with getTime().
 */
public class TimePickerDialog extends Dialog {

	public interface PickerDialogButtonListener extends View.OnClickListener {
	}

	private final DatePicker picker;

	public TimePickerDialog(Context context, int theme, final PickerDialogButtonListener listener) {
		super(context, theme);
		// This must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The views take the dialog's theme; spinners alone leave the button room on a small screen.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		picker = new DatePicker(getContext());
		picker.setCalendarViewShown(false);
		layout.addView(picker);
		Button ok = new Button(getContext());
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads getTime() while the dialog still shows; the dialog closes
				// after the listener returns.
				listener.onClick(v);
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	/** The picked date as yyyy-MM-dd. */
	public String getTime() {
		// getMonth() is 0-based, so month 2 prints as 03. Locale.US keeps ASCII digits whatever
		// the device language.
		return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1,
				picker.getDayOfMonth());
	}
}
