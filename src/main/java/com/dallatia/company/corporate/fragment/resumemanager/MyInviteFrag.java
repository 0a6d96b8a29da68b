/*
 * Shows a paged list of invited résumés fetched by POST from the server, with a full-screen popup
 * holding two filter lists (positions and position types) whose entries come from the query
 * conditions of a server response. initData builds the lists and adapters, wires the listeners and
 * then loads page 1 through downLoadData. Pull-down resets pageNo to 1 and pull-up increments it,
 * and both go through loadingAgain. Picking a filter sets one filter id, clears the other, returns
 * to page 1 and reloads through downLoadData. Both request methods share pageNo, the filter ids,
 * mBeans and mDatas, and tapping a row opens JobWanted_Act for that résumé snapshot.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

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
import android.widget.RelativeLayout;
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
import com.dallatia.company.adapter.InviteTalentAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.PullToRefreshView;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyInviteFrag extends BaseFragment {
	
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBack;
	
	/**
	 * The back bar closes the host activity; the title text, which initData relabels as the filter
	 * button, opens the filter popup.
	 */
	@OnClick({R.id.back_action_bar,R.id.title_action_bartext})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.title_action_bartext:
			showPopWindow();
			break;

		default:
			break;
		}
	}
	@ViewInject(R.id.rl_main)
	private RelativeLayout mLayout;
	
	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;
	/**
	 * mAdapter backs the position list mLvOne and mAdapter2 the type list mLvTwo; setmPosition
	 * marks the highlighted row, and -1 clears it.
	 */
	private AutoMatch_Job_Adapter mAdapter;
	private AutoMatch_Job_Adapter mAdapter2;
	/**
	 * Display names kept in the same order as poList and typeList of the response's query
	 * condition, so a tapped row index also indexes mBeans.
	 */
	private List<String>mPositionList;
	private List<String>mTypeList;
	
	@ViewInject(R.id.title_action_bartext)
	private TextView mTvCount;
	private PopupWindow mPopWindow;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	private ListView mListView;
	private MyListView mLvOne;
	private MyListView mLvTwo;
	private View mPopView;
	
	private List<String> mListDate = new ArrayList<String>();
	/**
	 * Backing list of the talent adapter; it is cleared and refilled in place so the adapter keeps
	 * reading the same list object.
	 */
	private List<CorporateChanceBean.DataBean> mDatas;
	/**
	 * 1-based page number sent as the pageNo parameter; footer refresh raises it and header
	 * refresh or a filter change sets it back to 1.
	 */
	private int pageNo = 1;
	/**
	 * A filter tap sets one of these and nulls the other; a null id is left out of the request.
	 */
	private String positionId;
	private String positionTypeId;
	/**
	 * Guards addDatas so the filter lists are filled only once across downLoadData and
	 * loadingAgain.
	 */
	private int temp = 0;
	
	/**
	 * Latest parsed response; the filter click handlers index into its query condition to turn a
	 * row into an id.
	 */
	private CorporateChanceBean mBeans;
	private InviteTalentAdapter mInviteTalentAdapter;
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.myinvite_frag, null);
        ViewUtils.inject(this,view);
        // bindViews creates mListView and the popup lists that setAdapter and bindListeners use
        // later.
        bindViews(view);
          setContentShown(true);
          return view;
	}

	@Override
	protected void initData() {
		mTvCount.setText("筛选");
		mTvCount.setTextColor(getResources().getColor(R.color.green_color));
		title_action_bar.setText("邀请人才");
	 mPositionList = new ArrayList<String>();
     mTypeList = new ArrayList<String>();
     mDatas = new ArrayList<CorporateChanceBean.DataBean>();
	 // setAdapter must run before downLoadData, which notifies mInviteTalentAdapter at once and,
	 // through addDatas, both filter adapters.
	 setAdapter();
	 bindListeners();
	 downLoadData();
		}
	
	private void bindViews(View view) {
	     mListView = (ListView) view.findViewById(R.id.listview_id);
		 mPopView = View.inflate(context, R.layout.popwindow_shaixuan, null);
		 mLvOne = (MyListView) mPopView.findViewById(R.id.position_lv);
		 mLvTwo = (MyListView) mPopView.findViewById(R.id.position_lv2);
		 // The popup fills the screen and is focusable; the empty BitmapDrawable gives it a
		 // background, which PopupWindow needs before outside touches and back presses dismiss it.
		 mPopWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	     mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		 mPopWindow.setFocusable(true);
		 mPopWindow.setOutsideTouchable(true);
		}

	private void closePopupWindow() {
      if (mPopWindow != null && mPopWindow.isShowing()) {
    	   mPopWindow.dismiss();
        }
      }

	private void bindListeners() {
		// Touches that reach the popup's root view close it; returning false leaves the event
		// unconsumed.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindow != null && mPopWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After a one-second delay this goes back to page 1; loadingAgain clears mDatas
				// only when the page-1 response arrives, so old rows stay visible until then, and
				// the header is marked complete as soon as the request is sent.
				view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						pageNo=1;
						loadingAgain();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				},1000);
			}
		});

		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Asks for the next page, which loadingAgain appends; if that request fails,
				// onFailure steps pageNo back, so pageNo 3 becomes 4 and then 3 again.
				view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						pageNo++;
						loadingAgain();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				},1000);
			}
		});
		mPullToRefreshView.setFooter(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),JobWanted_Act.class);
				// The row position indexes mDatas, the same list the adapter shows, and index 1 is
				// passed on to JobWanted_Act.
				intent.putExtra("id", mDatas.get(position).getResumeSnapshotId());
				intent.putExtra("index", 1);
				getActivity().startActivity(intent);
				
			}
		});
	}
	
	private void showPopWindow() {
   	 mPopWindow.showAsDropDown(mLayout);
   }


	private void setAdapter() {
		
		if (mInviteTalentAdapter == null) {
			 mInviteTalentAdapter = new InviteTalentAdapter(getActivity(), mDatas, R.layout.invite_talent_item);
			 mListView.setAdapter(mInviteTalentAdapter);
		} else {
			 mInviteTalentAdapter.notifyDataSetChanged();
		}	
		// Both filter adapters are rebuilt on every call, while the talent adapter is created once
		// and afterwards only notified.
		mAdapter = new AutoMatch_Job_Adapter(getActivity(), mPositionList, R.layout.district_position_automatch);
			mLvOne.setAdapter(mAdapter);
			mLvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	      @Override
	    	      public void onItemClick(AdapterView<?> parent, View view,
	    	          int position, long id) {
	    	    	  pageNo = 1;
	    	          positionTypeId = null;
	    	    	  // Row i of mPositionList was filled from poList entry i, so the same index
	    	    	  // gives the id; this row is highlighted and the type list's highlight is
	    	    	  // cleared, so only one filter shows as active.
	    	    	  positionId = mBeans.getQueryCondition().getPoList().get(position).getId();
	    	    	  mAdapter.setmPosition(position);
	    	          mAdapter.notifyDataSetChanged();
	    	          mAdapter2.setmPosition(-1);
	    	    	  mAdapter2.notifyDataSetChanged();
	    	          closePopupWindow();
	    	          downLoadData();
	    	      }
	        });
			mAdapter2 = new AutoMatch_Job_Adapter(getActivity(), mTypeList, R.layout.district_position_automatch);
			mLvTwo.setAdapter(mAdapter2);
			mLvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      	      @Override
	      	      public void onItemClick(AdapterView<?> parent, View view,
	      	          int position, long id) {
	      	    	  pageNo = 1;
	      	    	  positionId = null;
	    	          // Mirrors the position handler: the type id comes from typeList at the
	    	          // tapped index, and positionId is cleared so only the type filter is sent.
	    	          positionTypeId = mBeans.getQueryCondition().getTypeList().get(position).getId();
	      	    	  mAdapter2.setmPosition(position);
	      	    	  mAdapter2.notifyDataSetChanged();
	      	    	  mAdapter.setmPosition(-1);
	      	          mAdapter.notifyDataSetChanged();
	      	          closePopupWindow();
	      	          downLoadData();
	      	      }
	          });
		}


		

	private void downLoadData() {
		if (getActivity() == null) {
			return;
		}
		// Rows are cleared before the request, so the list stays empty while mDialog shows; the
		// dialog is dismissed on failure, on a parse error or after the rows are added.
		mDatas.clear();
		mInviteTalentAdapter.notifyDataSetChanged();
		String  id;
		id = CacheHelper.getAlias(context, "usersId");
		mDialog.show();
		RequestParams params = new RequestParams();
		// The user id comes from the cache, the filter ids are added only when set, and pageNo is
		// sent as text.
		params.addBodyParameter("usersId",id);
		if (positionId != null) {
			params.addBodyParameter("positionId",positionId);	
		}
		if (positionTypeId != null) {
			params.addBodyParameter("positionTypeId",positionTypeId);	
		}
	    params.addBodyParameter("pageNo", pageNo+"");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/listInvitationResume.action", params, new RequestCallBack<String>(){
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
		    	 // Returns without touching the dialog or context once the fragment is no longer
		    	 // attached to an activity.
		    	 if (getActivity() == null) {
						return;
					}
		     mDialog.dismiss();
		     MyUtlis.isWhatError(context);
 	      }
 	 	  @Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
	 		 if (getActivity() == null) {
					return;
				}
				 if (responseInfo.result != null) {
					 AbLogUtil.i("oye", responseInfo.result);
					try {
						mBeans = new Gson().fromJson(responseInfo.result, CorporateChanceBean.class);
					 if (mBeans != null) {
						// temp is non-zero once any response has filled the filter lists, so addDatas runs at
						// most once. addDatas appends, so a second call would duplicate every
						// filter entry.
						temp ++;
						// filter lists are filled from the first response only
						if (temp == 1) {
							addDatas();
						}
			            // An empty page only adds a no-data toast; the empty result is still added
			            // and the adapter notified.
			            if (mBeans.getData().size() == 0) {
						AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
							}
						mDatas.addAll(mBeans.getData());
						mInviteTalentAdapter.notifyDataSetChanged();
						mDialog.dismiss();
					 }	
					} catch (JsonSyntaxException e) {
						AbToastUtil.showToast(context, "系统异常");
						mDialog.dismiss();
						e.printStackTrace();
					}
				}
			   }
		     });
	}
	
	private void loadingAgain() {
		 String  id;
		id = CacheHelper.getAlias(context, "usersId");
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",id);
		if (positionId != null) {
			params.addBodyParameter("positionId",positionId);	
		}
		if (positionTypeId != null) {
			params.addBodyParameter("positionTypeId",positionTypeId);	
		}
	    params.addBodyParameter("pageNo", pageNo+"");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/recruit/listInvitationResume.action", params, new RequestCallBack<String>(){
			
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Undoes the footer refresh's increment so the next pull asks for the same page
				// again; a failed page 1 leaves pageNo at 1.
				if (pageNo > 1) {
					pageNo--;
				}
				if (getActivity() == null) {
					return;
				}
		     mDialog.dismiss();
		     MyUtlis.isWhatError(context);
 	      }
 	 	 
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			 if (getActivity() == null) {
					return;
				}
				 if (responseInfo.result != null) {
					try {
						mBeans = new Gson().fromJson(responseInfo.result, CorporateChanceBean.class);		
	            if (mBeans != null) {
	            
	            // Here temp is set to 1 only when it is still 0, so a response from either method
	            // fills the filter lists at most once.
	            if (temp == 0) {
	            	temp = 1;
	            	addDatas();
	            }
	            // Page 1 replaces the rows and later pages append, so two pages of 10 rows show
	            // 20.
	            if (pageNo == 1) {
	            	mDatas.clear();
	            }
	            if (mBeans.getData().size() > 0) {
	    			mDatas.addAll(mBeans.getData());
	    		}else {
	    			AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
	    		}
				mInviteTalentAdapter.notifyDataSetChanged();
				mDialog.dismiss();
	            }
	            
				} catch (JsonSyntaxException e) {
					AbToastUtil.showToast(context, "系统异常");
					mDialog.dismiss();
					e.printStackTrace();
				}
			}
		}
		});
	}

	/**
	 * Copies names from poList and typeList in order, so row i matches entry i; it appends without
	 * clearing, which is why callers guard it with temp.
	 */
	private void addDatas() {
		for (int i = 0; i < mBeans.getQueryCondition().getPoList().size(); i++) {
			mPositionList.add(mBeans.getQueryCondition().getPoList().get(i).getName());
		}
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < mBeans.getQueryCondition().getTypeList().size(); i++) {
			mTypeList.add(mBeans.getQueryCondition().getTypeList().get(i).getName());
		}
		mAdapter2.notifyDataSetChanged();
	}
}
