/*
 * Hosts three child fragments (MyRefuseListFrag, ByRefuseListFrag and MyBlackListFrag) in one
 * container and switches between them with three tab buttons. initData adds the first child, and
 * showFragmentByPosition hides the current one and then adds or shows the target, so each child is
 * added once and kept afterwards. The 1-based index and the 0-based currentTabIndex both follow
 * the shown tab, and the add button calls clearData on the child matching index.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyListFrag  extends BaseFragment{
    
	// 1-based number of the shown tab; the first tab is shown initially
	private int index = 1;
	/**
	 * 0-based position in mFragments of the shown child; it starts at 0, matching index 1.
	 */
	private int currentTabIndex;
	 
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mlayout;
	private List<Fragment >mFragments;
	
	/**
	 * The children are created with the host, so setpopupWindowdismiss and clearData can be called
	 * on them before they have been added.
	 */
	private MyRefuseListFrag mMyrefuseListFrag = new MyRefuseListFrag();
	private ByRefuseListFrag mByrefuseListFrag = new ByRefuseListFrag();
	private MyBlackListFrag mMyBlackListFrag = new MyBlackListFrag();
	
	@ViewInject(R.id.add_button)
	private Button mAddButton;

	/**
	 * Each tab switch also calls setpopupWindowdismiss on one of the other children; the
	 * add_button case has no break and falls into default, which only breaks.
	 */
	@OnClick({R.id.me_refuse,R.id.refuseed,R.id.black,R.id.add_button,R.id.back_action_bar})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.me_refuse:
			showFragmentByPosition(0);
			mByrefuseListFrag.setpopupWindowdismiss();
			index = 1;
			break;
		case R.id.refuseed:
			showFragmentByPosition(1);
			mMyrefuseListFrag.setpopupWindowdismiss();
			index = 2;
			break;
		case R.id.black:
			showFragmentByPosition(2);
			mByrefuseListFrag.setpopupWindowdismiss();
			index = 3;
			break;
		case R.id.add_button:
			if (index == 1) {
				mMyrefuseListFrag.clearData();
			}else if(index == 2){
				mByrefuseListFrag.clearData();
			}else if(index == 3){
				mMyBlackListFrag.clearData();
			}
			
		default:
			break;
		}
	}
    
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.mblacklist_frag, null);
        ViewUtils.inject(this,view);
        setContentShown(true);
        return view;
	}

	@Override
	protected void initData() {
		mFragments = new ArrayList<Fragment>();
        mFragments.add(mMyrefuseListFrag);
		mFragments.add(mByrefuseListFrag);
		mFragments.add(mMyBlackListFrag);
        // Only the child at currentTabIndex is added here; the others are added when their tab is
        // first chosen.
        getChildFragmentManager().beginTransaction().add(R.id.content_layout, mFragments.get(currentTabIndex)).commit();
	}
	
	public void showFragmentByPosition(int targetTabIndex) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Needs mFragments from initData. Example: from tab 0 to an unadded tab 2, it hides 0 and
		// adds 2; going back to 0 then hides 2 and shows 0.
		Fragment curFragment = mFragments.get(currentTabIndex);
		Fragment targetFragment = mFragments.get(targetTabIndex);
		// 如果没有添加，则添加
		if (!targetFragment.isAdded()) {
			ft.hide(curFragment).add(R.id.content_layout, targetFragment);
		} else {
			ft.hide(curFragment).show(targetFragment);
		}
		ft.commit();
		currentTabIndex = targetTabIndex;
	}
  
	
}
