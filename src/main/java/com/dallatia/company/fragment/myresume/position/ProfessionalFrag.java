/*
 * Lets the user pick one major from a three-level tree loaded from the cached resume JSON, then
 * posts the choice back on EventBus and finishes the activity. Any PublicBean passed in the
 * "positionId" extra starts out checked. The selection lives as isChecked flags in the parents
 * tree, which the list adapters edit directly. getChoosePosition turns those flags into the list
 * of PublicBean, and the popup grid and the confirm button both work from that list. String events
 * from the adapters clear all flags ("false") or redraw the list ("刷新").
 */
package com.dallatia.company.fragment.myresume.position;

import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.google.gson.Gson;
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

public class ProfessionalFrag extends BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupExpandListener,ProfessionalAdapter.OnChildTreeViewClickListener{
	private LinearLayout mBackImage;
	private PercentRelativeLayout mChooseLayout;
	private PopupWindow mChooseWindow;
	private ImageView mUpImageView;
	private ImageView mDownImageView;
	private Button mBtnSure;
	private TextView title_action_bar;
	private LinearLayout mLayout;
	/**
	 * Filled lazily from the cache the first time addDatas runs, and reused after that.
	 */
	private MyResumeReChangeBean bean;

	private ExpandableListView mEducationExpListView;
	private ProfessionalAdapter mParentAdapter;
	private ArrayList<ParentEntity> parents;

	private int temp = -1;

	/**
	 * Holds the current selection. It starts from the intent extra and is rebuilt from the tree
	 * flags by getChoosePosition.
	 */
	private List<PublicBean> list = new ArrayList<PublicBean>();

