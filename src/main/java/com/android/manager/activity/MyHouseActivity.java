/*
 * Lists the user's houses, filtered by two values kept in fields: isShare, chosen by the private
 * and public tabs, and status, chosen by four status tabs. A tab click restyles the tabs, stores
 * its code and calls setModelInfo, which asks HouseManageModel for that pair. OnMessageResponse
 * then reads the model's myHouseList, toggles the empty-data text and installs a new adapter.
 * onResume repeats the request with the current pair, and a row click opens a screen chosen by the
 * current status, passing that row's id.
 */
package com.android.manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.adapter.MyHouseAdapter;
import com.android.manager.model.HouseManageModel;
import com.android.manager.protocol.MyHouse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的房源
 */
public class MyHouseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BusinessResponse {
    private HouseManageModel manageModel;
    /**
     * Two ownership tabs, four status tabs, and a text shown only when the result is empty.
     */
    private TextView title, publice_house, private_house, house_sell,
            house_close, house_finish, house_undercarriage, data_none;
    private int isShare = 1; // 1表示私有房源，2表示公客房源
    private int status = 2; // 在售为2，成交为8，封盘6，已下架7
    private ImageView back, title_right;
    private MyHouseAdapter myHouseAdapter;
    private ListView house_list;
    /**
     * Rows from the last response, read from the model; onItemClick indexes into this list.
     */
    private List<MyHouse> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house);
        manageModel = new HouseManageModel(this);
        // No request is made here; the first load happens in onResume, which runs after onCreate,
        // with the defaults isShare 1 and status 2.
        manageModel.addResponseListener(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs each time the screen returns to the foreground, for example back from a
        // details screen, so the list reloads with the last chosen tab pair.
        setModelInfo(isShare, status);
    }

    /*
     * 初始化view
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("我的房源");
        title_right = (ImageView) findViewById(R.id.manage_client_search);
        // The search icon is hidden; it still gets this class as listener, but onClick has no case
        // for its id.
        title_right.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.title_back);
        private_house = (TextView) findViewById(R.id.private_house);
        publice_house = (TextView) findViewById(R.id.publice_house);
        house_sell = (TextView) findViewById(R.id.house_sell);
        house_close = (TextView) findViewById(R.id.house_close);
        house_finish = (TextView) findViewById(R.id.house_finish);
        house_undercarriage = (TextView) findViewById(R.id.house_undercarriage);
        data_none = (TextView) findViewById(R.id.data_none);
        house_list = (ListView) findViewById(R.id.my_house_list);
        setOnClickListener();
    }

    /**
     * 添加监听事件
     */
    private void setOnClickListener() {
        title_right.setOnClickListener(this);
        back.setOnClickListener(this);
        private_house.setOnClickListener(this);
        publice_house.setOnClickListener(this);
        house_sell.setOnClickListener(this);
        house_close.setOnClickListener(this);
        house_finish.setOnClickListener(this);
        house_undercarriage.setOnClickListener(this);
        house_list.setOnItemClickListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Any response from the model refreshes the list, whatever its url or status; the rows
        // come from the model's myHouseList field, not from jo.
        list = manageModel.myHouseList;
        if (list.size() == 0) {
            data_none.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.GONE);
        }
        // The adapter receives the isShare held when the response arrives, not necessarily the
        // value the request was sent with.
        myHouseAdapter = new MyHouseAdapter(this, list, isShare);
        house_list.setAdapter(myHouseAdapter);
    }

    @Override
    public void onClick(View v) {
        // The ownership tabs change only isShare and the status tabs change only status, so each
        // request keeps the other choice; on the public tab (2), tapping the closed tab sends (2,
        // 6).
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        case R.id.private_house:
            // The selected tab is drawn white on black and the other grey #7d7d7d on white.
            private_house.setTextColor(Color.WHITE);
            publice_house.setTextColor(Color.parseColor("#7d7d7d"));
            private_house.setBackgroundColor(Color.BLACK);
            publice_house.setBackgroundColor(Color.WHITE);
            isShare = 1;
            setModelInfo(isShare, status);
            break;
        case R.id.publice_house:
            private_house.setTextColor(Color.parseColor("#7d7d7d"));
            publice_house.setTextColor(Color.WHITE);
            private_house.setBackgroundColor(Color.WHITE);
            publice_house.setBackgroundColor(Color.BLACK);
            isShare = 2;
            setModelInfo(isShare, status);
            break;
        case R.id.house_sell:
            // Restyle first, then store the code and request; the styling helpers only change
            // colours and keep no state.
            houseSell();
            status = 2;
            setModelInfo(isShare, status);
            break;
        case R.id.house_close:
            houseClose();
            status = 6;
            setModelInfo(isShare, status);
            break;
        case R.id.house_finish:
            houseFinish();
            status = 8;
            setModelInfo(isShare, status);
            break;
        case R.id.house_undercarriage:
            houseUndercarriage();
            status = 7;
            setModelInfo(isShare, status);
            break;
        }
    }

    /**
     * 发起网络请求
     */
    private void setModelInfo(int isShare, int status) {
        // The parameters shadow the fields of the same names, so callers pass the fields
        // explicitly.
        manageModel.setMyHouseInfo(isShare, status);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long arg3) {
        // The sold tab opens the sold house, the others its details.
        Intent intent = new Intent(this, status == 8 ? SellHouseActivity.class : SellHouseDetailsActivity.class);
        // The id is stored as a Serializable under "houseId" for the opened screen to read.
        Bundle bundle = new Bundle();
        // The position indexes the list from the last response, so it matches the rows only while
        // that adapter is the one displayed.
        bundle.putSerializable("houseId", list.get(position).getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 在售房源
     */
    private void houseSell() {
        // Each of the four status helpers highlights its own tab and resets the other three to
        // grey on white; only colours change here.
        house_sell.setTextColor(Color.WHITE);
        house_close.setTextColor(Color.parseColor("#7d7d7d"));
        house_finish.setTextColor(Color.parseColor("#7d7d7d"));
        house_undercarriage.setTextColor(Color.parseColor("#7d7d7d"));
        house_sell.setBackgroundColor(Color.BLACK);
        house_close.setBackgroundColor(Color.WHITE);
        house_finish.setBackgroundColor(Color.WHITE);
        house_undercarriage.setBackgroundColor(Color.WHITE);

    }

    /**
     * 封盘房源
     */
    private void houseClose() {
        house_sell.setTextColor(Color.parseColor("#7d7d7d"));
        house_close.setTextColor(Color.WHITE);
        house_finish.setTextColor(Color.parseColor("#7d7d7d"));
        house_undercarriage.setTextColor(Color.parseColor("#7d7d7d"));
        house_sell.setBackgroundColor(Color.WHITE);
        house_close.setBackgroundColor(Color.BLACK);
        house_finish.setBackgroundColor(Color.WHITE);
        house_undercarriage.setBackgroundColor(Color.WHITE);
    }

    /**
     * 成交房源
     */
    private void houseFinish() {
        house_sell.setTextColor(Color.parseColor("#7d7d7d"));
        house_close.setTextColor(Color.parseColor("#7d7d7d"));
        house_finish.setTextColor(Color.WHITE);
        house_undercarriage.setTextColor(Color.parseColor("#7d7d7d"));
        house_sell.setBackgroundColor(Color.WHITE);
        house_close.setBackgroundColor(Color.WHITE);
        house_finish.setBackgroundColor(Color.BLACK);
        house_undercarriage.setBackgroundColor(Color.WHITE);
    }

    /**
     * 已下架房源
     */
    private void houseUndercarriage() {
        house_sell.setTextColor(Color.parseColor("#7d7d7d"));
        house_close.setTextColor(Color.parseColor("#7d7d7d"));
        house_finish.setTextColor(Color.parseColor("#7d7d7d"));
        house_undercarriage.setTextColor(Color.WHITE);
        house_sell.setBackgroundColor(Color.WHITE);
        house_close.setBackgroundColor(Color.WHITE);
        house_finish.setBackgroundColor(Color.WHITE);
        house_undercarriage.setBackgroundColor(Color.BLACK);
    }
}
