/*
 * Builds a row of equal-width tabs from TITLES; a tap recolours them, empties the list, and either
 * asks ManageClientModel for that tab's status or swaps a fresh SuccessFragment into the container
 * for the signed tab. The model's reply comes back through OnMessageResponse, which takes the
 * model's list into customers for ClientAdapter to draw. setNetworkModel has to run after
 * onCreateView, because its showTab(0) reads the tabs. It also has to run before onResume, which
 * uses the model it creates.
 */
package com.android.manager.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.fragment.BaseFragment;
import com.android.manager.R;
import com.android.manager.activity.ClientRecordActivity;
import com.android.manager.activity.ReceiveManagerActivity;
import com.android.manager.component.TrendingClientHolder;
import com.android.manager.model.ManageClientModel;
import com.android.manager.protocol.Customer;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买房客户: one tab per customer status, each listing the agent's customers of that status; the
 * signed tab hosts SuccessFragment. A customer waiting to be received opens the receive screen,
 * any other its record.
 */
@SuppressLint("NewApi")
public class ManageClientTabsFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final int WAITING = 1;
	/**
	 * Indexed by tab position, in step with TITLES: the third tab (重要客户) lists status 3. The
	 * fourth entry is SuccessFragment.mCurrentType, and comparing currentStatus with it is how the
	 * code recognises the signed tab.
	 */
	private static final int[] STATUS = { WAITING, 2, 3, SuccessFragment.mCurrentType, 5, 6 };
	private static final String[] TITLES = { "待接待", "意向客户", "重要客户", "签约客户", "无效客户", "已拒绝" };
	private Context mContext;
	private ManageClientModel model;
	private int type;
	private int newStype;
	/**
	 * Set only by showTab, so after setNetworkModel it holds STATUS[0], the waiting status.
	 */
	private int currentStatus;
	/**
	 * Replaced rather than cleared on every tab change and reply; the adapter reads this field
	 * anew on each call.
	 */
	private List<Customer> customers = new ArrayList<Customer>();
	private LinearLayout tabs;
	private ListView list;
	private TextView none;
	private View successContainer;
	private final ClientAdapter adapter = new ClientAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_client_tabs, container, false);
		tabs = (LinearLayout) view.findViewById(R.id.client_tabs);
		for (int i = 0; i < TITLES.length; i++) {
			TextView tab = new TextView(getActivity());
			tab.setText(TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(12);
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Zero width with weight 1 gives each tab an equal share of the row; the tag i is the
			// index onClick hands back to showTab.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		list = (ListView) view.findViewById(R.id.client_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		none = (TextView) view.findViewById(R.id.client_none);
		successContainer = view.findViewById(R.id.success_container);
		return view;
	}

	/**
	 * type is the customers' kind (2 buy); newStype goes on to the screens opened from here. Shows
	 * the first tab.
	 */
	public void setNetworkModel(Context context, int type, int newStype) {
		mContext = context;
		this.type = type;
		this.newStype = newStype;
		model = new ManageClientModel(context);
		model.addResponseListener(this);
		showTab(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shown tab is requested on every resume, as SuccessFragment does (and the signed tab's
		// SuccessFragment itself), so a customer received or refused on the receive screen has left
		// the waiting list on return.
		if (currentStatus != SuccessFragment.mCurrentType) {
			model.ajaxGetCustomer(type, currentStatus);
		}
	}

	@Override
	public void onClick(View v) {
		showTab((Integer) v.getTag());
	}

	private void showTab(int index) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setBackgroundColor(getResources().getColor(
					i == index ? R.color.tab_selected_color : R.color.tab_not_selected_color));
			((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.parseColor("#7d7d7d"));
		}
		currentStatus = STATUS[index];
		// Emptying the list at once keeps the previous tab's customers off screen while the new
		// request is out; the empty notice stays hidden until a reply decides it.
		customers = new ArrayList<Customer>();
		adapter.notifyDataSetChanged();
		none.setVisibility(View.GONE);
		boolean signed = currentStatus == SuccessFragment.mCurrentType;
		list.setVisibility(signed ? View.GONE : View.VISIBLE);
		successContainer.setVisibility(signed ? View.VISIBLE : View.GONE);
		if (signed) {
			// A new SuccessFragment is made on every visit to the signed tab and replaces the one
			// already in the container.
			SuccessFragment success = new SuccessFragment();
			success.initFragment(mContext, type, newStype);
			getChildFragmentManager().beginTransaction().replace(R.id.success_container, success).commit();
		} else if (isResumed()) {
			// Before the first resume, onResume makes the request.
			model.ajaxGetCustomer(type, currentStatus);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies landing while the signed tab is shown are dropped, since the list is hidden then
		// and SuccessFragment shows the signed customers.
		if (currentStatus == SuccessFragment.mCurrentType) {
			return;
		}
		// The model builds a new list on each reply, so keeping its reference here shares that
		// list without copying it.
		customers = model.getCustomerLists();
		adapter.notifyDataSetChanged();
		none.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header is added to the list, so position indexes customers directly.
		Customer customer = customers.get(position);
		Intent intent;
		if (currentStatus == WAITING) {
			// Only the id goes to the receive screen; the record screen gets the whole Customer,
			// which is Serializable, plus newStype and the tab's status.
			intent = new Intent(mContext, ReceiveManagerActivity.class);
			intent.putExtra("id", customer.getId());
		} else {
			intent = new Intent(mContext, ClientRecordActivity.class);
			intent.putExtra("customer", customer);
			intent.putExtra("newStype", newStype);
			intent.putExtra("mCurrentType", currentStatus);
		}
		startActivity(intent);
	}

	class ClientAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return customers.size();
		}

		@Override
		public Object getItem(int position) {
			return customers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; onItemClick looks the customer up by position, not
			// by this value.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TrendingClientHolder holder;
			// A recycled row keeps its TrendingClientHolder in the tag, so the row views are
			// looked up only when a row is first inflated.
			if (convertView == null) {
				holder = new TrendingClientHolder(mContext);
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, null);
				holder.initHolder(convertView, R.id.client_name, R.id.client_phone, R.id.client_time,
						R.id.client_price);
				convertView.setTag(holder);
			} else {
				holder = (TrendingClientHolder) convertView.getTag();
			}
			Customer customer = customers.get(position);
			holder.setHolderInfo(customer.getName(), customer.getPhone(), customer.getLastTime(),
					customer.getPrice());
			return convertView;
		}
	}
}
