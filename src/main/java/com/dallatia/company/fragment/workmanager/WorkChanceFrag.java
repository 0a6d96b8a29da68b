/*
 * Hosts three child fragments as tabs under one title bar and swaps them inside R.id.fl_main with
 * hide and show, so each tab keeps its views once added. initData reads the "temp" argument: 1
 * opens tab 1 and checks get_receive, while any other value opens tab 0. Button clicks call
 * showFragmentByPosition, which adds the target fragment on first use and otherwise just shows it.
 * It then records the target in currentTabIndex.
 */
package com.dallatia.company.fragment.workmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WorkChanceFrag
 * 工作机会
 */
public class WorkChanceFrag extends BaseFragment {
    /**
     * Index into mFragments of the visible tab. It defaults to 0 and must match what is actually
     * shown, because showFragmentByPosition hides that fragment.
     */
    private int currentTabIndex;
    private int temp = -1;
    private List<Fragment> mFragments;

    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    private MyShengQFrag mMyShengQFrag;
    private MyAccPtFrag mMyAccPtFrag;
    private MyPositionLikeFrag mMyPositionLikeFrag;

    @ViewInject(R.id.back_action_bar)
    private LinearLayout mBackLayOut;

    @ViewInject(R.id.get_receive)
    private RadioButton get_receive;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.workchance_frag, null);
        ViewUtils.inject(this, view);
        setContentShown(true);
        return view;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here. A missing "temp" key reads as 0, which opens tab
        // 0.
        temp =  getArguments().getInt("temp");
        mTvTitle.setText("工作机会");

        // The add order fixes the tab indices: 0 is MyShengQFrag, 1 is MyAccPtFrag and 2 is
        // MyPositionLikeFrag, matching me_apply, get_receive and job_description.
        mFragments = new ArrayList<Fragment>();
        mMyShengQFrag = new MyShengQFrag();
        mMyAccPtFrag = new MyAccPtFrag();
        mMyPositionLikeFrag = new MyPositionLikeFrag();
        mFragments.add(mMyShengQFrag);
        mFragments.add(mMyAccPtFrag);
        mFragments.add(mMyPositionLikeFrag);

        if(temp == 1) {
            currentTabIndex = 1;
            get_receive.setChecked(true);
            getChildFragmentManager().beginTransaction().add(R.id.fl_main, mFragments.get(currentTabIndex)).commit();
        }else {
            // currentTabIndex is still 0 here, so the first tab is added.
            getChildFragmentManager().beginTransaction().add(R.id.fl_main, mFragments.get(currentTabIndex)).commit();
        }
    }





    @OnClick({R.id.me_apply, R.id.get_receive, R.id.job_description, R.id.back_action_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action_bar:
                getActivity().finish();
                break;
            case R.id.me_apply:
                showFragmentByPosition(0);
                break;
            case R.id.get_receive:
                showFragmentByPosition(1);
                break;
            case R.id.job_description:
                showFragmentByPosition(2);
                break;
            default:
                break;
        }

    }

    public void showFragmentByPosition(int targetTabIndex) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // If the target is already current, for example tapping tab 1 while on tab 1, it is hidden
        // and shown in the same transaction and stays visible.
        Fragment currentFragment = mFragments.get(currentTabIndex);
        Fragment targetFragment = mFragments.get(targetTabIndex);
        if (!targetFragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.fl_main, targetFragment);
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        transaction.commit();
        // The index is updated right after commit. Commit is asynchronous, but the next call reads
        // this index, not the fragment's state.
        currentTabIndex = targetTabIndex;
    }
}
