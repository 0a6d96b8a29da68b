/*
 * Shows an interview-management screen: a main ListView of records that can be filtered through
 * three tab buttons, each of which opens a popup list of filter names. An initial POST fills the
 * first record list, and on the first successful response only it also fills the three popup name
 * lists from the response's query conditions. Picking a name in a popup maps it to an id, stores
 * it in searchId, clears the active tab's records and reloads page 1. Pull-to-refresh and
 * load-more then page through the same endpoint with that searchId. The state field ("1", "2" or
 * "3") decides which record list, adapter and page counter every callback touches, so a tab click
 * must set it before its popup is used.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.AutoMatch_Job_Adapter;
import com.dallatia.company.adapter.InterViewerAdapter;
import com.dallatia.company.adapter.NoticeAdapter;
import com.dallatia.company.adapter.OtherAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.workschance.MyMianShiBean;
import com.dallatia.company.bean.workschance.MyShengQBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.view.InterviewerRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tab owns a parallel set of state: a record list (mDatas, mDatas2, mDatas3) shown through
 * noticeAdapter, interAdapter or otherAdapter in the main list, and a name list (noticeList,
 * interviewerList, elseList) shown through mAdapter1, mAdapter2 or mAdapter3 in the popup.
 */
public class InterViewerFrag extends BaseFragment {

    /**
     * The three buttons act as tabs, and onClick marks exactly one of them as checked with
     * sethavecheck.
     */
    @ViewInject(R.id.notice)
    InterviewerRadioButton noticeRb;

    @ViewInject(R.id.interviewer)
    InterviewerRadioButton interviewerRb;

    @ViewInject(R.id.other)
    InterviewerRadioButton otherRb;

    /**
     * The main list is switched between the three record adapters after a popup pick.
     */
    @ViewInject(R.id.listview)
    ListView mListView;

    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;

    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;

    /**
     * Positions in these lists match positions in the main list, so the item click handler reads
     * getProcessId by the clicked position.
     */
    private List<MyShengQBean> mDatas;
    private List<MyShengQBean> mDatas2;
    private List<MyShengQBean> mDatas3;

    private AutoMatch_Job_Adapter mAdapter1;
    private AutoMatch_Job_Adapter mAdapter2;
    private AutoMatch_Job_Adapter mAdapter3;

    /**
     * Index i of each name list equals index i of the matching query-condition list, because
     * addDatas copies the names in order; position 0 also resets the tab label to its default
     * text.
     */
    private List<String> noticeList;
    private List<String> interviewerList;
    private List<String> elseList;
    /**
     * The popup's own list is assigned in initmPopupWindowView rather than injected, so it is null
     * until initData has run.
     */
    private ListView listview;

    private NoticeAdapter noticeAdapter;
    private InterViewerAdapter interAdapter;
    private OtherAdapter otherAdapter;

    /**
     * Result of the first load; its query conditions 0, 1 and 2 belong to tabs 1, 2 and 3 and are
     * searched again whenever a popup name is picked.
     */
    private MyMianShiBean bean;
    private MyMianShiBean bean2;

    private List<Integer> mlist;

    private PopupWindow popupwindow;

    /**
     * searchId is null until a name is picked and is then sent with every search and paging
     * request.
     */
    private String search;
    private String searchId;

    /**
     * Starts at "1" so it matches noticeAdapter, which initData sets on the main list first.
     */
    private String state = "1";
    /**
     * Per-tab page counters: a header refresh or a new search sets the active one to 1, and a
     * footer refresh adds 1; pageNo also supplies the page for the initial load.
     */
    private int pageNo = 1;
    private int pageNo2;
    private int pageNo3 = 1;

    public static final String EVALUATE ="EVALUATE";

