/*
 * Shake screen: after a shake it plays a sound and asks for the draw result for one red-packet id,
 * picked at random from the list held by RedModle. onCreate builds the shake listener and two
 * models, giving ResultBusineResponse this activity's handler. AllListener then picks the id,
 * prepares the sound and arms the shake callback. The handler switches to the win screen on code
 * 200 or the no-win screen on code 300, finishing this one in both cases, and ignores any other
 * code.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;
import com.android.manager.businessresponse.RedBusinessResponse;
import com.android.manager.businessresponse.ResultBusineResponse;
import com.android.manager.model.RedModle;
import com.android.manager.model.ResultReturnRedModel;
import com.android.manager.view.ShakeListener;

import java.io.IOException;
import java.util.Random;

public class MyWave extends BaseActivity{
	private RedModle redModle;
	public Intent intent;
	private int userId;
	private RedBusinessResponse businessResponse;
	private ResultBusineResponse busineResponse;
	public SharedPreferences preferences;
	private int[] prize;
	private int id;
	private int waveId;
	private MediaPlayer mediaPlayer;
	private ShakeListener shakeListener;
	private ResultReturnRedModel returnRedModel;
	private boolean flag=true;
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==200){
				intent=new Intent(MyWave.this,RedActivity.class);
				startActivity(intent);
				MyWave.this.finish();
			}else if(msg.what==300){
				intent=new Intent(MyWave.this,MyRedNoWin.class);
				startActivity(intent);
				MyWave.this.finish();
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_wave);
		shakeListener = new ShakeListener(this);
		redModle = new RedModle(this);
		businessResponse=new RedBusinessResponse(this);
		redModle.addResponseListener(businessResponse);
		returnRedModel=new ResultReturnRedModel(this);
		busineResponse=new ResultBusineResponse(this,handler);
		returnRedModel.addResponseListener(busineResponse);
		AllListener();
	}
	public void AllListener() {
		
		// The static red list must be non-empty here, since Random.nextInt(0) throws
		// IllegalArgumentException.
		int ran=RedModle.getRedlist().size();
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		userId = preferences.getInt("user_id", 1);	
		waveId=preferences.getInt("zhongjiang", 1);
		prize=new int[ran];
		for(int i=0;i<prize.length;i++){
			prize[i]=redModle.getRed(i).getRed_id();
			Log.v("this", "数组数据第"+i+"位："+prize[i]);
		}
		Random random=new Random();
		// num lies in 0 to ran - 1; for example, with three reds it indexes prize[0], prize[1] or
		// prize[2].
		int num=random.nextInt(ran);
		Log.v("this", "num:"+num);
		id=prize[num];
		AssetManager am=getAssets();
		try {
			AssetFileDescriptor afd = am.openFd("glassx.wav");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The player is prepared now, so onShake only has to call start.
			mediaPlayer.prepare();
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
			if(flag){
				shakeListener.setOnShakeListener(new ShakeLis());
			}
		
    }
	class ShakeLis implements ShakeListener.OnShakeListener{
    	/**
    	 * The listener is stopped first, so one shake sends one result request for the chosen id
    	 * and the stored user_id.
    	 */
    	public void onShake() {
    		shakeListener.stop();
    		mediaPlayer.start();
    		returnRedModel.redResult(id, userId);
    		flag=false;
    		Toast.makeText(MyWave.this, "摇摇红包来啦！", Toast.LENGTH_SHORT).show();
    	}
    }	
	@Override
	protected void onDestroy() {
		// The shake sensor and the sound go with the screen.
		shakeListener.stop();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
