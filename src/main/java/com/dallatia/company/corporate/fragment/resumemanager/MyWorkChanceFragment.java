/*
 * Inflates a shared layout, lets xUtils bind any annotated fields to it and marks the content as
 * shown right away; initData is empty, so this fragment fetches no data and its list fields are
 * never filled here.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.view.pullview.AbPullToRefreshView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.dallatia.company.R;
import com.dallatia.company.adapter.NoticeManagerAdapter;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;

public class MyWorkChanceFragment extends BaseFragment {
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private ArrayList<String> mNoticeList = new ArrayList<String>();
	private NoticeManagerAdapter mNoticeManagerAdapter;

	@Override
	protected View initView(LayoutInflater inflater) {
		// Inflating with a null parent means the root layout params in the XML are not resolved
		// against a container.
		View view = inflater.inflate(R.layout.frag_public_layout, null);
		ViewUtils.inject(this, view);
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
	}
}
