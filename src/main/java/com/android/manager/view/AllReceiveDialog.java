/*
 * Shows a full-screen dialog with an image, a message and two buttons whose labels come from the
 * caller. Each button passes a fixed code to the registered DialogInterface through callBackTo and
 * then closes the dialog: 6 for the left button and 2 for the right one. setDialogInterface must
 * be called before either button is pressed.
 */
package com.android.manager.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.manager.DialogInterface;
import com.android.manager.ManageClientCallBack;
import com.android.manager.R;

@SuppressLint("NewApi")
public class AllReceiveDialog implements  View.OnClickListener {
	public Dialog mDialog;
	private Context mContext;
	public ManageClientCallBack manageClirntCallBack;
	public DialogInterface dialogInterFace;
	public void setDialogInterface(DialogInterface dialogInterFace){
		this.dialogInterFace=dialogInterFace;
	}
	public AllReceiveDialog(Context context, Drawable image,
			String result_view, String LeftBtn, String RightBtn, int flag ) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.allreceivedialog, null);
		ImageView imag = (ImageView) view.findViewById(R.id.img_all_dialog);
		TextView resultText = (TextView) view.findViewById(R.id.text_all_dialog);
		Button left_btn = (Button) view.findViewById(R.id.left_btn);
		Button right_btn = (Button) view.findViewById(R.id.right_btn);



		// View.setBackground exists only from API level 16, which is why the class suppresses the
		// NewApi lint check. The drawable fills the view's background rather than its image
		// source.
		imag.setBackground(image);
		resultText.setText(result_view);
		left_btn.setText(LeftBtn);
		right_btn.setText(RightBtn);

		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);


		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(view);
	}



	public void show(){
		mDialog.show();
	}

	public void dismiss(){
		if(mDialog.isShowing()){
			mDialog.dismiss();
		}
	}



	@Override
	public void onClick(View v) {

		// Clicks from any other view id close nothing and report nothing.
		switch(v.getId()){
			case R.id.left_btn:
				dialogInterFace.callBackTo(6);
				dismiss();
				break;

			case R.id.right_btn:
				dialogInterFace.callBackTo(2);
				dismiss();
				break;
		}

	}
}
