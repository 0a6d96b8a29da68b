/*
 * Builds an invite-talent screen with a wheel of fixed position labels and a list of time rows.
 * initView inflates the layout, binds the views, attaches both adapters, then adds three rows to
 * timeList. initData sets a title bar whose left button closes the host activity, then shows the
 * content.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.view.LayoutInflater;
import android.view.View;

import com.dallatia.company.R;
import com.dallatia.company.adapter.TimeListAdapter;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.wheelview.OnWheelScrollListener;
import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀约人才(fragment)
 */
public class InviteTalentFrag extends BaseFragment {

    /**
     * Fixed labels fed to the wheel through ArrayWheelAdapter.
     */
    private String [] positions ={"职位1","职位2","职位3","职位4","职位5"};

    private WheelView wheelView ;
    private List<String> timeList = new ArrayList<>();
    private TimeListAdapter mTimeListAdapter;
    private MyListView mTimeListView;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.invite_talent_frag,null);
        bindViews(view);

        // The rows are added after the list adapter was built over this same timeList, and no
        // notify call follows here.
        getTimeList();

        return view;
    }

    private void getTimeList() {
        timeList.add("时间");
        timeList.add("时间");
        timeList.add("时间");
    }

    private void bindViews(View view) {


        wheelView = (WheelView) view.findViewById(R.id.wheel_invite);
        mTimeListView = (MyListView) view.findViewById(R.id.time_listview);


        setAdapter();

    }

    private void setAdapter() {


        if (mTimeListAdapter == null){
            mTimeListAdapter = new TimeListAdapter(getActivity(), timeList, R.layout.time_list_item);
            mTimeListView.setAdapter(mTimeListAdapter);
        }else {
            mTimeListAdapter.notifyDataSetChanged();
        }

        // The wheel gets a new adapter over positions on each call; the list adapter is created
        // only once.
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, positions));
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });
    }

    @Override
    protected void initData() {

        setTitleBar("人才收藏", "筛选", getActivity().getResources().getColor(R.color.green_color), new onTitleListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {

                // The left title button ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        setContentShown(true);
    }




}
