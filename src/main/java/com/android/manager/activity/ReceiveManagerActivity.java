/*
 * Shows one customer's details so a manager can receive them, and submits the manager's decision.
 * onCreate reads the customer id from the launching Intent, creates the ReceiveCustomerModel and
 * registers this activity as its listener. onResume then asks the model for the details each time
 * the screen comes back. Replies arrive in OnMessageResponse and are told apart by URL suffix: the
 * detail reply fills the fields, and a 200 status on the receive call opens a dialog whose
 * callback opens ManageClientActivity and closes this screen. The receive button's dialog passes
 * the chosen option to the model with the same id.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.DialogInterface;
import com.android.manager.FinishCallBack;
import com.android.manager.FinishDialogToActivity;
import com.android.manager.ManageClientCallBack;
import com.android.manager.R;
import com.android.manager.model.ReceiveCustomerModel;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.ProtocolConst;
import com.android.manager.util.UserInfoCacheUtil;
import com.android.manager.view.AllReceiveDialog;
import com.android.manager.view.BackAndleaveDialog;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveManagerActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	/**
	 * Customer id from the launching Intent; both the detail fetch and the receive submission use
	 * it.
	 */
	private int id;
	//接待客户model
	private ReceiveCustomerModel receiveCustomerMode;
	FinishCallBack finishCallback;
	//接待客户
	private TextView receive_manager;
	//返回箭头
	private ImageView back;
	//标题
	private TextView title;
	//预约客户名字
	private TextView name_manager;
	//预约时间
	private TextView time_manager;
	//意向面积
	private TextView intention_manager;
	//备注
	private TextView remarks_manager;
	
	//性别
	private TextView sex_manager;
	//客户类型
	private TextView manager_recommend;
	//推荐
	private LinearLayout manager_nominate;
	//预约
	private LinearLayout manager_appointment;
	// 提示dialog
	//找接待人的dialog
	private BackAndleaveDialog backDialog;
	//cacheInfo 参数
	private CacheInfo cacheInfo;
		// static
		public static FinishDialogToActivity finishDialogToActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_maneger);
		Intent intent = getIntent();
		// Casting the Serializable extra to Integer and unboxing it needs an "id" extra in the
		// Intent; without it this line throws NullPointerException.
		id = (Integer) intent.getSerializableExtra("id");
		receiveCustomerMode = new ReceiveCustomerModel(this);
		// Registering before any request lets the fetch started in onResume report back here.
		receiveCustomerMode.addResponseListener(this);
		initView();
	}
	//页面重新加载调用
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, so the details are reloaded each time.
		receiveCustomerMode.ReceiveCustomer(id);
	}
	//model调用方法
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies to both model calls arrive here; a URL matching neither suffix is ignored.
		if (url.endsWith(ProtocolConst.DO_RECEIVECUSTOMER)) {
			// Only status 200 opens the follow-up dialog; any other status leaves the screen as it
			// is.
			if(jo.optInt("status") == 200){
				backDialog = new BackAndleaveDialog(ReceiveManagerActivity.this);
				backDialog.setManageClientCallBack(new ManageClientCallBack() {
					//进入我的客户页面
					@Override
					public void callBack() {
						// The cache info is read when the dialog's callback runs, so it carries
						// the user data stored at that moment.
						cacheInfo = UserInfoCacheUtil.getCacheInfo(ReceiveManagerActivity.this);
						Intent intent = new Intent(ReceiveManagerActivity.this,ManageClientActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("newStype", 4);
						bundle.putSerializable("cacheInfo", cacheInfo);
						intent.putExtras(bundle);
						startActivity(intent);
						// Finishing removes this screen, so going back from the client list does
						// not return to it.
						finish();
					}
				});
				backDialog.show();
			}
		}else if (url.endsWith(ProtocolConst.RECEIVECUSTOMER)) {//判断客户类型设置显示
			// By now the model holds the fetched record in its deatil field, which setIntentBundle
			// reads.
			setIntentBundle();
		}
	}
	//定义view
	private void initView(){
		title = (TextView) findViewById(R.id.title_text);
		title.setText("接待客户");
		back = (ImageView) findViewById(R.id.title_back);
		manager_recommend = (TextView) findViewById(R.id.manager_recommend);
		name_manager = (TextView) findViewById(R.id.name_manager);
		time_manager = (TextView) findViewById(R.id.time_manager);
		intention_manager = (TextView) findViewById(R.id.intention_manager);
		remarks_manager = (TextView) findViewById(R.id.remarks_manager);
		sex_manager = (TextView) findViewById(R.id.sex_manager);
		receive_manager = (TextView) findViewById(R.id.receive_manager);
		//预约容器
		manager_appointment = (LinearLayout) findViewById(R.id.manager_appointment);
		//推荐容器
		manager_nominate = (LinearLayout) findViewById(R.id.manager_nominate);
		setOnClickListener();
	}
	//判断推荐客户 预约客户
	private void setIntentBundle() {
		// Any source other than the recommended-customer label is shown as an appointment
		// customer; a null source would throw here.
		if(receiveCustomerMode.deatil.getSource().equals("推荐客户")){//推荐客户
			// Both containers are assumed hidden in the layout until one is chosen here.
			manager_nominate.setVisibility(View.VISIBLE);
			manager_recommend.setText("推荐客户");
			name_manager.setText(receiveCustomerMode.deatil.getName());
			String time = receiveCustomerMode.deatil.getCreatetime();
			// Keeps the first ten characters of the timestamp, so the string must be at least ten
			// characters long.
			time_manager.setText(time.substring(0, 10));
			// A missing price arrives as the literal text "null" and is shown as 0 yuan; otherwise
			// the ten-thousand unit is appended, e.g. 120 becomes 120万.
			if(receiveCustomerMode.deatil.getPrice().equals("null")){
				intention_manager.setText("0元");
			}else
			intention_manager.setText(receiveCustomerMode.deatil.getPrice()+"万");
			// The same "null" text check applies to the preferred area, shown as 无 when missing.
			if(receiveCustomerMode.deatil.getPreferArea().equals("null")){
				remarks_manager.setText("无");
			}else
			remarks_manager.setText(receiveCustomerMode.deatil.getPreferArea());
			
		}else{//预约客户
			manager_appointment.setVisibility(View.VISIBLE);
			manager_recommend.setText("预约客户");
			name_manager.setText(receiveCustomerMode.deatil.getName());
			String time = receiveCustomerMode.deatil.getCreatetime();
			time_manager.setText(time.substring(0, 10));
			// Sex code 1 shows male; any other value, 0 included, shows female.
			if(receiveCustomerMode.deatil.getSex() == 1){
				sex_manager.setText("男");
			}else{
				sex_manager.setText("女");
			}
		}
	}
		//响应事件
	private void setOnClickListener(){
		back.setOnClickListener(this);
		receive_manager.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		//接待客户 弹框
		case R.id.receive_manager:
			Resources resources = getResources();
			// Builds a two-button prompt with refuse and receive labels; the dialog reports the
			// chosen button through callBackTo.
			final AllReceiveDialog dialog = new AllReceiveDialog(this, resources.getDrawable(R.drawable.all_receive_dialog), "是否接待预约客户？","拒绝","接待",1);
			dialog.setDialogInterface(new DialogInterface() {
				//把对话框的选择提交给接待接口
				@Override
				public void callBackTo(int num) {
					// The chosen option number goes straight into the receive request, whose reply
					// comes back through OnMessageResponse.
					receiveCustomerMode.doReceiveCustomer(id, num);
				}
				
				@Override
				public void callBack() {
					
				}
			});
			dialog.show();
			break;
		default:
			break;
	}
	}
}