	@SuppressLint("InflateParams")
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_choose_currentposition, null);
		bindViews(view);
		setContentShown(true);
		// Registered here and unregistered in onDestroy; onEventMainThread receives the adapters'
		// string events.
		EventBus.getDefault().register(this);
		return view;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initData() {
		list.clear();
		// The local bean hides the field of the same name. Only this PublicBean's id is matched
		// against tree ids.
		PublicBean bean = (PublicBean) getActivity().getIntent().getSerializableExtra("positionId");
		if(bean!=null){
			list.add(bean);
		}
		// The seeding must come first, because addDatas compares every middle and leaf id against
		// list to set the starting flags.
		setAdapter();
	}
	
	
	
	private void addDatas(){
		// The cache is parsed only while the field is null, so later calls rebuild parents from
		// the same parsed object.
		if(bean == null) {
			String json = CacheHelper.getAlias(context, "resumeMessage");
			MyResumeReChangeBean bean = new Gson().fromJson(json, MyResumeReChangeBean.class);
			this.bean = bean;
		}
		// The tree is rebuilt from scratch, which drops any flags set on the old tree. For
		// example, a professional entry with two children, each having three children, gives one
		// ParentEntity, two ChildEntity and six ChildEntityChild objects.
		parents = new ArrayList<>();
		for(int i = 0; i < bean.getProfessionalList().size(); i++) {
			ParentEntity ent = new ParentEntity();
			ent.setGroupName(bean.getProfessionalList().get(i).getName());
			ent.isChecked = false;
			ent.id = bean.getProfessionalList().get(i).getId();
			ArrayList<ChildEntity> childs = new ArrayList<>();
			
			for(int j = 0; j < bean.getProfessionalList().get(i).getChildList().size(); j++) {
				ChildEntity child = new ChildEntity();
				child.id = bean.getProfessionalList().get(i).getChildList().get(j).getId();
				child.setGroupName(bean.getProfessionalList().get(i).getChildList().get(j).getName());

				// An id present in list marks the matching middle entry as checked. The leaf loop
				// below does the same for leaves, so a seeded id can match at either level.
				for(int t=0;t<list.size();t++){
					if(bean.getProfessionalList().get(i).getChildList().get(j).getId().equals(list.get(t).getId())){
						child.isChecked = true;
						AbLogUtil.i("oye", ".....");
					}
				}
				
				ArrayList<ChildEntity.ChildEntityChild> childNames = new ArrayList<>();
				for(int k = 0; k < bean.getProfessionalList().get(i).getChildList().get(j).getChildList().size(); k++) {
					ChildEntity.ChildEntityChild chChild = new ChildEntity.ChildEntityChild();
					chChild.childNames = bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(k).getName();
					chChild.id = bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(k).getId();
					for(int t=0;t<list.size();t++){
						if(bean.getProfessionalList().get(i).getChildList().get(j).getChildList().get(k).getId().equals(list.get(t).getId())){
							chChild.isChecked = true;
							AbLogUtil.i("oye", "。。。。。。。");
						}
					}
					childNames.add(chChild);
				}
				child.mChildEntityChild = childNames;
				childs.add(child);
			}
			ent.setChilds(childs);
			parents.add(ent);
		}

	}

	private void bindViews(View view) {
		mChooseLayout = (PercentRelativeLayout) view.findViewById(R.id.choose_layout);
		mChooseLayout.setOnClickListener(this);
		mUpImageView = (ImageView) view.findViewById(R.id.image_up);
		mDownImageView = (ImageView) view.findViewById(R.id.image_down);

		mLayout = (LinearLayout) view.findViewById(R.id.back_action_bar);

		mLayout.setOnClickListener(this);
		mBackImage = (LinearLayout) view.findViewById(R.id.back_action_bar);
		mBtnSure = (Button) view.findViewById(R.id.confirm_btn);
		mBtnSure.setOnClickListener(this);

		mBackImage.setOnClickListener(this);
		
		
		
		mEducationExpListView = (ExpandableListView) view.findViewById(R.id.updateworkexp_listview);
		// 不显示默认的那个小箭头
		mEducationExpListView.setGroupIndicator(null);
		title_action_bar = (TextView) view.findViewById(R.id.title_action_bar);
		title_action_bar.setText("选择专业");
		
	}

	private void setAdapter() {
		addDatas();
		// The adapter gets parents itself, so flag edits made by it and its child lists act on
		// this fragment's tree.
		mParentAdapter = new ProfessionalAdapter(context, parents);
		mEducationExpListView.setAdapter(mParentAdapter);
		mEducationExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// 返回false以保留默认的展开行为
				return false;
			}
		});
		// Expanding one group collapses all the others (see onGroupExpand).
		mEducationExpListView.setOnGroupExpandListener(this);
		
		mParentAdapter.setOnChildTreeViewClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.choose_layout:
			// The list is refreshed from the tree flags first, so the popup shows the current
			// choices.
			getChoosePosition();
			// The same button toggles the popup: an open window is closed, otherwise a new one is
			// built.
			if (mChooseWindow != null) {
				closePopupWindow();
				mDownImageView.setVisibility(View.VISIBLE);
				mUpImageView.setVisibility(View.GONE);
			} else {
				mDownImageView.setVisibility(View.GONE);
				mUpImageView.setVisibility(View.VISIBLE);
				View popupWindoView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_industry_popwindow, null, false);
				MyGridView mChooseGirdView = (MyGridView) popupWindoView.findViewById(R.id.choose_gridview);
				final List<String> mList = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					mList.add(list.get(i).getName());
				}
				final ChooseAdapter mChooseAdapter = new ChooseAdapter(getActivity(), mList, R.layout.choose_item);
				mChooseGirdView.setAdapter(mChooseAdapter);
				mChooseGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The id is read before the removal. deletePosition clears the matching
						// flag in the tree, then the same index is removed from both list and the
						// label list, which stay aligned one to one.
						deletePosition(list.get(position).getId());
						list.remove(position);
						mList.remove(position);
						mChooseAdapter.notifyDataSetChanged();//通知刷新
						// Removing the last choice also closes the popup.
						if(list.size() == 0){
							mChooseWindow.dismiss();
							mChooseWindow = null;
						}
					}

				});

				mChooseWindow = new PopupWindow(popupWindoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mChooseWindow.showAsDropDown(v);
				// Touching outside the window, or touching its own content through the listener
				// below, closes it.
				mChooseWindow.setOutsideTouchable(true);
				// 触摸弹窗时关闭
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
			// The tree is rescanned first, so a selection made since the popup was last opened is
			// counted.
			getChoosePosition();
			// Confirm needs exactly one choice. Zero or several choices show a toast and the
			// screen stays open.
			if (list != null && list.size() == 1) {
				AbLogUtil.i("oye", list.toString());
				// The chosen PublicBean is posted as an event and is the result of this screen.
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

	// 消失PopupWindow
	private void closePopupWindow() {
		// The field is cleared even when the window is already hidden, so the next toggle builds a
		// fresh popup.
		if (mChooseWindow != null && mChooseWindow.isShowing()) {
			mChooseWindow.dismiss();
		}
		mChooseWindow = null;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Keeps at most one group expanded.
		for (int i = 0; i < parents.size(); i++) {
			if (i != groupPosition) {
				mEducationExpListView.collapseGroup(i);
			}
		}
		closePopupWindow();
	}

	@Override
	public void onClickPosition(int parentPosition, int groupPosition,
			int childPosition) {
	}
	
	
	
	
	
	
	/**
	 * Walks the tree in order. A checked middle entry is added and its leaves are skipped;
	 * otherwise each checked leaf is added. For example, an unchecked middle entry with leaves 0
	 * and 2 checked adds two beans, which confirm then rejects.
	 */
	public void getChoosePosition(){
		list.clear();
		for(int i = 0; i < parents.size(); i++) {
			for(int j = 0; j < parents.get(i).getChilds().size(); j++) {
				if(parents.get(i).getChilds().get(j).isChecked){
					PublicBean mBean = new PublicBean();
					mBean.setName(parents.get(i).getChilds().get(j).getGroupName());
					mBean.setId(parents.get(i).getChilds().get(j).id);
					list.add(mBean);
				}else{
					for(int j2 = 0; j2 < parents.get(i).getChilds().get(j).mChildEntityChild.size(); j2++) {
						if(parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).isChecked){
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
	
	
	/**
	 * Any string event closes the popup first, since its contents may no longer match the tree.
	 */
	public void onEventMainThread(String str){
		if(mChooseWindow != null) {
			mChooseWindow.dismiss();
			mChooseWindow = null;
		}
		if(str != null){
			// Clears middle and leaf flags in every branch but does not redraw. The adapter that
			// posted "false" sets its own flag next and redraws itself.
			if(str.equals("false")){
				for(int i = 0; i < parents.size(); i++) {
					for(int j = 0; j < parents.get(i).getChilds().size(); j++) {
						parents.get(i).getChilds().get(j).isChecked = false;
						for(int j2 = 0; j2 < parents.get(i).getChilds().get(j).mChildEntityChild.size(); j2++) {
							parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).isChecked = false;
						}
					}
				}
			}else if(str != null && str.equals("刷新")){
				mParentAdapter.notifyDataSetChanged();
				AbLogUtil.i("oye", "哈哈哈哈哈哈哈");
			}
		}
		
		AbLogUtil.i("oye", "~~~~~");
	}
	
	
	
	@Override
	public void onDestroy() {
		list.clear();
		// Pairs with the register call in initView, so no events reach this fragment after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	/**
	 * Clears the flag on any middle entry whose id matches, and otherwise on any matching leaf
	 * under it. A null id changes nothing, but the list still redraws.
	 */
	public void deletePosition(String id){
			if(id != null) {
				for(int i = 0; i < parents.size(); i++) {
					for(int j = 0; j < parents.get(i).getChilds().size(); j++) {
						if(id.equals(parents.get(i).getChilds().get(j).id)){
							parents.get(i).getChilds().get(j).isChecked = false;
						}else{
							for(int j2 = 0; j2 < parents.get(i).getChilds().get(j).mChildEntityChild.size(); j2++) {
								if(id.equals(parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).id)){
									parents.get(i).getChilds().get(j).mChildEntityChild.get(j2).isChecked = false;
								}
							}
						}
					}
				}
			}
		mParentAdapter.notifyDataSetChanged();
	}
	

}
