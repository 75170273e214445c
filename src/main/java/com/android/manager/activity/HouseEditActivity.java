/*
 * Lets the user edit an existing house listing that arrives in the intent as an AllHouse, then
 * sends the changes with HouseManageModel.upInfo. setView fills the form's texts from that
 * listing, and HouseManageModel and HouseCityModel load the option lists. OnMessageResponse and
 * the drop-down clicks turn those lists into the text lists that showSpinner displays. A pick in a
 * drop-down stores the matching numeric id in a field, using the drop-down position as an index
 * into the same model list, so display order and model order must stay in step. Pictures come from
 * the camera or the album through onActivityResult, which fills imgList for the grid and files for
 * the upload.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.MyActivityInterface;
import com.android.manager.R;
import com.android.manager.adapter.HandPublishAdapter;
import com.android.manager.component.SpinnerHolder;
import com.android.manager.component.SpinnerHolder.SpinnerHolderListener;
import com.android.manager.model.HouseCityModel;
import com.android.manager.model.HouseManageModel;
import com.android.manager.protocol.AllHouse;
import com.external.androidquery.callback.AjaxStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功   能：房源 编辑
 */
public class HouseEditActivity extends BaseActivity implements OnClickListener, BusinessResponse{
	//房源标题
	private TextView title ;
	/**
	 * Submit button: its click runs the completeness check and then upInfo.
	 */
	private TextView title_right;	// 头部发布  按钮  
	private ImageView back;			// 头部返回  按钮
	
	//省   市  区   户型	   朝向   装修  类型   付款
	private RelativeLayout area_province_layout ,area_city_layout ,area_district_layout,house_units_layout,house_direction_layout,house_decoration_layout,
					house_type_layout,house_payment_layout,image_relat;
	
	/**
	 * Text views that show each choice; their placeholder texts are also read back in onClick to
	 * tell whether a province or city has been chosen.
	 */
	private TextView area_province,area_city,area_district,house_units,house_direction,house_decoration,house_type,house_payment,
					village_name,cost_money,house_widespread,house_age,entry_describe;
	/**
	 * Replaced by a new adapter each time the handler runs, built over the current imgList.
	 */
	private HandPublishAdapter publishAdapter;
	
	private SharedPreferences shared;
	/**
	 * City id read from the "userInfo" preferences; used for both option requests and sent with
	 * the edit. Submit is refused while it is 0.
	 */
	private int cityId;
	
	public GridView noScrollgridview;
	
	/**
	 * Inflated layout kept so the picture popup can be anchored to the bottom of the whole screen.
	 */
	private View parentView;
	private AllHouse allHouse;
	
	/**
	 * Drop-down window of the current showSpinner call; its item listener dismisses it after a
	 * pick.
	 */
	private PopupWindow window;
	private LinearLayout ll_popup;
	/**
	 * Holder of the current drop-down list; the item listener reads the picked text from
	 * holder.getData().
	 */
	private SpinnerHolder holder;
	private HouseManageModel  manageModel;
	private HouseCityModel cityModel;
	private MyActivityInterface inter;
	
	private SharedPreferences.Editor editor;
	private LinearLayout phone_linear;
	/**
	 * Drop-down kinds, passed to SpinnerHolder.setType, kept in filterTYPE and switched on by both
	 * item listeners.
	 */
	public static final int TYPE_AREA_PROVINCE = 0;
	public static final int TYPE_AREA_CITY = 1;
	public static final int TYPE_AREA_DISTRICT = 2;
	public static final int TYPE_AREA_UNITS = 3;
	public static final int TYPE_AREA_DIRECTION = 4;
    public static final int TYPE_AREA_DECORATION = 5;
	public static final int TYPE_AREA_TYPE = 6;
	public static final int TYPE_AREA_PAYMENT = 7;
	
	/**
	 * Texts shown in the drop-downs. Province, city and district lists are rebuilt from cityModel
	 * on each click; the others are only appended to when the condition response arrives.
	 */
	List<String> provinceList = new ArrayList<String>();
	List<String> cityList = new ArrayList<String>();
	List<String> districtLists = new ArrayList<String>();	
	List<String> unitsList = new ArrayList<String>();
	List<String> directionList = new ArrayList<String>();
	List<String> decorationList = new ArrayList<String>();
	List<String> typeList = new ArrayList<String>();
	List<String> paymentList = new ArrayList<String>();
	
