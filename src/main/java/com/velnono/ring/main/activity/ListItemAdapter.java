/*
 * Binds post entries (ItemEntity) to recycled list rows and wires each row's controls to screens
 * and server actions. A row shows the author, text, time, reply and like counts, avatar and an
 * image grid. Tapping the report icon opens a report screen for other users' posts, or a delete
 * dialog for the user's own posts; deletion finishes in OnMessageResponse using the index saved at
 * confirm time. Likes go through RingModel.somePraise, and the row changes only inside its
 * callback. Tapping the comment area stores a static MyCallBack that bumps the reply count when
 * something later runs it.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.android.manager.util.DisplayUtil;
import com.android.manager.view.deleteRingDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.release.activity.RingModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListItemAdapter extends BaseAdapter implements BusinessResponse {

	private deleteRingDialog dialog;
	int comment_count=0;
	int like_count=0;
	int count=1;
	private String selfNickname = "";

	/**
	 * Index of the row whose delete request is in flight, or -1 when none; a second confirm before
	 * the reply arrives overwrites it.
	 */
	private int deletePosition = -1;

	private Context mContext;
	public ArrayList<ItemEntity> items;
	RingModel ringModel;

	/**
	 * Static, so each comment-area tap replaces the previously stored callback across all rows and
	 * adapters.
	 */
	public static MyCallBack myCallBack;

	/**
	 * The caller's list is kept by reference, so removals here also change it. The adapter
	 * registers itself with its own RingModel so delete replies reach OnMessageResponse.
	 */
	public ListItemAdapter(Context ctx, ArrayList<ItemEntity> items) {
		mContext = ctx;
		this.items = items;
		ringModel = new RingModel(mContext);
		ringModel.addResponseListener(this);
		SharedPreferences preferences = ctx.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Nickname of the signed-in user from the "user" preferences, compared with each post's
		// title to decide ownership.
		selfNickname = preferences.getString("nickname", "");
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Inflates a row and caches its child views once; recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.ring_item_list, null);
			holder.iv_avatar = (WebImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
			holder.ring_report = (ImageView) convertView.findViewById(R.id.ring_report);
			holder.item_main_rl= (RelativeLayout) convertView.findViewById(R.id.item_main_rl);
			holder.mywallet_integral1= (RelativeLayout) convertView.findViewById(R.id.mywallet_integral1);
			holder.mywallet_voucher1= (RelativeLayout) convertView.findViewById(R.id.mywallet_voucher1);
			holder.ring_comment_iv = (ImageView) convertView.findViewById(R.id.ring_comment_iv);
			holder.ring_like_iv = (ImageView) convertView.findViewById(R.id.ring_like_iv);
			holder.ring_time_tv = (TextView) convertView.findViewById(R.id.ring_time_tv);
			holder.mywallet_integral_text_tv= (TextView) convertView.findViewById(R.id.mywallet_integral_text_tv);
			holder.mywallet_voucher_text_tv= (TextView) convertView.findViewById(R.id.mywallet_voucher_text_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ItemEntity itemEntity = items.get(position);

		// A post counts as the user's own when its title equals the stored nickname; own posts get
		// a delete icon instead of a report icon.
		if(selfNickname.equals(itemEntity.getTitle())){
			holder.ring_report.setBackgroundResource(R.drawable.ring_delete_tv);
		} else{
			holder.ring_report.setBackgroundResource(R.drawable.ring_report);
		}

		holder.tv_title.setText(itemEntity.getTitle());

		// Content text is hidden for null or empty content, so the row collapses.
		if (itemEntity.getContent() != null && itemEntity.getContent().length() > 0) {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(itemEntity.getContent());
		} else {
			holder.tv_content.setVisibility(View.GONE);
		}

		if (itemEntity.isLiked()){
			holder.ring_like_iv.setBackgroundResource(R.drawable.ring_like_red);
		} else {
			holder.ring_like_iv.setBackgroundResource(R.drawable.ring_like);
		}

		if (itemEntity.isCommented()){
			holder.ring_comment_iv.setBackgroundResource(R.drawable.ring_comment_red);
		} else {
			holder.ring_comment_iv.setBackgroundResource(R.drawable.ring_comment);
		}

		holder.ring_time_tv.setText(itemEntity.getTime());


		// Reply and like counts are kept as strings and parsed with Integer.parseInt in the click
		// handlers, so a non-numeric value throws when clicked.
		holder.mywallet_integral_text_tv.setText(itemEntity.getReplyno());
		holder.mywallet_voucher_text_tv.setText(itemEntity.getSupport());

		// Listeners are set again on every bind because rows are recycled and must act on the
		// current position's item.
		holder.item_main_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the all-comments screen with request code 400; the reply count is passed
				// as an int, but the like count stays a string.
				Intent intent = new Intent(mContext,RingAllCommentsActivity.class);
				intent.putExtra("bbsId",items.get(position).getBbsId());
				intent.putExtra("comments",Integer.parseInt(itemEntity.getReplyno()));
				intent.putExtra("support",itemEntity.getSupport());
				intent.putExtra("Liked",itemEntity.isLiked());
				intent.putExtra("Commented",itemEntity.isCommented());
				((Activity)mContext).startActivityForResult(intent, 400);
			}
		});
		holder.ring_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selfNickname.equals(itemEntity.getTitle())) {
					Intent intent = new Intent(mContext, RingReportActivity.class);
					intent.putExtra("bbsId", items.get(position).getBbsId());
					((Activity) mContext).startActivity(intent);
				}else {
					// Deletion is sent only after the user confirms in the dialog; the position is
					// saved so the reply can remove the right row.
					dialog=new deleteRingDialog(mContext,items.get(position).getBbsId());
					dialog.setDeleteRingClickListener(new deleteRingDialog.DeleteRingClickListener() {
						@Override
						public void click() {
							deletePosition=position;
							ringModel.ringdelete(items.get(position).getBbsId());
						}
					});
					dialog.show();
				}

			}
		});

		// Final copies so the callbacks below can update this entry and the holder after the
		// click.
		final ItemEntity entity=itemEntity;
		final ViewHolder itemHolder=holder;
		holder.mywallet_integral1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ring_comments_activity.class);
				intent.putExtra("bbsId",items.get(position).getBbsId());
				((Activity) mContext).startActivity(intent);
				// Nothing is incremented here; the count changes only when doCallBack runs. The
				// first run marks the post commented, and each run adds one, e.g. "4" becomes "5".
				myCallBack=new MyCallBack(new ClickCallBack() {
					@Override
					public void clickCallBack() {
							if (!entity.isCommented()) {
								itemHolder.ring_comment_iv.setBackgroundResource(R.drawable.ring_comment_red);
								entity.setCommented(true);
							}
							entity.setReplyno("" + (Integer.parseInt(entity.getReplyno()) + 1));
							itemHolder.mywallet_integral_text_tv.setText(entity.getReplyno());
					}
				});

			}
		});

		holder.mywallet_voucher1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Sends "1" to like or "-1" to unlike. In the callback the entry and icon flip,
				// and the count moves by one, e.g. "7" to "8" and back to "7".
				if (!entity.isLiked()){
					String bbsId = items.get(position).getBbsId();
					ringModel.somePraise(bbsId, "1", new LikeClickCallBack() {
						@Override
						public void callback(String bbsId, String support) {
							itemHolder.ring_like_iv.setBackgroundResource(R.drawable.ring_like_red);
							entity.setLiked(true);
							entity.setSupport("" + (Integer.parseInt(entity.getSupport()) + 1));
							itemHolder.mywallet_voucher_text_tv.setText(entity.getSupport());
						}

					});
				} else{
					String bbsId = items.get(position).getBbsId();
					ringModel.somePraise(bbsId, "-1", new LikeClickCallBack() {
						@Override
						public void callback(String bbsId, String support) {
							entity.setLiked(false);
							itemHolder.ring_like_iv.setBackgroundResource(R.drawable.ring_like);
							entity.setSupport("" + (Integer.parseInt(entity.getSupport()) - 1));
							itemHolder.mywallet_voucher_text_tv.setText(entity.getSupport());
						}
					});
				}
			}
		});
		// 设置头像
		int itemWidth =(int) ((DisplayUtil.getWindowWidth(mContext)) / 7.5);
		Picasso
				.with(mContext)
				.load(itemEntity.getAvatar())
				.placeholder(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night)
				.error(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night)
				.centerCrop().resize(itemWidth,itemWidth).into(holder.iv_avatar);
		ArrayList<String> imageUrls = itemEntity.getImageUrls();
		// Rows without images hide the grid; rows with images get a new grid adapter and a
		// transparent selector so taps show no highlight.
		if (imageUrls == null || imageUrls.size() == 0) {
			count++;
			holder.gridview.setVisibility(View.GONE);
		} else {
			holder.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			holder.gridview.setVisibility(View.VISIBLE);
			holder.gridview.setAdapter(new NoScrollGridAdapter(mContext, imageUrls));
		}
		// The inner position is the tapped image's index in the grid, not the row position.
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {	
				imageBrower(position, imageUrls);
			}
		});
		return convertView;
	}
	
	/**
	 * Opens the image pager with the whole URL list, starting at the tapped index.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is inflated.
	 */
	class ViewHolder {
		private WebImageView iv_avatar;
		private TextView tv_title;
		private ImageView ring_report;
		private TextView tv_content;
		private NoScrollGridView gridview;
		private RelativeLayout item_main_rl,mywallet_integral1,mywallet_voucher1;
		private ImageView ring_comment_iv,ring_like_iv;
		private TextView ring_time_tv,mywallet_integral_text_tv,mywallet_voucher_text_tv;

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the delete endpoint is handled. The row is removed only when status is "200" and
		// the message contains the success text; otherwise the list is left unchanged.
		if (url.endsWith("m/user/toDelMyTopic")){
			if (jo.optString("status").equals("200")) {
				if (jo.optString("msg").contains("操作成功")) {
					// Removes the row saved at confirm time, refreshes the list, then clears the
					// pending index.
					items.remove(deletePosition);
					notifyDataSetInvalidated();
					notifyDataSetChanged();
					deletePosition = -1;
				}
			}
		}
	}

//	点赞回调
	public interface LikeClickCallBack {
		/**
		 * Called by RingModel after a like or unlike request; the handlers here ignore both
		 * arguments.
		 */
		void callback(String bbsId, String support);
	}
}
