/*
 * Lists day-and-time slots and lets the user pick exactly one by tapping its time label. The pick
 * is kept twice: a position-to-Boolean map drives the label colours, and clickPosition drives the
 * row check boxes. setBooleanData must be called with the list size before rows are bound. Callers
 * read the chosen time and day through getTimes and getDays after a tap.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.workschance.MyJieShouMsBean;
import com.dallatia.company.util.DatePickerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择时间段（CheckBox）
 */
public class SelectimeAdapter extends CommonAdapter<MyJieShouMsBean.DataBean.TimesBean> {
    /**
     * -1 means no slot has been tapped yet, so no check box is checked.
     */
    private int clickPosition = -1;
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public int getClickPosition() {
        return clickPosition;
    }

    public SelectimeAdapter(Context context, List<MyJieShouMsBean.DataBean.TimesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Resets the selection map to size entries, all false; convert unboxes map.get(position), so
     * each bound position needs an entry.
     */
    public void setBooleanData(int size) {
        map.clear();
        for (int i = 0; i < size; i++) {
            map.put(i, false);
        }
    }

    private String times;

    public String getTimes() {
        return times;
    }

    private String days;

    public String getDays() {
        return days;
    }

    @Override
    public void convert(ViewHolder holder, final MyJieShouMsBean.DataBean.TimesBean bean, final int position) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check_day);
        TextView me_refuse=(TextView) holder.getView(R.id.me_refuse);
        TextView weekTextView = (TextView) holder.getView(R.id.day);
        checkBox.setText("   " + bean.getDay());
        // Only the first entry of the slot's time list is shown and later stored, so each bean
        // needs at least one time.
        me_refuse.setText(bean.getTime().get(0));
        weekTextView.setText("" + DatePickerUtil.getWeek(bean.getDay()));
        // The selected slot gets the "true" background with white text, and every other slot gets
        // the "false" background with grey text.
        if (map.get(position)) {
            me_refuse.setBackgroundColor(mContext.getResources().getColor(R.color.workchance_frag_radiobutton_true));
            me_refuse.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            me_refuse.setBackgroundColor(mContext.getResources().getColor(R.color.workchance_frag_radiobutton_false));
            me_refuse.setTextColor(mContext.getResources().getColor(R.color.hui));
        }
        me_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only this position true in the map, rebinds all rows, and stores this
                // slot's first time and its day for the getters; e.g. tapping row 2 of 4 gives
                // {0:f,1:f,2:t,3:f}.
                clickPosition = position;
                for (int i = 0; i < map.size(); i++) {
                    if (i == position) {
                        map.put(i, true);
                    } else {
                        map.put(i, false);
                    }
                }
                notifyDataSetChanged();
                times = bean.getTime().get(0);
                days = bean.getDay();
            }
        });
        // The check box mirrors clickPosition on every rebind, so only the tapped row stays
        // checked.
        if (clickPosition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
