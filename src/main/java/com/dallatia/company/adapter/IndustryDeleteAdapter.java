/*
 * Lists DeleteIndusrtyBean items by writing each item's name field into the row's public_textview,
 * with no other state or interaction bound.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.DeleteIndusrtyBean;

import java.util.List;

public class IndustryDeleteAdapter extends CommonAdapter<DeleteIndusrtyBean> {

    public IndustryDeleteAdapter(Context context, List<DeleteIndusrtyBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DeleteIndusrtyBean t, int position) {
        TextView public_textview = (TextView) holder.getView(R.id.public_textview);
        public_textview.setText(t.name);
    }
}
