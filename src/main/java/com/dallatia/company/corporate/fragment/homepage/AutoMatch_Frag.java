/*
 * Shows a paged list of resumes matched to the company and lets the user narrow it with three
 * drop-down filters, a "more filters" panel, a cascading current-position picker and a keyword
 * search. downLoadData runs once at startup: it fills mDatas and keeps the whole response in
 * mBeans, whose query-condition lists feed every filter option list and the position picker. Every
 * later load goes through downLoadDataItem or downLoadSearch. Both send the city, the user id,
 * pageNo and each non-null filter id, clear mDatas when pageNo is 1 and append otherwise.
 * isSearching records which of the two ran last, so the load-more pull keeps paging the same
 * query, and isPullResush decides whether a result scrolls the list back to its first row.
 */
package com.dallatia.company.corporate.fragment.homepage;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dallatia.company.adapter.findcorporate.CorporateSystemAdapter;
import com.dallatia.company.adapter.findcorporate.PublicAdapter;
import com.dallatia.company.adapter.findjob.JobSectionedAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.bean.findcorporate.CorporateZiZhuBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.corporate.adapter.PublicAdapter2;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PinnedHeaderListView;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initView has to run before initData, because initData reads mLayout, lv_Cautomatch and the popup
 * buttons that initView and initViews look up. Filter state lives in plain fields, and every load
 * method reads those fields when it is called.
 */
public class AutoMatch_Frag extends BaseFragment {
    /**
     * The item click handler reads mDatas at the clicked position, so this list must show mDatas
     * in the same order and with no extra rows.
     */
    private ListView lv_Cautomatch;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Hidden by initViews and made visible only when initData starts the first load.
     */
    private LinearLayout mLayout;
    // 更多筛选下的按钮
    private Button mBtnSure, mBtnReset;
    // 工作地点
    private String value_position_CautomatchId;
    // 经验
    private String value_worktime_CautomatchId;
    // 学历
    private String value_education_CautomatchId;
    // 更多筛选条件
    private String mTvAgeId, mTvScaryId, mTvSexId, mTvConId,
            mTvStausId, mTvTimeId;
    @ViewInject(R.id.more_Crightview)
    private ImageView more_Crightview;
    @ViewInject(R.id.value_worktime_Cautomatch)
    private TextView value_worktime_Cautomatch;
    @ViewInject(R.id.worktime_Crightview)
    private ImageView worktime_Crightview;
    @ViewInject(R.id.worktime_Cbottombar)
    private View worktime_Cbottombar;
    @ViewInject(R.id.worktime_Cautomatch)
    private LinearLayout worktime_Cautomatch;
    @ViewInject(R.id.value_education_Cautomatch)
    private TextView value_education_Cautomatch;
    @ViewInject(R.id.education_Crightview)
    private ImageView education_Crightview;
    @ViewInject(R.id.education_Cautomatch)
    private LinearLayout education_Cautomatch;
    @ViewInject(R.id.education_Cbottombar)
    private View education_Cbottombar;
    @ViewInject(R.id.more_Cautomatch)
    private LinearLayout more_Cautomatch;
    @ViewInject(R.id.more_Cbottombar)
    private View more_Cbottombar;
    @ViewInject(R.id.value_position_Cautomatch)
    private TextView value_position_Cautomatch;
    @ViewInject(R.id.position_Crightview)
    private ImageView position_Crightview;
    @ViewInject(R.id.position_Cautomatch)
    private LinearLayout position_Cautomatch;
    @ViewInject(R.id.position_Cbottombar)
    private View position_Cbottombar;
    /**
     * The search click checks the untrimmed text length, while downLoadSearch sends the trimmed
     * text.
     */
    @ViewInject(R.id.input)
    private EditText input;
    @ViewInject(R.id.search)
    private ImageButton search;
    /**
     * All seven labels belong to the more-filters popup view and not to the fragment layout. Reset
     * writes 不限 into each of them, and the pick dialogs write the chosen name.
     */
    private TextView mTvAge, mTvScary, mTvSex, mTvPosition,
            mTvCon, mTvStaus, mTvTime;
    // 更多筛选下的控件
    private LinearLayout age_Csearchmore, pay_Csearchmore,
            sex_Csearchmore, nowjob_Csearchmore, constellation_Csearchmore,
            jobstatus_Csearchmore, refresh_Csearchmore;
    /**
     * Inflated once in initViews and later used as the content of mPopupWindowMore, so its labels
     * keep their text between openings. The three drop-down builders declare a local variable with
     * this same name, and that local hides this field.
     */
    private View popupWindow_view;
    /**
     * Wraps mDatas, so any change to mDatas must be followed by notifyDataSetChanged for the list
     * to update.
     */
    private CorporateSystemAdapter mAdapter;
    /**
     * Created in initData and shared with mAdapter. Page-1 loads clear it and later pages append
     * to it.
     */
    private List<CorporateSystemBean> mDatas;
    /**
     * Set only by downLoadData's success callback and null until then. The position picker and all
     * add* helpers walk its query-condition lists.
     */
    private CorporateZiZhuBean mBeans;
    /**
     * mPopupWindow holds whichever of the three drop-down filters is open, and each opening
     * replaces it. mPopupWindowMore is built once and reused, because its content view and its
     * labels persist.
     */
    private PopupWindow mPopupWindow, mPopupWindowMore;
    /**
     * Option lists filled by addPosition, addWorkTime and addEducation. The drop-down popups index
     * into them by clicked row.
     */
    private List<PublicBean> mPosition = new ArrayList<PublicBean>(), mWorkTime = new ArrayList<PublicBean>(),
            mEducation = new ArrayList<PublicBean>();
    // 更多筛选
    private List<PublicBean> ages = new ArrayList<PublicBean>(),
            pays = new ArrayList<PublicBean>(),
            sexs = new ArrayList<PublicBean>();
    private List<String> positions = new ArrayList<String>();
    private List<PublicBean> constellations = new ArrayList<PublicBean>(),
            status = new ArrayList<PublicBean>(),
            refreshs = new ArrayList<PublicBean>();
    /**
     * Id of the chosen current position. It is the level-1 child id after a left-hand pick and the
     * grandchild id after a right-hand pick. Reset sets it to null, and cancelling the picker
     * dialog restores its previous value.
     */
    private String positionId;
    /**
     * Group names in server order, used as section headers by JobSectionedAdapter.
     */
    private List<String> mJobList = new ArrayList<String>();
    /**
     * Maps each group name to the names of its children, for the pinned-header list.
     */
    private Map<String, List<String>> mJoBMap = new HashMap<String, List<String>>();
    /**
     * Grandchild names shown in the right-hand list. adapter2 holds this same list object, so it
     * is refilled in place rather than replaced.
     */
    private List<String> level2Datas = new ArrayList<String>();
    /**
     * pageNo is 1-based and sent with every filtered or search request. count counts openings of
     * the position picker, and only the first opening fills level2Datas from group 0, child 0.
     */
    private int pageNo = 1, count;
    /**
     * Rebuilt each time the position picker opens. The picker's listeners and addLevel2Datas reach
     * it through this field.
     */
    private AutoMatch_Job_Adapter adapter2;
    /**
     * Last level-1 selection in the picker. Both start at 0, which matches the (0, 0) highlight
     * the picker sets when it opens.
     */
    private int mGroupIndex, mChildIndex;
    // 地点索引，工作经验，工作学历
    private int mPlaceIndex = -1, mWorkIndex = -1, mEduIndex = -1;
    // 岗位查询
    private String mPositionOne, mPositiontwo;
    // 判断是否下拉刷新
    private boolean isPullResush;
    // 当前列表是否为搜索结果
    private boolean isSearching;
    private String companyId;

