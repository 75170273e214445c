/*
 * Entry screen of the red-packet shake feature, offering three buttons: the rules, the shake
 * screen, and a way back to the main screen. onCreate looks the buttons up in initView before
 * setClickListener registers this activity as their listener, so that order must hold or the
 * registration would hit null fields. A RedModle is also built with a RedBusinessResponse
 * listener, though nothing in this class sends it a request.
 */
package com.android.manager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;
import com.android.manager.businessresponse.RedBusinessResponse;
import com.android.manager.model.RedModle;
import com.android.manager.protocol.Red;

import java.util.List;

public class MyRedWave extends BaseActivity implements View.OnClickListener {
	private Button red_wave_btn, red_wave_next, red_wave_rule;
	private RedModle redModle;
	Red red;
	List<Red> redlist;
	private RedBusinessResponse response;
	@SuppressLint("ServiceCast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redshake);
		initView();
		redModle = new RedModle(this);
		response = new RedBusinessResponse(this);
		redModle.addResponseListener(response);
		setClickListener();
	}
	public void initView() { 
		red_wave_btn = (Button) findViewById(R.id.button1);
		red_wave_next = (Button) findViewById(R.id.button2);
		red_wave_rule = (Button) findViewById(R.id.button3);
	}
	public void setClickListener() {
		red_wave_btn.setOnClickListener(this);
		red_wave_next.setOnClickListener(this);
		red_wave_rule.setOnClickListener(this);
	}
	/**
	 * The rules button keeps this screen on the back stack. The shake and back buttons finish it,
	 * so pressing Back on the next screen does not return here.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button3:
			Intent intent = new Intent(MyRedWave.this, MyRedRule.class);
			startActivity(intent); 
			break;
		case R.id.button1:
			Intent intent2 = new Intent(MyRedWave.this, MyWave.class);
			startActivity(intent2);
			MyRedWave.this.finish();
			break;
		case R.id.button2:
			Toast.makeText(getApplicationContext(), "欢迎回来!", Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(MyRedWave.this, ManagerMainActivity.class);
			// With SINGLE_TOP, an instance of the main screen that is already on top receives this
			// intent instead of a new copy being stacked.
			intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("isLogin", 2);
			intent1.putExtras(bundle);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}
}
