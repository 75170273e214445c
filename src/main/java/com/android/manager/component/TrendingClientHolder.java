/*
 * Caches the four text views of a client row and fills them, adding fixed labels before the
 * contact time and the intended price; initHolder must run first.
 */
package com.android.manager.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TrendingClientHolder {
	private Context mContext;
	public TextView name, phone, time, price;

	public TrendingClientHolder(Context c) {
		this.mContext = c;
	}

	/**
	 * Ids come in the order name, phone, time, price.
	 */
	public void initHolder(View view, int nameId, int phoneId, int timeId,
			int priceId) {
		name = (TextView) view.findViewById(nameId);
		phone = (TextView) view.findViewById(phoneId);
		time = (TextView) view.findViewById(timeId);
		price = (TextView) view.findViewById(priceId);
	}

	public void setHolderInfo(String nameText, String phoneText,
			String timeText, String priceText) {
		name.setText(nameText);
		phone.setText(phoneText);
		time.setText("最后联系：" + timeText);
		price.setText("意向价格：" + priceText);
	}
}
