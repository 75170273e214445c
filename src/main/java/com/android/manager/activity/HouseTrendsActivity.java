/*
 * Shows the sale activity ("售房动态") for one house as a list. onCreate reads the house id from the
 * launching intent and asks HouseManageModel for that house's trends, with this activity
 * registered as the response listener. When the reply carries status 200, OnMessageResponse
 * attaches MyAdapter, which renders rows straight from the model's shared trendsList.
 */
package com.android.manager.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.WebImageView;
import com.android.manager.R;
import com.android.manager.model.HouseManageModel;
import com.android.manager.util.JSONUtil;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售房动态
 *
 */
public class HouseTrendsActivity extends BaseActivity implements View.OnClickListener,  BusinessResponse{
        
    private TextView title_text;
    private ImageView back;
    private ListView second_house_list;
    private MyAdapter adapter;
    private HouseManageModel manageModel;
    private int houseId;
    
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_house);
        // The intent must carry an Integer extra "houseId"; the cast unboxes it into the int
        // field.
        houseId = (Integer) getIntent().getSerializableExtra("houseId");
        manageModel = new HouseManageModel(this);
        manageModel.addResponseListener(this);
        // The request is sent before the views are looked up. The list stays empty until a
        // successful reply attaches the adapter.
        manageModel.seeMoreHouseTrends(houseId);
        
        intView();
    }
    
    private void intView(){
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("售房动态");
        back = (ImageView) findViewById(R.id.title_back);
        second_house_list = (ListView) findViewById(R.id.second_house_list);
        adapter = new MyAdapter();
        setOnClickListener();
    }
    
    private void setOnClickListener(){
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.title_back:
            finish();
            break;
        
        default:
            break;
        
        }
        
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        
        // Only a reply whose JSON "status" is 200 attaches the adapter. Any other status leaves
        // the list without rows.
        if (200 == jo.optInt("status")) {
            second_house_list.setAdapter(adapter);
        }
        
    }
    
    /**
     * Reads row count and row data live from manageModel.trendsList, so the list reflects whatever
     * the model holds when it redraws.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return manageModel.trendsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in its tag, so inflating and
            // findViewById only happen for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HouseTrendsActivity.this).inflate(R.layout.item_trends_house, null);
                holder.imageView = (WebImageView) convertView.findViewById(R.id.next_img);
                holder.name = (TextView) convertView.findViewById(R.id.next_name);
                holder.phone = (TextView) convertView.findViewById(R.id.next_phone);
                holder.time = (TextView)convertView.findViewById(R.id.next_time);
                holder.status = (TextView) convertView.findViewById(R.id.next_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setImageWithURL(HouseTrendsActivity.this,"http://203.0.113.10/example/web/"+JSONUtil.getImagePath(manageModel.trendsList.get(position).getHeadthumbpic()));
            holder.name.setText(manageModel.trendsList.get(position).getNickname());
            // Masks the phone by keeping characters 0–2 and 8–10, so the value must be at least 11
            // characters. For example, "13812345678" becomes "138***678".
            holder.phone.setText(manageModel.trendsList.get(position).getPhone().substring(0, 3)+"***"+manageModel.trendsList.get(position).getPhone().substring(8, 11));
            // Shows only the first ten characters of the creation time, so the value must be at
            // least that long.
            holder.time.setText(manageModel.trendsList.get(position).getCreatetime().substring(0, 10));
            holder.status.setText(manageModel.trendsList.get(position).getStatus());
            return convertView;
        }
        
        class ViewHolder{
            WebImageView imageView;
            TextView name;
            TextView phone;
            TextView time;
            TextView status;
        }
        
    }
    
}