	/**
	 * Kind of the drop-down last opened. The item listener reads it at click time, so it must be
	 * set before the window is shown.
	 */
	private int filterTYPE = 0;
	/**
	 * The ids below start at 0, meaning not chosen. setView fills only the texts, so every
	 * drop-down must be picked again before submit is accepted.
	 */
	private int province; //省份ID
	private int city; //城市ID 
	private int doorModel ; //门 型
	private int toward;//朝 向
	private int decorate;//装 修
	private int  residential ; //住宅类型
	private int  payment ; //付款方式
	
	private String choice_name;
	/**
	 * Starts empty, so the loop in onCreate adds nothing and paymentList gets its entries only
	 * from the condition response.
	 */
	private String[] pay = {};
	
	private PopupWindow pop = null;
	/**
	 * The camera's request code: onActivityResult tells its result from the album's, whose result
	 * code is 200.
	 */
	private static final int TAKE_PICTURE = 0x00000001;
	// No new pictures until the album hands some back: the edit is then sent without files.
	private File[] files = new File[0];
	private List<String> imgList;
	/**
	 * Value of the album's "flag" extra; a false value makes onActivityResult keep the previous
	 * files.
	 */
	private boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated by hand rather than by layout id so parentView can serve as the popup anchor.
		parentView = getLayoutInflater().inflate(R.layout.activity_house_edit, null);
		setContentView(parentView);
		
		// Must be present: setView and submit both dereference it without a check.
		allHouse = (AllHouse)getIntent().getSerializableExtra("allHouse");
		// 从用户数据中拿城市ID
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Falls back to 0 when the preference is missing, which later blocks submit.
		cityId = shared.getInt("cityId", 0);
		// 初始化 model
		
		manageModel = new HouseManageModel(this);
		// Registers this activity so the responses to the two requests below reach
		// OnMessageResponse by URL.
		manageModel.addResponseListener(this);
		manageModel.houseAreaInfo(cityId);
		manageModel.houseOtherInfo(cityId);
		
		cityModel = new HouseCityModel(this);
		cityModel.addResponseListener(this);
		
		for(int i=0 ; i < pay.length ;i++){
			paymentList.add(pay[i]);
		}
	
