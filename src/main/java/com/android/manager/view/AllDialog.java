/*
 * Shows a full-screen dialog with two caller-supplied texts and one button. Pressing the button
 * runs the registered DialogInterface callback and then closes the dialog. Call setDialogInterface
 * before show, because onClick calls the callback without a null check.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.manager.DialogInterface;
import com.android.manager.R;

public class AllDialog implements  View.OnClickListener {
	public Dialog mDialog;
	private Context mContext;
	DialogInterface dialogInterface;
	public void setDialogInterface(DialogInterface dialogInterface){
		this.dialogInterface=dialogInterface;
	}
	/**
	 * The layout is inflated with no parent, so its only container is the Dialog built below from
	 * the Dialog_Fullscreen style.
	 */
	public AllDialog(Context context, String result_view, String next_view ) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.activity_all_dialog, null);	
		TextView result = (TextView) view.findViewById(R.id.result_view);
		TextView next = (TextView) view.findViewById(R.id.next_view);
		
		result.setText(result_view);
		next.setText(next_view);

		TextView btn_view = (TextView) view.findViewById(R.id.btn_view);
		
		btn_view.setOnClickListener(this);
		
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(view);
	}
	@Override
	public void onClick(View v) {
		dialogInterface.callBack();
		dismiss();
	}

	public void show(){
		mDialog.show();
	}

	/**
	 * The isShowing guard makes a call on a closed dialog do nothing.
	 */
	public void dismiss(){
		if(mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
}
