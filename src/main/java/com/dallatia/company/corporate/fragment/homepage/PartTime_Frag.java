/*
 * Shows a part-time screen with a title bar whose back button finishes the activity, injected
 * header views named for position, work time, education and more, and a list fed by
 * HomePage_List_Adapter. initView inflates the frag_fulltime layout, binds the annotated views and
 * looks up the list separately. initData uses that list, so it needs initView to have run first.
 */
package com.dallatia.company.corporate.fragment.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.bean.TestBean;
import com.dallatia.company.corporate.adapter.HomePage_List_Adapter;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的兼职自动匹配
 */
public class PartTime_Frag extends BaseFragment {

   /**
    * Bound by ViewUtils.inject in initView from the inflated layout; until then these fields are
    * null.
    */
   @ViewInject(R.id.position_Cautomatch)
   private LinearLayout position_Cautomatch;
   @ViewInject(R.id.worktime_Cautomatch)
   private LinearLayout worktime_Cautomatch;
   @ViewInject(R.id.education_Cautomatch)
   private LinearLayout education_Cautomatch;
   @ViewInject(R.id.more_Cautomatch)
   private LinearLayout more_Cautomatch;
   
   @ViewInject(R.id.value_position_Cautomatch)
   private TextView value_position_Cautomatch;
   @ViewInject(R.id.value_worktime_Cautomatch)
   private TextView value_worktime_Cautomatch;
   @ViewInject(R.id.value_education_Cautomatch)
   private TextView value_education_Cautomatch;
   
   @ViewInject(R.id.position_Crightview)
   private ImageView position_Crightview;
   @ViewInject(R.id.worktime_Crightview)
   private ImageView worktime_Crightview;
   @ViewInject(R.id.education_Crightview)
   private ImageView education_Crightview;
   @ViewInject(R.id.more_Crightview)
   private ImageView more_Crightview;
   
   @ViewInject(R.id.position_Cbottombar)
   private View position_Cbottombar;
   @ViewInject(R.id.worktime_Cbottombar)
   private View worktime_Cbottombar;
   @ViewInject(R.id.education_Cbottombar)
   private View education_Cbottombar;
   @ViewInject(R.id.more_Cbottombar)
   private View more_Cbottombar;
   
   /**
    * Not annotated, so it is assigned by findViewById in initView rather than by injection; it
    * must be set before initData builds the adapter.
    */
   private MyListView lv_Cautomatch;
   private List<TestBean> listData = new ArrayList<TestBean>();
   private PopupWindow mPopupWindow;
	private List<String> mPosition=new ArrayList<String>();
	private List<String> mWorkTime=new ArrayList<String>();
	private List<String> mEducation=new ArrayList<String>();
	private List<String> ages=new ArrayList<String>();
	private List<String> pays=new ArrayList<String>();
	private List<String> sexs=new ArrayList<String>();
	private List<String> positions=new ArrayList<String>();
	private List<String> constellations=new ArrayList<String>();
	private List<String> status=new ArrayList<String>();
	private List<String> refreshs=new ArrayList<String>();
	@Override
	protected View initView(LayoutInflater inflater) {
		// The frag_fulltime layout is used here, so the injected ids and lv_Cautomatch must all
		// exist in it.
		View view = inflater.inflate(R.layout.frag_fulltime, null);
		//注解框架Bind视图
		ViewUtils.inject(this, view);
		setContentShown(true);
		lv_Cautomatch = (MyListView)view.findViewById(R.id.lv_Cautomatch);
		return view;
	}

	@Override
	protected void initData() {
		
		
		
		
		// The back arrow finishes the hosting activity rather than popping only this fragment.
		setTitleBarAttributes("兼职", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		HomePage_List_Adapter adapter = new HomePage_List_Adapter(getActivity(), listData, R.layout.frag_homepage_listitem);
		lv_Cautomatch.setAdapter(adapter);
	}
    
	
}
