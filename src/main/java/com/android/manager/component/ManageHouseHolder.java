/*
 * Holds the views of one house list row and fills them for either a second-hand or a new house.
 * The caller assigns the views directly through the public fields. Both fill methods build the
 * image address from a fixed server prefix plus JSONUtil.getImagePath of the given path.
 */
package com.android.manager.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.view.WebImageHouse;
import com.android.manager.R;
import com.android.manager.util.JSONUtil;
import com.squareup.picasso.Picasso;

public class ManageHouseHolder {
	
	public TextView houseOrientations,houseTotalPrice,houseAreaPrice,houseRoom;
	public LinearLayout moreScreenLinear,priceLinear;
	
	/**
	 * 新房源管理子条目绑定
	 */
	public WebImageHouse houseImg;
	public TextView houseName,houseVillageName,houseProperty,houseAreaPriceNext;
	/**
	 * 二手房源管理子条目绑定
	 */
	public TextView houseType,houseArea;
	
	public void setSecondHandListInfo(Context mContext,String imagePath,String Name,String Type,String Area,String Orientations,String TotalPrice,String AreaPrice) {
		// Picasso shows the default user icon while the image loads and if loading fails; houseImg
		// must already be assigned.
		Picasso.with(mContext).load("http://203.0.113.10/app/web/"+JSONUtil.getImagePath(imagePath)).placeholder(R.drawable.icon_default_user_img).error(R.drawable.icon_default_user_img).into(houseImg);
		houseName.setText(Name);
		houseType.setText(Type);
		houseArea.setText(Area);
		houseOrientations.setText(Orientations);
		houseTotalPrice.setText(TotalPrice);
		houseAreaPrice.setText(AreaPrice);
	}
	public void setNewHouseListInfo(Context mContext,String imagePath,String Name,String VillageName,String Property,String AreaPrice){
		// The new-house row loads its image through WebImageHouse itself and writes the price to
		// houseAreaPriceNext rather than houseAreaPrice.
		houseImg.setImageWithURL(mContext, "http://203.0.113.10/app/web/"+JSONUtil.getImagePath(imagePath));
		houseName.setText(Name);
		houseVillageName.setText(VillageName);
		houseProperty.setText(Property);
		houseAreaPriceNext.setText(AreaPrice);
	}
}
