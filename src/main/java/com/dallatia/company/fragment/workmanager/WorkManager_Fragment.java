/*
 * Gates every work-management entry button behind a login check and opens the matching screen.
 * initView inflates the layout, lets ViewUtils wire the @OnClick handler to the listed ids, and
 * marks the content shown. initData sets the title bar. Each click first checks the cached
 * "usersId" alias and the company-user flag. A user with no id, or a company user, is sent to
 * Login_Activity with this fragment's title and a temp value of 7. Anyone else is dispatched by
 * view id, either to an activity or to a please-wait toast.
 */
package com.dallatia.company.fragment.workmanager;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.workmanager.BlackListActivity;
import com.dallatia.company.activity.workmanager.InterviewerActivity;
import com.dallatia.company.activity.workmanager.NearbyJobActivity;
import com.dallatia.company.activity.workmanager.WorkChanceActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;

public class WorkManager_Fragment extends BaseFragment{
	/**
	 * Sent as the "title" extra to the login screen from both gating branches in onClick.
	 */
	private String title="个人登陆";
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_workmanager, null);
		
		// Binds the annotated onClick method to the seven ids inside v; without this call none of
		// the buttons reach onClick.
		ViewUtils.inject(this,v);
		setContentShown(true);
		return v;
	}

	@Override
	protected void initData() {
		// The listener body is empty, so the title bar action does nothing here.
		setTitleBarAttributes("工作管理", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	@OnClick({R.id.workchance,R.id.nearby_job,R.id.interviewer,R.id.blackList,R.id.publish,R.id.published,R.id.noNearby_job})
	public void onClick(View view) {
		// A null "usersId" alias means no user is cached. This branch and the company-user branch
		// below build the same login intent.
		if(CacheHelper.getAlias(context,"usersId")==null){
			Intent intent=new Intent(getActivity(),Login_Activity.class);
			intent.putExtra("title", title);
			intent.putExtra("temp", 7);
			startActivity(intent);
		}else if(MyApplication.isCompanyUser){
			Intent intent=new Intent(getActivity(),Login_Activity.class);
			intent.putExtra("title", title);
			intent.putExtra("temp", 7);
			startActivity(intent);
		}else{
			switch (view.getId()) {
			case R.id.workchance:
				AbIntentUtil.startA(getActivity(), WorkChanceActivity.class);
				break;
			case R.id.nearby_job:
				AbIntentUtil.startA(getActivity(), NearbyJobActivity.class);
				break;
			case R.id.noNearby_job:
				// noNearby_job, publish and published only show the please-wait toast and open
				// nothing.
				AbToastUtil.showToast(getActivity(), context.getResources().getString(R.string.please_wait));
				break;
			case R.id.interviewer:
				AbIntentUtil.startA(getActivity(), InterviewerActivity.class);
				break;
			case R.id.blackList:
				AbIntentUtil.startA(getActivity(), BlackListActivity.class);
				break;
			case R.id.publish:
				AbToastUtil.showToast(getActivity(), context.getResources().getString(R.string.please_wait));
				break;
			case R.id.published:
				AbToastUtil.showToast(getActivity(), context.getResources().getString(R.string.please_wait));
				break;
			default:
				break;
			} 
		}	
	}
}
