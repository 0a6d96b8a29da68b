/*
 * Feeds a sectioned list whose rows carry a label (leveltop) and a value (levelvalue), and shows a
 * section header only on the first row of each run of equal labels. It also serves as the list's
 * pinned-header config and scroll listener. configurePinnedHeader writes the current label into
 * the pinned header and remembers it in titleContent. onScroll then compares that label with the
 * rows at the top to decide when to ask PinnedHeaderListView to move the title. mPosition marks
 * one row to draw in a highlight colour.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.bean.Job_AutoMatch_Bean;
import com.dallatia.company.widget.view.PinnedHeaderListView;

import java.util.List;

public class Job_AutoMatch_Adapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderConfig,
		AbsListView.OnScrollListener {
	private LayoutInflater inflater;

	private Context mContext;
	private List<Job_AutoMatch_Bean> data;
	private String titleContent;
	/**
	 * -1 matches no row, so nothing is highlighted until setmPosition is called.
	 */
	private int mPosition = -1;

	public Job_AutoMatch_Adapter(LayoutInflater inflater, Context mContext) {
		super();
		this.inflater = inflater;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public TextView header;
		public TextView textView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_job_automatch, null);
			holder = new ViewHolder();
			holder.header = (TextView) convertView
					.findViewById(R.id.header_item_job);
			holder.textView = (TextView) convertView
					.findViewById(R.id.content_item_job);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 思路：对比当前的label 和上一个的label，相同的话，将header隐藏，不同的显示
		 */
		Job_AutoMatch_Bean currentData = (Job_AutoMatch_Bean) getItem(position);
		if (position == 0) {
			holder.header.setVisibility(View.VISIBLE);
		} else {
			Job_AutoMatch_Bean lastData = (Job_AutoMatch_Bean) getItem(position - 1);
			// Rows must be ordered so that equal labels are adjacent; with labels A, A, B the
			// header shows on rows 0 and 2 and is hidden on row 1.
			if (currentData.getLeveltop().equals(lastData.getLeveltop())) {

				holder.header.setVisibility(View.GONE);
			} else {

				holder.header.setVisibility(View.VISIBLE);
			}
		}
		if(mPosition == position){
			holder.textView.setTextColor(mContext.getResources().getColor(R.color.blackgreen));
		}else{
			holder.textView.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}

		holder.header.setText(currentData.getLeveltop());
		holder.textView.setText(currentData.getLevelvalue());

		return convertView;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		showLog("adapter-configurePinnedHeader");
		// Remembered so that onScroll can tell whether the rows now at the top still belong to the
		// pinned section.
		titleContent = data.get(position).getLeveltop();
		TextView tvTitle = (TextView) header.findViewById(R.id.header_text);
		tvTitle.setText(String.valueOf(titleContent));

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Skipped while data is null or empty, so every get call below has a valid index.
		if (view instanceof PinnedHeaderListView && data != null && !data.isEmpty()) {
			showLog("adapter-onScroll");
			int pos = firstVisibleItem;
			// Clamped at the end: with 3 items and firstVisibleItem 2, nextPos stays 2 instead of
			// becoming 3.
			int nextPos = pos + 1 < data.size() ? pos + 1 : data.size() - 1;
			String str = data.get(nextPos).getLeveltop();
			// titleContent is null until configurePinnedHeader runs, so the first scroll always
			// reaches moveTitle. With labels A, A, B and title A, at firstVisibleItem 0 rows 0 and
			// 1 are both A and nothing moves; at 1, row 2 is B, so moveTitle(1) is called.
			if (str.equals(titleContent)) {
				if (data.get(pos).getLeveltop().equals(titleContent))
					return;
				((PinnedHeaderListView) view).moveTitle(pos);
			} else {
				((PinnedHeaderListView) view).moveTitle(pos);
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void showLog(String str) {
		Log.d("MESSAGE", str);
	}

	/**
	 * Only replaces the reference; the adapter must be notified for the list to redraw.
	 */
	public void setData(List<Job_AutoMatch_Bean> list) {
		data = list;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	
	public int getmPosition() {
		return mPosition;
	}

}
