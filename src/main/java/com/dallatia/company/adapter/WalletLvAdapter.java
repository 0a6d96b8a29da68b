/*
 * Shows one wallet income or expense entry per row, with its description, time and amount text.
 * Expense rows are coloured red and other rows grey with a yellow amount, and the trailing view is
 * shown only on the last row.
 */
package com.dallatia.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.my_gold.MyWalletBean;

import java.util.List;

/**
 * WalletLvAdapter
 * 钱包列表适配器
 */
public class WalletLvAdapter extends CommonAdapter<MyWalletBean.IncomeExpendDetailListBean> {

    public WalletLvAdapter(Context context, List<MyWalletBean.IncomeExpendDetailListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(ViewHolder holder, final MyWalletBean.IncomeExpendDetailListBean bean, int position) {


        TextView name=(TextView) holder.getView(R.id.tv_text);
        TextView time=(TextView) holder.getView(R.id.time);
        TextView content=(TextView) holder.getView(R.id.content);
        final View v=holder.getView(R.id.view);

        name.setText(bean.getContentDesc());
        time.setText(bean.getCreateTime());
        content.setText(bean.getMoneyDesc());

        // The type is matched against the exact string "Expend", so any other value, including
        // different casing, gets the income colours. Each branch sets all three colours, so a
        // row's colours never depend on what the view showed before.
        if (bean.getIncomeOrExpend().equals("Expend")){
            name.setTextColor(Color.RED);
            time.setTextColor(Color.RED);
            content.setTextColor(Color.RED);
        }else {
            name.setTextColor(mContext.getResources().getColor(R.color.fonts_color_huise));
            time.setTextColor(mContext.getResources().getColor(R.color.fonts_color_huise));
            content.setTextColor(mContext.getResources().getColor(R.color.wallet_color_yellow));
        }

        // With five entries, only position 4 shows the view and every other row hides it.
        if (position==mDatas.size()-1){
            v.setVisibility(View.VISIBLE);
        }else {
            v.setVisibility(View.GONE);
        }


    }
}
