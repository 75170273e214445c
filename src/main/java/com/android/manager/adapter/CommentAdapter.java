/*
 * Feeds a list with one row per Rating, showing its star value in a RatingBar and its content as
 * text. Each row is inflated from item_comment_house once and reused through a ViewHolder kept as
 * the view's tag.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.manager.R;
import com.android.manager.protocol.Rating;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
	private List<Rating> list;
	private Context mContext;
	
	public CommentAdapter(List<Rating> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		Log.v("this", "长度："+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		// A fresh row is inflated and its two child views are found once; recycled rows take them
		// from the tag instead of repeating findViewById on each scroll.
		if (null == view) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.item_comment_house, null);
			holder.com_bar = (RatingBar) view.findViewById(R.id.com_bar);
			holder.com_text = (TextView) view.findViewById(R.id.com_text);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// getStar is cast to float because setRating takes a float; the bar draws it as filled
		// stars.
		holder.com_bar.setRating((float) list.get(position).getStar());
		holder.com_text.setText(list.get(position).getContent());
		return view;
	}
	class ViewHolder{
		RatingBar com_bar;
		TextView com_text;
	}

}