		// initView must run before setView, which writes into the views initView finds.
		initView();
		setView(allHouse);
	}
	//初始化控件
		private void initView(){
			title = (TextView) findViewById(R.id.title_text);
			title.setText("编辑房源");
			title_right = (TextView) findViewById(R.id.title_submit);
			back = (ImageView) findViewById(R.id.title_back);
			
			area_province_layout = (RelativeLayout) findViewById(R.id.area_province_layout);
			area_city_layout = (RelativeLayout) findViewById(R.id.area_city_layout);
			area_district_layout = (RelativeLayout) findViewById(R.id.area_district_layout);
			house_units_layout = (RelativeLayout) findViewById(R.id.house_units_layout);
			house_direction_layout = (RelativeLayout) findViewById(R.id.house_direction_layout);
			house_decoration_layout = (RelativeLayout) findViewById(R.id.house_decoration_layout);
			house_type_layout = (RelativeLayout) findViewById(R.id.house_type_layout);
			house_payment_layout = (RelativeLayout) findViewById(R.id.house_payment_layout);
			image_relat = (RelativeLayout) findViewById(R.id.image_relat);
			phone_linear = (LinearLayout) findViewById(R.id.phone_linear);
			
			area_province = (TextView) findViewById(R.id.area_province);
			area_city = (TextView) findViewById(R.id.area_city);
			area_district = (TextView) findViewById(R.id.area_district);
			house_units = (TextView)findViewById(R.id.house_units);
			house_direction = (TextView)findViewById(R.id.house_direction);
			house_decoration = (TextView)findViewById(R.id.house_decoration);
			house_type = (TextView)findViewById(R.id.house_type);
			house_payment = (TextView)findViewById(R.id.house_payment);
			
			village_name = (TextView) findViewById(R.id.village_name);
			cost_money = (TextView) findViewById(R.id.cost_money);
			house_widespread = (TextView) findViewById(R.id.house_widespread);
			house_age = (TextView) findViewById(R.id.house_age);
			entry_describe = (TextView) findViewById(R.id.entry_describe);
			
			//设置默认显示
			area_province.setText("省选择");
			area_city.setText("市选择");
			area_district.setText("区选择");
			house_units.setText("户型选择");
			house_direction.setText("房屋朝向");
			house_decoration.setText("装修类型");
			house_type.setText("房屋类型");
			house_payment.setText("付款方式");
			
			// Four-column picture grid with a transparent selector, so a tap shows no highlight.
			noScrollgridview = (GridView) this.findViewById(R.id.noScrollgridview1);
			noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			noScrollgridview.setNumColumns(4);
			noScrollgridview.setGravity(Gravity.CENTER);
			noScrollgridview.setVerticalSpacing(3);
			noScrollgridview.setHorizontalSpacing(1);
			noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int postion, long id) {
					// A tap only does something once pictures exist: it empties imgList and
					// reopens the album with request code 200.
					if(imgList.size() != 0){
						imgList.clear();
						Intent it = new Intent(HouseEditActivity.this,
								ShowPhotosActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						startActivityForResult(it, 200);
					}
				}
			});
			

			 View view= getLayoutInflater().inflate(R.layout.open_picture, null);
			 
			 ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			 // Focusable and outside-touchable with a background drawable, so a touch outside the
			 // window or the back key dismisses it.
			 pop = new PopupWindow(this);
			 pop.setWidth(LayoutParams.FILL_PARENT);
			 pop.setHeight(LayoutParams.WRAP_CONTENT);
				
			 pop.setBackgroundDrawable(new BitmapDrawable());	
			 pop.setFocusable(true);
			 pop.setOutsideTouchable(true);
			 pop.setContentView(view);
			
			   // Tapping the area around the buttons closes the popup and stops the slide
			   // animation.
			   RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
			   Button bt1 = (Button) view
						.findViewById(R.id.item_popupwindows_camera);
				Button bt2 = (Button) view
						.findViewById(R.id.item_popupwindows_Photo);
				Button bt3 = (Button) view
						.findViewById(R.id.item_popupwindows_cancel);
				parent.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						pop.dismiss();
						ll_popup.clearAnimation();
					}
				});
				
				 // Camera button: starts the capture with TAKE_PICTURE, then closes the popup.
				 bt1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photo();
						pop.dismiss();
						ll_popup.clearAnimation();
					}
				});
			
			// Album button: opens ShowPhotosActivity with request code 200 and slides it in.
			bt2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(HouseEditActivity.this,
							ShowPhotosActivity.class);
					pop.dismiss();
					ll_popup.clearAnimation();
					startActivityForResult(it, 200);
					overridePendingTransition(R.anim.activity_translate_in,
							R.anim.activity_translate_out);
				}
			});
			 
			 bt3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
					
				}
			   });
			
			setOnClickListener();
		}
		
		//把传进来的值给布局
		private void setView(AllHouse house){
			// Removes every character but digits and the decimal point, for example "120万" becomes
			// "120" and "12.5万" becomes "12.5".
			String regEx="[^0-9.]";
			Pattern p = Pattern.compile(regEx);
			Matcher m;
			village_name.setText(house.getName());
			house_units.setText(house.getApartmentId());
			house_direction.setText(house.getOrientation());
			
			String price = house.getPrice();
			m = p.matcher(price);
			cost_money.setText(m.replaceAll("").trim());
			
			house_decoration.setText(house.getDecorationId());
			house_type.setText(house.getPropertyType());
			house_payment.setText(house.getPaymethod());
			
			String arearice = house.getAcreage();	
			Matcher ms = p.matcher(arearice);
			house_widespread.setText(ms.replaceAll("").trim());
			
			house_age.setText(house.getAge());
			
			//值为空时清空描述
			if(house.getAreaIntro().equals("null") || house.getAreaIntro().equals("")){
				entry_describe.setText("");
			}else{
				entry_describe.setText(house.getAreaIntro());
			}		
			
		}

	/**
	 * Routes all form rows and both header buttons to this activity's onClick.
	 */
	private void setOnClickListener() {
			title_right.setOnClickListener(this);
			back.setOnClickListener(this);
			area_province_layout.setOnClickListener(this);//1 省份
			area_city_layout.setOnClickListener(this);//2 城市
			area_district_layout.setOnClickListener(this);//3区域 
			house_units_layout.setOnClickListener(this);//4门
			house_direction_layout.setOnClickListener(this);//5朝向
			house_decoration_layout.setOnClickListener(this);//6装修
			house_type_layout.setOnClickListener(this);//7类型
			house_payment_layout.setOnClickListener(this);//8付款 方式
			phone_linear.setOnClickListener(this);
			
		}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so cityModel.provinceList is refreshed before the province
		// drop-down reads it.
		cityModel.getPublishAreaList();
	}
	
		
		
		//相册返回结果
	@Override
		protected void onActivityResult(int requestCode, int resultCode,
	            Intent data) {
			// The album answers with result code 200 and the camera with RESULT_OK. Any other
			// result, such as a cancelled picker or camera, leaves imgList and files as they were.
			if(requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null){
				// The camera hands back its picture as a thumbnail: it is kept in a file and becomes
				// the picture shown and sent, as an album pick would.
				File photo = new File(getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg");
				// The stream is closed either way; on a write failure the method returns before
				// imgList or files change.
				try (FileOutputStream out = new FileOutputStream(photo)) {
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				imgList = new ArrayList<String>();
				imgList.add("file://" + photo.getPath());
				handler.obtainMessage().sendToTarget();
				files = new File[] { photo };
			}
			if(resultCode == 200){
				// Album result: imgList is replaced before the flag check, so a false flag or an
				// empty list changes the grid's list but keeps the previous files.
				imgList = (List<String>) data.getSerializableExtra("listPath");
				flag = (Boolean) data.getSerializableExtra("flag");
				if(!flag || imgList.size() == 0){
			       return;
			       }
				handler.obtainMessage().sendToTarget();
				
				// Rebuilt on every accepted result, with one File per path (the album's file:// URI
				// without its scheme), in the same order as imgList.
				files = new File[imgList.size()];
				for(int i=0; i<imgList.size(); i++){
					File file = new File(imgList.get(i).replace("file://", ""));
					files[i] = file;
				}
			}
		}
		
	
		
		
		 /**
		  * Created with the activity on the main thread, so handleMessage rebuilds the grid there.
		  * After the first pictures arrive it hides the picture row and its trigger, leaving grid
		  * taps as the only way to pick again.
		  */
		 Handler handler = new Handler(){
			 @Override
			 public void handleMessage(Message msg){
				 //添加图片组件
				 publishAdapter = new HandPublishAdapter(HouseEditActivity.this,
								   imgList );
				 noScrollgridview.setAdapter(publishAdapter);
				image_relat.setVisibility(View.GONE);
				phone_linear.setVisibility(View.GONE);

			 }
		 };
		 


	@Override
		public void onClick(View v) {
			// Each case maps a view id to its action; the form rows open drop-downs through
			// showSpinner.
			switch (v.getId()) {
				case R.id.title_back:
					finish();
					break;
				 case R.id.title_submit:
					//判断是否全部填写
					 if(cityId == 0 || province ==0 || city == 0 || 
							   doorModel == 0 ||  toward ==0 || decorate == 0 || 
							   residential == 0 || payment == 0 ||
							   village_name.getText().toString().equals("") || cost_money.getText().toString().equals("")
							   || house_widespread.getText().toString().equals("")|| entry_describe.getText().toString().equals("") ){
						   Toast.makeText(HouseEditActivity.this, "请完善资料", Toast.LENGTH_SHORT).show();
			 
					   }else{
					   
					   // Logs the number of files and the house id being sent.
					   Log.e("housetext", String.valueOf(files.length));
				       Log.e("housetext", String.valueOf(allHouse.getId()));
				       
					   // All numeric ids are sent as decimal strings, the house type among them.
					   // The files array goes with the request as the images for this house.
					   manageModel.upInfo(String.valueOf(allHouse.getId()),String.valueOf(this.cityId),
							   String.valueOf(this.province),String.valueOf(this.city),
							   village_name.getText()+ "",String.valueOf(this.doorModel),
							   cost_money.getText()+ "", house_widespread.getText()+"", String.valueOf(this.toward),
							   entry_describe.getText()+"", String.valueOf(this.decorate),
							   house_age.getText()+"",String.valueOf(this.payment),
							   String.valueOf(this.residential),files);
					   }
					break;
				
				case R.id.phone_linear:
		          // Slides the button panel in and shows the picture popup at the bottom of the
		          // whole screen.
		          ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
									R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
						break;
			
				/*省   市   区   户型	   朝向   装修  类型   付款*/
				case R.id.area_province_layout://省份
					// Rebuilt from cityModel on every click, so it shows the latest province list.
					provinceList.clear();
					for(int i=0;i<cityModel.provinceList.size();i++){
						provinceList.add(cityModel.provinceList.get(i).getAreaName());
					}
					showSpinner(area_province_layout,provinceList,TYPE_AREA_PROVINCE);
					break;
				case R.id.area_city_layout://市
					cityList.clear();
					// These toasts only warn: the drop-down still opens with whatever
					// cityModel.cityList holds, even an empty list.
					if(area_province.getText().equals("省选择")){
						Toast.makeText(this, "请先选择省", Toast.LENGTH_LONG).show();
					}else if(cityModel.cityList.size() == 0){
						Toast.makeText(this, "没有相应的城市", Toast.LENGTH_LONG).show();
					}
					for(int i=0;i<cityModel.cityList.size();i++){
						cityList.add(cityModel.cityList.get(i).getAreaName());
					}
					showSpinner(area_city_layout,cityList,TYPE_AREA_CITY);
					break;
					case R.id.area_district_layout://区域 
						// Cleared here, which drops any names the area response appended, then
						// refilled from cityModel.districtList.
						districtLists.clear();
						if(area_city.getText().equals("市选择")){
							Toast.makeText(this, "请先选择市", Toast.LENGTH_LONG).show();
						}else if(cityModel.districtList.size() == 0){
							Toast.makeText(this, "没有相应的区域", Toast.LENGTH_LONG).show();
						}
						for(int i=0;i<cityModel.districtList.size();i++){
							districtLists.add(cityModel.districtList.get(i).getAreaName());
						}
						showSpinner(area_district_layout,districtLists,TYPE_AREA_DISTRICT);
						break;
					// Option drop-downs show lists filled by the condition response; they stay
					// empty until it arrives.
					case R.id.house_units_layout://门型
						showSpinner(house_units_layout,unitsList,TYPE_AREA_UNITS);
						break;
					case R.id.house_direction_layout://朝向
						showSpinner(house_direction_layout,directionList,TYPE_AREA_DIRECTION);
						break;
					case R.id.house_decoration_layout://装修
						showSpinner(house_decoration_layout,decorationList,TYPE_AREA_DECORATION);
						break;
					case R.id.house_type_layout://房屋类型
						showSpinner(house_type_layout,typeList,TYPE_AREA_TYPE);
						break;	
					case R.id.house_payment_layout://付款方式
						showSpinner(house_payment_layout,paymentList,TYPE_AREA_PAYMENT);
						break;
					default:
						break;
			}
			
		}

		/**
		 * A new holder and window are built on each call. The window is as wide as the row it
		 * drops from and closes on an outside touch.
		 */
		private void showSpinner(View spinner,List<String> data,int type){
			filterTYPE = type;
			holder = new SpinnerHolder(HouseEditActivity.this,data,new RelaytionTypeChangedListener());
			holder.setType(type);
			window = new PopupWindow(holder.getView());
			window.setWidth(spinner.getWidth());
			window.setHeight(LayoutParams.WRAP_CONTENT);
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setOutsideTouchable(true);
			window.setFocusable(true);
			window.setContentView(holder.getView());
			window.showAsDropDown(spinner, 0, 0);
			holder.getList().setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picked text comes from the holder's own list, and position also indexes the
					// model list behind the same kind.
					choice_name = holder.getData().get(position);
					switch(filterTYPE){
						
						case TYPE_AREA_PROVINCE:
							area_province.setText(choice_name);
							// Asks cityModel for the cities of the chosen province; the city
							// drop-down later reads cityModel.cityList. The earlier city text and
							// id are left as they were.
							cityModel.getPublishProidList(cityModel.provinceList.get(position).getAreaId());
							// Stores the chosen province's area id. A value of 0 means no province
							// has been chosen and blocks submit.
							province=cityModel.provinceList.get(position).getAreaId();
							break;
						case TYPE_AREA_CITY:
							area_city.setText(choice_name);
							// Asks cityModel with the chosen city's area id; the district
							// drop-down shows cityModel.districtList.
							cityModel.getPublishCityList(cityModel.cityList.get(position).getAreaId());
							// Same rule as province: the area id, and 0 means not chosen. The
							// district choice sets no id at all.
							city = cityModel.cityList.get(position).getAreaId();
							break;
						case TYPE_AREA_DISTRICT:
							area_district.setText(choice_name);
							break;
						case TYPE_AREA_UNITS:
							house_units.setText(choice_name);
							// Position maps to manageModel.apartment because unitsList was
							// appended in that list's order. The four cases below rely on the same
							// rule.
							doorModel = manageModel.apartment.get(position).getId();
							break;
						case TYPE_AREA_DIRECTION:
							house_direction.setText(choice_name);
							toward = manageModel.orientation.get(position).getId();
							break;
						case TYPE_AREA_DECORATION:
							house_decoration.setText(choice_name);
							decorate = manageModel.decoration.get(position).getId();
							break;
						case TYPE_AREA_TYPE:
							house_type.setText(choice_name);
							residential = manageModel.property.get(position).getId();
							break;
						case TYPE_AREA_PAYMENT:
							house_payment.setText(choice_name);
							payment = manageModel.paymethod.get(position).getId();
							break;
						default:
							break;
					}
					window.dismiss();
				}
			});
		}


	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		
		
		// Success is shown only when the JSON "status" is 200; other answers show nothing.
		if(url.endsWith("m/agent/editSecHouseInfo")){
			if(jo.optInt("status") == 200){
				Toast.makeText(HouseEditActivity.this, "操作成功",Toast.LENGTH_SHORT).show();
			}
		}
		// Appends district names from manageModel.areaInfos; the district click clears these
		// before showing cityModel's list.
		if(url.endsWith("m/base/getProCityArea")){
			if (jo.optInt("status") == 200) {
				for(int i=0;i<manageModel.areaInfos.size();i++){
				districtLists.add(manageModel.areaInfos.get(i).getName());
					}
			}}
		
		// Fills the five option lists in the same order as the model lists, without checking
		// status, so drop-down positions line up with ids.
		if(url.endsWith("m/lbs/getQueryCondtion")){
			
			for(int i=0;i<manageModel.apartment.size();i++){
				unitsList.add(manageModel.apartment.get(i).getDesc());
			}
			for(int i=0;i<manageModel.orientation.size();i++){
				directionList.add(manageModel.orientation.get(i).getDesc());
			}
			for(int i=0;i<manageModel.decoration.size();i++){
				decorationList.add(manageModel.decoration.get(i).getDesc());
			}
			for(int i=0;i<manageModel.property.size();i++){
				typeList.add(manageModel.property.get(i).getDesc());
			}
			for(int i=0;i<manageModel.paymethod.size();i++){
				paymentList.add(manageModel.paymethod.get(i).getDesc());
			}
		}
		
	}
	
	/**
	 * Callback given to SpinnerHolder. It sets the same texts as showSpinner's item listener, but
	 * from this activity's lists, and records no ids.
	 */
	class RelaytionTypeChangedListener implements SpinnerHolderListener{

		@Override
		public void onItemClickListener() {
			
		}

		@Override
		public void onItemClickListener(int position,String name,int type) {
				// position must be within the list of that kind, or get throws.
				switch(type){
					
					case TYPE_AREA_PROVINCE:
						area_province.setText(provinceList.get(position));
						break;
					case TYPE_AREA_CITY:
						area_city.setText(cityList.get(position));
						break;
					case TYPE_AREA_DISTRICT:
						area_district.setText(districtLists.get(position));
						break;
					case TYPE_AREA_UNITS:
						house_units.setText(unitsList.get(position));
						break;
					case TYPE_AREA_DIRECTION:
						house_direction.setText(directionList.get(position));
						break;
					case TYPE_AREA_DECORATION:
						house_decoration.setText(decorationList.get(position));
						break;
					case TYPE_AREA_TYPE:
						house_type.setText(typeList.get(position));
						break;
					case TYPE_AREA_PAYMENT:
						house_payment.setText(paymentList.get(position));
						break;
					default:
						break;
				}
		}
		
		
	}
	
	//拍照
			public void photo() {
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
				
				
			}

	
	
	}
