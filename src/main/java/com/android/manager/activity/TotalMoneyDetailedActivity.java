/*
 * Shows a detail screen whose only wired action is the title bar's back arrow, which closes it;
 * onCreate reads an integer detailId extra from the launching intent, then binds the title views
 * and the click listener.
 */
package com.android.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

public class TotalMoneyDetailedActivity extends BaseActivity implements View.OnClickListener{

	private ImageView title_back;
	private TextView title;
	private int detailId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_money);
		// The launching intent must carry an Integer under "detailId"; if the extra is missing,
		// unboxing null throws here.
		detailId = (Integer) getIntent().getSerializableExtra("detailId");
		intView();
	}
	
	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		setClickListener();
	}

	private void setClickListener() {
		title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

}
