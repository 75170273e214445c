/*
 * Connects each entry to the screen it opens and lists houses through one HouseManageModel.
 * showHouses stores the chosen tab in isNewHouse, recolours both tabs and asks the model for the
 * houses of the city saved at login. OnMessageResponse then builds a ManageHouseListAdapter from
 * the model's List, that tab and the user's stype. isNewHouse is read when a reply arrives, not
 * when the request was sent. The red entry runs its own RedModle request and opens a screen only
 * when its handler gets message 100.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.ManageHouseListAdapter;
import com.android.manager.businessresponse.RedBusinessResponse;
import com.android.manager.model.HouseManageModel;
import com.android.manager.model.RedModle;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.main.activity.RingMainActivity;

import org.json.JSONObject;

/**
 * The home screen: one entry per area of the app, and the houses of the user's city in a new-house
 * tab and a second-hand tab.
 */
public class ManagerMainActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse, AdapterView.OnItemClickListener {

	/**
	 * Each id here has its own case in onClick; an id added without a case falls to default and
	 * does nothing.
	 */
	private static final int[] ENTRIES = { R.id.home_client, R.id.home_my_house, R.id.home_shop,
			R.id.home_notice, R.id.home_wallet, R.id.home_red, R.id.home_ring, R.id.home_agent,
			R.id.home_assistant, R.id.home_about };

	private HouseManageModel houseModel;
	private ListView houseList;
	/** The tab shown: 1 new houses, 2 second-hand houses (getHouseList's isNewHouse). */
	private int isNewHouse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int entry : ENTRIES) {
			findViewById(entry).setOnClickListener(this);
		}
		findViewById(R.id.home_new_house).setOnClickListener(this);
		findViewById(R.id.home_second_house).setOnClickListener(this);
		findViewById(R.id.home_screen).setOnClickListener(this);
		houseList = (ListView) findViewById(R.id.home_house_list);
		houseList.setOnItemClickListener(this);
		houseModel = new HouseManageModel(this);
		houseModel.addResponseListener(this);
		// Starts on the new-house tab, which also sends the first list request.
		showHouses(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_client:
			CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(this);
			startActivity(new Intent(this, ManageClientActivity.class)
					.putExtra("newStype", cacheInfo.getStype()).putExtra("cacheInfo", cacheInfo));
			break;
		case R.id.home_shop:
			startActivity(new Intent(this, ManagerShopActiyity.class));
			break;
		case R.id.home_notice:
			startActivity(new Intent(this, ManagerMessageActiyity.class));
			break;
		case R.id.home_wallet:
			startActivity(new Intent(this, ManageMoneyActivity.class));
			break;
		case R.id.home_red:
			startRed();
			break;
		case R.id.home_agent:
			startActivity(new Intent(this, RefereesToAgentActivity.class));
			break;
		case R.id.home_assistant:
			startActivity(new Intent(this, ShopAssistantToAgentActivity.class));
			break;
		case R.id.home_my_house:
			startActivity(new Intent(this, MyHouseActivity.class));
			break;
		case R.id.home_about:
			startActivity(new Intent(this, AboutMeActivity.class));
			break;
		case R.id.home_new_house:
			showHouses(1);
			break;
		case R.id.home_second_house:
			showHouses(2);
			break;
		case R.id.home_screen:
			startActivity(new Intent(this, ScreenHouseActivity.class));
			break;
		case R.id.home_ring:
			startActivity(new Intent(this, RingMainActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for the red-packet activity (use case 1, this app's) for the user; the reply, saved by
	 * RedModle, opens the intro while the activity is on, else the count-down and its messages.
	 */
	private void startRed() {
		final RedModle redModle = new RedModle(this);
		// RedBusinessResponse turns the reply into a handler message; only what=100 leads this
		// screen to act, and any other message does nothing.
		redModle.addResponseListener(new RedBusinessResponse(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					// getNum is read from the same RedModle the reply went to: 1 opens MyRedWave,
					// and any other value opens MyStartRed.
					startActivity(new Intent(ManagerMainActivity.this,
							redModle.getNum() == 1 ? MyRedWave.class : MyStartRed.class));
				}
			}
		}));
		// The user id comes from the "user" preferences, or 0 if login never saved one.
		redModle.red(1, getSharedPreferences("user", MODE_PRIVATE).getInt("id", 0));
	}

	private void showHouses(int kind) {
		isNewHouse = kind;
		// The unselected tab in grey (#7d7d7d).
		((TextView) findViewById(R.id.home_new_house)).setTextColor(kind == 1
				? getResources().getColor(R.color.tab_selected_color) : Color.parseColor("#7d7d7d"));
		((TextView) findViewById(R.id.home_second_house)).setTextColor(kind == 2
				? getResources().getColor(R.color.tab_selected_color) : Color.parseColor("#7d7d7d"));
		// The city saved at login selects the houses, and 0 is sent if none was saved. The third
		// argument is passed empty.
		houseModel.getHouseList(getSharedPreferences("userInfo", MODE_PRIVATE).getInt("cityId", 0),
				kind, "");
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// Each reply gets a new adapter, built from the model's List as it stands and the tab in
		// isNewHouse at that moment.
		houseList.setAdapter(new ManageHouseListAdapter(this, isNewHouse, houseModel.List,
				UserInfoCacheUtil.getCacheInfo(this).getStype()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only second-hand rows open a detail, and tapping a new-house row does nothing here. The
		// position indexes the model's List, which must still be the list the adapter shows.
		if (isNewHouse == 2) {
			Intent intent = new Intent(this, SecondHouseDetailActivity.class);
			intent.putExtra("houseId", houseModel.List.get(position).getId());
			intent.putExtra("amount", 0);
			startActivity(intent);
		}
	}
}
