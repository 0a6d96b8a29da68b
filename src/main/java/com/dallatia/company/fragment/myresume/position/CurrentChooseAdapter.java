/*
 * Drives a two-level ExpandableListView in which each outer group has exactly one child row. That
 * row is itself an ExpandableListView (TreeView) that lists the group's children with the adapter
 * from createChildAdapter; subclasses change only that factory. Nested views are kept per group
 * position and reused while the group's child list is the same object, so their adapter and
 * expansion state survive redraws. A tap inside a nested list is passed to the registered listener
 * with the outer group position plus the inner group and row.
 */
package com.dallatia.company.fragment.myresume.position;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.findjob.myresume.ChildEntity;
import com.dallatia.company.adapter.findjob.myresume.ParentEntity;

import java.util.ArrayList;

/**
 * First level of the position tree: each group is a ParentEntity, and its one child is a nested
 * list of the entity's ChildEntity entries shown by CurrentChooseChildAdapter, which keeps the
 * check marks.
 */
public class CurrentChooseAdapter extends BaseExpandableListAdapter {
	protected Context mContext;
	private ArrayList<ParentEntity> mParents;
	private OnChildTreeViewClickListener mTreeViewClickListener;
	/**
	 * Keyed by outer group position and never cleared, so an entry is only replaced when its
	 * group's child list object changes.
	 */
	private final SparseArray<TreeView> mTreeViews = new SparseArray<TreeView>();

	public CurrentChooseAdapter(Context context, ArrayList<ParentEntity> parents) {
		mContext = context;
		mParents = parents;
	}

	public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
		mTreeViewClickListener = listener;
	}

	/** The adapter of the nested list of one group. */
	protected BaseExpandableListAdapter createChildAdapter(ArrayList<ChildEntity> childs) {
		return new CurrentChooseChildAdapter(mContext, childs);
	}

	@Override
	public int getGroupCount() {
		return mParents != null ? mParents.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The single child of each group is the whole nested list.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParents.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the whole child list, since the one child stands for that list.
		return mParents.get(groupPosition).getChilds();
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

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.parent_group_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.parentGroupTV);
		ImageView down = (ImageView) convertView.findViewById(R.id.parent_jiantouxia);
		ImageView up = (ImageView) convertView.findViewById(R.id.parent_jiantoushang);
		name.setText(mParents.get(groupPosition).getGroupName());
		// The down arrow shows while the group is collapsed, the up arrow while it is expanded.
		down.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
		up.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ArrayList<ChildEntity> childs = mParents.get(groupPosition).getChilds();
		// The reuse check compares list identity with ==. A new list at the same position, for
		// example after the parents are reloaded, builds a new TreeView; a list edited in place
		// only triggers a redraw.
		TreeView cached = mTreeViews.get(groupPosition);
		if (cached != null && cached.getTag() == childs) {
			((BaseExpandableListAdapter) cached.getExpandableListAdapter()).notifyDataSetChanged();
			return cached;
		}
		final TreeView treeView = new TreeView(mContext);
		treeView.setTag(childs);
		mTreeViews.put(groupPosition, treeView);
		treeView.setGroupIndicator(null);
		treeView.setAdapter(createChildAdapter(childs));
		treeView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView view, View v, int group, int child, long id) {
				if (mTreeViewClickListener != null) {
					mTreeViewClickListener.onClickPosition(groupPosition, group, child);
				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});
		// Only one second-level group stays open, as on the first level.
		treeView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int group) {
				for (int i = 0; i < treeView.getExpandableListAdapter().getGroupCount(); i++) {
					if (i != group) {
						treeView.collapseGroup(i);
					}
				}
			}
		});
		return treeView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Called with the first-level group, the second-level group and the row tapped in it.
	 */
	public interface OnChildTreeViewClickListener {
		void onClickPosition(int parentPosition, int groupPosition, int childPosition);
	}

	/** A nested list as tall as all its rows, so the outer list shows it whole. */
	private static class TreeView extends ExpandableListView {

		public TreeView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
			// largest size a spec can carry. With AT_MOST, the list measures all of its rows
			// instead of fitting the outer list's height.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
