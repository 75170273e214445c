/*
 * Lists Shop entries using the same row layout as the message list, filling in the name, post text
 * and number, plus an avatar loaded from a web path. The first row gets a store icon and every
 * later row gets a different icon, chosen by position. Child views are found once per inflated row
 * and reused through the tag.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.view.WebImageView;
import com.android.manager.R;

import java.util.ArrayList;

public class ManagerShopAdapter extends BaseAdapter {
	ArrayList<Shop> list;
	Context mContext;

	public ManagerShopAdapter(ArrayList<Shop> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext,
					R.layout.manager_message_actiyity_item, null);
			holder = new ViewHolder();
			holder.shopkeeper_img = (ImageView) convertView
					.findViewById(R.id.shopkeeper_img);
			holder.sender_name = (TextView) convertView
					.findViewById(R.id.sender_name);
			holder.message_text = (TextView) convertView
					.findViewById(R.id.message_text);
			// message_number is bound to the layout's message_time view, so a shop's number
			// appears where a message shows its time.
			holder.message_number = (TextView) convertView
					.findViewById(R.id.message_time);
			holder.iv_avatar = (WebImageView) convertView
					.findViewById(R.id.iv_avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 differs only by its icon; the else branch is needed so a recycled view reused
		// at a later position has its icon replaced.
		if (position == 0) {
			holder.shopkeeper_img
					.setBackgroundResource(R.drawable.manager_store);
		} else {
			holder.shopkeeper_img
					.setBackgroundResource(R.drawable.all_receive);
		}
		holder.sender_name.setText(list.get(position).getName());
		holder.message_text.setText(list.get(position).getPost());
		holder.message_number.setText(list.get(position).getNumber());
		// The shop's photo URL is joined straight onto the fixed server prefix, the same way as in
		// the message list.
		holder.iv_avatar.setImageWithURL(mContext, "http://203.0.113.10/app/web/"
				+ list.get(position).getPhotoUrl());
		return convertView;
	}

	public class ViewHolder {
		ImageView shopkeeper_img;
		TextView sender_name;
		TextView message_text;
		TextView message_number;
		WebImageView iv_avatar;
	}

}
