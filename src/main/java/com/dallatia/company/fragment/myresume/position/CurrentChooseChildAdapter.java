/*
 * Renders one level of a nested position tree inside an ExpandableListView. Each group row is a
 * ChildEntity and each child row is one entry of that entity's mChildEntityChild list, and both
 * kinds draw a check image chosen from their isChecked flag. Tapping a row first posts the string
 * "false" on the default EventBus, then sets the tapped entry's flag and calls
 * notifyDataSetChanged. The post comes before the flag is set, so a subscriber that clears all
 * flags runs before the new choice is made and does not erase it.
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

public class CurrentChooseChildAdapter extends BaseExpandableListAdapter {
    private ArrayList<ChildEntity> mChilds;// 二级级Child元素
    private Context mContext;
    /**
     * These holders are only scratch space for the current getChildView or getGroupView call,
     * which reassigns them each time. The click listeners capture positions rather than holders.
     */
    ChildHolder holder = null;
    GroupHolder mGroupholder = null;

    public CurrentChooseChildAdapter(Context context,
                                     ArrayList<ChildEntity> childs) {
        mContext = context;
        mChilds = childs;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sublist counts as zero children, so a ChildEntity with no sublist shows as a
        // group with nothing under it.
        return (mChilds.get(groupPosition).mChildEntityChild != null ? mChilds
                .get(groupPosition).mChildEntityChild.size() : 0);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Gives null when the sublist is missing or empty, and otherwise the display name of the
        // entry at childPosition.
        return (mChilds.get(groupPosition).mChildEntityChild == null || mChilds
                .get(groupPosition).mChildEntityChild.size() <= 0) ? null :
                mChilds.get(groupPosition).mChildEntityChild.get(childPosition)
                        .childNames;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // View recycling: a new row is inflated and tagged with a ChildHolder once, and a recycled
        // row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.more_choose_child_child_item, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.update(getChild(groupPosition, childPosition));
        // The image is set in both branches because a recycled row may still show the previous
        // row's check state.
        if (mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked) {
            holder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_p);
        } else {
            holder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_n);
        }

        //二级列表点击事件
        holder.childGroupTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting "false" first lets the subscriber wipe every earlier choice, and posted
                // from a click on the main thread, a main-thread subscriber runs before post
                // returns. Only this entry is then checked, and its group is unchecked, so the
                // group and its entry do not both end up checked through this path.
                EventBus.getDefault().post("false");
                mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked = true;
                mChilds.get(groupPosition).isChecked = false;
                notifyDataSetChanged();
            }
        });
        holder.mIvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same sequence as the label tap, so the check image and the text act as
                // one target.
                EventBus.getDefault().post("false");
                mChilds.get(groupPosition).mChildEntityChild.get(childPosition).isChecked = true;
                mChilds.get(groupPosition).isChecked = false;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (mChilds != null && mChilds.size() > 0) ? mChilds.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return (mChilds != null) ? mChilds.size() : 0;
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
        // Swaps the two arrow images so that exactly one shows, matching the expanded state.
        if (isExpanded) {
            mGroupholder.mIvJtx.setVisibility(View.GONE);
            mGroupholder.mIvJts.setVisibility(View.VISIBLE);
        } else {
            mGroupholder.mIvJtx.setVisibility(View.VISIBLE);
            mGroupholder.mIvJts.setVisibility(View.GONE);
        }
        mGroupholder.update(mChilds.get(groupPosition));
        if (mChilds.get(groupPosition).isChecked) {
            mGroupholder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_p);
        } else {
            mGroupholder.mIvChoose.setBackgroundResource(R.drawable.fangkuang_n);
        }
        //点击选择事件
        mGroupholder.group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears earlier choices, checks this whole group, then posts the second string
                // event so that the outer list is redrawn as well as this one.
                EventBus.getDefault().post("false");
                mChilds.get(groupPosition).isChecked = true;
                EventBus.getDefault().post("刷新");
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
        return true;
    }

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
     * Caches the label, the check image, both arrow images and the clickable row layout of a group
     * row.
     */
    class GroupHolder {
        private ImageView mIvChoose, mIvJtx, mIvJts;
        private LinearLayout group_layout;
        private TextView childGroupTV;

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
