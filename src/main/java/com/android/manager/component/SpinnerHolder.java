package com.android.manager.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * The drop-down list of a pick field: a list of the given choices that tells its listener which
 * one was picked, with the type the screen gave it.
 */
public class SpinnerHolder {

	public interface SpinnerHolderListener {
		void onItemClickListener();

		/**
		 * type is the value last given to setType, or 0 if none was given.
		 */
		void onItemClickListener(int position, String title, int type);
	}

	private final List<String> data;
	private final ListView list;
	/**
	 * Read at click time, so a setType before the list is shown decides the type of the next pick.
	 */
	private int type;

	public SpinnerHolder(Context context, final List<String> data, final SpinnerHolderListener listener) {
		this.data = data;
		list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// data is the same list the adapter shows, so position indexes the picked title
				// directly.
				listener.onItemClickListener(position, data.get(position), type);
			}
		});
	}

	public void setType(int type) {
		this.type = type;
	}

	public View getView() {
		return list;
	}

	public ListView getList() {
		return list;
	}

	public List<String> getData() {
		return data;
	}
}
