/*
 * Binds time entries (date, time and an optional weekday) into list rows, each with a delete
 * button and a checkbox. The temp flag picks the mode: at -1 the checkbox is shown and reflects
 * the entry's checked flag, and any other value hides it.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TimeBean;

import java.util.List;

public class MyTimeAdapter extends CommonAdapter<TimeBean> {
    /**
     * Display mode: -1 is the default and shows checkboxes; setTemp with any other value hides
     * them on the next bind.
     */
    private int temp = -1;

    public MyTimeAdapter(Context context, List<TimeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setTemp(int i) {
        temp = i;
    }

    @Override
    public void convert(ViewHolder holder, final TimeBean bean, final int position) {
        TextView date = holder.getView(R.id.date);
        TextView time = holder.getView(R.id.time);
        TextView week = holder.getView(R.id.week);
        TextView delete = holder.getView(R.id.delete);
        TextView checkbox = holder.getView(R.id.checkbox);

        date.setText(bean.getDate());
        time.setText(bean.getTime());
        // A null weekday is shown as empty text rather than passed to setText.
        if (bean.getWeek() != null) {
            week.setText(bean.getWeek());
        } else {
            week.setText("");
        }
        if (temp != -1) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            if (bean.isChecked()) {
                checkbox.setBackgroundResource(R.drawable.checkbox_checked);
            } else {
                checkbox.setBackgroundResource(R.drawable.checkbox_normal);
            }
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean's flag is flipped here; the full rebind from notifyDataSetChanged
                // is what swaps the checkbox drawable.
                bean.setChecked(!bean.isChecked());
                notifyDataSetChanged();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound and hands it to the inherited
                // clearItem.
                clearItem(position);
            }
        });
    }
}
