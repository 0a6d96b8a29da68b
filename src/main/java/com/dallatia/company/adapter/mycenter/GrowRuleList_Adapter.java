/*
 * Renders each growth-incentive entry as its operation name plus one line listing its experience,
 * money and coin gains.
 */
package com.dallatia.company.adapter.mycenter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.GrowRulesBean;

import java.util.List;

public class GrowRuleList_Adapter extends CommonAdapter<GrowRulesBean.GrowIncentive>
{
	/**
	 * Holds the same list passed to super; convert reads entries from it by position.
	 */
	private List<GrowRulesBean.GrowIncentive> datas;
	public GrowRuleList_Adapter(Context context, List<GrowRulesBean.GrowIncentive> mDatas, int layoutId)
	{
		super(context, mDatas, layoutId);
		this.datas=mDatas;
	}

	@Override
	public void convert(ViewHolder helper, GrowRulesBean.GrowIncentive item, int position)
	{
		TextView mTvLeft= (TextView)helper.getView(R.id.tv_mycenter_growlift);
		TextView mTvMoney= (TextView)helper.getView(R.id.tv_mycenter_money);
		GrowRulesBean.GrowIncentive growIncentiveBean=datas.get(position);
		mTvLeft.setText(growIncentiveBean.operationName+ " >");
		// For example, an integralGain of 10, a moneyGain of 2 and a zhaozhaoCoinGain of 5 give
		// "10 经验 & 2 ¥ &5找找币".
		String mTvs=growIncentiveBean.integralGain+ " 经验"+" & "+growIncentiveBean.moneyGain + " ¥ &"+growIncentiveBean.zhaozhaoCoinGain+"找找币";
		mTvMoney.setText(mTvs);
	}
}
