/*
 * Loads an existing follow-up record by the id passed in the intent, fills a scrolling header form
 * with the customer's details and deal progress, and submits the edited form as a new hand record.
 * onCreate asks AddRecordModel for the record and binds the views. The model's reply reaches
 * OnMessageResponse, which calls setView to copy the loaded ContinueFollow into the fields.
 * Tapping submit builds an AddFollow from the current field text plus the loaded record's area and
 * house ids, and the server's answer is handled by handleRepley. Dates come from TimePickerDialog,
 * the payment choice from a PopupWindow list, and a picked image path is forwarded to
 * ImagePickerFragment through its handler.
 */
package com.android.manager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.android.manager.component.SpinnerHolder;
import com.android.manager.fragment.ImagePickerFragment;
import com.android.manager.model.AddRecordModel;
import com.android.manager.model.ChangeClientTypeModel;
import com.android.manager.protocol.AddFollow;
import com.android.manager.protocol.ContinueFollow;
import com.android.manager.protocol.Customer;
import com.android.manager.protocol.ProtocolConst;
import com.android.manager.util.JSONUtil;
import com.android.manager.view.SeeDialog;
import com.android.manager.view.TimePickerDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, checkbox, list-refresh and model-response listener, so every
 * callback below shares the fields declared here.
 */
public class ContinueFollowActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        CompoundButton.OnCheckedChangeListener, BusinessResponse {
    private TextView title;//标题
    private ImageView back;//返回
    private TextView titleRight;//提交
    private TextView areaName;
    private TextView houseName;
    private TextView stateName;
    private EditText remarks;
    private TextView clientName;
    private TextView clientPhone;
    private TextView clientSex;
    private EditText perferPrice;
    private WebImageView clientImage;
    private TextView changeTypeText;
    private CheckBox look_house;
    private CheckBox touch_person;
    private CheckBox new_house;
    private CheckBox hand_house;
    private View header;
    private XListView xlistView;

    /**
     * Taken from the "customer" extra and passed unchanged to addHandRecord on submit.
     */
    private Customer customer;
    ChangeClientTypeModel changeTypeModel;
    ImagePickerFragment pickFragment;

    private SpinnerHolder holder;
    private PopupWindow window;
    private String selectedStr;
    private AddRecordModel addRecordModel;
    private LinearLayout success_trade;

    private EditText name;
    private EditText idCard;
    private EditText phone;
    private TextView buy_house_text;
    private EditText allMoney;
    private EditText nowMoney;
    private TextView trends_time;
    private EditText earnestMoney;
    private CheckBox sigen_chose;
    private TextView sigen_time;
    private TextView pay_way_next_text;
    private EditText water;
    private CheckBox transfer_chose;
    private TextView transfer_time;
    /**
     * Stays null until a successful GET_RECORD_CONTINUE reply reaches setView; the submit branch
     * checks it before reading area and house ids.
     */
    private ContinueFollow follow;
    private RelativeLayout pay_way_next;
    /**
     * Filled by unboxing the "businessRecordId" extra, so the caller must supply an Integer there
     * or onCreate throws before any view is built.
     */
    private int businessRecordId;
    private LinearLayout pay_linear;

    private int isTransfer = 1;//是否需要转账,1不需要，2是需要

    List<String> relationList = new ArrayList<String>();
    List<String> payList = new ArrayList<String>();
    List<String> buyList = new ArrayList<String>();
    List<String> buyNextList = new ArrayList<String>();

    /**
     * Holds the type of the popup currently open, so the shared item-click handler in showSpinner
     * knows which field to fill when the user picks.
     */
    private int filterTYPE = 0;
    /**
     * Passed to SeeDialog.setMsg after a successful submit; nothing in this class changes it from
     * 0.
     */
    private int changeType = 0;
    /**
     * Sent as the customer type id on submit; this class never assigns it, so it goes out as 0.
     */
    private int uStatus;

    /**
     * Each entry is copied into both payList and buyNextList in onCreate; buyNextList is the data
     * shown by the payment popup.
     */
    private String[] pay = {"刷卡", "转账"};
    private String[] buy = {"全款购房", "按揭购房"};
    private TimePickerDialog dialog;

