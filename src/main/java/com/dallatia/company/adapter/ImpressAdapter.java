/*
 * Shows impression tags as CheckBox tiles whose background colour follows each bean's isChecked
 * flag. A click flips the flag on the bean itself and redraws every row, so the choice survives
 * view recycling and can be read back from the data list.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class ImpressAdapter extends CommonAdapter<ImressCheckedBean> {
    public ImpressAdapter(Context context, List<ImressCheckedBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ImressCheckedBean bean, int position) {
        final CheckBox content_textview=holder.getView(R.id.content_textview);
        content_textview.setText(bean.name);
        TextView delete=holder.getView(R.id.delete);
        // INVISIBLE rather than GONE hides the delete view but keeps its space in the row layout.
        delete.setVisibility(View.INVISIBLE);
        if(bean.isChecked){
            content_textview.setBackgroundResource(R.color.blackgreen);
        }else {
            content_textview.setBackgroundResource(R.color.gridview_item);
        }
        content_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isChecked=!bean.isChecked;
                notifyDataSetChanged();
            }
        });
    }
}
