/*
 * Backs an expandable list of industries: group titles come from mGroupStrings and each group's
 * child names from the matching inner list of mData. Child selection is tracked in mMap, a table
 * from group index to child index to flag, which the constructor builds all false. A click leaves
 * at most one child flagged across all groups. It also posts a Message to
 * ChooseIndustry_Fragment.handler carrying the child's text, with what 1 for a pick and 2 for an
 * unpick, and then redraws. Before the first click, children whose text appears in
 * ChooseIndustry_Fragment.list are flagged as they are drawn.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.fragment.myresume.ChooseIndustry_Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustryExpAdapter extends BaseExpandableListAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private String[] mGroupStrings = null;
    private List<List<String>> mData = null;
    private int mGroupPosition = -1;
    private int mChildPosition = -1;
    private boolean mUserChose = false;
    /**
     * Keys are the group and child indices counting from 0, so the clear-all loops in the click
     * handler can walk them with plain counters.
     */
    private Map<Integer, Map<Integer, Boolean>> mMap = new HashMap<Integer, Map<Integer, Boolean>>();


    /**
     * Only mData is replaced and mMap keeps the shape built in the constructor, so new data needs
     * the same group and child counts for the flag lookups in getChildView.
     */
    public void setData(List<List<String>> data) {
        mData = data;
    }

    public IndustryExpAdapter(Context ctx, List<List<String>> data, String[] groupStrings) {
        mContext = ctx;
        mGroupStrings = groupStrings;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        // Example: data [[a,b,c],[d,e]] yields {0:{0:false,1:false,2:false},1:{0:false,1:false}}.
        for (int i = 0; i < data.size(); i++) {
            Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            for (int j = 0; j < data.get(i).size(); j++) {
                map.put(j, false);
            }
            mMap.put(i, map);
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

    /**
     * Child ids repeat across groups. hasStableIds returns false, so the list does not rely on
     * them being unique.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A field rather than a local: getChildView reassigns it for every row it binds.
     */
    ChildViewHolder holder;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.industrygroup_item_layout, null);
            holder.mGroupCount = (ImageView) convertView.findViewById(R.id.choose_image);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final ImageView GroupImageView = (ImageView) convertView.findViewById(R.id.choose_image);
        final TextView GroupTextView = (TextView) convertView.findViewById(R.id.group_choose_textview);
        ImageView mImagDown = (ImageView) convertView.findViewById(R.id.image_down);
        ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);
        GroupTextView.setText(mGroupStrings[groupPosition]);
        // Expanded groups show the fangkuang_p background and the up arrow, and collapsed ones
        // show fangkuang_n and the down arrow.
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
        // This toggle lives only in the views' selected state. It is not written to mMap and not
        // sent to the handler.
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
        mGroupPosition = groupPosition;
    }

    /**
     * Clears one child's flag and redraws. The group must exist in mMap, otherwise get returns
     * null and put throws.
     */
    public void setRemovePosition(int group, int child) {
        mMap.get(group).put(child, false);
        notifyDataSetChanged();

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.industrychild_item_layout, null);
            holder.mChildName = (TextView) convertView.findViewById(R.id.choose_textview);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final ImageView ChildImageView = (ImageView) convertView.findViewById(R.id.choose_image);
        final TextView ChildTextView = (TextView) convertView.findViewById(R.id.choose_textview);
        ChildImageView.setSelected(false);
        ChildTextView.setSelected(false);
        holder.mChildName.setText(mData.get(groupPosition).get(childPosition));

        // A child whose text matches an entry in ChooseIndustry_Fragment.list is marked selected.
        // This applies only until the first click; after that mMap alone decides the selection.
        if (!mUserChose && ChooseIndustry_Fragment.list.size() > 0) {
            // A match only ever sets a flag, so several children can be preselected at once, while
            // a click leaves at most one.
            for (String str : ChooseIndustry_Fragment.list) {
                if (str.equals(mData.get(groupPosition).get(childPosition))) {
                    mMap.get(groupPosition).put(childPosition, true);
                }
            }
        }
        // Unboxing needs a flag for this child, which holds while mData keeps the shape mMap was
        // built from.
        if (mMap.get(groupPosition).get(childPosition)) {
            ChildImageView.setSelected(true);
            ChildTextView.setSelected(true);
        } else {
            ChildImageView.setSelected(false);
            ChildTextView.setSelected(false);
        }

        holder.mChildName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image's selected state, set just above from mMap, tells whether this click
                // unpicks or picks the child.
                if (ChildImageView.isSelected()) {
                    // Unpicking clears every flag in every group, including any preselected from
                    // the fragment's list, before sending what 2 with the child text.
                    for (int i = 0; i < mMap.size(); i++) {
                        Map<Integer, Boolean> map = mMap.get(i);
                        for (int j = 0; j < map.size(); j++) {
                            map.put(j, false);
                        }
                        mMap.put(i, map);
                    }
                    Map<Integer, Boolean> map1 = mMap.get(groupPosition);
                    map1.put(childPosition, false);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = mData.get(groupPosition).get(childPosition);
                    ChooseIndustry_Fragment.handler.sendMessage(message);
                } else {
                    // Clearing all flags before setting one keeps the choice single. For example,
                    // with (0,2) flagged, clicking (1,0) clears (0,2) and flags only (1,0).
                    for (int i = 0; i < mMap.size(); i++) {
                        Map<Integer, Boolean> map = mMap.get(i);
                        for (int j = 0; j < map.size(); j++) {
                            map.put(j, false);
                        }
                        mMap.put(i, map);
                    }
                    Map<Integer, Boolean> map1 = mMap.get(groupPosition);
                    map1.put(childPosition, true);


                    Message message = new Message();
                    // what 1 marks a pick. The static ChooseIndustry_Fragment.handler must be
                    // assigned before any click, or sendMessage is called on null.
                    message.what = 1;
                    String string = mData.get(groupPosition).get(childPosition);
                    message.obj = string;

                    ChooseIndustry_Fragment.handler.sendMessage(message);

                }
                // Once set, the fragment's list no longer flags children on redraw, so the flags
                // cleared above are not brought back by the next getChildView.
                mUserChose = true;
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
     * Stored in the row's tag so that a recycled convertView gives back its cached views.
     */
    private class GroupViewHolder {
        TextView mGroupName;
        ImageView mGroupCount;
    }

    private class ChildViewHolder {
        TextView mChildName;
        ImageView mIcon;
        TextView mDetail;
    }
}