    /**
     * Tag passed to SpinnerHolder.setType and matched in both selection paths to decide that the
     * payment text is the field to set.
     */
    public static final int TYPE_CHANGE_PAYN = 6;//付款方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_client);
        customer = (Customer) getIntent().getSerializableExtra("customer");
        // The record request below is sent before initView binds the views, and setView writes
        // into those views, so it depends on the reply arriving after onCreate has finished.
        businessRecordId = (Integer) getIntent().getSerializableExtra("businessRecordId");
        for (int i = 0; i < pay.length; i++) {
            payList.add(pay[i]);
            buyNextList.add(pay[i]);
        }
        for (int j = 0; j < buy.length; j++) {
            buyList.add(buy[j]);
        }
        addRecordModel = new AddRecordModel(this);
        // Registering the activity as listener routes the model's replies to OnMessageResponse.
        addRecordModel.addResponseListener(this);
        addRecordModel.getContinueRecord(businessRecordId);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("添加跟进");
        back = (ImageView) findViewById(R.id.title_back);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("提交");
        // The whole form is a list header inflated without a parent, so it scrolls inside the
        // XListView; setAdapter(null) is called only after the header is added.
        header = LayoutInflater.from(this).inflate(R.layout.layout_my_client, null);
        xlistView = (XListView) findViewById(R.id.my_client_list);
        xlistView.addHeaderView(header);
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        // Pull-to-load is disabled and the refresh callbacks use id 1, but onRefresh and
        // onLoadMore do nothing.
        xlistView.setXListViewListener(this, 1);
        xlistView.setAdapter(null);

        clientImage = (WebImageView) header.findViewById(R.id.my_client_img);
        clientName = (TextView) header.findViewById(R.id.my_client_name);
        clientSex = (TextView) header.findViewById(R.id.my_client_sex);
        clientPhone = (TextView) header.findViewById(R.id.my_client_phone);
        perferPrice = (EditText) header.findViewById(R.id.my_client_price);
        changeTypeText = (TextView) header.findViewById(R.id.my_client_kind_spinner_text);
        look_house = (CheckBox) header.findViewById(R.id.look_house_checkbox);
        touch_person = (CheckBox) header.findViewById(R.id.touch_person_checkbox);
        new_house = (CheckBox) header.findViewById(R.id.new_house);
        hand_house = (CheckBox) header.findViewById(R.id.hand_house);

        areaName = (TextView) header.findViewById(R.id.my_client_select_area_spinner_text);
        houseName = (TextView) header.findViewById(R.id.my_client_select_house_spinner_text);
        stateName = (TextView) header.findViewById(R.id.my_client_select_state_spinner_text);
        remarks = (EditText) header.findViewById(R.id.my_client_fill_record);
        pickFragment = (ImagePickerFragment) this.getFragmentManager().findFragmentById(R.id.image_picker_fragment);

        name = (EditText) header.findViewById(R.id.customer_name);
        idCard = (EditText) header.findViewById(R.id.customer_id_card);
        phone = (EditText) header.findViewById(R.id.phone_custmer);
        buy_house_text = (TextView) header.findViewById(R.id.buy_house_text);
        allMoney = (EditText) header.findViewById(R.id.holding_amount);
        nowMoney = (EditText) header.findViewById(R.id.house_amount);
        trends_time = (TextView) header.findViewById(R.id.trends_time);

        earnestMoney = (EditText) header.findViewById(R.id.house_earnest);
        sigen_chose = (CheckBox) header.findViewById(R.id.sigen_chose);
        sigen_time = (TextView) header.findViewById(R.id.sigen_time);
        pay_way_next_text = (TextView) header.findViewById(R.id.pay_way_next_text);
        water = (EditText) header.findViewById(R.id.house_water);
        transfer_chose = (CheckBox) header.findViewById(R.id.transfer_chose);
        transfer_time = (TextView) header.findViewById(R.id.transfer_time);
        pay_way_next = (RelativeLayout) header.findViewById(R.id.pay_way_next);
        pay_linear = (LinearLayout) header.findViewById(R.id.pay_linear);
        // Looked up in the activity layout rather than the header, and forced visible so the deal
        // fields show.
        success_trade = (LinearLayout) findViewById(R.id.success_trade);
        success_trade.setVisibility(View.VISIBLE);

