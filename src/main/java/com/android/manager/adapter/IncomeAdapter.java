/*
 * Renders income rows in one of two forms chosen by the income value given at construction. With
 * 5, each row shows an activity block: the money floored to a whole number, a fixed count of 1,
 * the title, and the first ten characters of the start and end dates. With any other value, each
 * row's own getIncome code picks an icon, a label and a unit suffix, and the amount is shown with
 * a plus sign. ViewHodler holds the child views of both blocks.
 */
package com.android.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.manager.R;
import com.android.manager.protocol.Income;

import java.util.List;

public class IncomeAdapter extends BaseAdapter{

	private Context mContext;
	private List<Income> incomes;
	/**
	 * Selects the row form for the whole adapter: 5 means the activity block, and any other value
	 * means the per-row income codes.
	 */
	private int income;

	public IncomeAdapter(Context mContext, List<Income> incomes,int income) {
		this.mContext = mContext;
		this.incomes = incomes;
		this.income = income;
	}

	@Override
	public int getCount() {
		return incomes.size();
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
		ViewHodler hodler =null;
		if (null == view) {
			hodler = new ViewHodler();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.item_income_detailed, null);
			// Both lookup helpers run for every freshly inflated row, so the holder holds children
			// of both blocks whichever mode is active.
			hodler.intView(view, R.id.img, R.id.name, R.id.time,
					R.id.income,R.id.linear_yes,R.id.linear_no);
			hodler.intViewX(view, R.id.money,R.id.number,R.id.loaction,
					R.id.start_time,R.id.end_time);
			view.setTag(hodler);
		}else {
			hodler = (ViewHodler) view.getTag();
		}
		// In mode 5 the general block is hidden and the activity block is shown.
		if(income == 5){
			hodler.linear_yes.setVisibility(View.GONE);
			hodler.linear_no.setVisibility(View.VISIBLE);
			// Math.floor followed by the int cast drops the fraction, so 12.8 shows as "12".
			// Appending "" makes the int into text, since setText(int) would treat it as a
			// resource id.
			hodler.money.setText((int) Math.floor(incomes.get(position).getMoney())+"");
			hodler.number.setText("1");
			hodler.loaction.setText(incomes.get(position).getTitle());
			// substring(0, 10) keeps only the first ten characters; a date string shorter than ten
			// characters throws StringIndexOutOfBoundsException.
			hodler.start_time.setText(incomes.get(position).getStartDate().substring(0, 10));
			hodler.end_time.setText(incomes.get(position).getEndDate().substring(0, 10));
		}else{
			// Codes 1, 2, 3 and 6 end in the currency suffix and code 4 in the coin suffix; every
			// other code sets nothing on the row.
			if (incomes.get(position).getIncome() == 1) {
				hodler.img.setBackgroundResource(R.drawable.user_money_amount);
				hodler.name.setText("总收益");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				// The amount is written in Java's default string form with no rounding, unlike the
				// floored value in mode 5.
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			} else if (incomes.get(position).getIncome() ==2) {
				hodler.img.setBackgroundResource(R.drawable.user_money_amount);
				hodler.name.setText("购房成功返现");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}else if (incomes.get(position).getIncome() ==3) {
				hodler.img.setBackgroundResource(R.drawable.income_red);
				hodler.name.setText("红包游戏");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}else if (incomes.get(position).getIncome() ==4) {
				hodler.img.setBackgroundResource(R.drawable.mywallet_integral_gold);
				hodler.name.setText("金币");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"金币");
			}else if (incomes.get(position).getIncome() ==6) {
				hodler.img.setBackgroundResource(R.drawable.user_money_amount);
				hodler.name.setText("获取佣金");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}
		}
		return view;
	}

	/**
	 * Holds a row's child views; intView fills the general block and intViewX the activity block,
	 * each taking view ids in the same order as its fields.
	 */
	class ViewHodler {
		ImageView img;// 图片
		TextView name;// 内容
		TextView time;// 时间
		TextView income;// 收益
		TextView money,number,loaction,start_time,end_time;//活动
		LinearLayout linear_yes,linear_no;

		/**
		 * 初始化控件
		 * 
		 * @param view
		 * 
		 * @param img
		 * @param name
		 * @param time
		 * @param income
		 */
		public void intView(View view, int img, int name, int time,
				int income,int yes,int no) {
			this.img = (ImageView) view.findViewById(img);
			this.name = (TextView) view.findViewById(name);
			this.time = (TextView) view.findViewById(time);
			this.income = (TextView) view.findViewById(income);
			this.linear_yes = (LinearLayout) view.findViewById(yes);
			this.linear_no = (LinearLayout) view.findViewById(no);
		}
		
		public void intViewX(View view,int money,int number,int loaction,
				int start,int end) {
			this.money = (TextView) view.findViewById(money);
			this.number = (TextView) view.findViewById(number);
			this.loaction = (TextView) view.findViewById(loaction);
			this.start_time = (TextView) view.findViewById(start);
			this.end_time = (TextView) view.findViewById(end);
		}
	}
}
