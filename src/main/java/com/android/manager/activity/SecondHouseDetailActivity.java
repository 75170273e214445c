/*
 * Shows the detail page of one second-hand house chosen by the intent extras, together with a map,
 * a photo banner and agent contact actions. onCreate starts the map SDK, inflates the layout and
 * binds views, and each onResume asks SecondHandHouseModel for the house. The reply reaches
 * OnMessageResponse, which fills the text, centres the map with a marker and starts a reverse
 * geocode. It also builds the photo lists and hands them to the banner through the Handler. When
 * the geocode returns it stores a street and city, and only after that does the navigation button
 * open the Baidu Maps app. The fields shared between these steps are detail, headUrls and infos,
 * originName and originCity.
 */
package com.android.manager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.android.manager.model.SecondHandHouseModel;
import com.android.manager.protocol.ADInfo;
import com.android.manager.protocol.HouseDetail;
import com.android.manager.util.JSONUtil;
import com.android.manager.view.HouseImageDialog;
import com.android.manager.view.ImageCycleView;
import com.android.manager.view.banner.BannerViewPicasso;
import com.android.manager.view.banner.CircleFlowIndicatorPicasso;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.external.androidquery.callback.AjaxStatus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing BusinessResponse lets the model deliver its replies to OnMessageResponse.
 */
