/*
 * Feeds a sectioned list from a map of string lists keyed by header text, with list giving the
 * header for each section index. Row views and header views are inflated only when no view is
 * handed back for reuse, and later binds read the cached TextView from a tag holder. Item rows
 * show map.get(list.get(section)).get(position), and headers show list.get(section). setmPosition
 * stores one (section, position) pair, and getItemView paints that row in a highlight colour the
 * next time it is drawn.
 */
package com.dallatia.company.adapter.findjob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.widget.SectionedBaseAdapter;

import java.util.List;
import java.util.Map;

public class JobSectionedAdapter extends SectionedBaseAdapter {
    /**
     * Keys are header texts, and each value holds the rows of the section with that header.
     */
    private Map<String, List<String>> map;
    /**
     * Orders the sections, since index i stands for the key list.get(i). Each entry must be a key
     * of map, because getItem, getCountForSection and getItemView use the lookup result directly.
     */
    private List<String> list;
    private ICallSelectBack mICallSelectBack;
    private Context context;
    public JobSectionedAdapter(Map<String, List<String>> map,
                            List<String> list, Context context)
    {
        this.map = map;
        this.list = list;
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
    public int getSectionCount() {
        // The count comes from map while every other lookup indexes list, so both are expected to
        // hold the same number of entries.
        return map.size();
    }

    @Override
    public int getCountForSection(int section) {
        return map.get(list.get(section)).size();
    }


    @Override
    public View getItemView(final int section, int position, View convertView,
                            ViewGroup parent) {
        MyViewHolder holder = null;
        // A new row is inflated, and its TextView cached in the tag, only when convertView is
        // null. Otherwise the holder is read back, so findViewById runs once per view.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = (LinearLayout) ((LayoutInflater) parent
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pinner_list_item, null);
            holder.tv = (TextView) convertView
                    .findViewById(R.id.textItem);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // A row is highlighted only when both its section and position match the stored pair, so
        // with the defaults of -1 no row matches. Each branch sets a colour so a reused view
        // doesn't keep its previous one.
        if(position==mPosition&&this.section==section){
            holder.tv.setTextColor(context.getResources().getColor(R.color.blackgreen));
        }else
            holder.tv.setTextColor(context.getResources().getColor(R.color.text_color));

        holder.tv.setText(map.get(list.get(section)).get(position));
        return convertView;
    }
    private class MyViewHolder {
        TextView tv;
    }

    /**
     * Callback type with one position method. The adapter only keeps the instance passed to
     * setmICallSelectBack.
     */
    public interface ICallSelectBack{
        public void setSelect(int position);
    }
    /**
     * Highlighted row position within its section; -1 means none.
     */
    private int mPosition=-1;
    private int section=-1;
    /**
     * Only records the pair read by getItemView and does not redraw anything.
     */
    public void setmPosition(int section,int mPosition){
        this.mPosition=mPosition;
        this.section=section;
    }
    public int getmPosition(){
        return mPosition;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
    {
        MyGroupHolder holder = null;
        if (convertView == null) {
            holder = new MyGroupHolder();
            convertView = (LinearLayout) ((LayoutInflater) parent
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pinner_header_list_item, null);
            holder.tv = (TextView) convertView
                    .findViewById(R.id.textItem);
            convertView.setTag(holder);
        } else {
            holder = (MyGroupHolder) convertView.getTag();
        }
        // The first header gets one colour and all later headers another. Both branches set it
        // because header views are reused.
        if(section==0){
            holder.tv.setTextColor(context.getResources().getColor(R.color.my_yello));
        }else
            holder.tv.setTextColor(context.getResources().getColor(R.color.white));

        holder.tv.setText(list.get(section));
        return convertView;
    }

    class MyGroupHolder {
        TextView tv;
    }

    public void setmICallSelectBack(ICallSelectBack mICallSelectBack) {
        this.mICallSelectBack = mICallSelectBack;
    }
}
