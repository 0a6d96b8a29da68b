/*
 * Shows one name per row and colours the row at mPosition as chosen. Callers pick that row through
 * setmPosition.
 */
package com.dallatia.company.adapter.findtutor;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findjob.ZizhuBean;

import java.util.List;

/**
 * 公共适配器
 **/

public class FindPublicAdapter extends CommonAdapter<ZizhuBean.QueryConditionBean.AgeBean> {
    public FindPublicAdapter(Context context, List<ZizhuBean.QueryConditionBean.AgeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ZizhuBean.QueryConditionBean.AgeBean t, int position) {

        TextView tv=holder.getView(R.id.tv_district_position);
        // A null item skips the text, but the colour below is still applied to the row.
        if (t!=null){
            tv.setText(t.getName());
        }
        // Both branches set a colour, so moving the highlight clears the old row when it is bound
        // again.
        if (position==mPosition){
            tv.setTextColor(mContext.getResources().getColor(R.color.blackgreen));
        }else{
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
    }
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int mPosition = -1;
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getmPosition() {
        return mPosition;
    }
}
