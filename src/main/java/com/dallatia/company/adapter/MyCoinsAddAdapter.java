/*
 * Shows a list of amount labels with at most one highlighted. The row whose position equals
 * mSelectorPosition gets the checked colours, and every other row gets the normal ones.
 */
package com.dallatia.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class MyCoinsAddAdapter extends CommonAdapter<String> {
    /**
     * -1 means no row is highlighted, since no position is negative.
     */
    private int mSelectorPosition = -1;

    public MyCoinsAddAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the new highlight to show.
     */
    public void setSelectorPosition(int mSelectorPosition) {
        this.mSelectorPosition = mSelectorPosition;
    }

    public int getSelectorPosition() {
        return mSelectorPosition;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(final ViewHolder holder, String t, int position) {
        final TextView tv = holder.getView(R.id.rb_ten);
        // A null label leaves whatever text the reused row view already has.
        if (t != null){
            tv.setText(t);
        }
        if (mSelectorPosition == position) {
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.shape_wallet_money_checked);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.wallet_fonts_duihuan));
            tv.setBackgroundResource(R.drawable.shape_wallet_money);
        }
    }
}