    @ViewInject(R.id.pull_to_refresh)
    private PullToRefreshView mPullToRefreshView;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.interviewer_frag, null);

        // Fills every @ViewInject field and binds the @OnClick handler, so it must run before any
        // of those fields are used.
        ViewUtils.inject(this, view);

        setContentShown(true);
        return view;
    }

    @Override
    protected void initData() {

        mTvTitle.setText("面试管理");
        noticeList = new ArrayList<>();
        interviewerList = new ArrayList<>();
        elseList = new ArrayList<>();

        mDatas = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        mDatas3 = new ArrayList<>();

        // The request is asynchronous, and its success callback calls addDatas and noticeAdapter,
        // so the adapters created below must exist by the time it answers.
        downLoadData();
        mlist = new ArrayList<>();
        mlist.add(1);
        mlist.add(1);

        // Each record adapter is refreshed with notifyDataSetChanged after its list is changed in
        // place.
        noticeAdapter = new NoticeAdapter(getActivity(), mDatas, R.layout.notice_item);
        interAdapter = new InterViewerAdapter(getActivity(), mDatas2, R.layout.interviewer_item);
        otherAdapter = new OtherAdapter(getActivity(), mDatas3, R.layout.other_item);


        // All three popup adapters use the same row layout; onClick puts one of them on the single
        // popup list.
        mAdapter1 = new AutoMatch_Job_Adapter(getActivity(), noticeList, R.layout.district_position_automatch);
        mAdapter2 = new AutoMatch_Job_Adapter(getActivity(), interviewerList, R.layout.district_position_automatch);
        mAdapter3 = new AutoMatch_Job_Adapter(getActivity(), elseList, R.layout.district_position_automatch);
        mListView.setAdapter(noticeAdapter);
        // The popup must be built here, since onClick uses both popupwindow and its list.
        initmPopupWindowView();


        bindListeners();
    }

    private void bindListeners() {
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The request is sent after a one-second delay, and the refresh indicator is
                // closed as soon as it is sent, not when the response arrives.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the active tab's counter is reset; for example with state "2",
                        // pageNo2 becomes 1 and pullToRefush(1) runs, and its callback sees
                        // pageNo2 == 1 and clears mDatas2 before adding the new page.
                        if (state.equals("1")) {
                            pageNo = 1;
                            pullToRefush(pageNo);
                        } else if (state.equals("2")) {
                            pageNo2 = 1;
                            pullToRefush(pageNo2);
                        }else if(state.equals("3")){
                            pageNo3=1;
                            pullToRefush(pageNo3);
                        }
                        mPullToRefreshView.onHeaderRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state.equals("1")) {
                            // For example pageNo 1 becomes 2 and page 2 is requested; because
                            // pageNo is no longer 1, the callback appends rather than replaces.
                            pageNo += 1;

                            pullToRefush(pageNo);
                        } else if (state.equals("2")) {
                            pageNo2 += 1;
                            pullToRefush(pageNo2);
                        }else if(state.equals("3")){
                            pageNo3+=1;
                            pullToRefush(pageNo3);
                        }

                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setFooter(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, Recruit_Activity.class);
                // The list to index is picked by comparing the list's current adapter with the
                // three record adapters by identity; jobId stays null if none of them matches.
                String jobId = null;
                if (parent.getAdapter() == noticeAdapter)
                    jobId = mDatas.get(position).getProcessId();
                else if (parent.getAdapter() == interAdapter)
                    jobId = mDatas2.get(position).getProcessId();
                else if (parent.getAdapter() == otherAdapter)
                    jobId = mDatas3.get(position).getProcessId();
                intent.putExtra("id", jobId);
                intent.putExtra("flag", true);


                startActivity(intent);
            }
        });
    }


    /**
     * A tab click sets state, shows the matching name adapter in the popup and checks only that
     * tab, but leaves the main list's adapter unchanged until a name is picked.
     */
    @OnClick({R.id.back_action_bar, R.id.notice, R.id.interviewer, R.id.other})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_action_bar:
                getActivity().finish();
                break;
            //通知
            case R.id.notice:
                listview.setAdapter(mAdapter1);
                noticeRb.sethavecheck(true);
                interviewerRb.sethavecheck(false);
                otherRb.sethavecheck(false);
                state="1";
                // The popup opens under the clicked button, shifted 5 pixels down.
                popupwindow.showAsDropDown(view,0,5);
                break;
            //面试
            case R.id.interviewer:
                listview.setAdapter(mAdapter2);
                state="2";
                noticeRb.sethavecheck(false);
                interviewerRb.sethavecheck(true);
                otherRb.sethavecheck(false);
                popupwindow.showAsDropDown(view,0,5);
                break;
            //其他
            case R.id.other:
                state="3";
                listview.setAdapter(mAdapter3);
                noticeRb.sethavecheck(false);
                interviewerRb.sethavecheck(false);
                otherRb.sethavecheck(true);
                popupwindow.showAsDropDown(view,0,5);
                break;
        }
    }


    private void initmPopupWindowView() {

        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_interviewer, null, false);
        listview = (ListView) popupWindow_view.findViewById(R.id.listview);
        // The popup fills the whole screen, so a touch on its root (handled below) is the main way
        // to close it without picking a name.
        popupwindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        // Returning false lets the touch go on to other handlers after the dismiss.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setpopupWindowdismiss();
                return false;
            }
        });

        popupwindow.setFocusable(true);
        // Being focusable, having a background drawable and accepting outside touches let outside
        // touches and the back key close the popup.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());

        popupwindow.setOutsideTouchable(true);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The handler sets the tab label, stores the picked position in the name adapter,
            // shows the tab's record adapter, resolves the name to an id and reloads.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(state.equals("1")) {

                    // Position 0 restores the default label; any other position shows the picked
                    // name, so picking the third name puts that name on the button.
                    if(position!=0) {
                        noticeRb.setTextName(noticeList.get(position));
                    }else{
                        noticeRb.setTextName("通知");
                    }
                    search = noticeList.get(position);

                    mAdapter1.setmPosition(position);
                    mListView.setAdapter(noticeAdapter);
                    // Linear search over condition 0; if several entries share the name the last
                    // one wins, and if none matches searchId keeps its previous value.
                    for (int j = 0; j < bean.getQueryCondition().get(0).getList().size(); j++) {
                        if (search.equals(bean.getQueryCondition().get(0).getList().get(j).getName())) {
                            searchId = bean.getQueryCondition().get(0).getList().get(j).getId();
                        }
                    }
                }else if(state.equals("2")){
                    if(position!=0) {
                        interviewerRb.setTextName(interviewerList.get(position));
                    }else
                        interviewerRb.setTextName("面试");
                    mAdapter2.setmPosition(position);
                    search = interviewerList.get(position);

                    mListView.setAdapter(interAdapter);
                    // Same lookup as tab 1 but over condition 1.
                    for (int j = 0; j < bean.getQueryCondition().get(1).getList().size(); j++) {
                        if (search.equals(bean.getQueryCondition().get(1).getList().get(j).getName())) {
                            searchId = bean.getQueryCondition().get(1).getList().get(j).getId();
                        }
                    }
                }
                else if(state.equals("3")){
                    if(position!=0) {
                        otherRb.setTextName(elseList.get(position));
                    }else
                        otherRb.setTextName("其他");

                    mAdapter3.setmPosition(position);
                    search = elseList.get(position);

                    mListView.setAdapter(otherAdapter);
                    // Same lookup over condition 2.
                    for (int j = 0; j < bean.getQueryCondition().get(2).getList().size(); j++) {
                        if (search.equals(bean.getQueryCondition().get(2).getList().get(j).getName())) {
                            searchId = bean.getQueryCondition().get(2).getList().get(j).getId();
                        }
                    }
                }

                // The search runs before the dismiss, using the id resolved above.
                searchDatas(searchId);
                setpopupWindowdismiss();
            }
        });
    }

    private void setpopupWindowdismiss() {

        // Skips the dismiss when the popup was never built or is already hidden.
        if (null != popupwindow && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }

    }

    /**
     * Counts successful first-load responses, so addDatas runs only on the first one and the popup
     * names are not added twice.
     */
    private int count = 0;
    /**
     * Posts usersId and pageNo without a searchId and appends the returned records to mDatas.
     */
    private void downLoadData() {
        if (getActivity() != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            // The user id comes from the alias cached under "usersId".
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            AbLogUtil.i("oye", CacheHelper.getAlias(context, "usersId"));
            params.addBodyParameter("pageNo", pageNo + "");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/interviewMgr.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null) {
                        if (s.result != null) {
                            mDialog.dismiss();
                            count++;
                            // Any exception while parsing or copying, for example an addAll of
                            // null data or fewer than three query conditions inside addDatas, ends
                            // in the error toast.
                            try {
                                bean = new Gson().fromJson(s.result, MyMianShiBean.class);
                                mDatas.addAll(bean.getData());
                                if(count ==1)
                                addDatas();
                                noticeAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                AbToastUtil.showToast(context, "系统异常");
                                mDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the active tab's records, sets its counter to 1 and asks for page 1 filtered by
     * searchId; the response goes to whichever tab state names when it arrives.
     */
    private void searchDatas(String searchId) {
        if (getActivity() != null) {

            if(state.equals("1")){
                mDatas.clear();
                pageNo = 1;
            }else if(state.equals("2")){
                mDatas2.clear();
                pageNo2 = 1;
            }else if(state.equals("3")){
                mDatas3.clear();
                pageNo3 = 1;

            }

            mDialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            params.addBodyParameter("searchId", searchId);
            // Always page 1, which matches the counter reset above, so later load-more calls
            // continue from page 2.
            params.addBodyParameter("pageNo", "1");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/job/interviewMgr.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null) {
                        if (s.result != null) {
                            try {
                                bean2 = new Gson().fromJson(s.result, MyMianShiBean.class);
                                // With null data the list just cleared above stays empty.
                                if(bean2.getData()!=null) {
                                    if (state.equals("1")) {
                                        mDatas.addAll(bean2.getData());
                                        noticeAdapter.notifyDataSetChanged();
                                    } else if (state.equals("2")) {
                                        mDatas2.addAll(bean2.getData());
                                        interAdapter.notifyDataSetChanged();
                                    }else if(state.equals("3")){
                                        mDatas3.addAll(bean2.getData());
                                        otherAdapter.notifyDataSetChanged();
                                    }
                                }
                                mDialog.dismiss();

                            } catch (Exception e) {
                                AbToastUtil.showToast(context, "系统异常");
                                mDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Copies the names of query conditions 0, 1 and 2 in order into the three popup lists, so
     * popup position j matches condition index j, which the popup click handler uses.
     */
    private void addDatas(){
        for(int i=0;i<bean.getQueryCondition().get(0).getList().size();i++){
            noticeList.add(bean.getQueryCondition().get(0).getList().get(i).getName());
        }
        for(int i =0;i<bean.getQueryCondition().get(1).getList().size();i++){
            interviewerList.add(bean.getQueryCondition().get(1).getList().get(i).getName());
        }
        for(int i =0;i<bean.getQueryCondition().get(2).getList().size();i++){
            elseList.add(bean.getQueryCondition().get(2).getList().get(i).getName());
        }
        mAdapter1.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
        mAdapter3.notifyDataSetChanged();
    }
    /**
     * Callers pass the active tab's counter, and the callback checks that same field, so page 1
     * replaces the list and any later page appends to it.
     */
    private void pullToRefush(int page) {
        if (getActivity() != null) {

            RequestParams params = new RequestParams();
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            // Sends the current filter, so paging stays inside the last popup pick.
            params.addBodyParameter("searchId", searchId);
            params.addBodyParameter("pageNo", page + "");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/interviewMgr.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null) {
                        if (s.result != null) {

                            AbLogUtil.i("oye", s.result);
                            try {
                                bean2 = new Gson().fromJson(s.result, MyMianShiBean.class);
                                if(bean2.getData()!=null) {
                                    if (state.equals("1")) {
                                        if(pageNo==1)
                                        mDatas.clear();
                                        mDatas.addAll(bean2.getData());
                                        noticeAdapter.notifyDataSetChanged();
                                    } else if (state.equals("2")) {
                                        if(pageNo2==1) mDatas2.clear();
                                        mDatas2.addAll(bean2.getData());
                                        interAdapter.notifyDataSetChanged();
                                    }
                                    else if(state.equals("3")){
                                        if(pageNo3==1){
                                            mDatas3.clear();
                                        }
                                        mDatas3.addAll(bean2.getData());
                                        otherAdapter.notifyDataSetChanged();
                                    }
                                }
                                mDialog.dismiss();

                            } catch (Exception e) {
                                AbToastUtil.showToast(context, "系统异常");
                                mDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * With resultCode 1, the record at otherAdapter.getIndex() is removed from mDatas3; -1 means
     * there is nothing to remove, and an index of 2, for example, removes the third record.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 1) {
        	if(otherAdapter.getIndex() != -1) {
        		mDatas3.remove(otherAdapter.getIndex());
        		otherAdapter.notifyDataSetChanged();
        	}
        }
    }
}
