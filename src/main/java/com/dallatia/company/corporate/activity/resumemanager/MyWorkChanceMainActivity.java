/*
 * Hosts four tab fragments behind radio buttons and switches between them inside content_layout.
 * The order of mFragments matches the positions 0 to 3 that onClick passes, and currentTabIndex
 * records the visible tab. Each fragment is added under the tag "tab" plus its index, so a
 * recreated activity can find the instances the fragment manager kept. The selected index is
 * carried across recreation in the saved bundle.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.corporate.fragment.resumemanager.MyAlternativeFrag;
import com.dallatia.company.corporate.fragment.resumemanager.MyEnshrineFrag;
import com.dallatia.company.corporate.fragment.resumemanager.MyInviteFrag;
import com.dallatia.company.corporate.fragment.resumemanager.MyworkChanceFrag;

import java.util.ArrayList;
import java.util.List;

public class MyWorkChanceMainActivity extends BaseActivity implements View.OnClickListener{
	
	private RadioButton mWorkChanceBtn;
	private RadioButton mAlternativeBtn;
	private RadioButton mEnshrineBtn;
	private RadioButton mInviteFragBtn;
	private MyworkChanceFrag mMyworkChancefrag = new MyworkChanceFrag();
	private MyAlternativeFrag mMyAlternativefrag = new MyAlternativeFrag();
	private MyInviteFrag mMyInviteFragfrag = new MyInviteFrag();
	private MyEnshrineFrag mMyEnshrinefrag = new MyEnshrineFrag();
	/**
	 * Index into mFragments of the visible tab; it starts at 0, so a fresh start shows the first
	 * tab.
	 */
	private int currentTabIndex;
	private List<Fragment> mFragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workchance);
		bindViews();
		mFragments = new ArrayList<Fragment>();
		mFragments.add(mMyworkChancefrag);
		mFragments.add(mMyAlternativefrag);
		mFragments.add(mMyInviteFragfrag);
		mFragments.add(mMyEnshrinefrag);
		// On recreation the manager has already re-attached the earlier fragments, so they are not
		// added again; the list entries are replaced with the restored instances found by tag.
		// Tabs never opened keep their fresh instances and are added on first click.
		if (savedInstanceState != null) {
			currentTabIndex = savedInstanceState.getInt("currentTabIndex");
			for (int i = 0; i < mFragments.size(); i++) {
				Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (restored != null) {
					mFragments.set(i, restored);
				}
			}
		} else {
			// Fresh start: only the tab at currentTabIndex (0) is added now, and the others are
			// added lazily by showFragmentByPosition.
			getSupportFragmentManager().beginTransaction().add(R.id.content_layout, mFragments.get(currentTabIndex), "tab" + currentTabIndex).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentTabIndex", currentTabIndex);
	}
	
	
	private void bindViews() {
		mWorkChanceBtn = (RadioButton) this.findViewById(R.id.workChance_btn);
		mAlternativeBtn = (RadioButton) this.findViewById(R.id.Alternative_btn);
		mEnshrineBtn = (RadioButton) this.findViewById(R.id.InviteFrag_btn);
		mInviteFragBtn = (RadioButton) this.findViewById(R.id.Enshrine_btn);
		mWorkChanceBtn.setOnClickListener(this);
		mAlternativeBtn.setOnClickListener(this);
		mEnshrineBtn.setOnClickListener(this);
		mInviteFragBtn.setOnClickListener(this);
	}
	

	@Override
	protected void addFragment() {
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.workChance_btn:
			showFragmentByPosition(0);
			break;
		case R.id.Alternative_btn:
			showFragmentByPosition(1);
			break;
		case R.id.InviteFrag_btn:
			showFragmentByPosition(2);
			break;
		case R.id.Enshrine_btn:
			showFragmentByPosition(3);
			break;

		default:
			break;
		}
	}
	/**
	 * 展示当前的Fragment
	 */
	public  void showFragmentByPosition(int tab) {
		// Hides the previous tab and adds the target under "tab"+tab only if it isn't added yet,
		// otherwise just shows it, so a fragment keeps its state between switches. For example,
		// going from 0 to 2 the first time hides tab0 and adds tab2, and later switches only
		// toggle visibility.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// 获取上一个fragment来隐藏
		Fragment preTabFragment = mFragments.get(currentTabIndex);
		// 根据传进来的tab获取fragment类型，来展示fragment
		Fragment currentFragment = mFragments.get(tab);
		if (!currentFragment.isAdded()) {
			ft.hide(preTabFragment).add(R.id.content_layout, currentFragment, "tab" + tab);
		} else {
			ft.hide(preTabFragment).show(currentFragment);
		}
		// currentTabIndex is updated after the commit, so the next call hides this tab.
		ft.commit();
		// 赋值给当前tabIndex
		currentTabIndex = tab;
	}

}
