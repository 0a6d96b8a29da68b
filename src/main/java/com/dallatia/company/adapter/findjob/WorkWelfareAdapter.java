/*
 * Binds selectable option rows that show the item's name, with the item's isChecked flag driving
 * the selected state of both the text and the image.
 */
package com.dallatia.company.adapter.findjob;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.PublicBean;

import java.util.List;

public class WorkWelfareAdapter extends CommonAdapter<PublicBean>{

    public WorkWelfareAdapter(Context context, List<PublicBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PublicBean t, int position) {

        ImageView choose_image=holder.getView(R.id.choose_image);
        TextView choose_textview=holder.getView(R.id.choose_textview);

        choose_textview.setText(t.getName());

        // Both views are set in each branch, so an unchecked item clears its selected look as
        // surely as a checked one sets it, even on a reused view.
        if(t.isChecked){
            choose_textview.setSelected(true);
            choose_image.setSelected(true);
        }else{
            choose_textview.setSelected(false);
            choose_image.setSelected(false);
        }
    }
}
