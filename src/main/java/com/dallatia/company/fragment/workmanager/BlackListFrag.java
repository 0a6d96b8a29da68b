/*
 * Hosts three child fragments as tabs inside R.id.fl_main and switches between them with hide/show
 * transactions on the child fragment manager. initData creates the fragments in a fixed order, so
 * tab indexes 0, 1 and 2 map to MyJuJueFrag, MyByJuJueFrag and MyBlackListFrag. Clicks on the
 * three tab views pick those indexes, and currentTabIndex records which one is visible. Switching
 * to tab 1 or 2 also closes MyJuJueFrag's popup window if it is showing.
 */
package com.dallatia.company.fragment.workmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BlackListFrag extends BaseFragment {
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBackLayOut;
	private MyJuJueFrag mMyJuJueFrag;
	private MyByJuJueFrag mMyByJuJueFrag;
	private MyBlackListFrag mMyBlackListFrag;
	private List<Fragment> mFragments;
	/**
	 * Index into mFragments of the visible tab. It starts at 0, so initData adds the first
	 * fragment.
	 */
	private int currentTabIndex;
	private List<Integer> mListdata;
	@ViewInject(R.id.screen)
	RelativeLayout screenRelative;

	@Override
	protected View initView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.blacklist_frag, null);
		ViewUtils.inject(this, rootView);
		setContentShown(true);
		bindListeners();
		return rootView;
	}

	@Override
	protected void initData() {
		mTvTitle.setText("我的拒绝列表");
		mFragments = new ArrayList<Fragment>();
		mMyJuJueFrag = new MyJuJueFrag();
		mMyByJuJueFrag = new MyByJuJueFrag();
		mMyBlackListFrag = new MyBlackListFrag();
		mFragments.add(mMyJuJueFrag);
		mFragments.add(mMyByJuJueFrag);
		mFragments.add(mMyBlackListFrag);
		// Only the first tab is added here; the others are added by showFragmentByPosition on
		// their first visit.
		getChildFragmentManager().beginTransaction()
				.add(R.id.fl_main, mFragments.get(currentTabIndex)).commit();
		mListdata = new ArrayList<Integer>();
		mListdata.add(1);
		mListdata.add(1);
	}

	/**
	 * xUtils binds clicks on these four ids to this method when ViewUtils.inject runs in initView.
	 */
	@OnClick( {R.id.back_action_bar,R.id.me_refuse,R.id.refuseed,R.id.black})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.me_refuse:
			showFragmentByPosition(0);
			break;
		case R.id.refuseed:
			showFragmentByPosition(1);
			// The popup belongs to tab 0, so it is closed when another tab is shown.
			if (mMyJuJueFrag.getPopupwindow() != null) {
				if (mMyJuJueFrag.getPopupwindow().isShowing()) {
					mMyJuJueFrag.getPopupwindow().dismiss();
				}
			}
			break;
		case R.id.black:
			showFragmentByPosition(2);
			if (mMyJuJueFrag.getPopupwindow() != null) {
				if (mMyJuJueFrag.getPopupwindow().isShowing()) {
					mMyJuJueFrag.getPopupwindow().dismiss();
				}
			}
			break;

		default:
			break;
		}
		
	}

	private void bindListeners() {

	}

	private void initmPopupWindowView() {
	}

	public void showFragmentByPosition(int position) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		Fragment fragment = mFragments.get(currentTabIndex);
		Fragment fragment2 = mFragments.get(position);
		// 先判断是否被add过
		if (!fragment2.isAdded()) {
			ft.hide(fragment).add(R.id.fl_main, fragment2);
		} else {
			ft.hide(fragment).show(fragment2);
		}
		ft.commit();
		// Recorded so the next switch hides this tab.
		currentTabIndex = position;
	}

}
