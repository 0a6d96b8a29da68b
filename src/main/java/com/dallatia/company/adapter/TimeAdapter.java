/*
 * Fills each row of a time list with the date, week and time strings of one TimeBean, using three
 * TextViews found through the shared ViewHolder.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TimeBean;

import java.util.List;

public class TimeAdapter extends CommonAdapter<TimeBean> {
    public TimeAdapter(Context context, List<TimeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TimeBean b, int position) {
        // The casts assume these ids are TextViews in the layout passed to the constructor.
        TextView date = (TextView) holder.getView(R.id.date);
        TextView week = (TextView) holder.getView(R.id.week);
        TextView time = (TextView) holder.getView(R.id.time);

        date.setText(b.getDate());
        week.setText(b.getWeek());
        time.setText(b.getTime());


    }

}
