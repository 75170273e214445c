/*
 * Shows a client-management screen with two tabs, buyer clients and seller clients, each backed by
 * a fragment already placed in the layout. onCreate reads the "newStype" extra and the cached
 * login info, then opens on the buyer tab. Tapping a tab recolors both buttons, swaps which
 * container is visible and hands this activity to that tab's fragment. The search icon passes
 * newStype on to the search screen.
 */
package com.android.manager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.ManagerConst;
import com.android.manager.R;
import com.android.manager.fragment.ManageClientTabsFragment;
import com.android.manager.fragment.ManagerClientSellFragment;
import com.android.manager.protocol.CacheInfo;

/** 
 * 客户管理
 */

@SuppressLint("NewApi")
public class ManageClientActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back,search;
	private Button buyCustomer,sellCustomer;
	private TextView title;
	private LinearLayout fragment_down_linear,fragment_up_linear;
	/**
	 * Tab selectors for showBuySellHouse; BUY_CUSTOMER is also passed on to the buyer fragment.
	 */
	private static final int SELL_CUSTOMER = 1;
	private static final int BUY_CUSTOMER = 2;
	//买房客户
	private ManageClientTabsFragment tabFragment;
	//卖房客户
	private ManagerClientSellFragment sellFragment;
	private CacheInfo cacheInfo;
	private int newStype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, so the later view and fragment lookups find their targets.
		setContentView(R.layout.activity_manage_client);
		
		Intent intent = getIntent();
		// The caller must supply an Integer under "newStype"; the cast and unboxing need a
		// non-null value.
		newStype = (Integer)intent.getSerializableExtra("newStype");
		
		initView();	
		initLoginInfo();
		//显示买房客户
		showBuySellHouse(BUY_CUSTOMER);
		setClickListener();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		title = (TextView)findViewById(R.id.title_text);
		title.setText("客户管理");
		search = (ImageView)findViewById(R.id.manage_client_search);
		search.setVisibility(View.VISIBLE);
		back = (ImageView)findViewById(R.id.title_back);
		buyCustomer = (Button)findViewById(R.id.buy_customer);
		sellCustomer = (Button)findViewById(R.id.sell_customer);
		fragment_down_linear = (LinearLayout)findViewById(R.id.fragment_down_linear);
		fragment_up_linear = (LinearLayout)findViewById(R.id.fragment_up_linear);
	}
	
	/**
	 * 获取登录信息
	 */
	private void initLoginInfo(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras, a cleared CacheInfo is used and ManagerConst.isManager keeps whatever
		// value it already had.
		if (bundle == null) {
			cacheInfo = new CacheInfo();
			cacheInfo.clearSelf();
		} else {
			cacheInfo = (CacheInfo) bundle.getSerializable("cacheInfo");
			// A stype of 3 marks a manager; the result goes into a static flag shared with any
			// other code that reads ManagerConst.
			if (cacheInfo.getStype() == 3) {
				// 管理者
				ManagerConst.isManager = true;
			} else {
				// 经纪人
				ManagerConst.isManager = false;
			}
		}
	}
	
	/**
	 * 添加点击事件监听
	 */
	private void setClickListener(){
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		buyCustomer.setOnClickListener(this);
		sellCustomer.setOnClickListener(this);
	}
	
	/**
	 * Back closes the screen; the two tab branches mirror each other in colors and container
	 * visibility.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		case R.id.buy_customer:
			buyCustomer.setTextColor(Color.WHITE);
			sellCustomer.setTextColor(Color.parseColor("#7d7d7d"));
			buyCustomer.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
			sellCustomer.setBackgroundColor(getResources().getColor(R.color.tab_not_selected_color));
			showBuySellHouse(BUY_CUSTOMER);
			// The up container goes with the buyer tab and the down container with the seller tab.
			fragment_up_linear.setVisibility(View.VISIBLE);
			fragment_down_linear.setVisibility(View.GONE);
			break;
		case R.id.sell_customer:
			buyCustomer.setTextColor(Color.parseColor("#7d7d7d"));
			sellCustomer.setTextColor(Color.WHITE);
			buyCustomer.setBackgroundColor(getResources().getColor(R.color.tab_not_selected_color));
			sellCustomer.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
			showBuySellHouse(SELL_CUSTOMER);
			fragment_up_linear.setVisibility(View.GONE);
			fragment_down_linear.setVisibility(View.VISIBLE);
			break;
		case R.id.manage_client_search:
			// 跳转到查询界面
			Intent intent = new Intent(this, SearchActivity.class);
			Bundle bundle = new Bundle();
			// Forwards the same newStype this screen received, so the search works on the same
			// client type.
			bundle.putSerializable("newStype", newStype);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示各个界面
	 */
	private void showBuySellHouse(int sate){
		// Any other value does nothing.
		switch (sate) {
		case SELL_CUSTOMER:
			// The fragment is looked up on every tap, so setClientSellModel runs again each time
			// the seller tab is chosen.
			sellFragment = (ManagerClientSellFragment)getFragmentManager().findFragmentById(R.id.sell_fragment);
			sellFragment.setClientSellModel(this);
			break;
		case BUY_CUSTOMER:
			tabFragment = (ManageClientTabsFragment)getFragmentManager().findFragmentById(R.id.tabs_fragment);
			// Passes BUY_CUSTOMER, which is 2, along with newStype, again on every call.
			tabFragment.setNetworkModel(this,BUY_CUSTOMER,newStype);
			break;
		default:
			break;
		}
	}

}
