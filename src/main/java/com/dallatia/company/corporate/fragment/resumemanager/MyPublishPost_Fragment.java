/*
 * Shows a tab bar of four child fragments inside content_corporate, plus a full-screen popup with
 * three position-type filters. initView inflates the layout and the popup, and fills mFragments in
 * tab order. initData adds the first child, requests the type list and binds the popup listeners.
 * A tab click hides the current child and shows or adds the target, recording the tab in index. A
 * filter click writes the chosen type name into mTvContent, and changeData passes that text to the
 * child for the recorded tab; the filter rows read bean, which only the type request's success
 * callback sets.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporatePositionBean;
import com.dallatia.company.bean.findcorporate.PositionTypeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPublishPost_Fragment extends BaseFragment implements View.OnClickListener {

	
	@ViewInject(R.id.view)
	private PercentLinearLayout mLayout;
	@ViewInject(R.id.view2)
	private PercentLinearLayout mOTwo;
	@ViewInject(R.id.view)
	private PercentRelativeLayout mOne;
	//开窗
	private View mPopView;
	private PopupWindow mPopWindow;
	/**
	 * Tracks which arrow image is shown; a header click flips it and the popup's dismiss listener
	 * flips it back.
	 */
	private boolean mIsUp;
	/**
	 * Rows of the filter popup, labelled from positions 0, 1 and 2 of the fetched position-type
	 * list.
	 */
	private TextView mTvAll,mTvJz,mTvQz;
	@ViewInject(R.id.content)
	private TextView mTvContent;
	@ViewInject(R.id.sanjiao)
	private ImageView mIvImage;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	/**
	 * Position-type list parsed in downLoadData's success callback; it stays null until that
	 * request succeeds.
	 */
	PositionTypeBean bean;
	private List<CorporatePositionBean.ListBean> mDatas;
	/**
	 * The four children are created once with the host, and their order in mFragments fixes the
	 * tab positions 0 to 3.
	 */
	private WholePosition_Frag mWholeFrag = new WholePosition_Frag();

	private CheckPosition_Frag mCheckFrag = new CheckPosition_Frag();
	private InvitePosition_Frag mInviteFrag = new InvitePosition_Frag();
	
	private NoDisplay_Frag mNoDisplayFrag = new NoDisplay_Frag();
	
	/***** tab *****/
	@ViewInject(R.id.tab1_under)
	private ImageView tab1_under;
	@ViewInject(R.id.tab2_under)
	private ImageView tab2_under;
	@ViewInject(R.id.tab3_under)
	private ImageView tab3_under;
	@ViewInject(R.id.tab4_under)
	private ImageView tab4_under;


	@ViewInject(R.id.whole_position)
	private PercentLinearLayout mWholePosition;
	@ViewInject(R.id.check_position)
	private PercentLinearLayout mCheckPosition;
	@ViewInject(R.id.invite_position)
	private PercentLinearLayout mInvitePosition;
	
	@ViewInject(R.id.no_display)
	private PercentLinearLayout mNoDisplay;
	
	@ViewInject(R.id.tab1_text)
	private TextView tab1_text;
	@ViewInject(R.id.tab2_text)
	private TextView tab2_text;
	@ViewInject(R.id.tab3_text)
	private TextView tab3_text;
	@ViewInject(R.id.tab4_text)
	private TextView tab4_text;

	@ViewInject(R.id.content_corporate)
	private FrameLayout content_corporate;

	private List<Fragment> mFragments;

	/**
	 * Zero-based position in mFragments of the visible child; it starts at 0 because showFragment
	 * adds child 0 first.
	 */
	private int currentTabIndex;// 当前fragment的index
	/**
	 * One-based tab number read by changeData (1 = whole, 4 = no display); it starts at 1 to match
	 * the first visible tab.
	 */
	private int index=1;
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_mypublishpost, null);
		setContentShown(true);
		// Injection has to run after inflation and before any annotated field is used.
		ViewUtils.inject(this, view);
		
		// The popup rows are wired to this fragment's onClick, so one switch handles both tab
		// clicks and filter clicks.
		mPopView = inflater.inflate(R.layout.popwindow_shouru, null);
		mTvAll=(TextView) mPopView.findViewById(R.id.tv_all);
		mTvJz=(TextView) mPopView.findViewById(R.id.tv_shouru);
		mTvQz=(TextView) mPopView.findViewById(R.id.tv_zhichu);
		mTvAll.setOnClickListener(this);
		mTvJz.setOnClickListener(this);
		mTvQz.setOnClickListener(this);
		
		// The order of these adds defines the index that showFragmentByPosition receives for each
		// tab.
		mFragments = new ArrayList<Fragment>();
		mFragments.add(mWholeFrag);
		mFragments.add(mCheckFrag);
		mFragments.add(mInviteFrag);
		mFragments.add(mNoDisplayFrag);
		//开窗
		mPopWindow = new PopupWindow(mPopView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		return view;
	}

	/******** 显示Fragment ********/
	private void showFragment() {
		// Only child 0 is added here; showFragmentByPosition adds the other children the first
		// time their tab is chosen.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.add(R.id.content_corporate, mFragments.get(0)).commitAllowingStateLoss();
	}

	@Override
	protected void initData() {
		// A non-zero "temp" extra in the launching intent makes the back bar visible; a missing
		// extra reads as 0.
		int temp= getActivity().getIntent().getIntExtra("temp", 0);
		setTitleBarAttributes("我发布的职位",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		if (temp!=0) {
			back_action_bar.setVisibility(View.VISIBLE);
		}
		mDatas=new ArrayList<>();
		// The first child is added before the network request, so a tab is visible even if the
		// type list never arrives.
		showFragment();
		downLoadData();//职位类型网络请求
		bindListeners();// 监听
	}

	private void bindListeners() {
		 // Touches on the full-screen backdrop that no row consumes close the popup; returning
		 // false leaves the event unconsumed.
		 mPopView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 点击弹框外面关闭弹框
					if (mPopWindow != null && mPopWindow.isShowing()) {
						closePopupWindow();
					}
					return false;
				}
			});
			//消失监听
			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// This restores the arrow after an open: a click with mIsUp false shows the up
					// arrow and sets it true, then dismissing shows the down arrow and sets it
					// false.
					if(mIsUp){
						mIvImage.setImageResource(R.drawable.xiasanjiao);
						mIsUp=false;
					}else{
						mIvImage.setImageResource(R.drawable.shangsanjiao);
						mIsUp=true;
					}
				}
			});

	}

	/**
	 * Handles the injected header and tab ids, as well as the three popup rows registered in
	 * initView.
	 */
	@Override
	@OnClick({ R.id.view,R.id.whole_position, R.id.check_position, R.id.invite_position, R.id.no_display })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view://选择
			if(mIsUp){
				mIvImage.setImageResource(R.drawable.xiasanjiao);
				mIsUp=false;
			}else{
				mIvImage.setImageResource(R.drawable.shangsanjiao);
				mIsUp=true;
			}
			mPopWindow.showAsDropDown(v);
			break;
		case R.id.whole_position:
			// All four tabs are reset to the normal colour and underline first, so only the chosen
			// tab stays highlighted.
			resetText();
			resetUnder();
			tab1_text.setTextColor(getResources().getColor(R.color.blackgreen));
			tab1_under.setImageResource(R.drawable.rectangle_press);
			showFragmentByPosition(0);
			// Recording the tab here makes a later filter choice reload this tab's child.
			index=1;
			break;

		case R.id.check_position:
			resetText();
			resetUnder();
			tab2_text.setTextColor(getResources().getColor(R.color.blackgreen));
			tab2_under.setImageResource(R.drawable.rectangle_press);
			showFragmentByPosition(1);
			index=2;
			break;

		case R.id.invite_position:
			resetText();
			resetUnder();
			tab3_text.setTextColor(getResources().getColor(R.color.blackgreen));
			tab3_under.setImageResource(R.drawable.rectangle_press);
			showFragmentByPosition(2);
			index=3;
			break;
		case R.id.no_display:
			resetText();
			resetUnder();
			tab4_text.setTextColor(getResources().getColor(R.color.blackgreen));
			tab4_under.setImageResource(R.drawable.rectangle_press);
			showFragmentByPosition(3);
			index=4;
			break;
		// Each filter row highlights itself and greys the other two, then closes the popup (whose
		// dismiss listener flips the arrow back). It copies the type name at the same list
		// position into the header and reloads the current tab.
		case R.id.tv_all:
			mTvAll.setTextColor(getResources().getColor(R.color.blackgreen));
			mTvJz.setTextColor(getResources().getColor(R.color.black));
			mTvQz.setTextColor(getResources().getColor(R.color.black));
			mPopWindow.dismiss();
			mTvContent.setText(bean.getPositionType().get(0).getName());
			changeData();
			break;
		case R.id.tv_shouru:
			mTvJz.setTextColor(getResources().getColor(R.color.blackgreen));
			mTvQz.setTextColor(getResources().getColor(R.color.black));
			mTvAll.setTextColor(getResources().getColor(R.color.black));
			mPopWindow.dismiss();
			mTvContent.setText(bean.getPositionType().get(1).getName());
			changeData();
			break;
		case R.id.tv_zhichu:
			mTvQz.setTextColor(getResources().getColor(R.color.blackgreen));
			mTvAll.setTextColor(getResources().getColor(R.color.black));
			mTvJz.setTextColor(getResources().getColor(R.color.black));
			mPopWindow.dismiss();
			mTvContent.setText(bean.getPositionType().get(2).getName());
			changeData();
			break;
		default:
			break;
		}
	}

	/** 恢复字体颜色 **/
	private void resetText() {
		tab1_text.setTextColor(getResources().getColor(R.color.commen_dark));
		tab2_text.setTextColor(getResources().getColor(R.color.commen_dark));
		tab3_text.setTextColor(getResources().getColor(R.color.commen_dark));
		tab4_text.setTextColor(getResources().getColor(R.color.commen_dark));
	}

	/** 恢复下方field **/
	private void resetUnder() {
		tab1_under.setImageResource(R.drawable.rectangle_normal);
		tab2_under.setImageResource(R.drawable.rectangle_normal);
		tab3_under.setImageResource(R.drawable.rectangle_normal);
		tab4_under.setImageResource(R.drawable.rectangle_normal);
	}
	/** 关闭popwindow **/
	private void closePopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}
	/**
	 * Runs only when a usersId is cached and the user is a company user. On success it labels the
	 * three rows with the first three type names and makes mOne and mOTwo visible; a failure
	 * leaves them unchanged.
	 */
	public void downLoadData(){
		if(CacheHelper.getAlias(context, "usersId")!=null&&MyApplication.isCompanyUser){
			HttpUtils httpUtils = MyApplication.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.1/front/companyCenter/positionType.action", new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> s) {
					bean = new Gson().fromJson(s.result, PositionTypeBean.class);
						mTvAll.setText(bean.getPositionType().get(0).getName());
						mTvJz.setText(bean.getPositionType().get(1).getName());
						mTvQz.setText(bean.getPositionType().get(2).getName());
						mOne.setVisibility(View.VISIBLE);
						mOTwo.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/*** 跳转fragment列表 ****/
	@SuppressLint("CommitTransaction")
	public void showFragmentByPosition(int targetTabIndex) {
		// Hides the current child and adds the target to the container on its first visit, or
		// shows it on later visits, so each child keeps its own view state. For example, going
		// from 0 to 2 the first time hides whole and adds invite; going back from 2 to 0 then
		// hides invite and shows whole.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		Fragment currentFragment = mFragments.get(currentTabIndex);
		Fragment targetFragment = mFragments.get(targetTabIndex);
		if (targetFragment.isAdded() == false) {
			transaction.hide(currentFragment).add(R.id.content_corporate,
					targetFragment);
		} else {
			transaction.hide(currentFragment).show(targetFragment);
		}
		transaction.commit();
		// This is updated only after the commit call, so the next switch hides the child that is
		// now visible.
		currentTabIndex = targetTabIndex;

	}
	/**
	 * The current header text goes to the child of the recorded tab: the whole tab through
	 * downLoadData, the other three through downLoadDataAngin.
	 */
	private void changeData() {
		if(index==1){
			mWholeFrag.downLoadData(mTvContent.getText().toString());
		}else if(index==2){
			mCheckFrag.downLoadDataAngin(mTvContent.getText().toString());
		}else if(index==3){
			mInviteFrag.downLoadDataAngin(mTvContent.getText().toString());
		}else if(index==4){
			mNoDisplayFrag.downLoadDataAngin(mTvContent.getText().toString());
		}
	}
}
