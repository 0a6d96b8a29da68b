/*
 * Shows a list of ChildEntity groups as a two-level ExpandableListView, where each group's
 * optional mChildEntityChild list supplies the leaf rows and every row has a check image. The
 * check flags are stored on the entities themselves. The click listeners change the list passed to
 * the constructor and then call notifyDataSetChanged to redraw. A group's check and its leaves'
 * checks exclude each other: toggling a group clears all its leaves, and toggling a leaf clears
 * its group. Rows are recycled through ChildHolder and GroupHolder objects stored as view tags.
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

import java.util.ArrayList;

public class MoreChooseChildAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    /**
     * This class does not copy the list, so check flags set here are visible to any code holding
     * the same list.
     */
    private ArrayList<ChildEntity> mChilds;

    public MoreChooseChildAdapter(Context context, ArrayList<ChildEntity> childs) {
        this.mContext = context;
        this.mChilds = childs;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose leaf list is null counts as having no children. For example, null gives 0
        // and a list of three leaves gives 3.
        return mChilds.get(groupPosition).mChildEntityChild == null ? 0 : mChilds.get(groupPosition).mChildEntityChild.size();
    }


    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Returns the leaf's childNames text. It returns null when the group's leaf list is null
        // or empty, and getChildView passes that null straight to setText.
        return mChilds.get(groupPosition).mChildEntityChild == null ? null
                : mChilds.get(groupPosition).mChildEntityChild.size() <= 0 ? null
                : mChilds.get(groupPosition).mChildEntityChild.get(childPosition).childNames;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list view does not rely
        // on these ids across data changes.
        return childPosition;
    }


    /**
     * A single field is reused for every child row. Each getChildView call reassigns it before
     * use, and the click listeners capture the positions, not this holder.
     */
    ChildHolder holder = null;


    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row already carries its ChildHolder as a tag, so the findViewById lookups run
        // only when a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.more_choose_child_child_item, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The text and the check image are both set on every bind, because a recycled row may
        // previously have shown a different leaf.
        holder.update(getChild(groupPosition, childPosition));

        // 判断 适配器中的item是否被选中
        if(mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked){
            holder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_p);
        }else{
            holder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_n);
        }
        /**
         * 点击子节点 是否选中
         */
        holder.childGroupTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling a leaf clears its group's flag, so a group and its leaves are never
                // checked together. notifyDataSetChanged then rebinds the visible rows so both
                // changes appear.
                mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked = !mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked;
                mChilds.get(groupPosition).isChecked = false;
                notifyDataSetChanged();
            }
        });

        // The check image gets the same toggle as the text, so tapping either part of the row has
        // the same effect.
        holder.mIvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked = !mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked;
                mChilds.get(groupPosition).isChecked = false;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null or empty list; otherwise returns the entity at that position.
        return mChilds == null ? null : mChilds.size() <= 0 ? null : mChilds.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return mChilds == null ? 0 : mChilds.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_group_item, null);
            mGroupholder = new GroupHolder(convertView);
            convertView.setTag(mGroupholder);
        } else {
            mGroupholder = (GroupHolder) convertView.getTag();
        }

        // 如果是展开控制箭头方向
        if (isExpanded) {
            // Exactly one arrow image is visible: mIvJts while the group is expanded and mIvJtx
            // while it is collapsed.
            mGroupholder.mIvJtx.setVisibility(View.GONE);
            mGroupholder.mIvJts.setVisibility(View.VISIBLE);
        } else {
            mGroupholder.mIvJtx.setVisibility(View.VISIBLE);
            mGroupholder.mIvJts.setVisibility(View.GONE);
        }

        // The holder's update sets only the group name. The check image below is set from
        // isChecked on every bind.
        mGroupholder.update(mChilds.get(groupPosition));

        // 判断 适配器中的item是否被选中
        if(mChilds.get(groupPosition).isChecked){
            mGroupholder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_p);
        }else{
            mGroupholder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_n);
        }


        // 点击父节点 切换选中状态 并刷新adapter
        mGroupholder.group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换父节点的选中状态，并取消其所有子节点的选中
                mChilds.get(groupPosition).isChecked = !mChilds.get(groupPosition).isChecked;
                // The null check lets a group with no leaf list still be toggled. For example,
                // checking a group whose first and third leaves are checked clears both, so only
                // the group stays checked.
                if (mChilds.get(groupPosition).mChildEntityChild != null) {
                    for (int i = 0; i < mChilds.get(groupPosition).mChildEntityChild.size(); i++) {
                        mChilds.get(groupPosition).mChildEntityChild.get(i).isChecked = false;
                    }
                }
              notifyDataSetChanged();
            }
        });

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes child rows selectable by the list view, in addition to the click
        // listeners set in getChildView.
        return true;
    }

    /**
     * Reused in the same way as holder; every getGroupView call reassigns it.
     */
    GroupHolder mGroupholder = null;

    /**
     * Holds a child row's text and check image, looked up once for each inflated row.
     */
    class ChildHolder {
        private TextView childGroupTV;
        private ImageView mIvChoose;

        public ChildHolder(View v) {
            mIvChoose = (ImageView) v.findViewById(R.id.child_group_choose);
            childGroupTV = (TextView) v.findViewById(R.id.childGroupTV);
        }

        public void update(String str) {
            childGroupTV.setText(str);
        }
    }


    /**
     * Holds a group row's views, including group_layout, the container whose click toggles the
     * group's check.
     */
    class GroupHolder {
        private ImageView mIvChoose;
        private ImageView mIvJtx;
        private ImageView mIvJts;
        private TextView childGroupTV;
        private LinearLayout group_layout;

        public GroupHolder(View v) {
            childGroupTV = (TextView) v.findViewById(R.id.childGroupTV);
            mIvChoose = (ImageView) v.findViewById(R.id.child_group_choose);
            mIvJtx = (ImageView) v.findViewById(R.id.child_group_jiantouxia);
            mIvJts = (ImageView) v.findViewById(R.id.child_group_jiantoushang);
            group_layout = (LinearLayout) v.findViewById(R.id.group_layout);
        }

        public void update(ChildEntity model) {
            childGroupTV.setText(model.getGroupName());
        }
    }
}
