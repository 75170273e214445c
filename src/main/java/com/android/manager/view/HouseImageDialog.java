/*
 * Shows a swipeable gallery of remote images with a row of indicator dots. setList must run before
 * the dialog is first shown, because onCreate builds one dot and one page per URL from that list.
 * The pages are built once, up front, and the inner adapter hands them to the ViewPager. Selecting
 * a page highlights its matching dot, and tapping any page closes the dialog.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.manager.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HouseImageDialog extends Dialog {
	private Context mContext;
	private ViewPager house_image;
	private LinearLayout image_linear;
	private List<View> viewList = new ArrayList<View>();
	private MyAdapter adapter;
	private List<String> list;
	private ImageView[] views;

	public HouseImageDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public void setList(List<String> lists) {
		list = lists;
		// The dot array is sized to match the list, so intView can fill one dot per URL by index.
		views = new ImageView[lists.size()];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_image);
		intView();
	}

	private void intView() {
		house_image = (ViewPager) findViewById(R.id.house_image);
		image_linear = (LinearLayout) findViewById(R.id.image_linear);

		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels, which leaves a 6 px gap between neighbouring dots.
			layout.setMargins(3, 0, 3, 0);
			imageView.setLayoutParams(layout);
			views[i] = imageView;
			// The ViewPager shows page 0 first, so its dot starts highlighted.
			if (i == 0) {
				views[i].setBackgroundResource(R.drawable.icon_point_pre);
			} else {
				views[i].setBackgroundResource(R.drawable.icon_point);
			}
			image_linear.addView(views[i]);

		}
		// The list is cleared so that building the pages again does not append a second copy of
		// every page.
		viewList.clear();
		for (int i = 0; i < list.size(); i++) {
			ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
					R.layout.item_house_image, null);
			ImageView img = (ImageView) viewgroup.findViewById(R.id.img);
			// Picasso loads each URL asynchronously and shows icon_rectangle while the image loads
			// and again if the load fails.
			Picasso.with(mContext).load(list.get(i))
					.placeholder(R.drawable.icon_rectangle)
					.error(R.drawable.icon_rectangle).into(img);

			viewList.add(viewgroup);
		}
		adapter = new MyAdapter();
		house_image.setAdapter(adapter);
		house_image
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						// For example, with three images and page 1 selected, dot 1 gets
						// icon_point_pre and dots 0 and 2 get icon_point.
						for (int i = 0; i < list.size(); i++) {
							if (i == arg0) {
								views[i].setBackgroundResource(R.drawable.icon_point_pre);
							} else {
								views[i].setBackgroundResource(R.drawable.icon_point);
							}
						}

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

	}

	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the page view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// This only detaches the view. The view stays in viewList and is added again when its
			// page comes back into range.
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			viewList.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HouseImageDialog.this.dismiss();
				}
			});

			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	}

	class ViewHodler {
		ImageView imageView;
	}

}
