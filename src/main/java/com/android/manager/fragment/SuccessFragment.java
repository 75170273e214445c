/*
 * Shows a list of customers fetched through ManageClientModel, refreshes it each time the fragment
 * resumes, and lets the user open a customer's record, call them, or delete them. initFragment
 * must run before the view is created, because it supplies the context, the category values and
 * the model. Long-pressing a row stores its position and shows a confirmation dialog. The dialog's
 * click sends a delete request only for customers whose cancel flag is "1". The response handler
 * then removes that row when the server reports success, and on a list response it swaps in the
 * model's customers and toggles an empty-state text.
 */
package com.android.manager.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.fragment.BaseFragment;
import com.android.manager.R;
import com.android.manager.activity.ClientRecordActivity;
import com.android.manager.activity.DeleteClientDialog;
import com.android.manager.component.TrendingClientHolder;
import com.android.manager.model.ManageClientModel;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.Customer;
import com.android.manager.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约用户
 */
@SuppressLint("NewApi")
public class SuccessFragment extends BaseFragment {
	private ListView		list;
	private List<Customer>	customerList;
	private Context			mContext;
	private ManageClientModel model;
	private CacheInfo cacheInfo;
	/**
	 * Fixed category value sent with every list request and passed on to the record screen.
	 */
	public static final int mCurrentType = 4;
	private SuccessAdapter adapter;
	private int type;
	private TextView text_no;
	private int newStype;
	private DeleteClientDialog deleteDialog;
	/**
	 * Row chosen by long-press that is awaiting deletion; -1 means none is pending, and it is
	 * reset after a rejected or answered delete.
	 */
	private int customerToDeletePosition = -1;
	
	/**
	 * Must run before onCreateView and onResume, which use the context, model and type values set
	 * here; it also registers this fragment to receive the model's responses.
	 */
	public void initFragment(Context mContext, int type,int newStype) {
		this.mContext = mContext;
		this.type = type;
		this.newStype = newStype;
		model = new ManageClientModel(mContext);
		model.addResponseListener(this);
		cacheInfo = UserInfoCacheUtil.getCacheInfo(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_success, null);
		deleteDialog = new DeleteClientDialog(mContext);
		deleteDialog.setDeleteClientClickListener(new DeleteClientDialog.DeleteClientClickListener() {
			@Override
			public void click() {	
				// Ignores an unset or stale position, such as -1 after an earlier delete finished
				// or an index past a list that a reload shortened.
				if(customerToDeletePosition < 0 || customerToDeletePosition >= customerList.size())return;
				Customer customer = customerList.get(customerToDeletePosition);
				// Only customers flagged "1" for cancel may be deleted; others get a toast and the
				// pending position is cleared.
				if(customer!=null && "1".equals(customer.getCancelReserAgent()))
				model.deleteCustomer(customer.getId());
				else
				{
					Toast.makeText(mContext, "对不起，只能删除已解约的用户...", Toast.LENGTH_SHORT).show();
					customerToDeletePosition = -1;
				}
			}
		});
		list = (ListView) view.findViewById(R.id.success_client_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the record screen with the tapped customer plus both category values.
				Customer customer = customerList.get(position);
				Intent intent = new Intent(mContext, ClientRecordActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("customer", customer);
				bundle.putSerializable("newStype", newStype);
				bundle.putSerializable("mCurrentType", mCurrentType);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				customerToDeletePosition = position;
				deleteDialog.show();
				// Returning true consumes the long-press so no regular item click follows it.
				return true;
			}
		});
		text_no = (TextView) view.findViewById(R.id.text_no);
		// The adapter is attached to the list in OnMessageResponse once a fetch returns rows.
		adapter = new SuccessAdapter();
		return view;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException { 
		// List response: takes the model's current list; with rows it hides the empty text and
		// re-sets the adapter, otherwise it shows the empty text.
		if (url.endsWith("m/agent/getMySaleCustomList")) {
			customerList = model.getCustomerLists();
			if (customerList.size() > 0) {
				text_no.setVisibility(View.GONE);
				list.setAdapter(adapter);
			} else
				text_no.setVisibility(View.VISIBLE);
		}
		if(url.endsWith("/m/agent/removeMySaleCustom")) {
			// The row is removed only when status is 200 and the message contains the success
			// phrase; the pending position is cleared either way.
			if(jo.optInt("status") == 200&& jo.optString("msg").contains("操作成功")) {
				customerList.remove(customerToDeletePosition);
				// Re-setting the adapter redraws the list from the shortened customerList.
				list.setAdapter(adapter);
				Toast.makeText(getActivity(), "已删除该用户", Toast.LENGTH_SHORT).show();
			}
			customerToDeletePosition = -1;
		}
	}

	// 获取列表
	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-requests the list, so it is reloaded whenever the fragment becomes
		// visible again.
		model.ajaxGetCustomer(type, mCurrentType);
	}

	// 主列表的适配器
	class SuccessAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// customerList is null until the first list response arrives.
			return null == customerList ? 0 : customerList.size();
		}

		@Override
		public Object getItem(int position) {
			return customerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TrendingClientHolder holder = null;
			// Recycled row views reuse the holder stored in their tag; inflation happens only when
			// no view is given.
			if (convertView == null) {
				holder = new TrendingClientHolder(mContext);
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_customer_list, null);
				holder.initHolder(convertView, R.id.client_name, R.id.client_phone,
						R.id.client_time, R.id.client_price);
				convertView.setTag(holder);
			} else {
				holder = (TrendingClientHolder) convertView.getTag();
			}
			final Customer customer = customerList.get(position);
			// The listener is set on every bind, so the call uses this row's customer rather than
			// one a recycled view showed before.
			holder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			        // ACTION_CALL places the call directly instead of opening the dialer.
			        Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+customer.getPhone()));  
			        mContext.startActivity(intent);  
				}
			});
			holder.setHolderInfo(customer.getName(),
					customer.getPhone(), customer.getCreateTime(),customer.getPrice());
			return convertView;
		}
	}
}
