/*
 * Count-down screen to the next red-packet draw: it shows hours, minutes and seconds on three
 * buttons and opens the shake screen when the count reaches zero. onCreate wires the views and a
 * RedModle whose RedBusinessResponse is given the handler, then timerTask works out the remaining
 * time from two stored date strings and starts a one-second Timer. Each tick posts code 5 to the
 * handler, which decrements the static hour, minute and second fields on the main thread and
 * redraws them; codes 0 to 4 instead replace the count with a status text. onResume turns the
 * stored enable value into one of those status codes, and onDestroy stops the timer and resets the
 * static fields to -1.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;
import com.android.manager.businessresponse.RedBusinessResponse;
import com.android.manager.model.RedModle;
import com.android.manager.protocol.Red;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyStartRed extends BaseActivity implements View.OnClickListener{
	static final String tag="tag";
	private Timer timer;
	private Message msg;
	private TimerTask timerTask;
	private Button hourBtn;
	private Button minuteBtn;
	private Button secondBtn;
	/**
	 * These fields are static, so the count outlives this activity instance. A value of -1 in all
	 * three means no count is running and timerTask must compute one from the stored dates.
	 */
	static long minute=-1;
	static long second=-1;
	static long hour=-1;
	private String startTime;
	private String endTime;
	private Red red=new Red();
	private RedModle redModle;
	private RedBusinessResponse businessResponse;
	private TextView textView;
	private Button shuMoney;
	private Button ruleBtn;
	public SharedPreferences preferences;
	private LinearLayout layout;
	int enable;
	private int userId;
	/**
	 * The handler is created on the main thread when the activity is built, so messages posted by
	 * the Timer thread are handled where the views may be changed.
	 */
	Handler  handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 5 is one tick. The branches on hour, minute and second do a borrow: 01:00:00
			// becomes 00:59:59 and 00:05:00 becomes 00:04:59. Each field below 10 gets a leading 0
			// so the display stays two digits.
			if(msg.what==5){
				if(hour==0){	
					if(minute==0){
						// At zero, the shake screen opens, this screen finishes, and the timer is
						// cancelled so no more ticks are posted.
						if(second==0){
							Intent intent=new Intent(MyStartRed.this, MyWave.class);
							startActivity(intent);
							MyStartRed.this.finish();
							Toast.makeText(MyStartRed.this, "时间到！", Toast.LENGTH_LONG).show();
							if(timer!=null){
								timer.cancel();
								timer=null;
							}		
							
							if(timerTask!=null){
								timerTask=null;
							}
						
						}else{
							second--;
							if(second>=10){
								hourBtn.setText("0"+hour);
								minuteBtn.setText("0"+minute);
								secondBtn.setText(""+second);
							}else{
								hourBtn.setText("0"+hour);
								minuteBtn.setText("0"+minute);
								secondBtn.setText("0"+second);
							}
						}
					}else{
						if(second==0){
							second=59;
							minute--;
							if(minute>=10){
								hourBtn.setText("0"+hour);
								minuteBtn.setText(""+minute);
								secondBtn.setText(""+second);
							}else{
								hourBtn.setText("0"+hour);
								minuteBtn.setText("0"+minute);
								secondBtn.setText(""+second);
							}
						}else{
							second--;
							if(second>=10){
								if(minute>=10){
									hourBtn.setText("0"+hour);
									minuteBtn.setText(""+minute);
									secondBtn.setText(""+second);
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText(""+second);
								}
							}else{
								if(minute>=10){
									hourBtn.setText("0"+hour);
									minuteBtn.setText(""+minute);
									secondBtn.setText("0"+second);
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText("0"+second);
								}
							}
						}
					}
				}else{
					if(minute==0){
						if(second==0){
							// Only a whole hour run out takes the count to 59:59 of the hour below.
							minute=59;
							hour--;
							second=59;
							if(hour>=10){
								hourBtn.setText(""+hour);
								minuteBtn.setText(""+minute);
								secondBtn.setText(""+second);
							}else{
								hourBtn.setText("0"+hour);
								minuteBtn.setText(""+minute);
								secondBtn.setText(""+second);
							}
						}else{
							second--;
							if(second>=10){
								if(hour>=10){
									hourBtn.setText(""+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText(""+second);
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText(""+second);
								}
							}else{
								if(hour>=10){
									hourBtn.setText(""+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText("0"+second);
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText("0"+second);
								}
							}
						}
					}else{
						if(second==0){
							second=59;
							minute--;
							if(minute>=10){
								if(hour>=10){
									hourBtn.setText(""+hour);
									minuteBtn.setText(""+minute);
									secondBtn.setText(""+second);											
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText(""+minute);
									secondBtn.setText(""+second);
								}
							}else{
								if(hour>=10){
									hourBtn.setText(""+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText(""+second);
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText(""+second);
								}
							}
						}else{
							second--;
							if(second>=10){
								if(minute>=10){
									if(hour>=10){
										hourBtn.setText(""+hour);
										minuteBtn.setText(""+minute);
										secondBtn.setText(""+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText(""+minute);
										secondBtn.setText(""+second);
									}
								}else{
									if(hour>=10){
										hourBtn.setText(""+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText(""+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText(""+second);
									}
								}
							}else{
								if(minute>=10){
									if(hour>=10){
										hourBtn.setText(""+hour);
										minuteBtn.setText(""+minute);
										secondBtn.setText("0"+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText(""+minute);
										secondBtn.setText("0"+second);
									}
								}else{
									if(hour>=10){
										hourBtn.setText(""+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}
								}
							}
						}
					}
				}
			}else if(msg.what==1){
				hourBtn.setText("00");
				minuteBtn.setText("00");
				secondBtn.setText("00");
				textView.setText("sorry您来晚了，红包没了！");
			}else if(msg.what==0){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉没有摇奖活动了！");
			}else if(msg.what==2){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉摇奖活动已结束！");
			}else if(msg.what==3){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉您已参与过活动，期待下次！");
			}else if(msg.what==4){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉摇奖活动未开始，请等待！");
			}
			
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_red);
		initView();
		redModle = new RedModle(this);
		businessResponse = new RedBusinessResponse(this, handler);
		redModle.addResponseListener(businessResponse);
		setOnClick();
		timerTask();
	}
	private void initView() {
		hourBtn=(Button) findViewById(R.id.hour);
		minuteBtn=(Button) findViewById(R.id.minute);
		secondBtn=(Button) findViewById(R.id.second);
		textView=(TextView) findViewById(R.id.textView1);
		shuMoney=(Button) findViewById(R.id.button1);
		ruleBtn=(Button) findViewById(R.id.button2);
		layout=(LinearLayout) findViewById(R.id.time_linear);
	}
	private void setOnClick(){
		shuMoney.setOnClickListener(this);
		ruleBtn.setOnClickListener(this);
	}
	/**
	 * The stored dates are read only when the static fields are all -1. Otherwise a count left by
	 * another instance resumes without rereading them.
	 */
	private void timerTask(){
		if(hour==-1&&minute==-1&&second==-1){
			preferences = getSharedPreferences("user", MODE_PRIVATE);
			startTime = preferences.getString("now", "");
			endTime = preferences.getString("format_start_date", "");
			//定义时间格式
			DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try{
				Date d1=df.parse(endTime);
				Date d2=df.parse(startTime);
				
				//计算相差的时、分、秒
				long diff=d1.getTime()-d2.getTime();
				long days=diff/(1000*60*60*24);
				hour=(diff-(days*1000*60*60*24))/(1000*60*60)+(days*24);
				// hours keeps only the hour within the day, so minute and second are taken from
				// what is left after whole days and hours are removed.
				long hours=(diff-(days*1000*60*60*24))/(1000*60*60);
				minute=(diff-(days*1000*60*60*24)-(hours*1000*60*60))/(1000*60);
				second=(diff-(days*1000*60*60*24)-(hours*1000*60*60)-(minute*1000*60))/1000;
				// A start already past: too late, and no count-down runs.
				if(diff<0){
					
					hour=0;
					minute=0;
					second=0;
					msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);
					return;
				}
			}catch(Exception e){
				// No dates stored: there is nothing to count down to.
				return;
			}
			
		}
		// Ticks start at once (delay 0) and repeat every 1000 ms on the Timer's own thread. That
		// thread only posts code 5 to the handler.
		timerTask=new TimerTask() {
			public void run() {
				msg=new Message();
				msg.what=5;
				handler.sendMessage(msg);						
			}
		};
		timer=new Timer();
		timer.schedule(timerTask, 0, 1000);
		// These unpadded values are drawn first. The first tick, due immediately, replaces them
		// with the padded and already decremented ones.
		hourBtn.setText(String.valueOf(hour));
		minuteBtn.setText(String.valueOf(minute));
		secondBtn.setText(String.valueOf(second));
	}
	@Override
	protected void onDestroy() {
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(timerTask!=null){
			timerTask=null;
		}
		// Resetting to -1 makes the next instance reread the stored dates instead of resuming this
		// count.
		hour=-1;
		minute=-1;
		second=-1;
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// button1 leaves for ManageMoneyActivity and finishes this screen; button2 opens the rules
		// on top of it.
		case R.id.button1:
			Intent intent=new Intent(this,ManageMoneyActivity.class);
			startActivity(intent);
			MyStartRed.this.finish();
			break;
		case R.id.button2:
			Intent intent2=new Intent(this,MyRedRule.class);
			startActivity(intent2);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// enable defaults to 1. That value, like any value other than 0, 2 or 3, sends no message
		// and leaves the count visible.
		userId=preferences.getInt("id", 1);
		enable=preferences.getInt("enable", 1);
		Message message=new Message();
		if(enable==0){
			message.what=0;
			handler.sendMessage(message);
		}else if(enable==2){
			message.what=2;
			handler.sendMessage(message);
		}else if(enable==3){
			message.what=3;
			handler.sendMessage(message);
		}
	}
	
 }
