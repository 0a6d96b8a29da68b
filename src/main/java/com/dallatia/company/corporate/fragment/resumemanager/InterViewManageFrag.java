/*
 * Shows an interview-management screen with four tabs (notice, interviewer, mount, history). Each
 * tab has a child fragment in one shared frame, and all tabs share one drop-down filter popup.
 * initData posts a request whose answer holds four groups of filter options. The success callback
 * turns each group into a list of names plus a default id, then builds the popup, adds the four
 * child fragments with those ids, reveals the tab bar and creates one list adapter per tab. A tab
 * click shows its fragment, records the tab in state and swaps the popup list's adapter; picking
 * an item relabels the tab, broadcasts the name and makes the matching fragment reload with that
 * option's id.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.AutoMatch_Job_Adapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateTagBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.view.InterviewerRadioButton;

import java.util.ArrayList;
import java.util.List;

public class InterViewManageFrag extends BaseFragment {


    @ViewInject(R.id.rb_main)
    PercentLinearLayout mlayout;
    @ViewInject(R.id.notice)
    InterviewerRadioButton noticeRb;
    @ViewInject(R.id.interviewer)
    InterviewerRadioButton interviewerRb;
    @ViewInject(R.id.mount)
    InterviewerRadioButton mountRb;
    @ViewInject(R.id.history)
    InterviewerRadioButton historyRb;
    @ViewInject(R.id.content_layout)
    FrameLayout mFrameLayout;
    /**
     * 通知Frag
     */
    private NoticeFragment mNoticeFrag = new NoticeFragment();

    /**
     * 面试官Frag
     */
    private InterviewFragment mInterviewerFrag = new InterviewFragment();

    /**
     * 上岗Frag
     */
    private MountFragment mMountFrag = new MountFragment();

    /**
     * 历史Frag
     */
    private HistoryFragment mHistoryFrag = new HistoryFragment();

    /**
     * Option names for each tab, in the order the server returned them, so a position here is also
     * the index of that option inside the matching group of mBeans. These stay null until a
     * response parses.
     */
    private List<String> NoticeString = null;
    private List<String> InterviewerString = null;
    private List<String> MountString = null;
    private List<String> HistoryString = null;

    /**
     * 默认标题
     */
    @ViewInject(R.id.title_action_bar)
    private TextView title_action_bar;
    /**
     * 弹窗中的筛选列表
     */
    private ListView mPopListView;
    /**
     * The parsed filter response; item clicks read option ids from its search groups 0 to 3, one
     * group per tab in the order notice, interviewer, mount, history.
     */
    private CorporateTagBean mBeans;

    private PopupWindow popupwindow;
    /**
     * The id of the first option in each group; addFrag hands it to the matching child fragment as
     * its "searchId" argument.
     */
    private String mNoticeSearchId;
    private String mInterviewerSearchId;
    private String mMountSearchId;
    private String mHistorySearchId;

    /**
     * One adapter per tab, created by setList. A tab click installs its adapter on the popup list,
     * so the list always shows the options of the last tab clicked.
     */
    private AutoMatch_Job_Adapter mAdapter1;
    private AutoMatch_Job_Adapter mAdapter2;
    private AutoMatch_Job_Adapter mAdapter3;
    private AutoMatch_Job_Adapter mAdapter4;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.interview_manage_frag, null);
        ViewUtils.inject(this, view);
        setContentShown(true);
        // The tabs are registered here, before any click can reach setHavaCheckClik.
        addRadioBtn();
        return view;
    }

    /**
     * The arguments are set before the fragments are added, because setArguments is refused once a
     * fragment is attached. All four fragments go into the same container in one commit and only
     * the notice one is left visible, matching the initial state "1".
     */
    private void addFrag() {
        Bundle bundle = new Bundle();
        bundle.putString("searchId",mNoticeSearchId);
        mNoticeFrag.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("searchId",mInterviewerSearchId);
        mInterviewerFrag.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("searchId",mMountSearchId);
        mMountFrag.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("searchId",mHistorySearchId);
        mHistoryFrag.setArguments(bundle3);

        getChildFragmentManager().beginTransaction().add(R.id.content_layout, mHistoryFrag)
                .add(R.id.content_layout, mNoticeFrag)
                .add(R.id.content_layout, mMountFrag)
                .add(R.id.content_layout, mInterviewerFrag)
                .hide(mHistoryFrag)
                .hide(mInterviewerFrag)
                .hide(mMountFrag)
                .show(mNoticeFrag)
                .commit();
    }

    @Override
    protected void initData() {
        title_action_bar.setText("面试管理");
        // The download starts only after initView has injected the views that the response later
        // fills.
        downLoadData();
    }

    /**
     * The order here has no effect, since setHavaCheckClik matches tabs by reference.
     */
    private void addRadioBtn() {
        mRadioButtons.add(noticeRb);
        mRadioButtons.add(historyRb);
        mRadioButtons.add(mountRb);
        mRadioButtons.add(interviewerRb);
    }

    /**
     * Each tab case does the same steps. It restores the default labels of the other three tabs,
     * because an earlier pick may have replaced them with an option name. It marks this tab, gives
     * the popup list this tab's adapter, shows only this tab's fragment, records the tab in state
     * and may open the popup. Clicking the tab that is already active repeats all of this, which
     * reopens the popup.
     */
    @OnClick({R.id.back_action_bar, R.id.history, R.id.interviewer, R.id.mount, R.id.notice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice:
                setHavaCheckClik(noticeRb);
                historyRb.setTextName("历史");
                mountRb.setTextName("上岗");
                interviewerRb.setTextName("面试");
                mPopListView.setAdapter(mAdapter1);
                getChildFragmentManager().beginTransaction()
                        .hide(mHistoryFrag)
                        .hide(mMountFrag)
                        .hide(mInterviewerFrag)
                        .show(mNoticeFrag)
                        .commit();
                // state must be set before the popup can appear, because the item click handler
                // reads it to decide which list and fragment the chosen position belongs to.
                state = "1";
                showPopWindow(v);
                // This increment works with the check inside showPopWindow; together they decide
                // whether the popup opens.
                index++;
                break;
            case R.id.interviewer:
                setHavaCheckClik(interviewerRb);
                historyRb.setTextName("历史");
                mountRb.setTextName("上岗");
                noticeRb.setTextName("通知");
                mPopListView.setAdapter(mAdapter2);
                getChildFragmentManager().beginTransaction()
                        .hide(mHistoryFrag)
                        .hide(mMountFrag)
                        .hide(mNoticeFrag)
                        .show(mInterviewerFrag)
                        .commit();
                state = "2";
                showPopWindow(v);
                index++;
                break;
            case R.id.mount:
                noticeRb.setTextName("通知");
                historyRb.setTextName("历史");
                interviewerRb.setTextName("面试");
                setHavaCheckClik(mountRb);
                mPopListView.setAdapter(mAdapter3);
                getChildFragmentManager().beginTransaction()
                        .hide(mHistoryFrag)
                        .hide(mNoticeFrag)
                        .hide(mInterviewerFrag)
                        .show(mMountFrag)
                        .commit();
                state = "3";
                showPopWindow(v);
                index++;
                break;
            case R.id.history:
                noticeRb.setTextName("通知");
                mountRb.setTextName("上岗");
                interviewerRb.setTextName("面试");
                setHavaCheckClik(historyRb);
                mPopListView.setAdapter(mAdapter4);
                getChildFragmentManager().beginTransaction()
                        .hide(mNoticeFrag)
                        .hide(mMountFrag)
                        .hide(mInterviewerFrag)
                        .show(mHistoryFrag)
                        .commit();
                state = "4";
                showPopWindow(v);
                index++;
                break;
            // Back closes the whole host activity instead of just leaving this fragment.
            case R.id.back_action_bar:
                getActivity().finish();
                break;
        }
    }

    // The very first tab click only switches tabs; later clicks open the list
    private void showPopWindow(View v) {
        // Trace of the shared counter: index starts at 1, so the first click on any tab raises it
        // to 2 here and onClick raises it to 3. The next click sees 3, shows the popup and resets
        // it to 1, and onClick makes it 2. Every click after that sees 2, so it shows the popup
        // and ends at 2 again.
        if (index == 1) {
            index++;
        } else {
            // The popup opens just below the clicked tab, offset 5 pixels down.
            popupwindow.showAsDropDown(v, 0, 5);
            index = 1;
        }
    }

    private boolean hIsFirst = true;
    private boolean nIsFirst = false;
    private boolean mIsFirst = true;
    private boolean InIsFirst = true;

    /**
     * The active tab, "1" to "4" for notice, interviewer, mount and history. It starts at "1"
     * because addFrag shows the notice fragment first.
     */
    private String state = "1";

    private List<InterviewerRadioButton> mRadioButtons = new ArrayList<>();

    /**
     * A single click counter shared by all four tabs, so only the first tab click in this
     * fragment's life skips the popup.
     */
    private int index = 1;

    /**
     * Marks the given tab as checked and every other registered tab as unchecked, comparing by
     * object identity. A button that was never registered leaves all four unchecked.
     */
    private void setHavaCheckClik(InterviewerRadioButton mRadioButton) {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            if (mRadioButton == mRadioButtons.get(i)) {
                mRadioButtons.get(i).sethavecheck(true);
            } else
                mRadioButtons.get(i).sethavecheck(false);
        }
    }

    /**
     * Runs once per successful download, before setList. At first the list gets a plain
     * ArrayAdapter over the notice names; tab clicks later replace it with the tab adapters. The
     * window is sized MATCH_PARENT in both directions, so it covers the whole screen.
     */
    private void initmPopupWindowView() {
        // 获取自定义布局文件popupwindow_interviewer.xml的视图
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_interviewer, null, false);
        //获取listview
        mPopListView = (ListView) popupWindow_view.findViewById(R.id.listview);
        mPopListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_1, R.id.text1, NoticeString));
        // 创建PopupWindow实例
        popupwindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A touch that reaches the popup's root view closes it. Returning false leaves the event
        // unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setpopupWindowdismiss();
                return false;
            }
        });
        // A background drawable with outside-touchable lets a touch outside the window dismiss it.
        // Focusable lets the popup take key input such as Back.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes both the active tab's name list and the same
                // group's option list in mBeans, because the names were copied in the same order.
                // Each branch relabels its tab, broadcasts the full name under a tab-specific
                // action as extra "type", stores the position in the tab's adapter and reloads the
                // tab's fragment.
                if (state.equals("1")) {
                    noticeRb.setTextName(NoticeString.get(position));
                    String type = NoticeString.get(position);
                    Intent notice = new Intent("notice_type");
                    notice.putExtra("type", type);
                    getActivity().sendBroadcast(notice);
                    mAdapter1.setmPosition(position);
                    mAdapter1.notifyDataSetChanged();
                    // The notice fragment's downLoadData takes only the option id; the other three
                    // fragments are also passed true.
                    mNoticeFrag.downLoadData(mBeans.getData().getQueryCondition().getSearch().get(0).getList().get(position).getId());
                } else if (state.equals("2")) {
                    String str = InterviewerString.get(position);
                    // Only the interviewer label is shortened. A name longer than three characters
                    // keeps its first three plus "..", so a five-character name shows as three
                    // characters and "..", while the broadcast below still carries the full name.
                    if (str.length() > 3) {
                        str = str.substring(0, 3) + "..";
                    }
                    interviewerRb.setTextName(str);
                    String type = InterviewerString.get(position);
                    Intent interview = new Intent("interview_type");
                    interview.putExtra("type", type);
                    getActivity().sendBroadcast(interview);
                    mAdapter2.setmPosition(position);
                    mAdapter2.notifyDataSetChanged();
                    mInterviewerFrag.downLoadData(mBeans.getData().getQueryCondition().getSearch().get(1).getList().get(position).getId(),true);
                } else if (state.equals("3")) {
                    mountRb.setTextName(MountString.get(position));
                    String type = MountString.get(position);
                    Intent mount = new Intent("mount_type");
                    mount.putExtra("type", type);
                    getActivity().sendBroadcast(mount);
                    mAdapter3.setmPosition(position);
                    mAdapter3.notifyDataSetChanged();
                    mMountFrag.downLoadData(mBeans.getData().getQueryCondition().getSearch().get(2).getList().get(position).getId(),true);
                } else if (state.equals("4")) {
                    historyRb.setTextName(HistoryString.get(position));
                    String type = HistoryString.get(position);
                    Intent hisyory = new Intent("history_type");
                    hisyory.putExtra("type", type);
                    getActivity().sendBroadcast(hisyory);
                    mAdapter4.setmPosition(position);
                    mAdapter4.notifyDataSetChanged();
                    mHistoryFrag.downLoadData(mBeans.getData().getQueryCondition().getSearch().get(3).getList().get(position).getId(),true);
                }
                // The popup closes after every choice, whichever tab is active.
                setpopupWindowdismiss();
            }
        });
    }

    /**
     * Does nothing when the popup was never built or is already hidden, so both the touch listener
     * and the item click can call it at any time.
     */
    private void setpopupWindowdismiss() {
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
    }

    private void downLoadData() {
        // A missing cached user id and a non-company user both get the same login toast, and no
        // request is sent.
        if (CacheHelper.getAlias(context, "usersId") == null) {
            AbToastUtil.showToast(context, "请先登录");
        } else if (!MyApplication.isCompanyUser) {
            AbToastUtil.showToast(context, "请先登录");
        } else {
            mDialog.show();
            RequestParams params = new RequestParams();
            // The cached user id is the only request parameter.
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            AbLogUtil.i("oye", CacheHelper.getAlias(context, "usersId"));
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/findQueryCondition.action", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // The answer may arrive after the fragment has left its activity; a
                            // null getActivity() then skips all UI work.
                            if (getActivity() != null) {
                                mDialog.dismiss();
                                MyUtlis.isWhatError(context);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> s) {
                            // A detached fragment or an empty result ends the callback here,
                            // before any parsing.
                            if (getActivity() == null|| s.result == null) {
                                return;
                            }
                            AbLogUtil.i("oye",s.result);
                            try {
                                // All four groups are handled the same way: copy every option name
                                // into the tab's list, then take the first option's id as the
                                // default. Fewer than four groups, an empty group or a null level
                                // throws one of the caught exceptions. That happens before
                                // initmPopupWindowView, so no popup, fragments or adapters are
                                // built, and a toast is shown instead.
                                mBeans = new Gson().fromJson(s.result, CorporateTagBean.class);
                                // The list is sized up front to the group's option count.
                                NoticeString = new ArrayList<String>(mBeans.getData().getQueryCondition().getSearch().get(0).getList().size());
                                for (int i = 0; i < mBeans.getData().getQueryCondition().getSearch().get(0).getList().size(); i++) {
                                    NoticeString.add(mBeans.getData().getQueryCondition().getSearch().get(0).getList().get(i).getName());
                                }
                                mNoticeSearchId = mBeans.getData().getQueryCondition().getSearch().get(0).getList()
                                        .get(0).getId();

                                InterviewerString = new ArrayList<String>(mBeans.getData().getQueryCondition().getSearch().get(1).getList().size());
                                for (int i = 0; i < mBeans.getData().getQueryCondition().getSearch().get(1).getList().size(); i++) {
                                    InterviewerString.add(mBeans.getData().getQueryCondition().getSearch().get(1).getList().get(i).getName());
                                }
                                mInterviewerSearchId = mBeans.getData().getQueryCondition().getSearch().get(1).getList()
                                        .get(0).getId();

                                MountString = new ArrayList<String>(mBeans.getData().getQueryCondition().getSearch().get(2).getList().size());
                                for (int i = 0; i < mBeans.getData().getQueryCondition().getSearch().get(2).getList().size(); i++) {
                                    MountString.add(mBeans.getData().getQueryCondition().getSearch().get(2).getList().get(i).getName());
                                }
                                mMountSearchId = mBeans.getData().getQueryCondition().getSearch().get(2).getList()
                                        .get(0).getId();

                                HistoryString = new ArrayList<String>(mBeans.getData().getQueryCondition().getSearch().get(3).getList().size());
                                for (int i = 0; i < mBeans.getData().getQueryCondition().getSearch().get(3).getList().size(); i++) {
                                    HistoryString.add(mBeans.getData().getQueryCondition().getSearch().get(3).getList().get(i).getName());
                                }
                                mHistorySearchId = mBeans.getData().getQueryCondition().getSearch().get(3).getList()
                                        .get(0).getId();

                                //基本信息赋值结束
                                initmPopupWindowView();
                                // addFrag needs the four default ids set above. setList runs after
                                // initmPopupWindowView, so its adapters reach the list only on a
                                // tab click.
                                addFrag();
                                // The tab bar is made visible only after all four groups have
                                // parsed and the popup and fragments exist.
                                mlayout.setVisibility(View.VISIBLE);
                                mDialog.dismiss();
                                setList();
                            } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                                // Any parse failure still closes the loading dialog before the
                                // error toast.
                                mDialog.dismiss();
                                AbToastUtil.showToast(context, "系统异常");
                            }
                        }
                    });
        }
    }

    /**
     * All four adapters use one row layout and wrap the name lists built by the most recent
     * successful parse.
     */
    private void setList(){
        mAdapter1 = new AutoMatch_Job_Adapter(getActivity(), NoticeString, R.layout.district_position_automatch);
        mAdapter2= new AutoMatch_Job_Adapter(getActivity(), InterviewerString, R.layout.district_position_automatch);
        mAdapter3= new AutoMatch_Job_Adapter(getActivity(), MountString, R.layout.district_position_automatch);
        mAdapter4= new AutoMatch_Job_Adapter(getActivity(), HistoryString, R.layout.district_position_automatch);
    }
}
