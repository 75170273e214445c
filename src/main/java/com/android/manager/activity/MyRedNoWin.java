/*
 * A screen whose one handled button shows a "welcome back" toast, opens ManagerMainActivity with
 * isLogin set to 2, and then closes itself.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

public class MyRedNoWin extends BaseActivity implements View.OnClickListener{

	private Button kanfang;
	private ImageView user_imag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rednowin);
		initView();
		setOnClickListener();
	}
	
	private void initView(){
		kanfang=(Button) findViewById(R.id.button2);
    	user_imag=(ImageView) findViewById(R.id.user_img);
	}
	
	private void setOnClickListener(){
		kanfang.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			Toast.makeText(getApplicationContext(),   
	                "欢迎回来!", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent(this,ManagerMainActivity.class);
			// With SINGLE_TOP, if ManagerMainActivity is already at the top of the task, it
			// receives this intent through onNewIntent instead of being created again.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle=new Bundle();
			bundle.putInt("isLogin", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing removes this screen, so Back from the main screen does not return here.
			finish();
			break;
		}
	}

}
