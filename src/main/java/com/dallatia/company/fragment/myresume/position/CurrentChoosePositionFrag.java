/*
 * Lets the user pick one intended position from a three-level category tree read from the cached
 * resume JSON, then posts the chosen PublicBean on the default EventBus and closes the activity.
 * initData seeds list with the bean passed in the intent, and addDatas builds ParentEntity,
 * ChildEntity and ChildEntityChild objects, checking entries whose ids match list. setAdapter then
 * hands that tree to CurrentChooseAdapter. The entities' isChecked flags hold the live selection:
 * string events from the adapters clear or redraw them, getChoosePosition rebuilds list from them,
 * and a popup shows list and lets entries be removed.
 */
package com.dallatia.company.fragment.myresume.position;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallatia.company.R;
import com.dallatia.company.adapter.ChooseAdapter;
import com.dallatia.company.adapter.findjob.myresume.ChildEntity;
import com.dallatia.company.adapter.findjob.myresume.ParentEntity;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe ： 意向职位
 */

public class CurrentChoosePositionFrag extends
        BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupExpandListener,
        CurrentChooseAdapter.OnChildTreeViewClickListener {
    private PercentRelativeLayout mChooseLayout;
    private Button mBtnSure;
    private LinearLayout back_action_bar;
    private ImageView mDownImageView;
    private ImageView mUpImageView;
    private PopupWindow mChooseWindow;
    private ExpandableListView mEducationExpListView;
    /**
     * The tree shown by the list, which every handler below walks. It is created in addDatas
     * before the adapter exists, and is an empty list after a parse failure.
     */
    private ArrayList<ParentEntity> parents;
    private CurrentChooseAdapter mParentAdapter;
    /**
     * The parsed cache is kept so that a later addDatas call reuses it instead of parsing again.
     */
    private MyResumeReChangeBean bean;
    /**
     * The current selection as id and name beans. It holds the intent's preset before the tree is
     * built and is rebuilt from the flags by getChoosePosition.
     */
    private List<PublicBean> list = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_choose_currentposition, null);
        bindViews(view);
        setContentShown(true);
        // Registering lets onEventMainThread receive the "false" and refresh strings posted by the
        // adapters. onDestroy unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        list.clear();
        // The preset is optional, and without it nothing starts checked.
        PublicBean mBean = (PublicBean) getActivity().getIntent().getSerializableExtra("positionId");
        if (mBean != null) {
            list.add(mBean);
        }
        AbLogUtil.i("oye", list.toString());
        // addDatas dismisses this dialog on both its success path and its parse-failure path.
        mDialog.show();
        setAdapter();
    }

    //展开列表内容
    private void addDatas() {
        if (bean == null) {
            // The tree comes from the resume JSON stored under "resumeMessage". A syntax error
            // leaves parents empty and returns early, so the list shows no groups.
            String str = CacheHelper.getAlias(context, "resumeMessage");
            try {
                bean = new Gson().fromJson(str, MyResumeReChangeBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parents = new ArrayList<>();
                mDialog.dismiss();
                return;
            }
        }
        parents = new ArrayList<>();
        // Builds the levels in order. A ParentEntity always starts unchecked, while a lower-level
        // entry is checked when its id equals any id in list. Example: if list holds one bean
        // whose id matches the second child of the first category, that ChildEntity is checked and
        // the rest are not.
        for (int i = 0; i < bean.getPositionCategoryList().size(); i++) {
            ParentEntity parent = new ParentEntity();
            parent.setGroupName(bean.getPositionCategoryList().get(i).getName());
            parent.isChecked = false;
            parent.id = bean.getPositionCategoryList().get(i).getId();
            ArrayList<ChildEntity> childs = new ArrayList<>();
            for (int j = 0; j < bean.getPositionCategoryList().get(i).getChildList().size(); j++) {
                ChildEntity child = new ChildEntity();
                child.id = bean.getPositionCategoryList().get(i).getChildList().get(j).getId();
                child.setGroupName(bean.getPositionCategoryList().get(i).getChildList().get(j).getName());
                for (int x = 0; x < list.size(); x++) {
                    if (bean.getPositionCategoryList().get(i).getChildList().get(j).getId().equals(list.get(x).getId())) {
                        child.isChecked = true;
                        AbLogUtil.i("oye", ".....");
                    }
                }
                // Third-level entries become ChildEntityChild objects attached to their
                // second-level entity, each checked by the same id match.
                ArrayList<ChildEntity.ChildEntityChild> childNames = new ArrayList<>();
                for (int k = 0; k < bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().size(); k++) {
                    ChildEntity.ChildEntityChild childEntityChild = new ChildEntity.ChildEntityChild();
                    childEntityChild.childNames = bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(k).getName();
                    childEntityChild.id = bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(k).getId();
                    for (int y = 0; y < list.size(); y++) {
                        if (bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(k).getId().equals(list.get(y).getId())) {
                            childEntityChild.isChecked = true;
                            AbLogUtil.i("oye", "。。。。。。。");
                        }
                    }
                    childNames.add(childEntityChild);
                }
                child.mChildEntityChild = childNames;
                childs.add(child);
            }
            parent.setChilds(childs);
            parents.add(parent);
        }
        // Closes the dialog shown by initData.
        mDialog.dismiss();
    }

    private void bindViews(View v) {
        mChooseLayout = (PercentRelativeLayout) v.findViewById(R.id.choose_layout);
        mChooseLayout.setOnClickListener(this);
        mUpImageView = (ImageView) v.findViewById(R.id.image_up);
        mDownImageView = (ImageView) v.findViewById(R.id.image_down);
        back_action_bar = (LinearLayout) v.findViewById(R.id.back_action_bar);
        mBtnSure = (Button) v.findViewById(R.id.confirm_btn);
        mBtnSure.setOnClickListener(this);
        back_action_bar.setOnClickListener(this);
        mEducationExpListView = (ExpandableListView) v.findViewById(R.id.updateworkexp_listview);
        // A null group indicator hides the default arrow, because the group rows draw their own.
        mEducationExpListView.setGroupIndicator(null);
    }

    private void setAdapter() {
        // The data must exist before the adapter is built, because the adapter is given parents
        // directly.
        addDatas();
        mParentAdapter = new CurrentChooseAdapter(context, parents);
        mEducationExpListView.setAdapter(mParentAdapter);
        // Returning false keeps the list's default expand and collapse on a group tap.
        mEducationExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        mEducationExpListView.setOnGroupExpandListener(this);
        mParentAdapter.setOnChildTreeViewClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:
                // Leaving through the back bar posts nothing, so the caller gets no selection.
                getActivity().finish();
                break;
            case R.id.choose_layout:
                // Rebuilds list from the current flags, so the popup shows the taps made since the
                // last read.
                getChoosePosition();
                // A second tap on the bar closes the open popup and swaps the arrows back.
                if (mChooseWindow != null) {
                    closePopupWindow();
                    mDownImageView.setVisibility(View.VISIBLE);
                    mUpImageView.setVisibility(View.GONE);
                } else {
                    mDownImageView.setVisibility(View.GONE);
                    mUpImageView.setVisibility(View.VISIBLE);
                    View popupWindoView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_industry_popwindow, null, false);
                    MyGridView mChooseGirdView = (MyGridView) popupWindoView.findViewById(R.id.choose_gridview);
                    // mList holds the names in the same order as list, so one position indexes
                    // both.
                    final List<String> mList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        mList.add(list.get(i).getName());
                    }
                    final ChooseAdapter mChooseAdapter = new ChooseAdapter(getActivity(), mList, R.layout.choose_item);
                    mChooseGirdView.setAdapter(mChooseAdapter);
                    mChooseGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clears the tree flag using the bean still at this position, then
                            // removes that index from both lists so they stay aligned. After the
                            // last entry is removed, the popup is closed and its reference
                            // dropped, so the next tap builds a new one.
                            deletePosition(list.get(position).getId());
                            list.remove(position);
                            mList.remove(position);
                            mChooseAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                mChooseWindow.dismiss();
                                mChooseWindow = null;
                            }
                        }
                    });
                    mChooseWindow = new PopupWindow(popupWindoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mChooseWindow.showAsDropDown(v);
                    mChooseWindow.setOutsideTouchable(true);
                    // Any touch on the popup's root view closes it, and returning false leaves the
                    // event unconsumed.
                    popupWindoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            closePopupWindow();
                            return false;
                        }
                    });
                }
                break;
            case R.id.confirm_btn:
                getChoosePosition();
                // Only exactly one selection is accepted: with none or with several, a toast is
                // shown and the screen stays open. Example: one checked entry gives a list size of
                // 1, so that bean is posted and the activity finishes.
                if (list != null && list.size() == 1) {
                    AbLogUtil.i("oye", list.toString());
                    EventBus.getDefault().post(list.get(0));
                    getActivity().finish();
                } else {
                    AbToastUtil.showToast(context, context.getResources().getString(R.string.not_select));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Can be called whether or not a popup exists. The reference is cleared even when the window
     * was not showing, so the next bar tap opens a new popup.
     */
    private void closePopupWindow() {
        if (mChooseWindow != null && mChooseWindow.isShowing()) {
            mChooseWindow.dismiss();
        }
        mChooseWindow = null;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Works as an accordion: expanding one group collapses every other group, and any open
        // popup is closed.
        for (int i = 0; i < parents.size(); i++) {
            if (i != groupPosition) {
                mEducationExpListView.collapseGroup(i);
            }
        }
        closePopupWindow();
    }

    @Override
    public void onClickPosition(int parentPosition, int groupPosition, int childPosition) {

    }

    //选择职位
    public void getChoosePosition() {
        // Collects checked entries by walking the tree. A checked second-level entry is added on
        // its own and its third-level entries are skipped; otherwise each checked third-level
        // entry is added. Example: if ChildEntity B and its entry B1 are both checked, only B is
        // added.
        list.clear();
        for (int i = 0; i < parents.size(); i++) {
            for (int j = 0; j < parents.get(i).getChilds().size(); j++) {
                if (parents.get(i).getChilds().get(j).isChecked) {
                    PublicBean mBean = new PublicBean();
                    mBean.setName(parents.get(i).getChilds().get(j).getGroupName());
                    mBean.setId(parents.get(i).getChilds().get(j).id);
                    list.add(mBean);
                } else {
                    for (int k = 0; k < parents.get(i).getChilds().get(j).mChildEntityChild.size(); k++) {
                        if (parents.get(i).getChilds().get(j).mChildEntityChild.get(k).isChecked) {
                            PublicBean mBean = new PublicBean();
                            mBean.setName(parents.get(i).getChilds().get(j).mChildEntityChild.get(k).childNames);
                            mBean.setId(parents.get(i).getChilds().get(j).mChildEntityChild.get(k).id);
                            list.add(mBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every string event closes the popup. "false" clears the flags of all second- and third-level
     * entries but leaves ParentEntity flags as they are; the adapters post it just before checking
     * a new entry. The refresh string redraws the outer list.
     */
    public void onEventMainThread(String str) {
        if (mChooseWindow != null) {
            mChooseWindow.dismiss();
            mChooseWindow = null;
        }
        if (str != null && str.equals("false")) {
            for (int i = 0; i < parents.size(); i++) {
                for (int j = 0; j < parents.get(i).getChilds().size(); j++) {
                    parents.get(i).getChilds().get(j).isChecked = false;
                    for (int k = 0; k < parents.get(i).getChilds().get(j).mChildEntityChild.size(); k++) {
                        parents.get(i).getChilds().get(j).mChildEntityChild.get(k).isChecked = false;
                    }
                }
            }
        } else if (str != null && str.equals("刷新")) {
            mParentAdapter.notifyDataSetChanged();
            AbLogUtil.i("oye", "哈哈哈哈哈哈哈");
        }
        AbLogUtil.i("oye", "~~~~~");
    }

    @Override
    public void onDestroy() {
        // The selection is dropped and the EventBus registration from initView is removed before
        // the base teardown.
        list.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //根据ID删除选择的职位
    public void deletePosition(String id) {
        // Unchecks the entry with this id: a matching second-level entry is cleared, and otherwise
        // the third-level entries under it are searched. A null id changes nothing, but the list
        // is redrawn either way.
        if (id != null) {
            for (int i = 0; i < parents.size(); i++) {
                for (int j = 0; j < parents.get(i).getChilds().size(); j++) {
                    if (id.equals(parents.get(i).getChilds().get(j).id)) {
                        parents.get(i).getChilds().get(j).isChecked = false;
                    } else {
                        for (int k = 0; k < parents.get(i).getChilds().get(j).mChildEntityChild.size(); k++) {
                            if (id.equals(parents.get(i).getChilds().get(j).mChildEntityChild.get(k).id)) {
                                parents.get(i).getChilds().get(j).mChildEntityChild.get(k).isChecked = false;
                            }
                        }
                    }
                }
            }
        }
        mParentAdapter.notifyDataSetChanged();
    }
}
