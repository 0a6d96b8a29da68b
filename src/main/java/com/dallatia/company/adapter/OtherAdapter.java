package com.dallatia.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.AppraiseActivity;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.workschance.MyShengQBean;

import java.util.List;

/**
 * The "other" jobs of my interviews. A row whose operations hold only "Comment" offers 评价: it
 * opens AppraiseActivity for result 1 and getIndex() tells the list which row to drop afterwards.
 */
public class OtherAdapter extends InterViewerAdapter {
	/** Row whose appraisal was opened last, or -1. */
	private int index = -1;

	public OtherAdapter(Context context, List<MyShengQBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	public int getIndex() {
		return index;
	}

	@Override
	public void convert(ViewHolder holder, final MyShengQBean bean, final int position) {
		super.convert(holder, bean, position);
		TextView state = holder.getView(R.id.state);
		if (bean.getOperList() != null && bean.getOperList().size() == 1 && bean.getOperList().contains("Comment")) {
			state.setText("评价");
			state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					index = position;
					Intent intent = new Intent(getActivity(), AppraiseActivity.class);
					intent.putExtra("processId", bean.getProcessId());
					getActivity().startActivityForResult(intent, 1);
				}
			});
		} else {
			state.setOnClickListener(null);
			state.setClickable(false);
		}
	}
}
