/*
 * Shows a house filter screen with seven filter tabs, where tapping a tab highlights it and
 * returns the other six to their plain look. Both the back icon and the right-hand "完成" action
 * close the screen with finish(). initView binds every view from the layout and then calls
 * setClickListener, and onClick sends each tap by view id to one of seven styling methods. Each
 * styling method writes the background and text colour of all seven tabs. Because of that, the
 * look of the row depends only on the last tab tapped.
 */
package com.android.manager.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.android.manager.R;

/**
 * The activity is the single click listener for all nine clickable views, and onClick tells them
 * apart by view id.
 */
public class ScreenHouseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the header text view; initView fills it with a fixed caption.
	 */
	private TextView  title;
	private ImageView title_back;
	
	/**
	 * Right-hand header action; initView gives it a label and makes it visible.
	 */
	private TextView title_right;
	/**
	 * The seven house_* views are the filter tabs, and every styling method below sets colours on
	 * all of them.
	 */
	private TextView house_area;
	private TextView house_price;
	private TextView house_type;
	private TextView house_acreage;//建筑面积
	private TextView house_orientation;
	private TextView house_decoration;
	private TextView house_property;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView runs, because findViewById only searches the
		// current content view and returns null before it exists.
		setContentView(R.layout.activity_screen_house);
		initView();
	}

	private void initView(){
		// Each lookup casts to the widget type; a layout id bound to a different widget class
		// throws ClassCastException here.
		title = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		title.setText("房源筛选");
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setText("完成");
		title_right.setVisibility(View.VISIBLE);

		house_area = (TextView) findViewById(R.id.house_area);
		house_price = (TextView) findViewById(R.id.house_price);
		house_type = (TextView) findViewById(R.id.house_type);
		house_acreage = (TextView) findViewById(R.id.house_acreage);
		house_orientation = (TextView) findViewById(R.id.house_orientation);
		house_decoration = (TextView) findViewById(R.id.house_decoration);
		house_property = (TextView)findViewById(R.id.house_property);
		// This call comes last because setClickListener dereferences all nine fields, which are
		// only set by the lookups above.
		setClickListener();
	}
	
	/**
	 * Registers the activity itself rather than separate listeners, so every tap goes through the
	 * single onClick switch.
	 */
	private void setClickListener(){
		house_area.setOnClickListener(this);
		house_price.setOnClickListener(this);
		house_type.setOnClickListener(this);
		house_acreage.setOnClickListener(this);
		house_orientation.setOnClickListener(this);
		house_decoration.setOnClickListener(this);
		house_property.setOnClickListener(this);
		// The two header controls share the listener with the tabs and are told apart in onClick.
		title_back.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The switch has no default case, so a view with any other id is ignored.
		switch(v.getId()){
		case R.id.house_area:
			area();
			break;
		case R.id.house_price:
			price();
			break;
		case R.id.house_type:
			type();
			break;
		case R.id.house_acreage:
			acreage();
			break;
		case R.id.house_orientation:
			orientation();
			break;
		case R.id.house_decoration:
			decoration();
			break;
		case R.id.house_property:
			property();
			break;
		// Back and "完成" both just call finish(); neither branch stores or returns a filter choice.
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right:
			finish();
			break;
		}
	}

	/**
	 * Styles the area tab as selected; for example, after it runs, house_area has background
	 * #898989 with white text and the other six have #f7f7f7 with #898989 text.
	 */
	public void area(){
		house_area.setBackgroundColor(Color.parseColor("#898989"));
		house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		
		// The text pass mirrors the background pass: the selected tab takes white and the rest
		// take the dark grey used as the selected background.
		house_area.setTextColor(Color.parseColor("#ffffff"));
		house_price.setTextColor(Color.parseColor("#898989"));
		house_type.setTextColor(Color.parseColor("#898989"));
		house_acreage.setTextColor(Color.parseColor("#898989"));
		house_orientation.setTextColor(Color.parseColor("#898989"));
		house_decoration.setTextColor(Color.parseColor("#898989"));
		house_property.setTextColor(Color.parseColor("#898989"));
		
	}
	
	/**
	 * Same scheme as area() with the price tab selected; adding a new tab means adding a line to
	 * every one of these seven methods.
	 */
	public void price(){
		house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_price.setBackgroundColor(Color.parseColor("#898989"));
		house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		
		house_area.setTextColor(Color.parseColor("#898989"));
		house_price.setTextColor(Color.parseColor("#ffffff"));
		house_type.setTextColor(Color.parseColor("#898989"));
		house_acreage.setTextColor(Color.parseColor("#898989"));
		house_orientation.setTextColor(Color.parseColor("#898989"));
		house_decoration.setTextColor(Color.parseColor("#898989"));
		house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Selects the type tab and clears every other tab, so the order of earlier taps has no effect.
	 */
	public void type(){
		house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_type.setBackgroundColor(Color.parseColor("#898989"));
		house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		
		house_area.setTextColor(Color.parseColor("#898989"));
		house_price.setTextColor(Color.parseColor("#898989"));
		house_type.setTextColor(Color.parseColor("#ffffff"));
		house_acreage.setTextColor(Color.parseColor("#898989"));
		house_orientation.setTextColor(Color.parseColor("#898989"));
		house_decoration.setTextColor(Color.parseColor("#898989"));
		house_property.setTextColor(Color.parseColor("#898989"));
		
	}
	
	/**
	 * Selects the acreage tab and resets the other six in the same way.
	 */
	public void acreage(){
		house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_acreage.setBackgroundColor(Color.parseColor("#898989"));
		house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		
		house_area.setTextColor(Color.parseColor("#898989"));
		house_price.setTextColor(Color.parseColor("#898989"));
		house_type.setTextColor(Color.parseColor("#898989"));
		house_acreage.setTextColor(Color.parseColor("#ffffff"));
		house_orientation.setTextColor(Color.parseColor("#898989"));
		house_decoration.setTextColor(Color.parseColor("#898989"));
		house_property.setTextColor(Color.parseColor("#898989"));
		
	}
	
	/**
	 * Selects the orientation tab with the shared dark background and white text.
	 */
	public void orientation(){
		house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_orientation.setBackgroundColor(Color.parseColor("#898989"));
		house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		
		house_area.setTextColor(Color.parseColor("#898989"));
		house_price.setTextColor(Color.parseColor("#898989"));
		house_type.setTextColor(Color.parseColor("#898989"));
		house_acreage.setTextColor(Color.parseColor("#898989"));
		house_orientation.setTextColor(Color.parseColor("#ffffff"));
		house_decoration.setTextColor(Color.parseColor("#898989"));
		house_property.setTextColor(Color.parseColor("#898989"));
		
	}
	
	/**
	 * Selects the decoration tab and greys out the rest.
	 */
	public void decoration(){
		house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_decoration.setBackgroundColor(Color.parseColor("#898989"));
		house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		
		house_area.setTextColor(Color.parseColor("#898989"));
		house_price.setTextColor(Color.parseColor("#898989"));
		house_type.setTextColor(Color.parseColor("#898989"));
		house_acreage.setTextColor(Color.parseColor("#898989"));
		house_orientation.setTextColor(Color.parseColor("#898989"));
		house_decoration.setTextColor(Color.parseColor("#ffffff"));
		house_property.setTextColor(Color.parseColor("#898989"));
		
	}
	
	/**
	 * Selects the property tab, the last of the seven, and resets the other six.
	 */
	public void property(){
		house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		house_property.setBackgroundColor(Color.parseColor("#898989"));
		
		house_area.setTextColor(Color.parseColor("#898989"));
		house_price.setTextColor(Color.parseColor("#898989"));
		house_type.setTextColor(Color.parseColor("#898989"));
		house_acreage.setTextColor(Color.parseColor("#898989"));
		house_orientation.setTextColor(Color.parseColor("#898989"));
		house_decoration.setTextColor(Color.parseColor("#898989"));
		house_property.setTextColor(Color.parseColor("#ffffff"));
		
	}
}
