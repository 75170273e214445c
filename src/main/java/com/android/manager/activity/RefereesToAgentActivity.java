/*
 * Shows the agent stored for the logged-in referee and lets the user phone that agent. Every value
 * comes from the static LoginActivity.refereeToAgent, which must be set before this screen opens.
 * onCreate binds the views in init. viewInit then copies the name, age, car and buying experience
 * when they are not null, sets the rating, loads the photo with Picasso and wires the call button.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.squareup.picasso.Picasso;

public class RefereesToAgentActivity extends Activity implements View.OnClickListener{
	
	
	private TextView my_manager_name_text;//姓名

	private TextView my_manager_age_text;//年龄
	private TextView my_manager_car_text;//座驾
	private TextView my_manager_buy_text;//置业经验
	private RatingBar my_manager_evaluate_text;//好评率
	private WebImageView my_manager_img_new;//头像
	private Button my_manager_fire_manager;//拨打
	
	
	
	private TextView title;
	private ImageView title_back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymanageinfo);
		// init must run first, because viewInit writes into the views that init binds.
		init();
		viewInit();
	}

	private void init() {
		my_manager_name_text = (TextView) findViewById(R.id.my_manager_name_text);
		my_manager_age_text = (TextView) findViewById(R.id.my_manager_age_text);
		my_manager_car_text = (TextView) findViewById(R.id.my_manager_car_text);
		my_manager_buy_text = (TextView) findViewById(R.id.my_manager_buy_text);
		my_manager_evaluate_text = (RatingBar) findViewById(R.id.my_manager_evaluate_text);
		my_manager_img_new = (WebImageView) findViewById(R.id.my_manager_img_new);
		my_manager_fire_manager = (Button) findViewById(R.id.my_manager_fire_manager);
		
		title_back = (ImageView) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("我的经纪人");
		// The back arrow is wired here and the call button in viewInit; both go to onClick.
		title_back.setOnClickListener(this);
		
	}
	private void viewInit() {
		// Null fields are skipped, so the layout's own text stays in place.
		if(LoginActivity.refereeToAgent.getName()!=null){
			my_manager_name_text.setText(LoginActivity.refereeToAgent.getName());
		}
		if(LoginActivity.refereeToAgent.getAge()!=null){
			my_manager_age_text.setText(LoginActivity.refereeToAgent.getAge());
		}
		if(LoginActivity.refereeToAgent.getCar()!=null){
			my_manager_car_text.setText(LoginActivity.refereeToAgent.getCar());
		}
		if(LoginActivity.refereeToAgent.getBuy()!=null){
			my_manager_buy_text.setText(LoginActivity.refereeToAgent.getBuy());
		}
		// "0" is shown as one star; a missing, empty or non-numeric rating keeps the layout's.
		if ("0".equals(LoginActivity.refereeToAgent.getStart())) {
			my_manager_evaluate_text.setRating(1.0f);
		}else{
			try {
				my_manager_evaluate_text.setRating(Float.parseFloat(LoginActivity.refereeToAgent.getStart()));
			} catch (NullPointerException | NumberFormatException e) {
			}
			}
		// Picasso loads the server path joined with the photo name, and the default user icon
		// shows while loading and if loading fails.
		Picasso.with(this)
		.load("http://203.0.113.10/app/web/" + LoginActivity.refereeToAgent.getPhoto())
		.placeholder(R.drawable.icon_default_user_img)
		.error(R.drawable.icon_default_user_img)
		.into(my_manager_img_new);
		
		my_manager_fire_manager.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.my_manager_fire_manager:
			 // ACTION_CALL places the call to the agent's number directly instead of opening the
			 // dialer.
			 Intent intent = new Intent(Intent.ACTION_CALL,
					 Uri.parse("tel:"+LoginActivity.refereeToAgent.getPhone()));
			 startActivity(intent);
			 break;
		default:
			break;
		}
	}
	
	

}
