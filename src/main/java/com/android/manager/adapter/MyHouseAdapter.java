/*
 * Lists MyHouse entries with name, price with the 元 unit, apartment, decoration, location, house
 * type, and commission and share labels. The isShare flag given to the constructor decides how the
 * last two labels are built. In share mode commission_text is hidden and the literal text "null"
 * becomes a zero-percent label. In the other mode an empty value gives an empty label. Both
 * branches end in ViewHolder.setHolderInfo, which writes all eight text views.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.manager.R;
import com.android.manager.protocol.MyHouse;

import java.util.List;

public class MyHouseAdapter extends BaseAdapter{
	private Context mContext;
	private List<MyHouse> list;
	/**
	 * 1 selects share mode; any other value selects the plain mode.
	 */
	private int isShare;
	public MyHouseAdapter(Context mContext, List<MyHouse> list, int isShare) {
		this.mContext = mContext;
		this.list = list;
		this.isShare = isShare;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == view) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.my_house_adapter, null);
			holder.house_name = (TextView) view.findViewById(R.id.house_name);
			holder.house_price = (TextView) view.findViewById(R.id.house_price);
			holder.house_apartment = (TextView) view.findViewById(R.id.house_apartment);
			holder.house_decoration = (TextView) view.findViewById(R.id.house_decoration);
			holder.house_location = (TextView) view.findViewById(R.id.house_location);
			holder.house_commission = (TextView) view.findViewById(R.id.house_commission);
			holder.house_type = (TextView) view.findViewById(R.id.house_type);
			holder.commission_text = (TextView) view.findViewById(R.id.commission_text);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Share mode hides commission_text, yet setHolderInfo still writes the share label into
		// it.
		if(isShare == 1){
			holder.commission_text.setVisibility(View.GONE);
			String commission;
			// Here the string "null" counts as missing and becomes a 0% label, while an empty
			// string does not and shows the prefix alone.
			if(list.get(position).getCommission().equals("null")){
				commission="佣金0%";
			}else{
				commission = "佣金"+list.get(position).getCommission();
			}
			String sharepoint;
			if(list.get(position).getSharePoint().equals("null")){
				sharepoint = "共享0%";
			}else{
				sharepoint = "共享"+list.get(position).getSharePoint();
			}
			// The unit is appended to the price whatever its value, so an empty price shows the
			// unit alone.
			holder.setHolderInfo(list.get(position).getName(),list.get(position).getPrice()+"元",
					list.get(position).getApartment(),list.get(position).getDecoration(),
					list.get(position).getLocationInfo(), commission, 
					list.get(position).getHouseType(), sharepoint);
			
		}else{
			String commission;
			// In plain mode only an empty string counts as missing and leaves the label blank; the
			// text "null" would appear after the prefix.
			if(list.get(position).getCommission().equals("")){
				commission = "";
			}else{
				commission = "佣金"+list.get(position).getCommission();
			}
			String sharepoint;
			if(list.get(position).getSharePoint().equals("")){
				sharepoint = "";
			}else{
				sharepoint = "共享"+list.get(position).getSharePoint();
			}
			holder.setHolderInfo(list.get(position).getName(),list.get(position).getPrice()+"元",
					list.get(position).getApartment(),list.get(position).getDecoration(),
					list.get(position).getLocationInfo(), commission, 
					list.get(position).getHouseType(), sharepoint);
		}
		
		return view;
	}
	class ViewHolder{
		TextView house_name;
		TextView house_price;
		TextView house_apartment;
		TextView house_decoration;
		TextView house_location;
		TextView house_commission;
		TextView house_type;
		TextView commission_text;
		
		/**
		 * Arguments fill the eight views in order; the last one, the share label, goes to
		 * commission_text rather than house_commission.
		 */
		public void setHolderInfo(String houseName,String housePrice,
				String houseApartment,String decoration,String location,
				String commission,String type,String commiss){
			this.house_name.setText(houseName);
			this.house_price.setText(housePrice);
			this.house_apartment.setText(houseApartment);
			this.house_decoration.setText(decoration);
			this.house_location.setText(location);
			this.house_commission.setText(commission);
			this.house_type.setText(type);
			this.commission_text.setText(commiss);
		}
	}

}
