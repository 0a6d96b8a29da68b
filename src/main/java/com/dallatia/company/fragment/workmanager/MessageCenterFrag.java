/*
 * Shows a message-center screen with a title bar whose action finishes the host activity, and a
 * list of three rows built by MessageAdapter from a fixed list of integers.
 */
package com.dallatia.company.fragment.workmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.adapter.MessageAdapter;
import com.dallatia.company.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFrag extends BaseFragment {


    @ViewInject(R.id.listview)
    ListView mListView;
    private MessageAdapter mAdapter;
    /**
     * Holds the values 1, 2 and 1, added in initData, which give the list three rows.
     */
    private List<Integer> mList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.message_center, null);

        // Fills mListView from the inflated layout before initData uses it.
        ViewUtils.inject(this, view);

        setContentShown(true);
        return view;
    }

    @Override
    protected void initData() {
        setTitleBarAttributes("消息中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mList.add(1);
        mList.add(2);
        mList.add(1);
        mAdapter = new MessageAdapter(getActivity(), mList, R.layout.message_item);
        mListView.setAdapter(mAdapter);
    }
}
