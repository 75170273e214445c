/*
 * Shows two pull-to-refresh lists of posts, the feed and "my ring", and fills them from the
 * replies that RingModel hands to OnMessageResponse. onCreate asks for the first page of both
 * lists. Pulling down or up starts an AsyncTask that sends a request and then polls shared fields
 * until the parsed reply shows up. Those fields are newItemEntities, the lists' sizes against add,
 * and the isLoadData flag. isLoadData decides whether a first-page reply replaces a list and
 * whether a reply is an appended page. switch_ring_rl_count picks the visible tab, and results
 * from the release screen and from the 400/401 post screen update the lists in place.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.external.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnono.ring.release.activity.RingActivity;
import com.velnono.ring.release.activity.RingModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity describe the deteils of quan
 */
public class RingMainActivity extends Activity implements View.OnClickListener, BusinessResponse{
	private PullToRefreshListView listview;
	private ListItemAdapter listAdapter;
	/** The next page of the feed, and of my ring: empty until a reply gives one. */
	public String downPage = "";
	private String myDownPage = "";
	private ArrayList<ItemEntity> itemEntities =new ArrayList<ItemEntity>();
	/**
	 * The most recently parsed or edited list. OnMessageResponse and activityResultDeal set it,
	 * and both tasks' onPostExecute set it to null, so a pull-down task that is polling waits
	 * until it is non-null again.
	 */
	private ArrayList<ItemEntity> newItemEntities =new ArrayList<ItemEntity>();
	/**
	 * Size snapshot used by the load-more tasks: a change in list size against this value means
	 * the appended page has arrived.
	 */
	private int add;
	/**
	 * True while the last feed reply reported nowPage < totalPages; load-more also needs downPage
	 * to be non-empty.
	 */
	private boolean canLoad=false;
	private boolean myCanLoad=false;
	private RingModel ringModel;
	/**
	 * True from the moment a load-more request is sent until its reply is parsed; while true,
	 * first-page replies append instead of replacing.
	 */
	private boolean isLoadData=false;
	private PullToRefreshListView my_listview ;
	private TextView title_text;
	private  ArrayList<ItemEntity> myItemEntities =new ArrayList<ItemEntity>();
	private ImageView title_back;
	/**
	 * Static tab selector: 0 is the feed list (listview) and 1 is "my ring" (my_listview). Each new
	 * screen starts on the feed.
	 */
	public static int switch_ring_rl_count  = 0;
	private TextView ring_selector_text_1;	
	private RelativeLayout ring_selector_container_1;
	private RelativeLayout switch_ring_rl;
	private ImageView title_release;
	private String SessionId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_activity_main);
		// The field is static, so it keeps its value from an earlier screen; it is reset so the
		// tab state matches the feed list that initData leaves visible.
		switch_ring_rl_count = 0;
		ringModel =new RingModel(this);
		ringModel.addResponseListener(this);
		// Views are bound before any request goes out, because the reply handler uses listview and
		// my_listview.
		initData();
		ringModel.executeRequest("1");
		ringModel.executeRequest("2");

	}

	//初始化
	private void initData() {
		title_text = (TextView) findViewById(R.id.title_text);
		my_listview = (PullToRefreshListView) findViewById(R.id.my_listview);
		// BOTH enables pull-down and pull-up; the task tells them apart with isHeaderShown().
		my_listview.setMode(PullToRefreshBase.Mode.BOTH);
		my_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetMyRingDataTask().execute();
			}
		});
		// Only the feed list is visible at start; ringSelectedAction swaps the visibility of the
		// two lists.
		my_listview.setVisibility(View.GONE);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		ring_selector_container_1 = (RelativeLayout) findViewById(R.id.ring_selector_container_1);
		ring_selector_container_1.setOnClickListener(this);
		ring_selector_text_1 = (TextView) findViewById(R.id.ring_selector_text_1);
		black_rl = (RelativeLayout) findViewById(R.id.black_rl);
		black_rl.setOnClickListener(this);
		switch_ring_rl = (RelativeLayout) findViewById(R.id.switch_ring_rl);
		switch_ring_rl.setOnClickListener(this);
		title_release = (ImageView) findViewById(R.id.title_release);
		title_release.setOnClickListener(this);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
	}

	/**
	 * Background half of a feed pull: a pull-down asks for the first page again, and a pull-up
	 * asks for downPage. Either way it blocks the worker thread, polling every 500 ms up to 20
	 * times, until OnMessageResponse has changed the shared state.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<ItemEntity>> {
		@Override
		protected ArrayList<ItemEntity> doInBackground(Void... Params) {
			try {
				// Waits one second before reading the header state, so the pull gesture has
				// settled.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			if(listview.isHeaderShown()){
				//刚开始加载的时候
				Log.e("ringlog", "执行了下拉操作");
				// Cleared so the coming first-page reply replaces itemEntities rather than
				// appending to it.
				isLoadData =false;
				ringModel.executeRequest("1");
				// Returns as soon as newItemEntities is non-null, so the wait is from 0 to about
				// 10 s; after 20 misses it falls through to null.
				for(int i=0;i<20;i++){
					if(newItemEntities!=null){
						return newItemEntities;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			} else {
				Log.e("ringlog", "执行了上拉操作");
				// A pull-up does nothing unless a next-page URL is known and the last reply said
				// more pages exist.
				if(!downPage.equals("")){
					if(canLoad){
						//加载更多的时候
						//这里需要先判断，加载的这个链接是不是可以请求的状态
						isLoadData =true;
						add =itemEntities.size();
						ringModel.upInfo(downPage);
						// Emptied once requested, so a second pull-up before the reply arrives
						// fails the check above and returns null.
						downPage="";

						// Load-more has finished once the list size differs from add, the size
						// recorded before the request. If the size never changes within about 10
						// seconds, the task returns null and only the refresh indicator stops.
						for(int i=0;i<20;i++){
							if(itemEntities.size()!=add){
								add =itemEntities.size();
								return itemEntities;
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<ItemEntity> item) {
			// A null result (a timeout, or nothing to load) skips straight to stopping the refresh
			// indicator.
			if (item!=null) {
				listAdapter=new ListItemAdapter(RingMainActivity.this, item);
				listAdapter.notifyDataSetChanged();
				// Reset so the next pull-down waits for a new reply instead of returning this list
				// at once.
				newItemEntities =null;
				super.onPostExecute(item);
			}
			// Runs in every case so the pull indicator never stays spinning.
			listview.onRefreshComplete();
		}
	}
	@Override
	public void onClick(View v) {
		// The release button opens RingActivity with request code 200, and onActivityResult
		// reloads both lists when it answers 201.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.switch_ring_rl:
			ringSelector();
			break;
		case R.id.title_release:
			Intent it = new Intent(this,RingActivity.class);
			it.putExtra("SessionId", SessionId);
			startActivityForResult(it, 200);
			break;
		case R.id.black_rl:
			black_rl.setClickable(false);
			black_rl.setVisibility(View.GONE);
			break;
		case R.id.ring_selector_container_1:
			// Flips the tab between 0 and 1, and the new value picks the list to show.
			if(switch_ring_rl_count==0){
				switch_ring_rl_count =1;
				ringSelectedAction(switch_ring_rl_count);
			}else{
				switch_ring_rl_count =0;
				ringSelectedAction(switch_ring_rl_count);
			}
			// The overlay opened by ringSelector is hidden after a choice.
			black_rl.setClickable(false);
			black_rl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the chosen list with an adapter over the list already held, then asks for its first
	 * page again so the reply rebuilds it with fresh rows.
	 */
	private void ringSelectedAction(int selectedRing) {                                  
		switch (selectedRing) {
		case 0:
			title_text.setText("圈子动态");
			my_listview.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			listAdapter = new ListItemAdapter(this, itemEntities);
			listview.setAdapter(listAdapter);
			ringModel.executeRequest("1");
			break;
		case 1:
			title_text.setText("我的圈子");
			listview.setVisibility(View.GONE);
			my_listview.setVisibility(View.VISIBLE);
			listAdapter = new ListItemAdapter(this, myItemEntities);
			my_listview.setAdapter(listAdapter);
			ringModel.executeRequest("2");
			break;

		default:
			break;
		}
	}

	/**
	 * The same pull logic as GetDataTask, but for my_listview, myDownPage, myCanLoad and
	 * myItemEntities. It shares newItemEntities, add and isLoadData with the feed task.
	 */
	private class GetMyRingDataTask extends AsyncTask<Void, Void, ArrayList<ItemEntity>> {
		@Override
		protected ArrayList<ItemEntity> doInBackground(Void... Params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// Header shown means a pull-down: reload the first page; otherwise it is a pull-up
			// that loads the next page.
			if(my_listview.isHeaderShown()){
				//刚开始加载的时候
				Log.e("ringlog", "执行了下拉操作");
				isLoadData =false;
				ringModel.executeRequest("2");
				for(int i=0;i<20;i++){
					if(newItemEntities!=null){
						return newItemEntities;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			} else {
				Log.e("ringlog", "执行了上拉操作");
				// Load-more needs a stored next-page URL and myCanLoad true; otherwise the task
				// returns null.
				if(!myDownPage.equals("")){
					if(myCanLoad){
						//加载更多的时候
						//这里需要先判断，加载的这个链接是不是可以请求的状态
						isLoadData =true;
						add =myItemEntities.size();
						ringModel.upInfo(myDownPage);
						// Emptied once requested, so a repeated pull-up before the reply returns
						// null.
						myDownPage="";

						for(int i=0;i<20;i++){
							// Compares against the size recorded before the request.
							if(myItemEntities.size()!=add){
								add =myItemEntities.size();
								return myItemEntities;
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<ItemEntity> item) {
			// A null result only stops the indicator; otherwise newItemEntities is reset so the
			// next pull-down waits for a new reply.
			if (item!=null) {
				listAdapter=new ListItemAdapter(RingMainActivity.this, item);
				listAdapter.notifyDataSetChanged();
				newItemEntities =null;
				super.onPostExecute(item);
			}
			my_listview.onRefreshComplete();
		}
	}

	private RelativeLayout black_rl;
	/**
	 * Parses one RingModel reply. Replies whose URL ends with the getBbs path are first pages;
	 * others are load-more pages, handled only while isLoadData is set. Each row of entities.data
	 * becomes an ItemEntity.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith("/m/user/getBbs")){
			// entities.source "1" marks the feed; any other value, including a missing one, goes
			// to my ring.
			if(jo.optJSONObject("entities").optString("source").equals("1")){
				downPage = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optString("downPage_url");
				int nowPage = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optInt("nowPage");
				int totalPages = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optInt("totalPages");
				// For example, nowPage 3 of totalPages 3 gives false and page 1 of 3 gives true;
				// missing fields read as 0, and 0 >= 0 gives false.
				if(nowPage>=totalPages){
					canLoad=false;
				}else{
					canLoad=true;
				}
				Log.e("ringlog", "刷新的时候走了初始化方法");
				// A first-page reply that arrives while a load-more is pending is appended to the
				// current list instead of replacing it.
				if(!isLoadData){
					itemEntities = new ArrayList<ItemEntity>();
				}
				for(int i=0;i<jo.optJSONObject("entities").optJSONArray("data").length();i++){

					String name = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("nickname");
					String content =jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("content");
					// The avatar path from the reply is appended to a fixed base address to form
					// the image URL; the images below are built the same way.
					String head ="http://203.0.113.10/app/web/"+jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("headthumbpic");
					// timestamps is read as seconds since the epoch and turned into a relative-age
					// label.
					String createtime = getStandardDate(jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("timestamps"));
					String support = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("support");
					String isSupport = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("isSupport");
					String replyno = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("replyno");
					String selfReply = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("selfReply");
					String bbsId = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("id");
					// Every row is tagged with its reply's source.
					String mark = jo.optJSONObject("entities").optString("source");


					ArrayList<String> photoArr = new ArrayList<String>();
					// Each entry of the post's images array adds one picture URL, in order.
					for(int j =0;j<jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optJSONArray("images").length();j++){
						String photoUrl = "http://203.0.113.10/app/web/"+jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optJSONArray("images").optJSONObject(j).optString("imagefile");
						Log.e("图片链接", "photoUrl="+photoUrl);
						photoArr.add(photoUrl);
					}


					ItemEntity entity = new ItemEntity(head,name,content,bbsId,support,isSupport,replyno,selfReply,photoArr,createtime,mark);

					itemEntities.add(entity);
				}
				// Records the list's size; a load-more records it again before its request.
				add =itemEntities.size();

				// Publishing the list lets a polling pull-down task return it.
				newItemEntities=itemEntities;
				// The rebuilt list gets a new adapter on the ListView inside the pull-to-refresh
				// wrapper, and is registered for a context menu.
				ListView mlist = listview.getRefreshableView();
				registerForContextMenu(mlist);
				listAdapter=new ListItemAdapter(this, itemEntities);
				mlist.setAdapter(listAdapter);
			}else{
				//我的圈子的解析如同下面
				myDownPage = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optString("downPage_url");
				// Same rule as canLoad in one comparison: page 2 of 5 gives true, page 5 of 5
				// gives false.
				myCanLoad = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optInt("nowPage")
						< jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optInt("totalPages");
				// Replaced only when no load-more is pending, as for the feed.
				if(!isLoadData){
					myItemEntities = new ArrayList<ItemEntity>();
				}
				for(int i=0;i<jo.optJSONObject("entities").optJSONArray("data").length();i++){
					String name = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("nickname");
					String content =jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("content");
					String head ="http://203.0.113.10/app/web/"+jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("headthumbpic");
					String createtime = getStandardDate(jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("timestamps"));
					String support = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("support");
					String isSupport = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("isSupport");
					String replyno = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("replyno");
					String selfReply = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("selfReply");
					String bbsId = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("id");
					String mark = jo.optJSONObject("entities").optString("source");

					//获取图片数组链接
					ArrayList<String> photoArr = new ArrayList<String>();
					for(int j =0;j<jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optJSONArray("images").length();j++){
						String photoUrl = "http://203.0.113.10/app/web/"+jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optJSONArray("images").optJSONObject(j).optString("imagefile");
						photoArr.add(photoUrl);
					}
					ItemEntity entity = new ItemEntity(head,name,content,bbsId,support,isSupport,replyno,selfReply,photoArr,createtime,mark);
					myItemEntities.add(entity);
				}
				add =myItemEntities.size();

				// Publishes my ring's list for a waiting GetMyRingDataTask.
				newItemEntities =myItemEntities;
				ListView mlist = my_listview.getRefreshableView();
				registerForContextMenu(mlist);
				listAdapter=new ListItemAdapter(this, myItemEntities);
				mlist.setAdapter(listAdapter);
			}
		}
		// The only other replies are the pages that a load-more asked for: its next-page URL is
		// cleared once asked for, so isLoadData tells them. entities.source tells the feed's pages
		// ("1") from my ring's, and the rows join that list.
		if(isLoadData && !url.endsWith("/m/user/getBbs")){
			// The paging fields of a load-more reply update only the list named by source.
			boolean mine = !jo.optJSONObject("entities").optString("source").equals("1");
			String nextPage = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optString("downPage_url");
			Log.e("ringlog", "分页中的分页网址"+nextPage);

			int nowPage = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optInt("nowPage");
			int totalPages = jo.optJSONObject("entities").optJSONObject("page").optJSONObject("data").optInt("totalPages");
			if(mine){
				myDownPage = nextPage;
				myCanLoad = nowPage<totalPages;
			}else{
				downPage = nextPage;
				if(nowPage>=totalPages){
					canLoad=false;
				}else{
					canLoad=true;
				}
			}
			// Rows are appended to the existing list, so both the size check in the load-more
			// tasks and add see the growth.
			for(int i=0;i<jo.optJSONObject("entities").optJSONArray("data").length();i++){

				String name = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("nickname");
				String content =jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("content");
				String head ="http://203.0.113.10/app/web/"+jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("headthumbpic");
				String createtime = getStandardDate(jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("timestamps"));
				String support = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("support");
				String isSupport = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("isSupport");
				String replyno = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("replyno");
				String selfReply = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("selfReply");
				String bbsId = jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optString("id");
				String mark = jo.optJSONObject("entities").optString("source");


				ArrayList<String> photoArr = new ArrayList<String>();
				Log.e("ringlog", "没有add方法前的大小"+itemEntities.size());
				for(int j =0;j<jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optJSONArray("images").length();j++){
					String photoUrl = "http://203.0.113.10/app/web/"+jo.optJSONObject("entities").optJSONArray("data").getJSONObject(i).optJSONArray("images").optJSONObject(j).optString("imagefile");
					photoArr.add(photoUrl);
				}


				ItemEntity entity = new ItemEntity(head,name,content,bbsId,support,isSupport,replyno,selfReply,photoArr,createtime,mark);
				(mine ? myItemEntities : itemEntities).add(entity);
			}
			Log.e("ringlog", "itemEntities的大小经过刷新后的是"+itemEntities.size());
			// The list's adapter holds that list: it is told of the appended rows.
			((ListItemAdapter) (mine ? my_listview : listview).getRefreshableView().getAdapter()).notifyDataSetChanged();
			// The load-more is over: the next first-page response, whatever asked for it, replaces its
			// list.
			isLoadData =false;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the tab-chooser overlay when it is showing, and the key is consumed;
		// otherwise the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(black_rl.getVisibility()==View.VISIBLE){
				black_rl.setClickable(false);
				black_rl.setVisibility(View.GONE);
				return true;
			}else{
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 201 from the release screen means a post was added: both first pages are asked
		// for again.
		if(requestCode == 200 && resultCode == 201){
			ringModel.executeRequest("1");
			ringModel.executeRequest("2");
		}
		// Post-screen results: "deleted" takes priority; otherwise a non-zero commented or liked
		// count means the counters changed.
		if(requestCode==400 && resultCode==401){
			if(data !=null){
				if(data.getBooleanExtra("deleted", false)){
					activityResultDeleted(data);
				}else if(data.getIntExtra("commented", 0) !=0 || data.getIntExtra("liked", 0) != 0){
					activityResultDeal(data);
				}
			}
		}
	}
	/**
	 * Finds the post by bbsId in the visible tab's list, applies the comment and like deltas,
	 * rebinds the adapter and scrolls near the post.
	 */
	private void activityResultDeal(Intent data) {
		String bbsId =data.getStringExtra("bbsId");
		// An empty id keeps the equals calls below from failing on null.
		if(bbsId==null){
			bbsId = "";
		}
		int comment_count = data.getIntExtra("commented", 0);
		int like_count = data.getIntExtra("liked", 0);
		ListView mlist = null;
		switch (switch_ring_rl_count) {
		case 0:
			newItemEntities = itemEntities;
			mlist = listview.getRefreshableView();
			break;
		case 1:
			newItemEntities = myItemEntities;
			mlist =my_listview.getRefreshableView();
			break;

		default:
			break;
		}
		int position = 0;
		if(mlist !=null){
			for(int i=0;i<newItemEntities.size();i++){
				if(bbsId.equals(newItemEntities.get(i).getBbsId())){
					position = i;
					// A positive comment delta marks the post as commented; a like delta of +1
					// marks it liked and -1 unmarks it.
					if(comment_count > 0 && !newItemEntities.get(i).isCommented()){
						newItemEntities.get(i).setCommented(true);
					}
					if(like_count > 0 && !newItemEntities.get(i).isLiked()){
						newItemEntities.get(i).setLiked(true);
					}else if(like_count < 0 && newItemEntities.get(i).isLiked()){
						newItemEntities.get(i).setLiked(false);
					}
					// The counters are numeric strings: replyno "4" with comment_count 1 becomes
					// "5", and support "10" with like_count -1 becomes "9". A string that is not
					// numeric throws NumberFormatException.
					newItemEntities.get(i).setReplyno(String.valueOf(Integer.parseInt(newItemEntities.get(i).getReplyno())+comment_count));
					newItemEntities.get(i).setSupport(String.valueOf(Integer.parseInt(newItemEntities.get(i).getSupport())+like_count));
					break;
				}
			}
			registerForContextMenu(mlist);
			listAdapter = new ListItemAdapter(this, newItemEntities);
			mlist.setAdapter(listAdapter);
			// Scrolls to the row after the match when there is one: a match at 3 of 10 rows
			// selects 4, and a match at the last index 9 stays at 9. With no match, position stays
			// 0 and becomes 1 when the list has more than one row.
			if(position + 1 < newItemEntities.size()){
				position += 1;
			}
			mlist.setSelection(position);
		}
	}
	private void activityResultDeleted(Intent data) {
		// onPostExecute sets the current list to null after each refresh: the shown tab's list
		// then stands in. Does nothing when that list is empty.
		if(newItemEntities==null){
			newItemEntities = switch_ring_rl_count==0 ? itemEntities : myItemEntities;
		}
		// Only the first post with a matching id is removed from this list.
		if(newItemEntities!=null && newItemEntities.size()>0){
			String bbsId =data.getStringExtra("bbsId");
			if(bbsId==null){
				bbsId = "";
			}
			for(int i = 0;i<newItemEntities.size();i++){
				if(bbsId.equals(newItemEntities.get(i).getBbsId())){
					newItemEntities.remove(i);
					break;
				}
			}
			ListView mlist = null;
			// Removes the post from the visible tab's own list as well, then redraws that list.
			switch (switch_ring_rl_count) {
			case 0:
				for(int i = 0;i<itemEntities.size();i++){
					if(bbsId.equals(itemEntities.get(i).getBbsId())){
						itemEntities.remove(i);
						break;
					}
				}
				mlist = listview.getRefreshableView();
				newItemEntities = itemEntities;
				break;
			case 1:
				for(int i = 0;i<myItemEntities.size();i++){
					if(bbsId.equals(myItemEntities.get(i).getBbsId())){
						myItemEntities.remove(i);
						break;
					}
				}
				mlist =my_listview.getRefreshableView();
				newItemEntities = myItemEntities;
				break;

			default:
				break;
			}

			// The tab value can only be 0 or 1 here, which sets mlist; the null check covers any
			// other value.
			if(mlist !=null){
				registerForContextMenu(mlist);
				listAdapter = new ListItemAdapter(this, newItemEntities);
				mlist.setAdapter(listAdapter);
			}
		}
	}
	/**
	 * The label names the other tab, the one that a tap on the chooser switches to, before the
	 * overlay fades in.
	 */
	private void ringSelector() {
		switch (switch_ring_rl_count) {
		case 0:
			ring_selector_text_1.setText("我的圈子");
			break;
		case 1:
			ring_selector_text_1.setText("圈子动态");
			break;
		default:
			break;
		}
		// The overlay fades from transparent to opaque over 500 ms, once, and setFillAfter(false)
		// leaves it at its normal look afterwards.
		AlphaAnimation alph = new AlphaAnimation(0, 1);
		alph.setDuration(500);
		alph.setRepeatCount(0);
		alph.setFillAfter(false);
		black_rl.setAnimation(alph);
		// Made clickable so a tap on the overlay hides it through onClick.
		black_rl.setClickable(true);
		black_rl.setVisibility(View.VISIBLE);
	}
	/**
	 * Turns a seconds-since-epoch string into an age label in days, hours, minutes or seconds with
	 * a "before" suffix, or a just-now label. Long.parseLong throws on an empty or non-numeric
	 * string.
	 */
	public String getStandardDate(String timeStr) {
		StringBuffer sb = new StringBuffer();
		long t = Long.parseLong(timeStr);
		long time = System.currentTimeMillis() - (t * 1000);
		// time / 1000 is integer division, so mill is whole seconds rounded down. The other three
		// divide by a float last and round up: 90,000 ms gives mill 90, minute ceil(1.5) = 2, hour
		// 1, day 1, so the minutes branch yields "2分钟前".
		long mill = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
		// Each unit is used only when it exceeds 1. For example, 3,000 ms gives mill 3 with
		// minute, hour and day all at 1, so the seconds branch is chosen. Under 2,000 ms, mill is
		// at most 1 and the just-now text is returned.
		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			// Rounding up can give 24 hours while day is still 1: 23.5 h gives hour 24 and day
			// ceil(0.98) = 1, so the label shows one day.
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			// 59.5 minutes rounds up to 60 while hour is still 1, so the label shows one hour; at
			// 60 seconds it shows one minute in the same way.
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append(mill + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		// Every label except the just-now text gets the "before" suffix.
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}
}
