/*
 * Caches the four text views of a customer search row and writes text into them; initHolder must
 * run once before either setHolderInfo overload.
 */
package com.android.manager.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.manager.protocol.Customer;

public class SearchClientHolder {
	private TextView time, name, phone, price;
	private Context mContext;

	private Customer currentCustomer;

	public SearchClientHolder(Context c) {
		this.mContext = c;
	}

	/**
	 * Ids come in the order name, price, phone, time, which differs from the order
	 * TrendingClientHolder takes.
	 */
	public void initHolder(View view, int nameId, int priceId, int phoneId,
			int timeId) {
		time = (TextView) view.findViewById(timeId);
		name = (TextView) view.findViewById(nameId);
		phone = (TextView) view.findViewById(phoneId);
		price = (TextView) view.findViewById(priceId);
	}

	public void setHolderInfo(String nameText, String priceText,
			String phoneText, String timeText) {
		time.setText(timeText);
		name.setText(nameText);
		phone.setText(phoneText);
		price.setText(priceText);
	}

	public void setHolderInfo(Customer customer){
		// Type 1 shows the last contact time and type 2 the create time; any other type leaves the
		// time text as it was.
		switch (customer.getType()) {
			case 1:
				time.setText("最后联系：" + customer.getLastTime());
				break;
			case 2:
				time.setText("最后联系：" + customer.getCreateTime());
		}
		name.setText(customer.getUser_name());
		phone.setText("电话：" + customer.getUser_phone());
		price.setText("意向价格：" + customer.getHouse_price_prefer());
	}
	
	public void setCustomer(Customer customer){
		currentCustomer = customer;
	}
}
