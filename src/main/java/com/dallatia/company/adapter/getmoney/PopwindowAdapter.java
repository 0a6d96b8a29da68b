/*
 * Shows condition names in a popup list and colors the one selected position differently from the
 * rest.
 */
package com.dallatia.company.adapter.getmoney;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.getmoney.GetMoneyList;

import java.util.List;

public class PopwindowAdapter extends CommonAdapter<GetMoneyList.MoneyListBean.ConditionBean>
{
	/**
	 * -1 means nothing is selected, since no row position is -1.
	 */
	private int selectPosition=-1;
	public PopwindowAdapter(Context context, List<GetMoneyList.MoneyListBean.ConditionBean> mDatas,int layoutId)
	{
		super(context, mDatas, layoutId);
	}

	/**
	 * Only stores the index; row colors change when the rows are next bound.
	 */
	public void setSelectPosition(int selectPosition){
		this.selectPosition=selectPosition;

	}
	@Override
	public void convert(ViewHolder helper, GetMoneyList.MoneyListBean.ConditionBean item,int position)
	{
		TextView title=helper.getView(R.id.tv_title_pop);
		String name=item.getName();
		title.setText(name);
		// For example, a selectPosition of 3 colors row 3 blackgreen and every other row black.
		if(selectPosition==position){
			title.setTextColor(mContext.getResources().getColor(R.color.blackgreen));
		}else{
			title.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}



}
