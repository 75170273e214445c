/*
 * Asks the user to confirm deleting a client through a dialog with delete and cancel buttons.
 * Tapping delete calls the callback registered through setDeleteClientClickListener, if any, and
 * either button then closes the dialog. The callback must be set before the user taps delete.
 */
package com.android.manager.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.manager.R;

public class DeleteClientDialog extends AlertDialog implements
		View.OnClickListener {
	private LayoutInflater factory;// 布局加载器
	private Context context;
	private Button btn_delete_client, btn_cancel_delete_client;
	private DeleteClientClickListener listener;
	
	public DeleteClientDialog(Context context) {
		super(context);
		this.factory = LayoutInflater.from(context);
		this.context = context;
	}

	
	public DeleteClientDialog(Context context, int theme) {
		super(context, theme);
		this.factory = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = factory.inflate(R.layout.dialog_delete_client, null);
		view.setPadding(0, 0, 0, 0);
		setContentView(view);

		// 从"取消"、"删除"按钮开始
		btn_delete_client = (Button) findViewById(R.id.btn_delete_client);
		btn_delete_client.setOnClickListener(this);

		btn_cancel_delete_client = (Button) findViewById(R.id.btn_cancel_delete_client);
		btn_cancel_delete_client.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_delete_client:
			// With no listener set, delete behaves like cancel and only closes the dialog.
			if (listener != null) {
				listener.click();
			}
			break;

		case R.id.btn_cancel_delete_client:
			break;
		}

		// This runs after either button, and only after the callback returns, so the callback runs
		// while the dialog is still showing.
		dismiss();// dialog消失

	}

	// 自定义监听接口
	public static interface DeleteClientClickListener {
		void click();
	}

	// 设置监听
	public void setDeleteClientClickListener(DeleteClientClickListener listener) {
		this.listener = listener;
	}

	
}
