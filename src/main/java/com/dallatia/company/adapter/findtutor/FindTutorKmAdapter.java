/*
 * Feeds a sectioned list in which each section header is one entry of list and the rows under it
 * are the values that map holds for that entry. The section count comes from map, but headers and
 * rows are looked up through list by index. So list must hold at least as many entries as map, and
 * each of its entries must be a key of map. setmPosition records one highlighted row as a section
 * and row pair, and getItemView colors that row differently from all the others.
 */
package com.dallatia.company.adapter.findtutor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.bean.findjob.ZizhuBean;
import com.dallatia.company.widget.SectionedBaseAdapter;

import java.util.List;
import java.util.Map;

public class FindTutorKmAdapter extends SectionedBaseAdapter
{
	/**
	 * Maps each header entry to the rows shown under it; getItem, getCountForSection and
	 * getItemView all read rows from here.
	 */
	private Map<ZizhuBean.QueryConditionBean.AgeBean,List<ZizhuBean.QueryConditionBean.AgeBean>> map;
	/**
	 * Gives the section order: index i of list is section i, and its entry is the key into map.
	 */
	private List<ZizhuBean.QueryConditionBean.AgeBean> list;
	private Context context;
	/**
	 * Together with section, marks the single highlighted row; -1 means no highlight, since no
	 * bound position or section is -1.
	 */
	private int mPosition=-1;
	private int section=-1;
	public FindTutorKmAdapter(Map<ZizhuBean.QueryConditionBean.AgeBean,List<ZizhuBean.QueryConditionBean.AgeBean>> map,List<ZizhuBean.QueryConditionBean.AgeBean> list,Context context){
		this.map=map;
		this.list=list;
		this.context=context;
	}
	@Override
	public Object getItem(int section, int position)
	{
		return map.get(list.get(section)).get(position);
	}

	@Override
	public long getItemId(int section, int position)
	{
		return 0;
	}

	@Override
	public int getSectionCount()
	{
		// Counts sections from map's size rather than list's, so the two are expected to match in
		// size.
		return map.size();
	}

	@Override
	public int getCountForSection(int section)
	{
		return map.get(list.get(section)).size();
	}
	private class MyViewHolder
	{
		TextView tv;
	}
	class MyGroupHolder{
		TextView tv;
	}
	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent)
	{
		MyViewHolder holder=null;
		// Inflates a row and stores its holder as the tag only when nothing is recycled; a
		// recycled view reuses its tag, so findViewById runs once per row view.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = (LinearLayout) inflater.inflate(R.layout.pinner_list_item, null);
			holder = new MyViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.textItem);
			convertView.setTag(holder);
		}else
		{
			holder = (MyViewHolder) convertView.getTag();
		}
		// Both the row and the section must match; setmPosition(1, 2) highlights row 2 of section
		// 1 only, not row 2 of any other section.
		if (position == mPosition&&this.section==section)
		{
			holder.tv.setTextColor(context.getResources().getColor(R.color.blackgreen));
		} else
		{
			holder.tv.setTextColor(context.getResources().getColor(R.color.text_color));
		}
		holder.tv.setText(map.get(list.get(section)).get(position).getName());
		return convertView;
	}

	/**
	 * Only stores the pair; the new highlight appears when rows are bound again, because
	 * getItemView reads these fields at bind time.
	 */
	public void setmPosition(int section,int mPosition)
	{
		this.mPosition = mPosition;
		this.section=section;
	}
	public int getmPosition(){
		return mPosition;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
	{
		MyGroupHolder holder=null;
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = (LinearLayout) inflater.inflate(R.layout.pinner_header_list_item, null);
			holder = new MyGroupHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.textItem);
			convertView.setTag(holder);
		}else
		{
			holder = (MyGroupHolder) convertView.getTag();
		}
		// The header of section 0 gets its own color, and every later header is white.
		if (section == 0)
		{
			holder.tv.setTextColor(context.getResources().getColor(R.color.my_yello));
		} else
		{
			holder.tv.setTextColor(context.getResources().getColor(R.color.white));
		}
		holder.tv.setText(list.get(section).getName());
		return convertView;
	}
}
