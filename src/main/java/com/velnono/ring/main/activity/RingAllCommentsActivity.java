/*
 * Shows one post and its comments, and lets the user comment on it, like it, report it or delete
 * it. The post id comes from the launching Intent's "bbsId" extra. onCreate asks RingModel for the
 * post detail and wires the buttons. Every server reply comes back through OnMessageResponse,
 * which picks its branch by the URL suffix: the detail reply fills the views, the like reply
 * updates the like state and the delete reply closes the screen. The fields like, like_count and
 * comment_count are shared by the click handlers and the replies. They go back to the caller
 * through setActivityResult on back or after a delete.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.android.manager.protocol.BbsDetailData;
import com.android.manager.util.DisplayUtil;
import com.android.manager.view.WholeListView;
import com.android.manager.view.deleteRingDialog;
import com.android.manager.view.deleteRingDialog.DeleteRingClickListener;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.release.activity.RingActivity;
import com.velnono.ring.release.activity.RingModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RingAllCommentsActivity extends Activity implements
		BusinessResponse {
	ImageView title_back,title_release;// 返回
	RelativeLayout mywallet_integral1, mywallet_voucher1;
	WholeListView ring_lv;
	/**
	 * Goes from 0 to 1 at most once, the first time the comment callback runs, and is sent to the
	 * caller as "commented".
	 */
	int comment_count=0;
	/**
	 * 1 when the current user likes the post and -1 when not; 0 only until the first detail reply
	 * sets it.
	 */
	int like=0;
	/**
	 * Net change in likes during this visit: +1 for each successful like and -1 for each
	 * successful unlike, so liking and then unliking gives 0.
	 */
	int like_count=0;
	TextView mywallet_integral_text_tv, mywallet_voucher_text_tv,ring_time_tv;
	WebImageView iv_avatar;
	TextView tv_title,  tv_content;
	ImageView ring_comment_iv, ring_like_iv;
	ImageView ring_report;
	RingInfo ringInfo;
	ArrayList<RingInfo> list;
	RingModel ringModel;
	public String bbsId;
	GridView gridview;

	private BbsDetailData bbsDetailData;
	private String SessionId;
	private String selfNickname;
	private String ringNickname;
	/**
	 * Static so another screen can reach it without a reference to this activity; each tap on the
	 * comment button replaces it.
	 */
	public static MyCallBack myCallBack;// 回调

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_all_comments_activity);
		// Empty string when no nickname is stored; compared with the post author to choose between
		// delete and report.
		SharedPreferences preferences = this.getSharedPreferences("user", MODE_PRIVATE);
		selfNickname = preferences.getString("nickname", "");
		// The launching Intent must carry extras, since b is used without a null check.
		Bundle b = this.getIntent().getExtras();
		bbsId = b.getString("bbsId");
		ringModel = new RingModel(RingAllCommentsActivity.this);
		// The listener is registered before the request so that the reply reaches
		// OnMessageResponse.
		ringModel.addResponseListener(this);
		// Asynchronous: bbsDetailData stays null until the reply arrives, so the guarded click
		// handlers below ignore taps until then.
		ringModel.ringInfo(bbsId);
		list = new ArrayList<RingInfo>();
		tv_title=(TextView) findViewById(R.id.tv_title);
		ring_time_tv = (TextView) findViewById(R.id.ring_time_tv);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_avatar=(WebImageView) findViewById(R.id.iv_avatar);
		gridview=(GridView) findViewById(R.id.gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ring_report = (ImageView) findViewById(R.id.ring_report);
		title_release=(ImageView) findViewById(R.id.title_release);
		title_release.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RingAllCommentsActivity.this,RingActivity.class);
				intent.putExtra("SessionId", SessionId);
				startActivity(intent);
			}
		});

		mywallet_integral_text_tv = (TextView) findViewById(R.id.mywallet_integral_text_tv);// 评论数
		mywallet_voucher_text_tv = (TextView) findViewById(R.id.mywallet_voucher_text_tv);// 赞数
		ring_lv = (WholeListView) findViewById(R.id.ring_lv);// 评论列表
		mywallet_integral1 = (RelativeLayout) findViewById(R.id.mywallet_integral1);// 评论按钮
		mywallet_voucher1 = (RelativeLayout) findViewById(R.id.mywallet_voucher1);// 赞按钮
		ring_comment_iv = (ImageView) findViewById(R.id.ring_comment_iv);// 评论图片
		ring_like_iv = (ImageView) findViewById(R.id.ring_like_iv);// 赞图片
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reports deleted as false, with the counts gathered so far.
				setActivityResult(getIntent().getExtras().getString("bbsId"),false,comment_count,like_count);
				finish();
			}
		});
		ring_report.setOnClickListener(new OnClickListener() { //ring_report---自己是删除  他人是举报

			@Override
			public void onClick(View v) {
				// The author of the post gets a confirmation dialog whose click sends the delete
				// request; success comes back as the toDelMyTopic reply. Anyone else is sent to
				// the report screen with the same post id.
				if (bbsDetailData != null) {
					//判断是否是自己的帖子
					if(!selfNickname.equals(bbsDetailData.getNickname())){
						String bbsId = RingAllCommentsActivity.this.getIntent().getExtras().getString("bbsId");
						Intent in = new Intent(RingAllCommentsActivity.this, RingReportActivity.class);
						in.putExtra("bbsId", bbsId);
						startActivity(in);
					}else{
						deleteRingDialog dialog = new deleteRingDialog(RingAllCommentsActivity.this,getIntent().getExtras().getString("bbsId"));
						dialog.setDeleteRingClickListener(new DeleteRingClickListener() {
							@Override
							public void click() {
								//调用删除接口
								ringModel.ringdelete(getIntent().getExtras().getString("bbsId"));
							}
						});
						dialog.show();
					}
				}
			}
		});

		mywallet_integral1.setOnClickListener(new OnClickListener() {// 写评论

			@Override
			public void onClick(View v) {
				if (bbsDetailData != null) {
					Intent intent = new Intent(RingAllCommentsActivity.this,ring_comments_activity.class);
					intent.putExtra("bbsId", getIntent().getExtras().getString("bbsId"));
					intent.putExtra("from", "RingAllCommentsActivity");
					startActivity(intent);
                    // Set after the comment screen is started. When it is invoked, the detail is
                    // reloaded so the new comment shows in the list and in the count.
                    myCallBack = new MyCallBack(new ClickCallBack(){
						
						@Override
						public void clickCallBack() {
							ringModel.ringInfo(bbsId);
							// Only the first comment changes the icon and the count, so several
							// comments still report 1.
							if (comment_count == 0) {
								ring_comment_iv.setBackgroundResource(R.drawable.ring_comment_red);
								comment_count = comment_count + 1;
							}
						}
					});
				}
			}

		});
		
		
		
		mywallet_voucher1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bbsDetailData != null) {
					// The state is flipped before the request so the toSaveSupport reply knows
					// which way it went. For example, like 1 sends "-1" (unlike) and leaves like
					// at -1.
					if(like!=1){
						like = 1;
						ringModel.somePraise(getIntent().getExtras().getString("bbsId"), "1");
					}else{
						like=-1;
						ringModel.somePraise(getIntent().getExtras().getString("bbsId"), "-1");
					}
				}

			}
		});
	}
	/**
	 * The caller reads result code 401 with the extras "bbsId", "deleted", "commented" and
	 * "liked".
	 */
	private void setActivityResult(String id,boolean deleted,int comment,int like) {
		Intent result = new Intent();
		result.putExtra("bbsId", id);
		result.putExtra("deleted", deleted);
		result.putExtra("commented", comment);
		result.putExtra("liked", like);
		setResult(401, result);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sets the result before the default handling closes the activity, so back gives the
			// same data as the title back button.
			setActivityResult(getIntent().getExtras().getString("bbsId"),false,comment_count,like_count);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		// Every post field is read from entities.topic[0]. The opt calls return null when a key is
		// missing, so the chained call needs that path to exist.
		if (url.endsWith("m/user/getBbsDetail")) {
			bbsDetailData=new BbsDetailData();
			ringNickname = jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("nickname");
			bbsDetailData.setNickname(ringNickname);//发布者
			// The server returns relative paths, which are put after a fixed base URL. Image files
			// below are handled the same way.
			bbsDetailData.setHeadthumbpic("http://203.0.113.10/portal/web/" + jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("headthumbpic"));
			bbsDetailData.setCreatetime(jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("createtime"));
			bbsDetailData.setContent(jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("content"));
			bbsDetailData.setReplyno(jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("replyno"));
			bbsDetailData.setSupport(jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("support"));
			bbsDetailData.setIsSupport(jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("isSupport"));
            bbsDetailData.setSelfReply(jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).optString("selfReply"));
            ArrayList<String> photoArr = new ArrayList<String>();
			// getJSONArray throws JSONException when "images" is absent, and the exception leaves
			// this method.
			JSONArray imgs = jo.optJSONObject("entities").optJSONArray("topic").optJSONObject(0).getJSONArray("images");
			if (null != imgs && imgs.length() > 0) {
				for (int j = 0; j < imgs.length(); j++) {
					String photoUrl = "http://203.0.113.10/portal/web/"+imgs.optJSONObject(j).optString("imagefile");
					photoArr.add(photoUrl);
				}
			}
			bbsDetailData.setImages(photoArr);
			tv_title.setText(ringNickname);
			// The same author comparison as the click handler, so the icon matches the action a
			// tap will take.
			if(selfNickname.equals(ringNickname)){
				ring_report.setBackgroundResource(R.drawable.ring_delete_tv);
			}else {
				ring_report.setBackgroundResource(R.drawable.ring_report);
			}
			ring_time_tv.setText(bbsDetailData.getCreatetime());
			if (bbsDetailData.getContent() != null && bbsDetailData.getContent().length() > 0) {
				tv_content.setVisibility(View.VISIBLE);
				tv_content.setText(bbsDetailData.getContent());
			} else {
				tv_content.setVisibility(View.GONE);
			}
			mywallet_integral_text_tv.setText(bbsDetailData.getReplyno());
			mywallet_voucher_text_tv.setText(bbsDetailData.getSupport());
			
			// The avatar is a square one sixth of the window width; a window 1080 px wide gives
			// 180 px.
			int size =  DisplayUtil.getWindowWidth(this) / 6;
			Picasso.with(this).load(bbsDetailData.getHeadthumbpic()).placeholder(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night).error(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night).centerCrop().resize(size, size).into(iv_avatar);
			
			// Tapping image n opens the pager at index n over the full list of URLs.
			if(bbsDetailData.getImages().size()>0){
				gridview.setVisibility(View.VISIBLE);
				gridview.setAdapter(new NoScrollGridAdapter(this, bbsDetailData.getImages()));
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						imageBrower(position, bbsDetailData.getImages());
					}
				});
			}
			else{
				gridview.setVisibility(View.GONE);
			}
			
			// Cleared and given a new adapter on each detail reply, so a reload after commenting
			// replaces the rows instead of adding them again.
			list.clear();
			// One RingInfo for each object in entities.reply.data, holding its nickname, content,
			// createtime and headthumbpic.
			for (int i = 0; i < jo.optJSONObject("entities").optJSONObject("reply").optJSONArray("data").length(); i++) {
				ringInfo = new RingInfo();
				ringInfo.setName(jo.optJSONObject("entities").optJSONObject("reply").optJSONArray("data").optJSONObject(i).
						optString("nickname"));//评论列表的name
				ringInfo.setContent(jo.optJSONObject("entities").optJSONObject("reply").optJSONArray("data").optJSONObject(i).
						optString("content"));//评论列表的content
				ringInfo.setTime(jo.optJSONObject("entities").optJSONObject("reply").optJSONArray("data").optJSONObject(i).
						optString("createtime"));//评论列表的时间
				ringInfo.setPhoto(jo.optJSONObject("entities").optJSONObject("reply").optJSONArray("data").optJSONObject(i).
						optString("headthumbpic"));//评论列表的图片
				list.add(ringInfo);
			}
			ring_lv.setAdapter(new RingInfoAdapter(list, RingAllCommentsActivity.this));
			//此处代码是判断当前用户是否有点赞 评论 
			String isSupport = bbsDetailData.getIsSupport();
            String selfReply = bbsDetailData.getSelfReply();
            try{
                // optString gives "" when the key is missing, and "" makes parseInt throw; the
                // catch then leaves the icon as it was. Both "" and "null" give no change, and "2"
                // turns the icon red.
                if (null!=selfReply && !"null".equals(selfReply) && Integer.parseInt(selfReply)>0){
                    ring_comment_iv.setBackgroundResource(R.drawable.ring_comment_red);
                }
                else{
                    ring_comment_iv.setBackgroundResource(R.drawable.ring_comment);
                }
            }
            catch (NumberFormatException ex){
                ex.printStackTrace();
            }
			// Only "1" counts as liked; any other value, empty included, sets like to -1 so the
			// next tap sends a like.
			if (null != isSupport && "1".equals(isSupport)){
				like = 1;
				ring_like_iv.setBackgroundResource(R.drawable.ring_like_red);
			}else {
				like=-1;
				ring_like_iv.setBackgroundResource(R.drawable.ring_like);
			}
		}
		// 赞
		if (url.endsWith("m/user/toSaveSupport")) {
			if (jo.optString("status").equals("200")) {
				// like was already flipped in the click handler, so -1 here means an unlike
				// succeeded and 1 means a like succeeded.
				switch (like) {
				case -1:
					ring_like_iv.setBackgroundResource(R.drawable.ring_like);
					like_count=like_count-1;
					break;
				case 1:
					ring_like_iv.setBackgroundResource(R.drawable.ring_like_red);
					like_count=like_count+1;
					break;
				}
				// The shown count moves by like. For example, support "5" with like 1 becomes "6".
				// parseInt throws if support is not numeric.
				bbsDetailData.setSupport(String.valueOf(like + Integer.parseInt(bbsDetailData.getSupport())));
				mywallet_voucher_text_tv.setText(bbsDetailData.getSupport());
			} 
		}
		if(url.endsWith("m/user/toDelMyTopic")) {
			// Needs status "200" and a msg that contains the success text. Only then is the result
			// sent with deleted true and the screen closed.
			if(jo.optString("status").equals("200")&& jo.optString("msg").contains("操作成功")) {
					setActivityResult(this.getIntent().getExtras().getString("bbsId"),true,comment_count,like_count);
					finish();
			}
		}
	}

	/**
	 * Opens the image pager with every URL of the post and the tapped index.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(RingAllCommentsActivity.this,ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

}
