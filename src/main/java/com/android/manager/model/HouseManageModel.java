/*
 * Sends the server requests for house lists, house details, viewing records, area lists, search
 * filters and house edits, and keeps each parsed reply in a public field for the caller to read.
 * Every method follows one pattern: it builds a BeeCallback, puts the request values in a map,
 * attaches the cached session id as the PHPSESSID cookie and sends the request through aq, some
 * with a progress dialog and some without. Each callback passes the raw reply to BaseModel's
 * callback, stops on a null reply, parses the entities into one or more fields and then calls
 * OnMessageResponse. Some methods notify only on status 200 and others on any reply. Some lists
 * are cleared on each reply and others grow across calls, so callers should read the fields only
 * after the notification.
 */
package com.android.manager.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.ZalteZa.view.MyProgressDialog;
import com.android.manager.protocol.AgentTrends;
import com.android.manager.protocol.AllHouse;
import com.android.manager.protocol.AreaInfo;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.House;
import com.android.manager.protocol.HouseInfo;
import com.android.manager.protocol.MyHouse;
import com.android.manager.protocol.ProtocolConst;
import com.android.manager.protocol.Rating;
import com.android.manager.protocol.ScreenHouse;
import com.android.manager.protocol.TrendPreson;
import com.android.manager.util.JSONUtil;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageModel extends BaseModel {
	/**
	 * Filled by getHouseList and replaced as a whole only when a reply has status 200.
	 */
	public List<House> List = new ArrayList<House>();
	/**
	 * Filled by getSellHouseList from the entities object, with preson filled from its nested
	 * record.
	 */
	public AllHouse house = new AllHouse();
	public TrendPreson preson = new TrendPreson();
	public List<MyHouse> myHouseList = new ArrayList<MyHouse>();
	/**
	 * Shared by getSellHouseList, which adds a host prefix to each path, and houseRecordLookInfo,
	 * which adds paths as given; nothing in this class clears it.
	 */
	public List<String> headUrls = new ArrayList<String>();
	/**
	 * seeMoreHouseTrends reassigns this for each entry, so after a reply it holds the last entry
	 * parsed.
	 */
	public AgentTrends trends = new AgentTrends();
	public List<AgentTrends> trendsList = new ArrayList<AgentTrends >();
	/**
	 * Shared by houseRecordSoloInfo and houseRecordLookInfo, which both read into this same object
	 * instead of making a new one.
	 */
	public HouseInfo info = new HouseInfo();
	public List<Rating> ratings = new ArrayList<Rating>();
	public List<AreaInfo> areaInfos = new ArrayList<AreaInfo>();
	/**
	 * These five filter lists are filled together by houseOtherInfo.
	 */
	public List<ScreenHouse> apartment = new ArrayList<ScreenHouse>();
	public List<ScreenHouse> orientation = new ArrayList<ScreenHouse>();
	public List<ScreenHouse> decoration = new ArrayList<ScreenHouse>();
	public List<ScreenHouse> property = new ArrayList<ScreenHouse>();
	public List<ScreenHouse> paymethod = new ArrayList<ScreenHouse>();
	public Context mContext;

	public HouseManageModel(Context context) {
		super(context);
		mContext = context;

	}

	/**
	 * The shape of the reply depends on isNewHouse. When it is 2, entities is an object whose
	 * "data" array holds the houses; for any other value, entities is the array itself. showModel
	 * is always sent as 2.
	 */
	public void getHouseList(int cityId, int isNewHouse, String key) {

		String url = ProtocolConst.GET_AGENTLIST_BYGPS;
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}

				Log.v("this", "房源：" + jo.toString());

				// optString turns a numeric status into text, so both 200 and "200" match; any
				// other status leaves List and the listeners untouched.
				if (jo.optString("status").equals("200")) {

					// The list is cleared only inside the success branch, so a failed reply keeps
					// the previous results in place.
					List.clear();

					try {
						if (isNewHouse == 2) {
							JSONObject jsonObject = jo.optJSONObject("entities");
							JSONArray array = jsonObject.optJSONArray("data");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject accountObject = array
											.getJSONObject(i);
									House hourse = new House();
									hourse.fromJson(accountObject);
									List.add(hourse);
								}
							}
						} else {
							JSONArray jsonArray = jo.optJSONArray("entities");
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject accountObject = jsonArray
											.getJSONObject(i);
									House hourse = new House();
									hourse.fromJson(accountObject);
									List.add(hourse);
								}
							}
						}
					
						
						
						// Reached only when every element parses; a JSONException skips the
						// notification and leaves List partly filled.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

		};

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("cityId", cityId);
		requestParams.put("isNewHouse", isNewHouse);
		requestParams.put("showModel", 2);
		requestParams.put("key", key);
		bcb.cookie("PHPSESSID", cacheInfo.getSessionId());
		bcb.url(url).params(requestParams).type(JSONObject.class).method(1);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");
		aq.progress(dialog.mDialog).ajax(bcb);

	}

	/**
	 * Reads one house: entities fills house, its "accomRecor" object fills preson, and the
	 * "imagepath" of each "mainpic" element goes into headUrls through JSONUtil.getImagePath.
	 */
	public void getSellHouseList(int houseId) {

		String url = "m/user/getSecHouseDetail";

		BeeCallback<JSONObject> sell_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}

				Log.v("this", "house详情：" + jo.toString());

				boolean ok = jo.optString("status").equals("200");

				try {
					if (ok) {

						JSONObject jsObject = jo.optJSONObject("entities");
						JSONObject recorObject = jsObject
								.optJSONObject("accomRecor");
						if (jsObject != null) {
							house.fromJson(jsObject);
						}
						if (recorObject != null) {
							preson.fromJson(recorObject);
						}
						
						JSONArray imageArray = jsObject.optJSONArray("mainpic");
						
						for (int i = 0; i < imageArray.length(); i ++) {
							
							String imagePath = imageArray.optJSONObject(i).optString("imagepath");
							// headUrls is never cleared, so calling this again appends a second
							// copy of the images; every path gets the same host prefix, and an
							// empty path is left out.
							if (imagePath != null && !"".equals(imagePath)) {
								headUrls.add("http://203.0.113.10/example/web/"+JSONUtil.getImagePath(imagePath));
							}
						}

						// Called only on status 200, after both objects and the image list are
						// filled.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("houseId", houseId);
		sell_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		sell_house.url(url).params(requestParams).type(JSONObject.class).method(1);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");
		aq.progress(dialog.mDialog).ajax(sell_house);

	}

	/**
	 * The reply is not parsed. Listeners are notified of every non-null reply whatever its status,
	 * so they must check the status themselves. No progress dialog is shown.
	 */
	public void setSaveHouseInfo(int houseId, int isShare, String payment,
			String begin, String end) {

		String url = "m/agent/saveHouseInfor";

		BeeCallback<JSONObject> save_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}

				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("houseId", houseId);
		requestParams.put("isShare", isShare);
		requestParams.put("payment", payment);
		requestParams.put("begin", begin);
		requestParams.put("end", end);

		save_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		save_house.url(url).params(requestParams).type(JSONObject.class).method(1);
		aq.ajax(save_house);
	}

	/**
	 * Inside the callback, status is the AjaxStatus, which is why the reply code is read into
	 * statuss; the int status argument only reaches the request map.
	 */
	public void setMyHouseInfo(int isShare, int status) {

		String url = "m/agent/getMyHouseList";

		BeeCallback<JSONObject> my_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}

				Log.v("this", "房源-1：" + jo.toString());

				// The list is cleared after the null check, so a request with no JSON keeps the
				// previous list, while a non-200 reply leaves it empty.
				myHouseList.clear();

				int statuss = jo.optInt("status");

				try {
					if (statuss == 200) {

						JSONArray entities = jo.optJSONArray("entities");
						for (int i = 0; i < entities.length(); i++) {
							MyHouse house = new MyHouse();
							house.fromJson(entities.getJSONObject(i));
							myHouseList.add(house);
						}
						
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("isShare", isShare);
		requestParams.put("status", status);
		my_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		my_house.url(url).params(requestParams).type(JSONObject.class).method(1);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");
		aq.progress(dialog.mDialog).ajax(my_house);
	}

	/**
	 * Appends to trendsList without clearing and ignores the status code, so repeated calls
	 * accumulate entries for paging; a reply without entities, such as an error reply, adds none.
	 */
	public void seeMoreHouseTrends(int houseId) {

		String url = "m/user/getMoreAccompany";
		BeeCallback<JSONObject> one_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				Log.i("this", "查看更多动态：" + jo.toString());

				try {
					JSONArray jArray = jo.optJSONArray("entities");
					for (int i = 0; jArray != null && i < jArray.length(); i++) {
						// The shared trends field is replaced on each element instead of using a
						// local variable; with no entries it keeps whatever it held before.
						trends = new AgentTrends();
						trends.fromJson(jArray.getJSONObject(i));
						trendsList.add(trends);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("houseId", houseId);
		one_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		one_house.url(url).params(requestParams).method(1).type(JSONObject.class);
		aq.ajax(one_house);

	}

	/**
	 * The entities of the reply hold a "trainfo" array, read into info, and a "comment" array,
	 * which becomes a new ratings list.
	 */
	public void houseRecordSoloInfo(int busId) {
		
		String url = "m/agent/getHouseTraInfo";
		BeeCallback<JSONObject> one_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				Log.v("this", "ss:"+jo.toString());
				try {
					if (jo.optInt("status") == 200) {
						JSONObject jsonObject = jo.optJSONObject("entities");
						JSONArray jArray = jsonObject.optJSONArray("trainfo");
						// Each trainfo element is passed in turn to the same info object, not to a
						// new one.
						for (int i = 0; i < jArray.length(); i++) {
							info.fromJSONO(jArray.optJSONObject(i));
						}
						// Ratings are replaced on each status 200 reply, while info is reused from
						// earlier calls.
						ratings.clear();
						JSONArray cArray = jsonObject.optJSONArray("comment");
						for (int j = 0; j < cArray.length(); j++) {
							Rating rating = new Rating();
							rating.fromJSONO(cArray.optJSONObject(j));
							ratings.add(rating);
						}
					}
					// This sits outside the status check, so listeners also hear of non-200
					// replies and must check the status before reading info or ratings.
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("busId", busId);
		one_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		one_house.url(url).params(requestParams).method(1).type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "loading...");
		aq.progress(dialog.mDialog).ajax(one_house);
	}
	/**
	 * Reads entities straight into info and adds each image path to headUrls as given, without the
	 * prefix getSellHouseList adds; no progress dialog is shown.
	 */
	public void houseRecordLookInfo(int  id,int source) {
		String url = "m/user/getViewedHouseListDetail";
		BeeCallback<JSONObject> one_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				Log.i("this", "单个看房："+jo.toString());
				try {
					if (jo.optInt("status") == 200) {
						JSONObject jsonObject = jo.optJSONObject("entities");
						info.fromJSONO(jsonObject);
						JSONArray images = jsonObject.optJSONArray("images");
						for (int i = 0; i < images.length(); i++) {
							// getString throws a JSONException when an image has no "imagepath",
							// which ends the parsing and skips OnMessageResponse.
							String imagePath = images.optJSONObject(i).getString("imagepath");
							headUrls.add(imagePath);
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("id", id);
		requestParams.put("source", source);
		one_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		one_house.url(url).params(requestParams).method(1).type(JSONObject.class);
		aq.ajax(one_house);
	}
	/**
	 * Uses the same endpoint and "cityid" parameter as the region lookups in HouseCityModel, but
	 * appends to areaInfos without clearing it, so each call adds to the list from earlier calls.
	 */
	public void houseAreaInfo(int cityid) {
		String url = "m/base/getProCityArea";
		BeeCallback<JSONObject> one_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				Log.i("this", "区域："+jo.toString());
				try {
					if (jo.optInt("status") == 200) {
						JSONArray jsonArray = jo.optJSONArray("entities");
						for (int i = 0; i < jsonArray.length(); i++) {
							AreaInfo areaInfo = new AreaInfo();
							areaInfo.fromJson(jsonArray.optJSONObject(i));
							areaInfos.add(areaInfo);
						}
					}
					// Listeners are notified for any non-null reply, including non-200 ones.
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("cityid", cityid);
		one_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		one_house.url(url).params(requestParams).method(1).type(JSONObject.class);
		aq.ajax(one_house);
	}
	/**
	 * Fetches the search filter options for a city, with isNewHouse always sent as 2, and fills
	 * the five ScreenHouse lists.
	 */
	public void houseOtherInfo(int cityid) {
		String url = "m/lbs/getQueryCondtion";
		BeeCallback<JSONObject> one_house = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				
				// All five lists are cleared after the null check, so a reply with no JSON keeps
				// the old options while a non-200 reply leaves them empty.
				apartment.clear();
				orientation.clear();
				decoration.clear();
				property.clear();
				paymethod.clear();
				
				try {
					if (jo.optInt("status") == 200) {
						JSONObject jsonObject = jo.optJSONObject("entities");
						JSONArray apartmentArray = jsonObject.optJSONArray("apartment");
						for (int i = 0; i < apartmentArray.length(); i++) {
							ScreenHouse screenHouse = new ScreenHouse();
							screenHouse.fromJson(apartmentArray.optJSONObject(i));
							apartment.add(screenHouse);
						}
						JSONArray orientationArray = jsonObject.optJSONArray("orientation");
						for (int j = 0; j < orientationArray.length(); j++) {
							ScreenHouse screenHouse = new ScreenHouse();
							screenHouse.fromJson(orientationArray.optJSONObject(j));
							orientation.add(screenHouse);
						}
						JSONArray decorationArray = jsonObject.optJSONArray("decoration");
						for (int x = 0; x < decorationArray.length(); x++) {
							ScreenHouse screenHouse = new ScreenHouse();
							screenHouse.fromJson(decorationArray.optJSONObject(x));
							decoration.add(screenHouse);
						}
						// The reply key "propertyright" fills the list named property.
						JSONArray propertyArray = jsonObject.optJSONArray("propertyright");
						for (int y = 0; y < propertyArray.length(); y++) {
							ScreenHouse screenHouse = new ScreenHouse();
							screenHouse.fromJson(propertyArray.optJSONObject(y));
							property.add(screenHouse);
						}
						JSONArray paymethodArray = jsonObject.optJSONArray("paymethod");
						for (int z = 0; z < paymethodArray.length(); z++) {
							ScreenHouse screenHouse = new ScreenHouse();
							screenHouse.fromJson(paymethodArray.optJSONObject(z));
							paymethod.add(screenHouse);
						}
					}
					// This is outside the status check, so a non-200 reply still notifies
					// listeners, with all five lists empty.
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		
		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("cityid", cityid);
		requestParams.put("isNewHouse", 2);
		one_house.cookie("PHPSESSID", cacheInfo.getSessionId());
		one_house.url(url).params(requestParams).method(1).type(JSONObject.class);
		aq.ajax(one_house);
	}

	/** 提交二手房源信息及图片 */
	public void upInfo(String houseId, String provinceId, String cityId,
			String areaId, String areaName, String apartmentId, String price,
			String acreage, String orientation, String houseDesc,
			String decorationId, String houseAge, String paymethod, String propertyType, File files[]) {

		String url = "m/agent/editSecHouseInfo";
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HouseManageModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				// On a non-200 reply the server's "msg" is shown as a toast and listeners are not
				// notified; a null reply shows nothing.
				boolean ok = jo.optString("status").equals("200");

				if (ok) {
					Log.v("this", "提交信息：" + jo.toString());
					try {
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(mContext, jo.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}

			}

		};

		CacheInfo cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);

		// All fields are sent as strings, just as the caller gave them; the files go into this
		// same map below.
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("houseId", houseId);
		requestParams.put("provinceId", provinceId);
		requestParams.put("cityId", cityId);
		requestParams.put("areaId", areaId);
		requestParams.put("areaName", areaName);
		requestParams.put("apartmentId", apartmentId);
		requestParams.put("price", price);
		requestParams.put("acreage", acreage);
		requestParams.put("orientation", orientation);
		requestParams.put("houseDesc", houseDesc);
		requestParams.put("decorationId", decorationId);
		requestParams.put("houseAge", houseAge);
		requestParams.put("paymethod", paymethod);
		requestParams.put("propertyType", propertyType);

		// Files are sent as file1, file2, ...
		for (int i = 0; i < files.length; i++) {
			// Names are 1-based, so files[0] is sent as "file1".
			String fileName = "file" + (i + 1);
			// The File objects go into the same map as the text fields, so the request carries the
			// fields and the images together.
			requestParams.put(fileName, files[i]);
		}

		bcb.cookie("PHPSESSID", cacheInfo.getSessionId());
		bcb.url(url).params(requestParams).type(JSONObject.class).method(1);
		// Unlike the other methods, this one shows an uploading message while the request runs.
		MyProgressDialog dialog = new MyProgressDialog(mContext, "上传中...");
		aq.progress(dialog.mDialog).ajax(bcb);

	}
}
