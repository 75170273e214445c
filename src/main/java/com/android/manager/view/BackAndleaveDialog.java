/*
 * Shows a full-screen yes/no confirmation dialog. The no button only closes it. The yes button
 * first runs the ManageClientCallBack set through setManageClientCallBack and then closes the
 * dialog, so that callback must be set before yes is pressed.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.manager.FinishCallBack;
import com.android.manager.ManageClientCallBack;
import com.android.manager.R;

public class BackAndleaveDialog implements View.OnClickListener {
	public Dialog mDialog;
	public Context context;
	private ManageClientCallBack manageClientCallBack;
	public void setManageClientCallBack(ManageClientCallBack manageClientCallBack) {
		this.manageClientCallBack = manageClientCallBack;
	}
	FinishCallBack finishCallback;
	public void setFinishCallBack(FinishCallBack finishCallback) {
		this.finishCallback = finishCallback;
	}
	public BackAndleaveDialog(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.back_and_leave_dialog, null);
		TextView btn_no = (TextView) view.findViewById(R.id.btn_no);
		TextView btn_yes = (TextView) view.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
				
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(view);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_no:
				// This calls mDialog.dismiss directly instead of dismiss(). A click can only come
				// from a dialog that is showing, so the isShowing guard would add nothing here.
				mDialog.dismiss();
				break;
			
			case R.id.btn_yes:
				manageClientCallBack.callBack();
				mDialog.dismiss();
				break;
		}
	}

	public void show(){
		mDialog.show();
	}

	public void dismiss(){
		if(mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
}
