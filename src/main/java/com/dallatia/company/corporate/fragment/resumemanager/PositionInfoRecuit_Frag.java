/*
 * Shows the details of one recruiting position. initData reads the positionId argument, and
 * downLoadData posts it to the position-detail endpoint. onSuccess parses the JSON into a
 * PositionBean kept in mBeans, and addDatas then copies its fields into the injected text views.
 * Welfare tags go from the bean into mWelfarelist, the list behind the grid adapter that bindviews
 * sets up. Remote cities are appended to mLayout as new TextViews separated by a bar. addDatas
 * writes to the injected views directly, so it relies on initView having run before the response
 * arrives.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.adapter.LableAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.PositionBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PositionInfoRecuit_Frag extends BaseFragment {

	@ViewInject(R.id.job_name)
	private TextView job_name;//职位
	@ViewInject(R.id.scary)
	private TextView scary;//薪资
	@ViewInject(R.id.adress)
	private TextView adress;// 地址
	@ViewInject(R.id.edu)
	private TextView edu;//学历
	@ViewInject(R.id.sex)
	private TextView sex;//要求性别
	@ViewInject(R.id.age)
	private TextView age;//要求年龄
	@ViewInject(R.id.experience)
	private TextView experience;//要求经验
	@ViewInject(R.id.number)
	private TextView number;//招聘人数
	@ViewInject(R.id.type)
	private TextView type;//职位类别
	@ViewInject(R.id.content)
	private TextView content;//职位描述
	@ViewInject(R.id.number2)
    private TextView number2;
	@ViewInject(R.id.mark_text2)
    private TextView mark_text2;
	@ViewInject(R.id.baozhengjin)
    private TextView mTvBzj;
    @ViewInject(R.id.text_id)
    private TextView text_id;
    @ViewInject(R.id.layout)
    private PercentLinearLayout mLayout;
	 /**
	  * Two label grids: the welfare grid is filled from the position data, and the explain grid is
	  * backed by mExplainlist.
	  */
	 private MyGridView mWelfareGridview,mExplainGridview;//福利
	 private LableAdapter mWelfareAdapter,mExplainAdapter;
	    /**
	     * These lists are passed to the LableAdapter constructors in setmAdapters, and
	     * getWelfareDate adds to mWelfarelist and then notifies its adapter.
	     */
	    private List<String> mWelfarelist = new ArrayList<String>();
	    private List<String> mExplainlist = new ArrayList<String>();
	    /**
	     * Holds the parsed detail response and stays null until onSuccess has run.
	     */
	    private PositionBean mBeans;
	    private String positionId;
	@Override
	protected View initView(LayoutInflater inflater) {
		View view=inflater.inflate(R.layout.positioninfo_frag,null);
        // Injection fills the @ViewInject fields from this view; bindviews then looks up the two
        // grids, which carry no annotation.
        ViewUtils.inject(this, view);
        bindviews(view);
        setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
	    // getArguments() is null when no arguments were set, so this fragment must be created with
	    // a Bundle holding positionId, as PositionPreview_Frag does.
	    positionId = getArguments().getString("positionId");
	    downLoadData();    
	    
	}
	 /**
     * 标签
     */
    private void getExplainDate() {
        mExplainlist.add("说明");
        mExplainlist.add("说明");

    }
    /**
     * 福利
     */
    private void getWelfareDate() {
        // Appends every welfare entry on each call, casting each one to String, so calling this a
        // second time would add the same tags again.
        for (int i = 0; i < mBeans.getPositionDetail().getPositionwelfare().size(); i++) {
            mWelfarelist.add((String) mBeans.getPositionDetail().getPositionwelfare().get(i));
        }
        mWelfareAdapter.notifyDataSetChanged();
    }
    private void bindviews(View view) {
        mWelfareGridview = (MyGridView) view.findViewById(R.id.welfare_gridview);
        mExplainGridview = (MyGridView) view.findViewById(R.id.grid_list);
        setmAdapters();
    }

    private void setmAdapters() {
        // 绑定适配器

    	if (mWelfareAdapter == null) {
            mWelfareAdapter = new LableAdapter(getActivity(), mWelfarelist, R.layout.hobby_grid_item);
            mWelfareGridview.setAdapter(mWelfareAdapter);
        } else {
        	mWelfareAdapter.notifyDataSetChanged();
        }

        if (mExplainAdapter == null) {
        	mExplainAdapter = new LableAdapter(getActivity(), mExplainlist, R.layout.hobby_grid_item);
            mExplainGridview.setAdapter(mExplainAdapter);
        } else {
        	mExplainAdapter.notifyDataSetChanged();
        }
    }
	public void onClick(View v) {
		
	}
	 private void downLoadData() {
	        RequestParams params = new RequestParams();
	        params.addBodyParameter("positionId", positionId);
	        // The callback may arrive after the fragment is detached, so both branches check
	        // getActivity() before touching context or views.
	        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://service.example/front/companyCenter/positionListDetail.action", params, new RequestCallBack<String>() {

	            @Override
	            public void onFailure(HttpException arg0, String arg1) {
	                if (getActivity() != null) {
	                	MyUtlis.isWhatError(context);
	                }

	            }

	            @Override
	            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
	                if (getActivity() == null) {
	                    return;
	                }
	                if (objectResponseInfo.result != null) {
	                    // Gson maps the whole response body onto PositionBean; fields absent from
	                    // the JSON keep their default values.
	                    mBeans = new Gson().fromJson(objectResponseInfo.result, PositionBean.class);
	                    if (mBeans != null) {
	                        addDatas();
	                    }
	                }
	            }
	        });
	    }
	 @SuppressLint("ResourceAsColor")
	private void addDatas(){
		 job_name.setText(mBeans.getPositionDetail().getName());
		 scary.setText(mBeans.getPositionDetail().getPositionSalary());
		 String city = mBeans.getPositionDetail().getCity(), district = mBeans.getPositionDetail().getDistrict();
		 // Keeps at most the first two characters of city and district, so a 5-character city and
		 // a 3-character district give 2 + "-" + 2 characters, while a 1-character city stays 1
		 // character. Math.min prevents a StringIndexOutOfBoundsException on short names.
		 adress.setText(city.substring(0, Math.min(2, city.length()))+"-"+district.substring(0, Math.min(2, district.length())));
		 edu.setText(mBeans.getPositionDetail().getEducationalBackground());
		 sex.setText(mBeans.getPositionDetail().getGender());
		 age.setText(mBeans.getPositionDetail().getAge());
		 experience.setText(mBeans.getPositionDetail().getExperience());
		 // The recruit count is followed by the unit character 人.
		 number.setText(mBeans.getPositionDetail().getRecruiteNumber()+"人");
		 type.setText(mBeans.getPositionDetail().getPositionType());
		 getWelfareDate();
		 content.setText(mBeans.getPositionDetail().getRequirements());
		 number2.setText(mBeans.getPositionDetail().getAppliedNum());
		 if(mBeans.getPositionDetail().isRemoteisRecruitmentGuaranteed()){
	         mTvBzj.setText("已交远程保证金");
	            
	            }else{
	            	 mTvBzj.setText("未交远程保证金");
	            }
		 // Each remote city becomes its own TextView, and every entry except the last gets a
		 // trailing "|", so three cities render as A|B|C.
		 for(int i=0;i<mBeans.getPositionDetail().getRemoteCities().size();i++){
	       TextView textView=new TextView(context);
	       if(i==mBeans.getPositionDetail().getRemoteCities().size()-1){
	    	   textView.setText((CharSequence) mBeans.getPositionDetail().getRemoteCities().get(i));
	       }else{
	       textView.setText((String) mBeans.getPositionDetail().getRemoteCities().get(i)+"|");
	       }
	       textView.setTextColor(context.getResources().getColor(R.color.commen_light));
	       mLayout.addView(textView);
	       }
		 text_id.setText(mBeans.getPositionDetail().getRemoteInfo());
	    mark_text2.setText(mBeans.getPositionDetail().getInfo());
		 // Closes the shared loading dialog once all fields have been set.
		 mDialog.dismiss();
	 }
}
