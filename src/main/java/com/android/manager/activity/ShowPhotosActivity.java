/*
 * Lets the user pick up to nine local photos. The MediaStore image paths are loaded into a
 * four-column grid through Universal Image Loader, with rounded corners and a fade-in on first
 * display. Tapping a cell toggles its selection. The total of Bimp.drr plus this screen's
 * selections is capped at nine, and reaching the cap posts a toast through mHandler. "确定" returns
 * the chosen paths to the caller with result code 200.
 */
package com.android.manager.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.Bimp;
import com.android.manager.R;
import com.android.manager.component.MyImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示本地图片 的 Activity
 */
public class ShowPhotosActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView title, ok;
	private ImageView back;
	private GridView photoalbum;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Parallel to dataList: index i in both refers to the same photo.
	 */
	private String[] imageUrls;
	private TextCallback textcallback = null;
	public List<String> listPath = new ArrayList<String>();// 选中的图片
	/**
	 * Counts picks made on this screen only. It is added to Bimp.drr.size() for the nine-photo
	 * cap.
	 */
	private int selectTotal = 0;// 选中图片的数量
	List<MyImageItem> dataList = new ArrayList<MyImageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_all_photo);
		intinView();
	}

	private void intinView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("相册");
		back = (ImageView) findViewById(R.id.title_back);
		ok = (TextView) findViewById(R.id.title_right);
		ok.setText("确定");
		ok.setVisibility(View.VISIBLE);

		ArrayList<String> list = getImgPathList();
		imageUrls = list.toArray(new String[list.size()]);
		for (int i = 0; i < imageUrls.length; i++) {
			imageUrls[i] = "file://" + imageUrls[i];
			MyImageItem mii = new MyImageItem();
			mii.setImagePath(imageUrls[i]);
			dataList.add(mii);
		}

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_default_user_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_user_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_user_img) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
				.build();

		photoalbum = (GridView) findViewById(R.id.all_photo_view);
		photoalbum.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoalbum.setNumColumns(4);
		photoalbum.setGravity(Gravity.CENTER);
		photoalbum.setVerticalSpacing(3);
		photoalbum.setHorizontalSpacing(1);
		photoalbum.setAdapter(new GridAdapter());

		setOnClickListener();
	}

	public void onBackPressed() {
		// Clearing the static set makes photos fade in again on the next visit. This happens only
		// on the system back key, not on the title back button.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right:
			Intent intent = new Intent(ShowPhotosActivity.this,
					HouseEditActivity.class);
			Bundle b = new Bundle();
			// The intent names HouseEditActivity but is never started. It only carries listPath,
			// flag true and isNum 1 back to the caller through setResult.
			b.putSerializable("listPath", (Serializable) listPath);
			b.putSerializable("flag", true);
			b.putSerializable("isNum", 1);
			intent.putExtras(b);
			setResult(200, intent);
			finish();
			break;
		default:
			break;
		}
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Posted by a cell's click listener when a new pick would exceed the cap.
			case 0:
				Toast.makeText(ShowPhotosActivity.this, "最多选择9张图片", 400).show();
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * The listener receives the new selectTotal each time a photo is toggled below the cap.
	 */
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public interface TextCallback {
		public void onListen(int count);
	}

	class GridAdapter extends BaseAdapter {
		/**
		 * One listener is shared by every cell, so the first-display record covers the whole grid.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		public ArrayList<String> photoArr;
		ImageCallback callback = new ImageCallback() {

			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap,
					Object... params) {
				if (imageView != null && bitmap != null) {
					String url = (String) params[0];
					if (url != null && url.equals((String) imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					} else {
						Log.e("", "callback, bmp not match");
					}
				} else {
					Log.e("", "callback, bmp null");
				}
			}
		};
		TextCallback textCallback = new TextCallback() {
			public void onListen(int count) {
			}
		};

		@Override
		public int getCount() {
			// Counts one cell per photo found on the device; an empty query gives an empty grid.
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			photoArr = new ArrayList<String>();
			final ViewHolder holder;
			// A new row inflates its views and caches them in a ViewHolder tag; a recycled row
			// reuses the cached holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_list_image, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.selected = (ImageView) convertView
						.findViewById(R.id.isselected);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_image_grid_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			imageLoader.displayImage(imageUrls[position], holder.image,
					options, animateFirstListener);

			// Selection lives on the MyImageItem rather than the view, so a recycled row is
			// redrawn from the item's state.
			final MyImageItem item = dataList.get(position);

			if (item.isSelected) {
				holder.selected.setImageResource(R.drawable.plugin_camera_choosed);
				holder.text
						.setBackgroundResource(R.drawable.bgd_relatly_line);
			} else {
				holder.selected.setImageResource(-1);
				holder.text.setBackgroundColor(Color.TRANSPARENT);
			}

			// The listener is reset on every bind and captures this position, item and holder. The
			// click therefore acts on the photo the reused row is currently showing.
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: with 6 in Bimp.drr and 2 picked, 8 < 9, so any toggle is allowed.
					// With 3 picked, 9 ≥ 9, so only deselecting works and a new pick raises the
					// toast.
					String path = imageUrls[position];
					// 如果图片总数没达到9 或者，选中的item 再次被点击
					if (Bimp.drr.size() + selectTotal < 9) {
						item.isSelected = !item.isSelected;
						if (item.isSelected) {
							holder.selected
									.setImageResource(R.drawable.plugin_camera_choosed);
							holder.text
									.setBackgroundResource(R.drawable.bgd_relatly_line);
							selectTotal++;
							if (textcallback != null)
								textcallback.onListen(selectTotal);
							listPath.add(path);// 图片的路径
						} else if (!item.isSelected) {
							holder.selected.setImageResource(-1);
							holder.text.setBackgroundColor(Color.TRANSPARENT);
							selectTotal--;
							if (textcallback != null)
								textcallback.onListen(selectTotal);
							listPath.remove(path);
						}
					} else if ((Bimp.drr.size() + selectTotal) >= 9) {
						if (item.isSelected) { // 已经选中的，就去掉选择
							// item.isSelected is true here, so this deselects.
							item.isSelected = !item.isSelected;
							holder.selected.setImageResource(-1);
							holder.text.setBackgroundColor(Color.TRANSPARENT);
							selectTotal--;
							listPath.remove(path);
						} else {// 图片选择总数超过 9，发送消息，给handler 提醒操作
							// Message 0 is handled by mHandler on the main thread, which shows the
							// nine-photo limit toast.
							Message message = Message.obtain(mHandler, 0);
							message.sendToTarget();
						}

					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public ImageView selected;
			public TextView text;
		}
	}

	/**
	 * 得到所有本地图片的地址
	 */
	private ArrayList<String> getImgPathList() {
		ArrayList<String> list = new ArrayList<String>();
		ContentResolver cr = getContentResolver();
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		// Column 1 of the cursor is DATA, the file path, because of the order in the columns
		// array. A null cursor leaves the list empty.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, null);
		if (cursor == null) {
			Log.v("luotext", "cursor");
		} else {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(1));
			}
			cursor.close();
		}
		return list;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so it remembers displayed URIs across instances of this screen until
		 * onBackPressed clears it.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Only the first completed load of a URI fades in, over 50 ms; later binds of
					// the same URI appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 50);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Delivers a loaded bitmap for an ImageView. params[0] is expected to hold the URL, which is
	 * matched against the view's tag.
	 */
	public interface ImageCallback {
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params);
	}
}
