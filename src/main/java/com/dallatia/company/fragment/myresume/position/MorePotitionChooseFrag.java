/*
 * Lets the user pick job positions from a three-level category tree and sends the picks back
 * through EventBus. initData reads earlier picks from the intent extra "position" into list and
 * saves their count as "POSITIONSIZE". setAdapter then calls addDatas, which parses the cached
 * "resumeMessage" JSON into ParentEntity, ChildEntity and ChildEntityChild objects and checks
 * every entry whose id appears in list. The list field is both input and output: getChoosePosition
 * clears it and rebuilds it from the check flags before the popup of current picks opens and
 * before confirming. The popup removes picks one at a time through deletePosition, and the confirm
 * button accepts one to five picks.
 */
package com.dallatia.company.fragment.myresume.position;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
 * 更多岗位选择
 *
 */
public class MorePotitionChooseFrag extends BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, MoreChooseAdapter.OnChildTreeViewClickListener {
    private ExpandableListView mEducationExpListView;
    private MoreChooseAdapter mParentAdapter;

    /**
     * Holds the parsed resume data. addDatas parses only while this is null, so later calls reuse
     * the first result.
     */
    private MyResumeReChangeBean bean;

    /**
     * A non-null value means the picks popup is treated as open. closePopupWindow and the removal
     * of the last pick both reset it to null.
     */
    private PopupWindow mChooseWindow;
    private PercentRelativeLayout mChooseLayout;

    private ImageView mUpImageView;
    private ImageView mDownImageView;
    private Button mBtnSure;
    private ImageView mBackImage;

    /**
     * The tree given to mParentAdapter. addDatas builds it, and getChoosePosition, deletePosition
     * and onGroupExpand read it.
     */
    private ArrayList<ParentEntity> parents = null;

    /**
     * The current picks. The popup shows their names, and confirm posts this list.
     */
    private List<PublicBean> list = new ArrayList<PublicBean>();

