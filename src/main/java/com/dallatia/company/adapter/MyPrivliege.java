/*
 * Adapts a list of privilege rows to a list view, each row showing a title and four member-level
 * values. getView reuses recycled rows through a holder stored in the view tag, and only the last
 * row shows its extra view.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.bean.mycenter.UserGrowPrivilege;

import java.util.List;

public class MyPrivliege extends BaseAdapter{
	private List<UserGrowPrivilege.DataBean> mDatas;
	private LayoutInflater mInflater;
	public MyPrivliege(List<UserGrowPrivilege.DataBean> mDatas, Context context) {
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView still index the list directly.
		return mDatas == null?0:mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the row's place, not its data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		// A row is inflated and its holder stored in the tag only when nothing is recycled;
		// recycled rows read the holder back.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.my_privilege,null);
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		String title = mDatas.get(position).title;
		Log.i("MyPrivliege","标题:++++++++++++++"+title);
		holder.tv.setText(title);
		holder.tvCommon.setText(mDatas.get(position).OrdinaryMember);
		holder.tvHj.setText(mDatas.get(position).GoldMember);
		holder.tvBj.setText(mDatas.get(position).WhiteGoldMember);
		holder.tvZs.setText(mDatas.get(position).DiamondsMember);
		// Only the final position shows the extra view, e.g. position 3 of four items; others hide
		// it since a recycled row may still have it visible.
		if(position == mDatas.size()-1){
			holder.view.setVisibility(View.VISIBLE);
		}else {
			holder.view.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the six child views of one row so the lookups run once per inflated row.
	 */
	private class MyViewHolder{
		private TextView tv;
		private TextView tvCommon,tvHj,tvBj,tvZs;
		private View view;
		public MyViewHolder(View v){
			tv = (TextView) v.findViewById(R.id.tv_text);
			tvCommon = (TextView) v.findViewById(R.id.my_privilege_common);
			tvHj = (TextView) v.findViewById(R.id.my_privilege_hj);
			tvBj = (TextView) v.findViewById(R.id.my_privilege_bj);
			tvZs = (TextView) v.findViewById(R.id.my_privilege_zs);
			view = v.findViewById(R.id.view);
		}
	}
}
