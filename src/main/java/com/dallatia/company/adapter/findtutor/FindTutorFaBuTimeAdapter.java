/*
 * Binds no text for a time row and only toggles two separator views, choosing them from the row's
 * place in mDatas.
 */
package com.dallatia.company.adapter.findtutor;

import android.content.Context;
import android.view.View;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TimeBean;

import java.util.List;

public class FindTutorFaBuTimeAdapter extends CommonAdapter<TimeBean> {
    public FindTutorFaBuTimeAdapter(Context context, List<TimeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TimeBean t, int position) {
        View view=holder.getView(R.id.view);
        View view_=holder.getView(R.id.view_);
        // view shows under every row but the last, and view_ only on the first row. With three
        // rows, row 0 shows both, row 1 shows only view and row 2 shows neither, while a single
        // row shows only view_.
        if(position!=mDatas.size()-1)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
        if(position==0){
            view_.setVisibility(View.VISIBLE);
        }else{
            view_.setVisibility(View.GONE);
        }
    }
}
