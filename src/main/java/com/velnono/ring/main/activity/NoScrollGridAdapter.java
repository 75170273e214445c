package com.velnono.ring.main.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.manager.util.DisplayUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The pictures of a post in its grid: one square cell per image URL.
 */
public class NoScrollGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> imageUrls;

	public NoScrollGridAdapter(Context ctx, ArrayList<String> imageUrls) {
		mContext = ctx;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is only ever a cell made below, so the cast holds.
		ImageView imageView = (ImageView) convertView;
		// Three cells a row: a cell is a quarter of the window wide, leaving room for the avatar.
		int size = DisplayUtil.getWindowWidth(mContext) / 4;
		// A reused cell keeps the size it was made with; only Picasso's resize uses the current
		// width.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Picasso drops an earlier request for a reused view, so a late load does not land in the
		// wrong cell. The resize keeps decoded bitmaps cell-sized.
		Picasso.with(mContext).load(imageUrls.get(position)).resize(size, size).centerCrop()
				.placeholder(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night)
				.into(imageView);
		return imageView;
	}
}
