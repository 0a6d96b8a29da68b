/*
 * Shows one branch of a selection tree as an expandable list: each group row is a ChildEntity and
 * its child rows are that entity's mChildEntityChild entries. Tapping a row posts the string
 * "false" on the default EventBus, sets that row's isChecked flag and redraws. Tapping a group
 * also posts "刷新". The isChecked flags are written straight into the list passed to the
 * constructor, so the code holding that list sees every change. ProfessionalFrag answers both
 * strings and reads those flags when it builds its selection.
 */
package com.dallatia.company.fragment.myresume.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.findjob.myresume.ChildEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProfessionalChildAdapter extends BaseExpandableListAdapter{

	/**
	 * Shared with the caller, not copied, so flags set here land in the caller's tree.
	 */
	private ArrayList<ChildEntity> mChilds;
	private Context mContext;
	
	
	
	
	public ProfessionalChildAdapter(Context mContext, ArrayList<ChildEntity> mChilds) {
		this.mContext = mContext;
		this.mChilds = mChilds;
	}


	@Override
	public int getGroupCount() {
		// A null list counts as zero groups, but the other lookups below index mChilds without a
		// null check.
		return mChilds!=null?mChilds.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null reports zero children, so it expands to nothing.
		return 	mChilds.get(groupPosition).mChildEntityChild!=null?mChilds.get(groupPosition).mChildEntityChild.size():0;
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Null comes back only for a null or empty list; any other out-of-range position still
		// throws from ArrayList.get.
		return mChilds!=null && mChilds.size()>0?mChilds.get(groupPosition):null;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Returns the child's display text, not the entity; ChildHolder.update takes this string
		// directly.
		return mChilds.get(groupPosition).mChildEntityChild!=null && mChilds.get(groupPosition).mChildEntityChild.size()>0?mChilds.get(groupPosition).mChildEntityChild.get(childPosition).childNames:null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. Child ids repeat across groups (child 0 of every group is id
		// 0), which is why hasStableIds reports false.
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		// A new row is inflated only when there is no view to reuse; a reused view carries its
		// GroupHolder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.child_group_item,
					null);
			mGroupholder = new GroupHolder(convertView);
			convertView.setTag(mGroupholder);
		}else {
			mGroupholder = (GroupHolder) convertView.getTag();
		}
		
		// Exactly one of the two arrow images is visible, chosen by the expanded state.
		if(isExpanded){
			mGroupholder.mIvJtx.setVisibility(View.GONE);
			mGroupholder.mIvJts.setVisibility(View.VISIBLE);
		}else {
			mGroupholder.mIvJtx.setVisibility(View.VISIBLE);
			mGroupholder.mIvJts.setVisibility(View.GONE);
		}
		
		mGroupholder.update(mChilds.get(groupPosition));

		// The box image follows isChecked, so redrawing after a flag change is enough to update
		// it.
		if(mChilds.get(groupPosition).isChecked){
			mGroupholder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_p);
		}else {
			mGroupholder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_n);
		}
		
		// The listener is set again on every bind, so a reused view captures the groupPosition it
		// now shows.
		mGroupholder.group_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "false" goes out before this flag is set. ProfessionalFrag answers "false" by
				// clearing every flag in its tree, and setting the flag afterwards leaves this row
				// as the only checked one. "刷新" then makes the fragment redraw its own adapter.
				EventBus.getDefault().post("false");
				mChilds.get(groupPosition).isChecked = true;
				EventBus.getDefault().post("刷新");
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
							 View convertView, ViewGroup parent) {
		// The same recycling scheme as group rows, with ChildHolder as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.more_choose_child_child_item, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		holder.update(getChild(groupPosition, childPosition));
		// Unlike getChild, this reads mChildEntityChild with no null check. Rows only exist when
		// getChildrenCount was above zero.
		if(mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked){
			holder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_p);
		}else {
			holder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_n);
		}
		holder.childGroupTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking a leaf unchecks its group row. ProfessionalFrag.getChoosePosition reads
				// leaves only when their group row is unchecked.
				EventBus.getDefault().post("false");
				mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked = true;
				mChilds.get(groupPosition).isChecked = false;
				notifyDataSetChanged();
			}
		});
		
		// The box repeats the text's click handling, so either target selects the row.
		holder.mIvChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post("false");
				mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked = true;
				mChilds.get(groupPosition).isChecked = false;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	
	
	/**
	 * Caches the group row's views so findViewById runs once per inflated view.
	 */
	class GroupHolder{
		
		private TextView childGroupTV;
		private ImageView mIvJtx;
		private ImageView mIvJts;
		private ImageView mIvChoose;
		private LinearLayout group_layout;
		
		public GroupHolder(View view){
			childGroupTV = (TextView) view.findViewById(R.id.childGroupTV);
			mIvChoose = (ImageView) view.findViewById(R.id.child_group_choose);
			mIvJtx = (ImageView) view.findViewById(R.id.child_group_jiantouxia);
			mIvJts = (ImageView) view.findViewById(R.id.child_group_jiantoushang);
			group_layout = (LinearLayout) view.findViewById(R.id.group_layout);
		}
		
		public void update(ChildEntity model){
			childGroupTV.setText(model.getGroupName());
		}
		
	}
	
	
	/**
	 * Child rows hold just a label and a box image.
	 */
	class ChildHolder{
		
		private TextView childGroupTV;
		private ImageView mIvChoose;
		
		public ChildHolder(View view){
			mIvChoose = (ImageView) view.findViewById(R.id.child_group_choose);
			childGroupTV = (TextView) view.findViewById(R.id.childGroupTV);
		}
		
		public void update(String str){
			childGroupTV.setText(str);

		}
		
	}
	/**
	 * These are overwritten on every getGroupView or getChildView call and used only within that
	 * call; they hold no state between rows.
	 */
	GroupHolder mGroupholder = null;
	ChildHolder holder = null;
}
