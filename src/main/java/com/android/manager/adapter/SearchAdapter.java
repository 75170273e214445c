/*
 * Feeds a list view with one row per customer from the list given to bindData, which must be
 * called before the view asks for a count. getView inflates a row once and keeps a
 * SearchClientHolder in the row's tag so recycled rows skip the view lookups. It then fills the
 * holder with the name, labelled price, phone and labelled contact time.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.manager.R;
import com.android.manager.component.SearchClientHolder;
import com.android.manager.protocol.Customer;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Customer> customerList;

	public SearchAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Stores the caller's list reference rather than a copy; getCount and getView read it
	 * directly.
	 */
	public void bindData(ArrayList<Customer> dataSet) {
		customerList = dataSet;
	}

	@Override
	public int getCount() {
		return customerList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchClientHolder holder;
		if (convertView == null) {
			holder = new SearchClientHolder(mContext);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_search_list, null);
			holder.initHolder(convertView, R.id.search_client_name,
					R.id.search_client_intention_price,
					R.id.search_client_phone, R.id.search_client_time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated, so the
			// findViewById calls are not repeated.
			holder = (SearchClientHolder) convertView.getTag();
		}

		Customer customer = customerList.get(position);
		String time = null;
		// A null or blank last contact time falls back to the create time, so the row always shows
		// one of them.
		if (customer.getLastTime() == null
				|| "".equals(customer.getLastTime().trim())) {
			time = customer.getCreateTime();
		} else {
			time = customer.getLastTime();
		}
		String name = customer.getName();
		String phone = customer.getPhone();
		String price = customer.getPrice();

		holder.setHolderInfo(name, "意向价格：" + price, phone, "最后联系时间：" + time);
		holder.setCustomer(customer);

		return convertView;
	}

}
