/*
 * Shows a list of Message entries, each row with the sender name, message text, time and an avatar
 * loaded from a web path. Rows are inflated from manager_message_actiyity_item once and reused
 * through a ViewHolder kept as the view's tag, and getItem returns the Message at the given
 * position.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalteZa.view.WebImageView;
import com.android.manager.R;

import java.util.ArrayList;

public class ManagerMessageAdapter extends BaseAdapter {
	/**
	 * The list passed to the constructor is stored as-is, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<Message> list;
	Context mContext;

	public ManagerMessageAdapter(ArrayList<Message> list, Context mContext) {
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
			holder.sender_name = (TextView) convertView
					.findViewById(R.id.sender_name);
			holder.message_text = (TextView) convertView
					.findViewById(R.id.message_text);
			holder.message_time = (TextView) convertView
					.findViewById(R.id.message_time);
			holder.iv_avatar = (WebImageView) convertView
					.findViewById(R.id.iv_avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sender_name.setText(list.get(position).getName());
		holder.message_text.setText(list.get(position).getMessageInfo());
		holder.message_time.setText(list.get(position).getTime());
		// The message's photo value is joined straight onto a fixed server prefix with no
		// separator added, so it must be a path relative to that prefix.
		holder.iv_avatar.setImageWithURL(mContext, "http://203.0.113.10/app/web/"
				+ list.get(position).getPhoto());
		return convertView;
	}

	public class ViewHolder {
		TextView sender_name;
		TextView message_text;
		TextView message_time;
		WebImageView iv_avatar;
	}
}
