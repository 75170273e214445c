/*
 * A plain Dialog that shows the ring_comments_dialog layout. Each of its three constructors passes
 * its arguments straight to the matching Dialog constructor.
 */
package com.velnono.ring.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.manager.R;

public class ringCommentsDialog extends Dialog{

	public ringCommentsDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public ringCommentsDialog(Context context, int theme) {
		super(context, theme);
	}
	public ringCommentsDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ring_comments_dialog);
		super.onCreate(savedInstanceState);
	}
	
}
