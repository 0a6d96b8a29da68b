/*
 * Shows a screen titled 发通知 with a list view whose adapter is built over timeList, which initView
 * then fills with three identical entries; the title bar's click handler finishes the host
 * activity.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.view.LayoutInflater;
import android.view.View;

import com.dallatia.company.R;
import com.dallatia.company.adapter.TimeListAdapter;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SendMessageFrag extends BaseFragment {

	/**
	 * Created in the constructor so it already exists when binViews hands it to the adapter and
	 * getTimeList later appends to it.
	 */
	private List<String> timeList;

	private MyListView mTimeListView;

	private TimeListAdapter mTimeListAdapter;

	public SendMessageFrag() {
		timeList = new ArrayList<String>();
	}


	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.send_message_frag, null);
		binViews(view);
		setContentShown(true);
		getTimeList();
		return view;
	}

	private void getTimeList() {

		timeList.add("时间");
		timeList.add("时间");
		timeList.add("时间");

	}

	private void binViews(View view) {
		mTimeListView = (MyListView) view.findViewById(R.id.time_listview);
		setAdapter();
	}

	// 列表数据适配
	private void setAdapter() {
		// The adapter is built only once; on any later call the existing adapter is told its data
		// changed instead of being recreated.
		if (mTimeListAdapter == null) {
			mTimeListAdapter = new TimeListAdapter(getActivity(), timeList,
					R.layout.time_list_item);
			mTimeListView.setAdapter(mTimeListAdapter);
		} else {
			mTimeListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initData() {
		setTitleBarAttributes("发通知", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
