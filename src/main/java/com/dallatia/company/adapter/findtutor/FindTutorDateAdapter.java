/*
 * Binds weekly schedule rows, each showing a date label, two times and seven day cells. A day's
 * check image is visible only when the matching day flag on the bean is true. Taps on a day cell
 * go through MyListeners to ISelectWeekCallBack as a day name and the row position. The adapter
 * never changes the flags itself, so a new state shows only after the receiver updates the bean
 * and the row is bound again.
 */
package com.dallatia.company.adapter.findtutor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findtutor.TutorDataBean;

import java.util.List;

public class FindTutorDateAdapter extends CommonAdapter<TutorDataBean> {

    /**
     * Optional; taps are dropped while it is null.
     */
    private ISelectWeekCallBack selectWeekCallBack;
    public void setSelectWeekCallBack(ISelectWeekCallBack selectWeekCallBack){
        this.selectWeekCallBack=selectWeekCallBack;
    }

    public FindTutorDateAdapter(Context context, List<TutorDataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder,TutorDataBean bean, final int position) {
        RelativeLayout zhouyi_layout=holder.getView(R.id.zhouyi_layout);
        RelativeLayout zhouer_layout=holder.getView(R.id.zhouer_layout);
        RelativeLayout zhousan_layout=holder.getView(R.id.zhousan_layout);
        RelativeLayout zhousi_layout=holder.getView(R.id.zhousi_layout);
        RelativeLayout zhouwu_layout=holder.getView(R.id.zhouwu_layout);
        RelativeLayout zhouliu_layout=holder.getView(R.id.zhouliu_layout);
        RelativeLayout zhouri_layout=holder.getView(R.id.zhouri_layout);

        TextView date=holder.getView(R.id.shangwu);
        TextView upTime=holder.getView(R.id.time);
        TextView downTime=holder.getView(R.id.time_);

        ImageView Monday=holder.getView(R.id.zhouyi);
        ImageView Tuesday=holder.getView(R.id.zhouer);
        ImageView Wednesday=holder.getView(R.id.zhousan);
        ImageView Thursday=holder.getView(R.id.zhousi);
        ImageView Friday=holder.getView(R.id.zhouwu);
        ImageView Saturday=holder.getView(R.id.zhouliu);
        ImageView Sunday=holder.getView(R.id.zhouri);

        date.setText(bean.Date);
        upTime.setText(bean.UpTime);
        downTime.setText(bean.DownTime);

        // Every bind creates one new listener per cell, carrying this row's position and a fixed
        // English day name that the callback receives unchanged.
        zhouyi_layout.setOnClickListener(new MyListeners(position,"Monday"));
        zhouer_layout.setOnClickListener(new MyListeners(position,"Tuesday"));
        zhousan_layout.setOnClickListener(new MyListeners(position,"Wednesday"));
        zhousi_layout.setOnClickListener(new MyListeners(position,"Thursday"));
        zhouwu_layout.setOnClickListener(new MyListeners(position,"Friday"));
        zhouliu_layout.setOnClickListener(new MyListeners(position,"Saturday"));
        zhouri_layout.setOnClickListener(new MyListeners(position,"Sunday"));
        // Flags pair with days as they stand: isMonSelect Monday, isThSelect Tuesday, isWenSelect
        // Wednesday, isThrSelect Thursday, isFirSelect Friday, isSexSelect Saturday, isSunSelect
        // Sunday. Unset days use INVISIBLE rather than GONE, so every cell keeps its size.
        if(bean.isMonSelect){
            Monday.setVisibility(View.VISIBLE);
        }else
            Monday.setVisibility(View.INVISIBLE);
        if(bean.isThSelect){
            Tuesday.setVisibility(View.VISIBLE);
        }else
            Tuesday.setVisibility(View.INVISIBLE);
        if(bean.isWenSelect){
            Wednesday.setVisibility(View.VISIBLE);
        }else
            Wednesday.setVisibility(View.INVISIBLE);
        if(bean.isThrSelect){
            Thursday.setVisibility(View.VISIBLE);
        }else
            Thursday.setVisibility(View.INVISIBLE);
        if(bean.isFirSelect){
            Friday.setVisibility(View.VISIBLE);
        }else
            Friday.setVisibility(View.INVISIBLE);
        if(bean.isSexSelect){
            Saturday.setVisibility(View.VISIBLE);
        }else
            Saturday.setVisibility(View.INVISIBLE);
        if(bean.isSunSelect){
            Sunday.setVisibility(View.VISIBLE);
        }else
            Sunday.setVisibility(View.INVISIBLE);
    }
    /**
     * Holds the row position and day name fixed at bind time. It reads the adapter's callback
     * field only at click time, so a callback set after binding still receives the tap.
     */
    public class MyListeners implements View.OnClickListener{

        private int mPosition=-1;
        private String  week;
        public MyListeners(int position,String week){
            this.mPosition=position;
            this.week=week;
        }

        @Override
        public void onClick(View v) {
            if(selectWeekCallBack!=null){
                selectWeekCallBack.SelectChange(week,mPosition);
            }
        }
    }

    /**
     * Receives the tapped day name, one of Monday to Sunday as passed in convert, together with
     * the row position.
     */
    public interface ISelectWeekCallBack{
        public void SelectChange(String week,int position);
    }
}
