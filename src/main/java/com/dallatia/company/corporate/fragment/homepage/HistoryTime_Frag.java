/*
 * Shows a list of past times through HistoryTime_Adapter. initView inflates the layout, injects
 * the ListView and marks the content shown. initData then sets the title bar, whose back button
 * finishes the activity, fills datas and attaches the adapter.
 */
package com.dallatia.company.corporate.fragment.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.bean.TestBean;
import com.dallatia.company.corporate.adapter.HistoryTime_Adapter;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用过的时间列表
 */
public class HistoryTime_Frag extends BaseFragment {
	@ViewInject(R.id.lv_historytime)
	private ListView lv_historytime;
	private List<TestBean> datas = new ArrayList<TestBean>();
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_historytime, null);
		ViewUtils.inject(this, view);
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
		setTitleBarAttributes("用过的时间列表", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		addData();
		HistoryTime_Adapter adapter = new HistoryTime_Adapter(getActivity(),datas,R.layout.item_lv_historytime);
		lv_historytime.setAdapter(adapter);
	}
	
	private void addData() {
		// The same default-constructed instance is added three times, so the list shows three rows
		// backed by one object.
		TestBean bean = new TestBean();
		datas.add(bean);
		datas.add(bean);
		datas.add(bean);
	}
}
