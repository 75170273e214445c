/*
 * Pages through the image URLs passed in the intent, one Picasso-loaded ImageView per page. The
 * "n/total" text is updated by a page-change listener, and it is set directly for the starting
 * index.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.manager.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows a post's pictures one a page, starting at "image_index" of the "image_urls" extra, with
 * the page number below.
 */
public class ImagePagerActivity extends Activity {
	private ArrayList<String> urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_activity);
		// This list backs the page count, each page's URL and the total shown in the indicator.
		urls = getIntent().getStringArrayListExtra("image_urls");
		indicator = (TextView) findViewById(R.id.image_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A page view is created each time the pager asks for one, and Picasso fills it
				// asynchronously. destroyItem removes it again once the pager lets it go.
				ImageView image = new ImageView(ImagePagerActivity.this);
				Picasso.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Keeps the page number in step with swipes.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		// When the pager already stands on the index (such as 0), it reports no page change, so
		// the indicator is set directly on the next line.
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// Pages count from 1 here; position 2 of 5 URLs shows "3/5".
		indicator.setText((position + 1) + "/" + urls.size());
	}
}
