/*
 * Binds a list of MessageInfo to rows inflated from message_info_item, keeping a ViewHolder in
 * each row's tag so recycled rows skip the view lookups.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.manager.R;

import java.util.ArrayList;

/**
 * Notice detail rows: the entry's text and time.
 */
public class MessageInfoAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount reads its size each time, so entries added later show after
	 * notifyDataSetChanged.
	 */
	ArrayList<MessageInfo> list;
	Context mContext;

	public MessageInfoAdapter(ArrayList<MessageInfo> list, Context mContext) {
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
			convertView = View.inflate(mContext, R.layout.message_info_item, null);
			holder = new ViewHolder();
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			// A recycled row already has its holder, so only its texts change.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.info.setText(list.get(position).getInfo());
		holder.time.setText(list.get(position).getTime());
		return convertView;
	}

	/**
	 * Its two views are looked up once for each inflated row.
	 */
	public class ViewHolder {
		TextView info;
		TextView time;
	}
}
