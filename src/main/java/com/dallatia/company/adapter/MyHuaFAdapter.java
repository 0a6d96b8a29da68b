/*
 * Binds a list of top-up options to cells, each showing an amount and a coin count, and highlights
 * at most one cell. The highlighted index lives in a single field that convert compares against
 * each position, so the caller sets it and then refreshes the adapter.
 */
package com.dallatia.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.my_gold.MyWalletHFBean;

import java.util.List;

public class MyHuaFAdapter extends CommonAdapter<MyWalletHFBean.MoneyListBean> {

     /**
      * Index of the highlighted option; -1 matches no position, so nothing is highlighted until
      * setSelectPosition is called.
      */
     private int mSelestPosition = -1;


    public MyHuaFAdapter(Context context,
                         List<MyWalletHFBean.MoneyListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void convert(ViewHolder holder, MyWalletHFBean.MoneyListBean bean, int position) {
        LinearLayout mLayout = holder.getView(R.id.txt_one);
        TextView money = holder.getView(R.id.tv_yibai);
        TextView coins = holder.getView(R.id.tv_yibai_zhaobi);
        double moneyValue = bean.getMoney();
        // The amount is truncated, not rounded, before the suffix is added: 50.9 shows as "50".
        money.setText((int) moneyValue + "元" );
        coins.setText(bean.getZhaozhaoCoin() + "找找币");
        if (mSelestPosition == position){
            mLayout.setBackgroundResource(R.drawable.shape_btn_huafei_pressed);
            money.setTextColor(mContext.getResources().getColor(R.color.white));
            coins.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            mLayout.setBackgroundResource(R.drawable.shape_btn_huafei_normal);
            money.setTextColor(mContext.getResources().getColor(R.color.wallet_color_yellow));
            coins.setTextColor(mContext.getResources().getColor(R.color.fonts_color_huise));
        }
    }

    /**
     * Only stores the index; nothing redraws until the adapter is notified of a data change.
     */
    public void setSelectPosition(int position) {
       mSelestPosition = position;
    }
}
