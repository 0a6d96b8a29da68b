/*
 * Shows one page of a home grid. The constructor copies that page's slice of up to four captions,
 * and getView pairs each caption with an icon from imag and a trailing divider.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter_HomePage extends BaseAdapter {
    private List<String> urlList = new ArrayList<String>();
    private Context mContext;
    /**
     * Icons are indexed by position within the page, not by the caption's index in the full array,
     * so every page starts again from the first icon.
     */
    private int[] imag = new int[]{R.drawable.renliziyuan1,R.drawable.xiaoshou1,R.drawable.taobao,R.drawable.kefu1,
        R.drawable.renliziyuan2};
    public MyGridViewAdapter_HomePage(String[] strings,int j,Context mContext) {
        // Each page shows up to four entries
        int k = (j)*4;
        int count = k+4;
        // Page j covers indexes 4j to 4j+3. With 10 strings, page 1 takes 4 to 7, page 2 takes
        // only 8 and 9, and a page past the end stays empty.
        for (int i = k; i < strings.length; i++) {
            if(i < count ){
                urlList.add(strings[i]);
            }
        }
        this.mContext = mContext;
        Log.i("Tag1",urlList.size()+"");
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_homepage, null);
            vh.img = (ImageView) convertView.findViewById(R.id.img_gridview_homepage);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_gridview_homepage);
            vh.xuxian = (ImageView) convertView.findViewById(R.id.xuxian_gridview);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv.setText(urlList.get(position));
        vh.img.setImageResource(imag[position]);
        // Reset to visible first, because a recycled view may have been hidden.
        vh.xuxian.setVisibility(View.VISIBLE);
        // The divider is hidden after every fourth cell, and after the last cell of a page with
        // fewer than four. With two captions, position 1 hides it and position 0 keeps it.
        if((position+1)%4 == 0){
            vh.xuxian.setVisibility(View.INVISIBLE);
        }else{
            if(urlList.size()<4){
                if(position == urlList.size()-1)
                vh.xuxian.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    class ViewHolder{
        private ImageView img;
        private TextView tv;
        private ImageView xuxian;

    }

}
