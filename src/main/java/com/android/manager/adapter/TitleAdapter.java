/*
 * Backs a ViewPager with one centre-cropped WebImageView per URL, created when the pager needs a
 * page and removed when it drops one. bindData swaps in a new list and tells the pager to rebuild.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalteZa.view.WebImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The header image pager of a house: one page per image URL, loaded from the web.
 */
public class TitleAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Starts empty, so the pager shows no pages until bindData is called.
	 */
	private List<String> urls = new ArrayList<String>();

	public TitleAdapter(Context context) {
		mContext = context;
	}

	public void bindData(List<String> urls) {
		// The list is kept by reference, not copied.
		this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebImageView image = new WebImageView(mContext, null);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageWithURL(mContext, urls.get(position));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
