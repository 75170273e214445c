package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.manager.R;

/**
 * Tells that a follow-up was sent, and whether the customer's type changed with it (type 0: no
 * change); either button closes it.
 */
public class SeeDialog extends Dialog implements View.OnClickListener {
	private final TextView msg;
	private final Button ok, cancel;

	/**
	 * The views are looked up once here, so the layout must hold see_msg, see_ok and see_cancel.
	 * setBtnText and setMsg only change their text.
	 */
	public SeeDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_see);
		msg = (TextView) findViewById(R.id.see_msg);
		ok = (Button) findViewById(R.id.see_ok);
		cancel = (Button) findViewById(R.id.see_cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void setBtnText(String okText, String cancelText) {
		ok.setText(okText);
		cancel.setText(cancelText);
	}

	public void setMsg(int changeType) {
		msg.setText(changeType == 0 ? "跟进已提交" : "跟进已提交，客户类型已更改");
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
