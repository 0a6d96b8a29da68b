/*
 * Backs an ExpandableListView with one group per title in mGroupTitle, each holding a single child
 * panel. Group rows show the title, the group index and an up or down arrow that follows the
 * expansion state. Child rows inflate a tag editing layout with a grid, an input field, and add,
 * save and cancel controls. Views are cached in holder objects kept as the row view's tag: a
 * holder is created when convertView is null and read back from the tag otherwise.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.bean.myresume.MySpeciaLtyBean;
import com.dallatia.company.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人标签适配器
 */
public class SpecialtyAdapter extends BaseExpandableListAdapter {
    private Context context;
    private MySpeciaLtyBean bean;
    /**
     * Tag entries, looked up by group position in getChild. The list must hold at least as many
     * entries as there are group titles, or getChild throws IndexOutOfBoundsException.
     */
    private List<MySpeciaLtyBean.UserTagListBean> mDatas;
    /**
     * getGroupCount, getGroup and getGroupView all read this array, so there is exactly one group
     * per title.
     */
    private String[] mGroupTitle = new String[]{"个人标签", "个人爱好"};
    private LayoutInflater mInflater = null;

    /**
     * The titles passed in replace the two default titles, so the caller decides the group count.
     * The inflater is fetched from the context once and reused for every row.
     */
    public SpecialtyAdapter(Context context, List<MySpeciaLtyBean.UserTagListBean> mBean, String[] mGroupTitle) {
        this.context = context;
        this.mDatas = mBean;
        this.mGroupTitle = mGroupTitle;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mGroupTitle.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the editing panel, so childPosition is always 0 in
        // the methods below.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {

        return mGroupTitle[groupPosition];
    }

    @Override
    public MySpeciaLtyBean.UserTagListBean getChild(int groupPosition, int childPosition) {

        // The group index, not the child index, selects the entry: group 1 returns mDatas.get(1).
        return mDatas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are 0 in every group, so they are unique only together with the group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Views are looked up only when a new row is inflated, and the extra text view is hidden
        // at that point and left hidden whenever the row is reused.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.edugroup_item_layout, null);
            holder.mGroupName = (TextView) convertView.findViewById(R.id.project_name);
            holder.mGroupCount = (TextView) convertView.findViewById(R.id.number);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.text.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow images are not kept in the holder, so they are found again on every call.
        ImageView mImagDown = (ImageView) convertView.findViewById(R.id.image_down);
        ImageView mImageUp = (ImageView) convertView.findViewById(R.id.image_up);
        // Expanded groups show the up arrow and collapsed groups show the down arrow. Both images
        // are set on each call, so a reused row never shows both arrows.
        if (isExpanded == true) {
            mImagDown.setVisibility(View.GONE);
            mImageUp.setVisibility(View.VISIBLE);
        } else {
            mImagDown.setVisibility(View.VISIBLE);
            mImageUp.setVisibility(View.GONE);

        }
        // The count label shows the zero-based group index as text, for example "1" for the second
        // group.
        holder.mGroupCount.setText(groupPosition + "");
        holder.mGroupName.setText(mGroupTitle[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_specialty, null);
            ChildViewHolder holder = new ChildViewHolder();
            holder.gridView = (MyGridView) convertView
                    .findViewById(R.id.specialty_gridview);
            holder.mEtLabelName=(EditText)convertView.findViewById(R.id.input_item);
            holder.mBtnAdd=(Button)convertView.findViewById(R.id.add_speclaitybtn);
            holder.mTvSave=(TextView) convertView.findViewById(R.id.save_text);
            holder.mTvCancle=(TextView) convertView.findViewById(R.id.quit_text);
            convertView.setTag(holder);
        } else {
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        }
        List<String> list=new ArrayList();
        for(int i=0;i<mDatas.size();i++)
        {
            list.add(mDatas.get(i).getName());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list does not treat taps on the panel as child
        // clicks.
        return false;
    }

    private class GroupViewHolder {
        TextView mGroupName, mGroupCount,text;
    }

    private class ChildViewHolder {

        ImageView mIcon;
        MyGridView gridView;
        EditText mEtLabelName;
        Button mBtnAdd;
        TextView mTvSave,mTvCancle;
    }
}