    /**
     * The number of picks passed in through the intent, saved under POSITIONSIZE.
     */
    private int positionSize;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_choose_currentposition, null);
        bindViews(view);
        setContentShown(true);
        return view;

    }


    @Override
    protected void initData() {
        // The clear runs on the initial empty list before the extra replaces the reference. A
        // missing extra falls back to a new empty list, so later list.size() calls still work.
        list.clear();
        list = (List<PublicBean>) getActivity().getIntent().getSerializableExtra("position");
        if (list != null) {
            AbLogUtil.i("oye", list.toString());
            positionSize = list.size();
            // The count is stored as a string. The popup rewrites the same key after every
            // removal.
            CacheHelper.setAlias(context, "POSITIONSIZE", positionSize + "");
        } else {
            list = new ArrayList<PublicBean>();
        }
        // addDatas dismisses this dialog both when parsing fails and when it finishes normally.
        mDialog.show();
        setAdapter();
    }

    /**
     * 添加数据
     */
    private void addDatas() {
        // The JSON is read from the cache only the first time. Later calls rebuild the tree from
        // the bean already parsed.
        if (bean == null) {
            // 取出数据类赋给实体类解析json数据
            String resumeLocal = CacheHelper.getAlias(context, "resumeMessage");

            try {
                Gson gson = new Gson();
                bean = gson.fromJson(resumeLocal,
                        MyResumeReChangeBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parents = new ArrayList<ParentEntity>();
                mDialog.dismiss();
                return;
            }
        }
        // Each call builds a fresh tree in which every parent starts unchecked.
        parents = new ArrayList<ParentEntity>();
        for (int i = 0; i < bean.getPositionCategoryList().size(); i++) {
            ParentEntity parententity = new ParentEntity();
            parententity.setGroupName(bean.getPositionCategoryList().get(i).getName());
            parententity.isChecked = false;
            parententity.id = bean.getPositionCategoryList().get(i).getId();

            ArrayList<ChildEntity> childs = new ArrayList<>();
            for (int j = 0; j < bean.getPositionCategoryList().get(i).getChildList().size(); j++) {
                ChildEntity childEntity = new ChildEntity();
                childEntity.id = bean.getPositionCategoryList().get(i).getChildList().get(j).getId();
                childEntity.setGroupName(bean.getPositionCategoryList().get(i).getChildList().get(j).getName());
                // 标记已选中的岗位
                if (list != null) {
                    // A middle entry is checked when its id equals any picked id. For example,
                    // picks with ids A and B check every entry whose id is A or B. The leaf loop
                    // below uses the same matching.
                    for (int k = 0; k < list.size(); k++) {
                        if (bean.getPositionCategoryList().get(i).getChildList().get(j).getId().equals(list.get(k).getId())) {
                            childEntity.isChecked = true;
                            AbLogUtil.i("oye", ".....");
                        }
                    }
                }
                // Each leaf becomes a ChildEntityChild carrying its name, id and check flag.
                ArrayList<ChildEntity.ChildEntityChild> childNames = new ArrayList<>();
                for (int k = 0; k < bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().size(); k++) {
                    ChildEntity.ChildEntityChild childName = new ChildEntity.ChildEntityChild();
                    childName.childNames = bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(k).getName();
                    childName.id = bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(k).getId();

                    // 标记已选中的岗位
                    if (list != null) {
                        for (int k1 = 0; k1 < list.size(); k1++) {
                            if (bean.getPositionCategoryList().get(i).getChildList().get(j).getChildList().get(k).getId().equals(list.get(k1).getId())) {
                                childName.isChecked = true;
                                AbLogUtil.i("oye", "\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                            }
                        }
                    }


                    childNames.add(childName);
                }
                childEntity.mChildEntityChild = childNames;
                childs.add(childEntity);
            }
            parententity.setChilds(childs);
            parents.add(parententity);
        }
        mDialog.dismiss();
    }

    /***
     * 绑定控件
     *
     * @param view
     */
    private void bindViews(View view) {
        mChooseLayout = (PercentRelativeLayout) view.findViewById(R.id.choose_layout);
        mChooseLayout.setOnClickListener(this);
        mUpImageView = (ImageView) view.findViewById(R.id.image_up);
        mDownImageView = (ImageView) view.findViewById(R.id.image_down);
        mBackImage = (ImageView) view.findViewById(R.id.back_image);
        mBtnSure = (Button) view.findViewById(R.id.confirm_btn);
        mBtnSure.setOnClickListener(this);
        mBackImage.setOnClickListener(this);

        mEducationExpListView = (ExpandableListView) view.findViewById(R.id.updateworkexp_listview);
        // 去掉列表左侧的小箭头
        mEducationExpListView.setGroupIndicator(null);
    }

    /**
     * 创建组别Adapter
     */
    private void setAdapter() {
        // 加载数据
        addDatas();
        // This step needs bindViews to have set mEducationExpListView and addDatas, called just
        // above, to have built parents.
        mParentAdapter = new MoreChooseAdapter(context, parents);
        // 设置组别Adapter
        mEducationExpListView.setAdapter(mParentAdapter);
        // 组别点击监听事件
        mEducationExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list view's default expand and collapse behaviour when
                // a group is tapped.
                return false;
            }
        });
        mEducationExpListView.setOnGroupExpandListener(this);
        mParentAdapter.setOnChildTreeViewClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // 响应单击事件
        switch (v.getId()) {
            case R.id.back_image:
                getActivity().finish();
                break;
            case R.id.choose_layout:
                // The picks are rebuilt from the tree first, so both the popup and the open/close
                // decision reflect the current checks.
                getChoosePosition();
                // If a popup is open, this tap closes it and flips the arrows back; otherwise a
                // new popup is built.
                if (mChooseWindow != null) {
                    closePopupWindow();
                    // 切换箭头图标
                    mDownImageView.setVisibility(View.VISIBLE);
                    mUpImageView.setVisibility(View.GONE);
                } else {
                    // 切换箭头图标
                    mDownImageView.setVisibility(View.GONE);
                    mUpImageView.setVisibility(View.VISIBLE);
                    // 显示popupWindow
                    View popupWindoView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_industry_popwindow, null, false);
                    MyGridView mChooseGirdView = (MyGridView) popupWindoView.findViewById(R.id.choose_gridview);

                    // Holds only the names and stays index-aligned with list, so one position
                    // removes the same pick from both.
                    final List<String> mList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        mList.add(list.get(i).getName());
                    }

                    final ChooseAdapter mChooseAdapter = new ChooseAdapter(getActivity(), mList,
                            R.layout.choose_item);
                    mChooseGirdView.setAdapter(mChooseAdapter);
                    mChooseGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 调用删除本地子节点被勾选的方法
                            deletePosition(list.get(position).getId());
                            // After the tree entry is unchecked, the pick is removed from both
                            // lists at the same index. For example, with three picks, tapping
                            // index 1 leaves two in each.
                            list.remove(position);
                            mList.remove(position);
                            mChooseAdapter.notifyDataSetChanged();
                            // When the last pick is removed, the popup closes and the field is
                            // reset, so the next choose_layout tap builds a new popup.
                            if (list.size() == 0) {
                                mChooseWindow.dismiss();
                                mChooseWindow = null;
                            }
                            // Keeps the cached count in step with each removal.
                            CacheHelper.setAlias(context, "POSITIONSIZE", list.size() + "");
                        }
                    });
                    mChooseWindow = new PopupWindow(popupWindoView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    mChooseWindow.showAsDropDown(v);
                    mChooseWindow.setOutsideTouchable(true);
                    // Touches that reach the popup's root view close it. Returning false leaves
                    // the event unconsumed.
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
                // The list is rebuilt from the tree before counting. More than 5 picks shows
                // position_size, 1 to 5 are posted and the activity finishes, and none shows
                // not_select.
                getChoosePosition();
                if (list != null && list.size() > 5) {
                    AbToastUtil.showToast(context, context.getResources().getString(R.string.position_size));
                } else if (list != null && list.size() > 0) {
                    AbLogUtil.i("oye", list.toString());
                    // Subscribers receive this list object itself as the event.
                    EventBus.getDefault().post(list);
                    getActivity().finish();
                } else {
                    AbToastUtil.showToast(context, context.getResources().getString(R.string.not_select));
                }
                break;
        }
    }

    private void closePopupWindow() {
        // The isShowing check skips dismiss for a popup that an outside touch has already closed.
        if (mChooseWindow != null && mChooseWindow.isShowing()) {
            mChooseWindow.dismiss();
        }
        // Setting the field to null marks the popup as gone, also after a touch outside closed
        // it, so the next choose_layout tap creates a new one.
        mChooseWindow = null;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one group expanded. Expanding a group also
        // closes any open picks popup.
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

    // 收集选中的岗位
    public void getChoosePosition() {
        // Starts from an empty list, so picks come only from the check flags. Entries from the
        // intent survive only because addDatas checked them.
        list.clear();

        for (int i = 0; i < parents.size(); i++) {
            for (int j = 0; j < parents.get(i).getChilds().size(); j++) {
                // A checked middle entry stands for itself, and its leaves are skipped; otherwise
                // each checked leaf is added. For example, if middle entry X and its leaf Y are
                // both checked, only X is added; if X is unchecked, Y is added.
                if (parents.get(i).getChilds().get(j).isChecked) {
                    PublicBean mBean = new PublicBean();
                    mBean.setName(parents.get(i).getChilds().get(j).getGroupName());
                    mBean.setId(parents.get(i).getChilds().get(j).id);
                    list.add(mBean);
                } else {
                    for (int j2 = 0; j2 < parents.get(i).getChilds().get(j).mChildEntityChild.size(); j2++) {
                        if (parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).isChecked) {
                            PublicBean mBean = new PublicBean();
                            mBean.setName(parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).childNames);
                            mBean.setId(parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).id);
                            list.add(mBean);
                        }
                    }
                }
            }
        }
    }

    // 删除选中的岗位
    public void deletePosition(String id) {
        // A null id changes nothing and skips the refresh.
        if (id != null) {
            for (int i = 0; i < parents.size(); i++) {
                for (int j = 0; j < parents.get(i).getChilds().size(); j++) {
                    // Uses the same test as getChoosePosition: a matching middle entry is
                    // unchecked, otherwise its leaves are searched. Every entry with the id is
                    // unchecked, not just the first one.
                    if (id.equals(parents.get(i).getChilds().get(j).id)) {
                        parents.get(i).getChilds().get(j).isChecked = false;
                    } else {
                        for (int j2 = 0; j2 < parents.get(i).getChilds().get(j).mChildEntityChild.size(); j2++) {
                            if (id.equals(parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).id)) {
                                parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).isChecked = false;
                            }
                        }
                    }
                }
            }
            // Redraws the tree so the removed pick no longer shows as checked.
            mParentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Empties the picks list before the fragment's own teardown runs.
        list.clear();
        super.onDestroy();
    }
}
