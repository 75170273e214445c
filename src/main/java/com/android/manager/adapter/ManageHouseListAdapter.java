/*
 * Renders house listings in one of two forms fixed at construction: type 1 builds new-house rows
 * and type 2 builds second-hand rows, while any other type only binds views and sets no data. Each
 * row's text is put together here from House getters, including a commission label and, for new
 * houses, a property-term label. It is then handed to the ManageHouseHolder setter for that form.
 * Holder views are found once per inflated row and reused through the view tag.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.view.WebImageHouse;
import com.android.manager.R;
import com.android.manager.component.ManageHouseHolder;
import com.android.manager.protocol.House;

import java.util.List;

public class ManageHouseListAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * 1 selects new-house rows and 2 selects second-hand rows.
	 */
	private int type;
	private List<House> list;
	/**
	 * Read only when type is 1: 1 shows the sub-agent payment, and any other value shows the agent
	 * payment.
	 */
	private int newStype;
	public ManageHouseListAdapter(Context context,int type,List<House> list,int newStype){
		this.mContext = context;
		this.type = type;
		this.newStype = newStype;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the House at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManageHouseHolder holder = null;
		if (convertView == null) {
			holder = new ManageHouseHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_house_list, null);
			holder.houseImg = (WebImageHouse) convertView.findViewById(R.id.house_img);
			holder.houseName = (TextView) convertView.findViewById(R.id.house_name);
			holder.houseRoom = (TextView) convertView.findViewById(R.id.house_room);
			holder.houseVillageName = (TextView) convertView.findViewById(R.id.house_village_name);
			holder.houseType = (TextView) convertView.findViewById(R.id.house_type);
			holder.houseArea = (TextView) convertView.findViewById(R.id.house_area);
			holder.houseOrientations = (TextView) convertView.findViewById(R.id.house_orientations);
			holder.houseTotalPrice = (TextView) convertView.findViewById(R.id.house_total_price);
			holder.houseAreaPrice = (TextView) convertView.findViewById(R.id.house_area_price);
			holder.houseAreaPriceNext = (TextView) convertView.findViewById(R.id.house_area_price_next);
			holder.houseProperty = (TextView) convertView.findViewById(R.id.house_property);
			holder.moreScreenLinear = (LinearLayout) convertView.findViewById(R.id.more_screen_linear);
			holder.priceLinear = (LinearLayout) convertView.findViewById(R.id.price_linear);
			convertView.setTag(holder);
		}else {
			holder = (ManageHouseHolder) convertView.getTag();
		}
		// New-house rows hide the extra-screen and price blocks and show the property and next
		// area-price views.
		if(type == 1){
			holder.moreScreenLinear.setVisibility(View.GONE);
			holder.priceLinear.setVisibility(View.GONE);
			holder.houseProperty.setVisibility(View.VISIBLE);
			holder.houseAreaPriceNext.setVisibility(View.VISIBLE);
			String url = list.get(position).getHead_pic_thumb();
			String name = list.get(position).getName();
			String locat = list.get(position).getLocation_info();
			String price;
			if(newStype == 1){
				price = list.get(position).getSub_agent_payment();
			}else{
				price = list.get(position).getAgent_payment();
			}
			// An empty payment still gets a commission label reading 0; otherwise the value sits
			// between the label and the unit. The payment must be non-null, since equals is called
			// on it.
			if(price.equals("")){
				price = "佣金：0 元";
			}else{
				price = "佣金："+price+"元";
			}
			int proper = list.get(position).getProyrightId();
			String property;
			// The property id maps 1 and 2 to fixed term labels; every other id, including 0,
			// falls to the generic label.
			if(proper == 1){
				property ="40年商业";
			}else if(proper ==2){
				property ="70年住宅";
			}else{
				property ="其它";
			}
			holder.setNewHouseListInfo(mContext, url, name, locat, property, price);
		}else if (type ==2) {
			// Second-hand rows hide only the per-area price view.
			holder.houseAreaPrice.setVisibility(View.GONE);
			String url = list.get(position).getHeadPicThumb();
			String name = list.get(position).getName();
			String area = list.get(position).getAcreage();
			String apartment = list.get(position).getApartmentId();
			String orientations = list.get(position).getOrientation();
			String price = list.get(position).getUnitPrice();
			String totalPrice;
			// Uses the same empty-payment rule as new houses, but this zero label has two spaces
			// before the unit.
			if(list.get(position).getAgentPayment().equals("")){
				totalPrice = "佣金：0  元";
			}else{
				totalPrice = "佣金："+list.get(position).getAgentPayment()+"元";
			}
			holder.setSecondHandListInfo(mContext, url, name, apartment, 
					area, orientations, totalPrice, price);
		}
		return convertView;
	}

}
