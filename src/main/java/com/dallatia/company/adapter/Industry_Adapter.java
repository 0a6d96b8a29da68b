/*
 * Lists industry names and highlights the row at mPosition in blackgreen, drawing the rest in
 * text_color. The owner sets the highlighted row with setmPosition and reads it back with
 * getmPosition. The starting value of -1 matches no position, so nothing is highlighted at first.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class Industry_Adapter extends CommonAdapter<String> {

    private int mPosition;
    public Industry_Adapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
        mPosition = -1;
    }

    @Override
    public void convert(ViewHolder holder, String t, int position) {
        TextView tv = holder.getView(R.id.tv_item_industry);
        // A null item skips setText, so a recycled row keeps its previous text.
        if (t != null) {
            Log.i("Tag", t);
            Log.i("Tag1", tv+"");
            tv.setText(t);

        }
        if (mPosition == position) {
            tv.setTextColor(mContext.getResources().getColor(R.color.blackgreen));

        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
    }


    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the colours to change.
     */
    public void setmPosition (int position){
        mPosition = position;
    }
    public int getmPosition(){
        return mPosition;
    }

}
