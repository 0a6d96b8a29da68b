/*
 * Copies the three text fields of each Language_Bean into the row's three text views, in the same
 * order tv1 to tv3. Each bind sets all three, so a recycled row keeps no text from an earlier
 * bean.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.corporate.bean.Language_Bean;

import java.util.List;

public class JobWanted_Language_Adapter extends CommonAdapter<Language_Bean> {

	public JobWanted_Language_Adapter(Context context,List<Language_Bean> datas,int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, Language_Bean t,int position) {
		TextView tv1=helper.getView(R.id.tv1_item_itemlayout8);
		TextView tv2=helper.getView(R.id.tv2_item_itemlayout8);
		TextView tv3=helper.getView(R.id.tv3_item_itemlayout8);
		tv1.setText(t.getTv1());
		tv2.setText(t.getTv2());
		tv3.setText(t.getTv3());
	}

}
