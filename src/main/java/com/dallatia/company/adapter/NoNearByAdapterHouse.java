/*
 * Shows one row per integer in the list and keeps each row's favorite flag in a map keyed by row
 * position, with every position set to false at construction. Tapping the favorite area flips that
 * position's flag and icon and shows a toast with the position. Tapping the send-résumé area
 * starts Recruit_Activity.
 */
package com.dallatia.company.adapter;

import ab.util.AbIntentUtil;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.widget.percent.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoNearByAdapterHouse extends CommonAdapter<Integer> {

	/**
	 * Keys are row positions, not item values, and entries exist only for positions 0 to size-1 of
	 * the list passed to the constructor.
	 */
	private Map<Integer, Boolean> isCollected = new HashMap<Integer, Boolean>();// 存放是否收藏的变量
	public NoNearByAdapterHouse(Context context, List<Integer> datas, int layoutId) {
		super(context, datas, layoutId);
		for (int i = 0; i < datas.size(); i++) {
			isCollected.put(i, false);// 初始化全部都是未收藏的
		}
	}

	@Override
	public void convert(ViewHolder holder,final Integer t,final int position) {
		final PercentLinearLayout sentResume = holder.getView(R.id.sent_resume);// 发送简历
		PercentLinearLayout collectLinear = holder.getView(R.id.collect_linear);// 收藏
		final ImageView collectImageView = holder.getView(R.id.collect_image);//收藏
		// Boolean.TRUE.equals treats a missing entry as false, so a recycled row takes the stored
		// state of its new position.
		collectImageView.setSelected(Boolean.TRUE.equals(isCollected.get(position)));
		collectLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the stored flag, so with position 2 the first tap selects it and
				// toasts "收藏了2", and the second tap clears it.
				if (!isCollected.get(position)) {
					collectImageView.setSelected(true);
					isCollected.put(position, true);
					Toast.makeText(mContext,"收藏了"+position,Toast.LENGTH_SHORT).show();	
				}else if (isCollected.get(position)) {
					collectImageView.setSelected(false);
					isCollected.put(position,false );
					Toast.makeText(mContext,"取消收藏"+position,Toast.LENGTH_SHORT).show();	
				}
			}
		});
		sentResume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AbIntentUtil.startA(getActivity(), Recruit_Activity.class);//发送简历
			}
		});
	}
}
