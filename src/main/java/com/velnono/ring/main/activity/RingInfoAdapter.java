/*
 * Binds a list of RingInfo replies to rows of the ring_info_item layout, with the position as the
 * row id. Each row shows name, time and text, and an avatar that Picasso loads from a fixed host
 * joined to the reply's photo path, with a placeholder while loading. The list is held by
 * reference, so the rows follow its contents once the adapter is refreshed.
 */
package com.velnono.ring.main.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.manager.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The replies of a post: avatar, name, time and text per row.
 */
public class RingInfoAdapter extends BaseAdapter {
	private ArrayList<RingInfo> list;
	private Context mContext;

	public RingInfoAdapter(ArrayList<RingInfo> list, Context mContext) {
		// The caller's list itself is stored, not a copy.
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
		// Rows are inflated only when none is offered for reuse.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.ring_info_item, null);
		}
		// Every view is rebound below from this element, so a recycled row keeps nothing from the
		// reply it showed before.
		RingInfo ringInfo = list.get(position);
		((TextView) convertView.findViewById(R.id.ring_info_name)).setText(ringInfo.getName());
		((TextView) convertView.findViewById(R.id.ring_info_time)).setText(ringInfo.getTime());
		((TextView) convertView.findViewById(R.id.ring_info_content)).setText(ringInfo.getContent());
		// The server sends the avatar's path; the post's own avatar is under the same host.
		Picasso.with(mContext).load("http://203.0.113.10/portal/web/" + ringInfo.getPhoto())
				.placeholder(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night)
				.into((ImageView) convertView.findViewById(R.id.ring_info_photo));
		// The same row view is returned whether it was reused or newly inflated.
		return convertView;
	}
}
