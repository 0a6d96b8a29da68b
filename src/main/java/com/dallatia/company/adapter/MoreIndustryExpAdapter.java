/*
 * Drives a two-level list of industry groups and their child entries, where each child can be
 * ticked. mGroupStrings supplies group captions by group index, mData holds the child texts, and
 * mMap keeps one tick flag per group and child index. Binding a child first marks it ticked if its
 * text appears in MoreIndustryFragment.list, then draws the flag. Tapping a child flips the flag
 * and reports the change to MoreIndustryFragment.handler. Group rows show expansion arrows plus a
 * tap toggle whose state lives only in the views.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.fragment.myresume.MoreIndustryFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreIndustryExpAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	private String[] mGroupStrings = null;
	private List<List<String>> mData = null;
	private int mGroupPosition = -1;
	private int mChildPosition = -1;
	/**
	 * The outer key is the group index and the inner key the child index. getChildView unboxes
	 * these flags directly, so every shown child needs an entry before it is drawn.
	 */
	private Map<Integer, Map<Integer, Boolean>> mMap = new HashMap<Integer, Map<Integer, Boolean>>();

	/**
	 * Seeds every flag as false, so two groups holding 3 and 1 children give {0:{0,1,2 false},1:{0
	 * false}}. strData needs at least one caption per group, because getGroupView indexes it by
	 * position.
	 */
	public MoreIndustryExpAdapter(Context ctx, List<List<String>> list ,String[] strData) {
		this.mContext = ctx;
		this.mGroupStrings = strData;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mData = list;
		for (int i = 0; i < list.size(); i++) {
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			for (int j = 0; j < list.get(i).size(); j++) {
				map.put(j, false);
			}

			mMap.put(i, map);
		}

	}

	/**
	 * Keeps existing flags and only adds false entries for indexes not yet present, so ticks
	 * survive a reload. It does not refresh the view itself.
	 */
	public void setData(List<List<String>> list) {
		this.mData = list;
		for (int i = 0; i < list.size(); i++) {
			if (mMap.get(i) == null) {
				mMap.put(i, new HashMap<Integer, Boolean>());
			}
			for (int j = 0; j < list.get(i).size(); j++) {
				if (mMap.get(i).get(j) == null) {
					mMap.get(i).put(j, false);
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		return mData.size();

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).size();
	}

	@Override
	public List<String> getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private class GroupViewHolder {

		TextView mGroupName;
		ImageView mGroupCount;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;

		if (convertView ==null) {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.industrygroup_item_layout, null);
			holder.mGroupCount = (ImageView) convertView.findViewById(R.id.choose_image);
			convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// These views are looked up again on every bind rather than read from the holder;
		// GroupImageView is the same view as holder.mGroupCount.
		final ImageView GroupImageView = (ImageView) convertView.findViewById(R.id.choose_image);
		final TextView GroupTextView = (TextView) convertView.findViewById(R.id.group_choose_textview);
		ImageView mImagDown = (ImageView) convertView.findViewById(R.id.image_down);
		ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);
		GroupTextView.setText(mGroupStrings[groupPosition]);
		if (isExpanded) {
			GroupImageView.setBackgroundResource(R.drawable.fangkuang_p);
			mImagDown.setVisibility(View.GONE);
			mImageUp.setVisibility(View.VISIBLE);
		} else {
			GroupImageView.setBackgroundResource(R.drawable.fangkuang_n);
			mImagDown.setVisibility(View.VISIBLE);
			mImageUp.setVisibility(View.GONE);
		}
		
		
		final GroupViewHolder holder1 = holder;
		// The selected state is stored only on the recycled views, not in mMap. Each bind replaces
		// the previous listener on the image.
		holder.mGroupCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (holder1.mGroupCount.isSelected()) {
					holder1.mGroupCount.setSelected(false);
					GroupTextView.setSelected(false);

				} else {
					holder1.mGroupCount.setSelected(true);
					GroupTextView.setSelected(true);
				}
			}
		});

		return convertView;
	}

	public void setGroupPosition(int groupPosition) {

		this.mGroupPosition = groupPosition;

	}

	/**
	 * Clears one tick and redraws. The group must already be a key in mMap, or the get returns
	 * null.
	 */
	public void setRemovePosition(int groupPosition, int childPosition) {
		mMap.get(groupPosition).put(childPosition, false);
		notifyDataSetChanged();

	}

	/**
	 * One holder field is shared by every child bind and is reassigned each time; the click
	 * listener below captures the local views instead.
	 */
	ChildViewHolder holder;

	private class ChildViewHolder {
		TextView mChildName;
		TextView mDetail;
		ImageView mIcon;
		RelativeLayout layout;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.industrychild_item_layout, null);
			holder.mChildName = (TextView) convertView.findViewById(R.id.choose_textview);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		final ImageView ChildImageView = (ImageView) convertView.findViewById(R.id.choose_image);
		final TextView ChildTextView = (TextView) convertView.findViewById(R.id.choose_textview);
		
		// Cleared before the stored flag is applied, since a recycled row may still show the
		// previous child's state.
		ChildImageView.setSelected(false);
		ChildTextView.setSelected(false);

		holder.mChildName.setText(mData.get(groupPosition).get(childPosition));
		// Mark children that are already in the fragment's chosen list
		if (MoreIndustryFragment.list.size() > 0) {
			// This only ever sets flags to true, so a child whose text stays in that list is
			// ticked again on every bind.
			for (String string : MoreIndustryFragment.list) {
				if (string.equals(mData.get(groupPosition).get(childPosition))) {
					mMap.get(groupPosition).put(childPosition, true);
				}
			}
		}



		// Unboxing a missing flag would throw, which is why the constructor and setData fill every
		// index.
		if (mMap.get(groupPosition).get(childPosition)) {
			ChildImageView.setSelected(true);
			ChildTextView.setSelected(true);
		} else {
			ChildImageView.setSelected(false);
			ChildTextView.setSelected(false);
		}

		// what is 1 when the child becomes ticked and 2 when it is unticked. obj carries the child
		// text, and arg1 and arg2 carry the group and child indexes. Only the ticking branch calls
		// notifyDataSetChanged.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ChildImageView.isSelected()) {
					ChildImageView.setSelected(false);
					ChildTextView.setSelected(false);
					Map<Integer, Boolean> map1 = mMap.get(groupPosition);
					map1.put(childPosition, false);
					Message message = new Message();
					message.what = 2;
					String obj = mData.get(groupPosition).get(childPosition);
					message.obj = obj;
					message.arg1 = groupPosition;
					message.arg2 = childPosition;
					MoreIndustryFragment.handler.sendMessage(message);
					

				} else {
					ChildImageView.setSelected(true);
					ChildTextView.setSelected(true);
					Map<Integer, Boolean> map1 = mMap.get(groupPosition);
					map1.put(childPosition, true);
					Message message = new Message();
					message.what = 1;
					String obj = mData.get(groupPosition).get(childPosition);
					message.obj = obj;
					message.arg1 = groupPosition;
					message.arg2 = childPosition;
					MoreIndustryFragment.handler.sendMessage(message);
					notifyDataSetChanged();

				}

			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