    /**
     * Builds the fragment view, binds the annotated fields and click handler, and looks up the
     * remaining widgets. setContentShown(true) marks the content as shown.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.frag_auto_match, null);
        // Besides filling the @ViewInject fields, this binds onClick to the six ids listed in its
        // @OnClick annotation.
        ViewUtils.inject(this, v);
        initViews(v);
        setContentShown(true);
        lv_Cautomatch = (ListView) v.findViewById(R.id.lv_Cautomatch);
        return v;
    }

    /**
     * Finds the pull-to-refresh container and the result layout. It also inflates the more-filters
     * panel and finds its two buttons and its seven row and label pairs.
     */
    private void initViews(View v) {
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.pull_view);
        mLayout = (LinearLayout) v.findViewById(R.id.layout);
        mLayout.setVisibility(View.GONE);

        // Inflated once here, so the panel's selections survive being dismissed and shown again.
        popupWindow_view = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_csearchmore, null, false);
        mBtnSure = (Button) popupWindow_view.findViewById(R.id.ensure);
        mBtnReset = (Button) popupWindow_view.findViewById(R.id.reset);

        age_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.age_Csearchmore);
        mTvAge = (TextView) popupWindow_view
                .findViewById(R.id.value_age_Csearchmore);
        pay_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.pay_Csearchmore);
        mTvScary = (TextView) popupWindow_view
                .findViewById(R.id.value_pay_Csearchmore);
        sex_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.sex_Csearchmore);
        mTvSex = (TextView) popupWindow_view
                .findViewById(R.id.value_sex_Csearchmore);
        nowjob_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.nowjob_Csearchmore);
        mTvPosition = (TextView) popupWindow_view
                .findViewById(R.id.value_nowjob_Csearchmore);
        constellation_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.constellation_Csearchmore);
        mTvCon = (TextView) popupWindow_view
                .findViewById(R.id.value_constellation_Csearchmore);
        jobstatus_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.jobstatus_Csearchmore);
        mTvStaus = (TextView) popupWindow_view
                .findViewById(R.id.value_jobstatus_Csearchmore);
        refresh_Csearchmore = (LinearLayout) popupWindow_view
                .findViewById(R.id.refresh_Csearchmore);
        mTvTime = (TextView) popupWindow_view
                .findViewById(R.id.value_refresh_Csearchmore);
    }

    /**
     * Starts the first load, then attaches mAdapter to the list and binds listeners. The request
     * is asynchronous, so the adapter is normally set before onSuccess calls notifyDataSetChanged
     * on it.
     */
    @Override
    protected void initData() {
        mLayout.setVisibility(View.VISIBLE);
        mDatas = new ArrayList<CorporateSystemBean>();
        // 下载数据
        downLoadData();
        mAdapter = new CorporateSystemAdapter(getActivity(), mDatas,
                R.layout.frag_homepage_listitem);
        lv_Cautomatch.setAdapter(mAdapter);
        // 绑定监听器
        bindListeners();
    }

    /**
     * Wires the pull-down and pull-up gestures, the two more-filter buttons and the item click.
     * These all share pageNo, isPullResush and isSearching with the load methods.
     */
    private void bindListeners() {
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The reload runs 1000 ms after the gesture. onHeaderRefreshComplete is called
                // right after the request is sent, not when the response arrives.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marked as a pull, so the result does not scroll the list. Pulling down
                        // always calls downLoadDataItem, which sets isSearching to false, so this
                        // gesture leaves search mode and reloads page 1 of the filtered list.
                        isPullResush = true;
                        // 刷新第一页数据
                        pageNo = 1;
                        downLoadDataItem();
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
                        // Load-more advances the page and repeats whichever query ran last. For
                        // example, after a search of page 1, pulling up sets pageNo to 2 and calls
                        // downLoadSearch.
                        isPullResush = true;
                        // 每次加载后就加1
                        pageNo += 1;
                        if (isSearching) {
                            downLoadSearch();
                        } else {
                            downLoadDataItem();
                        }
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
        mPullToRefreshView.setFooter(true);
        // Applies the more-filter ids already stored by the pick dialogs. pageNo is set to 1 and
        // isPullResush to false, so the new first page replaces the list and scrolls it to the
        // top. Both the more panel and any open drop-down are then closed.
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                isPullResush = false;
                if (getActivity() != null) {
                    mDialog.show();
                }
                downLoadDataItem();
                mPopupWindowMore.dismiss();
                closePopupWindow();
            }
        });

        // Only clears the seven labels and their ids. No request is sent, so the list changes only
        // when Sure is pressed or another load runs.
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvAge.setText("不限");
                mTvScary.setText("不限");
                mTvSex.setText("不限");
                mTvPosition.setText("不限");
                mTvCon.setText("不限");
                mTvStaus.setText("不限");
                mTvTime.setText("不限");
                mTvAgeId = null;
                mTvScaryId = null;
                mTvSexId = null;
                positionId = null;
                mTvConId = null;
                mTvStausId = null;
                mTvTimeId = null;
            }
        });
        // Opens JobWanted_Act for the tapped resume. The resume id is passed under "id" and its
        // position id under "positionId".
        lv_Cautomatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), JobWanted_Act.class);
                intent.putExtra("id", mDatas.get(position).getResumeId());
                intent.putExtra("positionId",
                        mDatas.get(position).getPositionId());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Handles the action-bar back button, the search button and the four filter tabs.
     */
    @OnClick({R.id.position_Cautomatch, R.id.worktime_Cautomatch,
            R.id.education_Cautomatch, R.id.more_Cautomatch,
            R.id.search, R.id.back_action_bar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:
                getActivity().finish();
                break;
            case R.id.search:
                // The length is checked before trimming. For example, an input of two spaces
                // passes this check, and downLoadSearch then sends an empty content value.
                if (input.getText().toString().length() > 0) {
                    pageNo = 1;
                    downLoadSearch();
                } else {
                    AbToastUtil.showToast(context, "请输入要搜索的内容");
                }
                break;
            case R.id.position_Cautomatch:
                // Each tab first greys all four underline bars and resets all four arrows, then
                // colours only its own bar and arrow. This way exactly one tab looks active.
                resetBottomBar();
                resetRightView();
                position_Cbottombar.setBackgroundColor(getActivity()
                        .getResources().getColor(R.color.blackgreen));
                position_Crightview.setImageResource(R.drawable.xiasanjiao);
                getPopWindow_position();
                mPopupWindow.showAsDropDown(v);
                break;
            case R.id.worktime_Cautomatch:
                resetBottomBar();
                resetRightView();
                worktime_Cbottombar.setBackgroundColor(getActivity()
                        .getResources().getColor(R.color.blackgreen));
                worktime_Crightview.setImageResource(R.drawable.xiasanjiao);
                getPopWindow_worktime();
                mPopupWindow.showAsDropDown(v);
                break;
            case R.id.education_Cautomatch:
                resetBottomBar();
                resetRightView();
                education_Cbottombar.setBackgroundColor(getActivity()
                        .getResources().getColor(R.color.blackgreen));
                education_Crightview.setImageResource(R.drawable.xiasanjiao);
                getPopWindow_education();
                mPopupWindow.showAsDropDown(v);
                break;
            case R.id.more_Cautomatch:
                resetBottomBar();
                resetRightView();
                more_Cbottombar.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.blackgreen));
                more_Crightview.setImageResource(R.drawable.xiasanjiao);
                getPopWindow_more();
                mPopupWindowMore.showAsDropDown(v);
                break;
        }
    }

    // 每次点击地点之类初始化底部的条
    private void resetBottomBar() {
        // Sets the underline of all four filter tabs back to gray_dark.
        position_Cbottombar.setBackgroundColor(getActivity().getResources()
                .getColor(R.color.gray_dark));
        worktime_Cbottombar.setBackgroundColor(getActivity().getResources()
                .getColor(R.color.gray_dark));
        education_Cbottombar.setBackgroundColor(getActivity().getResources()
                .getColor(R.color.gray_dark));
        more_Cbottombar.setBackgroundColor(getActivity().getResources()
                .getColor(R.color.gray_dark));
    }

    // 每次点击地点之类初始化底向下的箭头
    private void resetRightView() {
        position_Crightview.setImageResource(R.drawable.triangle);
        worktime_Crightview.setImageResource(R.drawable.triangle);
        education_Crightview.setImageResource(R.drawable.triangle);
        more_Crightview.setImageResource(R.drawable.triangle);
    }

    /**
     * 关闭popwindow
     */
    private void closePopupWindow() {
        // The reference is cleared only when the popup was showing. A popup that was already
        // dismissed, for example by an outside touch, keeps its reference until the next
        // getPopWindow_* call replaces it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * The popup is always rebuilt, so it reflects the current mPosition list and mPlaceIndex. Any
     * older drop-down is closed first.
     */
    private void getPopWindow_position() {
        if (mPopupWindow != null) {
            // 关闭
            closePopupWindow();
        }
        initPopupWindow_position();
    }

    private void getPopWindow_worktime() {
        if (mPopupWindow != null) {
            // 关闭
            closePopupWindow();
        }
        initPopupWindow_worktime();
    }

    private void getPopWindow_education() {
        if (mPopupWindow != null) {
            // 关闭
            closePopupWindow();
        }
        initPopupWindow_education();
    }

    /**
     * Built only on the first call. Later calls reuse the same window and its listeners, so the
     * rows keep the values picked earlier.
     */
    private void getPopWindow_more() {
        if (mPopupWindowMore == null) {
            initPopupWindow_more();
        }
    }

    // 地点
    private void initPopupWindow_position() {
        // Builds the work-location drop-down over mPosition. A pick stores the name in the tab
        // label and the id in value_position_CautomatchId, then reloads page 1 right away.
        View popupWindow_view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_automatch, null, false);
        ListView listview = (ListView) popupWindow_view
                .findViewById(R.id.lv_dialog_automatch);
        final PublicAdapter adapter = new PublicAdapter(getActivity(),
                mPosition, R.layout.item_dialog_automatch);
        // -1 means no location has been picked yet, so no row is highlighted. Otherwise the
        // earlier pick stays highlighted when the popup is rebuilt.
        if (mPlaceIndex != -1) {
            adapter.setmSelectPosition(mPlaceIndex);
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Applies the pick immediately. pageNo is reset to 1 and isPullResush to false, so
                // the new result replaces the list and scrolls it to the top.
                value_position_Cautomatch.setText(mPosition.get(position)
                        .getName());
                adapter.setmSelectPosition(position);
                mPlaceIndex = position;
                adapter.notifyDataSetChanged();
                value_position_CautomatchId = mPosition.get(position).getId();
                pageNo = 1;
                isPullResush = false;
                if (getActivity() != null) {
                    mDialog.show();
                }
                downLoadDataItem();
                closePopupWindow();
            }
        });
        // Full-screen and focusable, so the whole area around the list belongs to the popup's root
        // view.
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Any touch on the root view closes the popup, and returning false lets the event continue
        // to the list. Row clicks therefore still reach the item listener.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    closePopupWindow();
                }
                return false;
            }
        });
        // A background drawable is set together with outside-touchable, which is what lets a
        // PopupWindow be dismissed by touches outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    // 经验
    private void initPopupWindow_worktime() {
        // Same pattern as the location drop-down, but over mWorkTime. It keeps mWorkIndex and
        // value_worktime_CautomatchId, and reloads page 1 on a pick.
        View popupWindow_view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_automatch, null, false);
        ListView listview = (ListView) popupWindow_view
                .findViewById(R.id.lv_dialog_automatch);
        final PublicAdapter adapter = new PublicAdapter(getActivity(),
                mWorkTime, R.layout.item_dialog_automatch);
        // -1 means no experience level has been picked yet.
        if (mWorkIndex != -1) {
            adapter.setmSelectPosition(mWorkIndex);
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                value_worktime_Cautomatch.setText(mWorkTime.get(position)
                        .getName());
                adapter.setmSelectPosition(position);
                mWorkIndex = position;
                adapter.notifyDataSetChanged();
                value_worktime_CautomatchId = mWorkTime.get(position).getId();
                pageNo = 1;
                isPullResush = false;
                if (getActivity() != null) {
                    mDialog.show();
                }
                downLoadDataItem();
                closePopupWindow();
            }
        });
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    closePopupWindow();
                }
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    // 学历
    private void initPopupWindow_education() {
        // Same pattern again, over mEducation. It keeps mEduIndex and
        // value_education_CautomatchId, and reloads page 1 on a pick.
        View popupWindow_view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_automatch, null, false);
        ListView listview = (ListView) popupWindow_view
                .findViewById(R.id.lv_dialog_automatch);
        final PublicAdapter adapter = new PublicAdapter(getActivity(),
                mEducation, R.layout.item_dialog_automatch);
        // -1 means no education level has been picked yet.
        if (mEduIndex != -1) {
            adapter.setmSelectPosition(mEduIndex);
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                value_education_Cautomatch.setText(mEducation.get(position)
                        .getName());
                adapter.setmSelectPosition(position);
                mEduIndex = position;
                adapter.notifyDataSetChanged();
                value_education_CautomatchId = mEducation.get(position).getId();
                pageNo = 1;
                isPullResush = false;
                if (getActivity() != null) {
                    mDialog.show();
                }
                downLoadDataItem();
                closePopupWindow();
            }
        });
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    closePopupWindow();
                }
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    // 更多筛选
    private void initPopupWindow_more() {
        // Gives each row of the more panel its own pick dialog. A pick only updates a label and
        // its id field. Nothing is requested until Sure is pressed, which calls downLoadDataItem
        // with all the stored ids.
        age_Csearchmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog and adapter are built on every row click from the
                // dialog_csearchmore layout. Its list and title views are found through the dialog
                // window.
                final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
                        getActivity(), R.layout.dialog_csearchmore);
                Window window = alerDialog_age.getWindow();
                ListView lv = (ListView) window.findViewById(R.id.lv_age);
                TextView title = (TextView) window
                        .findViewById(R.id.title_Csearchmore);
                title.setText("选择年龄");
                final PublicAdapter2 adapter2 = new PublicAdapter2(
                        getActivity(), ages, R.layout.item_experience_lv);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        alerDialog_age.dismiss();
                        // The dialog closes first, then the chosen name and id are stored.
                        mTvAge.setText(ages.get(position).getName());
                        mTvAgeId = ages.get(position).getId();
                    }
                });
            }
        });

        // Salary picker over pays. It stores its result in mTvScary and mTvScaryId.
        pay_Csearchmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
                        getActivity(), R.layout.dialog_csearchmore);
                Window window = alerDialog_age.getWindow();
                ListView lv = (ListView) window.findViewById(R.id.lv_age);
                TextView title = (TextView) window
                        .findViewById(R.id.title_Csearchmore);
                title.setText("选择薪资");
                final PublicAdapter2 adapter2 = new PublicAdapter2(
                        getActivity(), pays, R.layout.item_experience_lv);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        alerDialog_age.dismiss();
                        mTvScary.setText(pays.get(position).getName());
                        mTvScaryId = pays.get(position).getId();
                    }
                });
            }
        });

        // Gender picker over sexs. It stores its result in mTvSex and mTvSexId.
        sex_Csearchmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
                        getActivity(), R.layout.dialog_csearchmore);
                Window window = alerDialog_age.getWindow();
                ListView lv = (ListView) window.findViewById(R.id.lv_age);
                TextView title = (TextView) window
                        .findViewById(R.id.title_Csearchmore);
                title.setText("选择性别");
                final PublicAdapter2 adapter2 = new PublicAdapter2(
                        getActivity(), sexs, R.layout.item_experience_lv);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        alerDialog_age.dismiss();
                        mTvSex.setText(sexs.get(position).getName());
                        mTvSexId = sexs.get(position).getId();
                    }
                });
            }
        });

        // Opens the cascading current-position picker. A pinned-header list on the left shows
        // groups and their children, and a plain list on the right shows the grandchildren of the
        // selected child.
        nowjob_Csearchmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception while building the dialog is caught here, so the dialog is simply
                // not shown. One case is mBeans still being null before the first response.
                try {
                    // 选择岗位
                    final AlertDialog popupWindow_view = AbDialogUtil
                            .getAlertDialog(getActivity(),
                                    R.layout.dialog_corporate_position);
                    // The dialog is dismissed at once and shown again only after its lists and
                    // listeners are in place.
                    popupWindow_view.dismiss();
                    Window window = popupWindow_view.getWindow();
                    PinnedHeaderListView listView1 = (PinnedHeaderListView) window
                            .findViewById(R.id.level1_job);
                    ListView listview2 = (ListView) window
                            .findViewById(R.id.level2_job);
                    final JobSectionedAdapter sectionedAdapter = new JobSectionedAdapter(
                            mJoBMap, mJobList, context);
                    Button ensure_job = (Button) window
                            .findViewById(R.id.ensure_job);
                    // On the first opening, count is 1 and level2Datas is filled from group 0,
                    // child 0. On later openings, level2Datas keeps whatever the last left-hand
                    // pick loaded.
                    count++;
                    // 初始化
                    if (count == 1) {
                        try {
                            // An exception here, for example when group 0 has no children, is
                            // printed and the right-hand list starts empty.
                            for (int i = 0; i < mBeans.getQueryCondition()
                                    .getCurrentPosition().get(0).getChildList()
                                    .get(0).getChildList().size(); i++) {
                                level2Datas.add(mBeans.getQueryCondition()
                                        .getCurrentPosition().get(0)
                                        .getChildList().get(0).getChildList()
                                        .get(i).getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    listView1.setAdapter(sectionedAdapter);
                    // Each opening highlights group 0, child 0 on the left, whatever was picked
                    // before.
                    sectionedAdapter.setmPosition(0, 0);
                    sectionedAdapter.notifyDataSetChanged();
                    // Saved so that cancelling the dialog can undo the default below and any picks
                    // made while it was open.
                    final String lastPositionId = positionId;
                    // Opening the picker makes group 0, child 0 the current choice until the user
                    // picks something else.
                    positionId = mBeans.getQueryCondition()
                            .getCurrentPosition().get(0).getChildList().get(0)
                            .getId();
                    listView1
                            .setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> adapterView, View view,
                                        int section, int position, long id) {
                                    // Highlights the tapped child, reloads the right-hand list
                                    // with its grandchildren and records the indices. positionId
                                    // becomes the child's own id until a grandchild is picked.
                                    sectionedAdapter.setmPosition(section,
                                            position);
                                    sectionedAdapter.notifyDataSetChanged();
                                    // 添加第二层数据
                                    addLevel2Datas(section, position);
                                    mGroupIndex = section;
                                    mChildIndex = position;
                                    positionId = mBeans.getQueryCondition()
                                            .getCurrentPosition()
                                            .get(section).getChildList()
                                            .get(position).getId();
                                    // 切换的时候，取消三级item显示效果
                                    adapter2.setmPosition(-1);
                                    adapter2.notifyDataSetChanged();
                                }

                                @Override
                                public void onSectionClick(
                                        AdapterView<?> adapterView, View view,
                                        int section, long id) {

                                }
                            });
                    listview2.setVisibility(View.VISIBLE);
                    // The adapter is built over level2Datas itself, so addLevel2Datas can refill
                    // that list and just notify this adapter.
                    adapter2 = new AutoMatch_Job_Adapter(getActivity(),
                            level2Datas, R.layout.district_position_automatch);
                    listview2.setAdapter(adapter2);
                    listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            adapter2.setmPosition(position);
                            adapter2.notifyDataSetChanged();
                            // Resolves the grandchild through the recorded indices. For example,
                            // group 1, child 2, row 0 gives
                            // getCurrentPosition().get(1).getChildList().get(2).getChildList().get(0).getId().
                            positionId = mBeans.getQueryCondition()
                                    .getCurrentPosition().get(mGroupIndex)
                                    .getChildList().get(mChildIndex)
                                    .getChildList().get(position).getId();
                        }
                    });
                    // Cancelling, for example with the back key, puts back the positionId saved
                    // when the dialog opened.
                    popupWindow_view.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            positionId = lastPositionId;
                        }
                    });
                    popupWindow_view.show();
                    ensure_job.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label is taken from the right-hand pick. If no row is selected
                            // there, adapter2 returns -1, level2Datas.get(-1) throws, and the
                            // catch falls back to the left-hand child's name.
                            if (sectionedAdapter.getmPosition() != -1) {
                                try {
                                    mTvPosition
                                            .setText(level2Datas.get(adapter2
                                                    .getmPosition()));
                                } catch (Exception e) {
                                    mTvPosition
                                            .setText(mBeans
                                                    .getQueryCondition()
                                                    .getCurrentPosition()
                                                    .get(mGroupIndex)
                                                    .getChildList()
                                                    .get(mChildIndex)
                                                    .getName());
                                    e.printStackTrace();
                                }

                            } else {
                                // If neither list reports a selection, the label is cleared.
                                // Otherwise the left-hand child's name is used.
                                if (adapter2.getmPosition() == -1) {
                                    mTvPosition.setText("");
                                } else {
                                    try {
                                        mTvPosition
                                                .setText(mBeans
                                                        .getQueryCondition()
                                                        .getCurrentPosition()
                                                        .get(mGroupIndex)
                                                        .getChildList()
                                                        .get(mChildIndex)
                                                        .getName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // The dialog is closed with dismiss rather than cancel, so onCancel
                            // does not run and the new positionId stays for the next load.
                            popupWindow_view.dismiss();
                        }
                    });
                } catch (Exception e) {

                }
            }
        });

        // Constellation picker over constellations. It stores its result in mTvCon and mTvConId.
        constellation_Csearchmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
                        getActivity(), R.layout.dialog_csearchmore);
                Window window = alerDialog_age.getWindow();
                ListView lv = (ListView) window.findViewById(R.id.lv_age);
                TextView title = (TextView) window
                        .findViewById(R.id.title_Csearchmore);
                title.setText("选择星座");
                final PublicAdapter2 adapter2 = new PublicAdapter2(
                        getActivity(), constellations,
                        R.layout.item_experience_lv);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        alerDialog_age.dismiss();
                        mTvCon.setText(constellations.get(position).getName());
                        mTvConId = constellations.get(position).getId();
                    }
                });
            }
        });

        // Job-status picker over status. It stores its result in mTvStaus and mTvStausId.
        jobstatus_Csearchmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
                        getActivity(), R.layout.dialog_csearchmore);
                Window window = alerDialog_age.getWindow();
                ListView lv = (ListView) window.findViewById(R.id.lv_age);
                TextView title = (TextView) window
                        .findViewById(R.id.title_Csearchmore);
                title.setText("选择求职状态");
                final PublicAdapter2 adapter2 = new PublicAdapter2(
                        getActivity(), status, R.layout.item_experience_lv);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        alerDialog_age.dismiss();
                        mTvStaus.setText(status.get(position).getName());
                        mTvStausId = status.get(position).getId();
                    }
                });
            }
        });

        // Resume-refresh-time picker over refreshs. It stores its result in mTvTime and mTvTimeId.
        refresh_Csearchmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog alerDialog_age = AbDialogUtil.getAlertDialog(
                        getActivity(), R.layout.dialog_csearchmore);
                Window window = alerDialog_age.getWindow();
                ListView lv = (ListView) window.findViewById(R.id.lv_age);
                TextView title = (TextView) window
                        .findViewById(R.id.title_Csearchmore);
                title.setText("选择简历刷新时间");
                final PublicAdapter2 adapter2 = new PublicAdapter2(
                        getActivity(), refreshs, R.layout.item_experience_lv);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        alerDialog_age.dismiss();
                        mTvTime.setText(refreshs.get(position).getName());
                        mTvTimeId = refreshs.get(position).getId();
                    }
                });
            }
        });

        // Wraps the panel view inflated in initViews. The same full-screen, focusable,
        // outside-touch setup as the drop-downs is used.
        mPopupWindowMore = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Touches on the panel's root view dismiss it, but the field is kept so that
        // getPopWindow_more reuses this window.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindowMore != null
                        && mPopupWindowMore.isShowing()) {
                    mPopupWindowMore.dismiss();
                }
                return false;
            }
        });
        mPopupWindowMore.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowMore.setFocusable(true);
        mPopupWindowMore.setOutsideTouchable(true);
    }

    /**
     * Copies each NativePlace entry's name and id into a PublicBean. These helpers only append, so
     * each option list is filled once, from the single downLoadData call made in initData.
     */
    private void addPosition() {
        for (int i = 0; i < mBeans.getQueryCondition().getNativePlace().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getNativePlace().get(i)
                    .getName());
            bean.setId(mBeans.getQueryCondition().getNativePlace().get(i)
                    .getId());
            mPosition.add(bean);
        }
    }

    /**
     * Copies the WorkTime entries into mWorkTime, in server order. The experience drop-down reads
     * them by index.
     */
    private void addWorkTime() {
        for (int i = 0; i < mBeans.getQueryCondition().getWorkTime().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getWorkTime().get(i)
                    .getName());
            bean.setId(mBeans.getQueryCondition().getWorkTime().get(i).getId());
            mWorkTime.add(bean);
        }
    }

    /**
     * Copies the Education entries into mEducation, in server order.
     */
    private void addEducation() {
        for (int i = 0; i < mBeans.getQueryCondition().getEducation().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getEducation().get(i)
                    .getName());
            bean.setId(mBeans.getQueryCondition().getEducation().get(i).getId());
            mEducation.add(bean);
        }
    }

    // 更多筛选添加数据
    private void addAgeDatas() {
        // Copies the Age entries into ages, which the age pick dialog indexes by clicked row.
        for (int i = 0; i < mBeans.getQueryCondition().getAge().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getAge().get(i).getName());
            bean.setId(mBeans.getQueryCondition().getAge().get(i).getId());
            ages.add(bean);
        }
    }

    /**
     * Copies the Salary entries into pays.
     */
    private void addPayDatas() {
        for (int i = 0; i < mBeans.getQueryCondition().getSalary().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getSalary().get(i).getName());
            bean.setId(mBeans.getQueryCondition().getSalary().get(i).getId());
            pays.add(bean);
        }
    }

    /**
     * Copies the Gender entries into sexs.
     */
    private void addSexDatas() {
        for (int i = 0; i < mBeans.getQueryCondition().getGender().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getGender().get(i).getName());
            bean.setId(mBeans.getQueryCondition().getGender().get(i).getId());
            sexs.add(bean);
        }
    }

    /**
     * Copies the Constellation entries into constellations.
     */
    private void addConstellationDatas() {
        for (int i = 0; i < mBeans.getQueryCondition().getConstellation().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getConstellation().get(i)
                    .getName());
            bean.setId(mBeans.getQueryCondition().getConstellation().get(i)
                    .getId());
            constellations.add(bean);
        }
    }

    /**
     * Copies the JobStatus entries into status.
     */
    private void addStatusDatas() {
        for (int i = 0; i < mBeans.getQueryCondition().getJobStatus().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getJobStatus().get(i)
                    .getName());
            bean.setId(mBeans.getQueryCondition().getJobStatus().get(i).getId());
            status.add(bean);
        }
    }

    /**
     * Copies the RefreshTime entries into refreshs.
     */
    private void addRefreshDatas() {
        for (int i = 0; i < mBeans.getQueryCondition().getRefreshTime().size(); i++) {
            PublicBean bean = new PublicBean();
            bean.setName(mBeans.getQueryCondition().getRefreshTime().get(i)
                    .getName());
            bean.setId(mBeans.getQueryCondition().getRefreshTime().get(i)
                    .getId());
            refreshs.add(bean);
        }
    }

    /**
     * Builds the left-hand picker data from the position tree. For example, groups A (children a1,
     * a2) and B (child b1) give mJobList [A, B] and mJoBMap {A: [a1, a2], B: [b1]}. A repeated
     * group name would appear twice in mJobList but keep only the later child list in mJoBMap.
     */
    private void addLevel1Datas() {
        for (int i = 0; i < mBeans.getQueryCondition().getCurrentPosition()
                .size(); i++) {
            // 一级岗位
            String header = mBeans.getQueryCondition().getCurrentPosition()
                    .get(i).getName();
            mJobList.add(header);
            List<String> list = new ArrayList<String>();
            for (int j = 0; j < mBeans.getQueryCondition()
                    .getCurrentPosition().get(i).getChildList().size(); j++) {
                list.add(mBeans.getQueryCondition().getCurrentPosition().get(i)
                        .getChildList().get(j).getName());
            }
            mJoBMap.put(header, list);
        }
    }

    // 添加二级岗位
    private void addLevel2Datas(int groupIndex, int childIndex) {
        // Cleared and refilled in place, because adapter2 holds this same list object.
        level2Datas.clear();
        for (int i = 0; i < mBeans.getQueryCondition().getCurrentPosition()
                .get(groupIndex).getChildList().get(childIndex).getChildList()
                .size(); i++) {
            level2Datas.add(mBeans.getQueryCondition().getCurrentPosition()
                    .get(groupIndex).getChildList().get(childIndex)
                    .getChildList().get(i).getName());
        }
        // adapter2 must already exist. The only caller is the left-hand click listener, which runs
        // after the picker has created adapter2.
        adapter2.notifyDataSetChanged();
    }

    // 下载数据
    private void downLoadData() {
        // The first load. It brings both the first resume page and every filter option list in one
        // response. No pageNo or filter ids are sent.
        if (getActivity() != null) {
            mDialog.show();
            // 把网址封闭成一个http的post请求对象
            RequestParams params = new RequestParams();
            // 城市名称
            params.addBodyParameter("cityName",
                    CacheHelper.getAlias(context, "cityName"));
            // 用户ID
            if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context,"isCompanyUser")) {
                // The user id is sent only when a cached id exists and the cached isCompanyUser
                // flag is true. Here it goes under the key userId.
                params.addBodyParameter("userId",
                        CacheHelper.getAlias(context, "usersId"));
            }
            // POST to the resume-matching action. The result is handled in onSuccess or onFailure.
            MyApplication
                    .getHttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://203.0.113.10/front/companyMathchResume/querySelfResume.action",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0,
                                                      String arg1) {
                                    // getActivity() is checked first because the response can
                                    // arrive after the fragment has detached.
                                    if (getActivity() != null) {
                                        mDialog.dismiss();
                                        // 请求失败时的回调方法
                                        MyUtlis.isWhatError(context);
                                    }
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    if (getActivity() != null) {
                                        if (responseInfo.result != null) {
                                            try {
                                                // The full response is kept in mBeans. Later loads
                                                // parse into local objects and never replace it, so
                                                // the option lists and position tree always come
                                                // from this first response.
                                                mBeans = new Gson()
                                                        .fromJson(
                                                                responseInfo.result,
                                                                CorporateZiZhuBean.class);
                                                if (mBeans != null) {
                                                    // Resumes are appended to the list that initData
                                                    // created. Any exception here or below, for example
                                                    // a missing resume list, goes to the catch.
                                                    if (mBeans.getResumeList()
                                                            .size() > 0) {
                                                        mDatas.addAll(mBeans
                                                                .getResumeList());
                                                    }
                                                    if (mDatas.size() > 0) {
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                    // Fills the option lists once, from this first
                                                    // response. The more panel and the position picker
                                                    // read them whenever they are opened.
                                                    addPosition();
                                                    addWorkTime();
                                                    addEducation();
                                                    addLevel1Datas();
                                                    addAgeDatas();
                                                    addPayDatas();
                                                    addSexDatas();
                                                    addConstellationDatas();
                                                    addStatusDatas();
                                                    addRefreshDatas();
                                                    if (mDialog != null
                                                            && mDialog
                                                            .isShowing()) {
                                                        mDialog.dismiss();
                                                    }

                                                }
                                            } catch (Exception e) {
                                                // The dialog is dismissed and the network-error
                                                // string is shown. The option lists stay as far as
                                                // they were filled before the exception.
                                                mDialog.dismiss();
                                                AbToastUtil
                                                        .showToast(context,
                                                                context.getResources()
                                                                        .getString(
                                                                                R.string.intenet_error));
                                            }
                                        }
                                    }
                                }
                            });

        }
    }

    // 下拉刷新、加载更多和筛选时下载数据
    private void downLoadDataItem() {
        // Loads a page of matched resumes with every current filter. It does not show mDialog
        // itself; filter picks and Sure show it before calling, while pull gestures do not.
        if (getActivity() != null) {
            // Tells the load-more pull to keep paging this filtered query rather than the search.
            isSearching = false;
            RequestParams params = new RequestParams();
            // 城市名称
            params.addBodyParameter("cityName",
                    CacheHelper.getAlias(context, "cityName"));
            // 用户ID
            if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context,"isCompanyUser")) {
                // Same condition as in downLoadData, but here the id goes under the key usersId.
                params.addBodyParameter("usersId",
                        CacheHelper.getAlias(context, "usersId"));
            }
            // 页数
            params.addBodyParameter("pageNo", pageNo + "");
            // 工作地点城市id
            if (value_position_CautomatchId != null) {
                // Each filter is sent only when its id is non-null. A filter that was never
                // picked, or that Reset cleared, leaves its key out of the request.
                params.addBodyParameter("NativePlace",
                        value_position_CautomatchId);
            }
            // 工作经验
            if (value_worktime_CautomatchId != null) {
                params.addBodyParameter("WorkExperience",
                        value_worktime_CautomatchId);
            }
            // 工作学历
            if (value_education_CautomatchId != null) {
                params.addBodyParameter("Education",
                        value_education_CautomatchId);
            }
            // 更多筛选参数，年龄
            if (mTvAgeId != null) {
                params.addBodyParameter("Age", mTvAgeId);
            }
            // 薪水
            if (mTvScaryId != null) {
                params.addBodyParameter("Salary", mTvScaryId);
            }
            // 性别
            if (mTvSexId != null) {
                params.addBodyParameter("Gender", mTvSexId);
            }
            // 现任职位
            if (positionId != null) {
                // Sent even if the position picker was only opened and not confirmed, because
                // opening it sets positionId to group 0, child 0.
                params.addBodyParameter("CurrentPosition", positionId);
            }
            // 星座
            if (mTvConId != null) {
                params.addBodyParameter("Constellation", mTvConId);
            }
            // 求职状态
            if (mTvStausId != null) {
                params.addBodyParameter("JobStatus", mTvStausId);
            }
            // 简历刷新时间
            if (mTvTimeId != null) {
                params.addBodyParameter("RefreshTime", mTvTimeId);
            }
            // Same action as downLoadData, but with the page number and filter parameters added.
            MyApplication
                    .getHttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://203.0.113.10/front/companyMathchResume/querySelfResume.action",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0,
                                                      String arg1) {
                                    if (getActivity() != null) {
                                        mDialog.dismiss();
                                        // 请求失败时的回调方法
                                        MyUtlis.isWhatError(context);
                                    }
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    if (getActivity() != null) {
                                        if (responseInfo.result != null) {
                                            // The dialog is dismissed only when a result body
                                            // exists.
                                            mDialog.dismiss();
                                            try {
                                                CorporateZiZhuBean moreBeans = new Gson()
                                                        .fromJson(
                                                                responseInfo.result,
                                                                CorporateZiZhuBean.class);
                                                // Page 1 replaces the list, and later pages append.
                                                // The clear runs before the empty check, so an empty
                                                // first page leaves the list empty.
                                                if (pageNo == 1) {
                                                    mDatas.clear();
                                                }
                                                if (moreBeans != null && moreBeans.getResumeList()
                                                        .size() > 0) {
                                                    mDatas.addAll(moreBeans
                                                            .getResumeList());
                                                    // Only a non-pull load, such as a filter pick or
                                                    // Sure, jumps to the top. The flag is then set true,
                                                    // so load-more appends on later pages do not jump
                                                    // again.
                                                    if (!isPullResush) {// 不是下拉刷新时，显示自动跳到首行
                                                        isPullResush = true;
                                                        lv_Cautomatch
                                                                .setSelection(0);
                                                    }
                                                } else {
                                                    // An empty page shows the no-data toast but does not
                                                    // undo the page increment. For example, after an
                                                    // empty page 3, the next pull-up asks for page 4.
                                                    AbToastUtil
                                                            .showToast(
                                                                    context,
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.no_data));
                                                }
                                                // Runs in both branches, so a cleared page-1 result
                                                // also updates the list.
                                                mAdapter.notifyDataSetChanged();
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });

        }
    }

    // 响应筛选搜索功能下载数据
    private void downLoadSearch() {
        // Searches resumes by keyword together with every current filter, using a separate search
        // action on the same server.
        if (getActivity() != null) {
            // Tells the load-more pull to page this search. A pull-down or any filter pick calls
            // downLoadDataItem, which turns it off again.
            isSearching = true;
            // Unlike downLoadDataItem, this method shows mDialog itself, so every caller,
            // including load-more, shows it.
            mDialog.show();
            // 把网址封闭成一个http的post请求对象
            RequestParams params = new RequestParams();
            // 城市名称
            params.addBodyParameter("cityName",
                    CacheHelper.getAlias(context, "cityName"));
            // 用户ID
            if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context,"isCompanyUser")) {
                params.addBodyParameter("usersId",
                        CacheHelper.getAlias(context, "usersId"));
            }
            // The keyword is sent trimmed, so surrounding spaces do not reach the server.
            params.addBodyParameter("content", input.getText().toString()
                    .trim());
            // 页数pageNo
            params.addBodyParameter("pageNo", pageNo + "");
            // 工作地点城市id
            if (value_position_CautomatchId != null) {
                params.addBodyParameter("NativePlace",
                        value_position_CautomatchId);
            }
            // 工作经验
            if (value_worktime_CautomatchId != null) {
                params.addBodyParameter("WorkExperience",
                        value_worktime_CautomatchId);
            }
            // 工作学历
            if (value_education_CautomatchId != null) {
                params.addBodyParameter("Education",
                        value_education_CautomatchId);
            }
            // 更多筛选参数，年龄
            if (mTvAgeId != null) {
                params.addBodyParameter("Age", mTvAgeId);
            }
            // 薪水
            if (mTvScaryId != null) {
                params.addBodyParameter("Salary", mTvScaryId);
            }
            // 性别
            if (mTvSexId != null) {
                params.addBodyParameter("Gender", mTvSexId);
            }
            // 现任职位
            if (positionId != null) {
                params.addBodyParameter("CurrentPosition", positionId);
            }
            // 星座
            if (mTvConId != null) {
                params.addBodyParameter("Constellation", mTvConId);
            }
            // 求职状态
            if (mTvStausId != null) {
                params.addBodyParameter("JobStatus", mTvStausId);
            }
            // 简历刷新时间
            if (mTvTimeId != null) {
                params.addBodyParameter("RefreshTime", mTvTimeId);
            }
            // POST to the search action with the same filter keys as downLoadDataItem plus
            // content.
            MyApplication
                    .getHttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://203.0.113.10/front/companyMathchResume/fuzzyFindByCompany.action",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0,
                                                      String arg1) {
                                    if (getActivity() != null) {
                                        mDialog.dismiss();
                                        // 请求失败时的回调方法
                                        MyUtlis.isWhatError(context);
                                    }
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    if (getActivity() != null) {
                                        if (responseInfo.result != null) {
                                            mDialog.dismiss();
                                            try {
                                                CorporateZiZhuBean mSearchBeans = new Gson()
                                                        .fromJson(
                                                                responseInfo.result,
                                                                CorporateZiZhuBean.class);
                                                // Same page handling as downLoadDataItem: page 1
                                                // replaces the list and later pages append. Unlike
                                                // that method, it never scrolls to the top.
                                                if (pageNo == 1) {
                                                    mDatas.clear();
                                                }
                                                // The null check covers both a null parse result and
                                                // a missing resume list, so an empty reply only
                                                // clears page 1 and shows the toast.
                                                if (mSearchBeans != null && mSearchBeans.getResumeList() != null
                                                        && mSearchBeans.getResumeList().size() > 0) {
                                                    mDatas.addAll(mSearchBeans
                                                            .getResumeList());
                                                }
                                                mAdapter.notifyDataSetChanged();
                                                // The no-data toast is shown for a null or empty
                                                // result, after the list has already been refreshed.
                                                if (mSearchBeans == null || mSearchBeans.getResumeList() == null
                                                        || mSearchBeans.getResumeList().size() == 0) {
                                                    AbToastUtil
                                                            .showToast(
                                                                    context,
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.no_data));
                                                }
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * Posts the string "tab" on the default EventBus before the base class tears the fragment
     * down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post("tab");
        super.onDestroy();
    }

}