        // Listeners are attached here, before any record arrives, so the setChecked calls in
        // setView also fire onCheckedChanged.
        setClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.GET_RECORD_CONTINUE)) {
            if (jo.optInt("status") == 200) {
                setView();
            }
        }else if(url.endsWith(ProtocolConst.ADD_BUSINESS_HAND_RECORD)){
        	handleRepley(jo);
        }
    }

    private void setView() {
        // Reads the record the model parsed from the reply; the model owns it and this activity
        // only copies from it.
        follow = addRecordModel.follow;
        clientImage
                .setImageWithURL(this, "http://203.0.113.10/site/web/" + JSONUtil.getImagePath(follow.getWebImg()));
        clientName.setText(follow.getCustmerName());
        clientPhone.setText(follow.getCustmerPhone());
        // Code "1" shows the male label and any other value the female one; the getter must not
        // return null because equals is called on it.
        if (follow.getCustmerSex().equals("1")) {
            clientSex.setText("男");
        } else {
            clientSex.setText("女");
        }
        perferPrice.setText(follow.getPerferPrice());
        // Only customer type codes 2, 3 and 5 have labels; any other code leaves the spinner text
        // as the layout set it.
        if (follow.getChangeTypeText().equals("2")) {
            changeTypeText.setText("意向客户");
        } else if (follow.getChangeTypeText().equals("3")) {
            changeTypeText.setText("重要客户");
        } else if (follow.getChangeTypeText().equals("5")) {
            changeTypeText.setText("无效客户");
        }
        // These four boxes and the state text are set to fixed values whatever the loaded record
        // contains.
        look_house.setChecked(true);
        touch_person.setChecked(false);
        new_house.setChecked(false);
        hand_house.setChecked(true);

        areaName.setText(follow.getAreaName());
        houseName.setText(follow.getHouseName());
        stateName.setText("购房成功");
        remarks.setText(follow.getRemarks());
        name.setText(follow.getName());
        idCard.setText(follow.getIdCard());
        phone.setText(follow.getPhone());
        buy_house_text.setText(follow.getBuy_house_text());
        allMoney.setText(follow.getAllMoney());
        nowMoney.setText(follow.getNowMoney());
        // The literal text "null" marks a missing date and is shown as is; otherwise a value such
        // as "YYYY-MM-DD hh:mm:ss" is cut to its first 10 characters, "YYYY-MM-DD", so it must be
        // at least that long.
        if (follow.getTrends_time().equals("null")) {
            trends_time.setText("null");
        } else {
            trends_time.setText(follow.getTrends_time().substring(0, 10));
            trends_time.setTextColor(Color.BLACK);
            trends_time.setGravity(Gravity.CENTER);
        }

        earnestMoney.setText(follow.getEarnestMoney());
        // Trade status 4 hides the payment block and ticks the sign box; because the listener is
        // already attached, that tick also replaces the sign date with a red "+" placeholder.
        // Status 5 fills sign date, payment and water, and ticking the transfer box sets
        // isTransfer to 1. Any other status leaves these fields as they were.
        if (follow.getTradeStatus() == 4) {
            pay_linear.setVisibility(View.GONE);
            sigen_chose.setChecked(true);
        } else if (follow.getTradeStatus() == 5) {
            if (follow.getSigen_time().equals("null")) {
                sigen_time.setText("null");
            } else {
                sigen_time.setText(follow.getSigen_time().substring(0, 10));
                sigen_time.setTextColor(Color.BLACK);
                sigen_time.setGravity(Gravity.CENTER);
            }

            pay_way_next_text.setText(follow.getPay_way_next_text());
            water.setText(follow.getWater());
            transfer_chose.setChecked(true);
        }

    }

    /**
     * Only the five views below react to taps; the other header fields are edited directly and
     * read back on submit.
     */
    private void setClickListener() {
        back.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        pay_way_next.setOnClickListener(this);
        sigen_time.setOnClickListener(this);
        transfer_time.setOnClickListener(this);

        sigen_chose.setOnCheckedChangeListener(this);
        transfer_chose.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton notifies only when the state actually changes, so the setChecked calls
        // inside these branches repeat the current state and do not re-enter this method.
        switch (buttonView.getId()) {
            case R.id.sigen_chose:
                // Ticking the sign box shows a red "+" in the sign date and hides the payment
                // block; unticking shows the block again but keeps whatever date text was there.
                if (isChecked) {
                    sigen_chose.setChecked(true);
                    sigen_time.setText("+");
                    sigen_time.setTextColor(Color.RED);
                    sigen_time.setGravity(Gravity.CENTER);
                    pay_linear.setVisibility(View.GONE);
                } else {
                    sigen_chose.setChecked(false);
                    pay_linear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.transfer_chose:
                // This flag decides the submitted transfer value: 1 sends an empty string, 2 sends
                // the transfer date text.
                if (isChecked) {
                    isTransfer = 1;
                    transfer_chose.setChecked(true);
                    transfer_time.setText("+");
                    transfer_time.setTextColor(Color.RED);
                    transfer_time.setGravity(Gravity.CENTER);
                } else {
                    isTransfer = 2;
                    transfer_chose.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sigen_time:
                // The button callback reads the time through the dialog field, which holds the
                // most recently created picker, so each tap builds a fresh dialog before showing
                // it.
                dialog = new TimePickerDialog(this, R.style.SampleTheme_Light,
                        new TimePickerDialog.PickerDialogButtonListener() {
                            @Override
                            public void onClick(View v) {
                                sigen_time.setText(dialog.getTime());
                                sigen_time.setTextColor(Color.BLACK);
                                sigen_time.setGravity(Gravity.CENTER);
                                // After a date is picked the sign box is cleared; if it was
                                // ticked, onCheckedChanged then shows the payment block again.
                                if (sigen_time.getText().toString() != null) {
                                    sigen_chose.setChecked(false);
                                }
                            }
                        });
                dialog.show();
                break;
            case R.id.pay_way_next:
                showSpinner(pay_way_next, buyNextList, TYPE_CHANGE_PAYN);
                break;
            case R.id.title_right:
                // Until the record has loaded there is no area or house to follow up, so the tap
                // sends nothing.
                if (this.follow == null) {
                    break;
                }
                // The submit sends an empty-path File and an empty string as the attachment
                // arguments of addHandRecord.
                File file = new File("");
                AddFollow follow = new AddFollow();
                follow.setPerferPrice(perferPrice.getText().toString());
                // Account record, type and look-house ids are fixed constants, while the customer
                // type comes from uStatus.
                follow.setCustomerTypeId(uStatus);
                follow.setAccRecordId(1);
                follow.setTypeId(2);
                // this.follow is the loaded record; the local follow shadows it and is the new
                // record being sent.
                follow.setAreaId(this.follow.getAreaId());
                follow.setHouseId(this.follow.getHouseId());
                follow.setLookHouseId(3);
                follow.setRemarks(remarks.getText().toString());
                //过程跟进
                follow.setName(name.getText().toString());
                follow.setIdCard(idCard.getText().toString());
                follow.setPhone(phone.getText().toString());
                follow.setBuy(buy_house_text.getText().toString());
                follow.setAllMoney(allMoney.getText().toString());
                follow.setNowMoney(nowMoney.getText().toString());
                // Every field is sent exactly as displayed, so a date still showing "+" or "null"
                // goes to the server as that text.
                follow.setEarnestTime(trends_time.getText().toString());
                follow.setEarnestMoney(earnestMoney.getText().toString());
                follow.setSignTime(sigen_time.getText().toString());
                follow.setPay(pay_way_next_text.getText().toString());
                follow.setWater(water.getText().toString());
                if (isTransfer == 1) {
                    follow.setTransfer("");
                } else {
                    follow.setTransfer(transfer_time.getText().toString());
                }
                // The answer arrives later in OnMessageResponse under ADD_BUSINESS_HAND_RECORD and
                // is handled by handleRepley.
                addRecordModel.addHandRecord(customer, follow, "", file);
                break;
            case R.id.transfer_time:
                dialog = new TimePickerDialog(this, R.style.SampleTheme_Light,
                        new TimePickerDialog.PickerDialogButtonListener() {
                            @Override
                            public void onClick(View v) {
                                transfer_time.setText(dialog.getTime());
                                transfer_time.setTextColor(Color.BLACK);
                                transfer_time.setGravity(Gravity.CENTER);
                                // Unticking the transfer box here, if it was ticked, sets
                                // isTransfer to 2 through onCheckedChanged, so the picked date is
                                // what submit will send.
                                if (transfer_time.getText().toString() != null) {
                                    transfer_chose.setChecked(false);
                                }
                            }
                        });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Receives selections from SpinnerHolder; the no-argument callback does nothing, and for
     * TYPE_CHANGE_PAYN the position is looked up in buyList to set the payment text.
     */
    class RelaytionTypeChangedListener implements SpinnerHolder.SpinnerHolderListener {

        @Override
        public void onItemClickListener() {

        }

        @Override
        public void onItemClickListener(int position, String title, int type) {
            switch (type) {
                case TYPE_CHANGE_PAYN:
                    pay_way_next_text.setText(buyList.get(position));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 展示显示列表
     *
     * @param spinner
     * @param data
     * @param type
     */
    private void showSpinner(View spinner, List<String> data, int type) {

        // Stored before the popup opens because the item-click handler below reads it only when
        // the user chooses an entry.
        filterTYPE = type;
        holder = new SpinnerHolder(this, data, new RelaytionTypeChangedListener());
        holder.setType(type);
        // The popup width matches the anchor view; with a background drawable set and outside
        // touches enabled, a tap outside the list closes it, and focus lets it take key events.
        window = new PopupWindow(holder.getView());
        window.setWidth(spinner.getWidth());
        window.setHeight(LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setContentView(holder.getView());
        window.showAsDropDown(spinner, 0, 0);

        // An AdapterView keeps a single item-click listener, so this one decides what a tap on the
        // popup list does.
        holder.getList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen text comes from the holder's own data list at the tapped position,
                // and the popup is dismissed whatever the type.
                selectedStr = holder.getData().get(position);
                switch (filterTYPE) {
                    case TYPE_CHANGE_PAYN:
                        pay_way_next_text.setText(selectedStr);
                        break;
                    default:
                        break;
                }
                window.dismiss();
            }
        });
    }

    /**
     * 拍照返回值
     */

    Handler fragmentHandler;

    /**
     * Each resume copies ImagePickerFragment's static handler; Android calls onActivityResult
     * before onResume, so a returning result uses the handler captured at the previous resume.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {

        super.onResume();
        fragmentHandler = ImagePickerFragment.handler;
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
    }

    /**
     * A null reply is treated as a network error; status 200 opens a SeeDialog with confirm and
     * give-up buttons, and any other status shows a toast.
     */
    private void handleRepley(JSONObject jo){
    	if (null != jo) {
			if (jo.optInt("status") == 200) {
                SeeDialog seeDialog = new SeeDialog(this, R.style.dialog);
                seeDialog.setBtnText("确定", "放弃");
                seeDialog.setMsg(changeType);
                seeDialog.show();
			}else{
				// The failure text is the server's "msg" field after a fixed prefix.
				Toast.makeText(this, "提交失败:"+jo.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "网络出错", Toast.LENGTH_SHORT).show();
		}
    }
    
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK and returned data is handled; every other result is
        // ignored after the superclass call.
        if (requestCode == 200 && resultCode == RESULT_OK
                && data != null) {
            Uri uri = data.getData();
            // Only URIs with an authority are looked up in the content resolver; a URI without one
            // is dropped with no message.
            if (!TextUtils.isEmpty(uri.getAuthority())) {

                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (null == cursor) {
                    Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                    return;
                }
                cursor.moveToFirst();
                // The file path is read from the first row's MediaStore DATA column, and the
                // cursor is closed before the path is used.
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                // The path goes to the fragment only if its handler was captured and the file
                // exists on disk; it travels as the "path" string in the message bundle.
                if (null != fragmentHandler) {
                    File tmpFile = new File(path);
                    if (tmpFile.exists()) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        msg.setData(bundle);
                        //通过message回调
                        fragmentHandler.sendMessage(msg);
                    } else {
                        Toast.makeText(this, "图像不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No handler means the picked image is dropped, and the only trace is this
                    // debug log entry.
                    Log.d("mao", "handler为空");
                }
            }
        }

    }

}
