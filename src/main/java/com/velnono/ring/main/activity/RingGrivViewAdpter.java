package com.velnono.ring.main.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.manager.R;

import java.util.ArrayList;

/**
 * Single-choice list of report reasons. The choice is kept in the static conuntStr, which
 * RingReportActivity sends as the reason.
 */
public class RingGrivViewAdpter extends BaseAdapter {
	ArrayList<String> list;
	Context mContext;
	Adapter adapter;
	int count;
	/**
	 * 1-based index of the chosen reason. It stays "1" (the first item) unless the user taps one;
	 * each new report screen's adapter sets it back to the first item, which that screen ticks.
	 */
	public static String conuntStr="1";
	ArrayList<ImageView> viewArr;
	public RingGrivViewAdpter(ArrayList<String> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		conuntStr="1";
	viewArr = new ArrayList<ImageView>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		count = position;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.ring_item_check, null);
			holder = new ViewHolder();
			holder.ring_iv = (ImageView) convertView.findViewById(R.id.ring_iv);
			holder.content = (TextView) convertView.findViewById(R.id.ring_tv);
			holder.ring_item_ll = (LinearLayout) convertView.findViewById(R.id.ring_item_ll);
			// Only new rows are recorded, so a tap clears every row built so far.
			viewArr.add(holder.ring_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bound row, new or recycled, is marked as selected only when it is the chosen reason.
		if(conuntStr.equals(position+1+"")){
			holder.ring_iv.setBackgroundResource(R.drawable.ring_yes);
		}else{
			holder.ring_iv.setBackgroundResource(R.drawable.ring_no);
		}
		holder.content.setText(list.get(position));
		final ViewHolder holder1 = holder;
		holder.ring_item_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < viewArr.size(); i++) {
					viewArr.get(i).setBackgroundResource(R.drawable.ring_no);
				}
				// position + 1 gives the 1-based reason number. The third row sends "3".
				conuntStr = position+1+"";
				holder1.ring_iv.setBackgroundResource(R.drawable.ring_yes);
				Log.e("reporttext", conuntStr);
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		ImageView ring_iv;
		TextView content;
		LinearLayout ring_item_ll;
	}
}
