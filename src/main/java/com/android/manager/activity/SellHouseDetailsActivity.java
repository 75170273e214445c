/*
 * Shows the full details of one sold house, with an auto-scrolling header gallery. onResume starts
 * a thread that waits one second and then posts message 3 to the handler, which asks
 * HouseManageModel for the house. OnMessageResponse fills the text views and the agent block, then
 * posts message 1 if there are header image URLs. Message 1 binds the gallery and starts
 * LooperThread, which posts message 2 every five seconds to advance the pager. onDestroy raises
 * the thread's stop flag. The buttons open other screens keyed by houseId or by the loaded house.
 */
package com.android.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.android.manager.adapter.TitleAdapter;
import com.android.manager.animations.DepthPageTransformer;
import com.android.manager.model.HouseManageModel;
import com.android.manager.protocol.AllHouse;
import com.android.manager.util.JSONUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已售出的房源详情
 */
public class SellHouseDetailsActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private ImageView back;
	private TextView title, house_name, house_introduce, village_introduce,
			house_price, house_one_price, house_floor, house_type,
			house_area, house_direction, house_decoration, house_age,
			house_style, payment_type, house_location, next_name,
			next_type, next_phone, next_time, btn_check_more;
	private WebImageView imageView;
	private Button edit_house_detail, dial_phone, install_house_state;
	private HouseManageModel manageModel;
	private int houseId;
	private AllHouse allHouse;
	private LinearLayout agent_dital_linear;// 负责人
	private TextView none_data;
	private ViewPager pager;
	private TitleAdapter titleAdapter;
	private RelativeLayout relat_layout;
	/**
	 * Cleared by the onResume thread after its first request, so later resumes do not fetch the
	 * house again.
	 */
	boolean isFirstIn = true;
	private List<String> headUrls;
	/**
	 * Created once in onCreate and started at most once, by message 1. A Thread object cannot be
	 * restarted after it ends.
	 */
	private LooperThread looperThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_house_details);
		// The caller must supply an Integer "houseId" extra; unboxing a missing value throws.
		houseId = (Integer) getIntent().getSerializableExtra("houseId");
		manageModel = new HouseManageModel(this);
		manageModel.addResponseListener(this);
		looperThread = new LooperThread();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wait runs off the main thread. The request itself is made by posting message 3, so
		// it is issued from the handler on the main thread.
		new Thread() {
			public void run() {
				if (isFirstIn) {
					int i = 1;
					// With i starting at 1, the loop runs once and gives a single 1000 ms sleep.
					// Each extra unit of i adds another second of delay.
					while (i > 0) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						i--;
					}
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
					isFirstIn = false;
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutDown only sets the flag. The thread sees it after its current five-second sleep
		// ends, so one more message 2 can be posted after this point.
		looperThread.shutDown();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		back = (ImageView) findViewById(R.id.title_back);

		house_name = (TextView) findViewById(R.id.house_name);
		house_price = (TextView) findViewById(R.id.house_price);
		house_one_price = (TextView) findViewById(R.id.house_one_price);
		house_floor = (TextView) findViewById(R.id.house_floor);
		house_type = (TextView) findViewById(R.id.house_type);
		house_area = (TextView) findViewById(R.id.house_area);
		house_direction = (TextView) findViewById(R.id.house_direction);
		house_decoration = (TextView) findViewById(R.id.house_decoration);
		house_age = (TextView) findViewById(R.id.house_age);
		house_style = (TextView) findViewById(R.id.house_style);
		payment_type = (TextView) findViewById(R.id.payment_type);
		house_location = (TextView) findViewById(R.id.house_location);

		imageView = (WebImageView) findViewById(R.id.home_manager_img);
		
		next_name = (TextView) findViewById(R.id.next_name);
		next_type= (TextView) findViewById(R.id.next_type);
		next_phone= (TextView) findViewById(R.id.next_phone);
		next_time= (TextView) findViewById(R.id.next_time);
		btn_check_more = (TextView) findViewById(R.id.btn_check_more);

		house_introduce = (TextView) findViewById(R.id.house_introduce);
		village_introduce = (TextView) findViewById(R.id.village_introduce);
		dial_phone = (Button) findViewById(R.id.dial_phone);
		edit_house_detail = (Button) findViewById(R.id.edit_house_detail);
		install_house_state = (Button) findViewById(R.id.install_house_state);
		none_data = (TextView) findViewById(R.id.none_data);
		agent_dital_linear = (LinearLayout) findViewById(R.id.agent_dital_linear);

		// 图片滚动
		relat_layout = (RelativeLayout) findViewById(R.id.relat_layout);
		pager = (ViewPager) findViewById(R.id.house_detail_outter_gallery);
		// Each page change is animated by DepthPageTransformer. Passing true draws pages in
		// reverse order, as that transformer needs.
		pager.setClickable(false);
		pager.setPageTransformer(true, new DepthPageTransformer());
		// Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller, so each page
		// change animates over that scroller's duration. If the field cannot be found or set, the
		// exception is swallowed and the pager keeps its default scroller.
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(
					SellHouseDetailsActivity.this,
					new AccelerateDecelerateInterpolator());
			mField.set(pager, mScroller);
		} catch (Exception e) {
		}
		titleAdapter = new TitleAdapter(SellHouseDetailsActivity.this);
		setOnClickListener();
	}

	/**
	 * Forces every scroll to use mDuration, 1000 ms unless changed with setmDuration. Any duration
	 * passed in by the caller is ignored.
	 */
	class FixedSpeedScroller extends Scroller {
		private int mDuration = 1000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// The requested duration is dropped in favour of mDuration.
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setmDuration(int time) {
			mDuration = time;
		}

		public int getmDuration() {
			return mDuration;
		}
	}

	/**
	 * Created during construction on the main thread, so messages from the background threads are
	 * handled on the UI thread. Message 1 binds the gallery, message 2 advances one page, and
	 * message 3 requests the house.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 binds the header images; auto-scrolling starts only with two or more
			// images, and only once, as a thread object may start only once.
			case 1:
				int size = headUrls.size();
				if (size == 0)
					break;
				titleAdapter.bindData(headUrls);
				pager.setAdapter(titleAdapter);
				if (headUrls.size() > 1 && looperThread.getState() == Thread.State.NEW)
					looperThread.start();
				break;
			case 2:
				// Auto-advance needs three or more images. With exactly two, the looper thread
				// runs but the pager never moves on its own.
				if (headUrls.size() >= 3) {
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
				break;
			case 3:
				// The reply comes back through OnMessageResponse.
				manageModel.getSellHouseList(houseId);
				break;
			}
		}
	};

	/**
	 * 滚动不间断
	 */
	private class LooperThread extends Thread {
		/**
		 * Written by shutDown on the main thread and read in run. Both accesses hold this thread
		 * object's monitor, so the write is seen by the loop.
		 */
		private boolean isShutdown = false;

		@Override
		public void run() {
			// Each pass sleeps five seconds, checks the flag, then posts message 2. Any exception,
			// including an interrupted sleep, is logged and the loop continues; only the flag ends
			// it.
			while (true) {
				try {
					Thread.sleep(5000);
					synchronized (this) {
						if (isShutdown) {
							Log.d("mao", "thread shutdown when activity is destroyed");
							break;
						}
					}
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				} catch (Exception e) {
					Log.d("mao", "thread error " + e.getMessage());
				}
			}
		}

		public void shutDown() {
			synchronized (this) {
				isShutdown = true;
			}
		}
	};

	/**
	 * All five controls share this activity's onClick, which dispatches on the view id.
	 */
	private void setOnClickListener() {
		back.setOnClickListener(this);
		dial_phone.setOnClickListener(this);
		edit_house_detail.setOnClickListener(this);
		install_house_state.setOnClickListener(this);
		btn_check_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_check_more:
			Intent intent2 = new Intent(SellHouseDetailsActivity.this,
					HouseTrendsActivity.class);
			bundle = new Bundle();
			// houseId is passed under the same key and type that this activity reads from its own
			// intent.
			bundle.putSerializable("houseId", houseId);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.dial_phone:// 拨打电话
			// ACTION_CALL dials at once without a confirmation screen, which requires the
			// CALL_PHONE permission. The number is the agent's phone from the latest model reply.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ manageModel.preson.getPhone()));
			startActivity(intent);
			break;
		case R.id.edit_house_detail:
			Intent intent3 = new Intent(SellHouseDetailsActivity.this,
					HouseEditActivity.class);
			bundle = new Bundle();
			// allHouse is set only by OnMessageResponse, so before the first reply arrives this
			// puts null. The flag is passed as false.
			bundle.putSerializable("allHouse", allHouse);
			bundle.putSerializable("flag", false);
			intent3.putExtras(bundle);
			startActivity(intent3);
			break;
		case R.id.install_house_state:
			Intent intent4 = new Intent(SellHouseDetailsActivity.this,
					InstallHouseStatusActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("houseId", houseId);
			intent4.putExtras(bundle);
			startActivity(intent4);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The field is replaced on every reply. A null house leaves all views as they were and
		// posts no gallery message.
		allHouse = manageModel.house;
		if (allHouse != null) {
			title.setText(allHouse.getName());
			house_name.setText(allHouse.getName());
			house_price.setText(allHouse.getPrice());
			house_one_price.setText(allHouse.getUnit());
			house_floor.setText(allHouse.getFloor());
			house_type.setText(allHouse.getApartmentId());
			house_area.setText(allHouse.getAcreage() + "m²");
			house_direction.setText(allHouse.getOrientation());
			house_decoration.setText(allHouse.getDecorationId());
			house_age.setText(allHouse.getAge());
			house_style.setText(allHouse.getPropertyType());
			payment_type.setText(allHouse.getPaymethod());
			house_location.setText(allHouse.getLocationInfo());
			house_introduce.setText(allHouse.getHouseIntro());
			village_introduce.setText(allHouse.getAreaIntro());

			// A missing head thumbnail hides the agent block and shows the none_data text instead.
			if (manageModel.preson.getHeadthumbpic() == null) {
				none_data.setVisibility(View.VISIBLE);
				agent_dital_linear.setVisibility(View.GONE);
			} else {
				agent_dital_linear.setVisibility(View.VISIBLE);
				
				imageView.setImageWithURL(this,"http://203.0.113.10/app/web/"+ JSONUtil.getImagePath(manageModel.preson.getHeadthumbpic()));
				
				next_name.setText(manageModel.preson.getNickname());
				next_type.setText(manageModel.preson.getStatus());
				// Masks the middle of the phone number. For "12345678901" this gives "123" + "***"
				// + "901". The number needs at least 11 characters, or substring throws.
				next_phone.setText(manageModel.preson.getPhone().substring(0, 3)
						+ "***"
						+ manageModel.preson.getPhone().substring(8, 11));
				// Keeps the first 10 characters of the creation time and needs at least that many.
				next_time.setText(manageModel.preson.getCreatetime().substring(0, 10));
			}

			// Binding is posted as message 1 rather than done inline, so it runs in the handler
			// like the other gallery steps. With no URLs the whole gallery layout is hidden.
			headUrls = manageModel.headUrls;
			if (headUrls.size() != 0) {
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}else{
				relat_layout.setVisibility(View.GONE);
			}
		}
	}
}
