/*
 * Feeds an expandable list from a list of lists of strings: each outer list is a group, and its
 * strings are that group's children. Group rows show an up or down arrow only for the one group
 * marked through setGroupPosition. Tapping the image in a group or child row flips the selected
 * state of that row's image and text together. Selection is held only by the views themselves, so
 * a reused row view carries its state to the next row it shows.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;

import java.util.List;

public class ChoosePositionExpAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	// 用于加载布局文件
	private LayoutInflater mInflater = null;
	// 数据层
	private List<List<String>> mData = null;
	// 当前点击的groupPosition
	private int mGroupPosition = -1;

	public ChoosePositionExpAdapter(Context ctx, List<List<String>> list) {
		mContext = ctx;
		// 实例化inflate对象
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = list;
	}

	/**
	 * Only the reference is swapped. Counts and items are read from mData on each call, so the
	 * list view shows the new data only after it is refreshed.
	 */
	public void setData(List<List<String>> list) {
		mData = list;
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group index outside the outer list throws IndexOutOfBoundsException.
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

	/**
	 * Child ids repeat across groups; for example, child 0 of every group has id 0. hasStableIds
	 * returns false, so the list does not rely on ids.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			// Inflating with a null parent means the layout_ attributes on the XML root are not
			// applied.
			convertView = mInflater.inflate(R.layout.industrygroup_item_layout, null);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		final ImageView GroupImageView = (ImageView) convertView.findViewById(R.id.choose_image);
		final TextView GroupTextView = (TextView) convertView.findViewById(R.id.choose_textview);
		ImageView mImagDown = (ImageView) convertView.findViewById(R.id.image_down);
		ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);

		// Only the marked group's arrows are set. For example, with mGroupPosition 2 and group 2
		// expanded, the up arrow shows and the down arrow hides; other rows keep whatever
		// visibility their view already had.
		if (mGroupPosition == groupPosition) {
			if (isExpanded) {
				mImagDown.setVisibility(View.GONE);
				mImageUp.setVisibility(View.VISIBLE);
			} else {
				mImagDown.setVisibility(View.VISIBLE);
				mImageUp.setVisibility(View.GONE);
			}
		}
		

		GroupImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GroupImageView.isSelected()) {
					GroupImageView.setSelected(false);
					GroupTextView.setSelected(false);
				} else {
					GroupImageView.setSelected(true);
					GroupTextView.setSelected(true);
				}
			}
		});

		return convertView;
	}

	/**
	 * The initial -1 matches no group, so no arrow is set until this is called.
	 */
	public void setGroupPosition(int groupPosition) {
		mGroupPosition = groupPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.industrychild_item_layout, null);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final ImageView ChildImageView = (ImageView) convertView.findViewById(R.id.choose_image);
		final TextView ChildTextView = (TextView) convertView.findViewById(R.id.choose_textview);
		ChildTextView.setText(getChild(groupPosition, childPosition));
		

		ChildImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ChildImageView.isSelected()) {
					ChildImageView.setSelected(false);
					ChildTextView.setSelected(false);
				} else {
					ChildImageView.setSelected(true);
					ChildTextView.setSelected(true);
				}
			}
		});

		return convertView;
	}

	/**
	 * Returning true lets the list deliver click events for every child.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The holder only tags the view as already inflated. Its fields are never filled, so each bind
	 * looks up views by id.
	 */
	private class GroupViewHolder {
		TextView mGroupName;
		TextView mGroupCount;
	}

	private class ChildViewHolder {
		TextView mChildName;
		TextView mDetail;
		ImageView mIcon;
	}

}
