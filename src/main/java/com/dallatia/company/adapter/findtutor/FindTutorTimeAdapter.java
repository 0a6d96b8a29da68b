/*
 * Lists TimeBean entries by their week text, each with a delete control that removes that entry
 * from the shared data list and refreshes the list. A marker view is shown only on the last row.
 */
package com.dallatia.company.adapter.findtutor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TimeBean;

import java.util.List;

public class FindTutorTimeAdapter extends CommonAdapter<TimeBean>
{

	public FindTutorTimeAdapter(Context context, List<TimeBean> mDatas, int layoutId)
	{
		super(context, mDatas, layoutId);
	}

	@Override
	public void convert(final ViewHolder helper, TimeBean item, final int position)
	{
		TextView delete=helper.getView(R.id.delete);
		TextView date=helper.getView(R.id.date);
		date.setText(item.getWeek());
		View view=helper.getView(R.id.view);
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The position is the one captured when the row was bound; notifyDataSetChanged
				// rebinds the remaining rows, so they get listeners holding their new positions.
				mDatas.remove(position);
				notifyDataSetChanged();
			}
		});
		// With three entries, only position 2 shows the view; after one is deleted, the row that
		// is now last shows it on rebind.
		if(position!=mDatas.size()-1){
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
	}

}
