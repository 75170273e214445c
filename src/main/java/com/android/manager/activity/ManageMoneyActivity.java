/*
 * Gives the back button, the total row and each income row one shared click listener and routes
 * clicks by view id. The total row passes the logged-in user's id, read from the "user"
 * preferences (0 if none is saved), to TotalMoneyDetailedActivity.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

/**
 * The wallet: the total row opens TotalMoneyDetailedActivity, and each income row opens
 * MyIncomeDetailActivity with the kind that IncomeAdapter types (the row's tag).
 */
public class ManageMoneyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every view listed here other than back and total falls to onClick's default branch, so each
	 * of them must carry a numeric string tag.
	 */
	private static final int[] ROWS = { R.id.title_back, R.id.total_money, R.id.income_total,
			R.id.income_house, R.id.income_red, R.id.income_gold, R.id.income_activity,
			R.id.income_commission };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_money);
		for (int row : ROWS) {
			findViewById(row).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.total_money:
			Intent total = new Intent(this, TotalMoneyDetailedActivity.class);
			total.putExtra("detailId", getSharedPreferences("user", MODE_PRIVATE).getInt("id", 0));
			startActivity(total);
			break;
		default:
			Intent detail = new Intent(this, MyIncomeDetailActivity.class);
			// A tag such as "2" becomes the int extra 2; a missing or non-numeric tag throws here.
			detail.putExtra("income", Integer.parseInt((String) v.getTag()));
			startActivity(detail);
			break;
		}
	}
}