@SuppressLint("NewApi")
public class SecondHouseDetailActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	/**
	 * Read from the "houseId" extra and sent to the model on every onResume.
	 */
	private int houseId;
	/**
	 * Read from the "amount" extra; both extras must be present as Integers, or unboxing the null
	 * result throws in onCreate.
	 */
	private int amount;
	/**
	 * Besides loading the detail, the model's house object supplies the agent phone, avatar and
	 * name used below.
	 */
	private SecondHandHouseModel handHouseModel;
	private TextView title_text,village_introduce;
	private TextView house_name,payment_type;
	private TextView house_price,house_one_price,house_floor,house_type,house_area;
	private TextView house_direction,house_decoration,house_age,house_style,house_location,house_describe;
	private TextView house_introduce;
	private RelativeLayout relat_layout;
	
	private ImageView title_back;
	private ScrollView scrollView;
	private ImageView navigation,phone;
	private BannerViewPicasso bannerView;
	private CircleFlowIndicatorPicasso viewIndicator;
	private WebImageView img;
	private TextView  name;
	private ADInfo adInfo;
	/**
	 * Set by the latest successful reply; it is read by initMap and by the navigation intent.
	 */
	private HouseDetail detail;
	Marker marker;
	//百度地图
	private MapView mMapView;
	private BaiduMap mMap;
	/**
	 * Street and city from the reverse geocode; they stay null until the callback runs, and the
	 * navigation tap checks the city for null.
	 */
	private String originName;
	private String originCity;
	boolean isFirstIn = true;
	MapFragment mMapFragment;
	/**
	 * Created on first use, shared by later replies and destroyed in onDestroy.
	 */
	private GeoCoder mSoder;
	
	/**
	 * headUrls and infos are filled in the same loop with the same URLs, so they always have the
	 * same size and order.
	 */
	private List<String> headUrls = new ArrayList<String>();

	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * The Handler is built on the main thread, so banner setup runs there; any message with a what
	 * value other than 1 does nothing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				bannerView.setBannerImageViewUrl(SecondHouseDetailActivity.this, infos);
				bannerView.setFlowIndicator(viewIndicator);
				// Banner slides advance automatically every 2000 ms.
				bannerView.setTimeSpan(2000);
		    	bannerView.startAutoFlowTimer();
		    	bannerView.setOnItemClickListener(new BannerViewPicasso.OnItemClickListener() {
		            public void OnItemClick(View imageView, int pos) {
		            	// A tap on any banner item opens the full-screen dialog with the whole
		            	// photo list; the tapped position is not passed on.
		            	HouseImageDialog dialog1 = new HouseImageDialog(SecondHouseDetailActivity.this,R.style.Dialog_Fullscreen);
		    			dialog1.setList(headUrls);
		    			dialog1.show();
		            }
		        });
				break;
			}
		};
	};
	/**
	 * 监听图片的点击事件
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
    	
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			HouseImageDialog dialog = new HouseImageDialog(SecondHouseDetailActivity.this,R.style.Dialog_Fullscreen);
			dialog.setList(headUrls);
			dialog.show();
		}
		
		// Loads the URL with Picasso and shows the default user icon while loading and on failure.
		public void displayImage(String imageURL, ImageView imageView) {
			Picasso.with(SecondHouseDetailActivity.this)
			.load(imageURL)
			.placeholder(R.drawable.icon_default_user_img)
			.error(R.drawable.icon_default_user_img)
			.into(imageView);
			
		}
    };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is started before setContentView because the layout holds a MapFragment,
		// which needs the SDK ready when it is created.
		SDKInitializer.initialize(getApplicationContext()); 
		// 设置contentView
		setContentView(R.layout.activity_hand_house_sell);
		
		handHouseModel = new SecondHandHouseModel(this);
		// Registering here routes every reply from the model to OnMessageResponse.
		handHouseModel.addResponseListener(this);
		
		houseId = (Integer) getIntent().getSerializableExtra("houseId");
		amount = (Integer) getIntent().getSerializableExtra("amount");
		intView();
	}
	
	private void intView(){
		//初始化控件
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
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
		house_describe = (TextView) findViewById(R.id.house_describe);
		house_introduce = (TextView) findViewById(R.id.house_introduce);
		village_introduce = (TextView) findViewById(R.id.village_introduce);
		relat_layout = (RelativeLayout) findViewById(R.id.relat_layout);
		navigation = (ImageView) findViewById(R.id.house_detail_navi);
		//经纪人控件
		img = (WebImageView) findViewById(R.id.home_manager_img);
		name = (TextView) findViewById(R.id.agent_name);
		phone = (ImageView) findViewById(R.id.phone_img);
		
		mMapFragment  = (MapFragment) getFragmentManager().findFragmentById(R.id.house_detail_fragment);
		bannerView = (BannerViewPicasso) findViewById(R.id.banner_view);
    	viewIndicator = (CircleFlowIndicatorPicasso) findViewById(R.id.view_indecator);
		scrollView = (ScrollView) findViewById(R.id.house_detail_body);
		// Any touch on the page lets the parents of the map intercept again; returning false keeps
		// normal scrolling working.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mMapFragment.getMapView().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		setOnClickListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, so the page reloads each time it becomes visible
		// again.
		handHouseModel.houseDetailMethod(houseId);
	}
	private void setOnClickListener(){
		title_back.setOnClickListener(this);
		phone.setOnClickListener(this);
		navigation.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSoder != null) {
			mSoder.destroy();
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		Log.w("pux", "jo:"+ jo.toString());
		// Only status 200 is handled, and any other status leaves the screen unchanged.
		if(jo.optInt("status") == 200) {
			JSONObject jsonObject = jo.optJSONObject("entities"); 
			detail = new HouseDetail();
			detail.fromJson(jsonObject);
			// The text and map are set before the photos are parsed. For example, a reply with two
			// mainpic entries yields two URLs and posts message 1, while an empty array hides the
			// banner area.
			initData(detail);
			initMap();
			JSONArray jsonArray = jsonObject.optJSONArray("mainpic");
			// Each resume refetches, so the photos of the last reply are dropped first.
			headUrls.clear();
			infos.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObject = jsonArray.optJSONObject(i);
				String path = jObject.optString("imagepath");
				// Each full URL is made by putting the server's web root in front of the path
				// returned by JSONUtil.getImagePath.
				headUrls.add("http://203.0.113.10/house/web/"+JSONUtil.getImagePath(path));
				adInfo = new ADInfo();
				adInfo.setUrl("http://203.0.113.10/house/web/"+JSONUtil.getImagePath(path));
				infos.add(adInfo);
			}
			if (headUrls.size() != 0) {
				// Posting the message defers banner setup to a later pass of the main message
				// loop.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}else {
				relat_layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		case R.id.phone_img://打电话
		{
    		// ACTION_CALL dials at once without showing the dialer and needs the CALL_PHONE
    		// permission; the number comes from the model's house.
    		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+handHouseModel.house.getPhone()));
    		startActivity(intent);
		}
    		break;
		case R.id.house_detail_navi://开启导航
			// Until the reverse geocode has answered, originCity is null and the tap does nothing.
			if (null != originCity) {
				Intent intent;
				try {
					// Intent.getIntent parses this intent: URI into an explicit intent for the map
					// app, with the house coordinates as origin, the geocoded street as
					// destination and driving mode. A malformed URI throws and is caught below.
					intent = Intent.getIntent("intent://map/direction?" + 
							"origin=latlng:" + detail.getLat()+","+detail.getLng()+"|name:出发地"+ 
							"&destination="+originName+
							"&mode=driving"+ 
							"&region="+originCity+
							"&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"); 
					// The app counts as installed when its private data directory exists on disk.
					if (isInstallByread("com.baidu.BaiduMap")) {
						startActivity(intent); //启动调用
					}else {
						Toast.makeText(this,"没有安装百度地图客户端",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) { 
					e.printStackTrace();
				}
			}
			break;
		}
	}
	private void initData(HouseDetail detail){
		if (amount == 0) {
			title_text.setText(detail.getName());
			house_name.setText(detail.getName());
		}else {
			title_text.setText(detail.getName());
			house_name.setText(detail.getName());
			
		}
		house_price.setText(detail.getPrice());
		house_one_price.setText(detail.getUnit());
		house_floor.setText(detail.getFloor());
		house_type.setText(detail.getApartmentId());
		// The area value is shown with a square-metre sign appended.
		house_area.setText(detail.getAcreage()+"㎡");
		house_direction.setText(detail.getOrientation());
		house_decoration.setText(detail.getDecorationId());
		house_age.setText(detail.getAge());
		house_style.setText(detail.getPropertyType());
		// When the payment method is the literal text "null" or empty, a fixed placeholder is
		// shown instead.
		if (detail.getPaymethod().equals("null") || detail.getPaymethod().equals("")) {
			payment_type.setText("暂无");
		}else {
			payment_type.setText(detail.getPaymethod());
		}
		house_location.setText(detail.getLocationInfo());
		house_describe.setText(detail.getHouseDesc());
		house_introduce.setText(detail.getHouseIntro());
		village_introduce.setText(detail.getAreaIntro());
		// The agent avatar uses the same URL prefix as the photos and falls back to the default
		// icon.
		Picasso.with(this)
		.load("http://203.0.113.10/house/web/"+JSONUtil.getImagePath(handHouseModel.house.getHeadthumbpic()))
		.placeholder(R.drawable.icon_default_user_img)
		.error(R.drawable.icon_default_user_img)
		.into(img);
		name.setText(handHouseModel.house.getName());
	}
	
	/**
	 * Centres the map on the house at zoom level 17 and hides the zoom and scale controls.
	 */
	private void initMap(){
		
		LatLng cenpt = new LatLng(detail.getLat(),detail.getLng());
		//定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(cenpt)
		.zoom(17)
		.build();
		//定义mMapView的状态
		mMapView = mMapFragment.getMapView();
		mMap = mMapFragment.getBaiduMap();
		mMapView.showZoomControls(false);//是否显示缩放按钮
		mMapView.showScaleControl(false);//是否显示比例尺控件
		mMapView.setClickable(false);
		// While a finger is down on the map, the ScrollView is blocked from taking the gesture, so
		// dragging moves the map. ACTION_UP releases that block and page scrolling resumes.
		mMap .setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				}else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
			}
		});
		//定义mMap状态
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mMap.setMapStatus(msu);
		//定义markerOption,用于在地图是上添加marker
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.icon_gcoding);
		// The marker icon is made by rendering an ImageView that holds the drawable.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(imageView);
		OverlayOptions olo = new MarkerOptions().position(cenpt).icon(bitmap);
		// Each resume refetches, so the marker of the last reply is taken off first.
		mMap.clear();
		marker = (Marker) mMap.addOverlay(olo);
		bitmap.recycle();
		//获取地理编码
		geoCoder(cenpt);
	}
	//地理代码转地址
	public void geoCoder(LatLng center){
		// The result only arrives asynchronously; originName and originCity stay null until
		// onGetReverseGeoCodeResult runs. One coder serves every reply and goes with the screen.
		if (mSoder == null) {
			mSoder = GeoCoder.newInstance();
		}
		ReverseGeoCodeOption geoCodeOption = new ReverseGeoCodeOption();
		geoCodeOption.location(center);
		mSoder.reverseGeoCode(geoCodeOption);
		// Each call sets a new listener on the shared coder, replacing the one from an earlier
		// reply.
		mSoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				
			}
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseResult) {
				// The street becomes the navigation destination name and the city becomes its
				// region.
				originName = reverseResult.getAddressDetail().street;
				originCity = reverseResult.getAddressDetail().city;
			}
		});
	}
	private boolean isInstallByread(String packageName) { 
		return new File("/data/data/" + packageName).exists(); 
	}
}
