/*
 * Shows the red-envelope result and sends the user on from it. onCreate binds the views and click
 * handlers, registers a ResultBusineResponse (given this screen's handler) with
 * ResultReturnRedModel and registers this activity with GetUserInfoModel. redDesc then reads the
 * saved result from the "user" preferences and shows its description. The buttons open the rules
 * screen, the money-management screen or the main screen, and the back key also goes to the main
 * screen instead of just closing.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.businessresponse.ResultBusineResponse;
import com.android.manager.model.GetUserInfoModel;
import com.android.manager.model.ResultReturnRedModel;
import com.android.manager.protocol.RedResult;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class RedActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private Button moneyBtn;
	private Button housebtn;
	private Button red_wave_rule;
	private Intent intent;
	public SharedPreferences preferences;
	/**
	 * Saved win flag: 0 sends code 4 and 1 sends code 5; it defaults to 1 when unset.
	 */
	private int zhongjiang;
	/**
	 * Description read from preferences and shown for either outcome.
	 */
	private String desc;
	private TextView resultTextOn;
	private ImageView user_img;
	private RedResult redResult;
	private ResultBusineResponse busineResponse;
	//返回当前页面model
	private ResultReturnRedModel returnRedModel;
	private int imagId;
	//个人信息调用接口model
	private GetUserInfoModel getUserInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_result);
		initView();
		initOnClickListener();
		//返回红包结果页面 调用返回model 
		
		returnRedModel = new ResultReturnRedModel(this);
		// The response object gets this screen's handler along with the activity.
		busineResponse = new ResultBusineResponse(this,handler);
		returnRedModel.addResponseListener(busineResponse);
		//用户信息
		getUserInfoModel = new GetUserInfoModel(this);
		getUserInfoModel.addResponseListener(this);
		 redDesc();
	}
	
	private void initView(){
		 moneyBtn = (Button)findViewById(R.id.button1);
		 housebtn = (Button)findViewById(R.id.button2);
		 red_wave_rule = (Button)findViewById(R.id.button3);
		 resultTextOn = (TextView)findViewById(R.id.result_red);
		 user_img = (ImageView)findViewById(R.id.user_img);
	}
	

	
	private void initOnClickListener(){
		moneyBtn.setOnClickListener(this);
		housebtn.setOnClickListener(this);
		red_wave_rule.setOnClickListener(this);
	}
	
	//判断点击按钮是否中奖
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Both codes show the same stored description; they differ only in which branch of
			// redDesc sent them.
			if(msg.what == 4){
				resultTextOn.setText(desc);
			}else if(msg.what == 5){
				resultTextOn.setText(desc);
			}
			//4代表未中奖，5代表中奖
		}
	};
	
	//返回红包结果页面判断是否中奖
	private void redDesc(){
		preferences = getSharedPreferences("user", MODE_PRIVATE);  
		// A stored value other than 0 or 1 sends no message, so the result text keeps its layout
		// value.
		zhongjiang = preferences.getInt("zhongjiang", 1);
		desc = preferences.getString("desc", "");
		Message message = new Message();
		if(zhongjiang == 0){
			message.what = 4;
			// handleMessage is called directly, not posted to the queue, so the text is set at
			// once during onCreate.
			handler.handleMessage(message);
		}else if(zhongjiang == 1){
			message.what = 5;
			handler.handleMessage(message);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			intent = new Intent(this,MyRedRule.class);
			startActivity(intent);
			break;
			case R.id.button1:
			intent = new Intent(this,ManageMoneyActivity.class);
			startActivity(intent);
			// finish removes this result screen from the back stack.
			finish();
			break;
			case R.id.button2:
			intent = new Intent(this,ManagerMainActivity.class);
			// SINGLE_TOP reuses the main screen when it is already at the top instead of stacking
			// another copy; isLogin 2 rides along in the extras.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("isLogin", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
	Message msg = new Message();
	// Only status 200 reads the user's head_thumb_pic as an int; other statuses do nothing.
	if(jo.optInt("status")==200){
			//个人信息model
			imagId = jo.optJSONObject("entities").optJSONObject("user").optInt("head_thumb_pic");
			msg.what = 100;
			handler.handleMessage(msg);
		}
	}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back-key event is handled, so holding the key does not open the main
			// screen repeatedly.
			if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0){
				intent = new Intent(this,ManagerMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle bundle = new Bundle();
				bundle.putInt("isLogin", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				// Returning true consumes the key, so the default back action is skipped.
				return true;
			}
			return super.onKeyDown(keyCode, event);
	
		}
}
