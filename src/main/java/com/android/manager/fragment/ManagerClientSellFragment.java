/*
 * Shows a list of customers fetched through ManageClientModel and opens a detail screen for a
 * tapped row. Calling setClientSellModel sends the request. When the response arrives,
 * OnMessageResponse stores the model's customer list in listCus and either binds the adapter or
 * shows gone_view. onCreateView must already have run by then, because the handler uses both
 * views. The adapter and the click handler both read the shared listCus.
 */
package com.android.manager.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.fragment.BaseFragment;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.activity.SellHouseDetailsActivity;
import com.android.manager.component.TrendingClientHolder;
import com.android.manager.model.ManageClientModel;
import com.android.manager.protocol.Customer;
import com.external.androidquery.callback.AjaxStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ManagerClientSellFragment extends BaseFragment implements BusinessResponse, AdapterView.OnItemClickListener {

	private ListView sellList;
	private TextView gone_view;
	private Context mContext;
	private ManageClientModel clientModel;
	private MySellAdapter adapter;
	/**
	 * Passed unchanged to ajaxGetCustomer; nothing here changes it from 1.
	 */
	private int type = 1;
	private List<Customer> listCus;
	
	/**
	 * Registers this fragment as the listener before sending the request, so the response is
	 * delivered to OnMessageResponse. The context is kept for building the adapter later.
	 */
	public void setClientSellModel(Context context){
		mContext = context;
		clientModel = new ManageClientModel(context);
		clientModel.addResponseListener(this);
		clientModel.ajaxGetCustomer(type, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sell, container, false);
		sellList = (ListView) view.findViewById(R.id.sell_list);
		sellList.setOnItemClickListener(this);
		gone_view = (TextView) view.findViewById(R.id.gone_view);
		return view;
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The url, jo and status arguments are ignored; the result is read from the model's list
		// instead.
		listCus = clientModel.getCustomerLists();
		// An empty list hides the ListView and shows gone_view.
		if (listCus.size() > 0) {
			adapter = new MySellAdapter(mContext);
			sellList.setAdapter(adapter);
			sellList.setVisibility(View.VISIBLE);
			gone_view.setVisibility(View.GONE);
		}else{
			sellList.setVisibility(View.GONE);
			gone_view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads the outer listCus directly, so the rows always reflect the list stored by the most
	 * recent response.
	 */
	class MySellAdapter extends BaseAdapter{

		private Context mContext;
		public MySellAdapter(Context context){
			mContext = context;
		}
		@Override
		public int getCount() {
			return listCus.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			TrendingClientHolder holder = null;
			View view = convertView;
			// A new row inflates the layout and stores its holder as the view tag. A recycled row
			// gets its holder back from that tag.
			if (view == null) {
				holder = new TrendingClientHolder(mContext);
				view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, null);
				holder.initHolder(view, R.id.client_name, R.id.client_phone, R.id.client_time, R.id.client_price);
				view.setTag(holder);
			}
			else {
				holder = (TrendingClientHolder) view.getTag();
			}
			Customer user = listCus.get(position);
			holder.setHolderInfo(user.getName(),user.getPhone(),user.getLastTime(),user.getPrice());
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Position indexes listCus in the same order the adapter draws its rows.
		Customer user = listCus.get(position);
		Intent intent = new Intent(getActivity(),SellHouseDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("houseId", user.getId());
		// The detail screen receives the customer id under "houseId" and false under "flag".
		bundle.putSerializable("flag", false);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
}
