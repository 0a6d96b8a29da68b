/*
 * List adapter that gives every row a selectable image button. It remembers each row's selection
 * by position in isCheck, so a recycled row view shows the correct state for the position it is
 * rebound to.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TestBean;

import java.util.HashMap;
import java.util.List;

public class HistoryTime_Adapter extends CommonAdapter<TestBean>{
	/**
	 * Keyed by list position. The constructor fills it with false for each position in the initial
	 * list.
	 */
	private HashMap<Integer, Boolean> isCheck = new HashMap<Integer, Boolean>();
	public HistoryTime_Adapter(Context context, List<TestBean> datas,int layoutId) {
		super(context, datas, layoutId);
		for (int i = 0; i < datas.size(); i++) {
			isCheck.put(i, false);
		}
	}

	@Override
	public void convert(ViewHolder holder, TestBean t,final int position) {
		final ImageButton ib=holder.getView(R.id.select_item_historytime);
		// Boolean.TRUE.equals treats a position with no entry as unselected instead of unboxing
		// null.
		ib.setSelected(Boolean.TRUE.equals(isCheck.get(position)));
		//默认都是false:没有选中
		ib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Updates the map entry and the button together, so the next bind of this position
				// restores the same state.
				if(isCheck.get(position)){//当前为选中
					isCheck.put(position , false);
					ib.setSelected(false);
				}else{
					isCheck.put(position , true);
					ib.setSelected(true);
				}
				
			}
		});
		
		
		
	}

}
