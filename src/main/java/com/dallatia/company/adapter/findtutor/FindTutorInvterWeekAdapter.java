/*
 * Renders a weekly availability grid where each row shows a day label and three cells for morning,
 * afternoon and night. A cell gets a check sign and a highlight colour when its bean flag is true.
 * Taps report the row position to the matching IRefushCallBack method. The adapter doesn't flip
 * the flags, so the receiver changes the bean and the row must be bound again to show it.
 */
package com.dallatia.company.adapter.findtutor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findtutor.TutorWeekBean;

import java.util.List;

public class FindTutorInvterWeekAdapter extends CommonAdapter<TutorWeekBean> {

    /**
     * Optional; with none set, cell taps do nothing.
     */
    private IRefushCallBack refushCallBack;

    public void setRefushCallBack(IRefushCallBack refushCallBack) {
        this.refushCallBack = refushCallBack;
    }

    public FindTutorInvterWeekAdapter(Context context, List<TutorWeekBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TutorWeekBean bean, final int position) {
        View v =holder.getView(R.id.view);
        TextView week=holder.getView(R.id.week);
        // The morning cell is the view with id time, and the afternoon cell is the view with id
        // content.
        TextView morning=holder.getView(R.id.time);
        TextView afternoon=holder.getView(R.id.content);
        TextView night=holder.getView(R.id.night);

        week.setText(bean.Week);
        // Each slot sets both text and background in both branches, so a reused row drops the
        // marks from its previous data.
        if(bean.morning){
            morning.setText("√");
            morning.setBackgroundColor(mContext.getResources().getColor(R.color.tutor_week_select));
        }else{
            morning.setText("");
            morning.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        if(bean.afternoon){
            afternoon.setText("√");
            afternoon.setBackgroundColor(mContext.getResources().getColor(R.color.tutor_week_select));
        }else
        {
            afternoon.setText("");
            afternoon.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        if(bean.night){
            night.setText("√");
            night.setBackgroundColor(mContext.getResources().getColor(R.color.tutor_week_select));
        }else
        {
            night.setText("");
            night.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Only the last row shows the extra view v; with five rows, only position 4 does.
        if(position==mDatas.size()-1){
            v.setVisibility(View.VISIBLE);
        }else{
            v.setVisibility(View.GONE);
        }
        // Listeners are recreated on every bind to capture this row's final position. Inside them,
        // the parameter v shadows the local view v.
        morning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refushCallBack!=null){
                    refushCallBack.MoningRefush(position);
                }
            }
        });
        afternoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refushCallBack!=null){
                    refushCallBack.AfternoonRefush(position);
                }
            }
        });
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refushCallBack!=null){
                    refushCallBack.NightRefush(position);
                }
            }
        });
    }

    /**
     * One method per time slot, each given the tapped row's position.
     */
    public interface IRefushCallBack{
        public void MoningRefush(int position);
        public void AfternoonRefush(int position);
        public void NightRefush(int position);
    }
}
