/*
 * A ViewPager whose pages are ImageViews loaded by Picasso from a list of ADInfo URLs.
 * setBannerImageViewUrl builds the pages and the adapter. setFlowIndicator sizes the dots from
 * those pages and keeps them in step with swipes. setTimeSpan followed by startAutoFlowTimer
 * starts a self-reposting runnable that turns the pages, and detaching from the window stops it.
 */
package com.android.manager.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.manager.R;
import com.android.manager.protocol.ADInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures loaded with Picasso: one page per picture, turning to the next every time
 * span once the timer is started, telling its indicator which page shows and its listener which
 * picture was tapped.
 */
public class BannerViewPicasso extends ViewPager {

	public interface OnItemClickListener {
		void OnItemClick(View imageView, int pos);
	}

	private final List<ImageView> pages = new ArrayList<ImageView>();
	private OnItemClickListener listener;
	private long timeSpan;

	/**
	 * Moves one page on and reposts itself, so once started it loops until its callbacks are
	 * removed. The modulo wraps the last page back to the first; with 3 pages, page 2 goes to 0.
	 */
	private final Runnable flow = new Runnable() {
		@Override
		public void run() {
			setCurrentItem((getCurrentItem() + 1) % pages.size());
			postDelayed(this, timeSpan);
		}
	};

	public BannerViewPicasso(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerImageViewUrl(Context context, List<ADInfo> infos) {
		// Clearing first lets a later call replace the pictures instead of appending to them.
		pages.clear();
		for (int i = 0; i < infos.size(); i++) {
			// Each click listener captures its own copy of the index, so a tap reports the
			// position of the picture that was tapped.
			final int pos = i;
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.with(context).load(infos.get(i).getUrl()).placeholder(R.drawable.icon_rectangle)
					.error(R.drawable.icon_rectangle).into(image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnItemClick(v, pos);
					}
				}
			});
			pages.add(image);
		}
		// A new adapter on every call makes the pager rebuild its pages from the refilled list.
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are kept in the list and reused rather than created here. destroyItem
				// removes a page from the container, so the same view can be added again when the
				// user swipes back.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setFlowIndicator(final CircleFlowIndicatorPicasso indicator) {
		// The count is read from pages at the time of this call, so call this after
		// setBannerImageViewUrl.
		indicator.setCount(pages.size());
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setCurrent(position);
			}
		});
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		// Removing any pending run first means a repeated start restarts the wait instead of
		// running two loops at once.
		removeCallbacks(flow);
		postDelayed(flow, timeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop so it does not keep posting page turns once the view is off screen.
		removeCallbacks(flow);
		super.onDetachedFromWindow();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
