/*
 * Shows a recruiting list that switches between two adapters when the house or distance tab is
 * clicked. Both adapters are fed small fixed lists built here: two Integer entries for the house
 * view and a true/false pair for the distance view. The field i records which tab is active.
 */
package com.dallatia.company.fragment.workmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.NoNearByAdapterHouse;
import com.dallatia.company.adapter.NoNearByAdapterdistance;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NoNearBy_jobFrag extends BaseFragment implements AdapterView.OnItemClickListener{

    private List<Integer> mListdata;
    private List<Boolean> mListBooleans;
    /**
     * 1 while the house adapter is shown, 2 while the distance adapter is shown; it starts at 1 to
     * match initData.
     */
    private int i =1;
    private NoNearByAdapterHouse mAdapterHouse;
    private  NoNearByAdapterdistance mAdapterdistance;
    @ViewInject(R.id.listview)
    ListView mListView;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nonear_job_frag, null);
        ViewUtils.inject(this, view);
        setContentShown(true);
        return view;
    }

    @Override
    protected void initData() {
        setTitleBarAttributes(
                "定点/异地招聘(远程招聘)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }
        );
        // The two entries give the house adapter two rows. The same list is reused whenever the
        // house tab is selected again.
        mListdata = new ArrayList<>();
        mListdata.add(1);
        mListdata.add(1);
        mAdapterHouse = new NoNearByAdapterHouse(getActivity(),mListdata,R.layout.nonear_job_house_item);
        mListView.setAdapter(mAdapterHouse);

    }
    @OnClick({R.id.house, R.id.distance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.house:
                i=1;
                // Builds a new adapter over the same mListdata on each click, rather than reusing
                // mAdapterHouse.
                mAdapterHouse = new NoNearByAdapterHouse(getActivity(),mListdata,R.layout.nonear_job_house_item);
                mListView.setAdapter(mAdapterHouse);
                break;
            case R.id.distance:
                i=2;

                // A fresh list is built on each click, so the distance rows always start as true,
                // then false.
                mListBooleans= new ArrayList<>();
                mListBooleans.add(true);
                mListBooleans.add(false);
                mAdapterdistance = new NoNearByAdapterdistance(getActivity(),mListBooleans,R.layout.nonear_job_item);
                mListView.setAdapter(mAdapterdistance);

                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // When i is 1, this installs an anonymous item listener on mListView, replacing any
        // earlier one. That listener's body is empty.
        if(i==1){mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });}
    }
}
