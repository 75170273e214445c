/*
 * Backs a grid with the given list of picture URIs, one square ImageView per entry, reusing views
 * the grid hands back. Images load through the ImageLoader set up in ZalteZaApp, so that setup
 * must have run first.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.manager.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The grid of the pictures picked for a house (file:// URIs from the album), shown as square
 * thumbnails.
 */
public class HandPublishAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;

	public HandPublishAdapter(Context context, List<String> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it show once the grid refreshes.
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
	public View getView(int position, View view, ViewGroup parent) {
		ImageView image = (ImageView) view;
		if (image == null) {
			image = new ImageView(mContext);
			// 80dp in pixels: on a density-2 screen, 80 * 2 = 160 px per side.
			int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The placeholder is set only on a new view; a recycled view keeps its last picture
			// until the loader replaces it.
			image.setImageResource(R.drawable.icon_default_user_img);
		}
		ImageLoader.getInstance().displayImage(list.get(position), image);
		return image;
	}
}
