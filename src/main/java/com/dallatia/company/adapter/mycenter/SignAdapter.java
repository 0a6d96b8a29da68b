/*
 * Builds the cells of a sign-in calendar grid from a list of day strings. getView inflates a new
 * date_mb view for each position and puts a weekday label on the first seven cells. It fills in
 * day text only from index week onward. A day whose string equals any entry of signList is drawn
 * in white on the shape_sign background, and its position goes into mIntList. That list persists
 * across getView calls, so a cell once highlighted stays highlighted on redraw.
 */
package com.dallatia.company.adapter.mycenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallatia.company.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历 适配器
 */
public class SignAdapter extends BaseAdapter {
	/**
	 * Index of the first cell that gets day text; cells before it keep whatever day text the
	 * layout itself sets.
	 */
	private int week;
	private List<String> signList;
	Context c;
	private List<String> list;
	/**
	 * Positions already drawn as signed. getView fills it and nothing clears it, so it carries
	 * over between redraws.
	 */
	private List<Integer> mIntList;

	public SignAdapter(int week, List<String> signList, Context c,
			List<String> list) {
		this.week = week;
		this.signList = signList;
		this.c = c;
		this.list = list;
		mIntList = new ArrayList<Integer>();
	}

	public SignAdapter(Context c) {
		this.c = c;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = View.inflate(c, R.layout.date_mb, null);
		TextView txtWeek = (TextView) v.findViewById(R.id.txtWeekDateMB);
		TextView txtDay = (TextView) v.findViewById(R.id.txtDayDateMB);

		switch (position) {
		case 0:
			txtWeek.setText("一");
			break;
		case 1:
			txtWeek.setText("二");
			break;
		case 2:
			txtWeek.setText("三");
			break;
		case 3:
			txtWeek.setText("四");
			break;
		case 4:
			txtWeek.setText("五");
			break;
		case 5:
			txtWeek.setText("六");
			break;
		case 6:
			txtWeek.setText("日");

			break;

		default:
			break;
		}

		// 将星期显示出来
		if (position < 7) {
			txtWeek.setVisibility(View.VISIBLE);
		} else {
			txtWeek.setVisibility(View.GONE);
		}

		// 将日期显示出来，已签到的日期高亮
		if (position >= week) {
			if (signList.size() > 0) {
				// Each signList entry is checked against this cell. A match records the position,
				// so any later non-matching entry in the same loop keeps the highlight instead of
				// resetting the cell to grey. For example, with signList ["3","5"] and cell "5",
				// the first entry paints it grey and the second paints it highlighted.
				for (String index : signList) {
					if (index.equals(list.get(position))) {
						txtDay.setText(list.get(position).toString());
						txtDay.setTextColor(Color.WHITE);
						txtDay.setBackground(c.getResources().getDrawable(
								R.drawable.shape_sign));
						mIntList.add(position);

					} else {
						if (!mIntList.contains(position)) {
							txtDay.setText(list.get(position).toString());
							txtDay.setTextColor(c.getResources().getColor(
									R.color.fonts_color_huise));
							txtDay.setBackgroundColor(Color.WHITE);
						} else {
							txtDay.setText(list.get(position).toString());
							txtDay.setTextColor(Color.WHITE);
							txtDay.setBackground(c.getResources().getDrawable(
									R.drawable.shape_sign));
						}

					}
				}
			} else {
				txtDay.setText(list.get(position).toString());
			}

		}
		return v;
	}

}
